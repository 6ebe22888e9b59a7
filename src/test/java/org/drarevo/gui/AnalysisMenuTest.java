package org.drarevo.gui;

import static org.drarevo.gui.AnalysisTestSupport.analysisType;
import static org.drarevo.gui.OrganiserTestSupport.answer;
import static org.drarevo.gui.AnalysisTestSupport.configure;
import static org.drarevo.gui.AnalysisTestSupport.load;
import static org.drarevo.gui.AnalysisTestSupport.menu;
import static org.drarevo.gui.AnalysisTestSupport.menuItem;
import static org.drarevo.gui.OrganiserTestSupport.messages;
import static org.drarevo.gui.AnalysisTestSupport.output;
import static org.drarevo.gui.AnalysisTestSupport.textFile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import javax.swing.JMenuItem;

import org.drarevo.model.OrganiserGroup;
import org.drarevo.model.OrganiserModel;
import org.drarevo.parser.OrganiserParser;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The main window's Analysis menu: each analysis type run on small texts through AnalyseText,
 * saved to .anls and loaded back, and compared. The figures are worked out by hand in the comments.
 */
public class AnalysisMenuTest {

    // a.txt analysed with 2 popular words, sequences of 2 words, one of each length, words of 2 letters or more:
    // characters "big dog cat" 11 + "big dog ran big" 15, without spaces 9 + 12; the one sequence equals its
    // suggestion in count, so the suggestion is dropped and put back as the best sequence
    private static final String LINEAR_A = "TEXT ANALYSIS FOR: a.txt\n\nLines : 2\nWords : 7\n"
            + "Characters (with spaces) : 26\nCharacters (no spaces) : 21\n\nSuggestions:\n'big dog'\n\n\n"
            + "Most Popular Words:\n'big' : 3.0\n'dog' : 2.0\n\nPopular sequences order (index 3):\n'big dog' : 2.0\n";
    /**
     * Started once for the whole class, so every test shares this window and its analysis
     * settings; each test sets its own type and configuration first.
     */
    private static FilterAppJFrame app;
    // words big 3, dog 2, cat 1, ran 1; the only repeated pair is "big dog" (twice)
    private static File a;
    // words cat 3, big 2, dog 1; the only repeated pair is "big cat" (twice)
    private static File b;

    /**
     * The text files are written once and read by several tests, so no test may change them.
     */
    @BeforeClass
    public static void start() throws Exception {
        app = TextfloStart.start();
        a = textFile("a.txt", "big dog cat\nbig dog ran big\n");
        b = textFile("b.txt", "big cat big cat dog\ncat\n");
    }

    @AfterClass
    public static void close() throws Exception {
        TextfloStart.closeAll();
    }

    /**
     * Runs after every test, because the window and the files outlive a single test.
     */
    @After
    public void forget() {
        OrganiserTestSupport.forget();
    }

    @Test
    public void linearCountOfTheLoadedTextAndOfTwoFilesShownAsText() throws Exception {
        load(app, a);
        analysisType(app, "Linear Count", "Word counts", "Popular words", "Popular word sequences");
        // In the form's order: 2 popular words, sequences of 2 to 2 words, 1 sequence of each
        // length, words of 2 letters or more.
        configure(app, "2", "2", "2", "1", "2");
        menu(app, "Analyse Text");
        assertEquals(LINEAR_A, output(app));
        // an empty line is no word
        load(app, textFile("blank.txt", "red fox\n\nsun sea\n"));
        menu(app, "Analyse Text");
        // The empty line counts neither as a line nor as a word: 2 lines, 2 + 2 words.
        assertTrue(output(app).contains("Lines : 2\nWords : 4\n"));

        // a and b analysed apart, then added up: counts of b 2 lines, 6 words, 22 and 18 characters;
        // big 3 + 2; of the equal pairs "big dog" and "big cat" the first is kept
        answer((Object) new File[] {a, b});
        menu(app, "Analyse Files");
        // Only each file's own two popular words are added up: big 3 + 2 = 5, cat 3 from b (its
        // single use in a is not in a's top two), dog 2 from a; so big and cat lead.
        assertEquals("TEXT ANALYSIS FOR: a.txt\n\nLines : 4\nWords : 13\nCharacters (with spaces) : 48\n"
                + "Characters (no spaces) : 39\n\nSuggestions:\n'big dog'\n\n\nMost Popular Words:\n'big' : 5.0\n"
                + "'cat' : 3.0\n\nPopular sequences order (index 3):\n'big dog' : 2.0\n", output(app));
    }

    @Test
    public void linearCountSavedToAnlsAndLoadedBack() throws Exception {
        // a dot in the folder's path is not the file's extension
        load(app, textFile("v1.0/a.txt", "big dog cat\nbig dog ran big\n"));
        analysisType(app, "Linear Count", "Word counts", "Popular words", "Popular word sequences");
        configure(app, "2", "2", "2", "1", "2");
        // Ticked before the analysis runs, so the analysis is written to an .anls file.
        menu(app, "Save Analysis To File");
        menu(app, "Analyse Text");
        menu(app, "Save Analysis To File");
        String saved = output(app);
        // 8 is the length of " in the "; the folder name runs up to " directory.".
        File folder = new File(saved.substring(saved.indexOf(" in the ") + 8, saved.indexOf(" directory.")));
        // The .anls file takes the text's name without its extension, so a.txt gives a.anls.
        answer((Object) new File[] {new File(folder, "a.anls")});
        menu(app, "Load Analysis");
        // The loaded analysis gives the same text as the fresh one, header included, although the
        // text came from the v1.0 folder.
        assertEquals(LINEAR_A, output(app));
    }

    @Test
    public void threeStoredLinearCountsCompared() throws Exception {
        // words dog 3, cat 2, big 1; the only repeated pair is "dog cat"
        File e = textFile("e.txt", "dog cat dog\nbig dog cat\n");
        analysisType(app, "Linear Count", "Word counts", "Popular words", "Popular word sequences");
        configure(app, "2", "2", "2", "1", "2");
        // Ticked before the analysis, so the analysis of the three files is stored for comparison.
        menu(app, "Store Analysis For Comparison");
        answer((Object) new File[] {a, b, e});
        menu(app, "Analyse Files");
        menu(app, "Store Analysis For Comparison");
        // Compare Analyses offered no files: the stored analyses are compared, unlike the cluster
        // test, which picks .anls files.
        answer((Object) null);
        menu(app, "Compare Analyses");
        // a->b: one of two popular words shared, one place apart, counts 3 and 2:
        // 1/2 * 100 * 6/(6+1) * (3+2)/((3+2)+1) = 35.714, half weight 17.857, plus the pairs "big dog" and
        // "big cat" sharing their first word: 1/2 * 100, half weight 25; 42.857 in all, as b->a, b->e, e->b.
        // a->e and e->a share a word but no pair word: 17.857, scaled to the highest: 17.857/42.857 = 41.667 %
        String as = a.getPath(), bs = b.getPath(), es = e.getPath();
        // big, cat and dog each total 5 over two documents, but only 2 popular words are kept.
        assertEquals("COMPARISON ANALYSIS FOR: Linear Count\n\nSuggestions:\n"
                + "'" + as + "' is most like '" + bs + "' (100.0 %)\n'" + bs + "' is most like '" + as + "' (100.0 %)\n"
                + "'" + es + "' is most like '" + bs + "' (100.0 %)\n\n"
                + as + "\n     " + bs + " : 100.0 %\n     " + es + " : 41.667 %\n\n"
                + bs + "\n     " + as + " : 100.0 %\n     " + es + " : 100.0 %\n\n"
                + es + "\n     " + bs + " : 100.0 %\n     " + as + " : 41.667 %\n\n"
                + "Popular words over all documents:\n'big' : 5.0 in 2 document(s)\n'cat' : 5.0 in 2 document(s)\n",
                output(app));
    }

    @Test
    public void otherStatsTermMatchesShownAndStoredDocumentsCompared() throws Exception {
        load(app, a);
        analysisType(app, "Linear Count");
        menu(app, "Save Analysis To File");
        // Other Stats has no parser to save with: saving is not offered
        analysisType(app, "Other Stats", "Info Term Stats");
        assertFalse(menuItem(app, "Save Analysis To File", JMenuItem.class).isSelected());
        // The terms are given as one comma-separated answer to the Analysis Term dialog.
        answer("dog, ran");
        menu(app, "Analysis Term");
        menu(app, "Analyse Text");
        assertEquals("TEXT ANALYSIS FOR: a.txt\n\nMatches for 'dog' : 2\nMatches for 'ran' : 1\n", output(app));

        menu(app, "Store Analysis For Comparison");
        answer((Object) new File[] {a, b});
        menu(app, "Analyse Files");
        menu(app, "Store Analysis For Comparison");
        answer((Object) null);
        menu(app, "Compare Analyses");
        // "dog" is in both documents, "ran" only in a
        assertEquals("COMPARISON ANALYSIS FOR: Other Stats\n\n\nSuggestions: dog\n\n"
                + "Precision for 'dog' : 1.0\nPrecision for 'ran' : 0.5\n", output(app));
    }

    @Test
    public void organiserKeywordsCountAndEntropyShownAsText() throws Exception {
        // an Organiser book with three category groups: keywords plan 3 times, garden 2, ball 1
        OrganiserModel book = new OrganiserModel();
        book.setName("organiser.xml");
        String[][] groups = {{"Home", "garden", "plan"}, {"Play", "garden", "ball", "plan"}, {"Work", "plan"}};
        for (String[] g : groups) {
            OrganiserGroup group = new OrganiserGroup();
            // Three category levels, shown joined by ':' after the book name, as in "Default
            // Book:Home:Any:Any".
            group.categories.addAll(Arrays.asList(g[0], "Any", "Any"));
            group.keywords.addAll(Arrays.asList(g).subList(1, g.length));
            book.addGroup(group);
        }
        new OrganiserParser().writeToFile(book, 0, false);
        analysisType(app, "Organiser", "Organiser Keywords Count");
        // Only the first field is filled; the form's later fields keep the values they already
        // hold.
        configure(app, "2");
        // The book and category chosen here make up the header, joined by ';'.
        answer("Default Book", "Any");
        menu(app, "Add Organiser Categories");
        menu(app, "Analyse Organiser Categories");
        String home = "Default Book:Home:Any:Any", play = "Default Book:Play:Any:Any", work = "Default Book:Work:Any:Any";
        String words = "\n\nMost Popular Words:\n'plan' : 3.0\n'garden' : 2.0\n'ball' : 1.0\n";
        // shared keywords: Home-Play 2 (garden, plan), Home-Work 1, Play-Work 1; the 2 best pairs are kept
        assertEquals("TEXT ANALYSIS FOR: Default Book;Any\n\nTotal number of groups is 3\nNumber with keyword lists is 3\n"
                + "Best count value: 2.0\n\nCategories:\n" + home + "\n" + play + "\n" + work + "\n\n"
                + "Category\t" + home + "\nwith\t\t" + play + "\n\t\tGives count value: 2.0\n"
                + "Category\t" + play + "\nwith\t\t" + work + "\n\t\tGives count value: 1.0\n" + words, output(app));

        analysisType(app, "Organiser", "Organiser Keywords Entropy");
        menu(app, "Analyse Organiser Categories");
        // keyword counts 3, 2, 1: mean 2, mean deviation 2/3; cohesion (1 - (2/3)/2) * 2/3 groups = 4/9.
        // Play holds the one keyword used once; without it: counts 2, 1, mean 1.5, cohesion (1 - 0.5/1.5) * 1.5/2 = 1/2
        assertEquals("TEXT ANALYSIS FOR: Default Book;Any\n\nTotal number of groups is 3\nNumber with keyword lists is 3\n"
                + "Cohesion value: 44.44444444444445%\n\nCategories:\n" + home + "\n" + work + "\n" + play + "\n\n"
                + "Remove category '" + play + "' gives cohesion value: 50.0%\n" + words, output(app));
    }

    @Test
    public void sequencesShorterThanTwoWordsGiveTheConfigurationMessage() throws Exception {
        load(app, a);
        analysisType(app, "Linear Count", "Word counts", "Popular words", "Popular word sequences");
        configure(app, "2", "1", "2", "1", "2");
        answer();
        menu(app, "Analyse Text");
        assertEquals("Nesting sequences have a minimum value of 2", messages.get(0));
    }

    @Test
    public void lineClusterSequentialAndSeparateSequencesShownAsText() throws Exception {
        // "red fox" is the only repeated pair; line 2 has its words apart
        load(app, textFile("c.txt", "red fox runs\nred big fox\nred fox\n"));
        analysisType(app, "Line Cluster", "Word counts", "Sequential word sequences");
        // -1 goes into the popular word count and the word length fields.
        configure(app, "-1", "2", "2", "1", "-1");
        menu(app, "Analyse Text");
        String counts = "TEXT ANALYSIS FOR: c.txt\n\nLines : 3\nWords : 8\nCharacters (with spaces) : 30\n"
                + "Characters (no spaces) : 25\n\nSuggestions:\n";
        assertEquals(counts + "[1, 3]\n\n\nPopular sequences order (index 3):\n'red fox' :\n[1, 3]\n", output(app));

        analysisType(app, "Line Cluster", "Word counts", "Separate word sequences");
        menu(app, "Analyse Text");
        assertEquals(counts + "[1, 2, 3]\n\n\nPopular sequences order (index 3):\n'red fox' :\n[1, 2, 3]\n", output(app));
    }

    @Test
    public void clusterAlgorithmSavedAndComparedWithEachMetric() throws Exception {
        analysisType(app, "Cluster Algorithm", "Euclidean Function", "Cosine Function", "Jaccard Function",
                "Index Similarity", "CF Inverse Doc Freq");
        configure(app, "2");
        load(app, a);
        menu(app, "Analyse Text");
        // one document: cf-idf is the word count
        assertEquals("TEXT ANALYSIS FOR: a.txt\n\nPopular term order (index 1):\n'big' : 3.0\n\n"
                + "Popular term order (index 2):\n'dog' : 2.0\n", output(app));

        menu(app, "Save Analysis To File");
        answer((Object) new File[] {a, b});
        menu(app, "Analyse Files");
        menu(app, "Save Analysis To File");
        String saved = output(app);
        File folder = new File(saved.substring(saved.indexOf(" in the ") + 8, saved.indexOf(" directory.")));
        answer((Object) new File[] {new File(folder, "a.anls"), new File(folder, "b.anls")});
        menu(app, "Compare Analyses");
        // a: big 3, dog 2; b: cat 3, big 2. Jaccard: big (3+2)/2 = 2.5 over 2.5 + dog 2 + cat 3;
        // Euclidean sqrt((3-2)^2) = 1, a distance, shown as 1/(1+1); one shared key; cf-idf keyword score the same
        // both ways, so scaled to 100; cosine 3*2 / (sqrt(3*3 + 2*2) * sqrt(3*3 + 2*2)) = 6/13
        String compared = output(app);
        // Each metric is checked only for being present, in any order; the full output is the
        // failure message.
        assertTrue(compared, compared.startsWith("COMPARISON ANALYSIS FOR: Cluster Algorithm\n"));
        for (String metric : new String[] {"Jaccard: 33.333 % : 33.333 %", "Euclidean: 50.0 % : 50.0 %",
                "Similarity: 100.0 % : 100.0 %", "CfIdf: 100.0 % : 100.0 %", "Cosine: 46.154 % : 46.154 %"}) {
            assertTrue(compared, compared.contains(metric));
        }
    }
}
