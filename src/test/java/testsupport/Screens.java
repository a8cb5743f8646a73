package testsupport;

import com.codename1.ui.Display;
import com.codename1.ui.Form;

/**
 * Starts Codename One's JavaSE port once per test JVM (it needs a display: run under xvfb-run)
 * and reads what is on screen.
 */
public class Screens {
    public static synchronized void display() {
        if (!Display.isInitialized()) {
            Display.init(null);
        }
    }

    public static Form current() {
        Form[] f = new Form[1];
        Display.getInstance().callSeriallyAndWait(() -> f[0] = Display.getInstance().getCurrent());
        return f[0];
    }

    /** Waits until a form of the given class is current, or returns null after timeoutMs. */
    public static <T extends Form> T waitFor(Class<T> type, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            Form f = current();
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return null;
    }
}
