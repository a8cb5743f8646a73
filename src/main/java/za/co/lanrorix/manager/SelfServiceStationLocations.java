/*
 * Lists the service centres stored on Parse as scrollable cards, each showing a downloaded image,
 * the centre's title and its postal address. Tapping a card opens the device's navigation app at
 * that centre's physical address. buildUserInterface runs the query and builds every card in one
 * pass, first clearing the scroll container so a rebuild does not duplicate cards. The back
 * command picks the manager or customer main menu according to whether a signed-in, authenticated
 * user exists.
 */
package za.co.lanrorix.manager;

import com.codename1.components.SpanButton;
import com.codename1.io.Log;
import com.codename1.ui.Button;
import com.codename1.ui.Command;
import com.codename1.ui.Container;
import com.codename1.ui.Display;
import com.codename1.ui.EncodedImage;
import com.codename1.ui.FontImage;
import com.codename1.ui.Image;
import com.codename1.ui.Label;
import com.codename1.ui.URLImage;
import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.events.ActionListener;
import com.codename1.ui.layouts.BoxLayout;
import com.codename1.ui.layouts.GridLayout;
import com.codename1.ui.layouts.LayeredLayout;
import com.codename1.ui.plaf.Style;
import com.parse4cn1.ParseException;
import com.parse4cn1.ParseFile;
import com.parse4cn1.ParseObject;
import com.parse4cn1.ParseQuery;
import com.parse4cn1.ParseUser;

import formfactory.FormNavigator;

import java.util.List;

import za.co.lanrorix.SuperForm;

public class SelfServiceStationLocations extends SuperForm {

    public SelfServiceStationLocations() {
        super("Self Service Stations");

        hasBackButton = true; //Set Back Button Visibility
        hasTitle = false; //Set Title Visibilty

    }

    @Override
    public void buildUserInterface() {

        //If Tablet - place the content in a three column grid after a spacer
        //else build normal user interface by adding components below
        if(Display.getInstance().isTablet()) {

            //Set UI elements of your choice
            getToolbar().setUIID("LabelWhiteCenter");
            getToolbar().getTitleComponent().setUIID("LabelWhiteCenter");

            // On tablets the form switches to three equal columns with a blank first column, so
            // the scroll container added next sits in the middle column.
            setLayout(new GridLayout(1, 3));
            addComponent(0, new Label(" "));
            repaint();


        } else {

            //Set UI elements of your choice
            getToolbar().setUIID("LabelWhiteCenter");
            getToolbar().getTitleComponent().setUIID("LabelWhiteCenter");

        }

        final Container cntScrollContainer = new Container(BoxLayout.y());
        cntScrollContainer.setScrollableY(true);
        add(cntScrollContainer);
        cntScrollContainer.setUIID("ContainerWhite");
        physicalBackButton = new Command("Back") {
            @Override
            public void actionPerformed(ActionEvent evt) {
                super.actionPerformed(evt);
                // Signed-in, authenticated users are sent back to the manager menu and everyone
                // else to the customer menu, because this screen can be reached from either side.
                if (ParseUser.getCurrent() != null && ParseUser.getCurrent().isAuthenticated()) {
                    FormNavigator.managerMainMenu(false);
                } else {
                    FormNavigator.customerMainMenu(false);
                }
            }
        };
        getToolbar().setBackCommand(physicalBackButton);

        Label lblTemp = new Label("");
        lblTemp.setUIID("LabelGreen");
        // The green label's style sets the colour of the icons, and size 4 is the icon size passed
        // to createMaterial for each one.
        Style sFont = lblTemp.getStyle();
        float size = 4;
        char fiProvince = '\ue0cd';
        FontImage.createMaterial(fiProvince,sFont, size);
        char fiMap = '\ue7fd';
        FontImage.createMaterial(fiMap,lblTemp.getStyle(), size);
        char fiPhone = '\ue0be';
        FontImage.createMaterial(fiPhone, lblTemp.getStyle(), size);
        char fiHelp = '\ue7f1';
        // The help and mail icons are built once outside the loop and shared by every card.
        FontImage iconFiHelp = FontImage.createMaterial(fiHelp, lblTemp.getStyle(), size);
        char fiMail = '\ue52e';
        FontImage iconFiMail = FontImage.createMaterial(fiMail, lblTemp.getStyle(), size);

        // Clearing first means a repeated build replaces the cards instead of appending a second
        // set.
        cntScrollContainer.removeAll();

        try {
            ParseQuery query = ParseQuery.getQuery("ServiceCentre");
            // The query has no filter, so every ServiceCentre object the server returns is shown,
            // in the server's order.
            List<ParseObject> serviceCentres = query.find();
            for(int i=0;i<serviceCentres.size();i++) {
                ParseObject service = serviceCentres.get(i);
                String title = service.getString("title");
                String csAddressPostal = service.getString("addressPostal");
                // Declared final because the tap listener below captures it after the loop
                // variable has moved on.
                final String csAddressPhysical = service.getString("addressPhysical");
                ParseFile csImage = service.getParseFile("image");
                // The placeholder is the full display width and one sixth of its height, for
                // example 1080 by 320 on a 1080 by 1920 screen. URLImage shows it until the
                // download finishes and then scales the downloaded image to fill that same size.
                EncodedImage placeholder = EncodedImage.createFromImage(Image.createImage(Display.getInstance().getDisplayWidth(), Display.getInstance().getDisplayHeight()/6), false);
                Log.p("News url="+csImage.getUrl(), Log.DEBUG);
                // The file URL serves as both the storage key and the source, so an image already
                // cached under that URL can be reused instead of downloaded again.
                URLImage urlImage = URLImage.createToStorage(placeholder, csImage.getUrl(),csImage.getUrl(), URLImage.RESIZE_SCALE_TO_FILL);
                Label urlLabel = new Label(urlImage);

                /**
                 *      DEFINE LAYOUT
                 */
                Container cntContainer = new Container(new LayeredLayout());
                // The LayeredLayout stacks a plain button and the content in the same area, making
                // the whole card act as one tap target.
                cntContainer.setUIID("Card2");

                Container cnt = new Container(BoxLayout.y());

                Label lblTitle = new Label(title);
                lblTitle.setUIID("LabelSmall");
                lblTitle.setIcon(iconFiHelp);

                SpanButton sbAddressPostal = new SpanButton(csAddressPostal);
                sbAddressPostal.setUIID("Label");
                sbAddressPostal.setTextUIID("LabelBlack");
                sbAddressPostal.setIcon(iconFiMail);

                cnt.setUIID("ListRenderer");
                cnt.add(urlLabel);
                cnt.add(lblTitle);
                cnt.add(sbAddressPostal);
                cnt.add(" ");

                Button button = new Button();
                button.setUIID("Label");
                // Pressing a card hands the physical address text to the platform's native
                // navigation app.
                button.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent evt) {
                        Display.getInstance().openNativeNavigationApp(csAddressPhysical);
                    }
                });
                // The button is added first, so it is the bottom layer and the content container
                // is drawn over it.
                cntContainer.add(button);
                cntContainer.add(cnt);
                cntScrollContainer.add(cntContainer);
            }
            // Revalidating once after all cards are added lays out the list in a single pass.
            cntScrollContainer.revalidate();

        } catch (ParseException ex) {
            Log.e(ex);
        }
    }

    @Override
    public void fetchData() {
        Log.p("Profile fetchData", Log.DEBUG);

    }

    @Override
    public void sendData() {
        Log.p("Profile sendData", Log.DEBUG);

    }

    @Override
    public void postShow() {

        Log.p(getClass().getName() + " post show", Log.DEBUG);
        if (Display.getInstance().isTablet()) {
            // Both branches set the same white back button style.
            backButtonChangeColor("LabelWhite");
        } else {
            backButtonChangeColor("LabelWhite");
        }

    }
}
