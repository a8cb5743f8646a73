/*
 * Builds a dashboard that lists the user's name requests and offers a button to start a new one.
 * During buildUserInterface it shows a blocking progress dialog, fetches the requests for
 * CIPC.USER_EMAIL from NameReservationService, and turns each record into a card showing
 * reference, creation date, status and proposed names. The cards go into a vertically scrolling
 * centre container. The button above them opens the new-reservation flow through FormNavigator.
 * The static helpers isAlphaNumeric and generateRandomName use no form state.
 */
package newapps;

import ca.weblite.codename1.json.JSONArray;
import ca.weblite.codename1.json.JSONException;
import ca.weblite.codename1.json.JSONObject;

import com.codename1.components.InfiniteProgress;
import com.codename1.io.Log;
import com.codename1.l10n.ParseException;
import com.codename1.l10n.SimpleDateFormat;
import com.codename1.ui.Button;
import com.codename1.ui.Component;
import com.codename1.ui.Container;
import com.codename1.ui.Dialog;
import com.codename1.ui.FontImage;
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

import helper.DateTime;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import webservice.NameReservationService;

import za.co.lanrorix.CIPC;
import za.co.lanrorix.SuperForm;

public class NameReservationDashboardForm extends SuperForm {

	TextField txtName;
	/**
	 * Replaced by a new empty list on every buildUserInterface call.
	 */
	List<NameReservation> list;
	Form thisForm = this;
	String[] names = new String[]{"Nothing","Nothing","Nothing", "Nothing"};
	int namesIndex = 0;

	/**
	 * Sets flags inherited from SuperForm: a back button and no title.
	 */
	public NameReservationDashboardForm() {
		super("Name Reservation Dashboard");
		this.hasBackButton = true;
        this.hasTitle = false;

	}

	/**
	 * The service call runs inline in this method, between showing and disposing the progress
	 * dialog, so the cards exist before the method returns.
	 */
	public void buildUserInterface() {
		getToolbar().setUIID("Label");

		setUIID("Background");
		// absolute() keeps the CENTER component at its preferred size instead of stretching it to
		// fill the form.
		setLayout(BorderLayout.absolute());
        NameReservationService service = new NameReservationService();

        Toolbar toolbar = getToolbar();
        // Creates and installs a Toolbar when the form has none, so the title calls below have a
        // target.
        if (toolbar == null) {
            toolbar = new Toolbar();
            setToolbar(toolbar);
        }

		toolbar.setTitle("");
        toolbar.getTitleComponent().setUIID("LabelWhite");

		list = new ArrayList<NameReservation>();
		thisForm = this;

		Button btnAdd = new Button("New Name Reservation");
		Label lblAdd = new Label();
		lblAdd.setUIID("LabelWhite");
		// The icon is 3 mm and is styled from lblAdd, so it takes the LabelWhite colour rather
		// than the button's.
		addImage(btnAdd, lblAdd, 3, FontImage.MATERIAL_ADD);

		Container south = new Container(BoxLayout.y());
		south.add(btnAdd);

		//List Of NameRequests in Your Account!
		final Container middle = new Container(BoxLayout.y());
        middle.setScrollableY(true);
        // Only the middle container scrolls; the form itself stays fixed, so the button in NORTH
        // remains visible while the list moves.
        setScrollableY(false);
		Label lblProposedName = new Label("Proposed Name");
        lblProposedName.setUIID("LabelWhite");

		Container contProposedName = new Container(BoxLayout.y());
        contProposedName.setUIID("ContainerMargin");
        contProposedName.add(lblProposedName);
		
        final TextField txtName = new TextField();
        txtName.setUIID("TextFieldWhite");
        // Prefilled with a ten-letter lowercase string from generateRandomName.
        txtName.setText(generateRandomName());
		
		Dialog dlgProgress = new InfiniteProgress().showInfiniteBlocking();
		// The result must be a JSONArray; each element is read as one name-request record.
		JSONArray externalCartItemResponse = service.getUserNames(CIPC.USER_EMAIL,0,1);
		dlgProgress.dispose();
		Log.p("externalCartItemResponse="+externalCartItemResponse, Log.DEBUG);

		// One try wraps the whole loop, so a JSONException from any record (a missing key, or a
		// names value that is not an array of objects) stops the remaining records from being
		// drawn.
		try {
			// Walks from the last index down to 0, so with three records the cards appear as 2, 1,
			// 0 and the server's last record ends up on top.
			for (int i=externalCartItemResponse.length()-1; i>=0; i--) {
				final JSONObject cartItem = externalCartItemResponse.getJSONObject(i);
				
				//add status label
				final String cartStatus = cartItem.getString("Status");
				
				// A literal Z is appended so the string ends in a zone designator that the
				// trailing Z of the pattern can read.
				final String createdDate = cartItem.getString("CreatedDate")+"Z";
				Log.p("Date Created="+createdDate, Log.DEBUG);
				Date createddate=null;
				if (createdDate!=null) {
	                try {
						// On a parse failure the error is logged and createddate stays null, so
						// the date row below is simply left out.
						createddate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").parse(createdDate);
					} catch (ParseException e) {
						Log.e(e);
					}
	            }
				
				// The one-cell grid makes the inner card fill the full width of the wrapper.
				final Container contReservation = new Container(new GridLayout(1,1));
                contReservation.setUIID("ContainerMargin");
                final Container contReservation2 = new Container();
                contReservation2.setLayout(BoxLayout.y());
                final Label lblStatus = new Label(cartStatus);
				final Button btnRemove = new Button("Remove");
				btnRemove.setUIID("ButtonRemove");
				
				Log.p("names="+cartItem.getString("names"), Log.DEBUG);
				String names = cartItem.getString("names");
				
				// Container.add with a String wraps the text in a Label.
				contReservation2.add(cartItem.getString("Reference"));
				if (createddate!=null) {
					contReservation2.add("Date "+new DateTime(createddate).getDate());
				}
				contReservation2.add(lblStatus);
				// The names field holds JSON text for an array; only its first object is read.
				JSONObject names2 = (JSONObject) new JSONArray(names).get(0);
				
				//a status per name replaces the overall status label
				for (int i2 = 1; i2 < 5; i2++) {
					// When a name has a non-empty status and the record status is non-empty, the
					// overall status label is dropped and "name status" is shown instead; e.g.
					// name2 "ABC" with status2 "Reserved" gives the line "ABC Reserved".
					if (!names2.isNull("name"+i2) && !names2.isNull("status"+i2) && names2.getString("status"+i2).length()>0 && cartStatus.length()>0) {
						contReservation2.removeComponent(lblStatus);
						contReservation2.add(names2.getString("name"+i2)+" "+names2.getString("status"+i2));
					} else if (!names2.isNull("name"+i2)) {
						// A name without its own status is listed alone, but only when the record
						// status is non-empty; with an empty record status no names appear at all.
						if (cartStatus.length()>0) {
							contReservation2.add(names2.getString("name"+i2));
						}
					}
				}
				// A blank label adds spacing below the last line of the card.
				contReservation2.add(new Label(" "));
				contReservation2.setUIID("Blur");
				contReservation.add(contReservation2);
				
				
				final NameReservation nameReservation = new NameReservation();
				nameReservation.setTxtName(txtName);
				nameReservation.setContContainer(contReservation);
                
				middle.addComponent(contReservation);
				middle.revalidate();
				
				btnRemove.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent evt) {
						middle.revalidate();
					}});
				
            }
			dlgProgress.dispose();
		} catch (JSONException e) {
			Log.e(e);
		}
		dlgProgress.dispose();
		

        ActionListener addNewReservation = new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Navigation is left entirely to FormNavigator; this form keeps no reference to
				// the new form.
				FormNavigator.nameReservationNew(true);
			}};
			
			btnAdd.addActionListener(addNewReservation);
            add(BorderLayout.NORTH, south);
            add(BorderLayout.CENTER, middle);

	}
	
	/**
	 * Returns true for null or empty input, and otherwise only when every char is an ASCII letter,
	 * digit or space; e.g. "Acme 2" gives true, while "Acme-2" or any accented letter gives false.
	 */
	public static boolean isAlphaNumeric(String s){
	    boolean b = true;  
	   if(s != null && s.length() != 0){
	       for(int i = 0; i < s.length(); i++) {
	           char c = s.charAt(i);
	           // The loop keeps going after a failure, but b never returns to true, so one bad
	           // char decides the result.
	           if(! (c >= 'A' && c <= 'Z')  && !(c >= 'a' && c <= 'z') && !(c >= '0' && c <= '9') && !(c == ' ')) {
	               b = false;
	           }
	       }
	   }    
	   return b;
	}

	@Override
	public void fetchData() {
		Log.p("Home fetchData", Log.DEBUG);

	}

	@Override
	public void sendData() {
		Log.p("Home sendData", Log.DEBUG);

	}

	@Override
	public void postShow() {
    	Log.p(this.getClass().getName()+" post show", Log.DEBUG);
		
	}
	
    /**
     * Always returns exactly ten chars, each drawn from a-z by a fresh Random; e.g. "qkzbfmtaxe".
     */
    public static String generateRandomName() {
    	
    	Random rand = new Random();
    	String alphabet = "abcdefghijklmnopqrstuvwxyz";

        int n = alphabet.length();

        String result = "";

        for ( int i = 0; i < 10; i++ )

           result = result + alphabet.charAt( rand.nextInt(n) );

	    return(result);
    
    }	
	
    
    /**
     * `size` is the icon size in millimetres. The icon takes the label's style, so its colour
     * follows the label rather than the button, and the text sits below the icon.
     */
    public void addImage(Button button, Label label, int size, char code) {
    	FontImage addnewImage = FontImage.createMaterial(code, label.getStyle(), size);
        button.setTextPosition(Component.BOTTOM);
        button.setIcon(addnewImage);
	}	
}
