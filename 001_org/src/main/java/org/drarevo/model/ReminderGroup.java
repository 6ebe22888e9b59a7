package org.drarevo.model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.drarevo.util.AppConst;

/**
 * The individual CategoryGroup (record) for the Reminder Model. <br>
 * 
 */
public class ReminderGroup extends CategoryGroup {

	// Group elements are in the parent class.

	// Database elements
	public boolean automatic; // true means it will reset itself automatically
	/**
	 * Stored one period behind the event shown to the user: reminderDescription, getFlagDate and
	 * getGroups all add timePeriod back.
	 */
	public long eventDate; // milli-seconds
	public int flagDays; // the number of days to flag before the event
	public int duration; // the number of days flagged
	public long timePeriod; // milli-seconds

	// Application logging.
	private static Logger logger = LoggerHandler
			.getLogger(ReminderGroup.class.getName());
	static {
		logger.setDebug(false);
	}

	public ReminderGroup() {
		// Sets default values for class variables.
		initialiseValues();
	}

	private void initialiseValues() {
		automatic = true;
		eventDate = -1;
		flagDays = 0;
		duration = 1;
		timePeriod = 3600000L; // one hour
	}

	public String reminderDescription() {
		long date = eventDate + timePeriod;
		int repeatDays = repeatTimeInDays();
		SimpleDateFormat format = new SimpleDateFormat(
				"EEEEEEEEEE d MMMMMMMMMM yyyy");
		String text = "Event date is " + format.format(new Date(date));
		text += ", lasts " + String.valueOf(duration) + " day(s).";
		text += " Notify " + String.valueOf(flagDays) + " day(s) before";
		text += ", with repeat every " + String.valueOf(repeatDays)
				+ " day(s).";
		return text;
	}

	/**
	 * Compares against 23:00 today, so a reminder flagged for later today counts as due now.
	 * Automatic events are advanced first.
	 */
	public boolean reminderDue() {
		// Is the reminder due to be notified today?
		resetAutomatic();
		long now = endOfDay(System.currentTimeMillis());
		return now >= getFlagDate();
	}

	public boolean reminderDue(long date) {
		// Is the reminder due to be notified on the given date?
		resetAutomatic();
		// The given time is used as it is, not moved to the end of its day.
		return date >= getFlagDate();
	}

	public long getFlagDate() {
		// Returns the date from which reminders will be due.
		resetAutomatic();
		return getReminderDate() + timePeriod;
	}

	/**
	 * Advances eventDate in whole periods until the event, with its duration, ends no more than
	 * one day before 23:00 today. The loop only ends when timePeriod is positive.
	 */
	private void resetAutomatic() {
		if (automatic) {
			// Reset the event date to the next date if time period has passed.
			long now = endOfDay(System.currentTimeMillis());
			long eventEnd = eventDate + timePeriod + getReminderDuration();
			while ((now - AppConst.ONEDAY_T) > eventEnd) {
				eventDate = eventDate + timePeriod;
				eventEnd = eventDate + timePeriod + getReminderDuration();
			}
			// Within that last day, the event is first moved to 21:00, then stepped one more
			// period only if its weekday differs from today's.
			if (now > eventEnd) {
				Calendar calendar = new GregorianCalendar();
				resetHours(); // assuming an event date at start of date
				calendar.setTimeInMillis(eventDate);
				int eventDay = calendar.get(Calendar.DAY_OF_WEEK);
				calendar = new GregorianCalendar();
				calendar.setTimeInMillis(now);
				int nowDay = calendar.get(Calendar.DAY_OF_WEEK);
				if (nowDay != eventDay) {
					resetReminder(true);
				}
			}
		}
	}

	public void resetReminder(long date) {
		// Set the event date of the control in milli-seconds
		eventDate = date;
	}

	public void resetReminder(boolean addOne) {
		// Move the event date on by one period, or restart it from now.
		if (addOne) {
			eventDate += timePeriod;
		} else {
			eventDate = System.currentTimeMillis();
			resetHours();
		}
	}

	public String getFutureReminderDate(boolean addOne) {
		// Returns the formatted date of the next reminder.
		long date;
		if (addOne) {
			date = eventDate;
			// The stored date is one period behind, so two periods give the event after the
			// current one.
			date += timePeriod * 2; // add one to get the new event date
		} else {
			Calendar ucal = Calendar.getInstance(); // local time zone
			int h = ucal.get(Calendar.HOUR_OF_DAY);
			long hours;
			// Within two hours of midnight the current time moves one hour toward midday before
			// the period is added: 00:30 becomes 01:30 and 23:30 becomes 22:30.
			if (h < 2) {
				hours = -3600000L; // compensate for hours too early
									// (early next day)
			} else if (h > 22) {
				hours = 3600000L; // compensate for hours too late (late
									// yesterday/early today)
			} else {
				hours = 0;
			}
			// This may not work everywhere. There has to be a better way to
			// resolve this.
			date = (System.currentTimeMillis() - hours) + timePeriod;
		}
		SimpleDateFormat format = new SimpleDateFormat(
				"EEEEEEEEEE, d MMMMMMMMMM yyyy");
		return format.format(new Date(date));
	}

	public void setTimePeriod(String sTime, int nTime) {
		// Set the repeat rate in milli-seconds from the user input.
		timePeriod = calculateTimePeriod(sTime, nTime);

		// Keep date of when reminder starts constant when editing time period.
		if (eventDate > 0)
			eventDate = eventDate - timePeriod;
	}

	/**
	 * Order-sensitive: sizes must match and each index must hold an equal String. Two empty lists
	 * match.
	 */
	public boolean categoriesMatch(ArrayList cats) {
		// Tests whether the categories for this object are the same as in
		// the given array.
		boolean same = false;
		if (categories.size() == cats.size()) {
			same = true;
			for (int i = 0; same && i < categories.size(); i++) {
				String tit1 = (String) categories.get(i);
				String tit2 = (String) cats.get(i);
				same = tit1.equals(tit2);
			}
		}
		return same;
	}

	public String getBookName() {
		// Returns the 'first level' category
		return (String) categories.get(0);
	}

	/**
	 * Needs at least four categories. Returns entries 1 to 3, leaving out the book name at 0 and
	 * the reference at 4.
	 */
	public ArrayList getCategoriesOnly() {
		ArrayList cats = new ArrayList();
		cats.add(categories.get(1));
		cats.add(categories.get(2));
		cats.add(categories.get(3));
		return cats;
	}

	public String getAlternativeName() {
		// The 'Alt' attribute is in the 6th element of the array list.
		String name = null;
		if (categories.size() > 5) {
			name = (String) categories.get(5);
			// Returns the text after the first colon, or the whole entry if there is none. Returns
			// null when there are fewer than six categories.
			int n = name.indexOf(":");
			if (n >= 0) {
				name = name.substring(n + 1);
			}
		}
		return name;
	}

	public void changeReference(String ref) {
		// The reference (row number in parsed text) is in the array categories.
		categories.set(4, ref);
	}

	public String getReference() {
		// The reference (row number in parsed text) is in the array categories.
		return (String) categories.get(4);
	}

	protected long getReminderDate() {
		// Returns the event date less the days flagged before it
		return eventDate - flagDays * AppConst.ONEDAY_T;
	}

	protected long getReminderDuration() {
		// Returns the converted date of the duration
		return duration * AppConst.ONEDAY_T;
	}

	private long calculateTimePeriod(String sTime, int nTime) {
		// Calculate the average time
		long time;
		if (sTime.equals("Hour")) {
			time = 3600000L * nTime;
		} else if (sTime.equals("Day")) {
			time = AppConst.ONEDAY_T * nTime;
		} else if (sTime.equals("Week")) {
			time = AppConst.ONEWEEK_T * nTime;
		} else if (sTime.equals("Month")) {
			// Month is a flat 30 days (30 × 86,400,000 ms). Any unrecognised unit counts as
			// 365-day years.
			time = 2592000000L * nTime;
		} else {
			time = 31536000000L * nTime;
		}
		return time;
	}

	/**
	 * Integer division truncates: a 36-hour period gives 1 day and an hourly one gives 0.
	 */
	private int repeatTimeInDays() {
		// Return the repeat rate in days.
		return (int) (timePeriod / AppConst.ONEDAY_T);
	}

	protected void resetHours() {
		// Set the event time to 21:00 on the same date.
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(eventDate);
		// Only the hour changes; minutes, seconds and milliseconds keep their values.
		cal.set(Calendar.HOUR_OF_DAY, 21); // keeps date the same.
		eventDate = cal.getTimeInMillis();
	}

	public static long endOfDay(long date) {
		// Change any date in milliseconds to last hour of relevant day
		// This is so a reminder due today will be presented today even
		// if it's time is later than the current time.
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(date);
		// Minutes are kept, so the result is some time in the 23:00 hour, not the exact end of the
		// day.
		cal.set(Calendar.HOUR_OF_DAY, 23); // keeps date the same.
		return cal.getTimeInMillis();
	}

	public static int timeInDays(String sTime, int nTime) {
		// Calculate the average time
		int time;
		if (sTime.equals("Hour")) {
			time = 0; // as input hours are absolute, treat this time as zero
		} else if (sTime.equals("Day")) {
			time = nTime;
		} else if (sTime.equals("Week")) {
			time = nTime * 7;
		} else if (sTime.equals("Month")) {
			// Uses 31 days per month, unlike the 30 days used for timePeriod.
			time = nTime * 31;
		} else {
			time = nTime * 365;
		}
		return time;
	}
}
