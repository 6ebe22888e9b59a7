package org.drarevo.gui;

import com.michaelbaranov.microba.calendar.DatePicker;

import java.awt.Color;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.dnd.DropTarget;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.border.LineBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.plaf.basic.BasicTabbedPaneUI;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.drarevo.control.RtfEditor;
import org.drarevo.licence.LicenceFactory;
import org.drarevo.model.ConfigModel;
import org.drarevo.model.OrganiserGroup;
import org.drarevo.model.OrganiserModel;
import org.drarevo.model.ReminderModel;
import org.drarevo.parser.ReminderParser;
import org.drarevo.query.AnalysisModelFrame;
import org.drarevo.util.AppConst;

public final class OrganiserJFrame extends JFrame {

    private static Logger logger = LoggerHandler.getLogger(OrganiserJFrame.class.getName());
    
    private static final int MAXPREVNEXT = 100;
    public static final int MAXBESTMATCHES = 5;
    public static final int SLEEPTIME = 1;
    public static final int VIEWLINES = 38;
    private static int dcount = 0;

    private boolean isInitialised, treePathUndo, openedFirst;
    private int bookIndex, matchIndex;

    private String currentSearchTerm;
    private DefaultTreeModel treeModel;
    private DefaultMutableTreeNode rootTreeNode;
    private OrganiserModel orgModel;
    private OrganiserGroup copyGroup;
    private ArrayList bookMatches;
    private ArrayList linkRef;
    private HashMap allGroupMatches;
    private HashMap orgModels;

    private int prevNextIndex;
    private boolean asNextLink;
    private ArrayList prevNextViewed;

    private ReminderModel reminderModel;
    private ReminderSetJFrame reminderSetFrame;
    private ReminderShowJFrame reminderShowFrame;
    private AnalysisModelFrame analysisGui;
    private Bookmarks bookmarks;
    private RtfEditor rtfEditor;
    private HashMap rtfToolbar;
    private FilterAppJFrame mainGui;
    private ConfigModel configModel;

    private JLabel jLabelDeadline;
    private JLabel jLabelDeadlineWarning;
    private DatePicker datePickerDeadline;
    private JLabel jLabelPriority;
    private JLabel jLabelPriorityWarning;
    private JComboBox jComboBoxPriority;
    private JComponent focusedOn;
    private ButtonGroup buttonGroupDatePriority;
    private ButtonGroup buttonGroupGlobalSearch;
    private JButton jButtonAddCategory;
    private JButton jButtonAddEmptyStore;
    private JButton jButtonAddFileReference;
    private JButton jButtonAddSubCategory;
    private JButton jButtonAddSubSubCategory;
    private JButton jButtonBold;
    private JButton jButtonBookmarks;
    private JButton jButtonBulletsAdd;
    private JButton jButtonBulletsRemove;
    private JButton jButtonCategoriesFromFolder;
    private JButton jButtonClearStoreList;
    private JButton jButtonColour;
    private JButton jButtonCopyFileReference;
    private JButton jButtonCopyGroup;
    private JButton jButtonCopyReference;
    private JButton jButtonDeleteBook;
    private JButton jButtonFindGroup;
    private JButton jButtonItallic;
    private JButton jButtonLoadAnalysisModel;
    private JButton jButtonMain;
    private JButton jButtonNewBook;
    private JButton jButtonNextMatch;
    private JButton jButtonPasteGroup;
    private JButton jButtonPreviousMatch;
    private JButton jButtonProject;
    private JButton jButtonRecoverBook;
    private JButton jButtonRedo;
    private JButton jButtonRefactorCategories;
    private JButton jButtonReminder;
    private JButton jButtonRemoveGroup;
    private JButton jButtonRemoveReference;
    private JButton jButtonRetrieve;
    private JButton jButtonSave;
    private JButton jButtonUnderline;
    private JButton jButtonUndo;
    private JButton jButtonWriteGroup;
    private JCheckBox jCheckBoxAllBooks;
    private JComboBox jComboBoxBooks;
    private JComboBox jComboBoxCategory;
    private JComboBox<String> jComboBoxFontSize;
    private JComboBox jComboBoxRefOrderBy;
    private JComboBox jComboBoxReferenceToAdd;
    private JComboBox jComboBoxSubCategory;
    private JComboBox jComboBoxSubSubCategory;
    private JLabel jLabelAlternativeName;
    private JLabel jLabelBook;
    private JLabel jLabelCategory;
    private JLabel jLabelCategoryGroup;
    private JLabel jLabelDropArea;
    private JLabel jLabelKeywords;
    private JLabel jLabelOtherLinks;
    private JLabel jLabelSubCategory;
    private JLabel jLabelSubSubCategory;
    private JLayeredPane jLayeredPaneListBrowse;
    private JLayeredPane jLayeredPaneNavigation;
    private JLayeredPane jLayeredPaneNotes;
    private JLayeredPane jLayeredPaneRefDescription;
    private JLayeredPane jLayeredPaneRefNotes;
    private JLayeredPane jLayeredPaneTreeBrowse;
    private JList<String> jListBrowseNavigate;
    private JList jListKeywords;
    private JList<String> jListOtherLinks;
    private JList jListReferences;
    private JMenuItem jMenuItemAdd;
    private JMenuItem jMenuItemBookmarks;
    private JMenuItem jMenuItemDescrCopy;
    private JMenuItem jMenuItemDescrPaste;
    private JMenuItem jMenuItemEmail;
    private JMenuItem jMenuItemLoad;
    private JMenuItem jMenuItemNavRemove;
    private JMenuItem jMenuItemNextAdd;
    private JMenuItem jMenuItemNextRemove;
    private JMenuItem jMenuItemNotesCopy;
    private JMenuItem jMenuItemNotesPaste;
    private JMenuItem jMenuItemOpen;
    private JMenuItem jMenuItemOtherOpenAll;
    private JMenuItem jMenuItemOtherPaste;
    private JMenuItem jMenuItemOtherRemove;
    private JMenuItem jMenuItemReminder;
    private JMenuItem jMenuItemRemove;
    private JMenuItem jMenuItemStorePaste;
    private JMenu jMenuNext;
    private JPanel jPanelCategories;
    private JPanel jPanelCategoryDescr;
    private JPanel jPanelControls;
    private JPanel jPanelDatePriority;
    private JPanel jPanelDatesAlt;
    private JPanel jPanelDescription;
    private JPanel jPanelGroupControls;
    private JPanel jPanelNotes;
    private JPanel jPanelReferences;
    private JPanel jPanelRtfToolbar;
    private JPanel jPanelSearch;
    private JPopupMenu jPopupMenuGroupDescr;
    private JPopupMenu jPopupMenuKeywords;
    private JPopupMenu jPopupMenuNavList;
    private JPopupMenu jPopupMenuOrganiser;
    private JPopupMenu jPopupMenuOtherLinks;
    private JPopupMenu jPopupMenuRefNotes;
    private JPopupMenu jPopupMenuRefStore;
    private JRadioButton jRadioButtonCategory;
    private JRadioButton jRadioButtonDate;
    private JRadioButton jRadioButtonPriority;
    private JRadioButton jRadioButtonReference;
    private JScrollPane jScrollPaneBookCategories;
    private JScrollPane jScrollPaneBrowseNavigate;
    private JScrollPane jScrollPaneDescription;
    private JScrollPane jScrollPaneKeywords;
    private JScrollPane jScrollPaneNotes;
    private JScrollPane jScrollPaneOtherLinks;
    private JScrollPane jScrollPaneReferenceNote;
    private JScrollPane jScrollPaneReferences;
    private JToolBar.Separator jSeparator1;
    private JToolBar.Separator jSeparator2;
    private JToolBar.Separator jSeparator3;
    private JToolBar.Separator jSeparator4;
    private JSeparator jSeparator5;
    private JSeparator jSeparator6;
    private JToolBar.Separator jSeparator7;
    private JToolBar.Separator jSeparator8;
    private JToolBar.Separator jSeparator9;
    private JTabbedPane jTabbedPaneBrowse;
    private JTabbedPane jTabbedPaneDescription;
    private JTextArea jTextAreaNotes;
    private JTextField jTextFieldLinkName;
    private JTextField jTextFieldQuickSearch;
    private JTextPane jTextPaneDescription;
    private JTextPane jTextPaneReferenceNote;
    private JToolBar jToolBarOrganiser;
    private JTree jTreeBookCategories;

    static {
        logger.setDebug(false);
    }

    public OrganiserJFrame(FilterAppJFrame mainGui, boolean openedFirst) {
        this.mainGui = mainGui;
        this.openedFirst = openedFirst;
        configModel = this.mainGui.getConfigModel();
        orgModel = null;
        bookmarks = null;
        analysisGui = null;
        initComponents();
        initialiseValues();
    }

    private void initialiseValues() {    
        try
        {
            rtfToolbar = new HashMap();
            rtfToolbar.put("bold", jButtonBold);
            rtfToolbar.put("itallic", jButtonItallic);
            rtfToolbar.put("underline", jButtonUnderline);
            rtfToolbar.put("colour", jButtonColour);
            rtfToolbar.put("font_size", jComboBoxFontSize);
            rtfToolbar.put("bullets_add", jButtonBulletsAdd);
            rtfToolbar.put("bullets_remove", jButtonBulletsRemove);
            rtfToolbar.put("undo", jButtonUndo);
            rtfToolbar.put("redo", jButtonRedo);
            rtfEditor = new RtfEditor(jTextPaneReferenceNote, rtfToolbar);
            this.setIconImage(Toolkit.getDefaultToolkit().createImage("resources/orgLogo.gif"));
            this.setLocationRelativeTo(null);
            setColours();
            jTabbedPaneBrowse.setUI(new BasicTabbedPaneUI() {
                protected void installDefaults() {
                    super.installDefaults();
                    Color color = new Color(240, 240, 240);
                    float hsb[] = Color.RGBtoHSB(color.getRed(),
                            color.getGreen(), color.getBlue(), null);
                    Color selHighlight = Color.getHSBColor(hsb[0], hsb[1],
                            hsb[2]);
                    highlight = selHighlight;
                    lightHighlight = selHighlight;
                    contentBorderInsets = new Insets(0, 0, 0, 0); //removes border around tabbedpane
                    shadow = selHighlight;
                    darkShadow = selHighlight;
                    focus = Color.BLACK;
                }
            });
            jTabbedPaneDescription.setUI(new BasicTabbedPaneUI() {
                protected void installDefaults() {
                    super.installDefaults();
                    Color color = new Color(240, 240, 240);
                    float hsb[] = Color.RGBtoHSB(color.getRed(),
                            color.getGreen(), color.getBlue(), null);
                    Color selHighlight = Color.getHSBColor(hsb[0], hsb[1],
                            hsb[2]);
                    highlight = selHighlight;
                    lightHighlight = selHighlight;
                    contentBorderInsets = new Insets(0, 0, 0, 0); //removes border around tabbedpane
                    shadow = selHighlight;
                    darkShadow = selHighlight;
                    focus = Color.BLACK;
                }
            });
            ToolTipManager.sharedInstance().unregisterComponent(this.jButtonReminder); //remove tooltip checking for reminders
            this.jButtonReminder.addMouseListener(new MouseAdapter() //view dates week summary
            {
                @Override
                public void mousePressed(MouseEvent mEvt) //action for reminder
                {
                    if (!(mEvt.getButton() == MouseEvent.BUTTON1)) {
                        showReminderWeek();
                    }
                }
            });
            
            jListBrowseNavigate.setModel(new DefaultListModel());
            jListBrowseNavigate.setCellRenderer(new ListTextCellRenderer(jListBrowseNavigate.getWidth() - 20));

            //Build Deadline Panel
            jLabelDeadline = new JLabel("jLabelDeadline");
            jLabelDeadline.setText("Time:");
            jLabelDeadline.setBorder(null);
            jLabelDeadline.setHorizontalAlignment(SwingConstants.TRAILING);
            jLabelDeadline.setSize(new java.awt.Dimension(32, 27));
            jLabelDeadline.setMinimumSize(new java.awt.Dimension(32, 27));
            jLabelDeadline.setMaximumSize(new java.awt.Dimension(32, 27));

            datePickerDeadline = new DatePicker();
            datePickerDeadline.setDate(null);
            datePickerDeadline.setSize(new java.awt.Dimension(120, 27));
            datePickerDeadline.setMinimumSize(new java.awt.Dimension(120, 27));
            datePickerDeadline.setMaximumSize(new java.awt.Dimension(120, 27));

            jLabelDeadlineWarning = new JLabel("jLabelDeadlineWarning");
            jLabelDeadlineWarning.setHorizontalAlignment(SwingConstants.CENTER);
            jLabelDeadlineWarning.setOpaque(true);
            jLabelDeadlineWarning.setText("");
            jLabelDeadlineWarning.setSize(new java.awt.Dimension(70, 27));
            jLabelDeadlineWarning.setMinimumSize(new java.awt.Dimension(70, 27));
            jLabelDeadlineWarning.setMaximumSize(new java.awt.Dimension(70, 27));
            jLabelDeadlineWarning.setBorder(new LineBorder(Color.LIGHT_GRAY, 1));

            //Build Priority Panel
            jLabelPriority = new JLabel("jLabelPriority");
            jLabelPriority.setText("Prty:");
            jLabelPriority.setBorder(null);
            jLabelPriority.setHorizontalAlignment(SwingConstants.TRAILING);
            jLabelPriority.setSize(new java.awt.Dimension(32, 27));
            jLabelPriority.setMinimumSize(new java.awt.Dimension(32, 23));
            jLabelPriority.setMaximumSize(new java.awt.Dimension(32, 23));
            jLabelPriority.setBorder(new LineBorder(Color.LIGHT_GRAY, 1));

            jComboBoxPriority = new JComboBox();
            jComboBoxPriority.setSize(121, 27);
            jComboBoxPriority.setMinimumSize(new java.awt.Dimension(121, 27));
            jComboBoxPriority.setVisible(false);

            jLabelPriorityWarning = new JLabel("jLabelPriorityWarning");
            jLabelPriorityWarning.setHorizontalAlignment(SwingConstants.CENTER);
            jLabelPriorityWarning.setOpaque(true);
            jLabelPriorityWarning.setText("");
            jLabelPriorityWarning.setSize(new java.awt.Dimension(70, 27));
            jLabelPriorityWarning.setMinimumSize(new java.awt.Dimension(70, 27));
            jLabelPriorityWarning.setMaximumSize(new java.awt.Dimension(70, 27));
            jLabelPriorityWarning.setBorder(new LineBorder(Color.LIGHT_GRAY, 1));
            
            readOrganiserFiles(); //read in the Organiser files
            String inputImage = null;            
            if (!openedFirst) //if not opened first, take the file reference from the main window
                inputImage = mainGui.getFileReference();
            
            if (inputImage != null && !inputImage.equals("")) //fill Reference Add box with the file reference
                jComboBoxReferenceToAdd.addItem(inputImage);
                               
            //Initialise variables
            isInitialised = false;
            treePathUndo = false;
            asNextLink = false;

            jComboBoxRefOrderBy.removeAllItems();
            jComboBoxRefOrderBy.addItem("Name");
            jComboBoxRefOrderBy.addItem("Link");
            jComboBoxRefOrderBy.addItem("Date");
            jComboBoxRefOrderBy.addItem("Priority");
            isInitialised = true;
            
            FileDropListener dropFiles = new FileDropListener(this);
            new DropTarget(jLabelDropArea, dropFiles);
            copyGroup = null;
            if(LicenceFactory.getInstance().getNewLicenceBox(this).isDemo) //not available in demo
            {
                this.jButtonRefactorCategories.setVisible(false);
                this.jPopupMenuOrganiser.getComponent(1).setVisible(false);
            }
            prevNextIndex = -1; //initialise Prev/Next
            bookIndex = -1;
            prevNextViewed = new ArrayList();           
            bookMatches = new ArrayList();
            currentSearchTerm = null;
            reminderSetFrame = null;
            reminderShowFrame = null; 
            
            reminderModel = (new ReminderParser().parsefromFile()); //set reminders model
            jTreeBookCategories.setSelectionModel(new javax.swing.tree.DefaultTreeSelectionModel()); //make tree selectable           
            jTreeBookCategories.getSelectionModel().setSelectionMode(javax.swing.tree.TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION); //allow selection of multiple non-adjacent nodes
            OrgTreeCellRenderer renderer = new OrgTreeCellRenderer();            
            jTreeBookCategories.setCellRenderer(renderer); //add icons to tree
            jTreeBookCategories.addTreeSelectionListener(new TreeSelectionListener() { //add listener for selecting tree items

                public void valueChanged(TreeSelectionEvent tSEvt) {                                
                    updateTreeBookCats();
                }

            });

            MouseAdapter mouseListener = new MouseAdapter() { //for double clicking tree items

                @Override
                public void mousePressed(MouseEvent mEvt) {                    
                    if (mEvt.getClickCount() == 2) {                        
                        updateTreeBookCats();
                    }
                }

            };

            jTreeBookCategories.addMouseListener(mouseListener);
            jListReferences.setCellRenderer(new ListIconRenderer()); //add icons to reference lists      

            //Priority Combo
            jComboBoxPriority.setModel(new DefaultComboBoxModel());
            jComboBoxPriority.setRenderer(new ListColourRenderer());
            jComboBoxPriority.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    setPriorityLabel();
                }

            });
            initPriorityCombo();
            
            displayTreeBookCats(); //display tree categories            
            setDatePriorityPanel();
            
            try
            {
                reminderModel.getLateRemindersCount(); //counts late reminders
                String lateVal = reminderModel.getDeadlinePeriod();
                if(lateVal != null)
                {
                    ArrayList deadlineKeywords = new ArrayList();
                    deadlineKeywords.add("All");
                    deadlineKeywords.addAll(AppConst.getLateTimeDescriptions(lateVal));

                    ArrayList deadline = matchToKeywords("Deadlines", -1, deadlineKeywords, false);

                    if(deadline != null)
                        deadline = (ArrayList)deadline.get(0); //use the first result list only

                    if(deadline != null && !deadline.isEmpty())
                        reminderModel.setDeadlineReferences(deadline);
                }
            }
            catch(Exception ex)
            {
                JOptionPane.showMessageDialog(AppConst.getTopWindow(),"Error trying to read the deadlines: " + ex.getMessage(), "Check for Deadlines", JOptionPane.ERROR_MESSAGE);
            }
            
            updateSubCategories(true); //get and display children of tree categories    
            checkForPriorities();
            noteCurrentGroup();
        }
        catch(Exception ex) { }
    }

    private void setColours()
    {
        Color control = new Color(210, 210, 210);
        float hsb[] = Color.RGBtoHSB(control.getRed(),
                control.getGreen(), control.getBlue(), null);

        Color selHighlight = Color.getHSBColor(hsb[0], hsb[1], hsb[2]);
        jTabbedPaneBrowse.setBackground(selHighlight);
        jTabbedPaneDescription.setBackground(selHighlight);

        Color listSelect = AppConst.hexToColor(configModel.getListSelect());
        jListReferences.setSelectionBackground(listSelect);
        jListKeywords.setSelectionBackground(listSelect);
        jListOtherLinks.setSelectionBackground(listSelect);

        Color textSelect = AppConst.hexToColor(configModel.getTextSelect());
        jTextPaneDescription.setSelectionColor(textSelect);
        jTextPaneReferenceNote.setSelectionColor(textSelect);
        jTextAreaNotes.setSelectionColor(textSelect);
        jListBrowseNavigate.setSelectionBackground(textSelect);
    }
    
    private void initPriorityCombo() //fill Priority ComboBox
    {
        DefaultComboBoxModel model = (DefaultComboBoxModel)jComboBoxPriority.getModel();
        ArrayList labels = AppConst.getPriorityDescriptions();
        
        ArrayList priority = new ArrayList();
        priority.add("No Priority");
        priority.add(AppConst.getPriorityBackColour(5));
        priority.add(AppConst.getPriorityForeColour(5));
        model.addElement(priority);
        
        priority = new ArrayList();
        priority.add(labels.get(0));
        priority.add(AppConst.getPriorityBackColour(4));
        priority.add(AppConst.getPriorityForeColour(4));
        model.addElement(priority);
        
        priority = new ArrayList();
        priority.add(labels.get(1));
        priority.add(AppConst.getPriorityBackColour(3));
        priority.add(AppConst.getPriorityForeColour(3));
        model.addElement(priority);
        
        priority = new ArrayList();
        priority.add(labels.get(2));
        priority.add(AppConst.getPriorityBackColour(2));
        priority.add(AppConst.getPriorityForeColour(2));
        model.addElement(priority);
        
        priority = new ArrayList();
        priority.add(labels.get(3));
        priority.add(AppConst.getPriorityBackColour(1));
        priority.add(AppConst.getPriorityForeColour(1));
        model.addElement(priority);
        
        priority = new ArrayList();
        priority.add(labels.get(4));
        priority.add(AppConst.getPriorityBackColour(0));
        priority.add(AppConst.getPriorityForeColour(0));
        model.addElement(priority);
    }
}
