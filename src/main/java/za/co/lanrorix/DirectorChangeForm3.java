/*
 * Shows the directors of the current entity as a list of selectable rows. buildUserInterface asks
 * NameReservationService.getdirectors for the directors of the entity held in CIPC.ENT_NUMBER,
 * using member code "D" and platform "mobile". It turns each JSON element into a row that has a
 * checkbox beside the director's status, first names and surname. The rows fill the scrollable
 * centre of a BorderLayout, with an Add/Remove grid in the north region and two more buttons in
 * the south. Add opens DirectorChangeForm3Add, and the back command goes to
 * FormNavigator.newLogin(false).
 */
package za.co.lanrorix;

import ca.weblite.codename1.json.JSONArray;
import ca.weblite.codename1.json.JSONException;
import ca.weblite.codename1.json.JSONObject;

import com.codename1.io.Log;
import com.codename1.ui.Button;
import com.codename1.ui.CheckBox;
import com.codename1.ui.Command;
import com.codename1.ui.Container;
import com.codename1.ui.Dialog;
import com.codename1.ui.Form;
import com.codename1.ui.Label;
import com.codename1.ui.TextField;
import com.codename1.ui.Toolbar;
import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.events.ActionListener;
import com.codename1.ui.layouts.BorderLayout;
import com.codename1.ui.layouts.BoxLayout;
import com.codename1.ui.layouts.GridLayout;

import formfactory.FormNavigator;

import java.util.List;

import newapps.NameReservation;

import webservice.NameReservationService;

import za.co.zalmebex.pojos.GetDirectorsRequest;

public class DirectorChangeForm3 extends SuperForm {

    List<NameReservation> list;
    TextField txtName;
    Form thisForm = this;
    String[] names = {"Nothing", "Nothing", "Nothing", "Nothing"};
    int namesIndex = 0;

    NameReservationService service;

    public DirectorChangeForm3() {

        super("Director Changes");

        // hasBackButton and hasTitle are inherited from SuperForm and are set only after
        // super("Director Changes") has returned.
        hasBackButton = true;
        hasTitle = false;

        service = new NameReservationService();
    }

    @Override
    public void buildUserInterface() {

        // The back command runs the default Command handling first and then hands control to
        // FormNavigator.newLogin with false.
        physicalBackButton = new Command("Back") {
            @Override
            public void actionPerformed(ActionEvent ae) {
                super.actionPerformed(ae);
                FormNavigator.newLogin(false);
            }
        };

        this.getToolbar().setBackCommand(physicalBackButton);
        this.getToolbar().setUIID("Label");
        
        setUIID("Background");
        
        Toolbar toolbar = getToolbar();
        
        // A new Toolbar is created and installed only when the form has none, so the title calls
        // after the try block always have a toolbar to work on.
        if (toolbar == null) {
            toolbar = new Toolbar();
            setToolbar(toolbar);
        }
        
        // These three containers become the NORTH, CENTER and SOUTH regions of the BorderLayout
        // that is set further down.
        Container c = new Container(BoxLayout.y());
        Container c2 = new Container(BoxLayout.y());
        Container c3 = new Container(BoxLayout.y());
        
        NameReservationService nrs1 = new NameReservationService();
        // The entity is the one found in DirectorChangeForm1.
        GetDirectorsRequest gdr = new GetDirectorsRequest();
        gdr.setEntnumber(CIPC.ENT_NUMBER);
        gdr.setMembercode("D");
        gdr.setPlatform("mobile");
        // The JSONArray returned by the service drives the loop below, and it is written to the
        // debug log in full.
        JSONArray json = nrs1.getdirectors(gdr);
        Log.p("DIRECTORS "+json, Log.DEBUG);
        
        // The layout has to be BorderLayout before the region-constrained add calls below, because
        // those calls place c, c2 and c3 by BorderLayout constraint.
        setLayout(new BorderLayout());

        // Everything up to the catch, including attaching c, c2 and c3 to the form, runs only if
        // every director parses; a JSONException from any row leaves the form body without these
        // regions, and the user is told.
        try {
            // Each array element produces one row in c2. An empty array leaves c2 empty, but the
            // three regions and the buttons are still added.
            for (int i = 0; i < json.length(); i++) {

                JSONObject director = json.getJSONObject(i);

                // getInt and getString throw JSONException when a key is missing or has the wrong
                // type. One bad element therefore sends control to the catch block, and the rows
                // already built are dropped.
                int progressstatus=director.getInt("progressstatus");
                String type=director.getString("type");
                String directorfirstnames=director.getString("directorfirstnames");
                String directorsurname=director.getString("directorsurname");
                String status=director.getString("status");

                Log.p("progressstatus="+progressstatus+" type="+type+" directorfirstnames="+directorfirstnames+" directorsurname="+directorsurname+" status="+status, Log.DEBUG);

                Label statusLabel = new Label("Status: "+status);
                Container statusContainer = new Container(BoxLayout.y());
                statusContainer.setUIID("ContainerMargin");
                statusContainer.add(statusLabel);

                Label firstNamesLabel = new Label("First Names: "+directorfirstnames);
                Container firstNamesContainer = new Container(BoxLayout.y());
                firstNamesContainer.setUIID("ContainerMargin");
                firstNamesContainer.add(firstNamesLabel);

                Label surnameLabel = new Label("Surname: "+directorsurname);
                Container surnameContainer = new Container(BoxLayout.y());
                surnameContainer.setUIID("ContainerMargin");
                surnameContainer.add(surnameLabel);
        
                // Each row puts its checkbox in WEST and the three stacked detail boxes in CENTER,
                // so the checkbox stays at the left edge while the text takes the remaining width.
                Container container = new Container(new BorderLayout());
                Container containercenter = new Container(BoxLayout.y());
        
                containercenter.add(statusContainer).add(firstNamesContainer).add(surnameContainer);
        
                CheckBox chkSelectedItem = new CheckBox();
                
                container.addComponent(BorderLayout.WEST, chkSelectedItem);
                container.addComponent(BorderLayout.CENTER, containercenter);
                c2.addComponent(container);
                
                
            }
            
            
        add(BorderLayout.NORTH, c);
        add(BorderLayout.CENTER, c2);
        add(BorderLayout.SOUTH, c3);
        // Only c2 scrolls vertically. The form itself does not scroll, so the north and south
        // regions stay fixed while a long director list scrolls between them.
        this.setScrollableX(false);
        this.setScrollableY(false);
        c2.setScrollableX(false);
        c2.setScrollableY(true);
        
        Button btnAddDirector = new Button("Add a new Director");
        Button btnRemoveDirector = new Button("Remove a Director");
        c3.add(btnAddDirector).add(btnRemoveDirector);


        btnAddDirector.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent ae) {
                
            }
        });

        btnRemoveDirector.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent ae) {

            }
        });
        } catch (JSONException ex) {
            // After the error is logged and the modal dialog is dismissed, execution carries on
            // past the catch, so the toolbar title and the Add/Remove grid are still set up.
            Log.e(ex);
            Dialog.show("Error", "Something went wrong when we were reading the directors. Please contact the CIPC.", "Ok", null);
        }

        // The title text is cleared and its component restyled as LabelWhite.
        toolbar.setTitle("");
        toolbar.getTitleComponent().setUIID("LabelWhite");
        
        Label title1Label = new Label(" Current Director(s)");
        Button addButton = new Button("Add");
        Button removeButton = new Button("Remove");
        // GridLayout(1, 2) gives one row with two equal columns, so Add and Remove share the width
        // of c evenly.
        Container c4 = new Container(new GridLayout(1, 2));

        c4.add(addButton).add(removeButton);
        c.add(c4);
        
        addButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {

                // A fresh DirectorChangeForm3Add is built and shown on every tap.
                new DirectorChangeForm3Add().show();

            }
        });


        Label birthDateLabel = new Label("Birth Date: 25/02/1977");
        Container birthDateContainer = new Container(BoxLayout.y());
        birthDateContainer.setUIID("ContainerMargin");
        birthDateContainer.add(birthDateLabel);

        Label firstNamesLabel = new Label("First Names: Pieter");
        Container firstNamesContainer = new Container(BoxLayout.y());
        firstNamesContainer.setUIID("ContainerMargin");
        firstNamesContainer.add(firstNamesLabel);

        Label surnameLabel = new Label("Surname: Muller");
        Container surnameContainer = new Container(BoxLayout.y());
        surnameContainer.setUIID("ContainerMargin");
        surnameContainer.add(surnameLabel);
        
        // This builds one more row in the same checkbox-plus-details shape as the loop rows, and
        // its checkbox gets the CheckBoxDirector style.
        Container container = new Container(new BorderLayout());
        Container containercenter = new Container(BoxLayout.y());
        
        containercenter.add(birthDateContainer).add(firstNamesContainer).add(surnameContainer);
        
        CheckBox chkSelectedItem = new CheckBox();
        chkSelectedItem.setUIID("CheckBoxDirector");
        container.addComponent(BorderLayout.WEST, chkSelectedItem);
        container.addComponent(BorderLayout.CENTER, containercenter);

    }

    /**
     * fetchData and sendData only write a debug line, with the same text used in
     * DirectorChangeForm4 and DirectorChangeForm5.
     */
    @Override
    public void fetchData() {
        Log.p("Home fetchData", Log.DEBUG);
    }

    @Override
    public void sendData() {
        Log.p("Home sendData", Log.DEBUG);
    }

    /**
     * getClass().getName() gives the runtime class, so a subclass logs its own name here.
     */
    @Override
    public void postShow() {
        Log.p(this.getClass().getName() + " post show", Log.DEBUG);
    }

}
