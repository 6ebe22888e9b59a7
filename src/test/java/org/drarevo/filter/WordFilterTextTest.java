/*
 * Runs the text filters of the main FilterAppJFrame through ProcessText and checks the table text
 * each filter leaves. One window is started for the whole class and shared by every test, so each
 * test first loads its own lines into the main table. run copies column 0 of each table row into a
 * list and passes it to processFilterModel, together with the highlighted indices, the options in
 * order and the factory's filter text. The filtered lines appear in the table again, where text
 * joins them with newlines. Search options report rows in the list passed in instead of changing
 * the text.
 */
package org.drarevo.filter;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

import org.drarevo.control.ProcessText;
import org.drarevo.gui.FilterAppJFrame;
import org.drarevo.gui.TextfloStart;
import org.drarevo.model.WordFilterOption;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The filter options of the main window, run through ProcessText as FilterAppJFrame.processText does.
 */
public class WordFilterTextTest {

    /**
     * Static, so every test works on the same window between startProgram and closeProgram.
     */
    private static FilterAppJFrame app;

    @BeforeClass
    public static void startProgram() throws Exception {
        app = TextfloStart.start();
    }

    @AfterClass
    public static void closeProgram() throws Exception {
        TextfloStart.closeAll();
    }

    private static WordFilterOption option(String name) {
        WordFilterOption option = new WordFilterOption();
        // Each option here carries one filter name; its other fields stay unset unless a test sets
        // them.
        option.getFilterOptions().add(name);
        return option;
    }

    private static ArrayList<String> lines(String... lines) {
        return new ArrayList<String>(Arrays.asList(lines));
    }

    /** Runs the options on the main text as the main window does; rows = the highlighted rows list. */
    private static ProcessText run(int[] selected, ArrayList<Integer> rows, WordFilterOption... options) throws Exception {
        ArrayList<String> text = new ArrayList<String>();
        // Only the first cell of each row holds the line's text.
        for (Object row : app.getMainTextTable()) {
            text.add((String) ((Vector) row).get(0));
        }
        ProcessText process = new ProcessText(app);
        // An empty selected array applies the options to all lines. rows receives the row indices
        // that search options find, and it is also read as the highlighted rows.
        process.processFilterModel(text, selected, null, options,
                WordFilterFactory.getInstance().getFilterText(), rows);
        return process;
    }

    private static void load(String... lines) {
        // Replaces the whole table with these lines.
        app.changeTextTableModel(false, lines(lines));
    }

    private static String text() {
        StringBuilder text = new StringBuilder();
        for (Object row : app.getMainTextTable()) {
            // Leaves no trailing newline, so two lines compare as "a\nb".
            text.append(text.length() == 0 ? "" : "\n").append(((Vector) row).get(0));
        }
        return text.toString();
    }

    @Test
    public void basicFormattingOptionsChangeEachLine() throws Exception {
        // With "the" made "a" and the text up to the last colon cut off, the lines become "a cat"
        // and "a city". Upper-cased, joined into one line and rewrapped at width 6, they split
        // back into "A CAT" and "A CITY", the second exactly six characters long.
        load("  Name: x:  the  cat ", "Town: the  city");
        WordFilterOption replace = option("Replace word1 with word2");
        replace.setWordValue("the");
        replace.setWordValue2("a");
        WordFilterOption truncate = option("Truncate, keep after last character");
        truncate.setTruncateCharacter(":");
        WordFilterOption width = option("Reformat to new width (no other separators)");
        width.setLineWidth(6);
        WordFilterOption remove = option("Remove character sequence (ignore case)");
        remove.setWordValue("a ");
        run(new int[0], new ArrayList<Integer>(), option("Trim whitespace"), option("Single spaces"), replace, truncate,
                option("To upper case"), option("Single line"), width);
        assertEquals("A CAT\nA CITY", text());
        // The removal ignores case, so "a " matches the "A " at the start of each line.
        run(new int[0], new ArrayList<Integer>(), remove);
        assertEquals("CAT\nCITY", text());
        load("a b c");
        truncate.setTruncateCharacter("first space");
        // "first space" keeps what follows the first space, so "a b c" becomes "b c".
        run(new int[0], new ArrayList<Integer>(), truncate);
        assertEquals("b c", text());
    }

    @Test
    public void searchOptionsFindRowsAndFilterLines() throws Exception {
        load("The cat sat", "a category", "dog");
        WordFilterOption with = option(WordFilterHandler.FINDLINESWITH);
        with.setSearchTerm("cat");
        ArrayList<Integer> rows = new ArrayList<Integer>();
        // FINDLINESWITH matches "cat" only as a whole word, so "category" in row 1 is not found;
        // FINDLINESCONTAIN finds it as well.
        run(new int[0], rows, with);
        assertEquals(Arrays.asList(0), rows);
        WordFilterOption contain = option(WordFilterHandler.FINDLINESCONTAIN);
        contain.setSearchTerm("cat");
        rows = new ArrayList<Integer>();
        run(new int[0], rows, contain);
        assertEquals(Arrays.asList(0, 1), rows);
        WordFilterOption none = option(WordFilterHandler.FINDLINESWITH);
        none.setSearchTerm("zebra");
        rows = new ArrayList<Integer>();
        run(new int[0], rows, none);
        // A search with no match leaves the list empty, and none of the searches changes the text.
        assertEquals(Arrays.asList(), rows);
        assertEquals("The cat sat\na category\ndog", text());
        WordFilterOption removeLines = option("Remove lines that contain");
        // The upper-case term still removes both lines holding "cat", so this filter ignores case.
        removeLines.setFilterTerm("CAT");
        run(new int[0], new ArrayList<Integer>(), removeLines);
        assertEquals("dog", text());
    }

    @Test
    public void optionsOnHighlightedLinesAndAllNextLines() throws Exception {
        load("one", "two", "three", "four");
        // Only the highlighted rows, 1 and 2, change.
        run(new int[] {1, 2}, new ArrayList<Integer>(), option("To upper case"));
        assertEquals("one\nTWO\nTHREE\nfour", text());
        // ALLNEXTLINES moves the highlight from rows 0 and 2 to the lines after them, 1 and 3,
        // which keepOnlySelectedLines then keeps.
        run(new int[0], new ArrayList<Integer>(Arrays.asList(0, 2)), option(WordFilterHandler.ALLNEXTLINES));
        app.keepOnlySelectedLines();
        assertEquals("TWO\nfour", text());
        // With "TWO" highlighted, moving to the next highlighted line leaves the text as it was.
        run(new int[] {1}, new ArrayList<Integer>(), option(WordFilterHandler.MOVETONEXTHIGHLIGHTED));
        assertEquals("TWO\nfour", text());
    }

    @Test
    public void wordsAndLinesOptions() throws Exception {
        load("a, b; c", "", "", "x", "the the dog the", "a, b; c");
        WordFilterOption separators = option("Remove separators");
        separators.setSeparators(lines(",", ";"));
        WordFilterOption smaller = option("Remove lines smaller than");
        smaller.setLineWidth(2);
        WordFilterOption words = option("Remove words");
        words.setFilterTerm("dog");
        // The separators go, then the two empty lines and "x" fall below width 2, and the second
        // "a b c" goes as a duplicate. The dog line ends as just "the".
        run(new int[0], new ArrayList<Integer>(), separators, smaller, option("Remove duplicate lines"),
                option("Remove duplicate words in sequence"), words);
        assertEquals("a b c\nthe", text());
        load("concat", "cat");
        // Only whole words count, so "cat" survives although it appears inside "concat", and each
        // line comes back with a trailing space.
        run(new int[0], new ArrayList<Integer>(), option("Remove duplicate words"));
        assertEquals("concat \ncat ", text());
    }

    @Test
    public void xmlOptionsReformatSearchAndGrid() throws Exception {
        load("<?xml version=\"1.0\"?>", "<list><item><name>A</name><qty>1</qty></item><item><name>B</name></item></list>");
        // Reformatting indents two spaces per level and keeps the declaration line as it is.
        run(new int[0], new ArrayList<Integer>(), option(WordFilterHandler.AUTOREFORMATXML));
        assertEquals("<?xml version=\"1.0\"?>\n<list>\n  <item>\n    <name>A</name>\n    <qty>1</qty>\n  </item>\n"
                + "  <item>\n    <name>B</name>\n  </item>\n</list>", text());
        WordFilterOption sections = option(WordFilterHandler.FINDXMLSECTIONS);
        sections.setSearchTerm("item");
        ArrayList<Integer> rows = new ArrayList<Integer>();
        run(new int[0], rows, sections);
        // Rows 2 to 8 run from the first <item> to the last </item> of the reformatted text.
        assertEquals(Arrays.asList(2, 3, 4, 5, 6, 7, 8), rows);
        WordFilterOption grid = option(WordFilterHandler.XMLTOGRID);
        grid.setTagName("item");
        run(new int[0], new ArrayList<Integer>(), grid);
        // Each item becomes one row with its child texts separated by tabs; the second item has no
        // qty, so its row is just "B".
        assertEquals("A\t1\nB", text());
        load("<p>Hello <b>world</b></p>", "<p>again</p>");
        run(new int[0], new ArrayList<Integer>(), option("Remove XML tags"));
        // The tags are dropped and the lines joined with a space, and Hello and world end up two
        // spaces apart.
        assertEquals("Hello  world again", text());
        load("<list>", "<item v=\"1\"/>", "<note>x</note>", "<item>", "<name>A</name>", "</item>", "</list>");
        rows = new ArrayList<Integer>();
        run(new int[0], rows, sections);
        // The self-closing item on row 1 counts as a section of its own, while the note on row 2
        // is skipped.
        assertEquals(Arrays.asList(1, 3, 4, 5), rows);
    }

    @Test
    public void tagOptionsSurroundAttributeAndHtml() throws Exception {
        load("one", "two");
        WordFilterOption surround = option("Surround each line with tag");
        surround.setTagName("w");
        WordFilterOption all = option("Surround selected text with tag");
        all.setTagName("r");
        WordFilterOption attribute = option("Text to attribute");
        attribute.setTagName("w");
        attribute.setAttributeName("v");
        run(new int[0], new ArrayList<Integer>(), surround, all, attribute);
        // The options apply in order: each line is wrapped in <w>, everything is wrapped in <r>,
        // and then each w's text moves into attribute v.
        assertEquals("<r>\n  <w v=\"one\" />\n  <w v=\"two\" />\n</r>", text());
        load("<html><head><title>T</title></head><body>", "<p>Hi &amp; <i>bye</i></p>",
                "<script>var x;</script>", "</body></html>");
        // The head, the script and all tags are dropped and &amp; is decoded, leaving a single
        // line.
        run(new int[0], new ArrayList<Integer>(), option("Remove HTML Formatting"));
        assertEquals("Hi & bye", text());
    }

    @Test
    public void singleListOptions() throws Exception {
        load("x,y z", "w");
        WordFilterOption separators = option("Single list from separators (keep NWS after)");
        separators.setSeparators(lines(","));
        // The comma stays at the start of the piece after it, and the remaining text, "w"
        // included, joins that last piece with spaces.
        run(new int[0], new ArrayList<Integer>(), separators);
        assertEquals("x\n,y z w", text());
        // Splits on whitespace, so each word becomes a line, and ",y" keeps its comma.
        run(new int[0], new ArrayList<Integer>(), option("Single column list"));
        assertEquals("x\n,y\nz\nw", text());
        load("<r><s><t/></s><u/></r>");
        // Each tag name appears once, in document order, whether the tag is nested or
        // self-closing.
        run(new int[0], new ArrayList<Integer>(), option("Single list from XML tag names"));
        assertEquals("r\ns\nt\nu", text());
    }

    @Test
    public void sortOptionsReorderLines() throws Exception {
        load("pear 3", "apple 2", "zoo 1");
        // Sorting ascending on the whole line gives apple, pear, zoo.
        run(new int[0], new ArrayList<Integer>(), option("Reorder ascending (keep all)"));
        assertEquals("apple 2\npear 3\nzoo 1", text());
        // The "2>" prefix sorts on the second word; descending 3, 2, 1 gives pear, apple, zoo.
        run(new int[0], new ArrayList<Integer>(), option("2> Reorder descending (keep all)"));
        assertEquals("pear 3\napple 2\nzoo 1", text());
        WordFilterOption list = option("Reorder to list (keep list only)");
        list.setWordOrder(lines("zoo", "apple"));
        // Only lines whose first word is in the list stay, in list order, so pear is dropped.
        run(new int[0], new ArrayList<Integer>(), list);
        assertEquals("zoo 1\napple 2", text());
        load("pear 3", "apple 2", "zoo 1");
        WordFilterOption numbers = option("2> Reorder to list (keep list only)");
        numbers.setWordOrder(lines("1", "3"));
        // Sorting on the second word, the list 1 then 3 keeps zoo and then pear.
        run(new int[0], new ArrayList<Integer>(), numbers);
        assertEquals("zoo 1\npear 3", text());
        // keep all keeps a line whose sort cell has no letters or numbers
        load("pear 3", "?! 5", "apple 2");
        run(new int[0], new ArrayList<Integer>(), option("1> Reorder ascending (keep all)"));
        // The "?!" line sorts first.
        assertEquals("?! 5\napple 2\npear 3", text());
    }

    @Test
    public void optionWithoutItsFieldGivesItsMessage() throws Exception {
        load("one");
        ProcessText process = run(new int[0], new ArrayList<Integer>(), option("Surround each line with tag"));
        // The message comes back through getErrorMsg, and the text is left as it was.
        assertEquals("You need to supply XML tag names for these filter options.", process.getErrorMsg());
        assertEquals("one", text());
    }
}
