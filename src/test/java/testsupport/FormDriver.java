package testsupport;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import com.codename1.ui.Button;
import com.codename1.ui.Component;
import com.codename1.ui.Container;
import com.codename1.ui.Dialog;
import com.codename1.ui.Display;
import com.codename1.ui.Form;
import com.codename1.ui.Label;
import com.codename1.ui.List;
import com.codename1.ui.TextArea;
import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.events.ActionListener;
import com.codename1.ui.spinner.Picker;
import com.parse4cn1.Parse;
import com.parse4cn1.ParseException;
import com.parse4cn1.ParseUser;

import java.io.ByteArrayOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.function.Predicate;
import java.util.function.Supplier;

import formfactory.FormNavigator;
import userclasses.StateMachine;
import za.co.lanrorix.LoginForm;
import za.co.zalmebex.app.CIPC;

/**
 * Drives the booking screens as a user would: starts the app against the tests' Parse Server,
 * taps, picks and types on the EDT, and waits for forms and dialogs.
 */
public class FormDriver {
    static final long WAIT = 15000;
    /** What the JavaSE port printed since start(): its sendSMS prints "sending sms to <number>". */
    public static final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private static boolean teed;

    /** The app started as the program does, no manager signed in, and the login screen shown. */
    public static LoginForm start() {
        Screens.display();
        if (System.getProperty("parse.url") == null) {
            System.setProperty("parse.url", ParseAdmin.URL);
        }
        if (!teed) {
            teed = true;
            System.setOut(new PrintStream(new Tee(System.out), true));
        }
        CIPC app = new CIPC();
        edt(() -> {
            app.init(null);
            if (StateMachine.THIS == null) {
                app.start();
            }
            try {
                if (ParseUser.getCurrent() != null) {
                    ParseUser.getCurrent().logout();
                }
            } catch (ParseException e) {
                throw new IllegalStateException(e);
            }
            FormNavigator.login(true);
        });
        printed.reset();
        return form(LoginForm.class);
    }

    public static <T extends Form> T form(Class<T> type) {
        T form = Screens.waitFor(type, WAIT);
        assertNotNull("no " + type.getSimpleName(), form);
        return form;
    }

    /** The first component of the type on screen (form or dialog) that passes the test. */
    public static <T extends Component> T find(Class<T> type, Predicate<T> test) {
        return await(() -> {
            java.util.List<T> found = new ArrayList<>();
            edt(() -> collect(Display.getInstance().getCurrent(), type, test, found));
            return found.isEmpty() ? null : found.get(0);
        }, "no " + type.getSimpleName() + " on " + Screens.current());
    }

    /** All components of the type on screen, in layout order. */
    public static <T extends Component> java.util.List<T> all(Class<T> type) {
        find(type, c -> true);
        java.util.List<T> found = new ArrayList<>();
        edt(() -> collect(Display.getInstance().getCurrent(), type, c -> true, found));
        return found;
    }

    public static Button button(String text) {
        return find(Button.class, b -> text.equals(b.getText()));
    }

    /** A tap on a button, or on a lead container such as a MultiButton. */
    public static void tap(Component c) {
        Component target = c instanceof Container && ((Container) c).getLeadComponent() != null ? ((Container) c).getLeadComponent() : c;
        Display.getInstance().callSerially(() -> {
            ((Button) target).pressed();
            ((Button) target).released();
        });
    }

    public static void tap(String buttonText) {
        tap(button(buttonText));
    }

    /** A value picked in a Picker (a Date or a string index) or a ComboBox (an index). */
    public static void pick(Component c, Object value) {
        Display.getInstance().callSerially(() -> {
            if (c instanceof Picker && value instanceof java.util.Date) {
                ((Picker) c).setDate((java.util.Date) value);
            } else if (c instanceof Picker) {
                ((Picker) c).setSelectedStringIndex((Integer) value);
            } else {
                ((List<?>) c).setSelectedIndex((Integer) value);
            }
            Collection<?> listeners = c instanceof Button ? ((Button) c).getListeners() : ((List<?>) c).getListeners();
            for (Object l : new ArrayList<>(listeners)) {
                // the component's own listeners would open its pop-up; the app's get the pick
                if (!l.getClass().getName().startsWith("com.codename1.")) {
                    ((ActionListener) l).actionPerformed(new ActionEvent(c));
                }
            }
        });
    }

    /** Runs the steps with the app's Parse client at a closed port, as with no network. */
    public static void offline(Runnable steps) {
        Parse.initialize("http://127.0.0.1:9/parse", "YOUR_PARSE_APP_ID", "YOUR_PARSE_REST_API_KEY");
        try {
            steps.run();
        } finally {
            Parse.initialize(ParseAdmin.URL, "YOUR_PARSE_APP_ID", "YOUR_PARSE_REST_API_KEY");
        }
    }

    public static void type(TextArea field, String text) {
        edt(() -> field.setText(text));
    }

    /** Waits for a dialog showing the text and returns all its text. */
    public static String dialog(String text) {
        return await(() -> {
            String[] shown = new String[1];
            edt(() -> {
                Form f = Display.getInstance().getCurrent();
                shown[0] = f instanceof Dialog && text(f).contains(text) ? text(f) : null;
            });
            return shown[0];
        }, "no dialog with \"" + text + "\" but " + Screens.current());
    }

    /** Waits for the dialog showing the text and taps its button. */
    public static void answer(String text, String buttonText) {
        dialog(text);
        tap(buttonText);
        await(() -> Screens.current() instanceof Dialog && text(Screens.current()).contains(text) ? null : true, "dialog stays");
    }

    /** All the text a container shows, its labels, fields and buttons. */
    public static String text(Container c) {
        StringBuilder s = new StringBuilder(c instanceof Form ? ((Form) c).getTitle() + "\n" : "");
        for (Component child : c) {
            if (child instanceof Label) {
                s.append(((Label) child).getText()).append('\n');
            } else if (child instanceof TextArea) {
                s.append(((TextArea) child).getText()).append('\n');
            } else if (child instanceof Container) {
                s.append(text((Container) child));
            }
        }
        return s.toString();
    }

    /** Disposes of what a failed test may have left open. */
    public static void closeDialogs() {
        for (int i = 0; i < 5 && Display.isInitialized() && Screens.current() instanceof Dialog; i++) {
            edt(() -> ((Dialog) Display.getInstance().getCurrent()).dispose());
        }
    }

    public static <T> T await(Supplier<T> value, String failure) {
        long end = System.currentTimeMillis() + WAIT;
        while (System.currentTimeMillis() < end) {
            T v = value.get();
            if (v != null) {
                return v;
            }
            pause(100);
        }
        fail(failure);
        return null;
    }

    public static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public static void edt(Runnable r) {
        Display.getInstance().callSeriallyAndWait(r);
    }

    private static <T extends Component> void collect(Component c, Class<T> type, Predicate<T> test, java.util.List<T> found) {
        if (type.isInstance(c) && test.test(type.cast(c))) {
            found.add(type.cast(c));
        }
        if (c instanceof Container) {
            for (Component child : (Container) c) {
                collect(child, type, test, found);
            }
        }
    }

    /** Keeps what is printed, for the SMS the JavaSE port only prints. */
    static class Tee extends FilterOutputStream {
        Tee(OutputStream to) {
            super(to);
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            out.write(b, off, len);
            synchronized (printed) {
                printed.write(b, off, len);
            }
        }

        @Override
        public void write(int b) throws IOException {
            write(new byte[] {(byte) b}, 0, 1);
        }
    }
}
