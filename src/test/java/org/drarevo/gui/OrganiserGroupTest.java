/*
 * Exercises one Organiser group end to end: its description, keywords and other links, references
 * added from the store, and per-reference names, priorities, deadlines and styled notes. It also
 * covers next links between references in different groups, copying, removing, writing and pasting
 * groups, and opening or loading references in the main window. Each test starts a new user and
 * makes a group by adding a first-level category. It works the form through named controls and
 * reflective calls, saves, and mostly checks the model after restart(false). Rows of the reference
 * list are String arrays whose first entry is the text shown. The last test serves pages from a
 * local HTTP server to see which links are actually read.
 */
package org.drarevo.gui;

import static org.drarevo.gui.OrganiserTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTextPane;

import org.drarevo.model.OrganiserGroup;
import org.drarevo.model.ReferenceInfo;
import org.drarevo.util.TextTransfer;
import org.junit.AfterClass;
import org.junit.Test;

/** One group's details and references, edited on the Organiser form and read back after a restart. */
public class OrganiserGroupTest {

    @AfterClass
    public static void close() throws Exception {
        TextfloStart.closeAll();
    }


    /**
     * Sets the pane's text on the event thread, without settling afterwards.
     */
    static void setText(final JTextPane pane, final String text) throws Exception {
        onEdt(new Callable<Object>() {
            public Object call() {
                pane.setText(text);
                return null;
            }
        });
    }

    /**
     * Selects each row whose shown text equals shown, so with duplicates the last match stays
     * selected; when nothing matches, the selection is left as it was.
     */
    static void selectRef(OrganiserJFrame org, final String shown) throws Exception {
        final JList refs = field(org, "jListReferences");
        onEdt(new Callable<Object>() {
            public Object call() {
                for (int i = 0; i < refs.getModel().getSize(); i++) {
                    if (((String[]) refs.getModel().getElementAt(i))[0].equals(shown)) {
                        refs.setSelectedIndex(i);
                    }
                }
                return null;
            }
        });
        settle();
    }

    /**
     * Opens the form as a new user and adds category at the first level, which gives the group
     * category, Any, Any.
     */
    static OrganiserJFrame newGroup(String category) throws Exception {
        OrganiserJFrame org = openOrganiserAsNewUser();
        select((JComboBox) field(org, "jComboBoxCategory"), category);
        click(org, "jButtonAddCategory");
        settle();
        return org;
    }

    @Test
    public void groupDetailsAndStoreReferencesReadBack() throws Exception {
        OrganiserJFrame org = newGroup("Work");
        setText((JTextPane) field(org, "jTextPaneDescription"), "Weekly plans");
        // The queued reply becomes the group's keyword, and the clipboard then holds the other
        // link that is pasted next.
        answer("plan");
        click(org, "jMenuItemAdd");
        new TextTransfer().setClipboardContents("http://127.0.0.1:9/links.html");
        click(org, "jMenuItemOtherPaste");
        click(org, "jButtonSave");

        // the store takes a typed path, a pasted one and a dropped one; each moves to the group's list
        JComboBox store = field(org, "jComboBoxReferenceToAdd");
        // The store is an editable box filled three ways: a typed path, a pasted path, and one
        // passed to addStoredFileReference as a drop would pass it. Each is followed by the add
        // button.
        select(store, "/docs/typed.txt");
        click(org, "jButtonAddFileReference");
        new TextTransfer().setClipboardContents("/docs/pasted.txt");
        click(org, "jMenuItemStorePaste");
        click(org, "jButtonAddFileReference");
        call(org, "addStoredFileReference", "/docs/dropped.txt");
        click(org, "jButtonAddFileReference");
        settle();
        click(org, "jButtonSave");
        settle();

        org = restart(false);
        OrganiserGroup group = (OrganiserGroup) org.getOrganiserModel().getGroup(new ArrayList(Arrays.asList("Work", "Any", "Any")));
        assertEquals("Weekly plans", group.description);
        assertEquals(Arrays.asList("plan"), group.keywords);
        assertEquals(Arrays.asList("http://127.0.0.1:9/links.html"), group.links);
        assertEquals(new java.util.HashSet(Arrays.asList("/docs/typed.txt", "/docs/pasted.txt", "/docs/dropped.txt")),
                group.references.keySet());
    }

    /**
     * Puts each path in the store and adds it to the group's references, then saves once after all
     * of them.
     */
    static void addFromStore(OrganiserJFrame org, String... paths) throws Exception {
        for (String path : paths) {
            call(org, "addStoredFileReference", path);
            click(org, "jButtonAddFileReference");
        }
        click(org, "jButtonSave");
        settle();
    }

    @Test
    public void referenceNameDatePriorityAndNotesReadBack() throws Exception {
        final OrganiserJFrame org = newGroup("Work");
        addFromStore(org, "/docs/a.txt", "/docs/b.txt");

        selectRef(org, "/docs/a.txt");
        final JTextPane note = field(org, "jTextPaneReferenceNote");
        // Gives a an alternative name and chooses priority with the second priority entry. It then
        // bolds characters 5 to 9 of the note, which is the word first in Read first.
        onEdt(new Callable<Object>() {
            public Object call() throws Exception {
                ((javax.swing.JTextField) field(org, "jTextFieldLinkName")).setText("Plan A");
                ((javax.swing.AbstractButton) field(org, "jRadioButtonPriority")).doClick();
                ((JComboBox) field(org, "jComboBoxPriority")).setSelectedIndex(1);
                note.setText("Read first");
                note.select(5, 10);
                ((javax.swing.AbstractButton) field(org, "jButtonBold")).doClick();
                return null;
            }
        });
        answer("Yes");
        click(org, "jButtonSave");
        settle();

        selectRef(org, "/docs/b.txt");
        // b gets a deadline in place of a priority.
        final java.util.Date deadline = new java.util.GregorianCalendar(2031, 0, 15).getTime();
        onEdt(new Callable<Object>() {
            public Object call() throws Exception {
                ((javax.swing.AbstractButton) field(org, "jRadioButtonDate")).doClick();
                ((com.michaelbaranov.microba.calendar.DatePicker) field(org, "datePickerDeadline")).setDate(deadline);
                return null;
            }
        });
        click(org, "jButtonSave");
        settle();

        OrganiserJFrame again = restart(false);
        OrganiserGroup group = (OrganiserGroup) again.getOrganiserModel().getGroup(new ArrayList(Arrays.asList("Work", "Any", "Any")));
        ReferenceInfo a = group.references.get("/docs/a.txt");
        assertEquals("Plan A", a.altName);
        // Priority entry 1 is stored as 4, and choosing priority leaves the time at 0; b instead
        // keeps priority -1 and the deadline's milliseconds.
        assertEquals(4, a.priority);
        assertEquals(0L, a.referenceTime);
        assertEquals("Read first", a.referenceNote);
        ReferenceInfo b = group.references.get("/docs/b.txt");
        assertEquals(deadline.getTime(), b.referenceTime);
        assertEquals(-1, b.priority);

        // shown again on the form: the alternative name, the priority and the styled note
        select((JComboBox) field(again, "jComboBoxCategory"), "Work");
        settle();
        // Once a has an alternative name, the list shows it by that name.
        selectRef(again, "Plan A");
        assertEquals("Plan A", ((javax.swing.JTextField) field(again, "jTextFieldLinkName")).getText());
        assertEquals(1, ((JComboBox) field(again, "jComboBoxPriority")).getSelectedIndex());
        JTextPane shown = field(again, "jTextPaneReferenceNote");
        assertEquals("Read first", shown.getText());
        // Character 6, the i of first, is bold and character 2, the a of Read, is not, so only the
        // selected range was styled.
        assertTrue(javax.swing.text.StyleConstants.isBold(shown.getStyledDocument().getCharacterElement(6).getAttributes()));
        assertTrue(!javax.swing.text.StyleConstants.isBold(shown.getStyledDocument().getCharacterElement(2).getAttributes()));
    }

    /**
     * Collects the shown text, the first entry of each row, in list order.
     */
    static ArrayList<String> shownRefs(OrganiserJFrame org) throws Exception {
        JList refs = field(org, "jListReferences");
        ArrayList<String> shown = new ArrayList<String>();
        for (int i = 0; i < refs.getModel().getSize(); i++) {
            shown.add(((String[]) refs.getModel().getElementAt(i))[0]);
        }
        return shown;
    }

    /**
     * Wraps the names in a new ArrayList, the form in which getGroup is given categories here.
     */
    static ArrayList<String> cats(String... c) {
        return new ArrayList<String>(Arrays.asList(c));
    }

    @Test
    public void nextLinkAddGoToRemove() throws Exception {
        OrganiserJFrame org = newGroup("Home");
        addFromStore(org, "/docs/h.txt");
        select((JComboBox) field(org, "jComboBoxCategory"), "Work");
        click(org, "jButtonAddCategory");
        addFromStore(org, "/docs/a.txt");

        selectRef(org, "/docs/a.txt");
        // Add next link is started from a in Work, the target h is chosen in Home, and addNextLink
        // completes the link with Yes queued.
        call(org, "processPopupMenuItem", "Add next link");
        select((JComboBox) field(org, "jComboBoxCategory"), "Home");
        settle();
        selectRef(org, "/docs/h.txt");
        answer("Yes");
        call(org, "addNextLink");
        settle();
        // back on the group linked from, which is saved with its link
        assertEquals("Work", ((JComboBox) field(org, "jComboBoxCategory")).getSelectedItem());
        click(org, "jButtonSave");
        settle();
        ReferenceInfo a = ((OrganiserGroup) org.getOrganiserModel().getGroup(cats("Work", "Any", "Any"))).references.get("/docs/a.txt");
        // The link holds the book, the three categories and the target's path, five entries in
        // all.
        assertEquals(Arrays.asList("Default Book", "Home", "Any", "Any", "/docs/h.txt"), a.linkTo);

        selectRef(org, "/docs/a.txt");
        // Going to the link switches the category to Home and selects h in the list.
        call(org, "processPopupMenuItem", "GoTo next link");
        settle();
        assertEquals("Home", ((JComboBox) field(org, "jComboBoxCategory")).getSelectedItem());
        assertEquals("/docs/h.txt", ((String[]) ((JList) field(org, "jListReferences")).getSelectedValue())[0]);

        select((JComboBox) field(org, "jComboBoxCategory"), "Work");
        settle();
        selectRef(org, "/docs/a.txt");
        // Removing the link and saving leaves linkTo empty after a restart.
        call(org, "processPopupMenuItem", "Remove next link");
        click(org, "jButtonSave");
        settle();
        org = restart(false);
        a = ((OrganiserGroup) org.getOrganiserModel().getGroup(cats("Work", "Any", "Any"))).references.get("/docs/a.txt");
        assertTrue(a.linkTo.isEmpty());
    }

    @Test
    public void removeAndCopyReferencesWriteAndRemoveGroups() throws Exception {
        OrganiserJFrame org = newGroup("Work");
        addFromStore(org, "/docs/a.txt", "/docs/b.txt");
        JComboBox store = field(org, "jComboBoxReferenceToAdd");

        selectRef(org, "/docs/a.txt");
        // Copying a reference puts its path in the store and keeps it in the list; removing b puts
        // b in the store and drops it from the list.
        click(org, "jButtonCopyReference");
        assertEquals("/docs/a.txt", store.getSelectedItem());
        selectRef(org, "/docs/b.txt");
        click(org, "jButtonRemoveReference");
        settle();
        assertEquals("/docs/b.txt", store.getSelectedItem());
        assertEquals(Arrays.asList("/docs/a.txt"), shownRefs(org));

        java.io.File txt = new java.io.File(System.getProperty("user.home"), "work-group.txt");
        answer(txt.getPath());
        click(org, "jButtonWriteGroup");
        settle();
        String written = new String(java.nio.file.Files.readAllBytes(txt.toPath()), "UTF-8");
        // The written file starts with a header, then each category on its own line, then the
        // references.
        assertTrue(written.startsWith("Textflo Organiser Group:\n\nCategories:\nWork\nAny\nAny\n"));
        assertTrue(written.contains("References:\nReference: /docs/a.txt"));

        select((JComboBox) field(org, "jComboBoxSubCategory"), "Plans");
        click(org, "jButtonAddSubCategory");
        select((JComboBox) field(org, "jComboBoxSubCategory"), "Any");
        settle();
        // With Any selected at the second level, the group Work, Any, Any has the sub-category
        // Plans below it, so removal is refused; selecting Plans then removes only that group.
        click(org, "jButtonRemoveGroup");
        settle();
        assertEquals("This group has sub-categories. You will need to remove them first.", messages.get(messages.size() - 1));
        select((JComboBox) field(org, "jComboBoxSubCategory"), "Plans");
        settle();
        click(org, "jButtonRemoveGroup");
        settle();
        org = restart(false);
        assertEquals(null, org.getOrganiserModel().getGroup(cats("Work", "Plans", "Any")));
        assertNotNull(org.getOrganiserModel().getGroup(cats("Work", "Any", "Any")));
    }

    @Test
    public void copyAndPasteGroups() throws Exception {
        OrganiserJFrame org = newGroup("Home");
        addFromStore(org, "/docs/h.txt");
        select((JComboBox) field(org, "jComboBoxCategory"), "Work");
        click(org, "jButtonAddCategory");
        setText((JTextPane) field(org, "jTextPaneDescription"), "Work notes");
        click(org, "jButtonSave");
        addFromStore(org, "/docs/a.txt");

        // Whole Group is the copy choice. Combine pastes into Home by taking the copied
        // description and joining both sets of references.
        answer("Whole Group");
        click(org, "jButtonCopyGroup");
        select((JComboBox) field(org, "jComboBoxCategory"), "Home");
        settle();
        answer("Combine");
        click(org, "jButtonPasteGroup");
        settle();
        OrganiserGroup home = (OrganiserGroup) org.getOrganiserModel().getGroup(cats("Home", "Any", "Any"));
        assertEquals("Work notes", home.description);
        assertEquals(new java.util.HashSet(Arrays.asList("/docs/h.txt", "/docs/a.txt")), home.references.keySet());

        answer("Whole Group");
        click(org, "jButtonCopyGroup");
        select((JComboBox) field(org, "jComboBoxCategory"), "Work");
        settle();
        // Replace gives Work the references of Home, which already held both paths after the
        // combine.
        answer("Replace");
        click(org, "jButtonPasteGroup");
        settle();
        org = restart(false);
        OrganiserGroup work = (OrganiserGroup) org.getOrganiserModel().getGroup(cats("Work", "Any", "Any"));
        assertEquals(new java.util.HashSet(Arrays.asList("/docs/h.txt", "/docs/a.txt")), work.references.keySet());
        // the pasted references are copies with keys of their own
        assertTrue(!work.references.get("/docs/a.txt").key.equals(
                ((OrganiserGroup) org.getOrganiserModel().getGroup(cats("Home", "Any", "Any"))).references.get("/docs/a.txt").key));
    }

    @Test
    public void openAndLoadIntoMainWindow() throws Exception {
        java.io.File doc = new java.io.File(System.getProperty("user.home"), "load-me.txt");
        java.nio.file.Files.write(doc.toPath(), "first line\nsecond line\n".getBytes("UTF-8"));
        // The organiser home folder is deleted before restart(true), so the organiser starts from
        // an empty home folder.
        deleteTree(new java.io.File(org.drarevo.util.WordFilterConst.ORGHOME));
        OrganiserJFrame org = restart(true);
        select((JComboBox) field(org, "jComboBoxCategory"), "Work");
        click(org, "jButtonAddCategory");
        // One web reference and one file reference go into the group through the store.
        addFromStore(org, "http://127.0.0.1:9/page.html", doc.getPath());

        selectRef(org, "http://127.0.0.1:9/page.html");
        call(org, "processPopupMenuItem", "Open");
        settle();
        FilterAppJFrame main = field(org, "mainGui");
        // Open puts the web reference into the main window's temporary store; if the path is
        // missing, the failure message lists the stored references.
        assertTrue(main.getTempStore().references.values().toString(), containsPath(main, "http://127.0.0.1:9/page.html"));

        selectRef(org, doc.getPath());
        answer("Yes");
        // Load, confirmed with Yes, makes the file the main window's reference, and the TextType
        // window's OK must be pressed before the text is processed.
        call(org, "processPopupMenuItem", "Load");
        settle();
        assertEquals(doc.getPath(), main.getFileReference());
        final TextType type = window(TextType.class);
        onEdt(new Callable<Object>() {
            public Object call() throws Exception {
                ((javax.swing.AbstractButton) field(type, "jButtonOK")).doClick();
                return null;
            }
        });
        settle();
        assertTrue(main.processedTextAsString().contains("second line"));
    }

    /**
     * Scans the main window's temporary store for a reference whose path equals path.
     */
    static boolean containsPath(FilterAppJFrame main, String path) {
        for (ReferenceInfo ref : main.getTempStore().references.values()) {
            if (path.equals(ref.referencePath)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void otherLinksOpenAllOrThoseWithASearchTerm() throws Exception {
        // The list is synchronized because the server's handler threads add to it while the test
        // thread reads it.
        final java.util.List<String> read = java.util.Collections.synchronizedList(new ArrayList<String>());
        // Port 0 binds a free port, which is read back below to build both link addresses.
        com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(
                new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new com.sun.net.httpserver.HttpHandler() {
            // Records the requested path and answers every request with a small page containing
            // apple.
            public void handle(com.sun.net.httpserver.HttpExchange ex) throws java.io.IOException {
                read.add(ex.getRequestURI().getPath());
                byte[] page = "<html><body>apple pie</body></html>".getBytes("UTF-8");
                ex.sendResponseHeaders(200, page.length);
                ex.getResponseBody().write(page);
                ex.close();
            }
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            OrganiserJFrame org = newGroup("Work");
            for (String link : new String[] {base + "/a.html", base + "/b.html"}) {
                new TextTransfer().setClipboardContents(link);
                click(org, "jMenuItemOtherPaste");
            }
            // All Links opens the links without reading them, so after half a second no request
            // has reached the server.
            answer("All Links");
            click(org, "jMenuItemOtherOpenAll");
            settle();
            Thread.sleep(500);
            assertTrue(read.isEmpty());
            // a search term reads each link and opens those that contain it
            answer("Search Term", "apple");
            click(org, "jMenuItemOtherOpenAll");
            settle();
            // Polls every 50 ms up to 100 times, about five seconds, until both pages are read;
            // both contain apple, so both paths are expected.
            for (int i = 0; i < 100 && read.size() < 2; i++) {
                Thread.sleep(50);
            }
            assertEquals(new java.util.HashSet(Arrays.asList("/a.html", "/b.html")), new java.util.HashSet(read));
        } finally {
            // Stopped in finally so the port is released even when an assertion fails.
            server.stop(0);
        }
    }
}
