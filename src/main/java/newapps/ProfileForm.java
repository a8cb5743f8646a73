/*
 * Profile form that sets the inherited back-button and title flags, styles its toolbar as a Label,
 * and logs each lifecycle call.
 */
package newapps;

import com.codename1.io.Log;
import za.co.lanrorix.SuperForm;

public class ProfileForm extends SuperForm {

	public ProfileForm() {
		super("Profile");
		this.hasBackButton = true;
        this.hasTitle = false;
	}

	public void buildUserInterface() {
		Log.p("Profile buildUserInterface", Log.DEBUG);
		// The toolbar exists here because SuperForm supplies it before this method runs.
		super.getToolbar().setUIID("Label");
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
    	Log.p(this.getClass().getName()+" post show", Log.DEBUG);
		
	}
}
