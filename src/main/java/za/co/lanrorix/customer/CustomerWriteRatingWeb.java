/*
 * Builds the same rating flow as the picker-based form, but the centre is chosen from a ComboBox
 * backed by a DefaultListModel. ServiceCentre titles are fetched from Parse into the static
 * CovidCreateBookingForm.listServiceCentres and listed behind a placeholder at index 0. Choosing
 * an entry fills a panel with a comment box, a star slider and a submit button. Submitting
 * validates centre, comment and rating together, then saves a Rating that points at list element
 * index minus one. If loading the centres fails, the exception is only logged and the form is
 * still built around the ComboBox, without the fetched titles.
 */
package za.co.lanrorix.customer;

import com.codename1.io.Log;
import com.codename1.ui.Button;
import com.codename1.ui.ComboBox;
import com.codename1.ui.Command;
import com.codename1.ui.Container;
import com.codename1.ui.Dialog;
import com.codename1.ui.Display;
import com.codename1.ui.Font;
import com.codename1.ui.FontImage;
import com.codename1.ui.Form;
import com.codename1.ui.Image;
import com.codename1.ui.Label;
import com.codename1.ui.Slider;
import com.codename1.ui.TextArea;
import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.events.ActionListener;
import com.codename1.ui.geom.Dimension;
import com.codename1.ui.layouts.BorderLayout;
import com.codename1.ui.layouts.BoxLayout;
import com.codename1.ui.layouts.FlowLayout;
import com.codename1.ui.layouts.GridLayout;
import com.codename1.ui.list.DefaultListModel;
import com.codename1.ui.plaf.Border;
import com.codename1.ui.plaf.Style;
import com.codename1.ui.spinner.Picker;
import com.parse4cn1.ParseException;
import com.parse4cn1.ParseObject;
import com.parse4cn1.ParseQuery;

import formfactory.FormNavigator;

import za.co.lanrorix.SuperForm;

public class CustomerWriteRatingWeb extends SuperForm {

    // default constructor to setup the back button and what the form is called (title)
    public CustomerWriteRatingWeb() {
        super("Ratings");
        hasBackButton = true;
        hasTitle = false;
        super.getToolbar().getTitleComponent().setUIID("LabelWhiteCenter");
    }
    
    /**
     * Lets the anonymous listeners call revalidate on the form, since this inside them is the
     * listener object.
     */
    Form thisForm;

    @Override
    public void buildUserInterface() {
        super.getToolbar().setUIID("Label");

        thisForm = this;

        Log.p("Profile buildUserInterface", Log.DEBUG);

        // setup form with covers if tablet
        if (Display.getInstance().isTablet()) {
            // The leading blank label takes the first grid column on tablets, pushing mainHolder
            // into the second.
            this.setLayout(new GridLayout(1, 3));
            this.addComponent(0, new Label(" "));
            this.repaint();
        }

        Container mainHolder = new Container(new BorderLayout());
        mainHolder.setScrollableY(false);
        this.add(mainHolder);

        //physical back button
        physicalBackButton = new Command("Back") {
            @Override
            public void actionPerformed(ActionEvent ev) {
                // Default handling runs first, then control passes to the customer main menu.
                super.actionPerformed(ev);
                FormNavigator.customerMainMenu(false);
            }
        };
        super.getToolbar().setBackCommand(physicalBackButton);

        Container vantageWestMainHolder = new Container(BoxLayout.y());
        vantageWestMainHolder.setUIID("Blur");

        Container fieldHolder = new Container(BoxLayout.y());

        Container centerHolder = new Container(BoxLayout.y());

        Label lblBook = new Label("Select Time Below");
        lblBook.setUIID("LabelBlackCenter");
        
        Label lblLocation = new Label("Location *");
        lblLocation.setUIID("LabelBlackCenter");
        ComboBox pkLocation = new ComboBox();
        
        try {
            // Stored statically and read back by index when a rating is submitted, so the model
            // below must list titles in this same order.
            CovidCreateBookingForm.listServiceCentres = ParseQuery.getQuery("ServiceCentre").find();
            
            // Index 0 is reserved for the placeholder; with four centres the array has five
            // entries, centre i at i + 1.
            String[] centreTitles = new String[CovidCreateBookingForm.listServiceCentres.size() + 1];
            centreTitles[0] = "Select CIPC Self Service Centre";
            for (int i = 0; i < CovidCreateBookingForm.listServiceCentres.size(); i++) {
                ParseObject serviceCentre = CovidCreateBookingForm.listServiceCentres.get(i);
                centreTitles[i + 1] = serviceCentre.getString("title");
            }
            // Selecting index 0 right after setting the model shows the placeholder, which the
            // submit check treats as no centre chosen.
            pkLocation.setModel(new DefaultListModel(centreTitles));
            pkLocation.setSelectedIndex(0);
        } catch (ParseException ex) {
            // No dialog and no early return here, so the rest of the form is still built.
            Log.e(ex);
        }
        
        Label lblDay = new Label("Day");
        lblDay.setUIID("LabelBlackCenter");
        Picker pkDay = new Picker();
        pkDay.setType(Display.PICKER_TYPE_DATE);
        pkDay.setText("Select Booking Day");

        final Container northHolder = new Container(BoxLayout.y());
        northHolder.setScrollableY(true);
        // Every selection event empties northHolder and rebuilds its children, dropping any
        // comment or stars entered for the previous centre.
        pkLocation.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                northHolder.removeAll();
                
                Label lblComment = new Label("Comment *");
                final TextArea txtComment = new TextArea();
                txtComment.setUIID("TextField");
                txtComment.setRows(3);
                lblComment.setUIID("LabelBlackCenter");
                Label lblRating = new Label("Rating *");
                lblRating.setUIID("LabelBlackCenter");
                Button btnCreate = new Button("Submit Rating");

                // Begins at zero so a rating must be picked before submit succeeds.
                final Slider ratingSlider = createStarRankSlider(0);
                Container starHolder = FlowLayout.encloseCenter(ratingSlider);

                northHolder.add(lblComment).add(txtComment).add(lblRating).add(starHolder).add(btnCreate);

                btnCreate.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent evt) {
                        int progress = ratingSlider.getProgress();

                        String comment = txtComment.getText();

                        int location = pkLocation.getSelectedIndex();

                        // All failing checks are appended to one string and shown together in one
                        // dialog.
                        String errors = "";
                        if (location == 0) {
                            errors += "Please select a Service Centre. ";
                        }

                        if (comment == null || comment.length() == 0) {
                            errors += "Please enter comment. ";
                        }

                        if (progress == 0) {
                            errors += "Rating must be 1 star or more. ";
                        }

                        if (errors.length() > 0) {
                            Dialog.show("Error", errors, "Ok", null);
                        } else {

                            try {
                                ParseObject rating = ParseObject.create("Rating");
                                // Shifts the ComboBox index back by one to skip the placeholder:
                                // index 1 selects listServiceCentres.get(0).
                                ParseObject serviceCentre = CovidCreateBookingForm.listServiceCentres.get(pkLocation.getSelectedIndex() - 1);
                                // slider runs 0..10, two steps per star
                                int ratingValue = progress / 2;
                                
                                // save to Parse
                                rating.put("serviceCentre", serviceCentre);
                                rating.put("comment", comment);
                                // Example: a slider value of 10 is saved as 5, a snapped 4 as 2.
                                rating.put("ratingValue", ratingValue);
                                // Success leaves the inputs filled in; a ParseException from the
                                // save is logged and reported by the catch below.
                                rating.save();
                                Dialog.show("Rating Submitted", "Thank you! Rating has been submitted to CIPC.", "Ok", null);
                            } catch (final com.parse4cn1.ParseException ex) {
                                Log.e(ex);
                                Dialog.show("Error", "Something went wrong when we tried to submit your rating.", "Ok", null);
                            }
                            
                        }
                    }
                });
                

                
                // Lays out the freshly added comment, slider and button so they appear.
                thisForm.revalidate();
            }
        });

        Container locationHolder = new Container(BoxLayout.y());
        // A string added to a Container becomes a label, here a blank spacer under the ComboBox.
        locationHolder.add(pkLocation).add(" ");
        
        // Label, ComboBox and the rating panel stack top to bottom in one column placed at the
        // NORTH of mainHolder.
        vantageWestMainHolder.add(lblLocation);
        vantageWestMainHolder.add(locationHolder);
        
        vantageWestMainHolder.add(northHolder);

        mainHolder.addComponent(BorderLayout.NORTH, vantageWestMainHolder);
    }

    /**
     * Creates a star ranking component.
     *
     * @return a slider instance rendered as stars
     */
    private Slider createStarRankSlider(int approvedRating) {
        Log.p("approved rating=" + approvedRating, Log.DEBUG);

        Slider starRank = new Slider();
        starRank.setEditable(true);
        starRank.setMinValue(0);
        starRank.setMaxValue(10);
        // Doubling maps a star count to half-star steps, e.g. 2 stars to progress 4; the caller
        // here always passes 0.
        starRank.setProgress(approvedRating * 2);

        Font font = Font.createTrueTypeFont("native:MainLight", "native:MainLight").derive(Display.getInstance().
                convertToPixels(5, true), Font.STYLE_PLAIN);

        // The full star takes this foreground colour; the style is then reused with foreground 0
        // and reduced opacity for the empty star.
        Style s = new Style(0x86a85c, 0, font, (byte) 0);
        Image fullStar = FontImage.createMaterial(FontImage.MATERIAL_STAR, s).toImage();
        s.setOpacity(100);
        s.setFgColor(0);
        Image emptyStar = FontImage.createMaterial(FontImage.MATERIAL_STAR, s).toImage();
        // Empty and full images are set for both selected and unselected states so focus changes
        // do not alter the look.
        initStarRankStyle(starRank.getSliderEmptySelectedStyle(), emptyStar);
        initStarRankStyle(starRank.getSliderEmptyUnselectedStyle(), emptyStar);
        initStarRankStyle(starRank.getSliderFullSelectedStyle(), fullStar);
        initStarRankStyle(starRank.getSliderFullUnselectedStyle(), fullStar);
        // Sizing to five stars wide makes each star cover two of the ten progress units.
        starRank.setPreferredSize(new Dimension(fullStar.getWidth() * 5, fullStar.getHeight()));
        // snap odd values up to a whole star
        starRank.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                int value = starRank.getProgress();
                // Odd values step up by one, e.g. 3 becomes 4 (two stars); 0 and 10 are even and
                // stay put.
                if (value % 2 == 1) {
                    starRank.setProgress(value + 1);
                    starRank.repaint();
                }
            }
        });
        return starRank;
    }

    /**
     * A convenience method for initializing the rating style for the slider
     *
     * @param s the style object
     * @param star the image to place into the background of the style
     */
    public void initStarRankStyle(Style s, Image star) {
        // Both-axis tiling repeats the one star image across the track to show a row of stars.
        s.setBackgroundType(Style.BACKGROUND_IMAGE_TILE_BOTH);
        s.setBorder(Border.createEmpty());
        s.setBgImage(star);
        s.setBgTransparency(0);
    }
    
    @Override
    public void fetchData() {
        // Only logs; centres are fetched in buildUserInterface instead.
        Log.p("Profile fetchData", Log.DEBUG);
    }

    @Override
    public void sendData() {
        // Only logs; the submit button handler performs the save.
        Log.p("Profile sendData", Log.DEBUG);
    }

    @Override
    public void postShow() {
        Log.p(this.getClass().getName() + " post show", Log.DEBUG);
    }
}
