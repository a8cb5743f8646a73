package za.co.zalmebex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Intent;

import com.codename1.io.Preferences;
import com.codename1.ui.Display;
import com.codename1.ui.Form;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import testsupport.Screens;
import userclasses.StateMachine;
import za.co.lanrorix.LoginForm;
import za.co.lanrorix.SplashForm;

/**
 * The Android start: CIPCStub under Robolectric, with Codename One on the Android port stand-in.
 * A shadow of CIPC records the lifecycle calls, and the thread they come on, and runs them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CIPCStubTest.ShadowCIPC.class, instrumentedPackages = "za.co.zalmebex.app.CIPC")
public class CIPCStubTest {
    static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    @Implements(value = CIPC.class, isInAndroidSdk = false)
    public static class ShadowCIPC {
        @RealObject
        CIPC real;

        private static void record(String call) {
            calls.add(call + (Display.getInstance().isEdt() ? "" : " off the EDT"));
        }

        @Implementation
        protected void init(Object context) {
            record("init");
            reflector(CIPCDirect.class, real).init(context);
        }

        @Implementation
        protected void start() {
            record("start");
            reflector(CIPCDirect.class, real).start();
        }

        @Implementation
        protected void stop() {
            record("stop");
            reflector(CIPCDirect.class, real).stop();
        }

        @Implementation
        protected void registeredForPush(String deviceKey) {
            record("registeredForPush " + deviceKey);
        }
    }

    @ForType(CIPC.class)
    interface CIPCDirect {
        @Direct
        void init(Object context);

        @Direct
        void start();

        @Direct
        void stop();
    }

    private static List<String> takeCalls() {
        synchronized (calls) {
            List<String> taken = new ArrayList<String>(calls);
            calls.clear();
            return taken;
        }
    }

    /** Waits for the EDT to run what is queued before this call. */
    private static void settle() {
        Display.getInstance().callSeriallyAndWait(() -> { });
    }

    @Test
    public void theActivityStartsPausesResumesAndStopsTheApp() {
        // The manifest makes CIPCStub the app's launcher activity.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("za.co.zalmebex.app");
        assertEquals(CIPCStub.class.getName(), launch.getComponent().getClassName());
        ActivityController<CIPCStub> controller =
                Robolectric.buildActivity(CIPCStub.class, launch).create().start().resume();
        CIPCStub activity = controller.get();
        assertTrue(CIPCStub.isRunning());

        // The first resume starts the display; init, the push key and start follow on the EDT.
        assertNotNull("the splash is the first screen", Screens.waitFor(SplashForm.class, 8000));
        String pushKey = "cn1-fcm-" + FirebaseInstanceId.getInstance().getToken();
        assertEquals(pushKey, Preferences.get("push_key", null));
        assertEquals(Arrays.asList("init", "registeredForPush " + pushKey, "start"), takeCalls());
        StateMachine started = StateMachine.THIS;
        Form login = Screens.waitFor(LoginForm.class, 8000);
        assertNotNull(login);
        // each time the form is shown again, its show listeners hear of it
        AtomicInteger shown = new AtomicInteger();
        login.addShowListener(e -> shown.incrementAndGet());

        // Pause then resume shows the same form again, without a new start.
        controller.pause();
        assertFalse(CIPCStub.isRunning());
        controller.resume();
        settle();
        assertSame(login, Screens.current());
        assertEquals(1, shown.get());
        assertSame(started, StateMachine.THIS);
        assertEquals(Collections.emptyList(), takeCalls());

        // A resume that closes a permission prompt only clears the flag.
        controller.pause();
        activity.setWaitingForPermissionResult(true);
        controller.resume();
        assertFalse(activity.isWaitingForPermissionResult());

        // While it waits for an activity result, a stop leaves the app running.
        activity.setWaitingForResult(true);
        controller.pause().stop();
        settle();
        assertEquals(Collections.emptyList(), takeCalls());
        controller.restart().resume();
        settle();
        assertFalse(activity.isWaitingForResult());
        assertSame(login, Screens.current());
        assertEquals(2, shown.get());

        // Stop runs CIPC.stop on the EDT; the start after it shows the form that stop saved.
        controller.pause().stop();
        assertEquals(Arrays.asList("stop"), takeCalls());
        controller.restart().resume();
        settle();
        assertEquals(Arrays.asList("start"), takeCalls());
        assertSame(login, Screens.current());
        assertEquals(3, shown.get());
        assertSame(started, StateMachine.THIS);
    }
}
