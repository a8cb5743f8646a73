/*
 * Builds the form that collects up to four proposed names and sends them on to payment. While
 * building, it fetches the external cart items for CIPC.USER_CUSTOMERCODE and parses each one. The
 * Add button takes the name in the text field and rejects it if it is empty, a fifth name, or a
 * case-insensitive duplicate. It then asks NameReservationService for a score and a name search,
 * and only when the search's p_code is "0" does it add a removable row to c3 and a NameReservation
 * to list. Checkout sends the names in list, padded to four slots with "Nothing", to
 * createNameRequest, passes that response to externalPayment, and stores the returned p_GUID in
 * CIPC.global_guiid before calling FormNavigator.payment. The list field is the state shared by
 * the add, remove and checkout handlers.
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

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import webservice.NameReservationService;

import za.co.lanrorix.CIPC;
import za.co.lanrorix.SuperForm;

public class NameReservationNewForm extends SuperForm {

	TextField txtName;
	List<NameReservation> list;
	Form thisForm = this;
	String[] names = new String[]{"Nothing","Nothing","Nothing", "Nothing"};
	int namesIndex = 0;

	public NameReservationNewForm() {
		super("New Name Reservation");
		this.hasBackButton = true;
        this.hasTitle = false;

	}

	public void buildUserInterface() {
		super.getToolbar().setBackCommand(physicalBackButton);
		getToolbar().setUIID("Label");

		setUIID("Background");
        NameReservationService service = new NameReservationService();

      //server call  
        String customercode = CIPC.USER_CUSTOMERCODE;
        // Runs on the thread that builds the form, with no progress dialog, before the toolbar and
        // layout are set up.
        JSONArray cartItems = service.getExternalCartItem(customercode);
        Log.p("cartItems size "+cartItems.length(), Log.DEBUG);

        Toolbar toolbar = getToolbar();
        if (toolbar == null) {
            toolbar = new Toolbar();
            setToolbar(toolbar);
        }

		toolbar.setTitle("");
        toolbar.getTitleComponent().setUIID("LabelWhite");

		list = new ArrayList<NameReservation>();
		thisForm = this;

		// A plain BorderLayout, so the CENTER stack stretches to fill the space between the north
		// and south containers.
		setLayout(new BorderLayout());
		Container north = new Container(BoxLayout.y());

		Container cart = new Container(BoxLayout.y());
		cart.setScrollableY(true);
		// c3 receives the accepted name rows; cart sits below it in the centre stack.
		Container c3 = new Container(BoxLayout.y());
		c3.setScrollableY(true);
		
		//For Each JSONObject on JSONArray
		for (int i=0;i<cartItems.length();i++) {
			final Container componentContainer;
			// Each item has its own try, so a malformed item is logged and the loop moves on to
			// the next one.
			try {
				JSONObject jsonObject;
				jsonObject = cartItems.getJSONObject(i);
		        String payReference = jsonObject.getString("reference");
		        final double payAmount = jsonObject.getDouble("amount");
		        String description = jsonObject.getString("servicetypedescription");
		        
		        String createdDateStr = jsonObject.getString("createddate");
				Date createddate=null;
				if (createdDateStr!=null) {
	                try {
						// Unlike the dashboard, no Z is appended here, so the parse succeeds only
						// if the server string already ends in a zone; on failure createddate
						// stays null.
						createddate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").parse(createdDateStr);
						Log.p("createddate="+createddate, Log.DEBUG);
					} catch (ParseException e) {
						Log.e(e);
					}
	            }
		       
		        componentContainer = new Container();
		        final Button paymentBtn = new Button();
			} catch (JSONException e) {
				Log.e(e);
			}
		}
		
		
				Container south = new Container(BoxLayout.y());
				Label lblProposedName = new Label("Proposed Name");
		        lblProposedName.setUIID("LabelWhite");

				Container contProposedName = new Container(BoxLayout.y());
		        contProposedName.setUIID("ContainerMargin");
		        contProposedName.add(lblProposedName);
				
		        final TextField txtName = new TextField();
		        txtName.setUIID("TextFieldWhite");
		        txtName.setText(generateRandomName());


        // All the checks and both service calls run inside this click handler while the progress
        // dialog is shown.
        ActionListener addNewReservation = new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				final String name = txtName.getText();
				Log.p("clicked: "+name, Log.DEBUG);
				if (name!=null && name.length()>0) {
					// The cap holds because each accepted name adds one entry and each Remove
					// takes one away. Checkout depends on it, since it copies list into a
					// four-slot array.
					if (list.size()==4) {
						Dialog.show("Error","You may only submit up to four Proposed Names.", "Ok", null);
					} else {
						boolean ok = true; //by default name is ok
						//checkInputForDuplicates : show dialog (you have already add..)
						for (  final NameReservation nameReservation :list) {
							String loop_name = nameReservation.getName();
							if (loop_name!=null && loop_name.equalsIgnoreCase(name)) {
								//if already added then ok is false
								ok = false;
							}
						}
						if (ok) {
							Dialog dlgAdd = new InfiniteProgress().showInfiniteBlocking();
							// Both calls are made in sequence before either result is checked.
							String _getScore = service.getScore(name);
							String _namesearch = service.namesearch(name);
							Log.p("getScore response = "+_getScore, Log.DEBUG);
							Log.p("namesearch response2 = "+_namesearch, Log.DEBUG);
							// Both responses must be non-empty. An empty score gives the "(error
							// 1)" dialog and an empty search gives "(error 1.1)".
							if (_getScore!=null && _getScore.length()>0) {
							if (_namesearch!=null && _namesearch.length()>0) {
								
								try {
									JSONObject getScoreObject = new JSONObject(_getScore);
									
									// The score response nests JSON as text: "items" is a string
									// holding an array whose first element is itself a string of
									// an object. An empty or malformed array throws JSONException
									// and leads to the error dialog.
									String arrStr = getScoreObject.getString("items");
									JSONArray arr = new JSONArray(arrStr);
									
									 String firstItem = arr.getString(0);
									 
									 JSONObject item = new JSONObject(firstItem);
									
									JSONObject namesearchObject = new JSONObject(_namesearch);
									String p_code = namesearchObject.getString("p_code");
									String p_message = namesearchObject.getString("p_message");
									
									Log.p("score = "+p_code, Log.DEBUG);
									Log.p("p_message = "+p_message, Log.DEBUG);
									
									// Only p_code "0" accepts the name; any other code shows the
									// server's p_message unchanged.
									switch (p_code) {
										case "0":
											Log.p("name reservation available", Log.DEBUG);
											
											
											final Label lblName = new Label("");
									        lblName.setUIID("LabelWhite");
									        lblName.setText(name);
											final Container contReservation = new Container(new GridLayout(1,1));
									        contReservation.setUIID("ContainerMargin");
									        final Container contReservation2 = new Container();
									        // The name fills the CENTER of the row and the Remove
									        // button sits at EAST.
									        contReservation2.setLayout(new BorderLayout());
											final Button btnRemove = new Button("Remove");
											btnRemove.setUIID("ButtonRemove");
											contReservation2.add(BorderLayout.CENTER, lblName);
											contReservation2.add(BorderLayout.EAST, btnRemove);
											contReservation2.setUIID("Blur");
											contReservation.add(contReservation2);
											
											
											final NameReservation nameReservation = new NameReservation();
											// The stored name is what Checkout later sends, and
											// what the duplicate check compares against.
											nameReservation.setName(name);
											nameReservation.setTxtName(txtName);
											nameReservation.setContContainer(contReservation);
											//Add To List
											list.add(nameReservation);
											
											btnRemove.addActionListener(new ActionListener() {
												public void actionPerformed(ActionEvent evt) {
													// Removing from both list and c3 keeps the four-name
													// cap and the Checkout payload in step with the rows
													// on screen.
													list.remove(nameReservation);
													c3.removeComponent(contReservation);
													c3.revalidate();
												}});
											
											// revalidate lays out the new row straight away.
											c3.addComponent(contReservation);
											c3.revalidate();
											
											dlgAdd.dispose();
											break;
										default:
											dlgAdd.dispose();
											Dialog.show("Error", p_message, "Ok", null);
											Log.p("Error: "+p_message, Log.DEBUG);
											break;
									}
									
								} catch (JSONException e) {
									Log.e(e);
									dlgAdd.dispose();
									Dialog.show("Error", "Something went wrong when we were searching for your Proposed Name  (error 1.1)", "Ok", null);
								}
								Log.p("name reservation = "+_getScore, Log.DEBUG);
								int len = name.length();
								boolean isAlphaNumeric = isAlphaNumeric(name);
								// Disposed here as well, though each path above has closed it
								// already.
								dlgAdd.dispose();
							} else {
								dlgAdd.dispose();
								//if namesearch == failure
								Dialog.show("Error", "Something went wrong when we were searching for your Proposed Name  (error 1.1)", "Ok", null);
							}
							} else {
								dlgAdd.dispose();
								//if getScore == failure
								Dialog.show("Error", "Something went wrong when we were searching for your Proposed Name  (error 1)", "Ok", null);
							}
						} else {
							Dialog.show("Error","You have already added the Proposed Name. Please try another name.", "Ok", null);
						}
						
						
					}
				} else {
					Dialog.show("Error","Please type in a Proposed Name.", "Ok", null);
				}
			}};
			
			
			Button addButton = new Button("Add");
            Button btnAddToCart = new Button("Add to Cart");
            Button btnViewCart = new Button("View Cart");
			Button btnCheckout = new Button("Checkout");
			
			
			// Container.add returns the container, so the label, text field and Add button stack
			// in this order.
			north.add(contProposedName).add(txtName).add(addButton);
			south.add(btnAddToCart).add(btnViewCart).add(btnCheckout);
			
			addButton.addActionListener(addNewReservation);
			add(BorderLayout.NORTH, north);
			// encloseY puts the c3 name rows above cart in the centre area.
			add(BorderLayout.CENTER, BoxLayout.encloseY(c3,cart));
			add(BorderLayout.SOUTH, south);
			
			btnCheckout.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					
					// An empty list stops Checkout before any server call.
					if (list.isEmpty()) {
						Dialog.show("Add a Name", "Please enter and add a Proposed Name before clicking on Add To Cart.", "Ok", null);
					} else {
						
						Dialog dlgPayment3 = new InfiniteProgress().showInfiniteBlocking();
						
							// Slots that are not filled keep "Nothing"; e.g. two names give {n1,
							// n2, "Nothing", "Nothing"}.
							String[] names = new String[]{"Nothing","Nothing","Nothing", "Nothing"};
							//Loop to add names
							for (int i=0;i<list.size();i++) {
								names[i] = list.get(i).getName();
							}
							// The whole response string is passed as the first argument to
							// externalPayment.
							String createNameRequestResponse = service.createNameRequest(names,CIPC.USER_CUSTOMERCODE);
							Log.p("createNameRequestResponse = "+createNameRequestResponse, Log.DEBUG);
							if (createNameRequestResponse!=null && createNameRequestResponse.length()>0) {
								final int servicetypecode = 1;
								String externalPaymentResponse = service.externalPayment(createNameRequestResponse,CIPC.USER_CUSTOMERCODE,servicetypecode);
								
								
								Log.p("externalPayment response = "+externalPaymentResponse, Log.DEBUG);
								try {
									JSONObject o = new JSONObject(externalPaymentResponse);
									
									// Stored in the static field that PaymentForm reads to build
									// its URL and to poll the outcome; the dialog is closed before
									// navigating.
									CIPC.global_guiid = o.getString("p_GUID");
									Log.p("p_GUID = "+CIPC.global_guiid, Log.DEBUG);
									dlgPayment3.dispose();
									FormNavigator.payment(CIPC.global_guiid, false,null);
									
								} catch (JSONException e) {
									Log.e(e);
									dlgPayment3.dispose();
									Dialog.show("Server Error", "Something went wrong when we were preparing your payment.", "Ok", null);
								}
								// Also reached after either path above, though each has closed
								// the dialog already.
								dlgPayment3.dispose();
							} else {
								dlgPayment3.dispose();
								Dialog.show("Server Error", "Something went wrong when we were adding your Proposed Name(s) to the Cart.", "Ok", null);
							}
						
				
					}
				}});

	}
	
	/**
	 * Returns true for null or empty input, and otherwise only when every char is an ASCII letter,
	 * digit or space; e.g. "Acme-2" gives false.
	 */
	public static boolean isAlphaNumeric(String s){
	    boolean b = true;  
	   if(s != null && s.length() != 0){
	       for(int i = 0; i < s.length(); i++) {
	           char c = s.charAt(i);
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
     * Returns ten random lowercase letters from a fresh Random, used to prefill the name field.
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
}
