/*
 * Drives the bookmarks feature through the GUI from start to end. It makes an Organiser group with
 * one web reference, opens the Bookmarks bar from it, and then edits the list in the config form.
 * It checks both the bar's buttons and what BookmarksParser reads back from the saved file. Swing
 * work goes through onEdt or click from OrganiserTestSupport, and dialog texts are read from its
 * shared messages list. The windows stay open through the test and are closed once after the
 * class.
 */
package org.drarevo.gui;

import static org.drarevo.gui.OrganiserGroupTest.addFromStore;
import static org.drarevo.gui.OrganiserGroupTest.selectRef;
import static org.drarevo.gui.OrganiserTestSupport.*;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JList;
import javax.swing.JTextField;

import org.drarevo.model.OrganiserGroup;
import org.drarevo.parser.BookmarksParser;
import org.junit.AfterClass;
import org.junit.Test;

/** Bookmarks: added from the Organiser, then added, renamed, reordered and removed in their config form. */
public class BookmarksConfigTest {

    @AfterClass
    public static void close() throws Exception {
        TextfloStart.closeAll();
    }

    /**
     * Collects the captions of the bar's BookmarksButton components in the order findAll returns
     * them, so a rename or a reorder shows up as a changed list.
     */
    private static List<String> buttons(Bookmarks bookmarks) {
        List<String> texts = new ArrayList<String>();
        for (BookmarksButton b : findAll(bookmarks, BookmarksButton.class)) {
            texts.add(b.getText());
        }
        return texts;
    }

    /**
     * Sets the text and the list selection in one Swing-thread call, so the button pressed next
     * sees both together.
     */
    private static void edit(final BookmarksConfigJFrame config, final String field, final String text, final int selected)
            throws Exception {
        onEdt(new Callable<Object>() {
            public Object call() throws Exception {
                ((JTextField) field(config, field)).setText(text);
                ((JList) field(config, "jListBookmarks")).setSelectedIndex(selected);
                return null;
            }
        });
    }

    @Test
    public void addRenameReorderRemoveAndOpenBookmarks() throws Exception {
        File doc = new File(System.getProperty("user.home"), "notes.txt");
        doc.createNewFile();
        OrganiserJFrame org = OrganiserGroupTest.newGroup("Work");
        addFromStore(org, "http://127.0.0.1:9/wiki/start");
        selectRef(org, "http://127.0.0.1:9/wiki/start");
        click(org, "jMenuItemBookmarks");
        click(org, "jButtonBookmarks");
        Bookmarks bookmarks = window(Bookmarks.class);
        assertEquals(Arrays.asList("127.0.0.1/wiki/start"), buttons(bookmarks));

        click(bookmarks, "jButtonConfig");
        BookmarksConfigJFrame config = window(BookmarksConfigJFrame.class);
        // A path that does not exist is refused; settle lets the message dialog be answered before
        // its text is read as the last entry of messages.
        edit(config, "jTextFieldUri", "/no/such/file.txt", -1);
        click(config, "jButtonAdd");
        settle();
        assertEquals("There is no file /no/such/file.txt.\nType a file path or a URL starting with http:// or https://",
                messages.get(messages.size() - 1));
        // setFileUri fills the form with the real file's path, so this Add succeeds and the list
        // grows to the web reference, the notes file and then the old URL.
        config.setFileUri(doc.getPath());
        click(config, "jButtonAdd");
        edit(config, "jTextFieldUri", "http://127.0.0.1:9/old", -1);
        click(config, "jButtonAdd");
        // Trace of the list [wiki/start, notes file, old URL]: index 1 is the notes file, which is
        // renamed, and Up moves it to index 0. Index 2 is then the old URL, which is removed. The
        // bar only changes after Save.
        edit(config, "jTextFieldName", "My notes", 1);
        click(config, "jButtonRename");
        click(config, "jButtonUp");
        edit(config, "jTextFieldName", "", 2);
        click(config, "jButtonRemove");
        click(config, "jButtonSave");
        assertEquals(Arrays.asList("My notes", "127.0.0.1/wiki/start"), buttons(bookmarks));

        // The saved group keys its references by path and keeps the rename as the altName of the
        // file's entry.
        OrganiserGroup saved = new BookmarksParser().parsefromFile();
        assertEquals(Arrays.asList(doc.getPath(), "http://127.0.0.1:9/wiki/start"), saved.resortReferences(true, false));
        assertEquals("My notes", saved.references.get(doc.getPath()).altName);

        // a bookmark opens its reference and puts it in the main window's file path
        final BookmarksButton web = findAll(bookmarks, BookmarksButton.class).get(1);
        onEdt(new Callable<Object>() {
            public Object call() {
                web.doClick();
                return null;
            }
        });
        FilterAppJFrame main = field(org, "mainGui");
        assertEquals("http://127.0.0.1:9/wiki/start", main.getFileReference());
    }
}
