package org.drarevo.model;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.drarevo.parser.ReminderParser;
import org.drarevo.util.AppConst;

/**
 * The information (model) used by the Reminder window. <br>
 */
public class ReminderModel extends CategoryModel {

	// Date Tasks Reminders model
	private int priorityValue;
	private String deadlinePeriod;
	private ArrayList deadlineRefs; // the references to the categories.
	private ArrayList priorityRefs; // the references to the categories.

	// Application logging.
	private static Logger logger = LoggerHandler
			.getLogger(ReminderModel.class.getName());
	static {
		logger.setDebug(false);
	}

	public ReminderModel() {
		// Sets default values for class varibles.
		initialiseValues();
	}

	private void initialiseValues() {
		priorityValue = AppConst.getMaxPriorityValue();
		deadlinePeriod = null;
		deadlineRefs = new ArrayList();
		priorityRefs = new ArrayList();
	}

	public boolean hasReminders() {
		// Tests if the model has any reminders.
		boolean hasReminders = false;

		for (int i = 0; i < groups.size(); i++) {

			ReminderGroup group = (ReminderGroup) groups.get(i);

			// Once one group is due, reminderDue is not called on the rest, so their automatic
			// dates are not advanced by this call.
			if (hasReminders == false) {
				hasReminders = group.reminderDue();
			}
		}

		return hasReminders;
	}

	public int getDueRemindersCount(long time) {
		int count = 0;
		for (int i = 0; i < groups.size(); i++) {
			// Compare the date due to the given date.
			if (((ReminderGroup) groups.get(i)).reminderDue(time)) {
				count++;
			}
		}
		return count;
	}

	public int getLateRemindersCount() {
		// Returns the count of reminders that are due to be reported by now.
		int count = 0;
		for (int i = 0; i < groups.size(); i++) {
			// Compare the date due to the current date.
			if (((ReminderGroup) groups.get(i)).reminderDue()) {
				count++;
			}
		}
		return count;
	}

	public int getRemindersCount() {
		// The total reminders in the model.
		return groups.size();
	}

	/**
	 * Only the first matching group is removed. The new one always goes to the end, and true is
	 * always returned.
	 */
	public boolean addGroup(CategoryGroup group) {
		// The categories must be unique so see if they already exist
		// If so the match is removed, consistent with the order of groups.
		if (groupExists(group.categories)) {
			removeGroup(group.categories);
		}

		// Now add the new entered group to this model
		groups.add(group);

		return true;
	}

	public ArrayList getDueRemindersOnly() {
		// Subset the list size can be any size.
		ArrayList list = new ArrayList();

		for (int i = 0; i < groups.size(); i++) {
			ReminderGroup group = (ReminderGroup) groups.get(i);
			if (group.reminderDue()) {
				list.add(group);
			}
		}

		return list;
	}

	public ArrayList getDueRemindersBetween(long date1, long date2) {
		// Subset of reminders that have flag date within two given date period.
		// ie. date1 <= flagDate <= date2

		ArrayList date_list = new ArrayList();

		Calendar calendar = Calendar.getInstance(Locale.getDefault());

		for (int i = 0; i < groups.size(); i++) {
			ReminderGroup group = (ReminderGroup) groups.get(i);
			// Moves every group's event to 21:00 of its day as a side effect. getFlagDate may also
			// advance automatic events.
			group.resetHours();
			long date = group.getFlagDate();
			// End of the duration, truncated to hour 0 of that day with minutes kept.
			calendar.setTimeInMillis(date + group.getReminderDuration());
			calendar.set(Calendar.HOUR_OF_DAY, 0);
			long endDate = calendar.getTimeInMillis();
			// A group is included when its flag date is in range, when an automatic reminder's
			// duration overlaps the range, or for any manual reminder flagged by date2, even long
			// before date1.
			if (date >= date1 && date <= date2) {
				date_list.add(group);
			} else if (endDate >= date1 && date <= date2 && group.automatic) {
				// The endDate is in the range but only when the reminder is
				// automatic.
				date_list.add(group);
			} else if (date <= date2 && !group.automatic) {
				// For manual events the end of the reminder's duration is
				// irrelevant, only the flag date up to the range end counts.
				date_list.add(group);
			}
		}

		return date_list;
	}

	public ArrayList getDoneRemindersBetween(long date1, long date2) {
		// Subset of reminders that have their event date already past since
		// a start date but these may still be current as the duration may not
		// have expired.
		// ie. date1 <= eventDate <= date2

		ArrayList date_list = new ArrayList();

		Calendar calendar = Calendar.getInstance(Locale.getDefault());

		for (int i = 0; i < groups.size(); i++) {
			ReminderGroup group = (ReminderGroup) groups.get(i);
			// getReminderDate does not advance automatic events, so stored dates are used as they
			// are.
			long eventDate = group.getReminderDate(); // reminder date
			// reminder due date
			long date = eventDate + group.timePeriod;

			calendar.setTimeInMillis(eventDate + group.getReminderDuration());
			calendar.set(Calendar.HOUR_OF_DAY, 0);
			long rEndDate = calendar.getTimeInMillis();

			calendar.setTimeInMillis(date + group.getReminderDuration());
			calendar.set(Calendar.HOUR_OF_DAY, 0);
			long endDate = calendar.getTimeInMillis();

			// Checks four windows: reminder date, reminder date through its duration, due date,
			// and due date through its duration. Any overlap with the range includes the group.
			if (eventDate >= date1 && eventDate <= date2) {
				date_list.add(group);
			} else if (rEndDate >= date1 && eventDate <= date2) {
				date_list.add(group);
			} else if (date >= date1 && date <= date2) {
				date_list.add(group);
			} else if (endDate >= date1 && date <= date2) {
				date_list.add(group);
			}
		}

		return date_list;
	}

	public boolean removeGroup(ArrayList categories) {
		// Remove the group of the given categories from the main table.
		boolean removed = false;
		for (int i = 0; i < groups.size(); i++) {
			if (((ReminderGroup) groups.get(i)).categoriesMatch(categories)) {
				groups.remove(i);
				removed = true;
				break;
			}
		}
		return removed;
	}

	/**
	 * Sorts the internal list in place by selection, O(n²), on the shown event date. It returns
	 * that same list, not a copy. Strict < keeps equal dates in their earlier order.
	 */
	public ArrayList getGroups() {
		// Return the ArrayList of ReminderGroups ordered on eventDate.
		// The first record is the nearest to the event date.
		ArrayList order_list = (ArrayList) groups.clone();

		groups.clear();

		while (!order_list.isEmpty()) {

			long comp_date = Long.MAX_VALUE;
			int pos = -1;

			for (int i = 0; i < order_list.size(); i++) {

				ReminderGroup long_group = (ReminderGroup) order_list.get(i);
				long alt_date = long_group.eventDate + long_group.timePeriod;

				if (alt_date < comp_date) {
					pos = i;
					comp_date = alt_date;
				}
			}

			if (pos >= 0) {
				ReminderGroup short_group = (ReminderGroup) order_list
						.remove(pos);

				// Add the shortest date to the new collection and
				// remove the shortest date from the old collection.
				groups.add(short_group);
			}
		}

		return groups;
	}

	public int getGroupsSize() {
		return groups.size();
	}

	public void setDeadlinePeriod(String period) {
		deadlinePeriod = period;
	}

	public String getDeadlinePeriod() {
		return deadlinePeriod;
	}

	/**
	 * Keeps the caller's list itself, so later changes to it show here.
	 */
	public void setDeadlineReferences(ArrayList period_refs) {
		deadlineRefs = period_refs;
	}

	public ArrayList getDeadlineReferences() {
		return deadlineRefs;
	}

	public void setPriorityValue(int value) {
		priorityValue = value;
	}

	public int getPriorityValue() {
		return priorityValue;
	}

	public void setPriorityReferences(ArrayList priority_refs) {
		priorityRefs = priority_refs;
	}

	public ArrayList getPriorityReferences() {
		return priorityRefs;
	}

	public void saveModel() throws Exception {
		// Save the model to the file system.
		ReminderParser parser = new ReminderParser();
		parser.writeToFile(this);
	}
}
