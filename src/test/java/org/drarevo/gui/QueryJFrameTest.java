/*
 * Exercises the query form opened from the main window's toolbar, reading its results from the
 * main window. Each query is built by setting the form's fields by name and clicking add buttons.
 * The form works on a worker thread, so the helpers poll: first until the form's query text
 * changes, then until the main window's output or selected rows change. Highlighted lines are the
 * selected rows of the main window's text table, numbered from 0. The tests cover text queries, an
 * XML pattern query, queries on analysis results, file-system searches and a query saved to a file
 * and run again.
 */
package org.drarevo.gui;

import static org.drarevo.gui.AnalysisTestSupport.analysisType;
import static org.drarevo.gui.OrganiserTestSupport.answer;
import static org.drarevo.gui.AnalysisTestSupport.configure;
import static org.drarevo.gui.AnalysisTestSupport.menu;
import static org.drarevo.gui.AnalysisTestSupport.load;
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

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.text.JTextComponent;

import org.drarevo.util.WordFilterConst;
import org.junit.After;
import org.junit.Test;

/** The query form opened from the main window's toolbar, its results shown in the main window. */
public class QueryJFrameTest {

    /**
     * Runs after each test.
     */
    @After
    public void close() throws Exception {
        TextfloStart.closeAll();
        OrganiserTestSupport.forget();
    }

    /**
     * The button click and the window lookup both run on the Swing thread, inside one callable.
     */
    private static QueryJFrame open(final FilterAppJFrame app) throws Exception {
        return onEdt(new Callable<QueryJFrame>() {
            public QueryJFrame call() {
                find(app, QueryButton.class).doClick();
                return window(QueryJFrame.class);
            }
        });
    }

    /** Sets the combo boxes and text fields (by field name) to the values, in turn. */
    private static void set(final Object form, final String... fieldsAndValues) throws Exception {
        // Reads the arguments in pairs: a field name at each even index and its value just after
        // it. An odd count overruns the array, and a field that is neither a combo box nor a text
        // component fails the cast.
        onEdt(new Callable<Object>() {
            public Object call() throws Exception {
                for (int i = 0; i < fieldsAndValues.length; i += 2) {
                    Object f = field(form, fieldsAndValues[i]);
                    if (f instanceof JComboBox) {
                        ((JComboBox) f).setSelectedItem(fieldsAndValues[i + 1]);
                    } else {
                        ((JTextComponent) f).setText(fieldsAndValues[i + 1]);
                    }
                }
                return null;
            }
        });
    }

    /** Clicks the form's button, then waits for its worker thread: until the query text shown changes. */
    private static void clickAndWait(QueryJFrame form, String button) throws Exception {
        // Keeps the query text from before the click, so that any change to it counts as the
        // worker having finished.
        JTextArea shown = field(form, "jTextAreaQueryOutput");
        String before = shown.getText();
        click(form, button);
        // Polls up to 100 times at 50 ms, about 5 seconds, and returns without failing if the text
        // never changes.
        for (int i = 0; i < 100 && shown.getText().equals(before); i++) {
            Thread.sleep(50);
        }
    }

    /** Clicks the form's execute button, then waits until the main window shows the result: its output or highlighted rows change. */
    private static void execute(QueryJFrame form, String button) throws Exception {
        // Reads the form's private reference to its main window, so the wait watches the window
        // that will show the result.
        FilterAppJFrame app = field(form, "mainForm");
        String before = shown(app);
        click(form, button);
        // Waits up to 200 times 50 ms, about 10 seconds; a result equal to the one already shown
        // ends only by timeout.
        for (int i = 0; i < 200 && shown(app).equals(before); i++) {
            Thread.sleep(50);
        }
    }

    /** The main window's output rows and highlighted rows, read on the Swing thread. */
    private static String shown(final FilterAppJFrame app) throws Exception {
        return onEdt(new Callable<String>() {
            public String call() throws Exception {
                // Joins the output text with the selected rows, for example "[0, 2, 4]", so a
                // change to either one ends the wait.
                return output(app) + Arrays.toString(highlighted(app));
            }
        });
    }

    private static int[] highlighted(FilterAppJFrame app) throws Exception {
        return ((JTable) field(app, "jTableText")).getSelectedRows();
    }

    /** Opens the form on the text, adds each (button, comparison, value) text query step, executes it. */
    private static int[] textQuery(final FilterAppJFrame app, String... steps) throws Exception {
        // Resets the main window's highlighting before each query, so each query's rows are read
        // from a reset state.
        onEdt(new Callable<Object>() {
            public Object call() {
                app.resetHighlighted();
                return null;
            }
        });
        QueryJFrame form = open(app);
        // Steps come in threes: the button to click, the comparison to select and the value to
        // type. The first button of each query is Add and joins by OR; And adds a constraint to
        // the query before it.
        for (int i = 0; i < steps.length; i += 3) {
            set(form, "jComboBoxTextComparison", steps[i + 1], "jTextFieldTextValue", steps[i + 2]);
            clickAndWait(form, steps[i]);
        }
        execute(form, "jButtonTextQueryExecute");
        return highlighted(app);
    }

    @Test
    public void textQueriesHighlightTheLinesFound() throws Exception {
        FilterAppJFrame app = TextfloStart.start();
        // Rows are 0 alpha one, 1 beta two, 2 alpha three, 3 gamma four, 4 alpha five end and 5
        // delta six.
        load(app, textFile("lines.txt", "alpha one\nbeta two\nalpha three\ngamma four\nalpha five end\ndelta six\n"));
        assertArrayEquals(new int[] {0, 2, 4}, textQuery(app, "jButtonTextAdd", "Contains", "alpha"));
        // Only row 2 starts with "alpha t"; rows 0 and 4 contain alpha but go on with " o" and "
        // f".
        assertArrayEquals(new int[] {2}, textQuery(app, "jButtonTextAdd", "Line starts with", "alpha t"));
        // AND: both constraints in one query; OR: a second query
        assertArrayEquals(new int[] {2}, textQuery(app, "jButtonTextAdd", "Contains", "alpha", "jButtonAnd", "Contains", "three"));
        assertArrayEquals(new int[] {1, 3}, textQuery(app, "jButtonTextAdd", "Contains", "beta", "jButtonTextAdd", "Contains", "gamma"));
        // an empty value added is not a query; each "not" leaves its lines out
        assertArrayEquals(new int[] {1, 2}, textQuery(app, "jButtonTextAdd", "Contains", "beta", "jButtonTextAdd", "Contains", "",
                "jButtonTextAdd", "Contains", "alpha", "jButtonAnd", "Contains", "three"));
        // Leaving out rows with alpha (0, 2, 4) and rows with beta (1) keeps rows 3 and 5.
        assertArrayEquals(new int[] {3, 5}, textQuery(app, "jButtonTextAdd", "Not Contains", "alpha", "jButtonAnd", "Not Contains", "beta"));
        // a line range: from the line with "beta" to the line with "five"
        assertArrayEquals(new int[] {1, 2, 3, 4}, textQuery(app, "jButtonTextAdd", "Range: Start line contains", "beta",
                "jButtonAnd", "Range: End line contains", "five"));
    }

    @Test
    public void xmlPatternQueryHighlightsTheElementsFound() throws Exception {
        final FilterAppJFrame app = TextfloStart.start();
        final File xml = textFile("shop.xml", "<shop><item>apple</item><item>pear</item><item>apple pie</item></shop>");
        onEdt(new Callable<Object>() {
            public Object call() {
                // The path is set and the file loaded through the window itself, on the Swing
                // thread, not through the load helper.
                app.setFilePathTextField(xml.getPath());
                app.loadFile(true, false, false);
                return null;
            }
        });
        QueryJFrame form = open(app);
        set(form, "jComboBoxPatternTerm", "item");
        clickAndWait(form, "jButtonPatternAdd");
        set(form, "jComboBoxConstraintType", "Contains", "jTextFieldConstraintValue", "apple");
        clickAndWait(form, "jButtonPatternConAdd");
        execute(form, "jButtonPatternExecute");
        // the XML one element a line: lines 1 and 3 hold the items with "apple"
        assertEquals("<shop>\n  <item>apple</item>\n  <item>pear</item>\n  <item>apple pie</item>\n</shop>\n", output(app));
        // Counting from 0 in the output above, row 1 is apple and row 3 is apple pie; pear at row
        // 2 is left out.
        assertArrayEquals(new int[] {1, 3}, highlighted(app));
    }

    @Test
    public void popularWordAndSequenceLinesFromTheAnalysisHighlighted() throws Exception {
        FilterAppJFrame app = TextfloStart.start();
        // popular words cat 3, big 2: "big" is on the first line only
        load(app, textFile("b.txt", "big cat big cat dog\ncat\n"));
        analysisType(app, "Linear Count", "Popular words");
        configure(app, "2", "-1", "-1", "-1", "2");
        menu(app, "Analyse Text");
        QueryJFrame form = open(app);
        set(form, "jComboBoxAnalysisFeedback", "Popular words", "jComboBoxAnalysisComparison", "big");
        clickAndWait(form, "jButtonAnalysisAdd");
        execute(form, "jButtonAnalysisQueryExecute");
        assertArrayEquals(new int[] {0}, highlighted(app));

        // "red fox" is on lines 1 and 3 (numbered from 1)
        load(app, textFile("c.txt", "red fox runs\nred big fox\nred fox\n"));
        analysisType(app, "Line Cluster", "Sequential word sequences");
        configure(app, "-1", "2", "2", "1", "-1");
        menu(app, "Analyse Text");
        form = open(app);
        set(form, "jComboBoxAnalysisFeedback", "Highlight", "jComboBoxAnalysisComparison", "red fox");
        clickAndWait(form, "jButtonAnalysisAdd");
        execute(form, "jButtonAnalysisQueryExecute");
        assertArrayEquals(new int[] {0, 2}, highlighted(app));
    }

    @Test
    public void folderFileNameAndFileContentSearchesListed() throws Exception {
        FilterAppJFrame app = TextfloStart.start();
        File plan = textFile("search/docs/plan_notes.txt", "meeting at noon\n");
        File old = textFile("search/docs/sub/old_notes.txt", "lunch at one\n");
        File cat = textFile("search/photos/cat.txt", "noon light\n");
        // Two levels up from photos/cat.txt is the search folder, which holds docs and photos.
        File search = cat.getParentFile().getParentFile();
        QueryJFrame form = open(app);
        set(form, "jComboBoxSystemQuery", "Folder Name Search", "jTextFieldSystemQuery", "doc");
        // The browse dialog is answered with the search folder, so the folder-name search for
        // "doc" looks inside it.
        answer((Object) new File[] {search});
        clickAndWait(form, "jButtonSystemBrowse");
        set(form, "jComboBoxSystemQuery", "File Name Search", "jTextFieldSystemQuery", "notes");
        // The file-name search looks in the docs folder itself; "Yes" answers the prompt that
        // follows the choice.
        answer(new File[] {plan.getParentFile()}, "Yes");
        clickAndWait(form, "jButtonSystemBrowse");
        set(form, "jComboBoxSystemQuery", "File Content Search", "jTextFieldSystemQuery", "noon");
        answer(new File[] {search}, "Yes");
        clickAndWait(form, "jButtonSystemBrowse");
        execute(form, "jButtonSystemQueryExecute");
        String[] found = output(app).split("\n");
        // The results come first from the folder search, and only the docs folder has "doc" in its
        // name.
        assertEquals(search.getPath() + "/docs", found[0]);
        // The two file-name matches come back in no fixed order, so they are sorted first.
        // old_notes.txt lies in docs/sub, which shows the search goes into subfolders.
        Arrays.sort(found, 1, 3);
        assertEquals(plan.getPath(), found[1]);
        assertEquals(old.getPath(), found[2]);
        // The content matches for noon are plan_notes.txt and cat.txt; old_notes.txt has "one".
        // After sorting, docs comes before photos.
        Arrays.sort(found, 3, found.length);
        assertArrayEquals(new String[] {plan.getPath(), cat.getPath()}, Arrays.copyOfRange(found, 3, found.length));
    }

    @Test
    public void storedQuerySavedLoadedAndRunAgain() throws Exception {
        FilterAppJFrame app = TextfloStart.start();
        load(app, textFile("lines.txt", "alpha one\nbeta two\nalpha three\ngamma four\n"));
        QueryJFrame form = open(app);
        set(form, "jComboBoxTextComparison", "Contains", "jTextFieldTextValue", "alpha");
        clickAndWait(form, "jButtonTextAdd");
        set(form, "jComboBoxTextComparison", "Contains", "jTextFieldTextValue", "three");
        clickAndWait(form, "jButtonAnd");
        // The stored query is written under the application's files root and given as the save
        // dialog's answer, followed by OK for the prompt after it.
        File stored = new File(WordFilterConst.FILESROOT, "alpha-three.xml");
        answer(new File[] {stored}, "OK");
        click(form, "jButtonSaveQuery");
        click(form, "jButtonExit");
        // Exiting the form does not remove the saved file.
        assertTrue(stored.exists());

        // A fresh form starts with no query and loads the saved one from the file.
        form = open(app);
        answer((Object) new File[] {stored});
        clickAndWait(form, "jButtonLoadQuery");
        execute(form, "jButtonExecuteStoredQuery");
        assertArrayEquals(new int[] {2}, highlighted(app));
        // Loading or running the stored query also records its path in the config's query list.
        assertTrue(app.getConfigModel().getQueries().contains(stored.getPath()));
    }
}
