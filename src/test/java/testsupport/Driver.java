package testsupport;

import com.codename1.components.InfiniteProgress;
import com.codename1.ui.Button;
import com.codename1.ui.Component;
import com.codename1.ui.Container;
import com.codename1.ui.Dialog;
import com.codename1.ui.Display;
import com.codename1.ui.Form;
import com.codename1.ui.TextArea;
import com.codename1.ui.TextField;
import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.events.ActionListener;
import com.codename1.ui.spinner.Picker;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Drives forms as a user does: runs an action on the EDT and answers each dialog it opens by
 * pressing a button: the one labelled with the given answer, else Ok or Yes, else the first.
 */
public class Driver {
    static {
        // AWT's own file dialog, whose parts chooseFile can reach, rather than GTK's.
        System.setProperty("sun.awt.disableGtkFileDialogs", "true");
    }

    /** Runs the action on the EDT; returns the dialogs shown meanwhile as "title: text". */
    public static List<String> run(String answer, Runnable action) {
        List<String> shown = new ArrayList<>();
        boolean[] done = {false};
        Display.getInstance().callSerially(() -> {
            try {
                action.run();
            } finally {
                done[0] = true;
            }
        });
        long end = System.currentTimeMillis() + 20000;
        int quiet = 0;
        while (quiet < 5 && System.currentTimeMillis() < end) {
            pause(100);
            Form f = Screens.current();
            if (f instanceof Dialog && all(root(f), InfiniteProgress.class).isEmpty()) {
                Dialog d = (Dialog) f;
                List<Button> buttons = all(root(d), Button.class);
                Button press = buttons.isEmpty() ? null : buttons.get(0);
                StringBuilder text = new StringBuilder(d.getTitle() + ":");
                for (TextArea t : all(root(d), TextArea.class)) {
                    text.append(' ').append(t.getText());
                }
                for (Button b : buttons) {
                    press = answer.equals(b.getText()) || answer.isEmpty() && List.of("Ok", "Yes", "OK").contains(b.getText()) ? b : press;
                }
                shown.add(text.toString());
                Button p = press;
                Display.getInstance().callSeriallyAndWait(() -> {
                    if (p != null) {
                        p.pressed();
                        p.released();
                    } else {
                        d.dispose();
                    }
                });
                quiet = 0;
            } else {
                quiet = done[0] && !(f instanceof Dialog) && !Display.getInstance().isInTransition() ? quiet + 1 : 0;
            }
        }
        return shown;
    }

    public static List<String> run(Runnable action) {
        return run("", action);
    }

    /** Presses the button with this text on the current form, the nth such (from 0). */
    public static List<String> click(String text, int nth) {
        return click(text, nth, "");
    }

    /** Presses the button as click does, answering each dialog with the button of this text. */
    public static List<String> click(String text, int nth, String answer) {
        return run(answer, () -> {
            List<Button> found = new ArrayList<>();
            for (Button b : all(root(current()), Button.class)) {
                if (text.equals(b.getText())) {
                    found.add(b);
                }
            }
            if (found.size() <= nth) {
                throw new AssertionError("No button " + text + " on " + current());
            }
            found.get(nth).pressed();
            found.get(nth).released();
        });
    }

    public static List<String> click(String text) {
        return click(text, 0);
    }

    /** Types into the nth text field of the current form. */
    public static void type(int nth, String text) {
        run(() -> all(root(current()), TextField.class).get(nth).setText(text));
    }

    /** Picks an entry of the nth picker of the current form, as its user does. */
    public static List<String> pick(int nth, Object entry) {
        return run(() -> {
            Picker p = all(root(current()), Picker.class).get(nth);
            if (entry instanceof Date) {
                p.setDate((Date) entry);
            } else {
                p.setSelectedStringIndex((Integer) entry);
            }
            for (Object l : p.getListeners() == null ? List.of() : new ArrayList<>(p.getListeners())) {
                ((ActionListener) l).actionPerformed(new ActionEvent(p));
            }
        });
    }

    /** Taps the card holding the label with this text, through the card's covering button. */
    public static List<String> tap(String label) {
        return tap(label, "");
    }

    /** The same, answering its dialogs with the button of this text. */
    public static List<String> tap(String label, String answer) {
        return run(answer, () -> {
            for (com.codename1.ui.Label l : all(root(current()), com.codename1.ui.Label.class)) {
                for (Container c = l.getParent(); l.getText().equals(label) && c != null; c = c.getParent()) {
                    for (int i = -1; i < c.getComponentCount(); i++) {
                        Component b = i < 0 ? c.getLeadComponent() : c.getComponentAt(i);
                        if (b instanceof Button) {
                            ((Button) b).pressed();
                            ((Button) b).released();
                            return;
                        }
                    }
                }
            }
            throw new AssertionError("No card " + label + " on " + current() + " " + text());
        });
    }

    /** Picks the file in the desktop's file dialog that the app has opened, as a user does. */
    public static void chooseFile(java.io.File file) {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; pause(100)) {
            for (java.awt.Window w : java.awt.Window.getWindows()) {
                if (w instanceof java.awt.FileDialog && w.isVisible()) {
                    java.awt.EventQueue.invokeLater(() -> {
                        List<java.awt.Component> parts = awt((java.awt.Container) w);
                        for (java.awt.Component c : parts) {
                            if (c instanceof java.awt.TextField) {
                                ((java.awt.TextField) c).setText(file.getAbsolutePath());
                            }
                        }
                        for (java.awt.Component c : parts) {
                            if (c instanceof java.awt.Button && "OK".equals(((java.awt.Button) c).getLabel())) {
                                c.dispatchEvent(new java.awt.event.ActionEvent(c, java.awt.event.ActionEvent.ACTION_PERFORMED, "OK"));
                            }
                        }
                    });
                    return;
                }
            }
        }
        throw new AssertionError("No file dialog");
    }

    private static List<java.awt.Component> awt(java.awt.Container c) {
        List<java.awt.Component> all = new ArrayList<>();
        for (java.awt.Component x : c.getComponents()) {
            all.add(x);
            if (x instanceof java.awt.Container) {
                all.addAll(awt((java.awt.Container) x));
            }
        }
        return all;
    }

    /** The current form, read on the EDT. */
    public static Form current() {
        return Display.getInstance().isEdt() ? Display.getInstance().getCurrent() : Screens.current();
    }

    public static Container root(Form f) {
        return f instanceof Dialog ? ((Dialog) f).getDialogComponent() : f.getContentPane();
    }

    public static <T> List<T> all(Container root, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (int i = 0; i < root.getComponentCount(); i++) {
            Component c = root.getComponentAt(i);
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            }
            if (c instanceof Container) {
                found.addAll(all((Container) c, type));
            }
        }
        return found;
    }

    /** The text of every label and text area on the current form, one a line. */
    public static String text() {
        StringBuilder text = new StringBuilder();
        for (com.codename1.ui.Label l : all(root(current()), com.codename1.ui.Label.class)) {
            text.append(l.getText()).append('\n');
        }
        for (TextArea t : all(root(current()), TextArea.class)) {
            text.append(t.getText()).append('\n');
        }
        return text.toString();
    }

    public static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
