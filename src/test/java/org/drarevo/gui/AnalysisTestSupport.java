package org.drarevo.gui;

import java.awt.Component;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import org.drarevo.util.WordFilterConst;

/**
 * Test helper for the analysis menu, the file analysis and the query form: clicks menu items, fills the
 * analysis configuration and reads the output tab (OrganiserTestSupport answers the dialogs).
 */
public class AnalysisTestSupport {

    /** Clicks the menu item (at any depth of the menu bar) with this text, on the Swing thread. */
    public static void menu(final FilterAppJFrame app, final String text) throws Exception {
        OrganiserTestSupport.click(menuItem(app, text, JMenuItem.class));
    }

    /** The menu item of the type (at any depth of the menu bar) with this text. */
    public static JMenuItem menuItem(FilterAppJFrame app, String text, Class<? extends JMenuItem> type) {
        // Breadth-first over the menu bar, so a shallower item wins over a deeper one with the
        // same text.
        LinkedList<Component> items = new LinkedList<Component>();
        for (int i = 0; i < app.getJMenuBar().getMenuCount(); i++) {
            items.add(app.getJMenuBar().getMenu(i));
        }
        while (!items.isEmpty()) {
            Component c = items.removeFirst();
            // The type check lets a radio item and a plain item share a text, such as an analysis
            // type and an option.
            if (type.isInstance(c) && text.equals(((JMenuItem) c).getText())) {
                return (JMenuItem) c;
            }
            // Separators and other non-menu components are dequeued and dropped.
            if (c instanceof JMenu) {
                Collections.addAll(items, ((JMenu) c).getMenuComponents());
            }
        }
        // A missing item fails the test at once rather than clicking nothing.
        throw new IllegalArgumentException("no menu item " + text);
    }

    /** Chooses the analysis type and ticks exactly the given options. */
    public static void analysisType(FilterAppJFrame app, String type, String... options) throws Exception {
        // The type is clicked first; the options are then set afterwards, so the type's own
        // handling cannot overwrite them.
        OrganiserTestSupport.click(menuItem(app, type, JRadioButtonMenuItem.class));
        List<String> chosen = java.util.Arrays.asList(options);
        JMenu optionsMenu = OrganiserTestSupport.field(app, "jMenuAnalysisOptions");
        // setSelected only changes the tick and fires no action listener. The options menu must
        // hold menu items only, or the cast fails.
        for (Component c : optionsMenu.getMenuComponents()) {
            ((JMenuItem) c).setSelected(chosen.contains(((JMenuItem) c).getText()));
        }
    }

    /** Fills the analysis configuration form (popular terms, min and max sequence, sequence count, word length). */
    public static void configure(FilterAppJFrame app, final String... values) throws Exception {
        menu(app, "Configure Analysis");
        final AnalysisConfigFrame form = OrganiserTestSupport.window(AnalysisConfigFrame.class);
        // Values fill these fields in order; fewer values leave the later fields as they are, and
        // more than five overrun the array.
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
        // Adding applies the form; the analysis reads its values only after this.
        OrganiserTestSupport.click(form, "jButtonAdd");
    }

    /** The output tab, one line per row. */
    public static String output(FilterAppJFrame app) throws Exception {
        // Only the first column is read; an empty table gives "".
        DefaultTableModel model = OrganiserTestSupport.field(app, "outputTableModel");
        String text = "";
        for (Object row : model.getDataVector()) {
            text += ((Vector) row).get(0) + "\n";
        }
        return text;
    }

    /** Writes a text file under the program's files folder and returns it. */
    public static File textFile(String name, String text) throws Exception {
        // The name may hold folders under the files root; they are created, and an existing file
        // is overwritten.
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
