/*
 * Drives the Projects window end to end through its Swing fields, found by name, against a freshly
 * written ~/tffData. Each test starts the application on a home folder holding only one organiser
 * group. It then opens the window and clicks buttons, with dialog answers queued beforehand
 * through answer. It checks the window's lists and combo boxes and the files left on disk. The
 * files are the project list in the config, the project book with its steps, the organiser links
 * and the saved drawing. One test restarts the application to show that projects, steps and links
 * are read back.
 */
package org.drarevo.gui;

import static org.drarevo.gui.OrganiserTestSupport.answer;
import static org.drarevo.gui.OrganiserTestSupport.click;
import static org.drarevo.gui.OrganiserTestSupport.field;
import static org.drarevo.gui.OrganiserTestSupport.find;
import static org.drarevo.gui.OrganiserTestSupport.messages;
import static org.drarevo.gui.OrganiserTestSupport.onEdt;
import static org.drarevo.gui.OrganiserTestSupport.select;
import static org.drarevo.gui.OrganiserTestSupport.settle;
import static org.drarevo.gui.OrganiserTestSupport.window;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.text.JTextComponent;

import org.belnotor.util.FileLoader;
import org.drarevo.model.OrganiserModel;
import org.drarevo.model.TaskGroup;
import org.drarevo.parser.GuiConfigParser;
import org.drarevo.parser.TaskParser;
import org.drarevo.util.WordFilterConst;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The Projects window as the start dialog and the main window open it, with a new user's ~/tffData. */
public class ProjectAnalysisJFrameTest {

    /**
     * Path of the reference stored in the organiser group; it never has to exist, it is only
     * compared as text in the link list.
     */
    private static final String REPORT = new File(WordFilterConst.TFFHOME, "report.txt").getPath();

    private FilterAppJFrame app;

    /** A new user with one organiser group Work/Reports/Any that has a description and a reference. */
    @Before
    public void newUser() throws Exception {
        // Fails the setup unless user.home differs from the HOME environment variable, before the
        // delete below clears the data folder.
        assertNotEquals(System.getenv("HOME"), System.getProperty("user.home"));
        // Removes any data left by an earlier test, so each test sees a first run with no projects
        // and no config.
        FileLoader.deleteFolder(WordFilterConst.TFFHOME);
        new File(WordFilterConst.ORGHOME).mkdirs();
        // Writes the organiser file by hand with one group: categories Work, Reports, Any,
        // description Monthly, and one reference keyed k1 pointing at REPORT.
        FileOutputStream out = new FileOutputStream(WordFilterConst.ORGANISERFILE);
        out.write(("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<Organiser><Group><Categories><Category>Work</Category>"
                + "<Category>Reports</Category><Category>Any</Category></Categories><Description>Monthly</Description>"
                + "<References Order_With=\"Name\"><Reference key=\"k1\">" + REPORT + "</Reference></References></Group></Organiser>").getBytes("UTF-8"));
        out.close();
        // Tests read the last entry of messages as the latest dialog text, so entries from earlier
        // tests must not remain.
        messages.clear();
        app = TextfloStart.start();
    }

    @After
    public void closeAll() throws Exception {
        // Closes every window the start opened, so the next setup can delete the data folder and
        // start again.
        TextfloStart.closeAll();
    }

    /**
     * Runs the main window's open call on the Swing thread, then looks up the Projects frame among
     * the open windows.
     */
    private ProjectAnalysisJFrame openProjects(final FilterAppJFrame main) throws Exception {
        onEdt(() -> { main.openProjectAnalysis(); return null; });
        return window(ProjectAnalysisJFrame.class);
    }

    /**
     * Looks the text component up by its field name outside the Swing thread; only the setText
     * runs on it.
     */
    private static void set(Object form, String textField, final String text) throws Exception {
        final JTextComponent c = field(form, textField);
        onEdt(() -> { c.setText(text); return null; });
    }

    /**
     * Assumes the list is backed by a DefaultListModel; any other model fails the cast.
     */
    private static List<Object> items(JList list) {
        return Arrays.asList(((javax.swing.DefaultListModel) list.getModel()).toArray());
    }

    /**
     * Fills the four step fields in the form and clicks Add, so the new step takes whatever those
     * fields hold.
     */
    private static void addStep(ProjectAnalysisJFrame p, String heading, String description, String resources, String deadline) throws Exception {
        set(p, "jTextFieldHeading", heading);
        set(p, "jTextAreaDescription", description);
        set(p, "jTextAreaResources", resources);
        set(p, "jTextFieldDeadline", deadline);
        click(p, "jButtonAddStep");
    }

    /** Picks the group in the Scheduler Link form opened by the Link button, for the link type, and adds it. */
    private static void linkOrganiserGroup(ProjectAnalysisJFrame p, String type) throws Exception {
        // The link type is selected before Link is clicked, so the group added in the link form
        // counts as that kind of link.
        select((JComboBox) field(p, "jComboBoxLinkType"), type);
        click(p, "jButtonLink");
        OrganiserLinkJFrame link = window(OrganiserLinkJFrame.class);
        // The book and the three categories match the single group written in newUser.
        select((JComboBox) field(link, "jComboBoxAnaBook"), WordFilterConst.DEFAULTORGANISER);
        select((JComboBox) field(link, "jComboBoxAnaCat1"), "Work");
        select((JComboBox) field(link, "jComboBoxAnaCat2"), "Reports");
        select((JComboBox) field(link, "jComboBoxAnaCat3"), "Any");
        click(link, "jButtonAddCategoryGroup");
    }

    /**
     * Dispatches the event straight to the component on the Swing thread, so its listeners have
     * run by the time the call returns. The event carries button 1, the button-1-down mask and a
     * click count of 1.
     */
    private static void mouse(final Component c, final int id, final int x, final int y) throws Exception {
        onEdt(() -> {
            c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
            return null;
        });
    }

    /**
     * With only one MOUSE_DRAGGED, the panel sees a single move from the start point to the end
     * point, so a freehand stroke becomes one straight segment.
     */
    private static void drag(Component c, int x1, int y1, int x2, int y2) throws Exception {
        mouse(c, MouseEvent.MOUSE_ENTERED, x1, y1);
        mouse(c, MouseEvent.MOUSE_PRESSED, x1, y1);
        mouse(c, MouseEvent.MOUSE_DRAGGED, x2, y2);
        mouse(c, MouseEvent.MOUSE_RELEASED, x2, y2);
    }

    @Test
    public void opensFromTheStartDialogAndFromTheMainWindow() throws Exception {
        // Opens the Projects window from the start dialog's button instead of the main window.
        click(TextfloStart.startMenu, "jButtonProject");
        ProjectAnalysisJFrame fromStart = window(ProjectAnalysisJFrame.class);
        assertEquals(WordFilterConst.DEFAULTPROJECT, ((JComboBox) field(fromStart, "jComboBoxProjects")).getSelectedItem());
        // Opening the window on a new user creates the default project file.
        assertTrue(new File(WordFilterConst.PROJECTFILE).exists());

        // A second window comes from the main window's toolbar button; the loop counts both
        // showing frames, which proves the second click did not reuse the first.
        final ProjectAnalysisButton button = find(app, ProjectAnalysisButton.class);
        onEdt(() -> { button.doClick(); return null; });
        int shown = 0;
        for (Window w : Window.getWindows())
            if (w instanceof ProjectAnalysisJFrame && w.isShowing())
                shown++;
        assertEquals(2, shown);
    }

    @Test
    public void createsSwitchesToAndRemovesAProject() throws Exception {
        ProjectAnalysisJFrame p = openProjects(app);
        JComboBox projects = field(p, "jComboBoxProjects");
        // A new project named Garden is stored in the projects folder as Garden#proany.xml.
        String garden = WordFilterConst.PROJECTDIR + "Garden#proany.xml";
        // Queues "Garden" as the reply to the name prompt that New Project shows.
        answer("Garden");
        click(p, "jButtonNewProject");
        settle();
        assertEquals("Garden", projects.getSelectedItem());
        assertTrue(new File(garden).exists());
        assertEquals(garden, app.getConfigModel().getCurrentProject());

        select(projects, WordFilterConst.DEFAULTPROJECT);
        // A fresh parser reads the config from disk, which proves that switching projects saves
        // the current project at once.
        assertEquals(WordFilterConst.PROJECTFILE, new GuiConfigParser().parsefromFile().getCurrentProject());
        // The project list keeps Garden first and the default project second.
        assertEquals(Arrays.asList(garden, WordFilterConst.PROJECTFILE), app.getConfigModel().getProjects());

        select(projects, "Garden");
        // Confirms the deletion prompt; the next assertion checks that prompt's exact text.
        answer("Yes");
        click(p, "jButtonRemoveProject");
        settle();
        assertEquals("Delete the project Garden?\nThis will permanently delete the file as well.", messages.get(messages.size() - 1));
        assertFalse(new File(garden).exists());
        assertEquals(1, projects.getItemCount());
        assertEquals(Collections.singletonList(WordFilterConst.PROJECTFILE), app.getConfigModel().getProjects());
    }

    @Test
    public void anExistingProjectNameIsRefused() throws Exception {
        ProjectAnalysisJFrame p = openProjects(app);
        // Answers the name prompt with the existing default name, then answers OK to the error
        // message that follows.
        answer(WordFilterConst.DEFAULTPROJECT, "OK");
        click(p, "jButtonNewProject");
        settle();
        assertEquals("Project already exists, please choose a different name.", messages.get(messages.size() - 1));
        // The refused name adds nothing, so only the default project stays in the combo box.
        assertEquals(1, ((JComboBox) field(p, "jComboBoxProjects")).getItemCount());
    }

    @Test
    public void addsEditsMarksDoneAndRemovesSteps() throws Exception {
        ProjectAnalysisJFrame p = openProjects(app);
        JList steps = field(p, "jListSteps");
        // A far-future date that the form can read, next to "soon", which it cannot.
        addStep(p, "Dig beds", "Turn the soil", "spade", "01/06/2999");
        addStep(p, "Plant", "Seeds in rows", "", "soon");
        // an unreadable deadline is kept, marked invalid: grey mark, and the text comes back in the field
        assertTrue(items(steps).get(1).toString().contains("background-color:gray"));
        // Selecting a step loads its fields back into the form, including the deadline text
        // exactly as it was typed.
        onEdt(() -> { steps.setSelectedIndex(1); return null; });
        assertEquals("soon", ((JTextComponent) field(p, "jTextFieldDeadline")).getText());

        onEdt(() -> { steps.setSelectedIndex(0); return null; });
        assertEquals("01/06/2999", ((JTextComponent) field(p, "jTextFieldDeadline")).getText());
        set(p, "jTextAreaDescription", "Turn and rake the soil");
        click(p, "jButtonUpdateStep");
        assertEquals("Turn and rake the soil", ((ListTask) items(steps).get(0)).getText());

        // Marks the second step done, then removes the first, leaving Plant as the only step.
        onEdt(() -> { steps.setSelectedIndex(1); return null; });
        click(p, "jCheckBoxDone");
        click(p, "jButtonUpdateStep");
        onEdt(() -> { steps.setSelectedIndex(0); return null; });
        click(p, "jButtonRemoveStep");

        assertEquals(1, items(steps).size());
        assertEquals("Plant", ((ListTask) items(steps).get(0)).getTask());
        // Reads the project book back from disk, so these checks prove the edits were saved and
        // not only shown.
        OrganiserModel book = new TaskParser().parsefromFile(WordFilterConst.PROJECTBOOK, WordFilterConst.PROJECTMODEL);
        TaskGroup plant = (TaskGroup) book.getGroups().get(0);
        assertEquals(1, book.getGroups().size());
        // The step's heading is stored as a single category, the schedule-task prefix plus the
        // heading.
        assertEquals(Arrays.asList(WordFilterConst.SCHEDULETASK + "Plant"), plant.categories);
        // The done state is stored as the keyword Done.
        assertEquals(Arrays.asList("Done"), plant.keywords);
        // The stored description is compared as the exact string the form writes, with the
        // resources left empty and the unreadable deadline kept.
        assertEquals("Seeds in rows \nxhfhwy8top \nbfjg4gjtopdsb9fg4gy5soon", plant.description);
    }

    @Test
    public void linksToAnOrganiserGroupAndItsReferenceReadBackAfterRestart() throws Exception {
        ProjectAnalysisJFrame p = openProjects(app);
        answer("Garden");
        click(p, "jButtonNewProject");
        settle();
        // A step with empty description, resources and deadline is enough to hold links.
        addStep(p, "Report", "Write it up", "", "");
        linkOrganiserGroup(p, WordFilterConst.CATEGORYTAGS);
        linkOrganiserGroup(p, WordFilterConst.REFERENCES);
        // The category-tag link is listed as the book and three categories joined by semicolons;
        // the reference link is listed as the group's reference path.
        List<Object> links = Arrays.asList("Default Book;Work;Reports;Any", REPORT);
        assertEquals(links, items((JList) field(p, "jListLinks")));
        // a note link adds the group's description to the step description
        linkOrganiserGroup(p, WordFilterConst.NOTES);
        // The group's description Monthly is appended on a new line after the step text.
        assertEquals("Write it up\nMonthly", ((JTextComponent) field(p, "jTextAreaDescription")).getText());

        // Closes everything and starts a new application on the same data folder, so the checks
        // below can only pass if the data was read back from disk.
        TextfloStart.closeAll();
        ProjectAnalysisJFrame again = openProjects(TextfloStart.start());
        assertEquals("Garden", ((JComboBox) field(again, "jComboBoxProjects")).getSelectedItem());
        JList steps = field(again, "jListSteps");
        assertEquals("Report", ((ListTask) items(steps).get(0)).getTask());
        // The links of a step appear only once that step is selected.
        onEdt(() -> { steps.setSelectedIndex(0); return null; });
        assertEquals(links, items((JList) field(again, "jListLinks")));
    }

    @Test
    public void drawsInColourErasesPlacesTextAndShapesAndSavesTheDrawing() throws Exception {
        final ProjectAnalysisJFrame p = openProjects(app);
        DrawPanel panel = field(p, "drawPanel");
        // Queues red as the colour chooser's answer; every later stroke uses it.
        answer(Color.RED);
        click(p, "jButtonColour");
        assertEquals(Color.RED, p.getDrawColour());

        // A straight stroke along y=20: its midpoint (70,20) turns red, but (70,22) does not, so
        // the default stroke is under three pixels thick.
        drag(panel, 20, 20, 120, 20);
        assertEquals(Color.RED.getRGB(), panel.copyImage().getRGB(70, 20));
        assertNotEquals(Color.RED.getRGB(), panel.copyImage().getRGB(70, 22));
        // At thickness 2, the stroke along y=60 also colours (70,61), one pixel below its centre
        // line.
        select((JComboBox) field(p, "jComboBoxThickness"), 2);
        drag(panel, 20, 60, 120, 60);
        assertEquals(Color.RED.getRGB(), panel.copyImage().getRGB(70, 61));
        click(p, "jRadioButtonErase");
        // Erasing over the middle of the first stroke turns (70,20) back to white.
        drag(panel, 40, 20, 100, 20);
        assertEquals(Color.WHITE.getRGB(), panel.copyImage().getRGB(70, 20));

        set(p, "jTextFieldText", "Hi");
        click(p, "jRadioButtonText");
        mouse(panel, MouseEvent.MOUSE_ENTERED, 20, 200);
        mouse(panel, MouseEvent.MOUSE_CLICKED, 20, 200);
        BufferedImage text = panel.copyImage().getSubimage(20, 200, 30, 25);
        boolean red = false;
        for (int x = 0; x < 30; x++)
            for (int y = 0; y < 25; y++)
                red |= text.getRGB(x, y) == Color.RED.getRGB();
        assertTrue(red);

        // Each shape is drawn by dragging from one corner of its bounds to the other.
        click(p, "jRadioButtonLine");
        drag(panel, 300, 50, 400, 50);
        click(p, "jRadioButtonRectangle");
        drag(panel, 300, 100, 400, 150);
        click(p, "jRadioButtonOval");
        drag(panel, 300, 200, 400, 300);
        click(p, "jButtonSaveDrawing");
        // The drawing is saved next to the project file, named after the project with a .png
        // extension.
        BufferedImage saved = ImageIO.read(new File(WordFilterConst.PROJECTDIR + WordFilterConst.DEFAULTPROJECT + ".png"));
        // (350,50) is the middle of the line from (300,50) to (400,50).
        assertEquals(Color.RED.getRGB(), saved.getRGB(350, 50));
        // (300,125) lies on the rectangle's left edge, halfway between y=100 and y=150.
        assertEquals(Color.RED.getRGB(), saved.getRGB(300, 125));
        // (350,200) is the top of the oval bounded by (300,200) and (400,300).
        assertEquals(Color.RED.getRGB(), saved.getRGB(350, 200));
    }

    @Test
    public void aFileDroppedOnTheUriFieldIsAddedToTheStep() throws Exception {
        ProjectAnalysisJFrame p = openProjects(app);
        addStep(p, "Plan", "", "", "");
        // The dropped list carries only a File object; the file's contents are never read.
        final File plan = new File(WordFilterConst.TFFHOME, "plan.txt");
        final JComboBox uri = field(p, "jComboBoxUri");
        // Drives the combo box's own drop target directly with a hand-built drop event.
        final DropTarget target = uri.getDropTarget();
        onEdt(() -> {
            // The event's transferable offers only the Java file-list flavour, holding the one
            // plan file. acceptDrop and dropComplete do nothing here, so the test event never
            // reaches the drop target context.
            target.drop(new DropTargetDropEvent(target.getDropTargetContext(), new Point(5, 5), DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY) {
                public Transferable getTransferable() {
                    return new Transferable() {
                        public DataFlavor[] getTransferDataFlavors() { return new DataFlavor[] { DataFlavor.javaFileListFlavor }; }
                        public boolean isDataFlavorSupported(DataFlavor f) { return DataFlavor.javaFileListFlavor.equals(f); }
                        public Object getTransferData(DataFlavor f) { return Collections.singletonList(plan); }
                    };
                }
                public void acceptDrop(int action) { }
                public void dropComplete(boolean success) { }
            });
            return null;
        });
        // The drop puts the file's path into the URI combo box; nothing is linked yet.
        assertEquals(plan.getPath(), uri.getSelectedItem());
        click(p, "jButtonAddUri");
        // Only Add URI turns the selected path into a link of the current step.
        assertEquals(Collections.singletonList(plan.getPath()), items((JList) field(p, "jListLinks")));
    }
}
