/*
 * Writes an organiser book, a bookmarks group and a reminder model through their parsers and reads
 * each one back, checking field by field that what was stored survives. The shared fullReference
 * builder fills the reference fields with text containing ampersands, angle brackets, backslashes
 * and line breaks, so escaping in the written files is exercised. The tests write into folders
 * named by WordFilterConst, which the class creates first. The reminder test then overwrites its
 * file with bad data to check the failure path.
 */
package org.drarevo.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.belnotor.CustomLoggerFactory;
import org.belnotor.LoggerFactory;
import org.drarevo.model.OrganiserGroup;
import org.drarevo.model.OrganiserModel;
import org.drarevo.model.PasswordInfo;
import org.drarevo.model.ReferenceInfo;
import org.drarevo.model.ReminderGroup;
import org.drarevo.model.ReminderModel;
import org.drarevo.util.WordFilterConst;
import org.junit.BeforeClass;
import org.junit.Test;

/** Organiser books, bookmarks and reminders written to ~/tffData/org read back field by field. */
public class OrganiserParsersReadBackTest {

	@BeforeClass
	public static void orgFolder() {
		// Runs once before any test so the files written below have a folder to go into. mkdirs
		// leaves an existing folder as it is.
		new File(WordFilterConst.ORGHOME).mkdirs();
	}

	/**
	 * Sets every reference field the tests check except priority. The password entry is stored
	 * under the same string as its uuid.
	 */
	private static ReferenceInfo fullReference() {
		ReferenceInfo ref = new ReferenceInfo();
		ref.key = "k1";
		ref.referencePath = "/docs/plan & notes.txt";
		ref.index = 2;
		ref.altName = "Plan";
		ref.referenceTime = 1700000000000L;
		ref.referenceTimePeriod = 86400000L;
		ref.referenceNote = "first line\nsecond <line>";
		ref.referenceStyledNote = "{\\rtf1\\ansi\n\\b bold\\b0\\par\n}";
		// linkTo holds five entries, and they are expected back in the same order, duplicates
		// included.
		ref.linkTo.addAll(Arrays.asList("Book2", "Work", "Any", "Any", "http://example.org/a"));
		PasswordInfo logon = new PasswordInfo();
		logon.uuid = "u1";
		logon.username = "ann";
		logon.password = "secret";
		ref.passwords.put("u1", logon);
		return ref;
	}

	@Test
	public void bookReadsBackEveryField() throws Exception {
		OrganiserModel model = new OrganiserModel();
		model.setName("ReadBack");
		model.setNotes("book notes");
		OrganiserGroup group = new OrganiserGroup();
		group.categories.addAll(Arrays.asList("Work", "Plans", "Any"));
		group.description = "group text";
		group.keywords.add("alpha");
		group.links.add("http://example.org/b");
		group.orderWith = "Priority";
		group.references.put("/docs/plan & notes.txt", fullReference());
		ReferenceInfo bare = new ReferenceInfo();
		bare.referencePath = "/docs/bare.txt";
		bare.priority = 0;
		group.references.put(bare.referencePath, bare);
		model.addGroup(group);

		new OrganiserParser().writeToFile(model, 0, false);
		// The book is stored under its name followed by #organiser.xml, and that file name is what
		// parsefromFile is then given.
		assertTrue(new File(WordFilterConst.ORGDIR + "ReadBack#organiser.xml").exists());
		OrganiserModel back = new OrganiserParser().parsefromFile("ReadBack#organiser.xml", 0);

		assertEquals("ReadBack", back.getName());
		assertEquals("book notes", back.getNotes());
		// Groups are looked up by their full category list, here three entries long.
		OrganiserGroup g = (OrganiserGroup) back.getGroup(new ArrayList(Arrays.asList("Work", "Plans", "Any")));
		assertEquals("group text", g.description);
		assertEquals(Arrays.asList("alpha"), g.keywords);
		assertEquals(Arrays.asList("http://example.org/b"), g.links);
		assertEquals("Priority", g.orderWith);
		assertEquals(2, g.references.size());
		ReferenceInfo r = g.references.get("/docs/plan & notes.txt");
		assertEquals("k1", r.key);
		assertEquals(2, r.index);
		assertEquals("Plan", r.altName);
		assertEquals(1700000000000L, r.referenceTime);
		assertEquals(86400000L, r.referenceTimePeriod);
		// Priority was never set on fullReference, and the test expects it to read back as -1.
		assertEquals(-1, r.priority);
		assertEquals("first line\nsecond <line>", r.referenceNote);
		assertEquals("{\\rtf1\\ansi\n\\b bold\\b0\\par\n}", r.referenceStyledNote);
		assertEquals(Arrays.asList("Book2", "Work", "Any", "Any", "http://example.org/a"), r.linkTo);
		assertEquals("ann", r.passwords.get("u1").username);
		assertEquals("secret", r.passwords.get("u1").password);
		// priority 0 is information: it gets a key of its own and reads back
		ReferenceInfo b = g.references.get("/docs/bare.txt");
		// The bare reference sets only its path and a priority of 0. Its other fields are expected
		// back as index -1, time 0 and a null name.
		assertEquals(0, b.priority);
		assertEquals(-1, b.index);
		assertEquals(0L, b.referenceTime);
		assertNull(b.altName);
	}

	@Test
	public void bookmarksReadBackInOrderWithNames() throws Exception {
		// Deleting the bookmarks file first checks that parsing with no file gives an empty group
		// instead of failing.
		new File(WordFilterConst.BOOKMARKSFILE).delete();
		BookmarksParser parser = new BookmarksParser();
		assertTrue(parser.parsefromFile().references.isEmpty());

		OrganiserGroup group = new OrganiserGroup();
		group.references.put("/docs/plan & notes.txt", fullReference());
		ReferenceInfo web = new ReferenceInfo();
		web.key = "k2";
		web.referencePath = "http://example.org/c";
		web.index = 0;
		group.references.put(web.referencePath, web);
		parser.writeToFile(group);

		OrganiserGroup back = parser.parsefromFile();
		// The web link with index 0 is expected before the plan reference with index 2, so the
		// indexes written out must survive the round trip.
		assertEquals(Arrays.asList("http://example.org/c", "/docs/plan & notes.txt"), back.resortReferences(true, false));
		assertEquals("Plan", back.references.get("/docs/plan & notes.txt").altName);
		// An alternative name that was never set reads back as null rather than as an empty
		// string.
		assertNull(back.references.get("http://example.org/c").altName);
	}

	@Test
	public void remindersReadBackDeadlinePriorityAndGroups() throws Exception {
		ReminderModel model = new ReminderModel();
		model.setDeadlinePeriod("2 Weeks");
		model.setPriorityValue(3);
		ReminderGroup group = new ReminderGroup();
		group.categories.addAll(Arrays.asList("Default Book", "Work", "Any", "Any", "/docs/a.txt"));
		group.eventDate = 1700000000000L;
		model.addGroup(group);
		new ReminderParser().writeToFile(model);

		ReminderModel back = new ReminderParser().parsefromFile();
		assertEquals("2 Weeks", back.getDeadlinePeriod());
		assertEquals(3, back.getPriorityValue());
		assertEquals(1, back.getRemindersCount());
		ReminderGroup g = (ReminderGroup) back.getGroups().get(0);
		assertEquals(group.categories, g.categories);
		assertEquals(1700000000000L, g.eventDate);

		// a priority that is not a number gives no model, and says why in the log
		FileOutputStream out = new FileOutputStream(WordFilterConst.REMINDERFILE);
		// The priority element holds text that is not a number, so parsing it fails.
		out.write("<Reminder><Priority>high</Priority></Reminder>".getBytes("UTF-8"));
		out.close();
		// Installing CustomLoggerFactory and capturing System.err lets the test read what the
		// parser logs when it fails.
		LoggerFactory.setLoggerFactory(new CustomLoggerFactory());
		PrintStream err = System.err;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		System.setErr(new PrintStream(log, true));
		try {
			assertNull(new ReminderParser().parsefromFile());
		} finally {
			System.setErr(err);
		}
		// The log must name the failing method. The whole log is passed as the assertion message,
		// so a failure shows what was written.
		assertTrue(log.toString(), log.toString().contains("parsefromFile"));
	}
}
