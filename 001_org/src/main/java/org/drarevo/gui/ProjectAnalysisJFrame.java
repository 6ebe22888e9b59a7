/*
 * Manages project books whose groups are project steps, each book paired with a PNG drawing named
 * after it. The constructor builds the widgets, loads all books from one shared model file into a
 * name-keyed map and selects one. Each selection rebuilds the step list, loads the drawing and
 * saves that book as the configuration's current project. The step list and the current book's
 * group list share indices, so step edits change both and rewrite the model file. Organiser links
 * arrive through a link form and addCatGroupOrFiles, and URIs come from the URI box, which also
 * accepts dropped files.
 */
package org.drarevo.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.dnd.DropTarget;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JColorChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.drarevo.model.CategoryGroup;
import org.drarevo.model.ConfigModel;
import org.drarevo.model.OrganiserGroup;
import org.drarevo.model.OrganiserModel;
import org.drarevo.model.ReferenceInfo;
import org.drarevo.model.TaskGroup;
import org.drarevo.parser.GuiConfigParser;
import org.drarevo.parser.OrganiserParser;
import org.drarevo.parser.TaskParser;
import org.drarevo.util.WordFilterConst;

/**
 * Projects form: the steps of a project book (tasks linked to organiser groups and files) and a drawing for it.
 */
public class ProjectAnalysisJFrame extends JFrame
{
    /**
     * Class-wide logger; errors caught in this form reach it through LoggerHandler.logMessage with
     * the method name.
     */
    private static Logger logger = LoggerHandler.getLogger(ProjectAnalysisJFrame.class.getName());

    /**
     * Runs once at class load, so debug output stays off for every frame created later.
     */
    static
    {
        logger.setDebug(false);
    }

    /** Keyword marking a step as done. */
    private static final String DONE = "Done";

    /**
     * Pattern for typed deadlines, matching the dd/mm/yyyy hint on the label; parse turns text
     * into milliseconds for storage and format turns stored milliseconds back into text.
     */
    private static final SimpleDateFormat DATEFORMAT = new SimpleDateFormat("dd/MM/yyyy");

    /**
     * Main window: the source of the shared configuration and of the organiser whose books steps
     * link to.
     */
    private FilterAppJFrame mainGui;

    /**
     * Configuration shared with the main window; displayProject updates its current and known
     * projects and writes it out on each selection.
     */
    private ConfigModel configModel;

    /** Project books by name. */
    private HashMap projects;

    /** The current project book, its groups are the steps. */
    private OrganiserModel projectModel;

    /**
     * Pen colour returned by getDrawColour; it starts black and changes only when the colour
     * chooser returns a choice.
     */
    private Color drawColour;

    /**
     * False while readProjectFiles fills the project combo box, so the selection events caused by
     * that filling do nothing in displayProject.
     */
    private boolean isInitialised;

    /**
     * Creates new form ProjectAnalysisJFrame
     * @param mainGui
     */
    public ProjectAnalysisJFrame(FilterAppJFrame mainGui)
    {
        // Order matters: the config model must be set before readProjectFiles compares book files
        // to its current project, and initComponents must create the widgets before
        // initialiseValues configures and fills them.
        this.mainGui = mainGui;
        configModel = mainGui.getConfigModel();
        drawColour = Color.BLACK;
        initComponents();
        initialiseValues();
    }

    private void initialiseValues()
    {
        // The icon is loaded from a path relative to the working directory.
        setIconImage(Toolkit.getDefaultToolkit().createImage("resources/tffLogo.gif"));
        // Steps hold ListTask items built by toListTask, drawn by a task renderer 400 pixels wide.
        jListSteps.setCellRenderer(new ListTaskCellRenderer(400));
        // Makes the URI combo box a drop target; the listener gets this frame, whose setUriRef
        // places a URI in that box.
        new DropTarget(jComboBoxUri, new FileDropListener(this));
        // The link types come from the shared constants; openOrganiserLink and addCatGroupOrFiles
        // compare the chosen one with NOTES and REFERENCES.
        ArrayList types = WordFilterConst.getProjectTypes();
        for (int i = 0; i < types.size(); i++)
            jComboBoxLinkType.addItem(types.get(i));
        // Loading runs last because it selects a project, which displays it in the widgets
        // configured above.
        readProjectFiles();
    }

    /**
     * Read in the project books and display the current project (default 'Any Project').
     */
    private void readProjectFiles()
    {
        try
        {
            // Cleared first, so the addItem calls below, which can select the first name and fire
            // the combo box listener, do not display a project while the list is half filled.
            isInitialised = false;
            // Makes sure the project folder exists before the model file in it is read or written.
            new File(WordFilterConst.PROJECTHOME).mkdirs();
            TaskParser parser = new TaskParser();
            // Maps each book name in the model file to its OrganiserModel.
            projects = parser.parsefromFile(WordFilterConst.PROJECTMODEL);
            // With no books, a book named PROJECTBOOK is written and the file parsed again, so the
            // map holds the model as the parser builds it, not the object made here.
            if (projects.isEmpty())
            { // new file
                OrganiserModel model = new OrganiserModel();
                model.setName(WordFilterConst.PROJECTBOOK);
                parser.writeToFile(model, WordFilterConst.PROJECTMODEL, false);
                projects = parser.parsefromFile(WordFilterConst.PROJECTMODEL);
            }
            // Names are sorted, then DEFAULTPROJECT, if present, moves to the front; for books B,
            // A and the default, the box lists the default, A, B.
            ArrayList<String> names = new ArrayList<String>(projects.keySet());
            Collections.sort(names);
            // The fallback selection when no book's file matches the configured current project.
            String current = WordFilterConst.DEFAULTPROJECT;
            if (names.remove(current))
                names.add(0, current);
            for (int i = 0; i < names.size(); i++)
            {
                jComboBoxProjects.addItem(names.get(i));
                // A book is chosen when its file equals the configuration's current project; if
                // several match, the last in display order wins.
                if (getProjectFile(names.get(i)).equals(configModel.getCurrentProject()))
                    current = names.get(i);
            }
            // Set just before selecting, so the selection below can reach displayProject and show
            // the chosen project.
            isInitialised = true;
            jComboBoxProjects.setSelectedItem(current);
        }
        catch (Exception ex)
        {
            // Any failure, including parsing, is only logged; the form then opens with whatever
            // names were already added.
            LoggerHandler.logMessage(logger, "Error", "readProjectFiles", ex.getMessage());
        }
    }

    /** @return the file of the named project book, which identifies the project in the configuration. */
    private String getProjectFile(String name)
    {
        // Looks the name up in the project files kept by OrganiserParser; the configuration stores
        // this file, not the book name.
        return (String) OrganiserParser.getProjectFiles().get(name);
    }

    /**
     * Shows the steps and drawing of the selected project and makes it the current project.
     */
    private void displayProject()
    {
        String name = (String) jComboBoxProjects.getSelectedItem();
        // Skips the events fired while readProjectFiles fills the combo box, and the case of no
        // selection, as in an empty box.
        if (isInitialised && name != null)
        {
            // Switches the current book; every step method after this works on its groups.
            projectModel = (OrganiserModel) projects.get(name);
            // A fresh list model with one ListTask per group in group order, so list row i always
            // shows group i; getStep, updateStep and removeStep rely on that.
            DefaultListModel steps = new DefaultListModel();
            ArrayList groups = projectModel.getGroups();
            for (int i = 0; i < groups.size(); i++)
                steps.addElement(toListTask((TaskGroup) groups.get(i)));
            jListSteps.setModel(steps);
            // Runs after the new model is set; with no step selected it blanks the fields and
            // shows the placeholder heading.
            showStep();
            // The drawing path is PROJECTDIR plus the book name plus .png, the same path
            // deleteProject removes.
            drawPanel.setImage(WordFilterConst.PROJECTDIR + name + ".png");
            drawPanel.setActive(true);
            // Records the book's file as the current project and in the project list, then writes
            // the configuration, so every selection is persisted.
            configModel.setCurrentProject(getProjectFile(name));
            configModel.addProject(getProjectFile(name));
            try
            {
                // The configuration folder is created first so the write has a place to go; a
                // failed write is only logged.
                new File(WordFilterConst.SYSTEMCONFIGDIR).mkdirs();
                new GuiConfigParser().writeToFile(configModel);
            }
            catch (Exception ex)
            {
                LoggerHandler.logMessage(logger, "Error", "displayProject", ex.getMessage());
            }
        }
    }

    /**
     * Creates a new project book, writes it and makes it the current project.
     */
    private void createNewProject()
    {
        try
        {
            // Returns null when the user cancels.
            String name = JOptionPane.showInputDialog(this, "Please enter the name for the new project:", "Project Name", JOptionPane.PLAIN_MESSAGE);
            // Cancel and empty input do nothing; names match exactly, so 'Plan' and 'plan' are two
            // projects.
            if (name != null && !name.isEmpty())
            {
                if (projects.containsKey(name))
                {
                    JOptionPane.showMessageDialog(this, "Project already exists, please choose a different name.", "Create New Project", JOptionPane.INFORMATION_MESSAGE);
                }
                else
                {
                    OrganiserModel model = new OrganiserModel();
                    model.setName(name);
                    // The new book is written to the shared model file before it enters the map
                    // and the box, so a write failure changes neither and shows the error dialog.
                    new TaskParser().writeToFile(model, WordFilterConst.PROJECTMODEL, false);
                    projects.put(name, model);
                    jComboBoxProjects.addItem(name);
                    // Selecting the new name fires the combo box listener, which displays the
                    // empty book and makes it current.
                    jComboBoxProjects.setSelectedItem(name);
                }
            }
        }
        catch (Exception ex)
        {
            JOptionPane.showMessageDialog(this, "Error: could not create a new project: " + ex.getMessage(), "Create New Project Error", JOptionPane.ERROR_MESSAGE);
            LoggerHandler.logMessage(logger, "Error", "createNewProject", ex.getMessage());
        }
    }

    /**
     * Deletes the current project and its file, after the user confirms it.
     */
    private void deleteProject()
    {
        String name = (String) jComboBoxProjects.getSelectedItem();
        // The default project cannot be removed; readProjectFiles uses its name as the fallback
        // selection.
        if (name.equals(WordFilterConst.DEFAULTPROJECT))
        {
            JOptionPane.showMessageDialog(this, "Cannot delete the default project.", "Delete Project", JOptionPane.INFORMATION_MESSAGE);
        }
        else if (JOptionPane.showConfirmDialog(this, "Delete the project " + name + "?\nThis will permanently delete the file as well.",
                "Delete Project", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION)
        {
            // The configuration entry goes first, found through the book's file name; then the
            // book in the model file, its drawing, the map entry and the combo item.
            configModel.removeProject(getProjectFile(name));
            OrganiserParser.deleteBook(name, WordFilterConst.PROJECTMODEL);
            // A drawing that does not exist makes delete return false, which is ignored.
            new File(WordFilterConst.PROJECTDIR + name + ".png").delete();
            projects.remove(name);
            // Removing the shown name makes the combo box select another entry, which the listener
            // then displays.
            jComboBoxProjects.removeItem(name);
        }
    }

    /** Writes the current project book. */
    private void saveProject()
    {
        try
        {
            // Rewrites the current book to the shared model file. Add, update, remove and linking
            // all end here, and a failure is shown in a dialog as well as logged.
            new TaskParser().writeToFile(projectModel, WordFilterConst.PROJECTMODEL, false);
        }
        catch (Exception ex)
        {
            JOptionPane.showMessageDialog(this, "Error: could not save the project: " + ex.getMessage(), "Save Project Error", JOptionPane.ERROR_MESSAGE);
            LoggerHandler.logMessage(logger, "Error", "saveProject", ex.getMessage());
        }
    }

    /** @return the selected step, or null. */
    private TaskGroup getStep()
    {
        // A list index maps straight to the book's group list because displayProject builds one
        // from the other; -1 means nothing is selected.
        int index = jListSteps.getSelectedIndex();
        return (index < 0) ? null : (TaskGroup) projectModel.getGroups().get(index);
    }

    /** @return the list display of a step. */
    private ListTask toListTask(TaskGroup step)
    {
        // The done flag passed to reDisplay is whether the step's keywords hold DONE, the same
        // test the check box uses.
        ListTask task = new ListTask(step.title, step.description);
        task.reDisplay(step.title, step.description, step.keywords.contains(DONE));
        return task;
    }

    /**
     * Shows the selected step (or a blank one) in the step fields and its links.
     */
    private void showStep()
    {
        TaskGroup step = getStep();
        // Splits on either marker string; limit -1 keeps trailing empty pieces, so text, marker,
        // marker still gives three parts. A description with no markers, or a blank step, gives
        // one part, leaving resources and deadline blank.
        String[] parts = ((step == null) ? "" : step.description).split("xhfhwy8top|bfjg4gjtop", -1);
        // With no step selected, the heading shows the TITLEHERE placeholder.
        jTextFieldHeading.setText((step == null) ? WordFilterConst.TITLEHERE : step.title);
        // trim removes the space and newline that setStep writes before each marker.
        jTextAreaDescription.setText(parts[0].trim());
        jTextAreaResources.setText((parts.length > 1) ? parts[1].trim() : "");
        // The third part is the deadline: a millisecond count written by setStep, or, after the
        // prefix marker, text that failed to parse; a stored prefix plus 'soon' shows 'soon'.
        String deadline = (parts.length > 2) ? parts[2].trim() : "";
        if (deadline.startsWith("dsb9fg4gy5"))
            deadline = deadline.substring("dsb9fg4gy5".length());
        else if (!deadline.isEmpty())
            deadline = DATEFORMAT.format(new Date(Long.parseLong(deadline)));
        jTextFieldDeadline.setText(deadline);
        // Ticked only for a real step whose keywords contain DONE.
        jCheckBoxDone.setSelected((step != null) && step.keywords.contains(DONE));
        DefaultListModel links = new DefaultListModel();
        if (step != null)
        {
            // Organiser links are listed first, then the paths of the step's references; both are
            // plain strings in one list.
            for (int i = 0; i < step.links.size(); i++)
                links.addElement(step.links.get(i));
            // Reference keys are the paths stored by addCatGroupOrFiles and addUriRef, listed in
            // the map's key order.
            ArrayList<String> refs = new ArrayList<String>(step.references.keySet());
            for (int i = 0; i < refs.size(); i++)
                links.addElement(refs.get(i));
        }
        // A new list model each time, so the links match the step just shown.
        jListLinks.setModel(links);
    }

    /**
     * Sets a step from the step fields: the description keeps the resources and deadline
     * (milli-seconds, or the text marked invalid) in the form ListTask reads.
     * @return false if another step has the heading
     */
    private boolean setStep(TaskGroup step)
    {
        // The category list holds one entry, SCHEDULETASK followed by the heading, which
        // identifies the step in the book; for heading 'Buy' it is SCHEDULETASK plus 'Buy'.
        ArrayList cats = new ArrayList();
        cats.add(WordFilterConst.SCHEDULETASK + jTextFieldHeading.getText());
        // The duplicate check is skipped when the categories are unchanged, so updating a step
        // without renaming it does not clash with itself.
        if (!cats.equals(step.categories) && projectModel.groupExists(cats))
        {
            JOptionPane.showMessageDialog(this, "A step with this heading already exists, please choose a different heading.", "Project Step", JOptionPane.INFORMATION_MESSAGE);
            // Returns before touching the step, so a rejected add or update leaves the step and
            // the file unchanged.
            return false;
        }
        // The deadline is read and converted before any field of the step is set.
        String deadline = jTextFieldDeadline.getText().trim();
        try
        {
            // An empty deadline stays empty; text in the dd/MM/yyyy pattern becomes its
            // millisecond count as decimal text.
            if (!deadline.isEmpty())
                deadline = String.valueOf(DATEFORMAT.parse(deadline).getTime());
        }
        catch (Exception ex)
        {
            // Text that does not parse, such as 'soon', is kept behind the prefix marker so
            // showStep can show it as typed instead of losing it.
            deadline = "dsb9fg4gy5" + deadline;
        }
        // Fields change only after the heading check has passed.
        step.categories = cats;
        step.title = jTextFieldHeading.getText();
        // Resources and deadline are packed into the description after the two markers, each
        // preceded by a space and newline that showStep trims off; showStep's split must use the
        // same markers.
        step.description = jTextAreaDescription.getText() + " \nxhfhwy8top" + jTextAreaResources.getText() + " \nbfjg4gjtop" + deadline;
        // DONE is cleared, then added back only when the box is ticked, so the keyword follows the
        // check box.
        step.keywords.remove(DONE);
        if (jCheckBoxDone.isSelected())
            step.keywords.add(DONE);
        return true;
    }

    private void addStep()
    {
        TaskGroup step = new TaskGroup();
        // A new group is only added when setStep accepts the heading.
        if (setStep(step))
        {
            // Appends to the book and to the list in the same order, keeping list index equal to
            // group index.
            projectModel.addGroup(step);
            DefaultListModel steps = (DefaultListModel) jListSteps.getModel();
            steps.addElement(toListTask(step));
            // Selecting the new row shows it in the fields through the selection listener; the
            // book is then saved.
            jListSteps.setSelectedIndex(steps.getSize() - 1);
            saveProject();
        }
    }

    private void updateStep()
    {
        // Needs a selected step; the new ListTask replaces the row at the same index, so the list
        // and the book stay aligned.
        TaskGroup step = getStep();
        if (step != null && setStep(step))
        {
            ((DefaultListModel) jListSteps.getModel()).set(jListSteps.getSelectedIndex(), toListTask(step));
            saveProject();
        }
    }

    private void removeStep()
    {
        // Removes the same index from the book and the list, keeping them aligned, then saves;
        // with nothing selected it does nothing.
        int index = jListSteps.getSelectedIndex();
        if (index >= 0)
        {
            projectModel.getGroups().remove(index);
            ((DefaultListModel) jListSteps.getModel()).remove(index);
            saveProject();
        }
    }

    /** Opens the organiser link form for the selected link type (and the organiser, whose books it lists). */
    private void openOrganiserLink()
    {
        // Opens the organiser first when it is not open yet, because the link form lists its books
        // and addCatGroupOrFiles reads from it.
        if (mainGui.getOrganiser() == null)
            mainGui.openOrganiser();
        // The first argument is true when the chosen link type is NOTES; the form also gets this
        // frame and the main window.
        OrganiserLinkJFrame linkForm = new OrganiserLinkJFrame(WordFilterConst.NOTES.equals(jComboBoxLinkType.getSelectedItem()), this, mainGui);
        linkForm.setLocationRelativeTo(this);
        linkForm.setVisible(true);
    }

    /**
     * Links the selected step to an organiser group: its category tags, or its references;
     * for a note, the group's description is added to the step description.
     * @param bookCat1Cat2Cat3 the book and categories of the group
     * @param forNote true to add the group's notes
     */
    public void addCatGroupOrFiles(ArrayList<String> bookCat1Cat2Cat3, boolean forNote)
    {
        TaskGroup step = getStep();
        // Element 0 is the book name and elements 1 to 3 the three categories, so the list needs
        // at least four entries; an unknown book gives a null group.
        OrganiserModel book = mainGui.getOrganiser().getOrganiserModel(bookCat1Cat2Cat3.get(0));
        // The categories are copied into a new list for the group lookup, apart from the caller's
        // list.
        OrganiserGroup group = (book == null) ? null : (OrganiserGroup) book.getGroup(new ArrayList(bookCat1Cat2Cat3.subList(1, 4)));
        // For a note only the description text area changes, even with no step selected; nothing
        // is saved until the user adds or updates a step.
        if (forNote)
        {
            if (group != null && group.description != null)
                jTextAreaDescription.append("\n" + group.description);
        }
        else if (step != null)
        {
            // With the References type, each reference of the group is stored in the step under
            // its path, so a path already present is replaced.
            if (WordFilterConst.REFERENCES.equals(jComboBoxLinkType.getSelectedItem()))
            {
                // A missing group adds nothing; each stored reference is the result of
                // clone(false), not the group's own object.
                ArrayList<ReferenceInfo> refs = (group == null) ? new ArrayList<ReferenceInfo>() : new ArrayList<ReferenceInfo>(group.references.values());
                for (int i = 0; i < refs.size(); i++)
                    step.references.put(refs.get(i).referencePath, (ReferenceInfo) refs.get(i).clone(false));
            }
            else
            {
                // Otherwise the whole book-and-categories list becomes one link string through
                // CategoryGroup.categoriesToString, added only if the step does not have it yet.
                String link = CategoryGroup.categoriesToString(bookCat1Cat2Cat3.toArray(new String[0]));
                if (!step.links.contains(link))
                    step.links.add(link);
            }
            // The links list is refreshed and the book written right away, unlike the note branch
            // above.
            showStep();
            saveProject();
        }
    }

    /**
     * Sets the URI field, e.g. from a file dropped on it.
     * @param uri
     */
    public void setUriRef(String uri)
    {
        // Each call adds an entry to the box and selects it, so addUriRef picks up a dropped or
        // set URI with no further input.
        jComboBoxUri.addItem(uri);
        jComboBoxUri.setSelectedItem(uri);
    }

    /** Adds the URI as a reference of the selected step. */
    private void addUriRef()
    {
        // Uses the selected entry of the URI box; without a selected step or entry nothing
        // happens.
        TaskGroup step = getStep();
        String uri = (String) jComboBoxUri.getSelectedItem();
        if (step != null && uri != null)
        {
            // A reference holding only its path, keyed by that path, so adding the same URI twice
            // keeps one.
            ReferenceInfo ref = new ReferenceInfo();
            ref.referencePath = uri;
            step.references.put(uri, ref);
            showStep();
            saveProject();
        }
    }

    private void setDrawColour()
    {
        // The chooser opens on the current colour and returns null when cancelled, which leaves
        // the colour as it was.
        Color color = JColorChooser.showDialog(this, "Select Drawing Colour", drawColour);
        if (color != null)
        {
            drawColour = color;
            // The Colour button's text takes the chosen colour as a visual cue.
            jButtonColour.setForeground(color);
        }
    }

    /**
     * A fixed 560 by 420 drawing size, the same for every project.
     */
    public Dimension getDrawSize()
    {
        return new Dimension(560, 420);
    }

    /**
     * The draw panel is created with this frame in initComponents; these getters report the tool
     * state from the radio buttons, which for Draw, Erase and Text have no listeners of their own.
     */
    public boolean getDraw()
    {
        return jRadioButtonDraw.isSelected();
    }

    public boolean getErase()
    {
        return jRadioButtonErase.isSelected();
    }

    /**
     * True when the Text tool is chosen; the text to place comes from getDrawText.
     */
    public boolean getTransfer()
    {
        return jRadioButtonText.isSelected();
    }

    public Color getDrawColour()
    {
        return drawColour;
    }

    /**
     * Returns the field's current text each time it is called.
     */
    public String getDrawText()
    {
        return jTextFieldText.getText();
    }

    /**
     * Builds every widget, wires the listeners to the handler methods below and lays out two
     * titled panels, steps and drawing, side by side under the project row.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        buttonGroupDraw = new javax.swing.ButtonGroup();
        jLabelProject = new javax.swing.JLabel();
        jComboBoxProjects = new javax.swing.JComboBox();
        jButtonNewProject = new javax.swing.JButton();
        jButtonRemoveProject = new javax.swing.JButton();
        jPanelSteps = new javax.swing.JPanel();
        jScrollPaneSteps = new javax.swing.JScrollPane();
        jListSteps = new javax.swing.JList();
        jLabelHeading = new javax.swing.JLabel();
        jTextFieldHeading = new javax.swing.JTextField();
        jLabelDescription = new javax.swing.JLabel();
        jScrollPaneDescription = new javax.swing.JScrollPane();
        jTextAreaDescription = new javax.swing.JTextArea();
        jLabelResources = new javax.swing.JLabel();
        jScrollPaneResources = new javax.swing.JScrollPane();
        jTextAreaResources = new javax.swing.JTextArea();
        jLabelDeadline = new javax.swing.JLabel();
        jTextFieldDeadline = new javax.swing.JTextField();
        jCheckBoxDone = new javax.swing.JCheckBox();
        jButtonAddStep = new javax.swing.JButton();
        jButtonUpdateStep = new javax.swing.JButton();
        jButtonRemoveStep = new javax.swing.JButton();
        jLabelLinks = new javax.swing.JLabel();
        jComboBoxLinkType = new javax.swing.JComboBox();
        jButtonLink = new javax.swing.JButton();
        jScrollPaneLinks = new javax.swing.JScrollPane();
        jListLinks = new javax.swing.JList();
        jLabelUri = new javax.swing.JLabel();
        jComboBoxUri = new javax.swing.JComboBox();
        jButtonAddUri = new javax.swing.JButton();
        jPanelDrawing = new javax.swing.JPanel();
        jScrollPaneDraw = new javax.swing.JScrollPane();
        // The draw panel comes from GuiFactory and gets this frame; it exists before the listeners
        // that call it are added.
        drawPanel = GuiFactory.getInstance().getProjectDrawPanel(this);
        jRadioButtonDraw = new javax.swing.JRadioButton();
        jRadioButtonErase = new javax.swing.JRadioButton();
        jRadioButtonText = new javax.swing.JRadioButton();
        jRadioButtonLine = new javax.swing.JRadioButton();
        jRadioButtonRectangle = new javax.swing.JRadioButton();
        jRadioButtonOval = new javax.swing.JRadioButton();
        jButtonColour = new javax.swing.JButton();
        // The thickness items are the indices 0, 1 and 2; the renderer shows the icon at the same
        // index and the listener maps the index to a stroke.
        jComboBoxThickness = new javax.swing.JComboBox(new Integer[] {0, 1, 2});
        jTextFieldText = new javax.swing.JTextField();
        jButtonClear = new javax.swing.JButton();
        jButtonSaveDrawing = new javax.swing.JButton();

        // Closing disposes only this frame.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Projects");

        jLabelProject.setText("Project");

        jComboBoxProjects.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBoxProjectsActionPerformed(evt);
            }
        });

        jButtonNewProject.setText("New");
        jButtonNewProject.setToolTipText("Create a new project");
        jButtonNewProject.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonNewProjectActionPerformed(evt);
            }
        });

        jButtonRemoveProject.setText("Remove");
        jButtonRemoveProject.setToolTipText("Delete the current project");
        jButtonRemoveProject.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonRemoveProjectActionPerformed(evt);
            }
        });

        jPanelSteps.setBorder(javax.swing.BorderFactory.createTitledBorder("Steps"));

        // Single selection keeps getStep's one index meaningful.
        jListSteps.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jListSteps.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
                jListStepsValueChanged(evt);
            }
        });
        jScrollPaneSteps.setViewportView(jListSteps);

        jLabelHeading.setText("Heading");

        jLabelDescription.setText("Description");

        jTextAreaDescription.setColumns(20);
        // Only the description wraps lines; the resources area does not.
        jTextAreaDescription.setLineWrap(true);
        jTextAreaDescription.setRows(3);
        jScrollPaneDescription.setViewportView(jTextAreaDescription);

        jLabelResources.setText("Resources");

        jTextAreaResources.setColumns(20);
        jTextAreaResources.setRows(2);
        jScrollPaneResources.setViewportView(jTextAreaResources);

        jLabelDeadline.setText("Deadline (dd/mm/yyyy)");

        jCheckBoxDone.setText("Done");

        jButtonAddStep.setText("Add");
        jButtonAddStep.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonAddStepActionPerformed(evt);
            }
        });

        jButtonUpdateStep.setText("Update");
        jButtonUpdateStep.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonUpdateStepActionPerformed(evt);
            }
        });

        jButtonRemoveStep.setText("Remove");
        jButtonRemoveStep.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonRemoveStepActionPerformed(evt);
            }
        });

        jLabelLinks.setText("Links");

        jButtonLink.setText("Link...");
        jButtonLink.setToolTipText("Link the step to a group in the organiser");
        jButtonLink.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonLinkActionPerformed(evt);
            }
        });

        jListLinks.setVisibleRowCount(4);
        jScrollPaneLinks.setViewportView(jListLinks);

        jLabelUri.setText("URI");
        // The URI box is the drop target set up in initialiseValues, hence the drag hint.
        jComboBoxUri.setToolTipText("Drag files here");

        jButtonAddUri.setText("Add");
        jButtonAddUri.setToolTipText("Add the URI to the step");
        jButtonAddUri.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonAddUriActionPerformed(evt);
            }
        });

        // The steps column stretches, with the step list 420 wide and 160 high by default; fields,
        // step buttons, link row, links list and URI row stack under it.
        javax.swing.GroupLayout jPanelStepsLayout = new javax.swing.GroupLayout(jPanelSteps);
        jPanelSteps.setLayout(jPanelStepsLayout);
        jPanelStepsLayout.setHorizontalGroup(
            jPanelStepsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelStepsLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelStepsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPaneSteps, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(jTextFieldHeading)
                    .addComponent(jScrollPaneDescription)
                    .addComponent(jScrollPaneResources)
                    .addComponent(jScrollPaneLinks)
                    .addGroup(jPanelStepsLayout.createSequentialGroup()
                        .addGroup(jPanelStepsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabelHeading)
                            .addComponent(jLabelDescription)
                            .addComponent(jLabelResources))
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(jPanelStepsLayout.createSequentialGroup()
                        .addComponent(jLabelDeadline)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jTextFieldDeadline, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jCheckBoxDone))
                    .addGroup(jPanelStepsLayout.createSequentialGroup()
                        .addComponent(jButtonAddStep)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonUpdateStep)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jButtonRemoveStep))
                    .addGroup(jPanelStepsLayout.createSequentialGroup()
                        .addComponent(jLabelLinks)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jComboBoxLinkType, javax.swing.GroupLayout.PREFERRED_SIZE, 140, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonLink))
                    .addGroup(jPanelStepsLayout.createSequentialGroup()
                        .addComponent(jLabelUri)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jComboBoxUri, 0, 300, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonAddUri)))
                .addContainerGap())
        );
        jPanelStepsLayout.setVerticalGroup(
            jPanelStepsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelStepsLayout.createSequentialGroup()
                .addComponent(jScrollPaneSteps, javax.swing.GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabelHeading)
                .addComponent(jTextFieldHeading, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabelDescription)
                .addComponent(jScrollPaneDescription, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabelResources)
                .addComponent(jScrollPaneResources, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelStepsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelDeadline)
                    .addComponent(jTextFieldDeadline, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCheckBoxDone))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelStepsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonAddStep)
                    .addComponent(jButtonUpdateStep)
                    .addComponent(jButtonRemoveStep))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanelStepsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelLinks)
                    .addComponent(jComboBoxLinkType, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonLink))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPaneLinks, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelStepsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelUri)
                    .addComponent(jComboBoxUri, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonAddUri))
                .addContainerGap())
        );

        jPanelDrawing.setBorder(javax.swing.BorderFactory.createTitledBorder("Drawing"));

        // All six tool buttons share one group, so exactly one tool is active, and Draw starts
        // selected.
        buttonGroupDraw.add(jRadioButtonDraw);
        jRadioButtonDraw.setSelected(true);
        jRadioButtonDraw.setText("Draw");

        buttonGroupDraw.add(jRadioButtonErase);
        jRadioButtonErase.setText("Erase");

        buttonGroupDraw.add(jRadioButtonText);
        jRadioButtonText.setText("Text");
        jRadioButtonText.setToolTipText("Click on the drawing to place the text");

        // Line, Rectangle and Oval also tell the panel which shape to draw, by the codes 3, 1 and
        // 2.
        buttonGroupDraw.add(jRadioButtonLine);
        jRadioButtonLine.setText("Line");
        jRadioButtonLine.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                drawPanel.setGeoShape(3);
            }
        });

        buttonGroupDraw.add(jRadioButtonRectangle);
        jRadioButtonRectangle.setText("Rectangle");
        jRadioButtonRectangle.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                drawPanel.setGeoShape(1);
            }
        });

        buttonGroupDraw.add(jRadioButtonOval);
        jRadioButtonOval.setText("Oval");
        jRadioButtonOval.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                drawPanel.setGeoShape(2);
            }
        });

        jButtonColour.setText("Colour");
        jButtonColour.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonColourActionPerformed(evt);
            }
        });

        jComboBoxThickness.setRenderer(new ComboBoxImageRenderer(new ImageIcon[] {
                new ImageIcon(Toolkit.getDefaultToolkit().createImage("resources/lineThinSm.gif")),
                new ImageIcon(Toolkit.getDefaultToolkit().createImage("resources/lineMediumSm.gif")),
                new ImageIcon(Toolkit.getDefaultToolkit().createImage("resources/lineThickSm.gif"))}));
        jComboBoxThickness.setToolTipText("Pen thickness");
        jComboBoxThickness.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Index 0, 1 and 2 picks the normal, bold and thick stroke, matching the thin,
                // medium and thick icons.
                drawPanel.setPenThickness(new float[] {DrawPanel.NORMALSTROKE, DrawPanel.BOLDSTROKE,
                        DrawPanel.THICKSTROKE}[jComboBoxThickness.getSelectedIndex()]);
            }
        });

        jTextFieldText.setToolTipText("Text to place on the drawing");

        // Clear and Save act on the drawing whose path displayProject set through setImage.
        jButtonClear.setText("Clear");
        jButtonClear.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                drawPanel.clearImage();
            }
        });

        jButtonSaveDrawing.setText("Save");
        jButtonSaveDrawing.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                drawPanel.saveImage();
            }
        });

        // The draw panel scrolls inside its pane; in the frame layout the drawing panel keeps its
        // preferred width while the steps panel takes any extra space.
        jScrollPaneDraw.setViewportView(drawPanel);

        javax.swing.GroupLayout jPanelDrawingLayout = new javax.swing.GroupLayout(jPanelDrawing);
        jPanelDrawing.setLayout(jPanelDrawingLayout);
        jPanelDrawingLayout.setHorizontalGroup(
            jPanelDrawingLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelDrawingLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelDrawingLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPaneDraw, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanelDrawingLayout.createSequentialGroup()
                        .addComponent(jRadioButtonDraw)
                        .addComponent(jRadioButtonErase)
                        .addComponent(jRadioButtonText)
                        .addComponent(jRadioButtonLine)
                        .addComponent(jRadioButtonRectangle)
                        .addComponent(jRadioButtonOval)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jComboBoxThickness, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jButtonColour))
                    .addGroup(jPanelDrawingLayout.createSequentialGroup()
                        .addComponent(jTextFieldText)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonClear)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonSaveDrawing)))
                .addContainerGap())
        );
        jPanelDrawingLayout.setVerticalGroup(
            jPanelDrawingLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelDrawingLayout.createSequentialGroup()
                .addGroup(jPanelDrawingLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jRadioButtonDraw)
                    .addComponent(jRadioButtonErase)
                    .addComponent(jRadioButtonText)
                    .addComponent(jRadioButtonLine)
                    .addComponent(jRadioButtonRectangle)
                    .addComponent(jRadioButtonOval)
                    .addComponent(jComboBoxThickness, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonColour))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPaneDraw, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelDrawingLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jTextFieldText, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonClear)
                    .addComponent(jButtonSaveDrawing))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabelProject)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jComboBoxProjects, javax.swing.GroupLayout.PREFERRED_SIZE, 250, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonNewProject)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonRemoveProject))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jPanelSteps, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jPanelDrawing, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelProject)
                    .addComponent(jComboBoxProjects, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonNewProject)
                    .addComponent(jButtonRemoveProject))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jPanelSteps, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanelDrawing, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        // Sizes the frame to its preferred layout.
        pack();
    }// </editor-fold>

    /**
     * Every selection, including those caused by adding or removing names, goes to displayProject,
     * which ignores them until loading is done.
     */
    private void jComboBoxProjectsActionPerformed(java.awt.event.ActionEvent evt) {
        displayProject();
    }

    private void jButtonNewProjectActionPerformed(java.awt.event.ActionEvent evt) {
        createNewProject();
    }

    private void jButtonRemoveProjectActionPerformed(java.awt.event.ActionEvent evt) {
        deleteProject();
    }

    /**
     * Ignores events while the selection is still changing, so the fields are filled once per
     * selection.
     */
    private void jListStepsValueChanged(javax.swing.event.ListSelectionEvent evt) {
        if (!evt.getValueIsAdjusting())
            showStep();
    }

    private void jButtonAddStepActionPerformed(java.awt.event.ActionEvent evt) {
        addStep();
    }

    private void jButtonUpdateStepActionPerformed(java.awt.event.ActionEvent evt) {
        updateStep();
    }

    private void jButtonRemoveStepActionPerformed(java.awt.event.ActionEvent evt) {
        removeStep();
    }

    private void jButtonLinkActionPerformed(java.awt.event.ActionEvent evt) {
        openOrganiserLink();
    }

    private void jButtonAddUriActionPerformed(java.awt.event.ActionEvent evt) {
        addUriRef();
    }

    private void jButtonColourActionPerformed(java.awt.event.ActionEvent evt) {
        setDrawColour();
    }

    // Variables declaration - do not modify
    private javax.swing.ButtonGroup buttonGroupDraw;
    /**
     * Made by GuiFactory in initComponents rather than with new; it holds the current project's
     * drawing.
     */
    private DrawPanel drawPanel;
    private javax.swing.JButton jButtonAddStep;
    private javax.swing.JButton jButtonAddUri;
    private javax.swing.JButton jButtonClear;
    private javax.swing.JButton jButtonColour;
    private javax.swing.JButton jButtonLink;
    private javax.swing.JButton jButtonNewProject;
    private javax.swing.JButton jButtonRemoveProject;
    private javax.swing.JButton jButtonRemoveStep;
    private javax.swing.JButton jButtonSaveDrawing;
    private javax.swing.JButton jButtonUpdateStep;
    private javax.swing.JCheckBox jCheckBoxDone;
    private javax.swing.JComboBox jComboBoxLinkType;
    private javax.swing.JComboBox jComboBoxProjects;
    private javax.swing.JComboBox jComboBoxThickness;
    private javax.swing.JComboBox jComboBoxUri;
    private javax.swing.JLabel jLabelDeadline;
    private javax.swing.JLabel jLabelDescription;
    private javax.swing.JLabel jLabelHeading;
    private javax.swing.JLabel jLabelLinks;
    private javax.swing.JLabel jLabelProject;
    private javax.swing.JLabel jLabelResources;
    private javax.swing.JLabel jLabelUri;
    private javax.swing.JList jListLinks;
    private javax.swing.JList jListSteps;
    private javax.swing.JPanel jPanelDrawing;
    private javax.swing.JPanel jPanelSteps;
    private javax.swing.JRadioButton jRadioButtonDraw;
    private javax.swing.JRadioButton jRadioButtonErase;
    private javax.swing.JRadioButton jRadioButtonLine;
    private javax.swing.JRadioButton jRadioButtonOval;
    private javax.swing.JRadioButton jRadioButtonRectangle;
    private javax.swing.JRadioButton jRadioButtonText;
    private javax.swing.JScrollPane jScrollPaneDescription;
    private javax.swing.JScrollPane jScrollPaneDraw;
    private javax.swing.JScrollPane jScrollPaneLinks;
    private javax.swing.JScrollPane jScrollPaneResources;
    private javax.swing.JScrollPane jScrollPaneSteps;
    private javax.swing.JTextArea jTextAreaDescription;
    private javax.swing.JTextArea jTextAreaResources;
    private javax.swing.JTextField jTextFieldDeadline;
    private javax.swing.JTextField jTextFieldHeading;
    private javax.swing.JTextField jTextFieldText;
    // End of variables declaration
}
