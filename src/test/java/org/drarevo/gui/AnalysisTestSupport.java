package org.drarevo.gui;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import org.drarevo.util.WordFilterConst;

/**
 * Test helper for the analysis menu, the file analysis and the query form: clicks menu items, fills the
 * analysis configuration, reads the output tab, and answers the dialogs the windows pop up (noting messages).
 */
public class AnalysisTestSupport {

    /** Messages of the option panes answered, oldest first. */
    public static final List<String> messages = Collections.synchronizedList(new ArrayList<String>());
    /** Answers for the coming dialogs: File[] (or null to cancel) for a file chooser, a String to type or pick. */
    private static final LinkedList<Object> answers = new LinkedList<Object>();
    private static Thread answerer;

    /** Queues answers; an option pane with no queued answer gets "OK" or "Yes". */
    public static synchronized void answer(Object... texts) {
        Collections.addAll(answers, texts);
        if (answerer == null) {
            answerer = new Thread(new Runnable() {
                public void run() {
                    while (true) {
                        try {
                            Thread.sleep(40);
                            answerDialogs();
                        } catch (Exception e) {
                        }
                    }
                }
            });
            answerer.setDaemon(true);
            answerer.start();
        }
    }

    /** Forgets the answers not used and the messages noted. */
    public static synchronized void forget() {
        answers.clear();
        messages.clear();
    }

    private static synchronized Object nextAnswer() {
        return answers.isEmpty() ? null : answers.removeFirst();
    }

    private static void answerDialogs() {
        for (final Window w : Window.getWindows()) {
            if (!(w instanceof JDialog) || !w.isShowing() || "answered".equals(w.getName())) {
                continue;
            }
            final JOptionPane pane = OrganiserTestSupport.find(w, JOptionPane.class);
            final JFileChooser chooser = OrganiserTestSupport.find(w, JFileChooser.class);
            if (pane == null && chooser == null) {
                continue;
            }
            w.setName("answered");
            final Object answer = nextAnswer();
            EventQueue.invokeLater(new Runnable() {
                public void run() {
                    if (chooser != null) {
                        if (answer == null) {
                            chooser.cancelSelection();
                        } else {
                            chooser.setSelectedFiles((File[]) answer);
                            chooser.setSelectedFile(((File[]) answer)[0]);
                            chooser.approveSelection();
                        }
                        return;
                    }
                    messages.add(String.valueOf(pane.getMessage()));
                    JTextField input = OrganiserTestSupport.find(pane, JTextField.class);
                    JComboBox choice = OrganiserTestSupport.find(pane, JComboBox.class);
                    if (input != null && answer != null) {
                        input.setText((String) answer);
                    } else if (choice != null && answer != null) {
                        choice.setSelectedItem(answer);
                    }
                    for (AbstractButton b : OrganiserTestSupport.findAll(pane, AbstractButton.class)) {
                        if ("OK".equals(b.getText()) || "Yes".equals(b.getText())) {
                            b.doClick();
                            return;
                        }
                    }
                    w.dispose();
                }
            });
        }
    }

    /** Clicks the menu item (at any depth of the menu bar) with this text, on the Swing thread. */
    public static void menu(final FilterAppJFrame app, final String text) throws Exception {
        click(menuItem(app, text, JMenuItem.class));
    }

    private static void click(final JMenuItem item) throws Exception {
        OrganiserTestSupport.onEdt(new Callable<Object>() {
            public Object call() {
                item.doClick(0);
                return null;
            }
        });
    }

    /** The menu item of the type (at any depth of the menu bar) with this text. */
    public static JMenuItem menuItem(FilterAppJFrame app, String text, Class<? extends JMenuItem> type) {
        LinkedList<Component> items = new LinkedList<Component>();
        for (int i = 0; i < app.getJMenuBar().getMenuCount(); i++) {
            items.add(app.getJMenuBar().getMenu(i));
        }
        while (!items.isEmpty()) {
            Component c = items.removeFirst();
            if (type.isInstance(c) && text.equals(((JMenuItem) c).getText())) {
                return (JMenuItem) c;
            }
            if (c instanceof JMenu) {
                Collections.addAll(items, ((JMenu) c).getMenuComponents());
            }
        }
        throw new IllegalArgumentException("no menu item " + text);
    }

    /** Chooses the analysis type and ticks exactly the given options. */
    public static void analysisType(FilterAppJFrame app, String type, String... options) throws Exception {
        click(menuItem(app, type, JRadioButtonMenuItem.class));
        List<String> chosen = java.util.Arrays.asList(options);
        JMenu optionsMenu = OrganiserTestSupport.field(app, "jMenuAnalysisOptions");
        for (Component c : optionsMenu.getMenuComponents()) {
            ((JMenuItem) c).setSelected(chosen.contains(((JMenuItem) c).getText()));
        }
    }

    /** Fills the analysis configuration form (popular terms, min and max sequence, sequence count, word length). */
    public static void configure(FilterAppJFrame app, final String... values) throws Exception {
        menu(app, "Configure Analysis");
        final AnalysisConfigFrame form = OrganiserTestSupport.window(AnalysisConfigFrame.class);
        final String[] fields = {"jTextFieldPopularWords", "jTextFieldMinNesting", "jTextFieldMaxNesting",
                "jTextFieldSequenceNumber", "jTextFieldMinWordLength"};
        OrganiserTestSupport.onEdt(new Callable<Object>() {
            public Object call() throws Exception {
                for (int i = 0; i < values.length; i++) {
                    ((JTextField) OrganiserTestSupport.field(form, fields[i])).setText(values[i]);
                }
                return null;
            }
        });
        OrganiserTestSupport.click(form, "jButtonAdd");
    }

    /** The output tab, one line per row. */
    public static String output(FilterAppJFrame app) throws Exception {
        DefaultTableModel model = OrganiserTestSupport.field(app, "outputTableModel");
        String text = "";
        for (Object row : model.getDataVector()) {
            text += ((Vector) row).get(0) + "\n";
        }
        return text;
    }

    /** Writes a text file under the program's files folder and returns it. */
    public static File textFile(String name, String text) throws Exception {
        File file = new File(WordFilterConst.FILESROOT, name);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(text.getBytes("UTF-8"));
        out.close();
        return file;
    }

    /** Loads the text file into the main window, as the "Text" choice of the load dialog does. */
    public static void load(final FilterAppJFrame app, final File file) throws Exception {
        OrganiserTestSupport.onEdt(new Callable<Object>() {
            public Object call() {
                app.setFilePathTextField(file.getPath());
                app.loadFile(false, false, false);
                return null;
            }
        });
    }
}
