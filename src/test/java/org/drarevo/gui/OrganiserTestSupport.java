package org.drarevo.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Test helper for the Organiser windows: runs code on the Swing thread, reaches the forms' private
 * members, and answers the option-pane, file-chooser and colour-chooser dialogs they pop up, noting their messages.
 */
public class OrganiserTestSupport {

    /** Messages of the dialogs answered, oldest first. */
    public static final List<String> messages = Collections.synchronizedList(new ArrayList<String>());
    /** Answers for the coming dialogs: a button text, a text to type, a file path (or File[]) for a file chooser, or a Color. */
    private static final LinkedList<Object> answers = new LinkedList<Object>();
    /**
     * Started by the first call to answer() and never stopped. It polls the open dialogs every 40
     * ms.
     */
    private static Thread answerer;

    /** Queues answers; a dialog with no queued answer gets "OK" or "Yes". */
    public static synchronized void answer(Object... texts) {
        Collections.addAll(answers, texts);
        if (answerer == null) {
            answerer = new Thread(new Runnable() {
                public void run() {
                    while (true) {
                        // Any error in one poll is swallowed so the loop keeps running for later
                        // dialogs.
                        try {
                            Thread.sleep(40);
                            answerOpenDialogs();
                        } catch (Exception e) {
                        }
                    }
                }
            });
            // Daemon, so it does not keep the JVM alive after the tests end.
            answerer.setDaemon(true);
            answerer.start();
        }
    }

    /** Selects the item of the combo box on the Swing thread. */
    public static void select(final JComboBox combo, final Object item) throws Exception {
        onEdt(new Callable<Object>() {
            public Object call() {
                combo.setSelectedItem(item);
                return null;
            }
        });
    }

    /** Forgets the answers not used and the messages noted. */
    public static synchronized void forget() {
        answers.clear();
        messages.clear();
    }

    /**
     * Null means no queued answer, which gets the default buttons.
     */
    private static synchronized Object nextAnswer() {
        return answers.isEmpty() ? null : answers.removeFirst();
    }

    private static void answerOpenDialogs() throws Exception {
        for (final Window w : Window.getWindows()) {
            // The window name records progress: unnamed, then "seen", then "answered". Answered
            // dialogs are skipped even while still showing.
            if (!(w instanceof JDialog) || !w.isShowing() || "answered".equals(w.getName())) {
                continue;
            }
            final JOptionPane pane = find(w, JOptionPane.class);
            final JFileChooser chooser = find(w, JFileChooser.class);
            final JColorChooser colours = find(w, JColorChooser.class);
            // Dialogs with none of these, such as the program's own forms, are left alone.
            if (pane == null && chooser == null && colours == null) {
                continue;
            }
            // answered only once seen showing on an earlier poll: JOptionPane resets its value when shown
            if (!"seen".equals(w.getName())) {
                w.setName("seen");
                continue;
            }
            w.setName("answered");
            // Answered on the Swing thread. A modal dialog keeps the event queue running, so this
            // runs while it is up.
            EventQueue.invokeLater(new Runnable() {
                public void run() {
                    // taken here, so that settle() sees the answers used up only once they are given
                    Object answer = nextAnswer();
                    if (colours != null) {
                        // The queued answer must be a Color here.
                        colours.setColor((Color) answer);
                        clickButton(w, "OK");
                        return;
                    }
                    if (chooser != null) {
                        // Noted so a test can see that a file chooser came up.
                        messages.add("file chooser");
                        if (answer == null) {
                            chooser.cancelSelection();
                        } else if (answer instanceof File[]) {
                            // Sets both, so single-selection and multi-selection choosers each get
                            // the first file.
                            chooser.setSelectedFiles((File[]) answer);
                            chooser.setSelectedFile(((File[]) answer)[0]);
                            chooser.approveSelection();
                        } else {
                            chooser.setSelectedFile(new File((String) answer));
                            chooser.approveSelection();
                        }
                        return;
                    }
                    Object message = pane.getMessage();
                    // When the message is a component, its first text component's text is noted.
                    messages.add(message instanceof Component ? textOf((Component) message) : String.valueOf(message));
                    JTextField input = pane.getWantsInput() ? find(pane, JTextField.class) : null;
                    javax.swing.JComboBox choice = pane.getWantsInput() ? find(pane, javax.swing.JComboBox.class) : null;
                    if (input != null) {
                        input.setText((String) answer);
                    } else if (choice != null) {
                        choice.setSelectedItem(answer);
                    }
                    // For an input dialog the answer is the value, so the default buttons are
                    // used. When no button matches, the dialog is disposed so the test is not left
                    // hanging.
                    String buttonText = (answer == null || pane.getWantsInput()) ? null : (String) answer;
                    if (!(buttonText != null ? clickButton(pane, buttonText) : clickButton(pane, "OK") || clickButton(pane, "Yes"))) {
                        w.dispose();
                    }
                }
            });
        }
    }

    /** Clicks the button with this text inside the container; false if there is none. */
    private static boolean clickButton(Component root, String text) {
        // The first match in depth-first order.
        for (AbstractButton b : findAll(root, AbstractButton.class)) {
            if (text.equals(b.getText())) {
                b.doClick();
                return true;
            }
        }
        return false;
    }

    private static String textOf(Component c) {
        javax.swing.text.JTextComponent text = c instanceof javax.swing.text.JTextComponent
                ? (javax.swing.text.JTextComponent) c : find(c, javax.swing.text.JTextComponent.class);
        // Without a text component, the component's toString is noted.
        return text == null ? String.valueOf(c) : text.getText();
    }

    /** The first component of the type inside the container (or the container itself). */
    public static <T> T find(Component root, Class<T> type) {
        List<T> all = findAll(root, type);
        return all.isEmpty() ? null : all.get(0);
    }

    /**
     * Depth-first, with the container itself first.
     */
    public static <T> List<T> findAll(Component root, Class<T> type) {
        List<T> found = new ArrayList<T>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof Container) {
            for (Component c : ((Container) root).getComponents()) {
                found.addAll(findAll(c, type));
            }
        }
        return found;
    }

    /** The showing window of the type, or null. */
    public static <T> T window(Class<T> type) {
        // The first match in Window.getWindows order.
        for (Window w : Window.getWindows()) {
            if (type.isInstance(w) && w.isShowing()) {
                return type.cast(w);
            }
        }
        return null;
    }

    /** Runs the call on the Swing thread and hands back its result. */
    public static <T> T onEdt(final Callable<T> call) throws Exception {
        // Slot 0 holds the result and slot 1 what was thrown. The throwable is rethrown on the
        // calling thread, so a failure on the Swing thread fails the test.
        final Object[] result = new Object[2];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    result[0] = call.call();
                } catch (Throwable t) {
                    result[1] = t;
                }
            }
        });
        if (result[1] instanceof Exception) {
            throw (Exception) result[1];
        }
        if (result[1] instanceof Error) {
            throw (Error) result[1];
        }
        @SuppressWarnings("unchecked")
        T t = (T) result[0];
        return t;
    }

    /** Calls the object's method (private too) with the arguments on the Swing thread. */
    public static Object call(final Object target, final String name, final Object... args) throws Exception {
        return onEdt(new Callable<Object>() {
            public Object call() throws Exception {
                // Searches superclasses too. The first method in declaration order with the name,
                // argument count and fitting types wins.
                for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
                    for (Method m : c.getDeclaredMethods()) {
                        if (m.getName().equals(name) && m.getParameterTypes().length == args.length && fits(m, args)) {
                            m.setAccessible(true);
                            return m.invoke(target, args);
                        }
                    }
                }
                throw new NoSuchMethodException(name);
            }
        });
    }

    private static boolean fits(Method m, Object[] args) {
        Class<?>[] types = m.getParameterTypes();
        for (int i = 0; i < args.length; i++) {
            // Null fits any parameter. Primitive parameters are not checked here; invoke unboxes
            // the argument or throws IllegalArgumentException.
            if (args[i] != null && !types[i].isPrimitive() && !types[i].isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    /** The object's field (private too). */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object target, String name) throws Exception {
        // A field in a subclass hides a superclass field of the same name.
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(target);
            } catch (NoSuchFieldException e) {
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** Clicks the form's button (by field name) on the Swing thread. */
    public static void click(Object form, String buttonField) throws Exception {
        click((AbstractButton) field(form, buttonField));
    }

    /** Clicks the button on the Swing thread. */
    public static void click(final AbstractButton b) throws Exception {
        onEdt(new Callable<Object>() {
            public Object call() {
                b.doClick();
                return null;
            }
        });
    }

    /** Starts the program as a new user (no ~/tffData/org) and opens the Organiser from the start dialog. */
    public static OrganiserJFrame openOrganiserAsNewUser() throws Exception {
        // Removes the Organiser's data folder so the start finds no earlier data.
        deleteTree(new File(org.drarevo.util.WordFilterConst.ORGHOME));
        return restart(false);
    }

    /**
     * Closes every window and starts the program again, opening the Organiser with the start dialog's
     * Organiser button, or from the main window's toolbar button.
     */
    public static OrganiserJFrame restart(final boolean fromMainWindow) throws Exception {
        TextfloStart.closeAll();
        // Makes sure the answerer is running before the start, so dialogs opening during it get
        // the default answers.
        answer();
        final FilterAppJFrame main = TextfloStart.start();
        return onEdt(new Callable<OrganiserJFrame>() {
            public OrganiserJFrame call() throws Exception {
                if (fromMainWindow) {
                    main.setVisible(true);
                    find(main, OrganiserButton.class).doClick();
                } else {
                    ((AbstractButton) field(TextfloStart.startMenu, "jButtonOrganiser")).doClick();
                }
                return main.getOrganiser();
            }
        });
    }

    public static void deleteTree(File file) {
        // Null for a plain file or a missing path, so those are just deleted. Children go first
        // because File.delete fails on a non-empty directory. The result is not checked.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }

    /** Waits until the queued answers are used up and the Swing events have run. */
    public static void settle() throws Exception {
        // Waits at most 100 × 50 ms = 5 s. If answers are still queued after that, it goes on
        // without failing.
        for (int i = 0; i < 100; i++) {
            synchronized (OrganiserTestSupport.class) {
                if (answers.isEmpty()) {
                    break;
                }
            }
            Thread.sleep(50);
        }
        // An empty call on the Swing thread returns only once the events queued before it have
        // run.
        onEdt(new Callable<Object>() {
            public Object call() {
                return null;
            }
        });
    }
}
