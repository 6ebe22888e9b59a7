/*
 * Builds groups through the Organiser form, then runs the quick search by category or by reference
 * and checks where it lands. Each check reads two things: the last dialog message noted by the
 * support helpers, and the category combo box, which shows the current match. The find helper sets
 * the search text and the radio button in one Swing-thread call, clicks Find, then waits with
 * settle so the message is noted before the test reads the end of messages.
 */
package org.drarevo.gui;

import static org.drarevo.gui.OrganiserGroupTest.addFromStore;
import static org.drarevo.gui.OrganiserTestSupport.*;
import static org.junit.Assert.assertEquals;

import java.util.concurrent.Callable;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.AfterClass;
import org.junit.Test;

/** Quick search by category or by reference, stepping through the matching groups. */
public class OrganiserQuickSearchTest {

    @AfterClass
    public static void close() throws Exception {
        TextfloStart.closeAll();
    }

    /**
     * The selected item of the private category combo box names the group on show.
     */
    private static String shownCategory(OrganiserJFrame org) throws Exception {
        return (String) ((JComboBox) field(org, "jComboBoxCategory")).getSelectedItem();
    }

    private static void find(final OrganiserJFrame org, final String text, final String radio) throws Exception {
        onEdt(new Callable<Object>() {
            public Object call() throws Exception {
                ((JTextField) field(org, "jTextFieldQuickSearch")).setText(text);
                ((javax.swing.AbstractButton) field(org, radio)).setSelected(true);
                return null;
            }
        });
        click(org, "jButtonFindGroup");
        // Waits for queued answers to be used and pending Swing events to run, so the last noted
        // message comes from this search.
        settle();
    }

    @Test
    public void findByCategoryOrReferenceAndStep() throws Exception {
        OrganiserJFrame org = OrganiserGroupTest.newGroup("Work");
        addFromStore(org, "/docs/report-2020.txt");
        // Each pass selects a category and adds it, leaving Workshop on show when final-report.txt
        // is added, as the later reference search for "final" expects.
        for (String cat : new String[] {"Home", "Workshop"}) {
            select((JComboBox) field(org, "jComboBoxCategory"), cat);
            click(org, "jButtonAddCategory");
        }
        addFromStore(org, "/docs/final-report.txt");

        // "work" matches the Work and Workshop categories but not Home, hence two groups.
        find(org, "work", "jRadioButtonCategory");
        assertEquals("There are 2 groups that contain the reference.\nClick the arrow buttons to display them.",
                messages.get(messages.size() - 1));
        // stepping starts from the group on show
        assertEquals("Workshop", shownCategory(org));
        // Workshop is the last match, so Next reports that none are left.
        click(org, "jButtonNextMatch");
        settle();
        assertEquals("There are no more groups to view.", messages.get(messages.size() - 1));
        click(org, "jButtonPreviousMatch");
        assertEquals("Work", shownCategory(org));
        click(org, "jButtonNextMatch");
        assertEquals("Workshop", shownCategory(org));

        // by reference, the closest name comes first
        find(org, "report-2020", "jRadioButtonReference");
        assertEquals("Work", shownCategory(org));
        find(org, "final", "jRadioButtonReference");
        assertEquals("Workshop", shownCategory(org));
        // "report" matches both references and their order is not asserted, only that Next moves
        // to the other group.
        find(org, "report", "jRadioButtonReference");
        String first = shownCategory(org);
        click(org, "jButtonNextMatch");
        assertEquals(first.equals("Work") ? "Workshop" : "Work", shownCategory(org));
        // A term matching no category ends with the no-groups message.
        find(org, "nothing like it", "jRadioButtonCategory");
        assertEquals("There are no groups that contain the reference.", messages.get(messages.size() - 1));
    }
}
