package org.drarevo.model;

import java.awt.Desktop;
import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.belnotor.util.UuidHandler;
import org.velvarix.util.HttpConst;

/**
 * One reference of a group: a file path or a URL, with the information the user keeps about it.
 */
public class ReferenceInfo implements Cloneable {
	
	public String key;
	public String referencePath;
	public String altName;
	public String referenceNote;
	public String referenceStyledNote;
	public int index = -1;			// position in the group's list, -1 is unsorted
	public int priority = -1;		// -1 is no priority
	public long referenceTime;		// deadline in milli-seconds, 0 is none
	public long referenceTimePeriod;
	public ArrayList linkTo = new ArrayList();	// the next link: book, category 1, 2, 3, reference
	public HashMap<String, PasswordInfo> passwords = new HashMap<String, PasswordInfo>();
	
	public ReferenceInfo() {
	}
	
	/**
	 * Whether anything besides the path is kept for the reference.
	 */
	public boolean hasInfo() {
		return (referenceTime > 0) || (referenceTimePeriod > 0) || (priority >= 0) || isSet(altName) || isSet(referenceNote)
				|| isSet(referenceStyledNote) || !linkTo.isEmpty() || !passwords.isEmpty();
	}
	
	/**
	 * Adds the other reference's information where this one has none.
	 */
	public void combineInfo(final ReferenceInfo other) {
		if (!isSet(altName)) {
			altName = other.altName;
		}
		if (isSet(other.referenceNote)) {
			// Notes are joined with a blank line between them, this one's first. Name and styled
			// note instead keep this one's value whenever it is set.
			referenceNote = isSet(referenceNote) ? (referenceNote + "\n\n" + other.referenceNote) : other.referenceNote;
		}
		if (!isSet(referenceStyledNote)) {
			referenceStyledNote = other.referenceStyledNote;
		}
		// Deadline, period and priority are taken together, and only when this reference has
		// neither a deadline nor a priority, so the result never mixes the values of two
		// references.
		if ((referenceTime <= 0) && (priority < 0)) {
			referenceTime = other.referenceTime;
			referenceTimePeriod = other.referenceTimePeriod;
			priority = other.priority;
		}
		if (linkTo.isEmpty()) {
			linkTo.addAll(other.linkTo);
		}
		for (String id : other.passwords.keySet()) {
			if (!passwords.containsKey(id)) {
				// Password ids already here keep this reference's entry. The others are cloned so
				// the two references do not share PasswordInfo objects.
				passwords.put(id, (PasswordInfo) other.passwords.get(id).clone());
			}
		}
	}
	
	/**
	 * A copy of the reference; with update it gets a key of its own.
	 */
	public Object clone(final boolean update) {
		final ReferenceInfo copy = new ReferenceInfo();
		copy.key = key;
		if (update) {
			try {
				copy.key = UuidHandler.getUuid(15);
			} catch (Exception ex) {
				// When no uuid can be made, the nano time becomes the new key.
				copy.key = String.valueOf(System.nanoTime());
			}
		}
		copy.referencePath = referencePath;
		copy.altName = altName;
		copy.referenceNote = referenceNote;
		copy.referenceStyledNote = referenceStyledNote;
		copy.index = index;
		copy.priority = priority;
		copy.referenceTime = referenceTime;
		copy.referenceTimePeriod = referenceTimePeriod;
		// The copy gets a list of its own, but the items in it are the same objects.
		copy.linkTo = new ArrayList(linkTo);
		for (String id : passwords.keySet()) {
			copy.passwords.put(id, (PasswordInfo) passwords.get(id).clone());
		}
		return copy;
	}
	
	@Override
	public Object clone() {
		return clone(false);
	}
	
	/**
	 * The deadline at the start of its day, or 0 when there is none.
	 */
	public long refTimeToDay() {
		if (referenceTime <= 0) {
			return 0;
		}
		// Calendar.getInstance uses the default time zone, so the start of the day depends on the
		// machine's zone.
		final Calendar day = Calendar.getInstance();
		day.setTimeInMillis(referenceTime);
		day.set(Calendar.HOUR_OF_DAY, 0);
		day.set(Calendar.MINUTE, 0);
		day.set(Calendar.SECOND, 0);
		day.set(Calendar.MILLISECOND, 0);
		return day.getTimeInMillis();
	}
	
	/**
	 * Opens a file or a URL with the desktop's program for it; false when it cannot.
	 */
	public static boolean openFileReference(final String path) {
		try {
			if ((path == null) || !Desktop.isDesktopSupported()) {
				return false;
			}
			final Desktop desktop = Desktop.getDesktop();
			// Http paths go to the browser and are never checked as files.
			if (HttpConst.startsWithHttp(path)) {
				if (!desktop.isSupported(Desktop.Action.BROWSE)) {
					return false;
				}
				desktop.browse(new URI(path));
				return true;
			}
			final File file = new File(path);
			// A path that does not exist returns false before the desktop is asked to open it.
			if (!file.exists() || !desktop.isSupported(Desktop.Action.OPEN)) {
				return false;
			}
			desktop.open(file);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
	
	private static boolean isSet(final String value) {
		return (value != null) && !value.isEmpty();
	}
	
}
