/*
 * Drives the Organiser form as a new user through the life of a book: the default book and its
 * file, a new book with its own file, a refused duplicate name, switching through the book list,
 * deleting, and recovering a saved book from its backup. Each step clicks a named control and then
 * calls settle before any state is read. Outcomes are checked on the form, on the model and on
 * disk.
 */
package org.drarevo.gui;

import static org.drarevo.gui.OrganiserTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JComboBox;

import org.drarevo.util.WordFilterConst;
import org.junit.AfterClass;
import org.junit.Test;

/** Organiser books: create, switch, delete, recover from the backup. */
public class OrganiserBooksTest {

    @AfterClass
    public static void close() throws Exception {
        TextfloStart.closeAll();
    }


    @Test
    public void createSwitchDeleteAndRecoverBooks() throws Exception {
        OrganiserJFrame org = openOrganiserAsNewUser();
        JComboBox books = field(org, "jComboBoxBooks");
        assertEquals("Default Book", org.getBookName());
        assertTrue(new File(WordFilterConst.ORGANISERFILE).exists());

        // The queued reply names the new book, and each book is stored under ORGDIR as its name
        // followed by #organiser.xml.
        answer("Work");
        click(org, "jButtonNewBook");
        settle();
        assertEquals("Work", org.getBookName());
        assertEquals("Work", org.getOrganiserModel().getName());
        assertTrue(new File(WordFilterConst.ORGDIR + "Work#organiser.xml").exists());

        // a second book of that name is refused with the form's message
        answer("Work");
        click(org, "jButtonNewBook");
        settle();
        assertEquals("Book already exists, please choose a different name.", messages.get(messages.size() - 1));

        select(books, "Default Book");
        settle();
        assertEquals("Default Book", org.getOrganiserModel().getName());

        // Default Book is the selected book here, so delete is refused and its message is the last
        // one recorded.
        click(org, "jButtonDeleteBook");
        settle();
        assertEquals("Cannot delete the default book.", messages.get(messages.size() - 1));

        select(books, "Work");
        settle();
        click(org, "jButtonDeleteBook");
        settle();
        // Deleting Work removes its file and leaves only the default book in the list.
        assertFalse(new File(WordFilterConst.ORGDIR + "Work#organiser.xml").exists());
        assertEquals(Arrays.asList("Default Book"), org.getBookNames());

        // each save backs up the book first, so recovering brings back the book before the last save
        JComboBox cat = field(org, "jComboBoxCategory");
        // Alpha is added and saved, then Beta. Beta's save backs up the book that holds only
        // Alpha, so recovery brings Alpha back without Beta.
        select(cat, "Alpha");
        click(org, "jButtonAddCategory");
        settle();
        select(cat, "Beta");
        click(org, "jButtonAddCategory");
        settle();
        assertNotNull(org.getOrganiserModel().getGroup(new ArrayList(Arrays.asList("Beta", "Any", "Any"))));
        click(org, "jButtonRecoverBook");
        settle();
        assertNotNull(org.getOrganiserModel().getGroup(new ArrayList(Arrays.asList("Alpha", "Any", "Any"))));
        assertNull(org.getOrganiserModel().getGroup(new ArrayList(Arrays.asList("Beta", "Any", "Any"))));
    }
}
