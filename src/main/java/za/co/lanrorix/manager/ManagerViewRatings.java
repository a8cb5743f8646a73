/*
 * Shows every rating left for the service centre linked to the signed-in manager, newest first, as
 * star sliders with their comments and dates. buildUserInterface finds that service centre through
 * the user's UserHelper record, queries the Rating objects that point to it, and stacks one card
 * per rating in a scrollable container. createStarRankSlider and initStarRankStyle turn each
 * numeric value into a read-only row of filled and empty star images. Any ParseException along the
 * way is logged, and the form then shows no ratings.
 */
package za.co.lanrorix.manager;

import com.codename1.components.SpanLabel;
import com.codename1.io.Log;
import com.codename1.ui.Command;
import com.codename1.ui.Container;
import com.codename1.ui.Display;
import com.codename1.ui.Font;
import com.codename1.ui.FontImage;
import com.codename1.ui.Form;
import com.codename1.ui.Image;
import com.codename1.ui.Label;
import com.codename1.ui.Slider;
import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.geom.Dimension;
import com.codename1.ui.layouts.BorderLayout;
import com.codename1.ui.layouts.BoxLayout;
import com.codename1.ui.layouts.FlowLayout;
import com.codename1.ui.layouts.GridLayout;
import com.codename1.ui.plaf.Border;
import com.codename1.ui.plaf.Style;
import com.parse4cn1.ParseException;
import com.parse4cn1.ParseObject;
import com.parse4cn1.ParseQuery;
import com.parse4cn1.ParseUser;

import formfactory.FormNavigator;

import helper.DateTime;

import java.util.Date;
import java.util.List;

import za.co.lanrorix.SuperForm;

public class ManagerViewRatings extends SuperForm {

    public ManagerViewRatings() {
        super("Ratings");

        // The back button is shown and the title hidden; the title component still gets the white
        // centred style in case it is drawn.
        hasBackButton = true; //Set Back Button Visibility
        hasTitle = false;

        getToolbar().getTitleComponent().setUIID("LabelWhiteCenter");
    }

    Form thisForm;

    @Override
    public void buildUserInterface() {
        //Build UI Components Here
        getToolbar().setUIID("Label");

        /**
         *      USE TO CREATE PHYSICAL BUTTON
         */
        physicalBackButton = new Command("Back") {
            @Override
            public void actionPerformed(ActionEvent evt) {
                super.actionPerformed(evt);
                FormNavigator.managerMainMenu(false);
            }
        };
        // Registering the command as the toolbar's back command ties it to the device back key as
        // well, so both paths return to the manager main menu without animating backwards.
        getToolbar().setBackCommand(physicalBackButton);

        thisForm = this;

        Log.p("Profile buildUserInterface", Log.DEBUG);

        setScrollableY(false);
        setUIID("Background");
        // The content fills the form's height, as in the tablet grid below, so the rating list
        // gets at most that height and scrolls.
        setLayout(new GridLayout(1, 1));

        // On tablets the form becomes three equal columns with a blank label in the first, so the
        // content container added next lands in the middle column.
        if (Display.getInstance().isTablet()) {
            setLayout(new GridLayout(1, 3));
            addComponent(0, new Label(" "));
            repaint();
        }
        Container cnt = new Container(new BorderLayout());
        cnt.setScrollableY(false);
        add(cnt);
        Container cntContent = new Container(BoxLayout.y());
        cntContent.setUIID("Blur");
        cntContent.setScrollableY(true);
        final Container cntTime = new Container(BoxLayout.y());
        final Container cntStatus = new Container(BoxLayout.y());
        new Label("Select Time Below").setUIID("LabelBlackCenter");

        Label lblTitle = new Label("Location *");
        lblTitle.setUIID("LabelBlackCenter");

        try {
            ParseUser user = ParseUser.getCurrent();
            // The current user holds only a pointer to its UserHelper, so the record is fetched by
            // object id to read its serviceCentre pointer. This needs a signed-in user whose
            // userHelper is set.
            ParseObject userHelper = ParseObject.fetch("UserHelper",
                    user.getParseObject("userHelper").getObjectId());
            ParseObject serviceCentre = userHelper.getParseObject("serviceCentre");
            ParseQuery query = ParseQuery.getQuery("Rating");
            // Matching on the pointer keeps only this centre's ratings, and descending createdAt
            // puts the newest first.
            query.whereEqualTo("serviceCentre",serviceCentre);
            query.addDescendingOrder("createdAt");
            // All of them, not only the server's default first 100.
            query.setLimit(Integer.MAX_VALUE);
            List<ParseObject> ratings = query.find();

            Container cntRatings;
            // Each rating becomes its own vertical card holding the stars, the comment and the
            // creation date, in that order.
            for(int i=0;i<ratings.size();i++) {
                ParseObject rating = ratings.get(i);
                cntRatings = new Container(BoxLayout.y());
                int ratingValue = rating.getInt("ratingValue");
                String comment = rating.getString("comment");
                Date dateCreated = rating.getCreatedAt();
                DateTime dateTime = new DateTime(dateCreated, 2);
                SpanLabel slComment = new SpanLabel();
                Label lblDate = new Label(dateTime.getDate()+" "+dateTime.getTime());

                slComment.setText(comment);
                // Each row is wrapped in a centred FlowLayout so the slider, comment and date are
                // centred horizontally within the card.
                cntRatings.add(FlowLayout.encloseCenter(createStarRankSlider(ratingValue))).
                           add(FlowLayout.encloseCenter(slComment)).
                           add(FlowLayout.encloseCenter(lblDate));

                cntContent.add(cntRatings);
            }

            // A blank label after the last card leaves some space at the end of the scrolling
            // list.
            cntContent.add(" ");
            cntContent.revalidate();
        } catch (ParseException ex) {
            // A failed fetch or query is only logged, so the content area stays empty rather than
            // the form failing.
            Log.e(ex);
        }

        /**
         *          ASSIGN CONTAINERS TO BORDER LAYOUTS
         */
        //North
        cnt.addComponent(BorderLayout.NORTH, cntContent);
    }

     /**
     * Creates a read-only slider that shows the rating as stars.
     * @param stars the number of stars to show as filled
     */
    private Slider createStarRankSlider(int stars) {
        Log.p("rating="+stars, Log.DEBUG);
        // The slider runs from 0 to 5 with the rating as its progress and cannot be edited. For a
        // rating of 3, three fifths of its width is drawn from the full style, which shows three
        // filled stars followed by two empty ones.
        Slider starRank = new Slider();
        starRank.setEditable(false);
        starRank.setMinValue(0);
        starRank.setMaxValue(5);
        starRank.setProgress(stars);
        // The icon font is derived at 5 millimetres converted to pixels, so stars keep the same
        // physical size across screen densities.
        Font font = Font.createTrueTypeFont("native:MainLight", "native:MainLight").
                derive(Display.getInstance().convertToPixels(5, true), Font.STYLE_PLAIN);
        // One Style makes both images. It first produces the filled star in the given colour, then
        // is changed to opacity 100 with colour 0 to produce the faded empty star.
        Style s = new Style(0x86a85c, 0, font, (byte)0);
        Image fullStar = FontImage.createMaterial(FontImage.MATERIAL_STAR, s).toImage();
        s.setOpacity(100);
        s.setFgColor(0);
        Image emptyStar = FontImage.createMaterial(FontImage.MATERIAL_STAR, s).toImage();
        initStarRankStyle(starRank.getSliderEmptySelectedStyle(), emptyStar);
        initStarRankStyle(starRank.getSliderEmptyUnselectedStyle(), emptyStar);
        initStarRankStyle(starRank.getSliderFullSelectedStyle(), fullStar);
        initStarRankStyle(starRank.getSliderFullUnselectedStyle(), fullStar);
        // The preferred width is exactly five star widths, so the tiled background shows five
        // whole stars and no partial tile.
        starRank.setPreferredSize(new Dimension(fullStar.getWidth() * 5, fullStar.getHeight()));
        return starRank;
    }

     public void initStarRankStyle(Style s, Image star) {
        // Tiling the star image in both directions fills the slider with repeated stars; the empty
        // border and background transparency of 0 stop anything else from drawing behind them.
        s.setBackgroundType(Style.BACKGROUND_IMAGE_TILE_BOTH);
        s.setBorder(Border.createEmpty());
        s.setBgImage(star);
        s.setBgTransparency(0);
    }

    @Override
    public void fetchData() {
        // Only logs; the ratings are loaded directly in buildUserInterface.
        Log.p("Profile fetchData", Log.DEBUG);

    }

    @Override
    public void sendData() {
        Log.p("Profile sendData", Log.DEBUG);

    }

    @Override
    public void postShow() {
        Log.p(getClass().getName() + " post show", Log.DEBUG);
    }

}
