/*
 * Builds two books through the Organiser window, each with a group keyworded alpha, the first also
 * holding a reference whose note contains secret, and then drives the search window over them. The
 * search helper fills the form on the event thread, adds the keyword and runs the search. The
 * shown helper reads which book and category the Organiser is displaying, so each arrow click can
 * be checked against a book and group pair. Windows opened here stay open until the class
 * finishes.
 */
package org.drarevo.gui;

import static org.drarevo.gui.OrganiserGroupTest.addFromStore;
import static org.drarevo.gui.OrganiserGroupTest.selectRef;
import static org.drarevo.gui.OrganiserTestSupport.*;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.JTextPane;

import org.junit.AfterClass;
import org.junit.Test;

/** Searching the Organiser content by keywords, in one book or in all of them. */
public class OrganiserSearchTest {

    @AfterClass
    public static void close() throws Exception {
        TextfloStart.closeAll();
    }

    private static void search(final OrganiserSearchJFrame form, final String what, final String book, final String term)
            throws Exception {
        // The combo boxes and text field are changed inside onEdt because Swing components belong
        // to the event dispatch thread. The search click and settle come after it, so the caller
        // reads results only once the search has run.
        onEdt(new Callable<Object>() {
            public Object call() throws Exception {
                ((JComboBox) field(form, "jComboBoxSearchWhat")).setSelectedItem(what);
                ((JComboBox) field(form, "jComboBoxBooks")).setSelectedItem(book);
                ((JTextField) field(form, "jTextFieldKeyword")).setText(term);
                ((javax.swing.AbstractButton) field(form, "jButtonAddKeyword")).doClick();
                return null;
            }
        });
        click(form, "jButtonSearch");
        settle();
    }

    private static ArrayList<String> shown(OrganiserJFrame org) throws Exception {
        // Returns a two-item list of book name then selected category, for example Other and Misc
        // for the second group, so matches can be compared by equality.
        return new ArrayList<String>(Arrays.asList(org.getBookName(),
                (String) ((JComboBox) field(org, "jComboBoxCategory")).getSelectedItem()));
    }

    @Test
    public void searchKeywordsAndReferenceNotes() throws Exception {
        OrganiserJFrame org = OrganiserGroupTest.newGroup("Work");
        // Each answer call comes before the click whose prompt it replies to: first the group's
        // keyword, then Yes when saving the note, then Other as the new book's name.
        answer("alpha");
        click(org, "jMenuItemAdd");
        click(org, "jButtonSave");
        addFromStore(org, "/docs/plan.txt");
        selectRef(org, "/docs/plan.txt");
        OrganiserGroupTest.setText((JTextPane) field(org, "jTextPaneReferenceNote"), "the secret plan");
        answer("Yes");
        click(org, "jButtonSave");
        answer("Other");
        click(org, "jButtonNewBook");
        select((JComboBox) field(org, "jComboBoxCategory"), "Misc");
        click(org, "jButtonAddCategory");
        answer("alpha");
        click(org, "jMenuItemAdd");
        click(org, "jButtonSave");
        settle();

        click(org, "jButtonLoadAnalysisModel");
        OrganiserSearchJFrame form = window(OrganiserSearchJFrame.class);
        search(form, "Keyword", "All", "alpha");
        // Both groups are counted because the search ran over All books.
        assertEquals("There are 2 matching groups.\nClick the arrow buttons to display them in the Organiser Form.",
                messages.get(messages.size() - 1));
        // the arrows show the first match, then the next, then back
        click(form, "jButtonNextMatch");
        ArrayList<String> first = shown(org);
        click(form, "jButtonNextMatch");
        ArrayList<String> second = shown(org);
        // The matches are compared as sets because the test does not fix which group comes first.
        // It only needs each group to appear once over two clicks.
        assertEquals(new java.util.HashSet(Arrays.asList(Arrays.asList("Default Book", "Work"), Arrays.asList("Other", "Misc"))),
                new java.util.HashSet(Arrays.asList(first, second)));
        click(form, "jButtonPreviousMatch");
        assertEquals(first, shown(org));

        // Limiting the search to the book of the second match must leave exactly one match,
        // whichever book that turned out to be. The next arrow then shows that same group.
        search(form, "Keyword", second.get(0), "alpha");
        assertEquals("There are 1 matching groups.\nClick the arrow buttons to display them in the Organiser Form.",
                messages.get(messages.size() - 1));
        click(form, "jButtonNextMatch");
        assertEquals(second, shown(org));

        // Reference-note search lists matching reference paths rather than groups, and only the
        // plan reference's note holds the word secret.
        search(form, "Reference Notes", "Default Book", "secret");
        JList found = field(form, "jListReferences");
        assertEquals(1, found.getModel().getSize());
        assertEquals("/docs/plan.txt", found.getModel().getElementAt(0));
    }
}
