/*
 * Swing window with three tabs over one reminder model taken from the main organiser frame: a
 * Deadlines list of references ordered by time, a Reminders pager that steps through stored
 * reminder groups, and a Priority list ordered from the highest value down. The constructor builds
 * the widgets, then initialiseValues fills the book and period combo boxes, drops reminder groups
 * whose book and categories the main frame no longer has, and fills both lists. The lists are
 * rebuilt from reference lists held in the model, which resetDeadlines and resetPriorities refresh
 * by a keyword search through the main frame when a Set button is confirmed. The field
 * reminderIndex is the shared cursor of the Reminders tab, edits change the group at that index in
 * place and then call saveModel, and the Current, Date and All radio buttons decide which groups
 * are counted, shown and removed.
 */
package org.drarevo.gui;

import com.michaelbaranov.microba.calendar.DatePicker;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.belnotor.exception.ExceptionHandler;
import org.drarevo.model.ReferenceInfo;
import org.drarevo.model.ReminderGroup;
import org.drarevo.model.ReminderModel;
import org.drarevo.util.AppConst;

/**
 * Display the reminders (notes for reminding the user that an event is due),
 * the deadlines (references that have a deadline up to some future time period)
 * and the priorities (references that have a priority value).
 * The reminders are stored by referencing the organiser book and categories with
 * an associated reference (or this may just store the categories).
 *
 * User can reset reminder to some period later.
 */
public final class ReminderShowJFrame extends JFrame {

    /**
     * One logger for every instance of this frame; the catch blocks below hand it to
     * ExceptionHandler or LoggerHandler, so each failure is recorded under this class name
     * together with the name of the method that failed.
     */
    private static Logger logger = LoggerHandler.getLogger(ReminderShowJFrame.class.getName());

    static
    {
        // Runs once when the class is loaded, before any frame is built, so debug output from this
        // logger is off for every instance of the window.
        logger.setDebug(false);
    }

    /**
     * Reminder store obtained from the main frame in the constructor. Its groups list is edited in
     * place by the remove, reset and day-step actions, and each of those edits is followed by
     * saveModel so that the stored copy matches what the window shows.
     */
    private ReminderModel reminderModel;
    /**
     * Cursor into reminderModel.getGroups(). The value -1 means just before the first group and
     * getGroupsSize() means just past the last one; getReminderGroup returns null for both, so the
     * next and previous searches can start from either end without special cases.
     */
    private int reminderIndex;
    /**
     * Gate for reminderResetType. The Automatic and Manual handlers set it to true just before
     * calling that method, while displayReminder and correctReminderDisplay set it back to false,
     * so a group's automatic flag is only written when the call comes from a radio button click.
     */
    private boolean updateResetType;
    /**
     * Main organiser frame; it supplies the reminder model, the book names and configuration, runs
     * the keyword searches, moves to book groups and references, and keeps the store of recently
     * used references.
     */
    private OrganiserJFrame mainGui;
    /**
     * Date chooser used by the Date mode. It is created in initialiseValues rather than in
     * initComponents, so it is still null while initComponents and the first resetReminderIndex
     * call run.
     */
    private DatePicker datePickerDeadline;
    /**
     * Maps each text shown in the deadlines list, the alternative name or the reference path, to
     * its reference path. setDeadlines rebuilds it and openDeadline and findDeadlineReferenceGroup
     * read it. When two references show the same text, the later put wins, so both rows resolve to
     * the path that was added last.
     */
    private HashMap deadlineKVP;

    /** Creates new form */
    public ReminderShowJFrame(OrganiserJFrame mgui)
    {
        // Builds every widget first; initialiseValues at the end of the constructor fills those
        // widgets, so it must stay after this call.
        initComponents();
        mainGui = mgui;
        // mainGui has to be set on the line above before the model can be read from it, and both
        // must be in place before initialiseValues, which uses them throughout.
        reminderModel = mainGui.getReminderModel();
        // Toolkit.createImage with a file name loads the window icon from a path relative to the
        // process working directory, not from the class path.
        this.setIconImage(Toolkit.getDefaultToolkit().createImage("resources/tffLogo.gif"));
        initialiseValues();
    }

    /**
     * Initialise the lists and combo boxes, and remove the reminder groups
     * that no longer have a matching organiser group.
     */
    private void initialiseValues()
    {

        // All steps share one try block, so a failure part way through, for example in the
        // organiser group check, shows an error dialog and leaves the later combo boxes and lists
        // as initComponents set them.
        try
        {
            int i;
            boolean changed = false;

            // Emptied before any list is filled; setDeadlines below replaces it again with the
            // pairs for the rows it actually adds.
            deadlineKVP  = new HashMap();

            // Called before the date picker exists. This works only because initComponents leaves
            // the Current radio button selected, so setReminderCount does not take the Date branch
            // that reads datePickerDeadline. It also clears the text fields and sets Next on and
            // Previous off.
            resetReminderIndex(true);

            // Kept as a local reference to the groups list; the pruning loop further down uses it
            // for the loop bound and for reading each group.
            ArrayList reminderGroups = reminderModel.getGroups();
            // names of the books, with the default book first
            ArrayList bookNames = mainGui.getBookNames();
            // Sort alphabetically, then move "Default Book" to the front. For ["Work", "Default
            // Book", "Home"] the list becomes ["Default Book", "Home", "Work"], and the "All"
            // entry added next gives ["All", "Default Book", "Home", "Work"]. If no book has that
            // name, remove does nothing and the name is still inserted first.
            Collections.sort(bookNames);
            bookNames.remove("Default Book");
            bookNames.add(0, "Default Book");
            // update with the all name so user can search through all the references
            bookNames.add(0, "All");

            // Fresh empty models drop the four entries set in initComponents, so both book combo
            // boxes hold exactly the names built above and in the same order.
            jComboBoxDeadlineBooks.setModel(new DefaultComboBoxModel());
            jComboBoxDeadlineBooks.removeAllItems();

            jComboBoxPriorityBooks.setModel(new DefaultComboBoxModel());
            jComboBoxPriorityBooks.removeAllItems();
            // Both combo boxes receive the same list, so index 0 is "All" in each, and
            // resetDeadlines and resetPriorities send whichever name is selected as the first
            // search term.
            for (i=0; i < bookNames.size(); ++i)
            {
                jComboBoxDeadlineBooks.addItem(bookNames.get(i));
                jComboBoxPriorityBooks.addItem(bookNames.get(i));
            }
            
            // The lists must hold DefaultListModel instances because setDeadlines and
            // setPriorities cast getModel() to that class to clear and refill them; the models
            // installed by initComponents are anonymous AbstractListModel subclasses and would
            // fail that cast.
            jListDeadlines.setModel(new DefaultListModel());
            jListDeadlines.removeAll();
            jListPriority.setModel(new DefaultListModel());
            jListPriority.removeAll();
            
            // The picker starts with no date, so in Date mode setReminderCount, displayReminder
            // and removeAllReminders fall back to the end of today, and the next and previous
            // searches use the no-argument due check, until the user picks a date.
            datePickerDeadline = new DatePicker();
            datePickerDeadline.setDate(null);
            // Size, minimum and maximum are all 110 by 27, and the picker is placed with
            // setLocation rather than through the panel's group layout, so it sits at a fixed
            // point in the calendar panel.
            datePickerDeadline.setSize(new Dimension(110, 27));
            datePickerDeadline.setMinimumSize(new Dimension(110, 27));
            datePickerDeadline.setMaximumSize(new Dimension(110, 27));
            // update reminder count
            datePickerDeadline.addPropertyChangeListener(
                new java.beans.PropertyChangeListener() {
                    // Receives every bound property change of the picker, not only the date, and
                    // recounts only while Date mode is active; in Current and All modes the count
                    // does not depend on the picked date.
                    public void propertyChange(java.beans.PropertyChangeEvent e) {
                        if (jRadioButtonShowTo.isSelected()) setReminderCount();
                    }
                }
                );
            jPanelCalendar.add(datePickerDeadline);
            datePickerDeadline.setLocation(58, 7);

            // remove the reminder groups without an organiser group
            i = 0;
            // Index-based removal: when a group is removed the next one slides into position i, so
            // i only advances when the group is kept. For groups [A, B, C] with B orphaned, i goes
            // 0 (keep A), 1 (remove B, C moves to 1), 1 (keep C), 2 (stop).
            while (i < reminderGroups.size())
            {
                ReminderGroup rg = (ReminderGroup)reminderGroups.get(i);
                String book = rg.getBookName();
                ArrayList packet = rg.getCategoriesOnly();
                // A group is kept only when the main frame still has an organiser group for its
                // book name and its category list.
                if (!mainGui.hasOrganiserGroup(book, packet))
                {
                    // The loop bound reads reminderGroups while removal goes through getGroups(),
                    // so the loop relies on both naming the same list; otherwise the size would
                    // not shrink with the removals.
                    reminderModel.getGroups().remove(i); // do not increment
                    changed = true;
                }
                else
                {
                    ++i;
                }
            }
            // Saved only when at least one group was dropped, so opening the window when every
            // group still matches does not rewrite the store.
            if (changed) reminderModel.saveModel(); // resave

            // Recounted after the removals so the Count field agrees with the pruned groups rather
            // than the list as it was loaded.
            setReminderCount();

            // Fills the deadline period choices from AppConst. The first item added becomes
            // selected, and the stored period is then selected by value; a stored text that is not
            // among the options leaves that first option selected, since a non-editable combo box
            // ignores unknown items.
            jComboBoxMaxDeadlinePeriod.removeAllItems();
            ArrayList options = AppConst.getLateTimeDescriptions();
            for (i=0; i < options.size(); ++i)
            {
                jComboBoxMaxDeadlinePeriod.addItem(options.get(i));
            }
            // A null period means none has been stored yet, and the first description stays
            // selected.
            if (reminderModel.getDeadlinePeriod() != null)
            {
                jComboBoxMaxDeadlinePeriod.setSelectedItem(reminderModel.getDeadlinePeriod());
            }

            jComboBoxMinPriorityPeriod.removeAllItems();
            options = AppConst.getPriorityDescriptions();
            for (i=0; i < options.size(); ++i)
            {
                jComboBoxMinPriorityPeriod.addItem(options.get(i));
            }
            // The combo box lists priorities in reverse, so its index is maximum minus stored
            // value; with a maximum of 4 and a stored value of 1, index 3 is selected. A negative
            // stored value means none was set and the first entry, the maximum, stays selected.
            if (reminderModel.getPriorityValue() >= 0)
            {
                jComboBoxMinPriorityPeriod.setSelectedIndex((AppConst.getMaxPriorityValue() - reminderModel.getPriorityValue()));
            }

            // Both lists are built from the references already held in the model, without a new
            // keyword search; the search itself runs only when a Set button is confirmed.
            setDeadlines();
            setPriorities();

            // Applies the configured selection colour to both lists after they have their final
            // models.
            setColours();

        }
        catch (Exception e)
        {
            // The user sees the error message, and the full exception goes to the logger under the
            // method name.
            JOptionPane.showMessageDialog(AppConst.getTopWindow(), "Error updating the reminder groups: " + e.getMessage(), "Initialise Values", JOptionPane.ERROR_MESSAGE);
            ExceptionHandler.handleException(logger, "Error", "initialiseValues", null, e);
        }

    }

    /**
     * Set the background of list selected value.
     */
    private void setColours()
    {
        // The selection colour comes from the configuration model as a hex text and is applied to
        // both lists, so rows on the Deadlines and Priority tabs highlight alike.
        String colorHex = mainGui.getConfigModel().getListSelect();
        Color selectColor = AppConst.hexToColor(colorHex);

        jListDeadlines.setSelectionBackground(selectColor);
        jListPriority.setSelectionBackground(selectColor);

    }

    /**
     * Clear the reminder store fields.
     */
    private void clearReminderFields()
    {
        // Blanks every read-only field of the Reminders tab; the count field, the filter text and
        // the radio buttons are left as they are.
        jTextFieldBook.setText("");
        jTextFieldCategory1.setText("");
        jTextFieldCategory2.setText("");
        jTextFieldCategory3.setText("");
        jTextFieldReference.setText("");
        jTextFieldDetails.setText("");
    }

    /**
     * Reset the index and also the labels and enable the next/previous
     * buttons.
     * @param fromStart - start if true (indicates this is called from the start,
     * else got to end if false).
     */
    private void resetReminderIndex(boolean fromStart)
    {
        // The value -1 sits just before the first group, so the next search starts at index 0 and
        // Previous has nothing to go back to, which is why it is disabled.
        if (fromStart)
        {
            reminderIndex = -1;
            jButtonNextReminder.setEnabled(true);
            jButtonPreviousReminder.setEnabled(false);
        }
        else
        {
            // Parked one past the last group, so the previous search starts at the last index;
            // with 5 groups the index becomes 5 and the backward scan begins at 4. Next is
            // disabled because nothing lies beyond.
            reminderIndex = reminderModel.getGroupsSize();
            jButtonNextReminder.setEnabled(false);
            jButtonPreviousReminder.setEnabled(true);
        }
        // The fields are cleared because neither parked index names a group that could be shown,
        // and the count is refreshed for the current mode.
        clearReminderFields();
        setReminderCount();
    }

    /**
     * Correct the reminder index so are always within the size of groups.
     */
    private void correctReminderIndex()
    {
        // Clamps the index after removals: with 3 groups and an index of 3 it becomes 2. With no
        // groups left, size minus one is -1, the second check raises it to 0, and getReminderGroup
        // then returns null because 0 is not below a size of 0.
        if (reminderIndex > reminderModel.getGroupsSize() - 1)
        {
            reminderIndex = reminderModel.getGroupsSize() - 1;
            jButtonNextReminder.setEnabled(false);
            jButtonPreviousReminder.setEnabled(true);
        }
        if (reminderIndex < 0)
        {
            reminderIndex = 0;
            jButtonNextReminder.setEnabled(true);
            jButtonPreviousReminder.setEnabled(false);
        }

    }

    /**
     * Display the deadline for the selected row.
     */
    private void displayDeadline()
    {

        // The warning label and the date text are cleared first, so they stay blank when nothing
        // is selected or no reference matches the selected row.
        setDeadlineLabel(0);
        jTextFieldDeadlineDate.setText(""); // clear time

        String selected = (String)jListDeadlines.getSelectedValue();
        // getSelectedValue returns null when the selection is empty, for example while the list is
        // being cleared and refilled.
        if (selected != null && !selected.equals(""))
        {
            ArrayList deadlines = reminderModel.getDeadlineReferences();
            // Read the deadlines and look for the first match.
            ReferenceInfo ri;
            int i;
            boolean found = false;
            for (i=0; i < deadlines.size() && !found; ++i)
            {
                ri = (ReferenceInfo)deadlines.get(i);
                // Rows show the alternative name when one exists, so a row is matched either
                // against the path exactly or against the alternative name ignoring case; the loop
                // condition stops at the first match found.
                if (ri.referencePath.equals(selected) || (ri.altName != null && ri.altName.equalsIgnoreCase(selected)))
                {
                    // found deadline, update display
                    updateReferenceTime(ri);
                    found = true;
                }
            }

        }
    }

    /**
     * Set the maximum deadline period from the combobox, after confirmation.
     */
    private void setDeadlineTimePeriod()
    {
        try
        {
            // The chosen period text is used both in the question and as the stored value.
            String period = (String)jComboBoxMaxDeadlinePeriod.getSelectedItem();
            int option = JOptionPane.showConfirmDialog(this, "Set the maximum deadline time period to " + period + "?", "Set Deadline Time Period", JOptionPane.YES_NO_OPTION);
            // For a YES_NO dialog showConfirmDialog returns YES_OPTION, which has the same value
            // as OK_OPTION, so this test passes on Yes and fails on No or when the dialog is
            // closed.
            if (option == JOptionPane.OK_OPTION)
            {
                // The period is stored and saved before resetDeadlines, which reads the same
                // period again from the combo box to build its search.
                reminderModel.setDeadlinePeriod(period);
                reminderModel.saveModel();
                resetDeadlines();
            }
        }
        catch (Exception e)
        {
            JOptionPane.showMessageDialog(AppConst.getTopWindow(), "Error setting the deadline time period: " + e.getMessage(), "Set Deadline Time Period", JOptionPane.ERROR_MESSAGE);
            ExceptionHandler.handleException(logger, "Error", "setDeadlineTimePeriod", null, e);
        }
    }

    /**
     * Update the deadline colour and label for the deadline warning time.
     * @param referenceTime - the deadline time, or zero
     */
    private void setDeadlineLabel(long referenceTime)
    {
        // Only a positive time gets warning text and colours from AppConst; zero, which
        // displayDeadline and setDeadlines pass to clear the label, or a negative time blanks it.
        if (referenceTime > 0)
        {
            jLabelDeadlineWarning.setText(AppConst.getDeadlineWarning(referenceTime));
            jLabelDeadlineWarning.setForeground(AppConst.getDeadlineForeColour(referenceTime));
            jLabelDeadlineWarning.setBackground(AppConst.getDeadlineBackColour(referenceTime));
        }
        else
        {
            jLabelDeadlineWarning.setText("");
            // The RGB values 240, 240, 240 are converted to HSB and back, giving a light grey
            // background; the foreground colour left by the last warning is not changed in this
            // branch.
            float[] colours = java.awt.Color.RGBtoHSB(240, 240, 240, null);
            jLabelDeadlineWarning.setBackground(java.awt.Color.getHSBColor(colours[0], colours[1], colours[2]));
        }
    }

    /**
     * Set the deadlines list from the deadline references.
     */
    private void setDeadlines()
    {
        String item;
        ReferenceInfo ri;
        long refTime;
        int i, j;

        // refNames and refTimes are parallel lists: every insert goes to the same index in both,
        // so entry k in one always belongs to entry k in the other, and refTimes only serves to
        // find insert positions.
        ArrayList refNames = new ArrayList(); // keep lists aligned
        ArrayList refTimes = new ArrayList();
        // Rebuilt from scratch so display texts from an earlier fill do not remain mapped to old
        // paths.
        deadlineKVP  = new HashMap();

        for (i=0; i < reminderModel.getDeadlineReferences().size(); ++i)
        {
            ri = (ReferenceInfo)reminderModel.getDeadlineReferences().get(i);
            
            // The row text prefers the alternative name; a null or empty one falls back to the
            // reference path, and deadlineKVP maps whichever text is shown back to the path.
            if (ri.altName != null && !ri.altName.equals(""))
            {
                item = ri.altName;
            }
            else
            {
                item = ri.referencePath;
            }

            // Only references whose time is above 100000000 are listed; a reference with a time of
            // 0 is skipped, is not counted and gets no entry in deadlineKVP.
            refTime = ri.referenceTime;
            
            // only add if have a deadline
            if (refTime > 100000000L)
            {
                // sort into the list
                if (refNames.isEmpty())
                {
                    // The first accepted reference starts both lists, so the search below always
                    // has at least one stored time to compare with.
                    refNames.add(item);
                    refTimes.add(refTime);
                    // also add to key-value pair
                    deadlineKVP.put(item, ri.referencePath);
                }
                else
                {
                    // go through list of values to find the nearest after value (going from the first ones)
                    int index = -1;
                    // Insertion sort by time, earliest first: the new entry goes before the first
                    // stored time that is strictly later. Adding times 300, 100, 200 in that order
                    // gives [300], then [100, 300], then [100, 200, 300]. Equal times go after
                    // those already present, so ties keep the order of the model's list.
                    for (j=0; index == -1 && j < refTimes.size(); ++j)
                    {
                        if ((Long)refTimes.get(j) > refTime)
                        {
                            index = j;
                        }
                    }
                    // index stays -1 when no stored time is later, which means the new entry is
                    // the latest so far and goes at the end of both lists.
                    if (index >= 0)
                    {
                        // has match in middle, so add
                        refNames.add(index, item);
                        refTimes.add(index, refTime);
                        // also add to key-value pair
                        deadlineKVP.put(item, ri.referencePath);
                    }
                    else
                    {
                        // is an end match, so add to end
                        refNames.add(item);
                        refTimes.add(refTime);
                        // also add to key-value pair
                        deadlineKVP.put(item, ri.referencePath);
                    }
                }
            }
        }

        // update list 
        ((DefaultListModel)(jListDeadlines.getModel())).clear();
        // populate list
        for (i=0; i < refNames.size(); ++i)
        {
            ((DefaultListModel)(jListDeadlines.getModel())).addElement(refNames.get(i));
        }

        // The label is cleared because the rebuilt list has no selection yet, and the count shows
        // only the references that passed the time check, not every reference in the model.
        setDeadlineLabel(0);
        jTextFieldRemindersNumberDeadline.setText(String.valueOf(refNames.size()));

    }

    /**
     * Get the selected deadline reference from the deadline reference
     * array list. This is a ReferenceInfo class.
     * @return the ReferenceInfo - or null if not found
     */
    private ReferenceInfo deadlineReference()
    {
        ReferenceInfo ri = null;
        deadlineKVP  = new HashMap();

        String item = (String)jListDeadlines.getSelectedValue();
        if (item != null)
        {
            String key = (String)deadlineKVP.get(item);
            int i;
            ReferenceInfo check;
            // Linear search through the model's deadline references for the one whose path equals
            // the key; the loop stops as soon as ri is set and the method returns null when
            // nothing matches or nothing is selected.
            for (i=0; ri == null && i < reminderModel.getDeadlineReferences().size(); ++i)
            {
                check = (ReferenceInfo)reminderModel.getDeadlineReferences().get(i);
                if (check.referencePath != null && check.referencePath.equals(key))
                {
                    ri = check;
                }
            }
        }

        return ri;
    }

    /**
     * Update the deadline references for the selected book and maximum
     * deadline period and also the deadline listbox.
     */
    private void resetDeadlines()
    {
        try
        {
            // The selected book name, including "All", becomes the first search term, followed by
            // the descriptions AppConst returns for the chosen period.
            String bookName = (String)jComboBoxDeadlineBooks.getSelectedItem();
            String option = (String)jComboBoxMaxDeadlinePeriod.getSelectedItem();
            // A null period, as when the combo box is empty, skips the search and only rebuilds
            // the list from the references already in the model.
            if (option != null)
            {
                ArrayList search = new ArrayList();
                search.add(bookName);
                search.addAll(AppConst.getLateTimeDescriptions(option));

                // matchToKeywords is called with the key "Deadlines", -1 and false; only element 0
                // of its result is used, as the new list of deadline references.
                ArrayList matches = mainGui.matchToKeywords("Deadlines", -1, search, false);
                if (matches != null) matches = (ArrayList)matches.get(0);
                // When the search returns null the old references stay in the model, and
                // setDeadlines below still rebuilds the list from them, so the list never empties
                // because of a failed search alone.
                if (matches != null)
                {
                    reminderModel.setDeadlineReferences(matches);
                }
            }
            setDeadlines();
        }
        catch (Exception e)
        {
            JOptionPane.showMessageDialog(AppConst.getTopWindow(), "Error updating the deadlines list: " + e.getMessage(), "Update Deadlines", JOptionPane.ERROR_MESSAGE);
            ExceptionHandler.handleException(logger, "Error", "resetDeadlines", null, e);
        }
    }

    /**
     * Open the selected deadline in the list.
     */
    private void openDeadline()
    {
        String selected = (String)jListDeadlines.getSelectedValue();
        if (selected != null)
        {
            // Row text may be an alternative name, so it is translated to the reference path
            // through deadlineKVP before the file is opened; the same path is then recorded in the
            // main frame's store.
            String reference = (String)deadlineKVP.get(selected);
            ReferenceInfo.openFileReference(reference);
            mainGui.saveReferenceToTempStore(reference);
        }
    }

    /**
     * Display the priority item from the priority list.
     */
    private void displayPriority()
    {
        // The value -1 clears the label text before the search, so a missing selection or a row
        // with no matching reference leaves the label blank.
        setPriorityLabel(-1);
        int i;

        String selected = (String)jListPriority.getSelectedValue();
        if (selected != null && !selected.equals(""))
        {
            ArrayList priorities = reminderModel.getPriorityReferences();
            // Read the priorities and look for the first match.
            ReferenceInfo ri;
            boolean found = false;
            for (i=0; i < priorities.size() && !found; ++i)
            {
                ri = (ReferenceInfo)priorities.get(i);
                // Priority rows always show the reference path, since setPriorities never uses the
                // alternative name, so an exact path match is enough; the first match ends the
                // loop.
                if (ri.referencePath.equals(selected))
                {
                    // found priority, update display
                    updatePriorityInfo(ri);
                    found = true;
                }
            }
        }
    }

    /**
     * Set the minimum priority value from the combobox, after confirmation.
     */
    private void setPriorityValue()
    {
        try
        {
            // priority value from the selected item
            int index = AppConst.getMaxPriorityValue() - jComboBoxMinPriorityPeriod.getSelectedIndex();
            // index is the priority value to store, maximum minus the combo index, while the
            // dialog shows it plus one; with a maximum of 4 and the second entry selected, 3 is
            // stored and the user is asked about 4.
            int option = JOptionPane.showConfirmDialog(this, "Set the minimum priority value to " + (index+1) + "?", "Set Priority Value", JOptionPane.YES_NO_OPTION);
            if (option == JOptionPane.OK_OPTION)
            {
                // As with the deadline period, the value is saved before resetPriorities, which
                // computes the same value again from the combo box.
                reminderModel.setPriorityValue(index);
                reminderModel.saveModel();
                resetPriorities();
            }
        }
        catch (Exception e)
        {
            JOptionPane.showMessageDialog(AppConst.getTopWindow(), "Error setting the priority value: " + e.getMessage(), "Set Priority Value", JOptionPane.ERROR_MESSAGE);
            ExceptionHandler.handleException(logger, "Error", "setPriorityValue", null, e);
        }
    }

    /**
     * Update the priority colour and label for the priority value.
     * @param priority - the priority value, or negative
     */
    private void setPriorityLabel(int priority)
    {
        // Text is cleared first and set only for values of zero or more, shown as priority plus
        // one, so a stored 0 reads as 1. The colours are always taken from AppConst, including for
        // a negative value.
        jLabelPriorityWarning.setText("");
        if (priority >= 0) jLabelPriorityWarning.setText(String.valueOf(priority+1));
        // update the colour label
        jLabelPriorityWarning.setForeground(AppConst.getPriorityForeColour(priority));
        jLabelPriorityWarning.setBackground(AppConst.getPriorityBackColour(priority));
    }

    /**
     * Set the prioirties list from the priorities references.
     */
    private void setPriorities()
    {
        ReferenceInfo ri;
        int priority;
        int i, j;

        // Parallel lists as in setDeadlines: each insert uses the same index in both, and
        // refPriorities is only used to find where the next name goes.
        ArrayList refNames = new ArrayList(); // keep lists aligned
        ArrayList refPriorities = new ArrayList();

        for (i=0; i < reminderModel.getPriorityReferences().size(); ++i)
        {
            // Only references with a priority of zero or more are listed; negative values are
            // skipped and are not counted.
            ri = (ReferenceInfo)reminderModel.getPriorityReferences().get(i);

            // only add if have a priority
            if (ri.priority >= 0)
            {
                priority = ri.priority;

                // sort into the list
                if (refNames.isEmpty())
                {
                    refNames.add(ri.referencePath);
                    refPriorities.add(priority);
                }
                else
                {
                    // go through list of values to find the nearest after value (going from the first ones)
                    int index = -1;
                    // Insertion sort, highest priority first: the new entry goes before the first
                    // stored value that is strictly lower. Adding 1, 3, 2 in that order gives [1],
                    // then [3, 1], then [3, 2, 1]; equal values go after those already present, so
                    // ties keep the model's order.
                    for (j=0; index == -1 && j < refPriorities.size(); ++j)
                    {
                        // higher priority value items first in list (lower indexes)
                        if ((Integer)refPriorities.get(j) < priority)
                        {
                            index = j;
                        }
                    }
                    // index stays -1 when no stored value is lower, so the entry belongs at the
                    // end of both lists.
                    if (index >= 0)
                    {
                        // has match in middle, so add
                        refNames.add(index, ri.referencePath);
                        refPriorities.add(index, priority);
                    }
                    else
                    {
                        // is an end match, so add to end
                        refNames.add(ri.referencePath);
                        refPriorities.add(priority);
                    }
                }
            }
        }

        // update list
        ((DefaultListModel)(jListPriority.getModel())).clear();
        // populate list
        for (i=0; i < refNames.size(); ++i)
        {
            ((DefaultListModel)(jListPriority.getModel())).addElement(refNames.get(i));
        }

        // update current display
        int currentPriority = AppConst.getMaxPriorityValue() - jComboBoxMinPriorityPeriod.getSelectedIndex();
        // The label shows the minimum chosen in the combo box rather than a selected row, until a
        // row is picked and displayPriority replaces it.
        setPriorityLabel(currentPriority);
        // update number of priorities
        jTextFieldRemindersNumberPriority.setText(String.valueOf(refNames.size()));
    }

    /**
     * Update the priority references for the selected book and minimum
     * priority and also the priorities listbox.
     */
    private void resetPriorities()
    {
        try
        {
            String bookName = (String)jComboBoxPriorityBooks.getSelectedItem();
            // option is the minimum priority value, maximum minus the combo index; when it is
            // negative no search is made and the list is rebuilt from the references already held.
            int option = AppConst.getMaxPriorityValue() - jComboBoxMinPriorityPeriod.getSelectedIndex();
            if (option >= 0)
            {
                ArrayList search = new ArrayList();
                search.add(bookName);
                int i;
                // priorities are always integer strings
                for (i=option; i <= AppConst.getMaxPriorityValue(); ++i)
                {
                    // Every value from the minimum up to the maximum becomes a text search term
                    // after the book name; with a minimum of 2 and a maximum of 4 the terms are
                    // the book, "2", "3" and "4".
                    search.add(String.valueOf(i));
                }

                // Only element 0 of the result is kept as the new priority references; a null
                // result leaves the old references in place before setPriorities rebuilds the
                // list.
                ArrayList matches = mainGui.matchToKeywords("Priority", -1, search, false);
                if (matches != null) matches = (ArrayList)matches.get(0);
                if (matches != null)
                {
                    reminderModel.setPriorityReferences(matches);
                }
            }
            setPriorities();
        }
        catch (Exception e)
        {
            JOptionPane.showMessageDialog(AppConst.getTopWindow(), "Error updating the priorities list: " + e.getMessage(), "Update Priorities", JOptionPane.ERROR_MESSAGE);
            ExceptionHandler.handleException(logger, "Error", "resetPriorities", null, e);
        }
    }

    /**
     * Open the selected priority in the list.
     */
    private void openPriority()
    {
        String selected = (String)jListPriority.getSelectedValue();
        if (selected != null)
        {
            // Priority rows are already reference paths, so no lookup map is needed before opening
            // the file and recording the reference.
            ReferenceInfo.openFileReference(selected);
            mainGui.saveReferenceToTempStore(selected);
        }
    }

    /**
     * Open the reference of the current reminder.
     */
    private void openReference()
    {
        ReminderGroup rg = getReminderGroup();
        if (rg != null)
        {
            String ref = rg.getReference();
            // The reference "Any" marks a group reminder that covers categories rather than one
            // reference, so there is no file to open and an information message is shown instead.
            if (!ref.equals("Any")) // external file reference
            {
                ReferenceInfo.openFileReference(ref);
                mainGui.saveReferenceToTempStore(ref);
            }
            else
            {
                JOptionPane.showMessageDialog(AppConst.getTopWindow(), "This is a category group reminder, a specific reference cannot be opened.", "Group Reminder", JOptionPane.INFORMATION_MESSAGE);
            }
        }
    }

    /**
     * Go to the selected group.
     */
    private void goToGroup()
    {
        ReminderGroup rg = this.getReminderGroup();
        if (rg != null)
        {
            // Shows the group's book and categories in the main frame and records its reference,
            // which is "Any" for a category group.
            this.mainGui.displayBookGroupReference(rg.categories);
            this.mainGui.saveReferenceToTempStore(rg.getReference());
        }
    }

    /**
     * Find the global group for the reference and display in the reference form.
     */
    private void findDeadlineReferenceGroup()
    {
        String selected = (String)jListDeadlines.getSelectedValue();
        // The row text is mapped to its reference path first, since a row may show an alternative
        // name; with no selection, selected is null, HashMap.get(null) returns null, and that null
        // is passed on as the key.
        String key = (String)deadlineKVP.get(selected);
        this.mainGui.findGlobalGroup(true, key, this, true);
        this.mainGui.saveReferenceToTempStore(key);
    }
    
    /**
     * Find the global group for the reference and display in the reference form.
     */
    private void findPriorityReferenceGroup()
    {
        String selected = (String)jListPriority.getSelectedValue();
        // Priority rows hold the path itself, so the selection is passed straight to
        // findGlobalGroup and to the store of recent references.
        this.mainGui.findGlobalGroup(true, selected, this, true);
        this.mainGui.saveReferenceToTempStore(selected);
    }

    /** 
     * View the next match reference.
     */
    private void viewNextMatchRef()
    {
        // Stepping through matches is done by the main frame, which receives this frame as its
        // argument; the next buttons on both the Deadlines and Priority tabs end up in this same
        // call.
        mainGui.viewNextMatch(this);

    }

    /** 
     * View the previous match reference.
     */
    private void viewPreviousMatchRef()
    {
        // Same delegation for stepping back; both previous buttons, on Deadlines and on Priority,
        // reach the main frame through this one call.
        mainGui.viewPreviousMatch(this);

    }
    
    /**
     * Get the reminder group and check first that is a reminder that is available.
     *
     * @return a ReminderGroup class (or null if none)
     */
    private ReminderGroup getReminderGroup()
    {
        ReminderGroup rg = null;
        // Both bounds are checked, so the parked values -1 and getGroupsSize(), and an index left
        // stale after removals, give null rather than an exception.
        if (reminderIndex >= 0 && reminderModel.getGroupsSize() > reminderIndex)
        {
            rg = (ReminderGroup)reminderModel.getGroups().get(reminderIndex);
        }

        return rg;
    }

    /**
     * Add one day to the event date and update in the model. This can
     * change the reminder that is displayed.
     */
    private void addOneDay()
    {
        try
        {
            // rg is the group at reminderIndex; when the index is before the first or after the
            // last group it is null and a message asks for a reminder to be shown first.
            ReminderGroup rg = getReminderGroup();
            if (rg != null)
            {            
                // eventDate moves by AppConst.ONEDAY_T, the same step timePeriod uses, while
                // duration and flagDays move by 1.
                rg.eventDate += AppConst.ONEDAY_T; // one day forward
                // The group lives in the model's list, so displayReminder sees the change at once;
                // if the new date makes the group not due under the current mode, the fields stay
                // blank, which the message below warns of.
                displayReminder();
                // Saved after the redraw so the stored model matches the edited group.
                reminderModel.saveModel();
                JOptionPane.showMessageDialog(AppConst.getTopWindow(), "The date has been updated. Note that this can change the reminder that is displayed.", "Update Reminder", JOptionPane.INFORMATION_MESSAGE);
            }
            else
            {
                JOptionPane.showMessageDialog(AppConst.getTopWindow(), "A reminder needs to be showing first.", "Update Reminder", JOptionPane.INFORMATION_MESSAGE);
            }
        }
        catch (Exception e)
        {
            JOptionPane.showMessageDialog(AppConst.getTopWindow(), "Error adding a day to the reminder: " + e.getMessage(), "Update Reminder", JOptionPane.ERROR_MESSAGE);
            ExceptionHandler.handleException(logger, "Error", "addOneDay", null, e);
        }
    }
    
    /**
     * Add one day to the duration and update in the model. This can
     * change the reminder that is displayed.
     */
    private void addOneDurationDay()
    {
        try
        {
            ReminderGroup rg = getReminderGroup();
            if (rg != null)
            {            
                // duration is stepped by 1 rather than by ONEDAY_T; subtractOneDurationDay keeps
                // it at 1 or more.
                rg.duration += 1; // one day forward
                // As in addOneDay, the group is redrawn in place and may no longer show if the
                // change makes it not due under the current mode.
                displayReminder();
                reminderModel.saveModel();
                JOptionPane.showMessageDialog(AppConst.getTopWindow(), "The date has been updated. Note that this can change the reminder that is displayed.", "Update Reminder", JOptionPane.INFORMATION_MESSAGE);
            }
            else
            {
                JOptionPane.showMessageDialog(AppConst.getTopWindow(), "A reminder needs to be showing first.", "Update Reminder", JOptionPane.INFORMATION_MESSAGE);
            }
        }
        catch (Exception e)
        {
            JOptionPane.showMessageDialog(AppConst.getTopWindow(), "Error adding a day to the reminder: " + e.getMessage(), "Update Reminder", JOptionPane.ERROR_MESSAGE);
            ExceptionHandler.handleException(logger, "Error", "addOneDay", null, e);
        }
    }

    /**
     * Add one day to the flag days and update in the model. This can
     * change the reminder that is displayed.
     */
    private void addOneFlagDay()
    {
        try
        {
            ReminderGroup rg = getReminderGroup();
            if (rg != null)
            {
                // flagDays is stepped by 1; subtractOneFlagDay stops it at 0, while this method
                // sets no upper limit.
                rg.flagDays += 1; // add one day forward
                displayReminder();
                reminderModel.saveModel();
                JOptionPane.showMessageDialog(AppConst.getTopWindow(), "The date has been updated. Note that this can change the reminder that is displayed.", "Update Reminder", JOptionPane.INFORMATION_MESSAGE);
            }
            else
            {
                JOptionPane.showMessageDialog(AppConst.getTopWindow(), "A reminder needs to be showing first.", "Update Reminder", JOptionPane.INFORMATION_MESSAGE);
            }
        }
        catch (Exception e)
        {
            JOptionPane.showMessageDialog(AppConst.getTopWindow(), "Error adding a day to the notify: " + e.getMessage(), "Update Reminder", JOptionPane.ERROR_MESSAGE);
            ExceptionHandler.handleException(logger, "Error", "addOneFlagDay", null, e);
        }
    }

    /**
     * Add one day to the time period and update in the model. This can
     * change the reminder that is displayed.
     */
    private void addOneTimeDay()
    {
        try
        {
            ReminderGroup rg = getReminderGroup();
            if (rg != null)
            {
                // timePeriod is stepped by ONEDAY_T like eventDate; the confirmation in
                // resetReminder describes the new reminder date as the previous one plus this
                // period.
                rg.timePeriod += AppConst.ONEDAY_T; // add one day
                displayReminder();
                reminderModel.saveModel();
                JOptionPane.showMessageDialog(AppConst.getTopWindow(), "The date has been updated. Note that this can change the reminder that is displayed.", "Update Reminder", JOptionPane.INFORMATION_MESSAGE);
            }
            else
            {
                JOptionPane.showMessageDialog(AppConst.getTopWindow(), "A reminder needs to be showing first.", "Update Reminder", JOptionPane.INFORMATION_MESSAGE);
            }
        }
        catch (Exception e)
        {
            JOptionPane.showMessageDialog(AppConst.getTopWindow(), "Error adding a day time to the reminder: " + e.getMessage(), "Update Reminder", JOptionPane.ERROR_MESSAGE);
            ExceptionHandler.handleException(logger, "Error", "addOneTimeDay", null, e);
        }
    }
    
    /**
     * Take one day from the event date and update in the model. This can
     * change the reminder that is displayed.
     */
    private void subtractOneDay()
    {
        try
        {
            ReminderGroup rg = getReminderGroup();
            if (rg != null)
            {
                // Moves the event one ONEDAY_T earlier; unlike duration and flagDays, eventDate
                // has no lower limit here.
                rg.eventDate -= AppConst.ONEDAY_T; // one day back
                displayReminder();
                reminderModel.saveModel();
                JOptionPane.showMessageDialog(AppConst.getTopWindow(), "The date has been updated. Note that this can change the reminder that is displayed.", "Update Reminder", JOptionPane.INFORMATION_MESSAGE);
            }
            else
            {
                JOptionPane.showMessageDialog(AppConst.getTopWindow(), "A reminder needs to be showing first.", "Update Reminder", JOptionPane.INFORMATION_MESSAGE);
            }
        }
        catch (Exception e)
        {
            JOptionPane.showMessageDialog(AppConst.getTopWindow(), "Error subtracting a day from the reminder: " + e.getMessage(), "Update Reminder", JOptionPane.ERROR_MESSAGE);
            ExceptionHandler.handleException(logger, "Error", "subtractOneDay", null, e);
        }
    }
    
    /**
     * Take one day from the duration (minimum one day) and update in the model.
     * This can change the reminder that is displayed.
     */
    private void subtractOneDurationDay()
    {
        try
        {
            ReminderGroup rg = getReminderGroup();
            if (rg != null)
            {
                rg.duration -= 1; // one day back
                // Clamped at 1: from a duration of 1 this step leaves it at 1, so the shortest
                // duration kept is one.
                if (rg.duration < 1) rg.duration = 1;
                displayReminder();
                reminderModel.saveModel();
                JOptionPane.showMessageDialog(AppConst.getTopWindow(), "The date has been updated. Note that this can change the reminder that is displayed.", "Update Reminder", JOptionPane.INFORMATION_MESSAGE);
            }
            else
            {
                JOptionPane.showMessageDialog(AppConst.getTopWindow(), "A reminder needs to be showing first.", "Update Reminder", JOptionPane.INFORMATION_MESSAGE);
            }
        }
        catch (Exception e)
        {
            JOptionPane.showMessageDialog(AppConst.getTopWindow(), "Error subtracting a day from the reminder: " + e.getMessage(), "Update Reminder", JOptionPane.ERROR_MESSAGE);
            ExceptionHandler.handleException(logger, "Error", "subtractOneDay", null, e);
        }
    }

    /**
     * Take one day from the flag days (minimum zero) and update in the model.
     * This can change the reminder that is displayed.
     */
    private void subtractOneFlagDay()
    {
        try
        {
            ReminderGroup rg = getReminderGroup();
            if (rg != null)
            {
                rg.flagDays -= 1; // one day back
                // Clamped at 0: from 0 the value stays 0, so flagDays never goes negative through
                // this button.
                if (rg.flagDays < 0) rg.flagDays = 0;
                displayReminder();
                reminderModel.saveModel();
                JOptionPane.showMessageDialog(AppConst.getTopWindow(), "The date has been updated. Note that this can change the reminder that is displayed.", "Update Reminder", JOptionPane.INFORMATION_MESSAGE);
            }
            else
            {
                JOptionPane.showMessageDialog(AppConst.getTopWindow(), "A reminder needs to be showing first.", "Update Reminder", JOptionPane.INFORMATION_MESSAGE);
            }
        }
        catch (Exception e)
        {
            JOptionPane.showMessageDialog(AppConst.getTopWindow(), "Error subtracting a day from the reminder: " + e.getMessage(), "Update Reminder", JOptionPane.ERROR_MESSAGE);
            ExceptionHandler.handleException(logger, "Error", "subtractOneDay", null, e);
        }
    }

    /**
     * Take one day from the time period and update in the model. This can
     * change the reminder that is displayed.
     */
    private void subtractOneTimeDay()
    {
        try
        {
            ReminderGroup rg = getReminderGroup();
            if (rg != null)
            {
                // Reverses addOneTimeDay by the same ONEDAY_T step; the display is refreshed
                // before saving, as in the other step actions.
                rg.timePeriod -= AppConst.ONEDAY_T; // subtract one day
                displayReminder();
                reminderModel.saveModel();
                JOptionPane.showMessageDialog(AppConst.getTopWindow(), "The date has been updated. Note that this can change the reminder that is displayed.", "Update Reminder", JOptionPane.INFORMATION_MESSAGE);
            }
            else
            {
                JOptionPane.showMessageDialog(AppConst.getTopWindow(), "A reminder needs to be showing first.", "Update Reminder", JOptionPane.INFORMATION_MESSAGE);
            }
        }
        catch (Exception e)
        {
            JOptionPane.showMessageDialog(AppConst.getTopWindow(), "Error subtracting a day from the reminder: " + e.getMessage(), "Update Reminder", JOptionPane.ERROR_MESSAGE);
            ExceptionHandler.handleException(logger, "Error", "subtractOneTimeDay", null, e);
        }
    }

    /**
     * Set the reminder automatic flag and update in the model. The reminder
     * is then re-displayed.
     */
    private void reminderResetType()
    {
        try
        {
            // Does anything only when a radio button handler has just set updateResetType; a call
            // while the gate is false leaves the group untouched.
            if (updateResetType)
            {
                boolean automatic = jRadioButtonResetAutomatic.isSelected();
                ReminderGroup rg = getReminderGroup();
                if (rg != null)
                {
                    // The choice is copied from the radio button to the current group and saved,
                    // then correctReminderDisplay redraws, which also closes the gate again.
                    rg.automatic = automatic;
                    reminderModel.saveModel();
                    correctReminderDisplay();
                }
            }
        }
        catch (Exception e)
        {
            JOptionPane.showMessageDialog(AppConst.getTopWindow(), "Error resetting the reminder update type: " + e.getMessage(), "Reset Reminder", JOptionPane.ERROR_MESSAGE);
            ExceptionHandler.handleException(logger, "Error", "resetReminder", null, e);
        }
    }

    /**
     * Reset the reminder date of the current reminder, after confirmation,
     * and re-display the reminder.
     */
    private void resetReminder()
    {
        try
        {
            ReminderGroup rg = getReminderGroup();
            if (rg != null)
            {
                // getFutureReminderDate(true) gives the date the reset would set, so the user can
                // confirm it before resetReminder(true) applies that change to the group.
                String message = "Set new reminder to " + rg.getFutureReminderDate(true) + "? ";
                int option = JOptionPane.showConfirmDialog(this, message + "\n[the previous reminder date plus the time period]", "Reset Reminder", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                if (option == JOptionPane.OK_OPTION)
                {
                    rg.resetReminder(true);
                    reminderModel.saveModel();
                    // correctReminderDisplay keeps the index in range and redraws; after a reset
                    // the group may no longer be due, and then the fields stay blank.
                    correctReminderDisplay();
                }
            }
        }
        catch (Exception e)
        {
            JOptionPane.showMessageDialog(AppConst.getTopWindow(), "Error resetting the reminder group: " + e.getMessage(), "Reset Reminder", JOptionPane.ERROR_MESSAGE);
            ExceptionHandler.handleException(logger, "Error", "resetReminder", null, e);
        }
    }

    /**
     * Find the next index in the reminder groups that is next to the
     * current index and within the time period. If none found then
     * the return index is left as -1.
     */
    private void getNextReminderIndex()
    {
        // The old index is kept in i and reminderIndex is set to -1, which both reports "not
        // found" to the caller and ends the loop as soon as a match is stored.
        int i = reminderIndex;

        reminderIndex = -1;
        ArrayList reminderGroups = reminderModel.getGroups();
        ReminderGroup rg;
        Date currentTime = null;

        // Only Date mode reads the picker; in Current and All modes currentTime stays null.
        if (jRadioButtonShowTo.isSelected())
        {
            currentTime = datePickerDeadline.getDate();
        }

        // Scans forward from the group after the old index; from -1 it starts at 0. With 5 groups
        // and an old index of 2 it checks 3 then 4 and stops at the first that passes.
        for (i=i+1; reminderIndex < 0 && i < reminderGroups.size(); ++i)
        {
            rg = (ReminderGroup)reminderGroups.get(i);
            // Groups that fail the filter text are skipped in every mode, including All.
            if (filterContains(rg))
            {
                if (jRadioButtonShowAll.isSelected()) // no date check
                {
                    reminderIndex = i;
                }
                else
                {
                    // In Date mode a group qualifies if it is due at the picked time; when it is
                    // not, or no date is picked, the no-argument reminderDue() decides, as it does
                    // in Current mode.
                    if (currentTime != null && rg.reminderDue(currentTime.getTime()))
                    {
                        reminderIndex = i;
                    }
                    else
                    {
                        if (rg.reminderDue()) // get current time
                        {
                            reminderIndex = i;
                        }
                    }
                }
            }
        }
    }

    /**
     * Find any previous index in the reminder groups that is next to the
     * current index and within the time period. If none found then
     * the return index is left as -1.
     */
    private void getPreviousReminderIndex()
    {
        // Same pattern as the forward search: the old index is kept in i and reminderIndex becomes
        // -1 until a match is found.
        int i = reminderIndex;
        reminderIndex = -1;

        ArrayList reminderGroups = reminderModel.getGroups();
        ReminderGroup rg;
        Date currentTime = null;

        if (jRadioButtonShowTo.isSelected())
        {
            currentTime = datePickerDeadline.getDate();
        }
        
        // Scans backward from the group before the old index; after resetReminderIndex(false) the
        // old index equals the group count, so the scan starts at the last group, and from 0 the
        // loop does not run at all.
        for (i=i-1; reminderIndex < 0 && i >= 0; --i)
        {
            rg = (ReminderGroup)reminderGroups.get(i);
            if (filterContains(rg))
            {
                if (jRadioButtonShowAll.isSelected())
                {
                    reminderIndex = i;
                }
                else
                {
                    // Same choice as the forward search: the picked date first in Date mode, then
                    // the no-argument check.
                    if (currentTime != null && rg.reminderDue(currentTime.getTime()))
                    {
                        reminderIndex = i;
                    }
                    else
                    {
                        if (rg.reminderDue()) //get current time
                        {
                            reminderIndex = i;
                        }
                    }
                }
            }
        }
    }

    /**
     * Find if the filter text is in one of reminder group components.
     * @param rg - reminder group
     * @return true if (a) is no filter text, or (b) filter text is in one
     * or more components.
     */
    private boolean filterContains(ReminderGroup rg)
    {
        boolean match = false;
        // Surrounding spaces are trimmed, so a filter made only of spaces counts as empty and
        // every group passes.
        String contains = jTextFieldFilterReminder.getText().trim();

        if (contains != null && !contains.isEmpty())
        {
            // Both sides are lower-cased, so the test ignores case; a filter of " Tax " becomes
            // "tax" and matches an alternative name "Annual TAX return".
            contains = contains.toLowerCase();

            String allLower;

            // Order of tests: alternative name, then reference, then the book name if its check
            // box is ticked, then each category if that box is ticked; the first hit ends the
            // search.
            allLower = rg.getAlternativeName();
            if (allLower != null) allLower = allLower.toLowerCase();
            if (allLower != null && allLower.contains(contains))
            {
                match = true;
            }
            else
            {

                allLower = rg.getReference();
                if (allLower != null) allLower = allLower.toLowerCase();
                if (allLower != null && allLower.contains(contains))
                {
                    match = true;
                }
                else
                {
                    if (jCheckBoxIncludeBook.isSelected())
                    {
                        allLower = rg.getBookName().toLowerCase();
                        if (allLower.contains(contains))
                        {
                            match = true;
                        }
                    }

                    // !match keeps the category loop from running when the book name has already
                    // matched.
                    if (!match && jCheckBoxIncludeCategories.isSelected())
                    {
                        ArrayList categories = rg.getCategoriesOnly();
                        int i;
                        for (i=0; !match && i < categories.size(); ++i)
                        {
                            allLower = ((String)categories.get(i)).toLowerCase();
                            if (allLower.contains(contains))
                            {
                                match = true;
                            }
                        }
                    }
                }
            }
        }
        else
        {
            match = true;
        }

        return match;
    }

    /**
     * Go to the next reminder. Set when reaches the end.
     */
    private void nextReminder()
    {
        // On success Previous is enabled, since there is now a group behind the cursor. When no
        // later group qualifies, resetReminderIndex(false) parks the index after the last group,
        // disables Next and clears the fields.
        getNextReminderIndex();
        if (reminderIndex >= 0)
        {
            displayReminder();
            jButtonPreviousReminder.setEnabled(true);
        }
        else
        {
            // reached end
            resetReminderIndex(false); // disables the next button
        }

    }

    /**
     * Go to the previous reminder. Set when reaches the end.
     */
    private void previousReminder()
    {
        // On success Next is enabled again. When no earlier group qualifies,
        // resetReminderIndex(true) parks the index before the first group, disables Previous and
        // clears the fields.
        getPreviousReminderIndex();
        if (reminderIndex >= 0)
        {
            displayReminder();
            jButtonNextReminder.setEnabled(true);
        }
        else
        {
            // reached end
            resetReminderIndex(true); // disables the previous button
        }
    }

    /**
     * Remove the currently displayed reminder.
     */
    private void removeReminder()
    {
        try
        {
            // Runs only when the index names a group; before the first or after the last nothing
            // happens and no dialog is shown.
            if (reminderIndex >= 0 && reminderModel.getGroupsSize() > reminderIndex)
            {
                int option = JOptionPane.showConfirmDialog(this, "Remove the currently selected reminder?", "Remove Reminder", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                if (option == JOptionPane.OK_OPTION)
                {
                    // Removal shifts later groups down by one, so the same index now names the
                    // following group; correctReminderDisplay clamps it when the last group was
                    // removed, so with 3 groups and an index of 2 the index becomes 1.
                    reminderModel.getGroups().remove(reminderIndex);
                    reminderModel.saveModel();
                    correctReminderDisplay();
                }
            }
        }
        catch (Exception e)
        {
            JOptionPane.showMessageDialog(AppConst.getTopWindow(), "Error removing the reminder group: " + e.getMessage(), "Remove Reminder", JOptionPane.ERROR_MESSAGE);
            ExceptionHandler.handleException(logger, "Error", "removeReminder", null, e);
        }
    }

    /**
     * Remove all reminders that are due up to the end of today, or up to
     * the selected date, after confirmation.
     */
    private void removeAllReminders()
    {
        try
        {
            int option, i;
            // go from end of today
            long currentTime = ReminderGroup.endOfDay(System.currentTimeMillis());
            
            // The cutoff is the end of today unless Date mode is active with a date picked; with
            // no date picked in Date mode the end of today is used.
            if (jRadioButtonShowTo.isSelected())
            {
                Date d = datePickerDeadline.getDate();
                if (d != null) currentTime = d.getTime();
            }

            // The question differs by mode only; All mode uses the end of today just as Current
            // does, so it removes only groups due by then, not every group.
            if (jRadioButtonShowTo.isSelected())
            {
                option = JOptionPane.showConfirmDialog(this, "Remove all reminders up to the selected date?", "Remove all Reminders", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            }
            else
            {
                option = JOptionPane.showConfirmDialog(this, "Remove all reminders up to today only?", "Remove all Reminders", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            }

            if (option == JOptionPane.OK_OPTION)
            {
                i = 0;
                // Removes in place with the same pattern as initialiseValues: i advances only past
                // kept groups, so each group is tested exactly once.
                while (i < reminderModel.getGroupsSize())
                {
                    if (((ReminderGroup)reminderModel.getGroups().get(i)).reminderDue(currentTime))
                    {
                        reminderModel.getGroups().remove(i); // do not increment
                    }
                    else
                    {
                        ++i; // go to next in index
                    }
                }
                // Saved even when nothing was due, then the index is clamped to the shorter list
                // and the display redrawn.
                reminderModel.saveModel();
                correctReminderDisplay();
            }
        }
        catch (Exception e)
        {
            JOptionPane.showMessageDialog(AppConst.getTopWindow(), "Error removing the reminder groups: " + e.getMessage(), "Remove Reminders", JOptionPane.ERROR_MESSAGE);
            ExceptionHandler.handleException(logger, "Error", "removeReminders", null, e);
        }
    }

    /**
     * Correct the reminder display when have removed a reminder from
     * the list.
     */
    private void correctReminderDisplay()
    {
        // correctReminderIndex must run before displayReminder so that getReminderGroup sees an
        // index inside the list after removals; the gate is closed first so the redraw cannot be
        // taken for a user choice of reset type.
        updateResetType = false;
        correctReminderIndex();
        clearReminderFields();
        displayReminder();
    }

    /**
     * Set the counter of current due reminders.
     */
    private void setReminderCount()
    {
        // The end of the current day from ReminderGroup.endOfDay is the default cutoff, so
        // reminders due later today already count in Current mode.
        long currentTime = ReminderGroup.endOfDay(System.currentTimeMillis());
        
        // All mode counts every group regardless of date; the other modes ask the model how many
        // are due by the cutoff. The filter text is not applied to the count in any mode.
        if (jRadioButtonShowAll.isSelected())
        {
            jTextFieldRemindersNumber.setText(String.valueOf(reminderModel.getGroupsSize()));
        }
        else
        {
            if (jRadioButtonShowTo.isSelected())
            {
                // get selected date
                Date d = datePickerDeadline.getDate();
                // A null date leaves the end of today as the cutoff, so Date mode without a picked
                // date counts like Current mode.
                if (d != null) currentTime = d.getTime();
            }
            // either end of today or the selected date
            jTextFieldRemindersNumber.setText(String.valueOf(reminderModel.getDueRemindersCount(currentTime)));
        }
    }
    
    /**
     * Display the new reminder group together with the label counter.
     */
    private void displayReminder()
    {
        // Starts from a blank state, gate closed, fields empty and count refreshed, so a group
        // that should not be shown leaves nothing from the one shown before.
        updateResetType = false;
        clearReminderFields();
        setReminderCount();

        ReminderGroup rg = getReminderGroup(); // reminderIndex

        long currentTime = ReminderGroup.endOfDay(System.currentTimeMillis());
        
        if (jRadioButtonShowTo.isSelected())
        {
            // get selected date
            Date d = datePickerDeadline.getDate();
            // Same cutoff rule as setReminderCount: the picked date in Date mode, otherwise the
            // end of today.
            if (d != null) currentTime = d.getTime();
        }

        // A group is shown when it exists and either All mode is on or it is due by the cutoff;
        // otherwise the fields stay as cleared above.
        if (rg != null && (jRadioButtonShowAll.isSelected() || rg.reminderDue(currentTime)))
        {
            String book = rg.getBookName();
            ArrayList cats = rg.getCategoriesOnly();
            String altName = rg.getAlternativeName();
            String reference = rg.getReference();
            jTextFieldBook.setText(book);
            // getCategoriesOnly must give at least three entries, one for each category field,
            // read at indexes 0, 1 and 2.
            jTextFieldCategory1.setText((String)cats.get(0));
            jTextFieldCategory2.setText((String)cats.get(1));
            jTextFieldCategory3.setText((String)cats.get(2));

            // The alternative name, when not null, is shown in place of the reference.
            if (altName != null)
            {
                jTextFieldReference.setText(altName);
            }
            else
            {
                jTextFieldReference.setText(reference);
            }

            String description = rg.reminderDescription();
            jTextFieldDetails.setText(description);

            // Setting the radio buttons does not fire their action handlers, and updateResetType
            // was closed above, so the group's flag is only shown here, never written.
            if (rg.automatic)
            {
                jRadioButtonResetAutomatic.setSelected(true);
            }
            else
            {
                jRadioButtonResetManual.setSelected(true);
            }
        }

    }

    /**
     * Display the deadline warning and the deadline date for the reference.
     *
     * @param ri - the selected reference
     */
    private void updateReferenceTime(ReferenceInfo ri)
    {
        try
        {
            long referenceTime = 0;
            if (ri != null) referenceTime = ri.referenceTime;
            // The label gets the warning text and colours for the reference's time through
            // setDeadlineLabel.
            setDeadlineLabel(referenceTime);

            String dateDisplay = "This deadline is set for ";

            // Four or more pattern letters select the full text form, so the day and month names
            // are written out in full in the default locale, followed by the day number and the
            // four-digit year.
            SimpleDateFormat dateOnly = new SimpleDateFormat("EEEEEEEEEE, d MMMMMMMMMM yyyy");
            Date dateRef = new Date(ri.referenceTime);
            dateDisplay += dateOnly.format(dateRef);

            jTextFieldDeadlineDate.setText(dateDisplay);
        }
        catch (Exception e)
        {
            JOptionPane.showMessageDialog(AppConst.getTopWindow(), "Error: could not update the reference time: " + e.getMessage(), "Reference Time Error", JOptionPane.ERROR_MESSAGE);
            // Only the exception message is logged here, through LoggerHandler rather than
            // ExceptionHandler.
            LoggerHandler.logMessage(logger, "Error", "updateReferenceTime", e.getMessage());
        }
    }

    /**
     * Display the priority information.
     *
     * @param ri - the selected reference
     */
    private void updatePriorityInfo(ReferenceInfo ri)
    {
        try
        {
            int priority = 0;
            // A null reference is shown as priority 0, which the label displays as 1.
            if (ri != null) priority = ri.priority;
            setPriorityLabel(priority);
        }
        catch (Exception e)
        {
            JOptionPane.showMessageDialog(AppConst.getTopWindow(), "Error: could not update the reference time: " + e.getMessage(), "Reference Time Error", JOptionPane.ERROR_MESSAGE);
            LoggerHandler.logMessage(logger, "Error", "updateReferenceTime", e.getMessage());
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Two button groups: buttonGroupTimePeriod makes Automatic and Manual exclusive, and
        // buttonGroupCalendar does the same for Current, Date and All.
        buttonGroupTimePeriod = new javax.swing.ButtonGroup();
        buttonGroupCalendar = new javax.swing.ButtonGroup();
        jTabbedPaneReminders = new javax.swing.JTabbedPane();
        jLayeredPaneDeadlines = new javax.swing.JLayeredPane();
        jPanelTopDeadline = new javax.swing.JPanel();
        jLabelReferenceDeadline = new javax.swing.JLabel();
        jTextFieldRemindersNumberDeadline = new javax.swing.JTextField();
        jLabelDeadlinesCount = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        jListDeadlines = new javax.swing.JList();
        jTextFieldDeadlineDate = new javax.swing.JTextField();
        jComboBoxDeadlineBooks = new javax.swing.JComboBox();
        jLabelDeadlineBooks = new javax.swing.JLabel();
        jPanelMiddleDeadline = new javax.swing.JPanel();
        jButtonNextDeadline = new javax.swing.JButton();
        jButtonOpenReferenceDeadline = new javax.swing.JButton();
        jButtonGoToDeadline = new javax.swing.JButton();
        jButtonPreviousDeadline = new javax.swing.JButton();
        jLabelMaxDeadlinePeriod = new javax.swing.JLabel();
        jComboBoxMaxDeadlinePeriod = new javax.swing.JComboBox();
        jButtonSetDeadline = new javax.swing.JButton();
        jLabelDeadlineWarning = new javax.swing.JLabel();
        jLayeredPaneReminders = new javax.swing.JLayeredPane();
        jPanelTopReminder = new javax.swing.JPanel();
        jLabelBook = new javax.swing.JLabel();
        jTextFieldBook = new javax.swing.JTextField();
        jLabelCategory1 = new javax.swing.JLabel();
        jTextFieldCategory1 = new javax.swing.JTextField();
        jLabelCategory2 = new javax.swing.JLabel();
        jTextFieldCategory2 = new javax.swing.JTextField();
        jLabelCategory3 = new javax.swing.JLabel();
        jTextFieldCategory3 = new javax.swing.JTextField();
        jLabelReference = new javax.swing.JLabel();
        jTextFieldReference = new javax.swing.JTextField();
        jTextFieldDetails = new javax.swing.JTextField();
        jTextFieldRemindersNumber = new javax.swing.JTextField();
        jLabelRemindersCount = new javax.swing.JLabel();
        jTextFieldFilterReminder = new javax.swing.JTextField();
        jCheckBoxIncludeCategories = new javax.swing.JCheckBox();
        jCheckBoxIncludeBook = new javax.swing.JCheckBox();
        jPanelCalendar = new javax.swing.JPanel();
        jRadioButtonShowCurrent = new javax.swing.JRadioButton();
        jRadioButtonShowTo = new javax.swing.JRadioButton();
        jRadioButtonShowAll = new javax.swing.JRadioButton();
        jPanelMiddleReminder = new javax.swing.JPanel();
        jButtonNextReminder = new javax.swing.JButton();
        jButtonOpenReference = new javax.swing.JButton();
        jButtonRemoveAll = new javax.swing.JButton();
        jButtonRemove = new javax.swing.JButton();
        jButtonGoTo = new javax.swing.JButton();
        jButtonPreviousReminder = new javax.swing.JButton();
        jButtonReset = new javax.swing.JButton();
        jRadioButtonResetAutomatic = new javax.swing.JRadioButton();
        jRadioButtonResetManual = new javax.swing.JRadioButton();
        jButtonEventMinusOneDay = new javax.swing.JButton();
        jButtonEventPlusOneDay = new javax.swing.JButton();
        jButtonDurationPlusOneTime = new javax.swing.JButton();
        jButtonDurationMinusOneTime = new javax.swing.JButton();
        jButtonFlagPlusOneDay = new javax.swing.JButton();
        jButtonFlagMinusOneDay = new javax.swing.JButton();
        jButtonDurationPlusOneDay = new javax.swing.JButton();
        jButtonDurationMinusOneDay = new javax.swing.JButton();
        jLayeredPanePriority = new javax.swing.JLayeredPane();
        jPanelTopPriority = new javax.swing.JPanel();
        jLabelReferencePriority = new javax.swing.JLabel();
        jTextFieldRemindersNumberPriority = new javax.swing.JTextField();
        jLabelPriorityCount = new javax.swing.JLabel();
        jScrollPane2 = new javax.swing.JScrollPane();
        jListPriority = new javax.swing.JList();
        jComboBoxPriorityBooks = new javax.swing.JComboBox();
        jLabelPriorityBooks = new javax.swing.JLabel();
        jPanelMiddlePriority = new javax.swing.JPanel();
        jButtonNextPriority = new javax.swing.JButton();
        jButtonOpenReferencePriority = new javax.swing.JButton();
        jButtonGoToPriority = new javax.swing.JButton();
        jButtonPreviousPriority = new javax.swing.JButton();
        jLabelMinPriorityPeriod = new javax.swing.JLabel();
        jComboBoxMinPriorityPeriod = new javax.swing.JComboBox();
        jButtonSetPriority = new javax.swing.JButton();
        jLabelPriorityWarning = new javax.swing.JLabel();
        jPanelBottom = new javax.swing.JPanel();
        jButtonExit = new javax.swing.JButton();

        // Closing the window disposes only this frame; it cannot be resized, and the panels below
        // are placed with fixed bounds inside layered panes.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Reminders and Deadlines"); // NOI18N
        setResizable(false);

        // Top panel of the Deadlines tab: heading, book combo box, the list of deadlines, the
        // deadline date text and the count.
        jPanelTopDeadline.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(102, 102, 102)));
        jPanelTopDeadline.setMinimumSize(new java.awt.Dimension(689, 245));
        jPanelTopDeadline.setPreferredSize(new java.awt.Dimension(689, 245));

        jLabelReferenceDeadline.setFont(new java.awt.Font("Tahoma", 1, 11));
        jLabelReferenceDeadline.setForeground(new java.awt.Color(0, 0, 102));
        jLabelReferenceDeadline.setText("List of deadlines up to the maximum time period:");

        jTextFieldRemindersNumberDeadline.setEditable(false);
        jTextFieldRemindersNumberDeadline.setForeground(new java.awt.Color(0, 0, 51));
        jTextFieldRemindersNumberDeadline.setHorizontalAlignment(javax.swing.JTextField.CENTER);

        jLabelDeadlinesCount.setForeground(new java.awt.Color(0, 0, 102));
        jLabelDeadlinesCount.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabelDeadlinesCount.setText("Count");

        // This model holds fixed texts and is not a DefaultListModel; initialiseValues replaces it
        // before setDeadlines casts the model.
        jListDeadlines.setModel(new javax.swing.AbstractListModel() {
            String[] strings = { "Item 1", "Item 2", "Item 3", "Item 4", "Item 5" };
            public int getSize() { return strings.length; }
            public Object getElementAt(int i) { return strings[i]; }
        });
        // Each selection change shows the chosen deadline's warning and date through
        // displayDeadline.
        jListDeadlines.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
                jListDeadlinesValueChanged(evt);
            }
        });
        jScrollPane1.setViewportView(jListDeadlines);

        jTextFieldDeadlineDate.setEditable(false);

        // These four entries are removed by initialiseValues, which installs "All", "Default Book"
        // and the other book names.
        jComboBoxDeadlineBooks.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        jLabelDeadlineBooks.setText(": Books");

        // GroupLayout from the org.jdesktop.layout package arranges the heading, book combo box,
        // list, date field and count within the top panel.
        org.jdesktop.layout.GroupLayout jPanelTopDeadlineLayout = new org.jdesktop.layout.GroupLayout(jPanelTopDeadline);
        jPanelTopDeadline.setLayout(jPanelTopDeadlineLayout);
        jPanelTopDeadlineLayout.setHorizontalGroup(
            jPanelTopDeadlineLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanelTopDeadlineLayout.createSequentialGroup()
                .addContainerGap()
                .add(jPanelTopDeadlineLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanelTopDeadlineLayout.createSequentialGroup()
                        .add(jLabelReferenceDeadline)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 70, Short.MAX_VALUE)
                        .add(jComboBoxDeadlineBooks, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 220, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jLabelDeadlineBooks, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 49, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(jTextFieldDeadlineDate, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 619, Short.MAX_VALUE)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 619, Short.MAX_VALUE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 10, Short.MAX_VALUE)
                .add(jPanelTopDeadlineLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                    .add(jTextFieldRemindersNumberDeadline, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 40, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabelDeadlinesCount, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .add(8, 8, 8))
        );
        jPanelTopDeadlineLayout.setVerticalGroup(
            jPanelTopDeadlineLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanelTopDeadlineLayout.createSequentialGroup()
                .addContainerGap()
                .add(jPanelTopDeadlineLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(jLabelDeadlineBooks, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jComboBoxDeadlineBooks)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, jLabelReferenceDeadline, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanelTopDeadlineLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jLabelDeadlinesCount, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 19, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jScrollPane1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 169, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanelTopDeadlineLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jTextFieldRemindersNumberDeadline, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jTextFieldDeadlineDate, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // A JLayeredPane has no layout manager, so each panel needs explicit bounds; the top panel
        // takes rows 0 to 245 and the middle panel starts at 250.
        jLayeredPaneDeadlines.add(jPanelTopDeadline);
        jPanelTopDeadline.setBounds(0, 0, 689, 245);

        jPanelMiddleDeadline.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(102, 102, 102)));
        jPanelMiddleDeadline.setMinimumSize(new java.awt.Dimension(689, 65));
        jPanelMiddleDeadline.setPreferredSize(new java.awt.Dimension(689, 70));

        jButtonNextDeadline.setFont(new java.awt.Font("Tahoma", 1, 12));
        jButtonNextDeadline.setText(">>");
        jButtonNextDeadline.setMargin(new java.awt.Insets(2, 5, 2, 5));
        jButtonNextDeadline.setPreferredSize(new java.awt.Dimension(100, 20));
        // The next and previous deadline buttons call viewNextMatchRef and viewPreviousMatchRef,
        // which the Priority tab's buttons also use.
        jButtonNextDeadline.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonNextDeadlineActionPerformed(evt);
            }
        });

        jButtonOpenReferenceDeadline.setText("Open");
        jButtonOpenReferenceDeadline.setMaximumSize(new java.awt.Dimension(90, 20));
        jButtonOpenReferenceDeadline.setPreferredSize(new java.awt.Dimension(90, 20));
        jButtonOpenReferenceDeadline.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOpenReferenceDeadlineActionPerformed(evt);
            }
        });

        jButtonGoToDeadline.setText("Go To");
        jButtonGoToDeadline.setMaximumSize(new java.awt.Dimension(100, 20));
        jButtonGoToDeadline.setPreferredSize(new java.awt.Dimension(100, 20));
        jButtonGoToDeadline.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonGoToDeadlineActionPerformed(evt);
            }
        });

        jButtonPreviousDeadline.setFont(new java.awt.Font("Tahoma", 1, 12));
        jButtonPreviousDeadline.setText("<<");
        jButtonPreviousDeadline.setMargin(new java.awt.Insets(2, 5, 2, 5));
        jButtonPreviousDeadline.setPreferredSize(new java.awt.Dimension(50, 20));
        jButtonPreviousDeadline.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonPreviousDeadlineActionPerformed(evt);
            }
        });

        jLabelMaxDeadlinePeriod.setText("Maximum deadline period:");

        // The period choices are replaced by initialiseValues with
        // AppConst.getLateTimeDescriptions().
        jComboBoxMaxDeadlinePeriod.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jComboBoxMaxDeadlinePeriod.setMinimumSize(new java.awt.Dimension(51, 19));
        jComboBoxMaxDeadlinePeriod.setPreferredSize(new java.awt.Dimension(56, 19));

        jButtonSetDeadline.setText("Set");
        jButtonSetDeadline.setMargin(new java.awt.Insets(2, 5, 2, 5));
        jButtonSetDeadline.setPreferredSize(new java.awt.Dimension(100, 20));
        // Set asks for confirmation, stores the period and reruns the deadline search.
        jButtonSetDeadline.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSetDeadlineActionPerformed(evt);
            }
        });

        jLabelDeadlineWarning.setFont(new java.awt.Font("Tahoma", 1, 11));
        jLabelDeadlineWarning.setForeground(new java.awt.Color(153, 153, 153));
        jLabelDeadlineWarning.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabelDeadlineWarning.setMaximumSize(new java.awt.Dimension(75, 27));
        jLabelDeadlineWarning.setMinimumSize(new java.awt.Dimension(75, 27));
        // setOpaque(true) is needed for the background colours set by setDeadlineLabel to be
        // painted, since a JLabel is transparent by default.
        jLabelDeadlineWarning.setOpaque(true);
        jLabelDeadlineWarning.setPreferredSize(new java.awt.Dimension(75, 27));

        org.jdesktop.layout.GroupLayout jPanelMiddleDeadlineLayout = new org.jdesktop.layout.GroupLayout(jPanelMiddleDeadline);
        jPanelMiddleDeadline.setLayout(jPanelMiddleDeadlineLayout);
        jPanelMiddleDeadlineLayout.setHorizontalGroup(
            jPanelMiddleDeadlineLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanelMiddleDeadlineLayout.createSequentialGroup()
                .addContainerGap()
                .add(jPanelMiddleDeadlineLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false)
                    .add(jButtonOpenReferenceDeadline, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jButtonGoToDeadline, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanelMiddleDeadlineLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                    .add(jButtonNextDeadline, 0, 0, Short.MAX_VALUE)
                    .add(jButtonPreviousDeadline, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(94, 94, 94)
                .add(jLabelDeadlineWarning, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 90, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 47, Short.MAX_VALUE)
                .add(jPanelMiddleDeadlineLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jLabelMaxDeadlinePeriod)
                    .add(jComboBoxMaxDeadlinePeriod, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 171, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(jButtonSetDeadline, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(9, 9, 9))
        );
        jPanelMiddleDeadlineLayout.setVerticalGroup(
            jPanelMiddleDeadlineLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanelMiddleDeadlineLayout.createSequentialGroup()
                .addContainerGap()
                .add(jPanelMiddleDeadlineLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(jPanelMiddleDeadlineLayout.createSequentialGroup()
                        .add(jLabelMaxDeadlinePeriod)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jPanelMiddleDeadlineLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                            .add(jComboBoxMaxDeadlinePeriod, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(jButtonSetDeadline, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                    .add(jLabelDeadlineWarning, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, jPanelMiddleDeadlineLayout.createSequentialGroup()
                        .add(jButtonNextDeadline, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jButtonPreviousDeadline, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(jPanelMiddleDeadlineLayout.createSequentialGroup()
                        .add(jButtonOpenReferenceDeadline, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(jButtonGoToDeadline, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );

        jLayeredPaneDeadlines.add(jPanelMiddleDeadline);
        jPanelMiddleDeadline.setBounds(0, 250, 689, 70);

        // Tab order is Deadlines, Reminders, Priority; the first tab added is the one selected
        // when the frame opens.
        jTabbedPaneReminders.addTab("Deadlines", jLayeredPaneDeadlines);

        jPanelTopReminder.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(102, 102, 102)));
        jPanelTopReminder.setMinimumSize(new java.awt.Dimension(689, 0));
        jPanelTopReminder.setPreferredSize(new java.awt.Dimension(689, 245));

        jLabelBook.setFont(new java.awt.Font("Tahoma", 1, 11));
        jLabelBook.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabelBook.setText("Book:");

        jTextFieldBook.setEditable(false);
        jTextFieldBook.setFont(new java.awt.Font("Tahoma", 1, 11));
        // The text "jTextField1" in these fields is cleared by resetReminderIndex during
        // initialiseValues, before the frame is shown.
        jTextFieldBook.setText("jTextField1");

        jLabelCategory1.setFont(new java.awt.Font("Tahoma", 1, 11));
        jLabelCategory1.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabelCategory1.setText("Category 1:");

        jTextFieldCategory1.setEditable(false);
        jTextFieldCategory1.setFont(new java.awt.Font("Tahoma", 1, 11));
        jTextFieldCategory1.setText("jTextField1");

        jLabelCategory2.setFont(new java.awt.Font("Tahoma", 1, 11));
        jLabelCategory2.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabelCategory2.setText("Category 2:");

        jTextFieldCategory2.setEditable(false);
        jTextFieldCategory2.setFont(new java.awt.Font("Tahoma", 1, 11));
        jTextFieldCategory2.setText("jTextField1");

        jLabelCategory3.setFont(new java.awt.Font("Tahoma", 1, 11));
        jLabelCategory3.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabelCategory3.setText("Category 3:");

        jTextFieldCategory3.setEditable(false);
        jTextFieldCategory3.setFont(new java.awt.Font("Tahoma", 1, 11));
        jTextFieldCategory3.setText("jTextField1");

        jLabelReference.setFont(new java.awt.Font("Tahoma", 1, 12));
        jLabelReference.setForeground(new java.awt.Color(0, 0, 102));
        jLabelReference.setText("Reference and Description:");

        jTextFieldReference.setEditable(false);
        jTextFieldReference.setText("jTextField1");

        jTextFieldDetails.setEditable(false);
        jTextFieldDetails.setText("jTextField1");

        jTextFieldRemindersNumber.setEditable(false);
        jTextFieldRemindersNumber.setForeground(new java.awt.Color(0, 0, 51));
        jTextFieldRemindersNumber.setHorizontalAlignment(javax.swing.JTextField.CENTER);

        jLabelRemindersCount.setForeground(new java.awt.Color(0, 0, 102));
        jLabelRemindersCount.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabelRemindersCount.setText("Count");

        // Read by filterContains on each next and previous search; typing in it does not start a
        // search by itself.
        jTextFieldFilterReminder.setToolTipText("Filter current reminders");

        // Ticked, these boxes let filterContains also test the book name and the categories;
        // unticked, only the alternative name and the reference are tested.
        jCheckBoxIncludeCategories.setFont(new java.awt.Font("Symbol", 1, 11));
        jCheckBoxIncludeCategories.setText("\uf0d6");
        jCheckBoxIncludeCategories.setToolTipText("Filter can include the categories");

        jCheckBoxIncludeBook.setFont(new java.awt.Font("Symbol", 1, 11));
        jCheckBoxIncludeBook.setText("\uf0d6");
        jCheckBoxIncludeBook.setToolTipText("Filter can include the book name");
        jCheckBoxIncludeBook.setPreferredSize(new java.awt.Dimension(30, 19));

        // The date picker is added to this panel later by initialiseValues, at a fixed location.
        jPanelCalendar.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));

        buttonGroupCalendar.add(jRadioButtonShowCurrent);
        // Current is selected at start, which initialiseValues relies on when it counts reminders
        // before the date picker exists.
        jRadioButtonShowCurrent.setSelected(true);
        jRadioButtonShowCurrent.setText("Current");
        jRadioButtonShowCurrent.setToolTipText("Reminders up to the current date (default)");
        // Switching mode only recounts; the shown reminder and the index stay until the next
        // navigation.
        jRadioButtonShowCurrent.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonShowCurrentActionPerformed(evt);
            }
        });

        buttonGroupCalendar.add(jRadioButtonShowTo);
        jRadioButtonShowTo.setText("Date");
        jRadioButtonShowTo.setToolTipText("Reminders up to the specified date");
        jRadioButtonShowTo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonShowToActionPerformed(evt);
            }
        });

        buttonGroupCalendar.add(jRadioButtonShowAll);
        jRadioButtonShowAll.setText("All");
        jRadioButtonShowAll.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonShowAllActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout jPanelCalendarLayout = new org.jdesktop.layout.GroupLayout(jPanelCalendar);
        jPanelCalendar.setLayout(jPanelCalendarLayout);
        // Leaves a 42-pixel band at the top of the calendar panel above the radio buttons, where
        // the date picker is placed at y 7.
        jPanelCalendarLayout.setHorizontalGroup(
            jPanelCalendarLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanelCalendarLayout.createSequentialGroup()
                .add(11, 11, 11)
                .add(jRadioButtonShowCurrent, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 71, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(18, 18, Short.MAX_VALUE)
                .add(jRadioButtonShowTo)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 18, Short.MAX_VALUE)
                .add(jRadioButtonShowAll, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 46, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(8, 8, 8))
        );
        jPanelCalendarLayout.setVerticalGroup(
            jPanelCalendarLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanelCalendarLayout.createSequentialGroup()
                .add(42, 42, 42)
                .add(jPanelCalendarLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jRadioButtonShowCurrent)
                    .add(jRadioButtonShowTo)
                    .add(jRadioButtonShowAll))
                .add(4, 4, 4))
        );

        org.jdesktop.layout.GroupLayout jPanelTopReminderLayout = new org.jdesktop.layout.GroupLayout(jPanelTopReminder);
        jPanelTopReminder.setLayout(jPanelTopReminderLayout);
        jPanelTopReminderLayout.setHorizontalGroup(
            jPanelTopReminderLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanelTopReminderLayout.createSequentialGroup()
                .addContainerGap()
                .add(jPanelTopReminderLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, jTextFieldReference)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, jPanelTopReminderLayout.createSequentialGroup()
                        .add(jPanelTopReminderLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(jPanelTopReminderLayout.createSequentialGroup()
                                .add(jPanelTopReminderLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false)
                                    .add(org.jdesktop.layout.GroupLayout.LEADING, jLabelBook, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .add(org.jdesktop.layout.GroupLayout.LEADING, jLabelCategory1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .add(org.jdesktop.layout.GroupLayout.LEADING, jLabelCategory2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .add(org.jdesktop.layout.GroupLayout.LEADING, jLabelCategory3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                                .add(jPanelTopReminderLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                                    .add(jTextFieldCategory1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 255, Short.MAX_VALUE)
                                    .add(jTextFieldCategory2)
                                    .add(jTextFieldCategory3)
                                    .add(jTextFieldBook))
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(jPanelTopReminderLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(jCheckBoxIncludeBook, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 37, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                    .add(jCheckBoxIncludeCategories, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 37, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                            .add(jLabelReference, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 180, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                        .add(10, 10, 10)
                        .add(jPanelTopReminderLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                            .add(jPanelCalendar, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(jTextFieldFilterReminder)))
                    .add(jTextFieldDetails))
                .add(15, 15, 15)
                .add(jPanelTopReminderLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                    .add(jTextFieldRemindersNumber)
                    .add(jLabelRemindersCount, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 40, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(8, 8, 8))
        );
        jPanelTopReminderLayout.setVerticalGroup(
            jPanelTopReminderLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanelTopReminderLayout.createSequentialGroup()
                .addContainerGap()
                .add(jPanelTopReminderLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                    .add(jPanelTopReminderLayout.createSequentialGroup()
                        .add(jPanelTopReminderLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                            .add(jLabelBook)
                            .add(jTextFieldBook, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(jCheckBoxIncludeBook, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                        .add(3, 3, 3)
                        .add(jPanelTopReminderLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                            .add(jTextFieldCategory1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(jLabelCategory1)
                            .add(jCheckBoxIncludeCategories))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jPanelTopReminderLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                            .add(jLabelCategory2)
                            .add(jTextFieldCategory2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                    .add(jPanelCalendar, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanelTopReminderLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabelCategory3)
                    .add(jTextFieldCategory3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jTextFieldFilterReminder, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 63, Short.MAX_VALUE)
                .add(jLabelReference)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanelTopReminderLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jTextFieldReference, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabelRemindersCount))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanelTopReminderLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jTextFieldDetails, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jTextFieldRemindersNumber, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(5, 5, 5))
        );

        jLayeredPaneReminders.add(jPanelTopReminder);
        jPanelTopReminder.setBounds(0, 0, 689, 245);

        jPanelMiddleReminder.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(102, 102, 102)));
        jPanelMiddleReminder.setMinimumSize(new java.awt.Dimension(689, 65));
        jPanelMiddleReminder.setPreferredSize(new java.awt.Dimension(689, 65));

        jButtonNextReminder.setFont(new java.awt.Font("Tahoma", 1, 12));
        jButtonNextReminder.setText(">>");
        jButtonNextReminder.setMargin(new java.awt.Insets(2, 5, 2, 5));
        jButtonNextReminder.setPreferredSize(new java.awt.Dimension(100, 20));
        // Next steps forward through groups that pass the filter and the date mode; previous,
        // below, steps back.
        jButtonNextReminder.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonNextReminderActionPerformed(evt);
            }
        });

        jButtonOpenReference.setText("Open");
        jButtonOpenReference.setPreferredSize(new java.awt.Dimension(100, 20));
        jButtonOpenReference.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOpenReferenceActionPerformed(evt);
            }
        });

        jButtonRemoveAll.setText("Remove All");
        jButtonRemoveAll.setToolTipText("Delete all reminders up to the specified date");
        jButtonRemoveAll.setMargin(new java.awt.Insets(2, 5, 2, 5));
        jButtonRemoveAll.setPreferredSize(new java.awt.Dimension(100, 20));
        // Remove All deletes every group due by the cutoff of the current mode after confirmation.
        jButtonRemoveAll.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonRemoveAllActionPerformed(evt);
            }
        });

        jButtonRemove.setText("Remove");
        jButtonRemove.setToolTipText("Delete the current reminder");
        jButtonRemove.setMargin(new java.awt.Insets(2, 5, 2, 5));
        jButtonRemove.setPreferredSize(new java.awt.Dimension(100, 20));
        jButtonRemove.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonRemoveActionPerformed(evt);
            }
        });

        jButtonGoTo.setText("Go To");
        jButtonGoTo.setMaximumSize(new java.awt.Dimension(100, 20));
        jButtonGoTo.setPreferredSize(new java.awt.Dimension(100, 20));
        jButtonGoTo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonGoToActionPerformed(evt);
            }
        });

        jButtonPreviousReminder.setFont(new java.awt.Font("Tahoma", 1, 12));
        jButtonPreviousReminder.setText("<<");
        jButtonPreviousReminder.setMargin(new java.awt.Insets(2, 5, 2, 5));
        jButtonPreviousReminder.setPreferredSize(new java.awt.Dimension(50, 20));
        jButtonPreviousReminder.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonPreviousReminderActionPerformed(evt);
            }
        });

        jButtonReset.setText("Reset");
        jButtonReset.setToolTipText("Force date reset");
        jButtonReset.setMargin(new java.awt.Insets(2, 5, 2, 5));
        jButtonReset.setPreferredSize(new java.awt.Dimension(100, 20));
        // Reset shows the next reminder date and, once confirmed, applies it to the current group.
        jButtonReset.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonResetActionPerformed(evt);
            }
        });

        buttonGroupTimePeriod.add(jRadioButtonResetAutomatic);
        // Automatic is selected at start; displayReminder later selects one of the pair from the
        // shown group's flag.
        jRadioButtonResetAutomatic.setSelected(true);
        jRadioButtonResetAutomatic.setText("Automatic");
        jRadioButtonResetAutomatic.setToolTipText("Date will automatically reset");
        jRadioButtonResetAutomatic.setMargin(new java.awt.Insets(2, 0, 2, 0));
        jRadioButtonResetAutomatic.setPreferredSize(new java.awt.Dimension(71, 20));
        // Both reset-type handlers open the updateResetType gate before calling reminderResetType,
        // which reads which of the two is selected.
        jRadioButtonResetAutomatic.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonResetAutomaticActionPerformed(evt);
            }
        });

        buttonGroupTimePeriod.add(jRadioButtonResetManual);
        jRadioButtonResetManual.setText("Manual");
        jRadioButtonResetManual.setToolTipText("Date requires a manual reset");
        jRadioButtonResetManual.setMargin(new java.awt.Insets(2, 0, 2, 0));
        jRadioButtonResetManual.setPreferredSize(new java.awt.Dimension(63, 20));
        jRadioButtonResetManual.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonResetManualActionPerformed(evt);
            }
        });

        // Eight step buttons in four plus and minus pairs: event date (dark red), duration
        // (default colour), flag days (green) and time period (dark blue); each handler calls one
        // add or subtract method.
        jButtonEventMinusOneDay.setFont(new java.awt.Font("Tahoma", 1, 13));
        jButtonEventMinusOneDay.setForeground(new java.awt.Color(102, 0, 0));
        jButtonEventMinusOneDay.setText("-");
        jButtonEventMinusOneDay.setToolTipText("Subtract one day from the event date");
        jButtonEventMinusOneDay.setMargin(new java.awt.Insets(2, 5, 2, 5));
        jButtonEventMinusOneDay.setMaximumSize(new java.awt.Dimension(500, 25));
        jButtonEventMinusOneDay.setMinimumSize(new java.awt.Dimension(21, 20));
        jButtonEventMinusOneDay.setPreferredSize(new java.awt.Dimension(30, 20));
        jButtonEventMinusOneDay.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonEventMinusOneDayActionPerformed(evt);
            }
        });

        jButtonEventPlusOneDay.setFont(new java.awt.Font("Tahoma", 1, 13));
        jButtonEventPlusOneDay.setForeground(new java.awt.Color(102, 0, 0));
        jButtonEventPlusOneDay.setText("+");
        jButtonEventPlusOneDay.setToolTipText("Add one day to the event date");
        jButtonEventPlusOneDay.setMargin(new java.awt.Insets(2, 5, 2, 5));
        jButtonEventPlusOneDay.setMaximumSize(new java.awt.Dimension(500, 25));
        jButtonEventPlusOneDay.setPreferredSize(new java.awt.Dimension(30, 20));
        jButtonEventPlusOneDay.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonEventPlusOneDayActionPerformed(evt);
            }
        });

        // This pair calls addOneTimeDay and subtractOneTimeDay, which change timePeriod in steps
        // of ONEDAY_T.
        jButtonDurationPlusOneTime.setFont(new java.awt.Font("Tahoma", 1, 13));
        jButtonDurationPlusOneTime.setForeground(new java.awt.Color(0, 0, 102));
        jButtonDurationPlusOneTime.setText("+");
        jButtonDurationPlusOneTime.setToolTipText("Add one day to the reminder duration");
        jButtonDurationPlusOneTime.setMargin(new java.awt.Insets(2, 5, 2, 5));
        jButtonDurationPlusOneTime.setMaximumSize(new java.awt.Dimension(500, 25));
        jButtonDurationPlusOneTime.setPreferredSize(new java.awt.Dimension(30, 20));
        jButtonDurationPlusOneTime.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonDurationPlusOneTimeActionPerformed(evt);
            }
        });

        jButtonDurationMinusOneTime.setFont(new java.awt.Font("Tahoma", 1, 13));
        jButtonDurationMinusOneTime.setForeground(new java.awt.Color(0, 0, 102));
        jButtonDurationMinusOneTime.setText("-");
        jButtonDurationMinusOneTime.setToolTipText("Subtract one day from the reminder duration");
        jButtonDurationMinusOneTime.setMargin(new java.awt.Insets(2, 5, 2, 5));
        jButtonDurationMinusOneTime.setMaximumSize(new java.awt.Dimension(500, 25));
        jButtonDurationMinusOneTime.setMinimumSize(new java.awt.Dimension(21, 20));
        jButtonDurationMinusOneTime.setPreferredSize(new java.awt.Dimension(30, 20));
        jButtonDurationMinusOneTime.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonDurationMinusOneTimeActionPerformed(evt);
            }
        });

        jButtonFlagPlusOneDay.setFont(new java.awt.Font("Tahoma", 1, 13));
        jButtonFlagPlusOneDay.setForeground(new java.awt.Color(0, 153, 0));
        jButtonFlagPlusOneDay.setText("+");
        jButtonFlagPlusOneDay.setToolTipText("Add one day to the notify before date");
        jButtonFlagPlusOneDay.setMargin(new java.awt.Insets(2, 5, 2, 5));
        jButtonFlagPlusOneDay.setMaximumSize(new java.awt.Dimension(500, 25));
        jButtonFlagPlusOneDay.setPreferredSize(new java.awt.Dimension(30, 20));
        jButtonFlagPlusOneDay.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonFlagPlusOneDayActionPerformed(evt);
            }
        });

        jButtonFlagMinusOneDay.setFont(new java.awt.Font("Tahoma", 1, 13));
        jButtonFlagMinusOneDay.setForeground(new java.awt.Color(0, 153, 0));
        jButtonFlagMinusOneDay.setText("-");
        jButtonFlagMinusOneDay.setToolTipText("Subtract one day from the notify before date");
        jButtonFlagMinusOneDay.setMargin(new java.awt.Insets(2, 5, 2, 5));
        jButtonFlagMinusOneDay.setMaximumSize(new java.awt.Dimension(500, 25));
        jButtonFlagMinusOneDay.setMinimumSize(new java.awt.Dimension(21, 20));
        jButtonFlagMinusOneDay.setPreferredSize(new java.awt.Dimension(30, 20));
        jButtonFlagMinusOneDay.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonFlagMinusOneDayActionPerformed(evt);
            }
        });

        // This pair calls addOneDurationDay and subtractOneDurationDay, which change duration in
        // steps of 1.
        jButtonDurationPlusOneDay.setFont(new java.awt.Font("Tahoma", 1, 13));
        jButtonDurationPlusOneDay.setText("+");
        jButtonDurationPlusOneDay.setToolTipText("Add one day to the event duration");
        jButtonDurationPlusOneDay.setMargin(new java.awt.Insets(2, 5, 2, 5));
        jButtonDurationPlusOneDay.setMaximumSize(new java.awt.Dimension(500, 25));
        jButtonDurationPlusOneDay.setPreferredSize(new java.awt.Dimension(30, 20));
        jButtonDurationPlusOneDay.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonDurationPlusOneDayActionPerformed(evt);
            }
        });

        jButtonDurationMinusOneDay.setFont(new java.awt.Font("Tahoma", 1, 13));
        jButtonDurationMinusOneDay.setText("-");
        jButtonDurationMinusOneDay.setToolTipText("Subtract one day from the event duration");
        jButtonDurationMinusOneDay.setMargin(new java.awt.Insets(2, 5, 2, 5));
        jButtonDurationMinusOneDay.setMaximumSize(new java.awt.Dimension(500, 25));
        jButtonDurationMinusOneDay.setMinimumSize(new java.awt.Dimension(21, 20));
        jButtonDurationMinusOneDay.setPreferredSize(new java.awt.Dimension(30, 20));
        jButtonDurationMinusOneDay.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonDurationMinusOneDayActionPerformed(evt);
            }
        });

        // Columns from the left: Open and Go To, next and previous, Remove and Remove All, Reset,
        // the two reset-type radios, then the four step pairs.
        org.jdesktop.layout.GroupLayout jPanelMiddleReminderLayout = new org.jdesktop.layout.GroupLayout(jPanelMiddleReminder);
        jPanelMiddleReminder.setLayout(jPanelMiddleReminderLayout);
        jPanelMiddleReminderLayout.setHorizontalGroup(
            jPanelMiddleReminderLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanelMiddleReminderLayout.createSequentialGroup()
                .addContainerGap()
                .add(jPanelMiddleReminderLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                    .add(jButtonOpenReference, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jButtonGoTo, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanelMiddleReminderLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                    .add(jButtonNextReminder, 0, 1, Short.MAX_VALUE)
                    .add(jButtonPreviousReminder, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(18, 18, 18)
                .add(jPanelMiddleReminderLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                    .add(jButtonRemove, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jButtonRemoveAll, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 61, Short.MAX_VALUE)
                .add(jButtonReset, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 87, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(jPanelMiddleReminderLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                    .add(jRadioButtonResetAutomatic, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jRadioButtonResetManual, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 81, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(18, 18, 18)
                .add(jPanelMiddleReminderLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(jButtonEventPlusOneDay, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jButtonEventMinusOneDay, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanelMiddleReminderLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(jButtonDurationPlusOneDay, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jButtonDurationMinusOneDay, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanelMiddleReminderLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(jButtonFlagPlusOneDay, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jButtonFlagMinusOneDay, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanelMiddleReminderLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jButtonDurationPlusOneTime, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jButtonDurationMinusOneTime, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        jPanelMiddleReminderLayout.setVerticalGroup(
            jPanelMiddleReminderLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanelMiddleReminderLayout.createSequentialGroup()
                .addContainerGap()
                .add(jPanelMiddleReminderLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jPanelMiddleReminderLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                        .add(jPanelMiddleReminderLayout.createSequentialGroup()
                            .add(jPanelMiddleReminderLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                .add(org.jdesktop.layout.GroupLayout.TRAILING, jButtonDurationPlusOneTime, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .add(jButtonFlagPlusOneDay, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                            .add(jPanelMiddleReminderLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false)
                                .add(jButtonFlagMinusOneDay, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(jButtonDurationMinusOneTime, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                        .add(jPanelMiddleReminderLayout.createSequentialGroup()
                            .add(jButtonDurationPlusOneDay, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                            .add(jButtonDurationMinusOneDay, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                    .add(jPanelMiddleReminderLayout.createSequentialGroup()
                        .add(jButtonOpenReference, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jButtonGoTo, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(jPanelMiddleReminderLayout.createSequentialGroup()
                        .add(1, 1, 1)
                        .add(jButtonEventPlusOneDay, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jButtonEventMinusOneDay, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(jPanelMiddleReminderLayout.createSequentialGroup()
                        .add(jRadioButtonResetAutomatic, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                        .add(jPanelMiddleReminderLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                            .add(jRadioButtonResetManual, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 20, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(jButtonReset, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                    .add(jPanelMiddleReminderLayout.createSequentialGroup()
                        .add(jPanelMiddleReminderLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                            .add(jButtonNextReminder, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(jButtonRemove, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jPanelMiddleReminderLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                            .add(jButtonPreviousReminder, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(jButtonRemoveAll, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))))
                .addContainerGap(8, Short.MAX_VALUE))
        );

        // Placed at the same fixed bounds as the middle panel of the Deadlines tab, below a top
        // panel of 245 rows.
        jLayeredPaneReminders.add(jPanelMiddleReminder);
        jPanelMiddleReminder.setBounds(0, 250, 689, 70);

        jTabbedPaneReminders.addTab("Reminders", jLayeredPaneReminders);

        jPanelTopPriority.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(102, 102, 102)));
        jPanelTopPriority.setMinimumSize(new java.awt.Dimension(689, 245));

        jLabelReferencePriority.setFont(new java.awt.Font("Tahoma", 1, 11));
        jLabelReferencePriority.setForeground(new java.awt.Color(0, 0, 102));
        jLabelReferencePriority.setText("List of priorities up to the maximum value:");

        jTextFieldRemindersNumberPriority.setEditable(false);
        jTextFieldRemindersNumberPriority.setForeground(new java.awt.Color(0, 0, 51));
        jTextFieldRemindersNumberPriority.setHorizontalAlignment(javax.swing.JTextField.CENTER);

        jLabelPriorityCount.setForeground(new java.awt.Color(0, 0, 102));
        jLabelPriorityCount.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabelPriorityCount.setText("Count");

        // Like the deadlines list, this model is replaced by a DefaultListModel in
        // initialiseValues before setPriorities casts it.
        jListPriority.setModel(new javax.swing.AbstractListModel() {
            String[] strings = { "Item 1", "Item 2", "Item 3", "Item 4", "Item 5" };
            public int getSize() { return strings.length; }
            public Object getElementAt(int i) { return strings[i]; }
        });
        // Each selection change shows the chosen reference's priority through displayPriority.
        jListPriority.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
                jListPriorityValueChanged(evt);
            }
        });
        jScrollPane2.setViewportView(jListPriority);

        jComboBoxPriorityBooks.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        jLabelPriorityBooks.setText(": Books");

        org.jdesktop.layout.GroupLayout jPanelTopPriorityLayout = new org.jdesktop.layout.GroupLayout(jPanelTopPriority);
        jPanelTopPriority.setLayout(jPanelTopPriorityLayout);
        jPanelTopPriorityLayout.setHorizontalGroup(
            jPanelTopPriorityLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanelTopPriorityLayout.createSequentialGroup()
                .addContainerGap()
                .add(jPanelTopPriorityLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(jPanelTopPriorityLayout.createSequentialGroup()
                        .add(jLabelReferencePriority)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 111, Short.MAX_VALUE)
                        .add(jComboBoxPriorityBooks, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 220, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jLabelPriorityBooks, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 49, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(jScrollPane2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 623, Short.MAX_VALUE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanelTopPriorityLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jTextFieldRemindersNumberPriority, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 40, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabelPriorityCount, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .add(7, 7, 7))
        );
        jPanelTopPriorityLayout.setVerticalGroup(
            jPanelTopPriorityLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanelTopPriorityLayout.createSequentialGroup()
                .addContainerGap()
                .add(jPanelTopPriorityLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(jLabelPriorityBooks, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jComboBoxPriorityBooks)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, jLabelReferencePriority, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .add(jPanelTopPriorityLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jPanelTopPriorityLayout.createSequentialGroup()
                        .add(156, 156, 156)
                        .add(jLabelPriorityCount, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 19, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jTextFieldRemindersNumberPriority, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(jPanelTopPriorityLayout.createSequentialGroup()
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jScrollPane2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 195, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );

        jLayeredPanePriority.add(jPanelTopPriority);
        jPanelTopPriority.setBounds(0, 0, 688, 245);

        jPanelMiddlePriority.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(102, 102, 102)));
        jPanelMiddlePriority.setMinimumSize(new java.awt.Dimension(689, 65));
        jPanelMiddlePriority.setPreferredSize(new java.awt.Dimension(689, 70));

        jButtonNextPriority.setFont(new java.awt.Font("Tahoma", 1, 12));
        jButtonNextPriority.setText(">>");
        jButtonNextPriority.setMargin(new java.awt.Insets(2, 5, 2, 5));
        jButtonNextPriority.setPreferredSize(new java.awt.Dimension(100, 20));
        jButtonNextPriority.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonNextPriorityActionPerformed(evt);
            }
        });

        jButtonOpenReferencePriority.setText("Open");
        jButtonOpenReferencePriority.setMaximumSize(new java.awt.Dimension(90, 20));
        jButtonOpenReferencePriority.setPreferredSize(new java.awt.Dimension(90, 20));
        jButtonOpenReferencePriority.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOpenReferencePriorityActionPerformed(evt);
            }
        });

        jButtonGoToPriority.setText("Go To");
        jButtonGoToPriority.setMaximumSize(new java.awt.Dimension(100, 20));
        jButtonGoToPriority.setPreferredSize(new java.awt.Dimension(100, 20));
        jButtonGoToPriority.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonGoToPriorityActionPerformed(evt);
            }
        });

        jButtonPreviousPriority.setFont(new java.awt.Font("Tahoma", 1, 12));
        jButtonPreviousPriority.setText("<<");
        jButtonPreviousPriority.setMargin(new java.awt.Insets(2, 5, 2, 5));
        jButtonPreviousPriority.setPreferredSize(new java.awt.Dimension(50, 20));
        jButtonPreviousPriority.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonPreviousPriorityActionPerformed(evt);
            }
        });

        jLabelMinPriorityPeriod.setText("Minimum priority period:");

        // Filled by initialiseValues from AppConst.getPriorityDescriptions(); its index is read as
        // maximum priority minus index, so the first entry is the highest value.
        jComboBoxMinPriorityPeriod.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jComboBoxMinPriorityPeriod.setMinimumSize(new java.awt.Dimension(51, 19));
        jComboBoxMinPriorityPeriod.setPreferredSize(new java.awt.Dimension(56, 19));

        jButtonSetPriority.setText("Set");
        jButtonSetPriority.setMargin(new java.awt.Insets(2, 5, 2, 5));
        jButtonSetPriority.setPreferredSize(new java.awt.Dimension(100, 20));
        jButtonSetPriority.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSetPriorityActionPerformed(evt);
            }
        });

        jLabelPriorityWarning.setFont(new java.awt.Font("Tahoma", 1, 11));
        jLabelPriorityWarning.setForeground(new java.awt.Color(153, 153, 153));
        jLabelPriorityWarning.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabelPriorityWarning.setMaximumSize(new java.awt.Dimension(75, 27));
        jLabelPriorityWarning.setMinimumSize(new java.awt.Dimension(75, 27));
        // Opaque so the background colours from setPriorityLabel are painted.
        jLabelPriorityWarning.setOpaque(true);
        jLabelPriorityWarning.setPreferredSize(new java.awt.Dimension(75, 27));

        org.jdesktop.layout.GroupLayout jPanelMiddlePriorityLayout = new org.jdesktop.layout.GroupLayout(jPanelMiddlePriority);
        jPanelMiddlePriority.setLayout(jPanelMiddlePriorityLayout);
        jPanelMiddlePriorityLayout.setHorizontalGroup(
            jPanelMiddlePriorityLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanelMiddlePriorityLayout.createSequentialGroup()
                .addContainerGap()
                .add(jPanelMiddlePriorityLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false)
                    .add(jButtonOpenReferencePriority, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jButtonGoToPriority, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanelMiddlePriorityLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                    .add(jButtonNextPriority, 0, 0, Short.MAX_VALUE)
                    .add(jButtonPreviousPriority, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(94, 94, 94)
                .add(jLabelPriorityWarning, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 90, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 47, Short.MAX_VALUE)
                .add(jPanelMiddlePriorityLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jLabelMinPriorityPeriod)
                    .add(jComboBoxMinPriorityPeriod, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 171, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(jButtonSetPriority, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(9, 9, 9))
        );
        jPanelMiddlePriorityLayout.setVerticalGroup(
            jPanelMiddlePriorityLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanelMiddlePriorityLayout.createSequentialGroup()
                .addContainerGap()
                .add(jPanelMiddlePriorityLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(jPanelMiddlePriorityLayout.createSequentialGroup()
                        .add(jLabelMinPriorityPeriod)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jPanelMiddlePriorityLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                            .add(jComboBoxMinPriorityPeriod, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(jButtonSetPriority, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                    .add(jLabelPriorityWarning, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, jPanelMiddlePriorityLayout.createSequentialGroup()
                        .add(jButtonNextPriority, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jButtonPreviousPriority, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(jPanelMiddlePriorityLayout.createSequentialGroup()
                        .add(jButtonOpenReferencePriority, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(jButtonGoToPriority, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );

        jLayeredPanePriority.add(jPanelMiddlePriority);
        jPanelMiddlePriority.setBounds(0, 250, 689, 70);

        // The Priority tab is added last and so is the third tab.
        jTabbedPaneReminders.addTab("Priority", jLayeredPanePriority);

        jButtonExit.setText("Exit");
        jButtonExit.setPreferredSize(new java.awt.Dimension(100, 20));
        // Exit disposes the frame, the same as the close box.
        jButtonExit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonExitActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout jPanelBottomLayout = new org.jdesktop.layout.GroupLayout(jPanelBottom);
        jPanelBottom.setLayout(jPanelBottomLayout);
        jPanelBottomLayout.setHorizontalGroup(
            jPanelBottomLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanelBottomLayout.createSequentialGroup()
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jButtonExit, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(12, 12, 12))
        );
        jPanelBottomLayout.setVerticalGroup(
            jPanelBottomLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jButtonExit, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
        );

        // The tabbed pane is fixed at 349 rows high, with the Exit panel below it.
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jTabbedPaneReminders, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 694, Short.MAX_VALUE)
            .add(jPanelBottom, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(jTabbedPaneReminders, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 349, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 8, Short.MAX_VALUE)
                .add(jPanelBottom, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(9, 9, 9))
        );

        // pack sizes the frame to the preferred sizes computed by the layouts; with
        // setResizable(false) that size stays.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jButtonOpenReferenceActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOpenReferenceActionPerformed
        // Opens the current reminder's reference, or explains that a category group has none.
        openReference();
    }//GEN-LAST:event_jButtonOpenReferenceActionPerformed

    private void jButtonGoToActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonGoToActionPerformed
        goToGroup();
    }//GEN-LAST:event_jButtonGoToActionPerformed

    private void jButtonNextReminderActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonNextReminderActionPerformed
        // Steps to the next qualifying group, or parks the index at the end when there is none.
        nextReminder();
    }//GEN-LAST:event_jButtonNextReminderActionPerformed

    private void jButtonPreviousReminderActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonPreviousReminderActionPerformed
        previousReminder();
    }//GEN-LAST:event_jButtonPreviousReminderActionPerformed

    private void jButtonResetActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonResetActionPerformed
        // Confirms and applies the next reminder date for the current group.
        resetReminder();
    }//GEN-LAST:event_jButtonResetActionPerformed

    private void jButtonRemoveActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonRemoveActionPerformed
        // Confirms and removes only the group at reminderIndex.
        removeReminder();
    }//GEN-LAST:event_jButtonRemoveActionPerformed

    private void jButtonRemoveAllActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonRemoveAllActionPerformed
        removeAllReminders();
    }//GEN-LAST:event_jButtonRemoveAllActionPerformed

    private void jButtonEventMinusOneDayActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonEventMinusOneDayActionPerformed
        // Each step button ends in one method that edits the current group, redraws it and saves
        // the model.
        subtractOneDay();
    }//GEN-LAST:event_jButtonEventMinusOneDayActionPerformed

    private void jButtonEventPlusOneDayActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonEventPlusOneDayActionPerformed
        addOneDay();
    }//GEN-LAST:event_jButtonEventPlusOneDayActionPerformed

    private void jButtonDurationPlusOneTimeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonDurationPlusOneTimeActionPerformed
        addOneTimeDay();
    }//GEN-LAST:event_jButtonDurationPlusOneTimeActionPerformed

    private void jButtonDurationMinusOneTimeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonDurationMinusOneTimeActionPerformed
        subtractOneTimeDay();
    }//GEN-LAST:event_jButtonDurationMinusOneTimeActionPerformed

    private void jButtonNextDeadlineActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonNextDeadlineActionPerformed
        // The deadline next button shares viewNextMatchRef with the priority next button.
        viewNextMatchRef();
    }//GEN-LAST:event_jButtonNextDeadlineActionPerformed

    private void jButtonOpenReferenceDeadlineActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOpenReferenceDeadlineActionPerformed
        openDeadline();
    }//GEN-LAST:event_jButtonOpenReferenceDeadlineActionPerformed

    private void jButtonGoToDeadlineActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonGoToDeadlineActionPerformed
        // Goes to the group of the selected deadline, translating the row text through
        // deadlineKVP.
        findDeadlineReferenceGroup();
    }//GEN-LAST:event_jButtonGoToDeadlineActionPerformed

    private void jButtonPreviousDeadlineActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonPreviousDeadlineActionPerformed
        viewPreviousMatchRef();
    }//GEN-LAST:event_jButtonPreviousDeadlineActionPerformed

    private void jButtonSetDeadlineActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonSetDeadlineActionPerformed
        setDeadlineTimePeriod();
    }//GEN-LAST:event_jButtonSetDeadlineActionPerformed

    private void jButtonExitActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonExitActionPerformed
        // Nothing is saved here; the actions that change reminder groups save as they go.
        this.dispose();
    }//GEN-LAST:event_jButtonExitActionPerformed

    private void jListDeadlinesValueChanged(javax.swing.event.ListSelectionEvent evt) {//GEN-FIRST:event_jListDeadlinesValueChanged
        // Fires on each selection change of the deadlines list.
        displayDeadline();
    }//GEN-LAST:event_jListDeadlinesValueChanged

    private void jListPriorityValueChanged(javax.swing.event.ListSelectionEvent evt) {//GEN-FIRST:event_jListPriorityValueChanged
        displayPriority();
    }//GEN-LAST:event_jListPriorityValueChanged

    private void jButtonNextPriorityActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonNextPriorityActionPerformed
        viewNextMatchRef();
    }//GEN-LAST:event_jButtonNextPriorityActionPerformed

    private void jButtonOpenReferencePriorityActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOpenReferencePriorityActionPerformed
        openPriority();
    }//GEN-LAST:event_jButtonOpenReferencePriorityActionPerformed

    private void jButtonGoToPriorityActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonGoToPriorityActionPerformed
        findPriorityReferenceGroup();
    }//GEN-LAST:event_jButtonGoToPriorityActionPerformed

    private void jButtonPreviousPriorityActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonPreviousPriorityActionPerformed
        viewPreviousMatchRef();
    }//GEN-LAST:event_jButtonPreviousPriorityActionPerformed

    private void jButtonSetPriorityActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonSetPriorityActionPerformed
        setPriorityValue();
    }//GEN-LAST:event_jButtonSetPriorityActionPerformed

    private void jRadioButtonShowCurrentActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioButtonShowCurrentActionPerformed
        // The three mode buttons only recount; none of them moves the index or redraws the shown
        // reminder.
        setReminderCount();
    }//GEN-LAST:event_jRadioButtonShowCurrentActionPerformed

    private void jRadioButtonShowToActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioButtonShowToActionPerformed
        setReminderCount();
    }//GEN-LAST:event_jRadioButtonShowToActionPerformed

    private void jButtonFlagPlusOneDayActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonFlagPlusOneDayActionPerformed
        addOneFlagDay();
    }//GEN-LAST:event_jButtonFlagPlusOneDayActionPerformed

    private void jButtonFlagMinusOneDayActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonFlagMinusOneDayActionPerformed
        subtractOneFlagDay();
    }//GEN-LAST:event_jButtonFlagMinusOneDayActionPerformed

    private void jRadioButtonResetAutomaticActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioButtonResetAutomaticActionPerformed
        // The gate must be opened before the call, since reminderResetType does nothing while
        // updateResetType is false.
        updateResetType = true;
        reminderResetType();
    }//GEN-LAST:event_jRadioButtonResetAutomaticActionPerformed

    private void jRadioButtonResetManualActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioButtonResetManualActionPerformed
        // Same order as the Automatic handler: open the gate, then let reminderResetType read
        // which button is selected.
        updateResetType = true;
        reminderResetType();
    }//GEN-LAST:event_jRadioButtonResetManualActionPerformed

    private void jRadioButtonShowAllActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioButtonShowAllActionPerformed
        setReminderCount();
    }//GEN-LAST:event_jRadioButtonShowAllActionPerformed

    private void jButtonDurationPlusOneDayActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonDurationPlusOneDayActionPerformed
        addOneDurationDay();
    }//GEN-LAST:event_jButtonDurationPlusOneDayActionPerformed

    private void jButtonDurationMinusOneDayActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonDurationMinusOneDayActionPerformed
        subtractOneDurationDay();
    }//GEN-LAST:event_jButtonDurationMinusOneDayActionPerformed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroupCalendar;
    /**
     * Groups the Automatic and Manual radio buttons so exactly one is selected.
     */
    private javax.swing.ButtonGroup buttonGroupTimePeriod;
    private javax.swing.JButton jButtonDurationMinusOneDay;
    private javax.swing.JButton jButtonDurationMinusOneTime;
    private javax.swing.JButton jButtonDurationPlusOneDay;
    private javax.swing.JButton jButtonDurationPlusOneTime;
    private javax.swing.JButton jButtonEventMinusOneDay;
    private javax.swing.JButton jButtonEventPlusOneDay;
    private javax.swing.JButton jButtonExit;
    private javax.swing.JButton jButtonFlagMinusOneDay;
    private javax.swing.JButton jButtonFlagPlusOneDay;
    private javax.swing.JButton jButtonGoTo;
    private javax.swing.JButton jButtonGoToDeadline;
    private javax.swing.JButton jButtonGoToPriority;
    private javax.swing.JButton jButtonNextDeadline;
    private javax.swing.JButton jButtonNextPriority;
    /**
     * Its enabled state is set by resetReminderIndex, correctReminderIndex and previousReminder.
     */
    private javax.swing.JButton jButtonNextReminder;
    private javax.swing.JButton jButtonOpenReference;
    private javax.swing.JButton jButtonOpenReferenceDeadline;
    private javax.swing.JButton jButtonOpenReferencePriority;
    private javax.swing.JButton jButtonPreviousDeadline;
    private javax.swing.JButton jButtonPreviousPriority;
    /**
     * Its enabled state is set by resetReminderIndex, correctReminderIndex and nextReminder.
     */
    private javax.swing.JButton jButtonPreviousReminder;
    private javax.swing.JButton jButtonRemove;
    private javax.swing.JButton jButtonRemoveAll;
    private javax.swing.JButton jButtonReset;
    private javax.swing.JButton jButtonSetDeadline;
    private javax.swing.JButton jButtonSetPriority;
    private javax.swing.JCheckBox jCheckBoxIncludeBook;
    private javax.swing.JCheckBox jCheckBoxIncludeCategories;
    /**
     * Holds "All", "Default Book" and the other book names; the selected text is the first
     * deadline search term.
     */
    private javax.swing.JComboBox jComboBoxDeadlineBooks;
    private javax.swing.JComboBox jComboBoxMaxDeadlinePeriod;
    /**
     * Selection index maps to a priority value as maximum minus index.
     */
    private javax.swing.JComboBox jComboBoxMinPriorityPeriod;
    private javax.swing.JComboBox jComboBoxPriorityBooks;
    private javax.swing.JLabel jLabelBook;
    private javax.swing.JLabel jLabelCategory1;
    private javax.swing.JLabel jLabelCategory2;
    private javax.swing.JLabel jLabelCategory3;
    private javax.swing.JLabel jLabelDeadlineBooks;
    private javax.swing.JLabel jLabelDeadlineWarning;
    private javax.swing.JLabel jLabelDeadlinesCount;
    private javax.swing.JLabel jLabelMaxDeadlinePeriod;
    private javax.swing.JLabel jLabelMinPriorityPeriod;
    private javax.swing.JLabel jLabelPriorityBooks;
    private javax.swing.JLabel jLabelPriorityCount;
    private javax.swing.JLabel jLabelPriorityWarning;
    private javax.swing.JLabel jLabelReference;
    private javax.swing.JLabel jLabelReferenceDeadline;
    private javax.swing.JLabel jLabelReferencePriority;
    private javax.swing.JLabel jLabelRemindersCount;
    private javax.swing.JLayeredPane jLayeredPaneDeadlines;
    private javax.swing.JLayeredPane jLayeredPanePriority;
    private javax.swing.JLayeredPane jLayeredPaneReminders;
    /**
     * Rows show alternative names or paths, mapped back to paths through deadlineKVP.
     */
    private javax.swing.JList jListDeadlines;
    /**
     * Rows are reference paths ordered from the highest priority down.
     */
    private javax.swing.JList jListPriority;
    private javax.swing.JPanel jPanelBottom;
    private javax.swing.JPanel jPanelCalendar;
    private javax.swing.JPanel jPanelMiddleDeadline;
    private javax.swing.JPanel jPanelMiddlePriority;
    private javax.swing.JPanel jPanelMiddleReminder;
    private javax.swing.JPanel jPanelTopDeadline;
    private javax.swing.JPanel jPanelTopPriority;
    private javax.swing.JPanel jPanelTopReminder;
    private javax.swing.JRadioButton jRadioButtonResetAutomatic;
    private javax.swing.JRadioButton jRadioButtonResetManual;
    /**
     * All mode shows and counts groups without a date check.
     */
    private javax.swing.JRadioButton jRadioButtonShowAll;
    private javax.swing.JRadioButton jRadioButtonShowCurrent;
    /**
     * Date mode uses the date picker's value as the cutoff when one is picked.
     */
    private javax.swing.JRadioButton jRadioButtonShowTo;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JTabbedPane jTabbedPaneReminders;
    private javax.swing.JTextField jTextFieldBook;
    private javax.swing.JTextField jTextFieldCategory1;
    private javax.swing.JTextField jTextFieldCategory2;
    private javax.swing.JTextField jTextFieldCategory3;
    private javax.swing.JTextField jTextFieldDeadlineDate;
    private javax.swing.JTextField jTextFieldDetails;
    /**
     * Filter text tested case-insensitively by filterContains.
     */
    private javax.swing.JTextField jTextFieldFilterReminder;
    private javax.swing.JTextField jTextFieldReference;
    /**
     * Count of due groups, or of all groups in All mode, written by setReminderCount.
     */
    private javax.swing.JTextField jTextFieldRemindersNumber;
    private javax.swing.JTextField jTextFieldRemindersNumberDeadline;
    private javax.swing.JTextField jTextFieldRemindersNumberPriority;
    // End of variables declaration//GEN-END:variables
}
