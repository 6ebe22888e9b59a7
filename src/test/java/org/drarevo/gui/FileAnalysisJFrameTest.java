/*
 * Tests the File Analysis window that the main window's toolbar opens: its list of recently loaded
 * files and its list of repeated lines. Each test starts the program, writes text files under the
 * program's files folder and loads them. It then opens the window and presses its buttons, with
 * each dialog answered ahead of time through OrganiserTestSupport.answer. After each test every
 * window is closed and the shared test state is reset by forget.
 */
package org.drarevo.gui;

import static org.drarevo.gui.OrganiserTestSupport.answer;
import static org.drarevo.gui.AnalysisTestSupport.load;
import static org.drarevo.gui.OrganiserTestSupport.messages;
import static org.drarevo.gui.AnalysisTestSupport.output;
import static org.drarevo.gui.AnalysisTestSupport.textFile;
import static org.drarevo.gui.OrganiserTestSupport.click;
import static org.drarevo.gui.OrganiserTestSupport.field;
import static org.drarevo.gui.OrganiserTestSupport.find;
import static org.drarevo.gui.OrganiserTestSupport.onEdt;
import static org.drarevo.gui.OrganiserTestSupport.window;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.Callable;

import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListModel;

import org.drarevo.util.WordFilterConst;
import org.junit.After;
import org.junit.Test;

/** The File Analysis window opened from the main window's toolbar: recent files, and repeated lines. */
public class FileAnalysisJFrameTest {

    /**
     * Runs after each test, so each test starts the program again with no answers left over.
     */
    @After
    public void close() throws Exception {
        TextfloStart.closeAll();
        OrganiserTestSupport.forget();
    }

    /**
     * The toolbar click and the window lookup run in one Swing-thread call, so the window is
     * searched for only after doClick has returned.
     */
    private static FileAnalysisJFrame open(final FilterAppJFrame app) throws Exception {
        return onEdt(new Callable<FileAnalysisJFrame>() {
            public FileAnalysisJFrame call() {
                find(app, FileAnalysisButton.class).doClick();
                return window(FileAnalysisJFrame.class);
            }
        });
    }

    /**
     * Copies the model into an array so it can be compared with assertArrayEquals or searched
     * through Arrays.asList.
     */
    private static Object[] items(JList list) {
        ListModel model = list.getModel();
        Object[] items = new Object[model.getSize()];
        for (int i = 0; i < items.length; i++) {
            items[i] = model.getElementAt(i);
        }
        return items;
    }

    /**
     * Replaces the selection with the rows that hold the values. Each row is found by equals among
     * the current items, so a value must be given exactly as the list shows it.
     */
    private static void select(final JList list, final Object... values) throws Exception {
        onEdt(new Callable<Object>() {
            public Object call() {
                list.clearSelection();
                for (Object value : values) {
                    int i = Arrays.asList(items(list)).indexOf(value);
                    list.addSelectionInterval(i, i);
                }
                return null;
            }
        });
    }

    @Test
    public void recentFilesListedNewestFirstCopiedAndRemoved() throws Exception {
        // Deleting the stored list of temporary documents makes the recent-files list start empty
        // for this test.
        new File(WordFilterConst.TEMPDOCSFILE).delete();
        FilterAppJFrame app = TextfloStart.start();
        File first = textFile("first.txt", "one\n");
        File second = textFile("second.txt", "two\n");
        load(app, first);
        // The short sleeps give each load a later time. Loading first again then puts it ahead of
        // second, and the list is expected as [first, second], newest first and with no duplicate.
        Thread.sleep(5);
        load(app, second);
        Thread.sleep(5);
        load(app, first);

        FileAnalysisJFrame files = open(app);
        JList list = field(files, "jListSelectedFiles");
        assertArrayEquals(new Object[] {first.getPath(), second.getPath()}, items(list));

        // The reply is queued before the click that opens the confirm dialog.
        answer("Yes");
        click(files, "jButtonCopyTo");
        // Copy To writes each listed path as one row of the main window's output tab.
        assertEquals(first.getPath() + "\n" + second.getPath() + "\n", output(app));

        select(list, first.getPath());
        answer("Yes");
        click(files, "jButtonFilesRemove");
        assertArrayEquals(new Object[] {second.getPath()}, items(list));
        // Removing a file from the list also drops its path from the main window's temporary
        // store.
        assertEquals(Arrays.asList(second.getPath()), Arrays.asList(app.getTempStore().references.keySet().toArray()));
    }

    @Test
    public void repeatedHeaderHighlightedAndFooterRemoved() throws Exception {
        FilterAppJFrame app = TextfloStart.start();
        // six pages: a header and a footer line around one line of content each
        String text = "";
        // Each of "Acme Sales Report" and "Page end" occurs six times, above the five-time
        // threshold, while each "item n sold" line occurs only once and is not listed.
        for (int page = 1; page <= 6; page++) {
            text += "Acme Sales Report\nitem " + page + " sold\nPage end\n";
        }
        load(app, textFile("report.txt", text));
        FileAnalysisJFrame lines = open(app);
        JList list = field(lines, "jListSelectedLines");
        // lines seen 5 times or more, then their first two words, then their last two words
        assertEquals(Arrays.asList("Acme Sales Report", "Page end", "   ", "Starts with: Acme Sales",
                "Starts with: Page end", "   ", "Ends with: Page end", "Ends with: Sales Report"),
                sorted(items(list)));

        // Highlighting the "Starts with" entry selects rows 0, 3, 6, 9, 12 and 15, which is the
        // header line of each three-line page.
        select(list, "Starts with: Acme Sales");
        answer("OK");
        click(lines, "jButtonLinesHighlight");
        JTable table = field(app, "jTableText");
        assertArrayEquals(new int[] {0, 3, 6, 9, 12, 15}, table.getSelectedRows());

        // Removing "Page end" takes out its six rows, so the 18 rows become 12. Row 1 is then
        // "item 1 sold" and row 2 is the second page's header.
        select(list, "Page end");
        answer("OK");
        click(lines, "jButtonLinesRemove");
        assertEquals(12, table.getRowCount());
        assertEquals("item 1 sold", table.getValueAt(1, 0));
        assertEquals("Acme Sales Report", table.getValueAt(2, 0));
        assertTrue(messages.contains("The selected lines have been removed from the text."));
    }

    // the groups in order, each group sorted (the window lists each group in hash order)
    private static java.util.List<Object> sorted(Object[] items) {
        java.util.List<Object> all = new java.util.ArrayList<Object>();
        java.util.List<Object> group = new java.util.ArrayList<Object>();
        for (Object item : items) {
            // The "   " separator closes a group: the group so far is sorted and added, and the
            // separator is kept in its place.
            if (item.equals("   ")) {
                java.util.Collections.sort((java.util.List) group);
                all.addAll(group);
                all.add(item);
                group.clear();
            } else {
                group.add(item);
            }
        }
        // The last group has no separator after it, so it is sorted and added here.
        java.util.Collections.sort((java.util.List) group);
        all.addAll(group);
        return all;
    }
}
