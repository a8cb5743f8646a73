/*
 * Hosts CIPC inside an Android activity. onCreate registers native interface implementations and
 * Google sign-in. onResume starts the Codename One display, sets notification channel properties,
 * creates one static CIPC, and passes it pending pushes and local notifications. The first run
 * calls init, stores an FCM token as push_key, then calls start; later resumes show the form saved
 * in onPause again. onStop blocks until app.stop has run on the EDT, and currentForm is shared
 * between Android callbacks and EDT runnables under LOCK.
 */
package za.co.zalmebex.app;

import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.view.KeyEvent;

import com.codename1.ext.codescan.NativeCodeScanner;
import com.codename1.ext.codescan.NativeCodeScannerStub;
import com.codename1.ext.filechooser.FileChooserNative;
import com.codename1.ext.filechooser.FileChooserNativeStub;
import com.codename1.impl.CodenameOneImplementation;
import com.codename1.impl.android.AndroidImplementation;
import com.codename1.impl.android.AndroidNativeUtil;
import com.codename1.impl.android.CodenameOneActivity;
import com.codename1.impl.android.LifecycleListener;
import com.codename1.io.Preferences;
import com.codename1.io.Util;
import com.codename1.notifications.LocalNotificationCallback;
import com.codename1.push.PushActionsProvider;
import com.codename1.push.PushCallback;
import com.codename1.social.GoogleConnect;
import com.codename1.social.GoogleImpl;
import com.codename1.system.NativeLookup;
import com.codename1.ui.Dialog;
import com.codename1.ui.Display;
import com.codename1.ui.Form;
import com.google.firebase.iid.FirebaseInstanceId;
import com.parse4cn1.nativeinterface.ParseInstallationNative;
import com.parse4cn1.nativeinterface.ParseInstallationNativeStub;
import com.parse4cn1.nativeinterface.ParsePushNative;
import com.parse4cn1.nativeinterface.ParsePushNativeStub;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Android version of your application
 */
public class CIPCStub extends CodenameOneActivity {
    /**
     * Static, so a single CIPC survives activity recreation; it is created on the first onResume
     * and never replaced.
     */
    private static CIPC app;
    private Form currentForm;
    private static CIPCStub stubInstance;
    /**
    * The build key. Used to identify this client build.
    */
    public final static String BUILD_KEY = "Mjo0NDE1PzEkOTw1ayM7cSMhPnVzcCQ1IH94Li14KkUTExsc";
    /**
    * The package name. Used for push notifications.
    */
    public final static String PACKAGE_NAME = "za.co.zalmebex.app";
    /**
    * A non-unique string used to identify a specific build. 
    */
    public final static String BUILT_BY_USER = "YmtzZ0VrYWlqfmR+dCBif3N7";
    
	/**
    * BASE64-encoded public ky shared with the Google Play App. Must bet set
    * to use Google Play purchasing functions.
    */
    public final static String LICENSE_KEY = "null";
	
    /**
    * Array of product SKU's that will be consumed. If this list includes
    * a the given SKU, then it will be consumed immediately after the
    * purchase is complete.
    */
    String[] consumable = new String[0];

    /**
     * Returns true when the superclass treats the SKU as consumable or the SKU is listed in
     * consumable; with the empty array the result is the superclass's answer.
     */
    @Override
    public boolean isConsumable(String sku) {
        boolean res = super.isConsumable(sku);
        List<String> skus = new ArrayList<String>();
        Collections.addAll(skus, consumable);
        return res || skus.contains(sku);
    }

    public CIPCStub() {
        // Each new activity replaces the static reference, so getInstance returns the most
        // recently constructed one.
        stubInstance = this;
    }
    
    /**
     * Returns null until the first onResume has created the app.
     */
    public static CIPC getAppInstance() {
        return app;
    }
    
    /**
    * Getter for the application instance.
    * 
    * @return the instance of the app
    */
    @Override
    protected Object getApp() {
        return app;
    }

    /**
     * Getter for the main activity
     * 
     * @return the main activity
     */
    public static CIPCStub getInstance() {
        return stubInstance;
    }
    
    /**
    * Checks if the app is currently running, in other words between
    * onResume and onPause.
    * 
    * @return true if the app is currently running.
    */
    public static boolean isRunning() {
        // Returns false when no activity has been constructed yet, as well as between onPause and
        // the next onResume.
        return stubInstance != null && stubInstance.running;
    }
    
    private static final Object LOCK = new Object();
    private boolean running;
    /**
     * Reverses Util's xor encoding; BUILD_KEY, BUILT_BY_USER and LICENSE_KEY all pass through here
     * before use.
     */
    public String decode(String str) {
        return Util.xorDecode(str);
    }

    @Override
    public String getBase64EncodedPublicKey() {
        return decode(LICENSE_KEY);
    }
 

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // These registrations happen in onCreate, before onResume starts the display, so later
        // lookups of these native interfaces find their Android stubs.
        NativeLookup.register(NativeCodeScanner.class, NativeCodeScannerStub.class);
        NativeLookup.register(FileChooserNative.class, FileChooserNativeStub.class);

        NativeLookup.register(ParseInstallationNative.class, ParseInstallationNativeStub.class);
        NativeLookup.register(ParsePushNative.class, ParsePushNativeStub.class);

        Display.getInstance().setProperty("IncludeGPlayServices", "true");        

        GoogleImpl.init();
        
        // GoogleConnect receives activity lifecycle events from here on; onDestroy removes it
        // again.
        AndroidNativeUtil.addLifecycleListener((LifecycleListener) GoogleConnect.getInstance());
    }
    
    @Override
    protected void onResume() {
        // running is set before super.onResume, so isRunning already reports true during the rest
        // of the resume.
        running = true;
        super.onResume(); 
        // A resume that only returns from a permission prompt skips display setup and form
        // restore, and clears the flag so the next resume goes through normally.
        if (isWaitingForPermissionResult()) {
            setWaitingForPermissionResult(false);
            return;
        }
        // The display and notification channel properties are set once, on the first start; later
        // resumes only rebind the context to this activity.
        if (!Display.isInitialized()) {
            AndroidImplementation.startContext(this);
            Display.getInstance().setProperty("gcm.sender_id", "YOUR_GCM_SENDER_ID");
            Display.getInstance().setProperty("build_key", decode(BUILD_KEY));
            Display.getInstance().setProperty("package_name", PACKAGE_NAME);
            Display.getInstance().setProperty("built_by_user", decode(BUILT_BY_USER));
            Display.getInstance().setProperty("android.NotificationChannel.id", "cn1-channel");
            Display.getInstance().setProperty("android.NotificationChannel.name", "Notifications");
            Display.getInstance().setProperty("android.NotificationChannel.description", "Remote notifications");
            Display.getInstance().setProperty("android.NotificationChannel.importance", "2");
            Display.getInstance().setProperty("android.NotificationChannel.enableLights", "true");
            Display.getInstance().setProperty("android.NotificationChannel.lightColor", "-65536");
            Display.getInstance().setProperty("android.NotificationChannel.enableVibration", "false");
            Display.getInstance().setProperty("android.NotificationChannel.vibrationPattern", null);
            // If the default notification sound cannot be resolved, the exception is swallowed and
            // soundUri stays unset.
            try {
                Display.getInstance().setProperty("android.NotificationChannel.soundUri", RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION).toString());
            } catch (Exception e) {}
        } else {
            AndroidImplementation.startContext(this);
        }

        if(app == null) {
            app = new CIPC();
            // CIPC implements PushCallback, so it becomes the push callback for the
            // implementation.
            if(app instanceof PushCallback) {
                CodenameOneImplementation.setPushCallback((PushCallback)app);
            }
            if(app instanceof PushActionsProvider) {
                try {
                    AndroidImplementation.installNotificationActionCategories((PushActionsProvider)app);
                } catch(IOException err) {
                    err.printStackTrace();
                }
            }
        }
        if(app instanceof PushCallback) {
            // Pushes that arrived while the app was not running are delivered on every resume.
            AndroidImplementation.firePendingPushes((PushCallback)app, this);
        }

        
        if (app instanceof LocalNotificationCallback) {
            Intent intent = getIntent();
            if (intent!=null && intent.getExtras()!=null && intent.getExtras().containsKey("LocalNotificationID")) {
                String id = intent.getExtras().getString("LocalNotificationID");
                // The extra is removed so the same notification is not reported again when this
                // intent is seen on a later resume.
                intent.removeExtra("LocalNotificationID");
                ((LocalNotificationCallback)app).localNotificationReceived(id);
            }
        }
        final Display d = Display.getInstance();
        d.callSerially(new Runnable() {
            // Both fields are captured when the runnable is created, before currentForm is cleared
            // below. For example, after onPause saved form F, wasStopped is false and run shows F
            // again, unless the display already has a current form.
            boolean wasStopped = currentForm == null;
            Form currForm = currentForm;
            public void run() {
                Form frm = d.getCurrent();
                CIPCStub.this.run(frm == null ? currForm : frm, wasStopped);
            }
        });
        
        synchronized(LOCK) {
            // Clearing the field means a resume that follows onStop, which also clears it, sees
            // wasStopped as true.
            currentForm = null;
        }
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        synchronized(LOCK) {
            // Saving the form lets the next resume show it again instead of calling app.start.
            currentForm = Display.getInstance().getCurrent();
        }
        running = false;
    }
    
    /**
     * Static, so init and the FCM token lookup run once per process even when the activity is
     * recreated.
     */
    private static boolean firstTime = true;
    public void run(Form currentForm, final boolean wasStopped) {       
        if(firstTime) {
            firstTime = false;
            app.init(this);
            try {
                String fcmToken = FirebaseInstanceId.getInstance().getToken();
                if (fcmToken != null) {
                    // The token is stored with a "cn1-fcm-" prefix, and the same prefixed value is
                    // passed to registeredForPush.
                    Preferences.set("push_key", "cn1-fcm-" + fcmToken);
                    // This is the first time run, and we have the push token, now we can send register push
                    if( app instanceof PushCallback){
                        ((PushCallback)app).registeredForPush("cn1-fcm-" + fcmToken);
                    }

                } else {
                    // Token not available yet; try again in a couple seconds.
                    Timer timer = new Timer();
                    // Makes a single retry after 2000 ms on the UI thread; if the token is still
                    // null then, nothing further is attempted.
                    timer.schedule(new TimerTask() {

                        @Override
                        public void run() {
                            CIPCStub.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    String fcmToken = FirebaseInstanceId.getInstance().getToken();
                                    if (fcmToken != null) {
                                        Preferences.set("push_key", "cn1-fcm-" + fcmToken);
                                        if( app instanceof PushCallback){
                                            ((PushCallback)app).registeredForPush("cn1-fcm-" + fcmToken);
                                        }

                                    }
                                }
                            });
                        }

                    }, 2000);
                }
            } catch (Exception ex) {
                // The failure reaches the app with error code 0, and app.start still runs below.
                if( app instanceof PushCallback){
                    ((PushCallback)app).pushRegistrationError("Failed to register push: "+ex.getMessage(), 0);
                }
                System.out.println("Failed to get fcm token.");
                ex.printStackTrace();
            }
        } else {
            synchronized(LOCK) {
                // When the activity was only paused, the saved form is shown again, with dialogs
                // shown modeless. Pending activity results are delivered, and app.start is
                // skipped.
                if(!wasStopped) {
                    if(currentForm instanceof com.codename1.ui.Dialog) {
                        ((Dialog)currentForm).showModeless();
                    } else {
                        currentForm.show();
                    }
                    fireIntentResult();
                    setWaitingForResult(false);
                    return;
                }
            }
        }
        // Reached on the first run and whenever wasStopped is true, so CIPC.start either builds
        // the UI or shows the form its own stop saved.
        app.start();
    }

    @Override
    protected void onStop() {
        AndroidImplementation.writeServiceProperties(this);
        super.onStop();
        // While an external activity result is awaited, app.stop is skipped so the current form
        // and state stay as they are.
        if(isWaitingForResult()) { 
            return;
        }
        
        synchronized(LOCK) {
            currentForm = null;
        }
        // A one-element array serves as both the completion flag and the monitor shared by the EDT
        // runnable and this thread.
        final boolean[] complete =  new boolean[1];
        
        Display.getInstance().callSerially(new Runnable() {
            public void run() {
                app.stop();
                synchronized(complete) {
                    try {
                        complete[0] = true;
                        complete.notify();
                    } catch(Exception err) {}
                }
            }
        });
        // Waits in 500 ms steps, so a notify sent before the wait starts costs at most one step;
        // the loop ends once the runnable has set the flag after app.stop.
        while(!complete[0]) {
            synchronized(complete) {
                try {
                    complete.wait(500);
                } catch(Exception err) {}
            }
        }
        running = false;
    }
    
    @Override
    protected void onDestroy() {
        //Cleanup google connect library
        AndroidNativeUtil.removeLifecycleListener((LifecycleListener) GoogleConnect.getInstance());
        super.onDestroy();
        // app.destroy is only queued on the EDT; stopContext runs right after without waiting for
        // it.
        Display.getInstance().callSerially(new Runnable() {
            public void run() {
                app.destroy();
            }
        });
        AndroidImplementation.stopContext(this);
        running = false;
    }
    
        @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
