/*
 * Gives one reference a name and a priority and another a deadline. It then adds one reminder for
 * a reference and one for a whole group, and checks the reminder file as ReminderParser reads it
 * back. The reminders window is then driven through stepping, reset and remove, the deadline and
 * priority lists, and a balloon shown on a right-click. A final restart checks that the deadline
 * settings were kept.
 */
package org.drarevo.gui;

import static org.drarevo.gui.OrganiserGroupTest.addFromStore;
import static org.drarevo.gui.OrganiserGroupTest.selectRef;
import static org.drarevo.gui.OrganiserTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Date;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JList;
import javax.swing.JTextField;

import net.java.balloontip.BalloonTip;

import org.drarevo.model.ReminderGroup;
import org.drarevo.model.ReminderModel;
import org.drarevo.parser.ReminderParser;
import org.junit.AfterClass;
import org.junit.Test;

import com.michaelbaranov.microba.calendar.DatePicker;

/** Reminders on a reference and on a group; deadlines, reminders and priorities in the reminders window. */
public class OrganiserRemindersTest {

    @AfterClass
    public static void close() throws Exception {
        TextfloStart.closeAll();
    }

    /**
     * Selects the reference by its shown text, opens the reminder form, and sets the start date to
     * now and the whole-group checkbox. Add is first clicked with no period chosen, so the
     * invalid-time message is checked. Add is then clicked again with a 7-day period and a queued
     * Yes.
     */
    private static void setReminder(OrganiserJFrame org, String shownRef, final boolean wholeGroup) throws Exception {
        selectRef(org, shownRef);
        click(org, "jMenuItemReminder");
        final ReminderSetJFrame form = window(ReminderSetJFrame.class);
        onEdt(new Callable<Object>() {
            public Object call() throws Exception {
                ((DatePicker) field(form, "datePickerStartDate")).setDate(new Date());
                ((AbstractButton) field(form, "jCheckBoxFolderNotReference")).setSelected(wholeGroup);
                return null;
            }
        });
        // the repeat period in days is typed in
        click(form, "jButtonAddReminder");
        settle();
        assertEquals("The time amount is invalid, please check this.", messages.get(messages.size() - 1));
        onEdt(new Callable<Object>() {
            public Object call() throws Exception {
                ((JComboBox) field(form, "jComboBoxPeriodReminder")).setSelectedItem("7");
                return null;
            }
        });
        // Queued before the click, so the confirmation dialog receives Yes.
        answer("Yes");
        click(form, "jButtonAddReminder");
        settle();
    }

    private static String text(Object form, String field) throws Exception {
        return ((JTextField) field(form, field)).getText();
    }

    @Test
    public void setSeeStepResetAndRemoveReminders() throws Exception {
        final OrganiserJFrame org = OrganiserGroupTest.newGroup("Work");
        addFromStore(org, "http://127.0.0.1:9/a", "http://127.0.0.1:9/b");
        // Reference a is renamed Alpha and given the priority entry at index 1.
        selectRef(org, "http://127.0.0.1:9/a");
        onEdt(new Callable<Object>() {
            public Object call() throws Exception {
                ((JTextField) field(org, "jTextFieldLinkName")).setText("Alpha");
                ((AbstractButton) field(org, "jRadioButtonPriority")).doClick();
                ((JComboBox) field(org, "jComboBoxPriority")).setSelectedIndex(1);
                return null;
            }
        });
        click(org, "jButtonSave");
        selectRef(org, "http://127.0.0.1:9/b");
        onEdt(new Callable<Object>() {
            public Object call() throws Exception {
                ((AbstractButton) field(org, "jRadioButtonDate")).doClick();
                ((DatePicker) field(org, "datePickerDeadline")).setDate(new Date(System.currentTimeMillis() + 3 * 86400000L));
                return null;
            }
        });
        click(org, "jButtonSave");
        settle();

        // Reference a is now shown by its name, Alpha.
        setReminder(org, "Alpha", false);
        setReminder(org, "http://127.0.0.1:9/b", true);
        // Reads the saved reminders straight from file. A reference reminder's categories end with
        // the reference and its Name: entry, while a whole-group reminder has Any in their place.
        ReminderModel saved = new ReminderParser().parsefromFile();
        HashSet<List> set = new HashSet<List>();
        for (Object group : saved.getGroups()) {
            set.add(((ReminderGroup) group).categories);
        }
        assertEquals(new HashSet<List>(Arrays.asList(
                Arrays.asList("Default Book", "Work", "Any", "Any", "http://127.0.0.1:9/a", "Name:Alpha"),
                Arrays.asList("Default Book", "Work", "Any", "Any", "Any"))), set);

        // both are due today; stepping shows each, reset moves one on by its 7 days, remove drops the other
        click(org, "jButtonReminder");
        ReminderShowJFrame show = window(ReminderShowJFrame.class);
        // Both reminders start today, so both count as due.
        assertEquals("2", text(show, "jTextFieldRemindersNumber"));
        click(show, "jButtonNextReminder");
        String first = text(show, "jTextFieldReference");
        // The two steps visit both reminders in an order that is not asserted, so the check
        // compares sets.
        click(show, "jButtonNextReminder");
        assertEquals(new HashSet(Arrays.asList("Alpha", "Any")), new HashSet(Arrays.asList(first, text(show, "jTextFieldReference"))));
        answer("Yes");
        // Reset acts on the reminder shown, moving it 7 days on and leaving one due.
        click(show, "jButtonReset");
        settle();
        assertEquals("1", text(show, "jTextFieldRemindersNumber"));
        click(show, "jButtonPreviousReminder");
        // Previous returns to the first reminder, which Remove then deletes.
        assertEquals(first, text(show, "jTextFieldReference"));
        answer("Yes");
        click(show, "jButtonRemove");
        settle();
        saved = new ReminderParser().parsefromFile();
        assertEquals(1, saved.getRemindersCount());
        ReminderGroup kept = (ReminderGroup) saved.getGroups().get(0);
        // The reset reminder moved about 7 days ahead, so a six-day bound holds with room to
        // spare.
        assertTrue(kept.getFlagDate() > System.currentTimeMillis() + 6 * 86400000L);

        // deadlines up to a week, and priorities from the lowest
        select((JComboBox) field(show, "jComboBoxMaxDeadlinePeriod"), "1 Week");
        answer("Yes");
        click(show, "jButtonSetDeadline");
        settle();
        JList deadlines = field(show, "jListDeadlines");
        assertEquals(1, deadlines.getModel().getSize());
        assertEquals("http://127.0.0.1:9/b", deadlines.getModel().getElementAt(0));
        answer("Yes");
        click(show, "jButtonSetPriority");
        settle();
        JList priorities = field(show, "jListPriority");
        // Reference a, whose priority was set earlier, heads the list.
        assertEquals("http://127.0.0.1:9/a", priorities.getModel().getElementAt(0));

        // the week's reminders and deadlines in a balloon
        final AbstractButton reminderButton = field(org, "jButtonReminder");
        onEdt(new Callable<Object>() {
            public Object call() {
                // A right-button press at 5,5 with the popup-trigger flag makes the Organiser show
                // the week's summary in a BalloonTip, found by searching the root pane.
                reminderButton.dispatchEvent(new java.awt.event.MouseEvent(reminderButton,
                        java.awt.event.MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 5, 5, 1, true,
                        java.awt.event.MouseEvent.BUTTON3));
                return null;
            }
        });
        BalloonTip balloon = find(org.getRootPane(), BalloonTip.class);
        String week = find(balloon, JEditorPane.class).getText();
        assertTrue(week, week.contains("You have 1 deadline"));

        // After a restart, the chosen deadline period and the deadline reference are still there.
        OrganiserJFrame again = restart(false);
        assertEquals("1 Week", again.getReminderModel().getDeadlinePeriod());
        assertEquals(1, again.getReminderModel().getDeadlineReferences().size());
    }

}
