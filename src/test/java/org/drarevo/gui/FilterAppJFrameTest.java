/*
 * Tests the main text window as a user drives it. The tests cover the start dialog, loading each
 * supported file type, saving, highlighting and moving between highlights, undo and redo, the
 * filter procedure, GUI setup, the update check and drag and drop. Before each test the program's
 * home folder is deleted, a temporary folder is made for input files, and the program is started.
 * After each test all windows are closed and the shared answers are cleared. Actions that open a
 * modal dialog are posted with later, so the test thread stays free to wait for the answered
 * dialog, while reads and writes of components go through onEdt.
 */
package org.drarevo.gui;

import static org.drarevo.gui.AnalysisTestSupport.menuItem;
import static org.drarevo.gui.OrganiserTestSupport.answer;
import static org.drarevo.gui.OrganiserTestSupport.click;
import static org.drarevo.gui.OrganiserTestSupport.field;
import static org.drarevo.gui.OrganiserTestSupport.find;
import static org.drarevo.gui.OrganiserTestSupport.forget;
import static org.drarevo.gui.OrganiserTestSupport.messages;
import static org.drarevo.gui.OrganiserTestSupport.onEdt;
import static org.drarevo.gui.OrganiserTestSupport.settle;
import static org.drarevo.gui.OrganiserTestSupport.window;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;

import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.belnotor.util.FileLoader;
import org.drarevo.model.ReferenceInfo;
import org.drarevo.util.AppConst;
import org.drarevo.util.WordFilterConst;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/** The text filter main window, started as StartMenuJFrame builds it. */
public class FilterAppJFrameTest {

    private FilterAppJFrame app;
    private File dir;

    @Before
    public void newUser() throws Exception {
        answer();
        // Deleting the program's home folder means no config or store saved by an earlier test is
        // read at start.
        FileLoader.deleteFolder(WordFilterConst.TFFHOME);
        dir = Files.createTempDirectory("tfmain").toFile();
        app = TextfloStart.start();
    }

    @After
    public void closeAll() throws Exception {
        TextfloStart.closeAll();
        forget();
    }

    // ---- helpers ----

    /** Runs the action later on the Swing thread: for actions that open a modal dialog. */
    static void later(final Runnable action) {
        // invokeLater returns at once, so the test thread is not blocked while the modal dialog's
        // event loop runs on the Swing thread.
        EventQueue.invokeLater(action);
    }

    /**
     * Depth-first search through nested containers for the first button whose text matches
     * exactly; returns null when none matches.
     */
    static AbstractButton button(Container c, String text) {
        for (Component child : c.getComponents()) {
            if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())) {
                return (AbstractButton) child;
            }
            if (child instanceof Container) {
                AbstractButton found = button((Container) child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits for the shared answerer to answer the next message dialog, and hands back its message. */
    static String closeMessage() throws Exception {
        // Polls up to 100 times with 100 ms pauses, about ten seconds, before failing. The check
        // holds the list's monitor, and "file chooser" entries are dropped so only message dialog
        // texts are returned, oldest first.
        for (int i = 0; i < 100; i++) {
            synchronized (messages) {
                messages.remove("file chooser");
                if (!messages.isEmpty()) {
                    return messages.remove(0);
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no message dialog");
    }

    /**
     * Reads the main text on the Swing thread; each row is a list whose first cell is the line's
     * text.
     */
    private List<String> text() throws Exception {
        return onEdt(() -> {
            List<String> lines = new ArrayList<String>();
            for (Object row : app.getMainTextTable()) {
                lines.add((String) ((List) row).get(0));
            }
            return lines;
        });
    }

    /**
     * Input files go into the per-test temporary folder as UTF-8.
     */
    private File write(String name, String content) throws Exception {
        File f = new File(dir, name);
        Files.write(f.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    /** Loads the file as a user does: path, Load, text style dialog, OK. */
    private void load(final File f, boolean xml) throws Exception {
        // getFileType(false) opens the TextType dialog instead of loading at once, and the test
        // then finds that window.
        onEdt(() -> { app.setFilePathTextField(f.getPath()); app.getFileType(false); return null; });
        Window type = window(TextType.class);
        if (xml) {
            click(button(type, "Xml format"));
        }
        final AbstractButton ok = button(type, "OK");
        // OK is posted with later because the load it starts may show a modal message. The empty
        // onEdt call after it waits until the queued click has been handled.
        later(() -> ok.doClick());
        onEdt(() -> null);
    }

    /** Selects the rows as a user does with the mouse. */
    private void select(final int from, final int to) throws Exception {
        // setRowSelectionInterval includes both ends and leaves the lead on the second row.
        final JTable table = field(app, "jTableText");
        onEdt(() -> { table.setRowSelectionInterval(from, to); return null; });
    }

    private int[] selected() throws Exception {
        final JTable table = field(app, "jTableText");
        return onEdt(() -> table.getSelectedRows());
    }

    /**
     * The lead selection index is the row that the move buttons step from.
     */
    private int current() throws Exception {
        final JTable table = field(app, "jTableText");
        return onEdt(() -> table.getSelectionModel().getLeadSelectionIndex());
    }

    /** A one-page PDF showing the text. */
    private File pdf(String text) throws Exception {
        // Builds a minimal PDF by hand with five objects: catalog, page tree, page, content stream
        // and font. The text goes inside a PDF literal string unescaped. Since the content is
        // ASCII, the stream's character count equals its /Length in bytes.
        String stream = "BT /F1 18 Tf 20 100 Td (" + text + ") Tj ET";
        String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 300 144] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        // The xref section covers object 0 (the free head, generation 65535) plus the five
        // objects, which matches /Size 6. Each entry is exactly 20 bytes: a 10-digit offset, a
        // space, a 5-digit generation, a space, n, a space and a newline.
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            // Each object's offset is the length written so far, taken before the object is
            // appended.
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        // start records where the xref table begins; it is written after startxref so a reader can
        // find the table.
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return write("page.pdf", pdf.toString());
    }

    // ---- jobs ----

    @Test
    public void startDialogThenTextFilterOpensMainWindowWithToolbar() throws Exception {
        // The start dialog is shown while the main window already exists hidden. Starting has
        // already made the system config and Organiser folders.
        onEdt(() -> { TextfloStart.startMenu.setVisible(true); return null; });
        assertTrue(TextfloStart.startMenu.isShowing());
        assertFalse(app.isVisible());
        assertTrue(new File(WordFilterConst.SYSTEMCONFIGDIR).isDirectory());
        assertTrue(new File(WordFilterConst.ORGHOME).isDirectory());

        click(TextfloStart.startMenu, "jButtonTextFilter");
        assertTrue(app.isShowing());
        assertFalse(TextfloStart.startMenu.isDisplayable());
        // dialogs open over the main window, even when a plain frame (an ownerless dialog's) was made after it
        assertEquals(app, onEdt(() -> { new java.awt.Frame().pack(); return AppConst.getTopWindow(); }));

        JToolBar toolbar = find(app, JToolBar.class);
        assertEquals("jToolBar1", toolbar.getName());
        int buttons = 0;
        for (Component c : toolbar.getComponents()) {
            buttons += c instanceof WordFilterButton ? 1 : 0;
        }
        // Counts only the toolbar's direct children that are WordFilterButtons; the
        // StatusTextField may sit at any depth.
        assertEquals(20, buttons);
        assertTrue(toolbar.getComponent(0) instanceof UnDoButton);
        assertTrue(find(toolbar, StatusTextField.class) != null);
    }

    @Test
    public void loadsEachFileTypeIntoTheMainText() throws Exception {
        // Each load goes through the type dialog; only the XML file picks "Xml format".
        load(write("a.txt", "alpha\nbeta\n"), false);
        assertEquals(Arrays.asList("alpha", "beta"), text());

        load(write("a.xml", "<a><b>x</b></a>"), true);
        assertTrue(text().toString(), text().size() > 1 && text().get(0).contains("<a>"));

        load(pdf("Hello Pdf"), false);
        assertTrue(text().toString(), text().toString().contains("Hello Pdf"));

        XWPFDocument docx = new XWPFDocument();
        docx.createParagraph().createRun().setText("Hello Docx");
        FileOutputStream out = new FileOutputStream(new File(dir, "a.docx"));
        docx.write(out);
        out.close();
        load(new File(dir, "a.docx"), false);
        assertEquals("Hello Docx", text().get(0));

        XSSFWorkbook xlsx = new XSSFWorkbook();
        xlsx.createSheet("S").createRow(0).createCell(0).setCellValue("Hello Xlsx");
        out = new FileOutputStream(new File(dir, "a.xlsx"));
        xlsx.write(out);
        out.close();
        load(new File(dir, "a.xlsx"), false);
        assertTrue(text().toString(), text().toString().contains("Hello Xlsx"));

        load(write("a.html", "<html><body>\n<p>Hello Html</p>\n</body></html>\n"), false);
        assertTrue(text().toString(), text().contains("<p>Hello Html</p>"));

        // A missing file shows a message naming it and leaves the previous text as it was.
        load(new File(dir, "missing.txt"), false);
        assertTrue(closeMessage().contains("missing.txt"));
        assertTrue(text().contains("<p>Hello Html</p>"));
    }

    @Test
    public void savesTheTextToAFile() throws Exception {
        load(write("in.txt", "one\ntwo\n"), false);
        final File saved = new File(dir, "out.txt");
        // The chooser's path is queued before Save Text is posted. The saved file must then hold
        // both lines, each ending with a newline.
        answer(saved.getPath());
        later(() -> menuItem(app, "Save Text", JMenuItem.class).doClick());
        assertEquals("File has been saved", closeMessage());
        assertEquals("one\ntwo\n", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void highlightKeepRemoveAndMoveWithJumpSize() throws Exception {
        load(write("lines.txt", "L0\nL1\nL2\nL3\nL4\nL5\nL6\nL7\nL8\nL9\n"), false);
        onEdt(() -> {
            // Highlighting rows 1, 3, 5, 7 and 9 leaves the lead on the first highlighted row.
            app.setHighlighted(new ArrayList<Integer>(Arrays.asList(1, 3, 5, 7, 9)));
            app.highlightSelectedLines();
            return null;
        });
        assertEquals(1, current());

        // jump size 2 set from the right-click popup of the move button
        final MoveToNextHighlightButton next = find(app, MoveToNextHighlightButton.class);
        // Calls the popup's handler directly with the "Step Size" command, which opens the
        // step-size window.
        onEdt(() -> { next.processPopupMenu(new ActionEvent(next, ActionEvent.ACTION_PERFORMED, "Step Size")); return null; });
        Window step = window(StepSizeJFrame.class);
        final JTextField size = field(step, "jTextFieldStepSize");
        onEdt(() -> { size.setText("2"); return null; });
        click(button(step, "Set"));
        assertEquals(2, app.getJumpSize());

        // Trace with jump size 2: from row 1 the next press goes two highlights on, to row 5. The
        // following press goes to 9, and the one after that has no highlight two further on, so
        // the lead stays at 9. Previous then steps back two, to row 5.
        click(next);
        assertEquals(5, current());
        click(next);
        click(next);
        assertEquals(9, current());
        click(find(app, MoveToPreviousHighlightButton.class));
        assertEquals(5, current());

        // Remove clears the selection but keeps the highlight list, which Reshow selects again.
        click(find(app, RemoveHighlightedButton.class));
        assertEquals(0, selected().length);
        click(find(app, ReshowHighlightedButton.class));
        assertTrue(Arrays.equals(new int[] {1, 3, 5, 7, 9}, selected()));

        // Keep Only turns the 10 lines into the 5 highlighted ones. select(1, 2) then picks L3 and
        // L5, and those selected rows are removed.
        click(find(app, KeepOnlyHighlightedButton.class));
        assertEquals(Arrays.asList("L1", "L3", "L5", "L7", "L9"), text());

        select(1, 2);
        click(find(app, RemoveOnlyHighlightedButton.class));
        assertEquals(Arrays.asList("L1", "L7", "L9"), text());
    }

    @Test
    public void findNextHighlightsTheFollowingLinesThatHaveTheTerm() throws Exception {
        load(write("next.txt", "a\nb key\nc\nd\ne\n"), false);
        // The highlighted rows 0 and 2 lack the term. Search Next selects only row 1, the
        // following line that contains "key".
        onEdt(() -> {
            app.setHighlighted(new ArrayList<Integer>(Arrays.asList(0, 2)));
            app.highlightSelectedLines();
            find(app, SearchTextField.class).setText("key");
            return null;
        });
        click(find(app, SearchNextButton.class));
        assertTrue(Arrays.equals(new int[] {1}, selected()));
    }

    @Test
    public void removeLineSelectionOptionUnselectsTheLines() throws Exception {
        load(write("s.txt", "a\nb\nc\n"), false);
        select(1, 1);
        apply("Remove line selection");
        assertEquals(0, selected().length);
    }

    @Test
    public void closingTheOrganiserKeepsTheMainWindowAndExitClosesBoth() throws Exception {
        // The static field is reached through reflection because it is private, and it is reset
        // before the Organiser opens.
        java.lang.reflect.Field closes = OrganiserJFrame.class.getDeclaredField("dcount");
        closes.setAccessible(true);
        closes.set(null, 0); // no Organiser closed yet, as at a start
        final OrganiserButton organiser = find(app, OrganiserButton.class);
        onEdt(() -> { app.setVisible(true); organiser.doClick(); return null; });
        final OrganiserJFrame first = app.getOrganiser();
        // Dispatching WINDOW_CLOSING runs the same close handling as the title-bar button. The
        // Organiser is disposed while the main window stays displayable.
        onEdt(() -> { first.dispatchEvent(new WindowEvent(first, WindowEvent.WINDOW_CLOSING)); return null; });
        assertFalse(first.isDisplayable());
        assertTrue(app.isDisplayable());

        // A second Organiser is opened so that Exit can be shown to dispose it together with the
        // main window.
        click(organiser);
        click(menuItem(app, "Exit", JMenuItem.class));
        assertFalse(app.getOrganiser().isDisplayable());
        assertFalse(app.isDisplayable());
    }

    @Test
    public void undoAndRedoAChange() throws Exception {
        load(write("u.txt", "a\nb\nc\n"), false);
        select(1, 1);
        click(find(app, RemoveOnlyHighlightedButton.class));
        assertEquals(Arrays.asList("a", "c"), text());
        // One undo restores b. A second undo with nothing left keeps the text, and redo applies
        // the removal again.
        click(find(app, UnDoButton.class));
        assertEquals(Arrays.asList("a", "b", "c"), text());
        click(find(app, UnDoButton.class));
        assertEquals(Arrays.asList("a", "b", "c"), text());
        click(find(app, ReDoButton.class));
        assertEquals(Arrays.asList("a", "c"), text());
    }

    @Test
    public void guiSetupIsReadBackAtTheNextStart() throws Exception {
        click(menuItem(app, "GUI Setup", JMenuItem.class));
        Window setup = window(GuiConfigJFrame.class);
        final JLabel target = field(setup, "jLabelListSelectColour");
        // The colour is queued for the chooser that the label's click opens. The click is a
        // MOUSE_CLICKED event posted with later, because the chooser is modal.
        answer(new Color(0x12, 0x34, 0x56));
        later(() -> target.dispatchEvent(new MouseEvent(target, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false)));
        settle();
        later(() -> button(setup, "Update").doClick());
        // Update asks for a restart. After a close and a fresh start, the list-selection colour
        // reads back as "#123456" while the text-selection colour keeps its default.
        assertTrue(closeMessage().contains("re-start"));

        TextfloStart.closeAll();
        FilterAppJFrame again = TextfloStart.start();
        assertEquals("#123456", again.getConfigModel().getListSelect());
        assertEquals(AppConst.colorToHex(AppConst.TEXTSELECTCOLOR), again.getConfigModel().getTextSelect());
    }

    @Test
    public void checksForUpdatesAgainstALocalPage() throws Exception {
        // A one-element array lets the handler lambda read a value that the test changes between
        // the two checks.
        final String[] version = {"2.0"};
        // Port 0 lets the system pick a free port, which is read back through getAddress to build
        // the URL in the property.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/updates.html", exchange -> {
            // The version sits in the span with id TFF_Update_Version. The Content-Length is the
            // page's byte count.
            byte[] page = ("<html><body><p>Latest: <span id=\"TFF_Update_Version\">" + version[0]
                    + "</span></p></body></html>").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, page.length);
            OutputStream out = exchange.getResponseBody();
            out.write(page);
            out.close();
        });
        server.start();
        System.setProperty("textflo.updates.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/updates.html");
        try {
            later(() -> menuItem(app, "Check For Updates", JMenuItem.class).doClick());
            assertEquals("New version is 2.0, click below to upgrade", closeMessage());
            // Serving the program's own VERSION makes the check report that it is up to date.
            version[0] = FilterAppJFrame.VERSION;
            later(() -> menuItem(app, "Check For Updates", JMenuItem.class).doClick());
            assertEquals("Textflo is up to date.", closeMessage());
        } finally {
            // The property is cleared and the server stopped even when an assertion fails, so
            // later tests do not reach it.
            System.clearProperty("textflo.updates.url");
            server.stop(0);
        }
    }

    @Test
    public void dropsAFileOnTheMainWindow() throws Exception {
        final File f = write("dropped.txt", "dropped line\n");
        // Dropping on the Load button opens the type dialog and loads the file. Dropping on the
        // drop label is checked only through the file reference and the temporary store.
        drop((Component) field(app, "jButtonLoad"), f);
        click(button(window(TextType.class), "OK"));
        assertEquals(Arrays.asList("dropped line"), text());

        final File other = write("kept.txt", "kept\n");
        drop((Component) field(app, "jLabelDropFile"), other);
        assertEquals(other.getPath(), app.getFileReference());
        boolean stored = false;
        for (ReferenceInfo ref : app.getTempStore().references.values()) {
            stored |= other.getPath().equals(ref.referencePath);
        }
        assertTrue(stored);
    }

    /** Picks the option in the options list and presses Apply. */
    private void apply(final String option) throws Exception {
        // The option is picked by its item, and Apply is posted with later because some options
        // show a modal message, as the missing-words check below does.
        final javax.swing.JComboBox options = field(app, "jComboBoxOptions");
        onEdt(() -> { options.setSelectedItem(option); return null; });
        final AbstractButton applyButton = field(app, "jButtonApply");
        later(() -> applyButton.doClick());
        onEdt(() -> null);
    }

    private void set(String textField, final String text) throws Exception {
        final JTextField f = field(app, textField);
        onEdt(() -> { f.setText(text); return null; });
    }

    /** Picks the file in the chooser opened by the menu item. */
    private void choose(final String menu, final File file) throws Exception {
        // The path is queued as the chooser's answer before the menu item is posted.
        answer(file.getPath());
        later(() -> menuItem(app, menu, JMenuItem.class).doClick());
        settle();
    }

    private List<String> procedure() {
        List<String> names = new ArrayList<String>();
        // Each option's name is read as the first entry of its option list.
        for (org.drarevo.model.WordFilterOption o : app.getFilterProcedure().getFilterOptions()) {
            names.add(o.getFilterOptions().get(0));
        }
        return names;
    }

    @Test
    public void filterProcedureIsKeptShownSavedLoadedAndRunAgain() throws Exception {
        load(write("p.txt", "b a\nc d\n"), false);
        // Replace with no words set shows a message and adds nothing to the procedure. With the
        // words set, "b a" becomes "b x" and then "B X", and the procedure holds both options in
        // order.
        apply("Replace word1 with word2");
        assertEquals("You need to enter two word values for these filter options.", closeMessage());
        set("jTextFieldWord1", "a");
        set("jTextFieldWord2", "x");
        apply("Replace word1 with word2");
        apply("To upper case");
        assertEquals(Arrays.asList("B X", "C D"), text());
        assertEquals(Arrays.asList("Replace word1 with word2", "To upper case"), procedure());

        File fpr = new File(dir, "proc");
        // The procedure is saved under the bare name "proc", and the saved file gets the .fpr
        // extension.
        choose("Save Filter Procedure", fpr);
        assertTrue(new File(dir, "proc.fpr").exists());

        click(menuItem(app, "Filter Procedure", JMenuItem.class));
        Window shown = window(FilterProcedureJFrame.class);
        final javax.swing.JList list = field(shown, "jListFilterList");
        assertEquals(2, list.getModel().getSize());
        onEdt(() -> { list.setSelectedIndex(0); return null; });
        answer("Yes");
        later(() -> button(shown, "Remove").doClick());
        // Remove is confirmed by the queued "Yes". The loop polls for up to five seconds until the
        // procedure shrinks to one option.
        for (int i = 0; i < 50 && procedure().size() > 1; i++) {
            Thread.sleep(100);
        }
        assertEquals(Arrays.asList("To upper case"), procedure());
        assertEquals(1, list.getModel().getSize());

        // Loading the saved file restores both options. Running them on "a a" gives "x x" and then
        // "X X".
        choose("Load Filter Procedure", new File(dir, "proc.fpr"));
        assertEquals(Arrays.asList("Replace word1 with word2", "To upper case"), procedure());
        load(write("q.txt", "a a\n"), false);
        click(menuItem(app, "Run Filter Procedure", JMenuItem.class));
        assertEquals(Arrays.asList("X X"), text());
    }

    /** Drops the file on the component as the drag and drop system does. */
    private static void drop(final Component target, final File file) throws Exception {
        // Uses the component's own DropTarget, so the drop reaches the listener the window
        // installed on it.
        final DropTarget dt = target.getDropTarget();
        // Offers only the Java file-list flavour, holding a single file.
        final Transferable files = new Transferable() {
            public DataFlavor[] getTransferDataFlavors() { return new DataFlavor[] {DataFlavor.javaFileListFlavor}; }
            public boolean isDataFlavorSupported(DataFlavor flavor) { return DataFlavor.javaFileListFlavor.equals(flavor); }
            public Object getTransferData(DataFlavor flavor) { return Arrays.asList(file); }
        };
        onEdt(() -> {
            // The event subclass supplies the transferable and turns acceptDrop and dropComplete
            // into no-ops, so the drop runs without a real drag session.
            dt.drop(new DropTargetDropEvent(dt.getDropTargetContext(), new Point(1, 1),
                    DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY) {
                public Transferable getTransferable() { return files; }
                public void acceptDrop(int action) {}
                public void dropComplete(boolean success) {}
            });
            return null;
        });
    }
}
