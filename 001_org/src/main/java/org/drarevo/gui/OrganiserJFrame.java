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
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.File;
import java.net.URI;
import java.text.DateFormat;
import java.time.DayOfWeek;
import java.time.temporal.WeekFields;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.LayoutStyle;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.tree.TreePath;
import net.java.balloontip.BalloonTip;
import net.java.balloontip.positioners.LeftBelowPositioner;
import net.java.balloontip.styles.ModernBalloonStyle;
import net.java.balloontip.utils.FadingUtils;
import net.java.balloontip.utils.TimingUtils;
import org.allatra.util.WebResourceHandler;
import org.belnotor.exception.ExceptionHandler;
import org.belnotor.util.StringHandler;
import org.calmebex.model.WordStemming;
import org.calmebex.util.TextHandler;
import org.drarevo.SearchText;
import org.drarevo.filter.SemanticText;
import org.drarevo.filter.WordFilterFactory;
import org.drarevo.model.AnalysisModel;
import org.drarevo.model.ReferenceInfo;
import org.drarevo.model.ReminderGroup;
import org.drarevo.parser.BookmarksParser;
import org.drarevo.parser.OrganiserGroupParser;
import org.drarevo.parser.OrganiserParser;
import org.drarevo.query.QueryFactory;
import org.drarevo.util.TextTransfer;
import org.drarevo.util.WordFilterConst;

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
    private HashMap<String,OrganiserModel> orgModels;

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





    private void setDatePriorityPanel() {
        jPanelDatePriority.removeAll();
        if (jRadioButtonDate.isSelected()) {
            jPanelDatePriority.add(datePickerDeadline);
            datePickerDeadline.setLocation(0, 5);
            jPanelDatePriority.add(jLabelDeadlineWarning);
            jLabelDeadlineWarning.setLocation(157, 5);
        } else {
            jPanelDatePriority.add(jComboBoxPriority);
            jComboBoxPriority.setLocation(0, 5);
            jPanelDatePriority.add(jLabelPriorityWarning);
            jLabelPriorityWarning.setLocation(157, 5);
        }
        jLabelDeadline.setVisible(jRadioButtonDate.isSelected());
        datePickerDeadline.setVisible(jRadioButtonDate.isSelected());
        jLabelDeadlineWarning.setVisible(jRadioButtonDate.isSelected());
        jLabelPriority.setVisible(jRadioButtonPriority.isSelected());
        jComboBoxPriority.setVisible(jRadioButtonPriority.isSelected());
        jLabelPriorityWarning.setVisible(jRadioButtonPriority.isSelected());
        jPanelDatePriority.repaint();
    }


    /**
     * This is the main menu popup from the list of references.
     *
     */

    private void updatePopupMenu() {
        try {
            JMenuItem openMenuItem = (JMenuItem) jPopupMenuOrganiser.getSubElements()[0].getComponent();
            JMenuItem nextLinkMenuItem = ((JMenu) jPopupMenuOrganiser.getSubElements()[1].getComponent()).getItem(0);
            nextLinkMenuItem.setText("Add next link");
            Object[] arr = jListReferences.getSelectedValues();
            if (arr == null || arr.length == 0) {
                openMenuItem.setText("Open ???");
            } else if (arr.length > 1) {
                openMenuItem.setText("Open multiple files");
            } else if (arr.length == 1) {
                OrganiserGroup group = getOrganiserGroup();
                if (group == null) {
                    return;
                }
                Object obj = arr[0];
                if (obj instanceof String[]) {
                    obj = ((String[]) obj)[1];
                }
                ReferenceInfo r = group.getRefInfo((String) obj, displayLinks());
                if (r != null) {
                    openMenuItem.setText("Open: " + AppConst.stringOfSize(r.referencePath, 55));
                    if (r.linkTo != null && !r.linkTo.isEmpty()) {
                        nextLinkMenuItem.setText("GoTo next link");
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace(System.out);
        }
    }

    private void processPopupMenuItem(String itemText) {
        try {
            if (itemText.contains("Open")) {
                Object[] objs = jListReferences.getSelectedValues();
                boolean openedAll = true;
                ReferenceInfo ref = null;
                for (int i = 0; i < objs.length; i++) {
                    if (objs[i] != null) {
                        Object obj = objs[i];
                        if (obj instanceof String[]) {
                            obj = ((String[]) obj)[1];
                        }
                        ref = getOrganiserGroup().getRefInfo((String) obj, displayLinks());
                        openedAll = ReferenceInfo.openFileReference(ref.referencePath);
                        saveReferenceToTempStore(ref.referencePath);
                    }
                }
                if (!openedAll) {
                    JOptionPane.showMessageDialog(AppConst.getTopWindow(),
                            "At least one of the selected file references could not be opened.", "File References Error",
                            JOptionPane.INFORMATION_MESSAGE);
                }
            } else if (itemText.contains("Add next link")) {
                getBookGroupReference(getBookCatRefList());
                askNextLink();
            } else if (itemText.contains("GoTo next link")) {
                ReferenceInfo ref = getBookGroupReference(getBookCatRefList());
                if (ref.linkTo != null && !ref.linkTo.isEmpty()) {
                    noteCurrentGroup();
                    displayBookGroupReference(new ArrayList(ref.linkTo));
                }
            } else if (itemText.contains("Remove next link")) {
                removeNextLink();
            } else if (itemText.contains("Email")) {
                String file = null;
                Object[] objs = jListReferences.getSelectedValues();
                if (objs.length > 0) {
                    Object obj = objs[0];
                    if (obj instanceof String[]) {
                        obj = ((String[]) obj)[1];
                    }
                    ReferenceInfo info = getOrganiserGroup().getRefInfo(
                            (String) obj, displayLinks());
                    file = info.referencePath;
                }
                if (file != null) {
                    String mailto = "mailto:";
                    mailto += "?";
                    mailto += "subject="
                            + WebResourceHandler.encodeForURI("Textflo reference") + "&";
                    mailto += "body=" + WebResourceHandler.encodeForURI(file);
                    URI uri = new URI(mailto);
                    Desktop desktop = Desktop.getDesktop();
                    desktop.mail(uri);
                    saveReferenceToTempStore(file);
                } else {
                    JOptionPane.showMessageDialog(AppConst.getTopWindow(),
                            "You need to select, or highlight, a reference first.",
                            "Email Reference Error",
                            JOptionPane.INFORMATION_MESSAGE);
                }
            } else if (itemText.contains("Reminder")) {
                setLinkReminder();
            } else if (itemText.contains("Bookmarks")) {
                Object[] objs = jListReferences.getSelectedValues();
                if (objs.length > 0) {
                    Object obj = objs[0];
                    if (obj instanceof String[]) {
                        obj = ((String[]) obj)[1];
                    }
                    ReferenceInfo info = getOrganiserGroup().getRefInfo(
                            (String) obj, displayLinks());
                    BookmarksParser bParser = new BookmarksParser();
                    OrganiserGroup group = bParser.parsefromFile();
                    if (group.references.containsKey(info.referencePath)) {
                        JOptionPane.showMessageDialog(AppConst.getTopWindow(),
                                "A bookmarks for that reference already exists.",
                                "Add to Bookmarks",
                                JOptionPane.INFORMATION_MESSAGE);
                    } else {
                        group.references.put(info.referencePath, info);
                        // update the file
                        bParser.writeToFile(group);
                        JOptionPane
                                .showMessageDialog(
                                        AppConst.getTopWindow(),
                                        "Bookmarks list updated. You can view this through the main GUI",
                                        "Add to Bookmarks",
                                        JOptionPane.INFORMATION_MESSAGE);
                    }
                } else {
                    JOptionPane.showMessageDialog(AppConst.getTopWindow(),
                            "You need to select, or highlight, a reference first.",
                            "Add Bookmark Error",
                            JOptionPane.INFORMATION_MESSAGE);
                }
            } else if (itemText.contains("Paste")) {
                pasteFromClipboard();
            } else if (itemText.contains("Copy")) {
                copyToClipboard();
            } else if (!openedFirst && itemText.contains("Load")) {
                Object obj = jListReferences.getSelectedValues()[0];
                if (obj instanceof String[]) {
                    obj = ((String[]) obj)[1];
                }
                String file = (String) obj;
                int status = JOptionPane.showConfirmDialog(this, "Load the file:\n" + file
                        + "\ninto the main GUI?", "Load File", JOptionPane.YES_NO_OPTION,
                        JOptionPane.QUESTION_MESSAGE);
                if (status == JOptionPane.YES_OPTION) {
                    mainGui.setFilePathTextField(file);
                    mainGui.getFileType(false);
                    saveReferenceToTempStore(file);
                }
            }
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(AppConst.getTopWindow(),
                    "Error: could not process the menu item: "
                            + ex.getMessage(), "Organiser Menu Error",
                    JOptionPane.ERROR_MESSAGE);
            LoggerHandler.logMessage(logger, "Error", "processPopupMenuItem", ex.getMessage());
        }
    }

    private void pasteFromClipboard() {
        try {
            String content = getClipboardText();
            if (content != null && !content.trim().equals("")) {
                if (focusedOn != null && focusedOn instanceof JTextPane) {
                    ((JTextPane) focusedOn).setText(((JTextPane) focusedOn).getText()
                            + "\n\n" + content.trim());
                } else if (focusedOn != null && focusedOn instanceof JComboBox) {
                    try {
                        ((JComboBox) focusedOn).setSelectedItem(content.trim());
                    } catch (Exception ex) {
                    }
                }
            }
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(AppConst.getTopWindow(),
                    "Error: could not paste from the clipboard: "
                            + ex.getMessage(), "Paste from Clipboard",
                    JOptionPane.ERROR_MESSAGE);
            LoggerHandler.logMessage(logger, "Error", "pasteFromClipboard", ex.getMessage());
        }
    }

    private String getClipboardText() throws Exception {
        TextTransfer textTransfer = new TextTransfer();
        return textTransfer.getClipboardContents();
    }

    private void copyToClipboard() {
        try {
            TextTransfer textTransfer = new TextTransfer();
            if (focusedOn != null && focusedOn instanceof JTextPane) {
                String content = ((JTextPane) focusedOn).getSelectedText();
                if (content != null && !content.trim().equals("")) {
                    textTransfer.setClipboardContents(content.trim());
                }
            }
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(AppConst.getTopWindow(),
                    "Error: could not copy to the clipboard: "
                            + ex.getMessage(), "Copy to Clipboard",
                    JOptionPane.ERROR_MESSAGE);
            LoggerHandler.logMessage(logger, "Error", "copyToClipboard", ex.getMessage());
        }
    }

    public void saveReferenceToTempStore(String reference) {
        if (mainGui != null) {
            mainGui.saveReferenceToTempStore(reference);
        }
    }

    private boolean orderByDate() {
        return ((String) jComboBoxRefOrderBy.getSelectedItem()).equals("Date");
    }

    private boolean orderByPriority() {
        return ((String) jComboBoxRefOrderBy.getSelectedItem()).equals("Priority");
    }

    private boolean displayLinks() {
        return ((String) jComboBoxRefOrderBy.getSelectedItem()).equals("Link");
    }


    /**
     * Read in the organiser.xml file and display the selected book (
     * default='Default Book')
     *
     */
    private void readOrganiserFiles() {
        try {
            isInitialised = false;
            jComboBoxBooks.removeAllItems();
            clearGroupEntries();
            OrganiserParser parser = new OrganiserParser();
            orgModels = parser.parsefromFile(0);
            if (orgModels.isEmpty()) { // new file
                orgModel = new OrganiserModel();
                orgModel.setName("organiser.xml");
                parser.writeToFile(orgModel, WordFilterConst.ORGMODEL, false);
                orgModels = parser.parsefromFile(0);
            }
            ArrayList<String> keys = new ArrayList<String>(orgModels.keySet());
            Collections.sort(keys);
            // put the default book into the top
            if (keys.contains("Default Book")) {
                keys.remove("Default Book");
                keys.add(0, "Default Book");
            }
            for (int i = 0; i < keys.size(); i++) {
                jComboBoxBooks.addItem(keys.get(i));
            }
            if (keys.contains("Default Book")) {
                jComboBoxBooks.setSelectedItem("Default Book");
                displayOrganiserBook("Default Book");
            }
        } catch (Exception ex) {
        } finally {
            isInitialised = true;
        }
    }

    private void clearGroupEntries() {
        try {
            jTextPaneDescription.setText("");
            jTextFieldLinkName.setText("");
            resetReferenceNoteEditor();
            jListKeywords.setModel(new DefaultListModel());
            jListOtherLinks.setModel(new DefaultListModel());
            jListReferences.setModel(new DefaultListModel());
            updateReferenceTimePriority(null);
            updatePopupMenu();
        } catch (Exception ex) {
        }
    }

    private void resetReferenceNoteEditor() {
        jTextPaneReferenceNote.setText("");
    }


    // read in the main gui's analysis model
    private void loadAnalysisModel() {
        try {
            AnalysisModel model = null;
            if (mainGui != null) {
                model = mainGui.getAnalysisModel();
            }
            if (analysisGui == null) {
                analysisGui = QueryFactory.getInstance().getNewAnalysisModelFrame(this, model);
                analysisGui.setLocationRelativeTo(this);
                analysisGui.setVisible(true);
            } else {
                analysisGui.setAnalysisModel(model);
                analysisGui.setExtendedState(Frame.NORMAL); // just in case its minimised
                analysisGui.setLocationRelativeTo(this);
                analysisGui.setKeywordsLabel();
                analysisGui.setSearchDescription();
                analysisGui.setVisible(true);
            }
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(AppConst.getTopWindow(),
                    "Error: could not read the analysis model: "
                            + ex.getMessage(), "Load Analysis Model Error",
                    JOptionPane.ERROR_MESSAGE);
            LoggerHandler.logMessage(logger, "Error", "loadAnalysisModel", ex.getMessage());
        }
    }

    private void askNextLink() {
        try {
            linkRef = new ArrayList();
            int status = JOptionPane.showConfirmDialog(
                    this,
                    "If you click 'OK', this process will ask if you want to store\n"
                            + "the next reference that you select as a 'next link' to this one.\n"
                            + "You can click 'Cancel' to browse without this process. \n",
                    "Add Next Link", JOptionPane.OK_CANCEL_OPTION,
                    JOptionPane.QUESTION_MESSAGE);
            if (status == JOptionPane.OK_OPTION) {
                asNextLink = true;
                // the group to link from
                linkRef = new ArrayList(getBookCatRefList());
                noteCurrentGroup();

            } else {
                asNextLink = false;
            }
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(AppConst.getTopWindow(),
                    "Error: could not start link process: " + ex.getMessage(),
                    "Add Link Error", JOptionPane.ERROR_MESSAGE);
            LoggerHandler.logMessage(logger, "Error", "askNextLink", ex.getMessage());
        }
    }

    private void addNextLink() {
        try {
            if (isInitialised && asNextLink && !linkRef.isEmpty()) {
                int status = JOptionPane
                        .showConfirmDialog(
                                this,
                                "Click 'Yes' to store this reference as a 'next link' to the start one.\n"
                                        + "Click 'No' to ignore this reference, and click 'Cancel' to stop the whole process. \n",
                                "Add Next Link", JOptionPane.YES_NO_CANCEL_OPTION,
                                JOptionPane.QUESTION_MESSAGE);

                if (status == JOptionPane.YES_OPTION) {
                    ReferenceInfo ref = getBookGroupReference(new ArrayList(
                            linkRef));
                    if (ref != null) {
                        ref.linkTo.clear();
                        ref.linkTo.add(jComboBoxBooks.getSelectedItem());
                        ref.linkTo.add(jComboBoxCategory.getSelectedItem());
                        ref.linkTo.add(jComboBoxSubCategory.getSelectedItem());
                        ref.linkTo.add(jComboBoxSubSubCategory
                                .getSelectedItem());
                        ref.linkTo
                                .add(((String[]) jListReferences.getSelectedValue())[0]);
                        displayBookGroupReference(new ArrayList(linkRef));
                        JOptionPane
                                .showMessageDialog(
                                        AppConst.getTopWindow(),
                                        "You need to save this to make the change permanent.",
                                        "Add Next Link",
                                        JOptionPane.INFORMATION_MESSAGE);
                    } else {
                        JOptionPane.showMessageDialog(AppConst.getTopWindow(),
                                "Linking from is missing. The process should be cancelled.",
                                "Add Link Error",
                                JOptionPane.INFORMATION_MESSAGE);
                    }
                    // reset
                    asNextLink = false;
                    linkRef = new ArrayList();
                } else if (status == JOptionPane.CANCEL_OPTION) {
                    // cancel - stop the process
                    asNextLink = false;
                    linkRef.clear();
                }
            }
        } catch (Exception ex) {
            displayBookGroupReference(new ArrayList(linkRef));
            // reset
            asNextLink = false;
            linkRef = new ArrayList();
            JOptionPane.showMessageDialog(AppConst.getTopWindow(),
                    "Error: could not start link process: " + ex.getMessage(),
                    "Add Link Error", JOptionPane.ERROR_MESSAGE);
            LoggerHandler.logMessage(logger, "Error", "askNextLink", ex.getMessage());
        }
    }

    private void removeNextLink() {
        try {
            ReferenceInfo ref = getBookGroupReference(getBookCatRefList());
            if (ref != null) {
                if (ref.linkTo != null && !ref.linkTo.isEmpty()) {
                    int status = JOptionPane.showConfirmDialog(
                            this,
                            "Remove the 'next link' reference, you can always add it again?",
                            "Remove Next Link", JOptionPane.OK_CANCEL_OPTION,
                            JOptionPane.QUESTION_MESSAGE);
                    if (status == JOptionPane.OK_OPTION) {
                        ref.linkTo.clear();
                        JOptionPane
                                .showMessageDialog(
                                        AppConst.getTopWindow(),
                                        "You need to save this to make the change permanent.",
                                        "Remove Next Link",
                                        JOptionPane.INFORMATION_MESSAGE);
                    }
                }
            }
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(AppConst.getTopWindow(),
                    "Error: could not remove the next link: "
                            + ex.getMessage(), "Remove Link Error",
                    JOptionPane.ERROR_MESSAGE);
            LoggerHandler.logMessage(logger, "Error", "removeNextLink", ex.getMessage());
        }
    }

    // to copy and paste group detail from one to another
    private void copyGroup() {
        try {
            // open a confirm dialog
            ArrayList cats = new ArrayList();
            cats.add(jComboBoxCategory.getSelectedItem());
            cats.add(jComboBoxSubCategory.getSelectedItem());
            cats.add(jComboBoxSubSubCategory.getSelectedItem());
            OrganiserGroup group = (OrganiserGroup) orgModel.getGroup(cats);
            this.copyGroup = (OrganiserGroup) group.clone(false);
            Object[] options = {"Whole Group", "Selected References", "Cancel"};
            int n = JOptionPane.showOptionDialog(this,
                    "Copy the whole group or the selected references?",
                    "Copy Group", JOptionPane.DEFAULT_OPTION,
                    JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
            if (n == 2) { // cancel
                return;
            }
            long time = System.currentTimeMillis();
            if (n == 0) { // copy whole group
                for (String path : (Set<String>) copyGroup.references.keySet()) {
                    ReferenceInfo ref = (ReferenceInfo) copyGroup.references.get(path);
                    ref.key = String.valueOf(time);
                    time += 10;
                }
            } else if (n == 1) { // copy selected references
                int[] items = jListReferences.getSelectedIndices();
                if (items != null && items.length > 0) {
                    DefaultListModel model = (DefaultListModel) jListReferences
                            .getModel();
                    // selected references
                    ArrayList refs = new ArrayList();
                    for (int i = 0; i < items.length; i++) {
                        refs.add((String[]) model.get(items[i]));
                    }
                    HashMap newMap = new HashMap();
                    for (int i = 0; i < refs.size(); i++) {
                        String path = ((String[]) refs.get(i))[1];
                        newMap.put(path, copyGroup.references.get(path));
                    }
                    copyGroup.references = newMap;
                }
            }
        } catch (Exception ex) {
        }
    }

    private void pasteGroup() {
        try {
            if (copyGroup != null) {
                Object selectedReason = null;
                ArrayList cats = new ArrayList();
                cats.add(jComboBoxCategory.getSelectedItem());
                cats.add(jComboBoxSubCategory.getSelectedItem());
                cats.add(jComboBoxSubSubCategory.getSelectedItem());
                // reset
                copyGroup.categories = cats;
                if (orgModel.groupExists(cats)) {
                    // open a confirm dialog
                    Object[] options = {"Combine", "Replace", "Cancel"};
                    int n = JOptionPane
                            .showOptionDialog(
                                    this,
                                    "The group already exists. You can either combine with the existing details or replace them.\n"
                                            + "This will permanently change the group.\n ",
                                    "Paste Group Details",
                                    JOptionPane.DEFAULT_OPTION,
                                    JOptionPane.QUESTION_MESSAGE, null,
                                    (Object[]) options, (Object) options);
                    if (n == 0 || n == 1) {
                        if (n == 0) {
                            OrganiserGroup group = (OrganiserGroup) orgModel.getGroup(cats);
                            group.combineInfo(copyGroup, true);
                        } else {
                            orgModel.removeGroup(cats);
                            orgModel.addGroup(copyGroup);
                        }
                        copyGroup = null;
                        displayOrganiserGroup(true);
                        saveModel(false, false, true);
                    }
                } else {
                    int n = JOptionPane
                            .showConfirmDialog(
                                    this,
                                    "Paste the stored details into this group? This will permanently change the group.",
                                    "Paste Group Details",
                                    JOptionPane.YES_NO_OPTION,
                                    JOptionPane.QUESTION_MESSAGE);
                    if (n == 0) {
                        orgModel.removeGroup(cats);
                        orgModel.addGroup(copyGroup);
                        copyGroup = null;
                        displayOrganiserGroup(true);
                        saveModel(false, false, true);
                    }
                }
            } else {

                JOptionPane.showMessageDialog(AppConst.getTopWindow(), "There is currently no copied group to paste.",
                        "Paste Group",
                        JOptionPane.INFORMATION_MESSAGE);
            }
        } catch (Exception ex) {
        }
    }



	// Reference to the reminder form

	// Reference to the analysis models frame

	// GUI components

	// Logger for this class

	/**
	 * Creates a new organiser book and stores it in the orgModels variable. It
	 * also writes the new book to file, and makes it the current model.
	 */
	private void createNewBook() {
		// Ask the user for a name for the book
		String name;
		try {
			name = JOptionPane.showInputDialog(this, "Please enter the name for the new book:","Book Name", JOptionPane.PLAIN_MESSAGE);
			if (name != null && !name.isEmpty()) {

				// First check if this book exists already
				boolean exists = false;
				for (int i=0 ; !exists && i<jComboBoxBooks.getItemCount() ; i++) {
					String nme = (String)jComboBoxBooks.getItemAt(i);
					if (nme.equals(name)) {
						exists = true;
					}
				}
				if (exists) {
					JOptionPane.showMessageDialog(AppConst.getTopWindow(), "Book already exists, please choose a different name.","Create New Book", JOptionPane.INFORMATION_MESSAGE);
				} else {
					// Create the new book
					OrganiserParser orgParser = new OrganiserParser();
					// Set the name of the model and write it
					orgModel = new OrganiserModel();
					orgModel.setName(name);
					orgParser.writeToFile(orgModel, WordFilterConst.ORGMODEL, false);
					// put into the map
					orgModels.put(name, orgModel);
					isInitialised = false;
					jComboBoxBooks.addItem(name);
					jComboBoxBooks.setSelectedItem(name);
					forceGuiEvents();

					// Refresh the tree of books
					isInitialised =true;
					displayTreeBookCats();
				}
			}
		} catch (Exception ex) {
			JOptionPane.showMessageDialog(AppConst.getTopWindow(), "Error: could not create a new organiser book: "+ex.getMessage(),"Create New Book Error", JOptionPane.ERROR_MESSAGE);
			LoggerHandler.logMessage(logger, "Error", "createNewBook", ex.getMessage());
		}

	}

	/**
	 * Loads an existing book. It reads it from the orgModels, so it must already
	 * be loaded.
	 */
	private void loadOrganiserBook() {
		String book = (String)jComboBoxBooks.getSelectedItem();
		if (book!=null && !book.isEmpty()) {
			displayOrganiserBook(book);
		}
	}

	/**
	 * 
	 * @return The current book's title or name
	 */
	public String getBookName() {
		return (String)jComboBoxBooks.getSelectedItem();
	}

	/**
	 * Reloads the current book from memory
	 */
	public void reloadCurrentBook() {
		displayOrganiserBook((String)jComboBoxBooks.getSelectedItem());
	}
	/**
	 * Loads an organiser model into the model and gui. It must have already been
	 * loaded into memory.
	 * @param book The name of the book to display
	 */
	private void displayOrganiserBook(String book) {
		try {
			// First clear up the previous display
			jComboBoxCategory.removeAllItems();
			jComboBoxSubCategory.removeAllItems();
			jComboBoxSubSubCategory.removeAllItems();
			// Clear the field values
			clearGroupEntries();
			// Set the combo box
			if (!((String)jComboBoxBooks.getSelectedItem()).equals(book)) {
				// Change the combo box item
				isInitialised = false;
				jComboBoxBooks.setSelectedItem(book);
				isInitialised = true;
			}
			// First check if the model already exists
			if (orgModels.containsKey(book)) {
				// Load the current model
				orgModel = orgModels.get(book);
				// Set the notes
				jTextAreaNotes.setText(orgModel.getNotes());
				// Set the categories into the combo box
				ArrayList<String> temp = orgModel.getAllCategories(0);
				// Add into the categories combo box
				for (int i=0 ; i<temp.size() ; i++) {
					jComboBoxCategory.addItem(temp.get(i));
				}
				temp = orgModel.getAllCategories(1);
				// Add into the sub-categories combo box
				for (int i=0 ; i<temp.size() ; i++) {
					jComboBoxSubCategory.addItem(temp.get(i));
				}
				temp = orgModel.getAllCategories(2);
				// Add into the sub-sub-categories combo box
				for (int i=0 ; i<temp.size() ; i++) {
					jComboBoxSubSubCategory.addItem(temp.get(i));
				}
				// Set the combo box to "Any, Any, Any"
				jComboBoxCategory.setSelectedItem("Any");
				jComboBoxSubCategory.setSelectedItem("Any");
				jComboBoxSubSubCategory.setSelectedItem("Any");
				forceGuiEvents();
				// Now create the default group from this book
				temp = new ArrayList<String>();
				temp.add((String)jComboBoxCategory.
						getSelectedItem());
				temp.add((String)jComboBoxSubCategory.
						getSelectedItem());
				temp.add((String)jComboBoxSubSubCategory.
						getSelectedItem());
				// Get this group and set the GUI
				displayOrganiserGroup(temp, true);
			} 
		} catch (Exception e) {
			// do nothing
		}
	}

	/**
	 * Deletes the current book from the organiser. It removes this entry from
	 * the gui, and the hash map as well as deleting the file. It gives the user
	 * a warning message to ensure it is ok first.
	 */

	private void deleteBook() {
		try {
			// Get the selected item from the list
			String item = (String)jComboBoxBooks.getSelectedItem();
			if (item.equals("Default Book")) {
				JOptionPane.showMessageDialog( AppConst.getTopWindow(), "Cannot delete the default book.","Delete Book", JOptionPane.INFORMATION_MESSAGE);
			}else {
				// Just check that this entry exists or not
				boolean exists = false;
				for (int i=0 ; !exists && i<jComboBoxBooks.getItemCount() ; i++) {
					String book = (String)jComboBoxBooks.getItemAt(i);
					if (book.equals(item)) {
						exists = true;
					}
				}
				if (exists) {
					// Now check that the user wants to delete the book
					String file = (String)OrganiserParser.getBookFiles().get(item);
					boolean delete = false;
					if (file != null && file.endsWith("#organiser.xml")) {
						// Display confirm message
						String message = "Delete the book "+item+"?\n"+
								"This will permanently delete the file as well.";
						int chose = 
								JOptionPane.showConfirmDialog(this, message, "Delete Book",
										JOptionPane.YES_NO_OPTION, 
										JOptionPane.QUESTION_MESSAGE);
						if (chose == JOptionPane.YES_OPTION) {
							delete = true;
						}
					}

					if (delete) {
						// Now delete from the map and from the model list
						isInitialised = false;
						orgModels.remove(item);
						OrganiserParser.deleteBook(item,0);

						// And remove from the list
						jComboBoxBooks.removeItem(item);

						JOptionPane.showMessageDialog(AppConst.getTopWindow(), "Book "+item+" deleted.","Delete Book", JOptionPane.INFORMATION_MESSAGE);

						// Now set the GUI to a remaining book (or an empty book)
						displayOrganiserBook((String)jComboBoxBooks.getSelectedItem());
						forceGuiEvents();
						// now repaint the tree
						displayTreeBookCats();
					}
				}
			}
		} catch (Exception e) {
			JOptionPane.showMessageDialog(AppConst.getTopWindow(), "Error: could not delete the book: "+e.getMessage(), "Delete Book Error", JOptionPane.ERROR_MESSAGE);
			LoggerHandler.logMessage(logger, "Error", "deleteBook", e.getMessage());
		} finally {
			isInitialised = true;
		}
	}

	/**
	 * This method will refresh the tree with the current organiser model's view.
	 * It is intended for a redraw after a model is added or deleted.
	 */

	private void displayTreeBookCats() {
		if (isInitialised) {
			try {
				isInitialised = false;

				// Recreate the tree with the Default as the head node
				rootTreeNode = new DefaultMutableTreeNode("Browse Book Categories");
				treeModel = new DefaultTreeModel(rootTreeNode);
				jTreeBookCategories.setModel(treeModel);

				// get all titles and sort
				ArrayList<String> list = new ArrayList<String>(orgModels.keySet());
				Collections.sort(list);

				// We want the default book listed first
				list.remove("Default Book");
				list.add(0, "Default Book");

				// only one level
				for (int i=0 ; i<list.size() ; i++) {
					String title = list.get(i);
					// Create the tree for the organiser
					DefaultMutableTreeNode node = new DefaultMutableTreeNode(title);
					rootTreeNode.add(node);
				}
			} finally {
				// Repaint the jtree
				repaintTree();
				isInitialised = true;
			}
		}
	}

	/**
	 * Repaints the gui tree model
	 */

	private void repaintTree() {
		jTreeBookCategories.revalidate();
		jTreeBookCategories.repaint();
	}

	/**
	 * Adds a new category for this book group being modelled. It also checks if
	 * it already exists, and removes the entry and sets it to the end of the
	 * list.
	 */
	private void addNewCategory() {
		String item = (String)jComboBoxCategory.getSelectedItem();
		// Check if it exists in the cat combo box, remove if exists
		int i=0;
		while (i < jComboBoxCategory.getItemCount()) {
			String val = (String)jComboBoxCategory.getItemAt(i);
			if (val.equals(item)) {
				// Remove this item from the list
				jComboBoxCategory.removeItemAt(i);
				i--;
			}
			i++;
		}
		// Clear the group model values
		clearGroupEntries();
		jComboBoxCategory.addItem(item);
		jComboBoxCategory.setSelectedItem(item);
		saveModel(true, true, true);
		addTreeNode(item);
	}

	/**
	 * Adds a new sub-category for this book group being modelled. It also
	 * checks if it already exists, and removes the entry and sets it to the end
	 * of the list.
	 */
	private void addNewSubCategory() {
		String item = (String)jComboBoxSubCategory.getSelectedItem();
		// Check if it exists in the cat combo box, remove if exists
		int i=0;
		while (i < jComboBoxSubCategory.getItemCount()) {
			String val = (String)jComboBoxSubCategory.getItemAt(i);
			if (val.equals(item)) {
				// Remove this item from the list
				jComboBoxSubCategory.removeItemAt(i);
				i--;
			}
			i++;
		}
		clearGroupEntries();
		jComboBoxSubCategory.addItem(item);
		jComboBoxSubCategory.setSelectedItem(item);
		saveModel(true, true, true);
		addTreeNode(item);
	}

	/**
	 * Adds a new sub-sub category for this book group being modelled. It also
	 * checks if it already exists, and removes the entry and sets it to the end
	 * of the list.
	 */
	private void addNewSubSubCategory() {
		String item = (String)jComboBoxSubSubCategory.getSelectedItem();
		// Check if it exists in the cat combo box, remove if exists
		int i=0;
		while (i < jComboBoxSubSubCategory.getItemCount()) {
			String val = (String)jComboBoxSubSubCategory.getItemAt(i);
			if (val.equals(item)) {
				// Remove this item from the list
				jComboBoxSubSubCategory.removeItemAt(i);
				i--;
			}
			i++;
		}
		clearGroupEntries();
		jComboBoxSubSubCategory.addItem(item);
		jComboBoxSubSubCategory.setSelectedItem(item);
		saveModel(true, true, true);
		addTreeNode(item);
	}

	/**
	 * Returns a list of paths to the reference files in this group
	 * 
	 * @param groupKeys ArrayList structured as (book, cat1, cat2, cat3)
	 * @return An ArrayList with elements as the absolute paths to the files in
	 *         the category
	 */
	public ArrayList getCategoryFiles(ArrayList groupKeys) {
		ArrayList files = null;

		// Get the group
		OrganiserModel model;
		if (groupKeys.size() > 3) {
			String book = (String)groupKeys.get(0);
			// Remove the book name
			groupKeys.remove(0);
			model = getOrganiserModel(book);
		}else {
			model = getOrganiserModel();
		}

		OrganiserGroup group = (OrganiserGroup)model.getGroup(groupKeys);
		// Check if there are any files in this group
		HashMap<String,ReferenceInfo> references = group.references;

		if (!references.isEmpty()) {
			files = new ArrayList();
			Set<String> keys = references.keySet();
			Iterator<String> iter = keys.iterator();
			while (iter.hasNext()) {
				String key = iter.next();
				files.add(references.get(key).referencePath);
			}
		}
		return files;
	}

	/**
	 * 
	 * @return The current organiser model that the GUI is displaying and is
	 *         editable
	 */
	public OrganiserModel getOrganiserModel() {
		String item = (String)jComboBoxBooks.getSelectedItem();
		return this.getOrganiserModel(item);
	}

	/**
	 * 
	 * @param bookName The organiser book's title or name
	 * @return The organiser model that matches the title, or null
	 */
	public OrganiserModel getOrganiserModel(String bookName){
		return this.orgModels.get(bookName);
	}

	/**
	 * Determines if the given group exists in the given book.
	 * 
	 * @param groupName The designated book title
	 * @param groupKeys ArrayList of three elements, (group1, group2, group3)
	 * @return True if the group exists in this book, false otherwise
	 */
	public boolean hasOrganiserGroup(String groupName, ArrayList groupKeys) {
		boolean found = false;
		OrganiserModel model = orgModels.get(groupName);
		if (model != null) {
			found = model.groupExists(groupKeys);
		}
		return found;
	}
	/**
	 * 
	 * @return The current organiser group that the GUI is displaying and is
	 *         editable
	 */
	public OrganiserGroup getOrganiserGroup() {
		// Get the string of the joined categories
		String key1 = (String)jComboBoxCategory.getSelectedItem();
		if (key1==null || key1.equals("")) {
			// use the default
			key1 = "Any";
		}
		String key2 = (String)jComboBoxSubCategory.getSelectedItem();
		if (key2==null || key2.equals("")) {
			// use the default
			key2 = "Any";
		}
		String key3 = (String)jComboBoxSubSubCategory.getSelectedItem();
		if (key3==null || key3.equals("")) {
			// use the default
			key3 = "Any";
		}

		// Put into the ArrayList
		ArrayList<String> list = new ArrayList<String>();
		list.add(key1);
		list.add(key2);
		list.add(key3);

		return (OrganiserGroup)orgModel.getGroup(list);
	}
	/**
	 * Removes a given group from the model, provided that no sub-categories
	 * exist for this group. It will display a warning message and ask for
	 * confirmation that this group details can be permanently removed.
	 */
	private void removeOrganiserGroup() {
		try {
			// Get all selected categories so we can put into a String for
			// matching
			String bookItem = (String)jComboBoxBooks.getSelectedItem();
			ArrayList<String> list = new ArrayList<String>();
			String cat1 = (String)jComboBoxCategory.getSelectedItem();
			String key = "";
			if (!cat1.equals("Any")) {
				list.add(cat1);
				key = cat1+"\n";
				cat1 = (String)jComboBoxSubCategory.getSelectedItem();
				key += cat1;
				if (!cat1.equals("Any")) {
					list.add(cat1);
					key += "\n";
					cat1 = (String)jComboBoxSubSubCategory.getSelectedItem();
					key += cat1;
					if (!cat1.equals("Any")) {
						list.add(cat1);
					}
				}else {
					key += "\nAny";
				}
			} else {
				key += cat1+"\nAny";
				key += "\nAny";
			}

			// Now check if this group has a sub-group
			if (!orgModel.hasSubCategories(list)) {
				// Now check if the user wants to remove the group
				String message = "Delete the group:\n"+key;
				int chose = JOptionPane.showConfirmDialog(this, message+"\n"+"This will permanently remove the group details.\n ", "Remove Group",
						JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
				if (chose == JOptionPane.YES_OPTION) {
					// delete this group
					ArrayList<String> groupKeys = new ArrayList<String>();
					groupKeys.add((String)jComboBoxCategory.
							getSelectedItem());
					groupKeys.add((String)jComboBoxSubCategory.
							getSelectedItem());
					groupKeys.add((String)jComboBoxSubSubCategory.
							getSelectedItem());
					// Set tree view
					setTreeViewFromCategories(false);
					removeTreeNode();
					// Remove this group
					orgModel.removeGroup(groupKeys);
					// Save this model
					saveModel(false, false, true);
					// Reset the GUI by passing the book name again
					displayOrganiserBook(bookItem);
					if (!orgModel.getGroups().isEmpty()) {
						// Change to the "Any" group, iterate backwards through
						// the groups
						int key_index=2;
						OrganiserGroup group = (OrganiserGroup)orgModel.getGroup(groupKeys);
						while (group==null && key_index >= 0) {
							// Take off the last group
							groupKeys.set(key_index, "Any");
							group = (OrganiserGroup)orgModel.getGroup(groupKeys);
							key_index--;
							if (group != null) {
								// Display
								displayOrgniserDetails(group, true);
							}
						}
					}
				}
			} else {
				JOptionPane.showMessageDialog( AppConst.getTopWindow(), "This group has sub-categories. You will need to remove them first.","Remove Group", JOptionPane.INFORMATION_MESSAGE);
			}
		} catch (Exception e) {
			if (analysisGui.isVisible()) {
				JOptionPane.showMessageDialog(analysisGui, "Error: could not display the group values: "+e.getMessage(), "Display Group Values", JOptionPane.ERROR_MESSAGE);
			}else {
				JOptionPane.showMessageDialog( AppConst.getTopWindow(), "Error: could not display the group values: "+e.getMessage(), "Display Group Values", JOptionPane.ERROR_MESSAGE);
			}
			ExceptionHandler.handleException(logger, "Error", "displaySelectedGroup", null, e);
		} finally {
			isInitialised = true;
		}
	}

	/**
	 * Returns the current reminder model for the user.
	 * 
	 * @return The reminder model
	 */
	public ReminderModel getReminderModel() {
		return reminderModel;
	}

	/**
	 * Provides a simple reminder utility that shows the upcoming week for
	 * reminders that are due
	 */
	private void showReminderWeek() {
		// Set the list for tooltips
		int count=0;
		String remList = "";
		ArrayList<String> dayReminders = new ArrayList<String>();

		Locale currentLocale = Locale.getDefault();
		reminderModel.getLateRemindersCount();
		int deadlineRems = reminderModel.getDeadlineReferences().size();
		String colour = "#FE3737";
		// Start the html and the container div
		String htmlString = "<html><body>"+"<div id=\"container\" style=\"background-color:white;padding-left:7px\">";

		// Get the first day of the week
		boolean startSunday = false;
		WeekFields weekFields = WeekFields.of(currentLocale);
		if (weekFields.getFirstDayOfWeek().name().toUpperCase().contains(DayOfWeek.SUNDAY.name())) {
			startSunday = true;
		}
		// Get the day today as an int
		DateFormat local = DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.SHORT);
		String day = local.format(Calendar.getInstance(currentLocale).getTime());
		day = getDayString(day); 
		// Get today's number
		int todayNumber = getDayIndex(day, startSunday);

		Calendar cal = Calendar.getInstance(currentLocale);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		// Get the current time in milliseconds
		long nowMilli = cal.getTimeInMillis();

		// just do yesterday and today
		long yesterWeekMilli = nowMilli - AppConst.ONEDAY_T;
		long weekMilli = nowMilli + (7-todayNumber) * AppConst.ONEDAY_T;
		// Get the reminders done since yesterday
		ArrayList doneRems = reminderModel.getDoneRemindersBetween(yesterWeekMilli, nowMilli);

		// The end of today
		weekMilli = nowMilli + AppConst.ONEDAY_T;

		// Get Today's details		
		ArrayList reminders = reminderModel.getDueRemindersBetween(nowMilli, weekMilli);
		htmlString += "<p><b>"+getDayString(todayNumber, startSunday)+"</b>";
		if (!reminders.isEmpty()) {
			// Add each of today's reminders
			for (int j=0 ; count < VIEWLINES && j<reminders.size() ; j++) {
				// Get the alternative name if there is one
				ReminderGroup rem = (ReminderGroup)reminders.get(j);
				String name;
				if (rem.getAlternativeName() == null || rem.getAlternativeName().equals("")) {
					name = rem.getReference();
					// Do substring of the name if needbe
					name = AppConst.stringOfSize(name, 75);
				}else {
					name = rem.getAlternativeName();
				}
				dayReminders.add(name);
				remList += "<br/>"+name;
				count++;
			}
			htmlString += remList;
		}
		count += 3;
		htmlString += "</p><hr/>";
		// Now print the number of deadlines
		if (count < 41) {
			if (deadlineRems == 1) {
				htmlString += "<p style=\"background-color:"+colour+";color:white;padding:5px\">"+
						"<b>"+"You have "+1+" deadline"+"</b>";
			}
			else {
				htmlString += "<p style=\"background-color:"+colour+";color:white;padding:5px\">"+
						"<b>"+"You have "+deadlineRems+" deadlines"+"</b>";
			}
			count += 3;
			htmlString += "</p><hr/>";
		}
		// Build the recently done reminders, shown only if the next section fits
		if (count < VIEWLINES) {
			remList = "<p style=\"background-color:white;color:gray\">"+
					"<b><i>"+"Recent"+"</i></b>";
			if (!doneRems.isEmpty()) {
				for (int j=0 ; count < VIEWLINES && j<doneRems.size() ; j++) {
					// Get the alternative name if there is one
					ReminderGroup rem = (ReminderGroup)doneRems.get(j);
					String name;
					if (rem.getAlternativeName() == null || rem.getAlternativeName().equals("")) {
						name = rem.getReference();
						// Do substring of the name if needbe
						name = AppConst.stringOfSize(name, 75);
					}else {
						name = rem.getAlternativeName();
					}
					remList += "<br/>"+name;
					count++;
				}
			}

			count += 3;
			remList += "</p><hr/>";
		}
		// If there is still room, add the recent reminders and the rest of the week
		if (count < VIEWLINES) {
			htmlString += remList;
			// Show the next day name and reminders
			long yesterWeekMilliTemp = weekMilli;
			long yesWeekMilliTemp = weekMilli;

			// loop from today to the end of the week
			for (int i=todayNumber+1 ; count < VIEWLINES && i<=7 ; i++) {
				yesWeekMilliTemp += AppConst.ONEDAY_T;
				reminders = reminderModel.getDueRemindersBetween(yesterWeekMilliTemp, yesWeekMilliTemp);
				day = "<p><b>"+getDayString(i, startSunday)+"</b>";
				remList = "";
				yesterWeekMilliTemp = yesWeekMilliTemp + 1;
				if (!reminders.isEmpty()) {
					// Add each of this day's reminders
					for (int j=0 ; count < VIEWLINES && j<reminders.size() ; j++) {
						// Get the alternative name if there is one
						ReminderGroup rem = (ReminderGroup)reminders.get(j);
						String name;
						if (rem.getAlternativeName() == null || rem.getAlternativeName().equals("")) {
							name = rem.getReference();
							// Do substring of the name if needbe
							name = AppConst.stringOfSize(name, 75);
						}else {
							name = rem.getAlternativeName();
						}
						dayReminders.add(name);
						remList += "<br/>"+name;
						count++;
					}
				}
				count += 3;
				day += remList+"</p><hr/>";
				if (count < VIEWLINES) {
					htmlString += day;
				}
			}
		}
		htmlString += "</div></body></html>";
		// Create a gui for showing the reminder details in a tooltip
		JEditorPane editorPane = new JEditorPane();
		editorPane.setContentType("text/html");
		editorPane.setOpaque(true);
		editorPane.setText(htmlString);

		JButton button = new JButton();
		button.setPreferredSize(new Dimension(10, 10));
		button.setMaximumSize(new Dimension(10, 10));
		button.setBackground(Color.BLACK);

		// Set the location of the tooltip to be below and to the left of the
		// calling button
		LeftBelowPositioner position = new LeftBelowPositioner(10, 0);

		// Create and show the tooltip:
		final BalloonTip balloonTip = new BalloonTip(jButtonReminder, editorPane, new ModernBalloonStyle(5, 5, Color.WHITE, Color.WHITE, Color.BLACK), position, button);
		FadingUtils.fadeInBalloon(balloonTip, new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
			}
		}, 1000, 24);

		// Set the time to close the tooltip
		TimingUtils.showTimedBalloon(balloonTip, 30000);
	}

	/**
	 * Checks which reminders have a priority setting and need to be found again
	 */
	public void checkForPriorities() {
		try {
			int priority = reminderModel.getPriorityValue();
			if (priority >= 0) {
				ArrayList priorKeywords = new ArrayList();
				priorKeywords.add("All");
				for (int p=priority ; p<=AppConst.getMaxPriorityValue() ; p++) {
					priorKeywords.add(String.valueOf(p));
				}
				// Look through the Organiser's "Priority" key words and get all
				// the references in this
				ArrayList instances = matchToKeywords("Priority",-1, priorKeywords, false);
				if (instances != null) {
					instances = (ArrayList)instances.get(0);
				}
				if (instances != null && !instances.isEmpty()) {
					// Store in the reminder model
					reminderModel.setPriorityReferences(instances);
				}
			}
		} catch (Exception e) {
			JOptionPane.showMessageDialog(AppConst.getTopWindow(),"Error trying to read the priorities: "+e.getMessage(),"Check for Priorities", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Shows the reminder data from the model in a new frame.
	 */
	private void displayReminders() {
		try {
			// First dispose of the previous frame
			if (reminderShowFrame != null) {
				reminderShowFrame.dispose();
			}
			reminderShowFrame = new ReminderShowJFrame(this);
			reminderShowFrame.setLocationRelativeTo(this);
			reminderShowFrame.setVisible(true);
		} catch (Exception ex) {
			JOptionPane.showMessageDialog(AppConst.getTopWindow(),
					"Error: could not open the reminder form: "
							+ ex.getMessage(), "Display Reminders Error",
							JOptionPane.ERROR_MESSAGE);
			LoggerHandler.logMessage(logger, "Error", "displayReminders",
					ex.getMessage());
		}
	}

	/**
	 * Close the reminder frame if open
	 */
	public void closeReminderForm() {
		if (reminderShowFrame != null) {
			reminderShowFrame.dispose();
			reminderShowFrame = null;
		}
	}



	
  



  
	private void setLinkReminder()
	{
		try
		{
			String altName = null;
			int[] reminderIndices = jListReferences.getSelectedIndices();
			
			if(reminderIndices.length > 0)
			{
				String bookName = (String) jComboBoxBooks.getSelectedItem();
				OrganiserGroup currentOrganiserGroup = getOrganiserGroup();
				ArrayList categories = (ArrayList) currentOrganiserGroup.categories.clone();  
				Object reminderObject = ((DefaultListModel) jListReferences.getModel()).get(reminderIndices[0]);

				if(reminderObject instanceof String[]){ reminderObject = ((String[]) reminderObject)[0]; }

				String referencePath = (String) reminderObject;

				if(!displayLinks()) // the list shows alternative names, so look up the matching reference
				{
					ArrayList keys = new ArrayList(currentOrganiserGroup.references.keySet());

					for(int a = 0; a < keys.size(); a++)
					{
						String key = (String) keys.get(a);
						ReferenceInfo info = (ReferenceInfo) currentOrganiserGroup.references.get(key);

						if(info.altName != null && info.altName.equals(referencePath))
						{
							altName = info.altName;
							referencePath = info.referencePath;
							break;
						}
					}
				}
				else
				{
					ReferenceInfo info = (ReferenceInfo) currentOrganiserGroup.references.get(referencePath);
					
					if(info != null)
						altName = info.altName;
					}

					// save the model
					saveModel(true, false, false);

					// show reminder form
					if(reminderSetFrame != null)
						reminderSetFrame.dispose();

					reminderSetFrame = new ReminderSetJFrame(bookName, categories, altName, referencePath, reminderModel);
					reminderSetFrame.setLocationRelativeTo(this);
					reminderSetFrame.setVisible(true);
					saveReferenceToTempStore(referencePath);
			}
			else
			{
				JOptionPane.showMessageDialog(AppConst.getTopWindow(), "Please select a reference link first.", 
					"Set Reminder", JOptionPane.INFORMATION_MESSAGE);
			}
		}
		catch(Exception e){
			JOptionPane.showMessageDialog(AppConst.getTopWindow(), "Error: could not open the set reminder form: " + 
				e.getMessage(), "Load Analysis Model Error", JOptionPane.ERROR_MESSAGE);
			LoggerHandler.logMessage(logger, "Error", "setLinkReminder", e.getMessage());
	}
}
	
	public ArrayList matchToKeywords(String index, int noToReturn, ArrayList keywords, boolean stemKeywords) throws Exception
	{
		try
		{ 
			ArrayList allMatches = new ArrayList();      
			ArrayList bookGroupMatches = new ArrayList();
			ArrayList names2Check = new ArrayList();
			ArrayList referenceMatches = new ArrayList();
			ArrayList allGroupMatches = new ArrayList();
			boolean deadline = index.equals("Deadlines");
			boolean priority = index.equals("Priority");
			String bookName = (String) keywords.remove(0);

		if(bookName.equals("All"))
			names2Check = getBookNames();
		else
			names2Check.add(bookName);

		if(stemKeywords) // stem the search words
		{
			WordStemming S1 = new WordStemming(keywords);
			keywords = S1.createStemmedWordsListOnly();      
		}

		if(deadline)
		{
			for(int a = 0; a < names2Check.size(); a++)
			{
				OrganiserModel organiserModel = getOrganiserModel((String) names2Check.get(a));

				for(int b = 0; b < organiserModel.getGroups().size(); b++)
				{
					int counter = -1;
					OrganiserGroup organiserGroup = (OrganiserGroup) organiserModel.getGroups().get(b);
					ArrayList references = new ArrayList(organiserGroup.references.values());

					for(int c = 0; c < references.size(); c++)
					{
						// return group references whose deadline warning matches a search word
						ReferenceInfo referenceInfo = (ReferenceInfo) references.get(c);
						long refTime = referenceInfo.referenceTime;
						Thread.sleep(SLEEPTIME);    
						counter = 0;

						if(keywords.contains("Has Entry") && referenceInfo.referenceTime > 0) // any reference with a deadline
							counter++;
						else
						{
							for(int d = 0; counter == 0 && d < keywords.size(); d++)
							{
								String keyword = (String) keywords.get(d);

								if(AppConst.getDeadlineWarning(refTime).equals(keyword))
									counter++;
							}
						}

						if(counter > 0 && !referenceMatches.contains(referenceInfo.referencePath))
						{
							allGroupMatches.add(referenceInfo);
							referenceMatches.add(referenceInfo.referencePath);
						}
					}
				}
			}
		}
      else if(priority)
      {
			for(int a = 0; a < names2Check.size(); a++)
			{
				OrganiserModel organiserModel = getOrganiserModel((String) names2Check.get(a));

				for(int b = 0; b < organiserModel.getGroups().size(); b++)
				{
					int counter = -1;
					OrganiserGroup organiserGroup = (OrganiserGroup) organiserModel.getGroups().get(b);
					ArrayList references = new ArrayList(organiserGroup.references.values());

					for(int c = 0; c < references.size(); c++)
					{
						 // return group references whose priority equals one of the search values
						ReferenceInfo referenceInfo = (ReferenceInfo) references.get(c);
						int refPriority = referenceInfo.priority;
						Thread.sleep(SLEEPTIME);    
						counter = 0;

						if(refPriority < 0) // no priority level saved
						{}
						else
						{
							for(int d = 0; counter == 0 && d < keywords.size(); d++)
							{
								if(refPriority == Integer.parseInt((String) keywords.get(d)))
								{
									counter++;
									break;
								}
							}
						}

						if(counter > 0 && !referenceMatches.contains(referenceInfo.referencePath))
						{
							allGroupMatches.add(referenceInfo);
							referenceMatches.add(referenceInfo.referencePath);
						}
					}
				}
			}
		}
		else // match groups or references by the chosen index
		{
			for(int a = 0; a < names2Check.size(); a++)
			{
				bookName = (String) names2Check.get(a);
				OrganiserModel organiserModel = getOrganiserModel(bookName);
				ArrayList matches = new ArrayList();
				bookGroupMatches.add(matches);

				for(int b = 0; b < organiserModel.getGroups().size(); b++)
				{
					int counter = 0;
					OrganiserGroup organiserGroup = (OrganiserGroup) organiserModel.getGroups().get(b);

					if(index.equals("Category") || index.equals("Keyword"))
					{
						ArrayList array = null;

						if(index.equals("Category"))
							array = organiserGroup.categories;
						else
							array = organiserGroup.keywords;

						if(keywords.contains("Has Entry") && !array.isEmpty())
							counter++;
						else
						{
							if(stemKeywords) // stem the group words
							{
								WordStemming S1 = new WordStemming(array);
								array = S1.createStemmedWordsListOnly();      
							}
							counter = 0;

							for(int c = 0; c < keywords.size(); c++)
							{
								Thread.sleep(SLEEPTIME);
								String word = (String) keywords.get(c);

								for(int d = 0; d < array.size(); d++)
								{
									if(((String) array.get(d)).equalsIgnoreCase(word))
									{
										counter++;
										break;
									}
								}
							}
						}

						if(counter > 0)
						{
							String data[] = new String[2];
							data[0] = bookName + ";" + String.valueOf(b);
							data[1] = String.valueOf(counter);
							matches.add(data);
						}
					}
					else if(index.equals("Description"))
					{
						String description = organiserGroup.description;
						Thread.sleep(SLEEPTIME);

						if(keywords.contains("Has Entry") && description != null && !description.isEmpty())
							counter++;
						else
						{
							ArrayList wordsInDesc = StringHandler.tokenize(TextHandler.
								removeSymbols(description, true), " ", false);

							if(stemKeywords) // stem the description words
							{
								WordStemming S1 = new WordStemming(wordsInDesc);
								wordsInDesc = S1.createStemmedWordsListOnly();      
							}
							counter = 0;

							for(int c = 0; c < keywords.size(); c++)
							{
								if(wordsInDesc.contains((String) keywords.get(c)))
									counter++;
							}
						}

						if(counter > 0)
						{
							String data[] = new String[2];
							data[0] = bookName + ";" + String.valueOf(b);
							data[1] = String.valueOf(counter);
							matches.add(data);
						}
					}
					else if(index.equals("Reference Name") || index.equals("Reference Notes"))
					{
						ArrayList references = new ArrayList(organiserGroup.references.values());

						for(int c = 0; c < references.size(); c++)
						{
							ReferenceInfo referenceInfo = (ReferenceInfo) references.get(c);
							Thread.sleep(SLEEPTIME);
							String tempString = null;
         
							if(index.equals("Reference Name"))
								tempString = referenceInfo.referencePath + " " + referenceInfo.altName;
							else
								tempString = referenceInfo.referenceNote;

							if(keywords.contains("Has Entry") && tempString != null && !tempString.isEmpty())
								counter++;
							else
							{
								ArrayList wordsInRef = StringHandler.tokenize(TextHandler.removeSymbols(tempString, true), " ", false);

								if(stemKeywords) // stem the reference words
								{
									WordStemming S1 = new WordStemming(wordsInRef);
									wordsInRef = S1.createStemmedWordsListOnly();      
								}
								counter = 0;

								for(int d = 0; d < keywords.size(); d++)
								{
									String keyword = (String) keywords.get(d);
									keyword = keyword.toLowerCase();

									for(int e = 0; e < wordsInRef.size(); e++)
									{
										String word = (String) wordsInRef.get(e);
										word = word.toLowerCase();

										if(word.contains(keyword))
										{
											counter++;
											break;
										}
									}
								}
							}

							if(counter > 0)
							{
								String data[] = new String[2];
								data[0] = referenceInfo.referencePath;
								data[1] = String.valueOf(counter);
								matches.add(data);
							}
						}
					}
				}
			}

			if(noToReturn <= 0) // return all groups that match the keywords
				noToReturn = Integer.MAX_VALUE;
  
			if(keywords.contains("Has Entry"))
				noToReturn = Integer.MAX_VALUE;

			for(int a = 0; a < names2Check.size(); a++)
			{
				OrganiserModel organiserModel = getOrganiserModel((String) names2Check.get(a));
				ArrayList matches = (ArrayList) bookGroupMatches.get(a);

				if(index.equals("Category") || index.equals("Keyword") || index.equals("Description"))
				{
					// keep the noToReturn groups with the highest keyword match count
					while(matches.size() > noToReturn)
					{
						int pos = -1;
						int value = Integer.MAX_VALUE;

						for(int b = 0; b < matches.size(); b++)
						{
							String[] data = (String[]) matches.get(b);
							int i = Integer.parseInt(data[1]);
    
							if(i < value) // lowest keyword match count so far
							{
								pos = b;
								value = i;
							}
						}
						if(pos >= 0)
							matches.remove(pos);
					}

					if(!matches.isEmpty())
					{
						for(int b = 0; b < matches.size(); b++) // for each matched group
						{
							String data[] = (String[]) matches.get(b);
							String groupIndex = data[0];
							allMatches.add(groupIndex);

							// get group
							int group = Integer.parseInt(groupIndex.substring(groupIndex.indexOf(";") + 1));
							OrganiserGroup organiserGroup = (OrganiserGroup) organiserModel.getGroups().get(group);

							ArrayList refs = new ArrayList(organiserGroup.references.keySet());

							for(int c = 0; c < refs.size(); c++)
							{
								String key = (String) refs.get(c);

								if(!allGroupMatches.contains(key))
									allGroupMatches.add(key);
							}
						}
					}
				}
				else if(index.equals("Reference Name") || index.equals("Reference Notes"))
				{
					// keep the noToReturn references with the highest keyword match count
					if(!deadline && !priority)
					{
						while(matches.size() > noToReturn)
						{
							int pos = -1;
							int value = Integer.MAX_VALUE;

							for(int b = 0; b < matches.size(); b++)
							{
								String data[] = (String[]) matches.get(b);
								int i = Integer.parseInt(data[1]);

								if(i < value) // lowest keyword match count so far
								{
									pos = b;
									value = i;
								}
							}

							if(pos >= 0)
								matches.remove(pos);
						}
					}

					if(!matches.isEmpty())
					{
						for(int b = 0; b < matches.size(); b++)
						{
							String data[] = (String[]) matches.get(b);
							String key = data[0];
							allGroupMatches.add(key);
						}
					}
				}
			}
		}

			allMatches.add(allGroupMatches);

			// display first group that contains the ref or ref group
			if(allMatches.size() > 1)
			{
				try
				{
					String key = (String) allMatches.get(0);
					displayOrganiserGroup(key.substring(0, key.indexOf(";")),
						Integer.parseInt(key.substring(key.indexOf(";") + 1)));
				}
				catch(NumberFormatException e){}
			}
			return allMatches;
		}
		catch(Exception e){
			throw ExceptionHandler.handleException(logger, "Error", null, 
				"matchToKeywords", e);
		}
	}

	private void globalCategoryReferenceSearch()
	{
		boolean allBooks = !(jCheckBoxAllBooks.isSelected());
		String searchString = jTextFieldQuickSearch.getText();
		currentSearchTerm = searchString.toLowerCase();    
		boolean reference = jRadioButtonReference.isSelected();
		findGlobalGroup(allBooks, searchString, this, reference);
	}

	public void findGlobalGroup(boolean allBooks, String searchString, JFrame parent, 
		boolean reference)
	{
		resetGlobalSearch();
		currentSearchTerm = searchString.toLowerCase();    
		ArrayList compareValues = new ArrayList();
		compareValues.add((String) jComboBoxCategory.getSelectedItem());
		compareValues.add((String) jComboBoxSubCategory.getSelectedItem());
		compareValues.add((String) jComboBoxSubSubCategory.getSelectedItem());
		ArrayList bookNames = null;
		
		if(allBooks)
			bookNames = getBookNames();
		else
		{
			bookNames = new ArrayList();
			bookNames.add((String) jComboBoxBooks.getSelectedItem());
		}

		if(searchString == null || searchString.equals(""))
		{
			JOptionPane.showMessageDialog(parent, "No group reference is currently selected.", 
				"Find Group Reference", JOptionPane.INFORMATION_MESSAGE);
		}
		else
		{
			searchString = searchString.toLowerCase();

			for(int a = 0; a < bookNames.size(); a++)
			{
				String bookName = (String) bookNames.get(a);
				OrganiserModel organiserModel = getOrganiserModel(bookName);

				if(!organiserModel.getGroups().isEmpty())
				{
					for(int b = 0; b < organiserModel.getGroups().size(); b++)
					{
						OrganiserGroup organiserGroup = (OrganiserGroup) organiserModel.getGroups().get(b);

						if(groupContains(organiserGroup, searchString, reference))
						{
							if(!allGroupMatches.containsKey(bookName))
							{
								ArrayList groups = new ArrayList();
								allGroupMatches.put(bookName, groups);
								bookMatches.add(bookName);
							}
							((ArrayList) allGroupMatches.get(bookName)).add(new Integer(b));
						}
					}
				}
			}
		}

		if(!allGroupMatches.isEmpty())
		{
			int noOfGroups = 0;

			for(int a = 0; a < bookMatches.size(); a++)
			{
				String bookName = (String) bookMatches.get(a);
				noOfGroups += ((ArrayList) allGroupMatches.get(bookName)).size();
			}
			
			int userselection = JOptionPane.showConfirmDialog(parent, "There are " + String.valueOf(noOfGroups) + 
				" groups that contain the reference.\nClick the arrow buttons to display them.", 
				"Find Group Reference", JOptionPane.OK_CANCEL_OPTION, JOptionPane.INFORMATION_MESSAGE);

			if(userselection == JOptionPane.OK_OPTION)
			{
				// find position of selected group
				boolean found = false;

				for(int a = 0; !found && a < bookMatches.size(); a++)
				{
					String bookName = (String) bookMatches.get(a);
					ArrayList groups = (ArrayList) allGroupMatches.get(bookName);
					OrganiserModel organiserModel = getOrganiserModel(bookName);

					for(int b = 0; !found && b < groups.size(); b++)
					{
						found = true;
						int i = ((Integer) groups.get(b)).intValue();
						OrganiserGroup organiserGroup = (OrganiserGroup) organiserModel.getGroups().get(i);

						for(int c = 0; found && c < organiserGroup.categories.size(); c++)
							found = ((String) organiserGroup.categories.get(c)).equals(((String) compareValues.get(c)));

						if(found)
						{
							bookIndex = a;
							matchIndex = b;
						}
					}
				}

				String groupBookName = null;
				int groupIndex = -1;

				if(reference)
				{
					String newBookName = null;
					boolean updateComplete = false;

					// sort groups by relevance
					ArrayList newMatches = new ArrayList();
					HashMap newResults = new HashMap();
  
					if(bookIndex > 0 && matchIndex > 0)
					{
						// insert previously selected group info as first group
						String bookName = (String) bookMatches.get(bookIndex);
						ArrayList groups = (ArrayList) allGroupMatches.get(bookName);
						int groupNo = ((Integer) groups.get(matchIndex)).intValue();
						ArrayList array = new ArrayList();
						array.add(new Integer(groupNo));

						newBookName = WordFilterConst.codeKey(bookName);
						newMatches.add(newBookName);
						newResults.put(newBookName, array);

						groups.remove(matchIndex);
					}

					while(!updateComplete)
					{
						updateComplete = true;
						int pos = Integer.MAX_VALUE;
						int bookPos = -1;
						int groupPos = -1;
						searchString = searchString.toLowerCase();

						for(int a = 0; a < bookMatches.size(); a++)
						{
							String bookName = (String) bookMatches.get(a);
							OrganiserModel organiserModel = getOrganiserModel(bookName);
							ArrayList groups = (ArrayList) allGroupMatches.get(bookName);

							for(int b = 0; b < groups.size(); b++)
							{
								int i = ((Integer) groups.get(b)).intValue();
								OrganiserGroup organiserGroup = (OrganiserGroup) organiserModel.getGroups().get(i);
								ArrayList references = new ArrayList(organiserGroup.references.values());

								for(int c = 0; c < references.size(); c++)
								{
									ReferenceInfo referenceInfo = (ReferenceInfo) references.get(c);
									String refName = referenceInfo.altName;
        
									if(refName != null)
									{
										refName = refName.toLowerCase();

										if(refName.contains(searchString))
										{
											int value = SemanticText.equalsMatch(searchString, refName);
        
											if(value < pos)
											{
												pos = value;
												bookPos = a;
												groupPos = b;
											}
										}
									}

									refName = referenceInfo.referencePath;

									if(refName != null)
									{
										refName = refName.toLowerCase();
       
										if(refName.contains(searchString))
										{
											int value = SemanticText.equalsMatch(searchString, refName);
       
											if(value < pos)
											{
												pos = value;
												bookPos = a;
												groupPos = b;
											}
										}
									}
								}
							}
						}
    
						if(bookPos >= 0 && groupPos >= 0)
						{
							String bookName = (String) bookMatches.get(bookPos);
							ArrayList groups = (ArrayList) allGroupMatches.get(bookName);
							int i = ((Integer) groups.get(groupPos)).intValue();
							ArrayList array = null;

							if(newBookName == null || !bookName.equals(WordFilterConst.decodeKey(newBookName)))
							{
								newBookName = WordFilterConst.codeKey(bookName);
								newMatches.add(newBookName); 
								array = new ArrayList();   
								newResults.put(newBookName, array);
							}
							else
								array = (ArrayList) newResults.get(newBookName);
   
							array.add(new Integer(i));
							updateComplete = false;
							groups.remove(groupPos);
						}
					}

					bookMatches = newMatches;
					allGroupMatches = newResults;
					groupBookName = (String) bookMatches.get(0);
					groupIndex = ((Integer) (((ArrayList) allGroupMatches.get(groupBookName))).get(0)).intValue();
					bookIndex = 0;
					matchIndex = 0;
				}
				else
				{
					groupBookName = (String) bookMatches.get(bookIndex);
					groupIndex = ((Integer) (((ArrayList) allGroupMatches.get(groupBookName))).get(matchIndex)).intValue();
				}

				displayOrganiserGroup(WordFilterConst.decodeKey(groupBookName), groupIndex);
					noteCurrentGroup();
			}
		}
		else
		{
			JOptionPane.showMessageDialog(parent, "There are no groups that contain the reference.",
				"Find Group Reference", JOptionPane.INFORMATION_MESSAGE);
		}
	}

	private void resetGlobalSearch()
	{
		matchIndex = 0;
		bookIndex = 0;
		bookMatches = new ArrayList();
		allGroupMatches = new HashMap();
	}

	private boolean groupContains(OrganiserGroup organiserGroup, String searchString, boolean reference)
	{
		if(reference)
		{
			ArrayList references = new ArrayList(organiserGroup.references.keySet());

			for(int a = 0; a < references.size(); a++)
			{
				String key = (String) references.get(a);
				ReferenceInfo info = (ReferenceInfo) organiserGroup.references.get(key);

				if(info.referencePath.toLowerCase().contains(searchString) ||
					(info.altName != null && info.altName.toLowerCase().contains(searchString)))
					return true;
				}
			} 
			else
			{
				ArrayList categories = new ArrayList(organiserGroup.categories);
				
				for(int a = 0; a < categories.size(); a++)
				{
					String category = (String) categories.get(a);
	
					if(category.toLowerCase().contains(searchString))
						return true;
				}
			}

		return false;
	}

	private void addKeyword()
	{
		ArrayList list = new ArrayList();
		String name = JOptionPane.showInputDialog(this, "Please enter the keyword:", "Add Keyword", JOptionPane.PLAIN_MESSAGE);
		
		if(name != null && !name.trim().equals(""))
		{
			name = name.trim();
			list.add(name);
			addKeywords(list);
		}
	}
	
	public void addKeywords(ArrayList list)
	{
		DefaultListModel model = (javax.swing.DefaultListModel) jListKeywords.getModel();

		for(int a = 0; a < list.size(); a++)
		{
			String keyword = (String) list.get(a);
			
			if(!model.contains(keyword))
				model.addElement(keyword);
			}
	}




    /** Index of the current book containing a filter result. */

    /** Index of the current group match within the current book. */

    /** The list of keys for all books found containing filtered text. */

    /**
     * The map of groups from each book with matches to the filtering process.
     */

    /** View next and previous references. */

    /**
     * List of all the views or matches viewed, used to jump to next and
     * previous group and browse through more groups.
     */

    /** The model to manage reminders. */

    /** Reference to the main GUI interface. */












    /**
     * Remove the currently selected keywords from the active category.
     */
    private void removeKeywords() {
        Object[] sel = this.jListKeywords.getSelectedValues();
        if (sel != null && sel.length > 0) {
            for (int i = 0; i < sel.length; i++) {
                String item = (String) sel[i];
                ((DefaultListModel) this.jListKeywords.getModel())
                                .removeElement(item);
            }
        }
    }

    /**
     * Add the clipboard contents to the list of other links.
     */
    private void pasteLink() {
        try {
            String clip = getClipboardText();
            DefaultListModel model = (DefaultListModel) this.jListOtherLinks
                            .getModel();
            if (clip != null && !clip.trim().equals("")) {
                if (!model.contains(clip)) {
                    model.addElement(clip);
                }
            } else {
                JOptionPane.showMessageDialog(AppConst.getTopWindow(),
                                "The clipboard contents is empty.",
                                "Link Address", JOptionPane.INFORMATION_MESSAGE);
            }
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(AppConst.getTopWindow(),
                            "Error adding the link address: " + ex.getMessage(),
                            "Add Link Error", JOptionPane.ERROR_MESSAGE);
            ExceptionHandler.handleException(logger, "Error", null,
                            "pasteLink", ex);
        }
    }

    /**
     * Remove the selected link from the list of other links.
     */
    private void removeLink() {
        String item = (String) this.jListOtherLinks.getSelectedValue();
        if (item != null && !item.equals("")) {
            DefaultListModel links = (DefaultListModel) this.jListOtherLinks
                            .getModel();
            links.removeElement(item);
        }
    }

    /**
     * Open the currently selected reference.
     */
    private void openOtherLink() {
        try {
            boolean open = true;
            String item = (String) this.jListOtherLinks.getSelectedValue();
            if (item != null) {
                open = ReferenceInfo.openFileReference(item);
            }
            if (!open) {
                JOptionPane.showMessageDialog(AppConst.getTopWindow(),
                                "Could not open the link.",
                                "Open Link Error",
                                JOptionPane.INFORMATION_MESSAGE);
            }
        } catch (Exception ex) {
            JOptionPane
                            .showMessageDialog(AppConst.getTopWindow(),
                                            "Error: could not open the link: "
                                                            + ex.getMessage(),
                                            "Open Link Error",
                                            JOptionPane.ERROR_MESSAGE);
            LoggerHandler.logMessage(logger, "Error", "openOtherLinks",
                            ex.getMessage());
        }
    }

    /**
     * Open all references in the list of other links.
     */
    private void openOtherLinks() {
        try {
            boolean runFilter = false;
            ArrayList searchTerms = new ArrayList();
            Object[] buttons = { "All Links", "Keywords", "Search Term",
                            "Cancel" };
            int index = JOptionPane.showOptionDialog(this,
                            "Please select if you want to filter the text first",
                            "Filter Text", JOptionPane.DEFAULT_OPTION,
                            JOptionPane.QUESTION_MESSAGE, null, buttons,
                            buttons[0]);
            if (index != 3) {
                if (index == 1) {
                    runFilter = true;
                    searchTerms = getAllKeywords(getBookName());
                } else if (index == 2) {
                    runFilter = true;
                    String keyword = JOptionPane
                                    .showInputDialog("Please enter the search term:",
                                                    "");
                    if (keyword != null && !keyword.equals("")) {
                        searchTerms.add(keyword);
                    } else {
                        index = 3;
                    }
                }
                if (index != 3) {
                    DefaultListModel model = (DefaultListModel) this.jListOtherLinks
                                    .getModel();
                    for (int i = 0; i < model.size(); i++) {
                        String item = (String) model.get(i);
                        if (runFilter) {
                            readLink(item, searchTerms);
                        } else {
                            ReferenceInfo.openFileReference(item);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(AppConst.getTopWindow(),
                            "Error opening the link references: "
                                            + ex.getMessage(),
                            "Open Links Error", JOptionPane.ERROR_MESSAGE);
            ExceptionHandler.handleException(logger, "Error", null,
                            "openOtherLinks", ex);
        }
    }

    /**
     * Read all references in the list of other links for the search terms
     * before opening it.
     * 
     * @param filePath
     *            the file path
     * @param searchTerms
     *            the array list of keywords to search
     */
    public void readLink(final String filePath, final ArrayList<String> searchTerms) {
        Thread readThread = new Thread(new Runnable() {
            public void run() {
                try {
                    if (filePath == null || filePath.equals("")) {
                        // nothing

                    } else {
                        SearchText st = new SearchText();

                        // read the main text file into the text reader
                        BufferedReader reader = WordFilterFactory.getInstance()
                                        .getFileHandler().readFile(filePath);
                        if (reader != null) {
                            boolean found = false;
                            for (int i = 0; !found && i < searchTerms.size(); i++) {
                                String keyword = (String) searchTerms.get(i);
                                found = st.docContains(reader, keyword);
                            }

                            if (found) {
                                ReferenceInfo.openFileReference(filePath);
                            }
                        }
                    }

                } catch (Exception ex) {
                    // just end the thread
                }
            }
        });

        readThread.start();
        readThread = null;
    }


    /**
     * Get the current text in the main text tab and add it to the group or note
     * description
     */
    private void textToDescription() {
        String text = this.mainGui.processedTextAsString();
        if (text == null || text.equals("")) {
            JOptionPane.showMessageDialog(AppConst.getTopWindow(),
                            "There is currently no text in the main GUI text tab to add.",
                            "Change Description", JOptionPane.INFORMATION_MESSAGE);
        } else {
            int index = JOptionPane.showOptionDialog(this,
                            "Update the 'group' or 'note' description by adding this text?",
                            "Change Description", JOptionPane.YES_NO_CANCEL_OPTION,
                            JOptionPane.QUESTION_MESSAGE, null, new String[] {
                                            "Group", "Note", "Cancel" },
                            null);
            if (index == 0) {
                String updated = this.jTextPaneDescription.getText().trim();
                if (!updated.isEmpty()) {
                    updated += "\n\n";
                }
                updated += text;
                this.jTextPaneDescription.setText(updated);
                JOptionPane.showMessageDialog(AppConst.getTopWindow(),
                                "You need to save this to make the change permanent.",
                                "Change Description", JOptionPane.INFORMATION_MESSAGE);
            } else if (index == 1) {
                String updated = this.jTextPaneReferenceNote.getText().trim();
                if (!updated.isEmpty()) {
                    updated += "\n\n";
                }
                updated += text;
                this.jTextPaneReferenceNote.setText(updated);
                JOptionPane.showMessageDialog(AppConst.getTopWindow(),
                                "You need to save this to make the change permanent.",
                                "Change Description", JOptionPane.INFORMATION_MESSAGE);
            }
        }
    }

    /**
     * Add the book's group or selected references to the current group.
     * 
     * @param list
     *            a list of book group references or an ArrayList of String[]
     *            references
     */
    public void addReferences(ArrayList list) {
        DefaultListModel model = (DefaultListModel) this.jListReferences
                        .getModel();
        for (int i = 0; i < list.size(); i++) {
            Object test = list.get(i);
            if (test instanceof String[]) {
                test = ((String[]) test)[0];
            }
            if (!referencesListContains((String) test, true)) {
                model.addElement(list.get(i));
            }
        }
    }

    /**
     * Add a new file or web reference.
     */
    private void addFileReference() {
        if (this.jListReferences.getModel().getSize() == 0) {
            displayOrganiserGroup(false);
        }

        String select = (String) this.jComboBoxReferenceToAdd.getSelectedItem();
        if (select == null || select.equals("")) {
            JOptionPane
                            .showMessageDialog(AppConst.getTopWindow(),
                                            "There is currently no file reference to add.",
                                            "Add File Reference",
                                            JOptionPane.INFORMATION_MESSAGE);
        } else {
            DefaultListModel model = (DefaultListModel) this.jListReferences
                            .getModel();
            if (referencesListContains(select, false)) {
                JOptionPane.showMessageDialog(AppConst.getTopWindow(),
                                "This reference has already been added.",
                                "Add File Reference",
                                JOptionPane.INFORMATION_MESSAGE);
            } else {
                if (JOptionPane.showConfirmDialog(this,
                                "Add the following reference\n"
                                                + AppConst.stringOfSize(select, 155)
                                                + "\nto the current group?",
                                "Add File Reference",
                                JOptionPane.YES_NO_OPTION,
                                JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
                    String[] item = new String[] { select, select };
                    model.addElement(item);
                    if (!AppConst.containsItem(
                                    this.jComboBoxReferenceToAdd, select)) {
                        this.jComboBoxReferenceToAdd.addItem(select);
                    }
                    this.jComboBoxReferenceToAdd.removeItem(select);
                    saveReferenceToTempStore(select);
                    JOptionPane.showMessageDialog(AppConst.getTopWindow(),
                                    "Reference added. You need to 'Save' to make this permanent.",
                                    "Copy File Reference",
                                    JOptionPane.INFORMATION_MESSAGE);
                }
            }
        }
    }

    /**
     * Copy the currently selected file or web reference.
     */
    private void copyFileReference() {
        if (this.jListReferences.getModel().getSize() == 0) {
            displayOrganiserGroup(false);
        }

        String select = (String) this.jComboBoxReferenceToAdd.getSelectedItem();
        if (select == null || select.equals("")) {
            JOptionPane.showMessageDialog(AppConst.getTopWindow(),
                            "There is currently no file reference to copy.",
                            "Copy File Reference",
                            JOptionPane.INFORMATION_MESSAGE);
        } else {
            DefaultListModel model = (DefaultListModel) this.jListReferences
                            .getModel();
            if (referencesListContains(select, false)) {
                JOptionPane.showMessageDialog(AppConst.getTopWindow(),
                                "This reference has already been added.",
                                "Add File Reference",
                                JOptionPane.INFORMATION_MESSAGE);
            } else {
                if (JOptionPane.showConfirmDialog(this,
                                "Copy the following reference\n" + select
                                                + "\nto the current group?",
                                "Copy File Reference",
                                JOptionPane.YES_NO_OPTION,
                                JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
                    String[] item = new String[] { select, select };
                    model.addElement(item);
                    if (((DefaultComboBoxModel) this.jComboBoxReferenceToAdd
                                    .getModel()).getIndexOf(select) < 0) {
                        this.jComboBoxReferenceToAdd.addItem(select);
                    }

                    saveReferenceToTempStore(select);
                    JOptionPane.showMessageDialog(AppConst.getTopWindow(),
                                    "Reference copied. You need to 'Save' to make this permanent.",
                                    "Copy File Reference",
                                    JOptionPane.INFORMATION_MESSAGE);
                }
            }
        }
    }

    /**
     * Copy all selected file or web references.
     */
    private void copyFileReferences() {
        int[] is = this.jListReferences.getSelectedIndices();
        if (is == null || is.length <= 0) {
            JOptionPane.showMessageDialog(AppConst.getTopWindow(),
                            "There is currently no selected references to copy.",
                            "Copy File References",
                            JOptionPane.INFORMATION_MESSAGE);
        } else {
            if (JOptionPane.showConfirmDialog(this,
                            "Copy selected references to the stored list?",
                            "Copy File References", JOptionPane.YES_NO_OPTION,
                            JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
                DefaultListModel model = (DefaultListModel) this.jListReferences
                                .getModel();
                String select = null;
                ArrayList keep = new ArrayList();
                for (int i = 0; i < is.length; i++) {
                    String[] value = (String[]) model.get(is[i]);
                    keep.add(value);
                }
                for (int i = 0; i < keep.size(); i++) {
                    String[] item = (String[]) keep.get(i);
                    String name = (String) item[1];

                    if (!AppConst.containsItem(
                                    this.jComboBoxReferenceToAdd, name)) {
                        this.jComboBoxReferenceToAdd.addItem(name);
                        if (i == 0) {
                            select = name;
                        }
                    }
                }

                if (select != null) {
                    this.jComboBoxReferenceToAdd.setSelectedItem(select);
                }
            }
        }
    }

    /**
     * Remove the selected file or web references.
     */
    private void removeFileReferences() {
        try {
            OrganiserGroup group = getOrganiserGroup();

            int[] is = this.jListReferences.getSelectedIndices();
            if (is == null || is.length <= 0) {
                JOptionPane.showMessageDialog(AppConst.getTopWindow(),
                                "There is currently no selected references to remove.",
                                "Remove File References",
                                JOptionPane.INFORMATION_MESSAGE);
            } else {
                if (JOptionPane.showConfirmDialog(this,
                                "Move selected references to the stored list?",
                                "Remove File References",
                                JOptionPane.YES_NO_OPTION,
                                JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
                    DefaultListModel model = (DefaultListModel) this.jListReferences
                                    .getModel();
                    String select = null;
                    ArrayList keep = new ArrayList();
                    for (int i = 0; i < is.length; i++) {
                        String[] value = (String[]) model.get(is[i]);
                        keep.add(value);
                    }
                    for (int i = 0; i < keep.size(); i++) {
                        String[] item = (String[]) keep.get(i);
                        String name = (String) item[1];

                        // remove from the references list
                        referencesListRemove(name, false);

                        group.references.remove(name);
                        if (!AppConst
                                        .containsItem(
                                                        this.jComboBoxReferenceToAdd,
                                                        name)) {
                            this.jComboBoxReferenceToAdd.addItem(name);
                            if (i == 0) {
                                select = name;
                            }
                        }
                        ArrayList keys = new ArrayList();
                        keys.add((String) this.jComboBoxBooks.getSelectedItem());
                        keys.add((String) this.jComboBoxCategory
                                        .getSelectedItem());
                        keys.add((String) this.jComboBoxSubCategory
                                        .getSelectedItem());
                        keys.add((String) this.jComboBoxSubSubCategory
                                        .getSelectedItem());
                        keys.add(name);
                        this.reminderModel.removeGroup(keys);
                    }
                    if (select != null) {
                        this.jComboBoxReferenceToAdd.setSelectedItem(select);
                    }

                    saveModel(true, false, true);
                    this.reminderModel.saveModel();
                }
            }
        } catch (Exception err) {
            JOptionPane.showMessageDialog(AppConst.getTopWindow(),
                            "Error saving new organiser files: "
                                            + err.getMessage(),
                            "Remove File References",
                            JOptionPane.ERROR_MESSAGE);
            ExceptionHandler.handleException(logger, "Error", null,
                            "removeFileReferences", err);
        } finally {
            this.isInitialised = true;
        }
    }

    /**
     * Check whether the references file list already contains the reference.
     * 
     * @param name
     *            the reference to search for
     * @param isGroupSearch
     *            <b>true</b> to search just the groups and <b>false</b> to
     *            search all the group references
     * @return <b>true</b> if the list contains the reference and <b>false</b>
     *         if not
     */
    public boolean referencesListContains(String name, boolean isGroupSearch) {
        DefaultListModel model = (DefaultListModel) this.jListReferences
                        .getModel();
        boolean found = false;
        for (int i = 0; !found && i < model.size(); i++) {
            Object test = model.get(i);
            if (test instanceof String[]) {
                if (isGroupSearch) {
                    test = ((String[]) test)[0];
                } else {
                    test = ((String[]) test)[1];
                }
            }
            found = name.equals((String) test);
        }

        return found;
    }

    /**
     * Remove the reference if contained in the file references list.
     * 
     * @param name
     *            the reference to remove
     * @param isGroupSearch
     *            <b>true</b> to remove just the groups and <b>false</b> to
     *            remove all the group references
     * @return <b>true</b> if the list removed the reference and <b>false</b>
     *         if not
     */
    public boolean referencesListRemove(String name, boolean isGroupSearch) {
        DefaultListModel model = (DefaultListModel) this.jListReferences
                        .getModel();
        boolean found = false;
        for (int i = 0; !found && i < model.size(); i++) {
            Object test = model.get(i);
            if (test instanceof String[]) {
                if (isGroupSearch) {
                    test = ((String[]) test)[0];
                } else {
                    test = ((String[]) test)[1];
                }
            }
            if (name.equals((String) test)) {
                model.remove(i);
                found = true;
            }
        }

        return found;
    }

    /**
     * Add a new temporary store file reference to the temp store combo box.
     * 
     * @param addPath
     *            the add file reference path to add to the temp file store
     */
    public void addStoredFileReference(String addPath) {
        if (addPath != null && !addPath.equals("")) {
            if (!AppConst.containsItem(this.jComboBoxReferenceToAdd, addPath)) {
                this.jComboBoxReferenceToAdd.addItem(addPath);
            }
            this.jComboBoxReferenceToAdd.setSelectedItem(addPath);
        }
    }

    /**
     * Add an empty temporary store file reference to the top of the temp store
     * combo box.
     */
    public void addEmptyStoreEntry() {
        String addPath = (String) jComboBoxReferenceToAdd.getSelectedItem();
        if (addPath != null) {
            // don't add an empty entry
            if (!addPath.isEmpty()) {
                if (!AppConst.containsItem(this.jComboBoxReferenceToAdd, addPath)) {
                    this.jComboBoxReferenceToAdd.addItem(addPath);
                }
                // add new entry if first entry not null (empty)
                String old = (String) this.jComboBoxReferenceToAdd.getItemAt(0);
                if (old != null && !old.isEmpty()) {
                    ((DefaultComboBoxModel) this.jComboBoxReferenceToAdd
                                    .getModel()).insertElementAt(null, 0);
                }
            }
        }
        if (this.jComboBoxReferenceToAdd.getItemCount() > 0) {
            this.jComboBoxReferenceToAdd.setSelectedIndex(0);
        }
    }

    /**
     * Clear the reference store combo box of entries.
     */
    public void clearStoreEntries() {
        if (JOptionPane.showConfirmDialog(this, "Clear the store list?",
                        "Remove Store References",
                        JOptionPane.YES_NO_OPTION,
                        JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
            this.jComboBoxReferenceToAdd.removeAllItems();
        }
    }

    /**
     * Add a group to the browse container by saving the current group reference
     * and last selected reference, so that on selection it opens the group and
     * highlights the reference.
     */
    private void noteCurrentGroup() {
        ArrayList keep = new ArrayList();
        keep.add((String) this.jComboBoxBooks.getSelectedItem());
        keep.add((String) this.jComboBoxCategory.getSelectedItem());
        keep.add((String) this.jComboBoxSubCategory.getSelectedItem());
        keep.add((String) this.jComboBoxSubSubCategory.getSelectedItem());

        boolean overwrite = false;
        for (int i = 0; !overwrite && i < this.prevNextViewed.size(); i++) {
            ArrayList view = (ArrayList) this.prevNextViewed.get(i);
            overwrite = ((String) view.get(0)).equals((String) keep.get(0));
            if (overwrite) {
                overwrite = ((String) view.get(1)).equals((String) keep.get(1));
            }
            if (overwrite) {
                overwrite = ((String) view.get(2)).equals((String) keep.get(2));
            }
            if (overwrite) {
                overwrite = ((String) view.get(3)).equals((String) keep.get(3));
            }
        }

        if (!overwrite) {
            if (this.jListReferences.getSelectedValues().length > 0) {
                keep.add(((String[]) this.jListReferences.getSelectedValue())[0]);
            }

            this.prevNextViewed.add(keep);
            if (this.prevNextViewed.size() > 0) {
                this.prevNextIndex = this.prevNextViewed.size() - 1;
            }
            if (this.prevNextViewed.size() > MAXPREVNEXT) {
                this.prevNextViewed.remove(0);
                this.prevNextIndex--;
                if (this.prevNextIndex < 0) {
                    this.prevNextIndex = 0;
                }
            }
            updateBrowseNavigate();
        }
    }

    /**
     * View the next group of references in the browse list.
     */
    private void viewNextGroup() {
        resetGlobalSearch();
        if (this.prevNextViewed.size() > 0) {
            this.prevNextIndex++;
            if (this.prevNextIndex >= this.prevNextViewed.size()) {
                this.prevNextIndex = this.prevNextViewed.size() - 1;
            }
            ArrayList keep = (ArrayList) this.prevNextViewed
                            .get(this.prevNextIndex);
            displayBookGroupReference(keep);
        }
    }

    /**
     * View the previous group of references in the browse list.
     */
    private void viewPreviousGroup() {
        resetGlobalSearch();

        // add current viewed instance to the browse navigate list
        noteCurrentGroup();

        if (this.prevNextViewed.size() > 0) {
            this.prevNextIndex--;
            if (this.prevNextIndex < 0) {
                this.prevNextIndex = 0;
            }
            ArrayList keep = (ArrayList) this.prevNextViewed
                            .get(this.prevNextIndex);
            displayBookGroupReference(keep);
        }
    }

    /**
     * View the selected group of references from the browse list.
     */
    private void viewSelectedGroup() {
        resetGlobalSearch();
        int index = this.jListBrowseNavigate.getSelectedIndex();
        if (index >= 0) {
            if (index >= this.prevNextViewed.size()) {
                this.prevNextIndex = 0;
            } else {
                this.prevNextIndex = index;
            }
            ArrayList keep = (ArrayList) this.prevNextViewed
                            .get(this.prevNextIndex);
            displayBookGroupReference(keep);
        }
    }

    /**
     * Remove the selected browse references.
     */
    private void removeBrowseNavigate() {
        try {
            int index = this.jListBrowseNavigate.getSelectedIndex();
            if (index >= 0) {
                this.prevNextViewed.remove(index);
                updateBrowseNavigate();
            } else {
                JOptionPane.showMessageDialog(AppConst.getTopWindow(),
                                "Please select a navigate item first.",
                                "Navigate List",
                                JOptionPane.INFORMATION_MESSAGE);
            }
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(AppConst.getTopWindow(),
                            "Error: could not update the navigate list: "
                                            + ex.getMessage(),
                            "Update Browse Navigate List",
                            JOptionPane.ERROR_MESSAGE);
            LoggerHandler.logMessage(logger, "Error", "updateBrowseNavigate",
                            ex.getMessage());
        }
    }

    /**
     * Update the browse navigate references.
     */
    private void updateBrowseNavigate() {
        try {
            DefaultListModel model = (DefaultListModel) jListBrowseNavigate
                            .getModel();
            model.clear();
            for (int i = 0; i < this.prevNextViewed.size(); i++) {
                ArrayList keep = (ArrayList) this.prevNextViewed.get(i);
                String view = "";
                for (int j = 0; j < keep.size(); j++) {
                    if (j < keep.size() - 1) {
                        view += AppConst.stringOfSize((String) keep.get(j), 52)
                                        + "\n";
                    } else {
                        view += AppConst.stringOfSize((String) keep.get(j), 52);
                    }
                }
                view += "\n";// for some padding
                ListText text = new ListText(view);
                text.setMargin(new Insets(4, 4, 0, 0));
                model.addElement(text);
            }
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(AppConst.getTopWindow(),
                            "Error: could not update the navigate list: "
                                            + ex.getMessage(),
                            "Update Browse Navigate List",
                            JOptionPane.ERROR_MESSAGE);
            LoggerHandler.logMessage(logger, "Error", "updateBrowseNavigate",
                            ex.getMessage());
        }
    }

    /**
     * View the next match result and open the group reference.
     * 
     * @param self
     *            the top GUI window
     */
    public void viewNextMatch(JFrame self) {
        if (this.bookIndex >= 0 && this.bookIndex < this.bookMatches.size()) {
            this.matchIndex++;
            String book = (String) this.bookMatches.get(this.bookIndex);
            ArrayList groups = (ArrayList) this.allGroupMatches.get(book);
            if (this.matchIndex < groups.size()) {
                displayOrganiserGroup(null,
                                ((Integer) groups.get(this.matchIndex)).intValue());

            } else {
                // start next book index
                this.bookIndex++;
                // check for another book
                if (this.bookIndex < this.bookMatches.size()) {
                    this.matchIndex = 0;
                    book = (String) this.bookMatches.get(this.bookIndex);
                    groups = (ArrayList) this.allGroupMatches.get(book);
                    displayOrganiserBook(WordFilterConst.decodeKey(book));
                    displayOrganiserGroup(null,
                                    ((Integer) groups.get(this.matchIndex)).intValue());

                } else {
                    // leave as is and notify no more groups to view
                    this.bookIndex--;
                    this.matchIndex--;
                    JOptionPane.showMessageDialog(self,
                                    "There are no more groups to view.",
                                    "View Next Match",
                                    JOptionPane.INFORMATION_MESSAGE);
                }
            }
        }
    }




    // The current search term to match the records - used to highlight the matching record

    // A list of Books that contain references that match the search term
    // Map with all the records in each Book that match the search term




    // A map of Organisation Books



    public void viewPreviousMatch(javax.swing.JFrame mainGui) {
        // If there are no matches then return
        if (bookIndex < 0 || bookIndex >= bookMatches.size()) {
            return;
        }
        matchIndex--;
        String bookName = (String) bookMatches.get(bookIndex);
        ArrayList recordIndices = (ArrayList) allGroupMatches.get(bookName);
        // Is there a previous match
        if (matchIndex >= 0) {
            // Yes, display the record
            displayOrganiserGroup(null, ((Integer) recordIndices.get(matchIndex)).intValue());
        } else {
            bookIndex--;
            // Are there previous books
            if (bookIndex >= 0) {
                // Yes, display the book and record
                String earlierBookName = (String) bookMatches.get(bookIndex);
                recordIndices = (ArrayList) allGroupMatches.get(earlierBookName);
                matchIndex = recordIndices.size() - 1;
                displayOrganiserBook(WordFilterConst.decodeKey(earlierBookName));
                displayOrganiserGroup(null, ((Integer) recordIndices.get(matchIndex)).intValue());
            } else {
                // Restore the indices so that they remain in range
                bookIndex = bookIndex + 1;
                matchIndex = matchIndex + 1;
                // Alert the user that there are no more matches
                JOptionPane.showMessageDialog(mainGui, "There are no more groups to view.", "View Next Match", JOptionPane.INFORMATION_MESSAGE);
            }
        }
    }

    /**
     * Select the given nodes with the users settings, on the tree
     *
     * @param forcedSelection
     */
    private void setTreeViewFromCategories(boolean forcedSelection) {
        try {
            if (!isInitialised) {
                return;
            }
            isInitialised = false;

            // Add all the categories that are set to the tree nodes
            DefaultMutableTreeNode node;
            Object[] nodeValues = new Object[]{rootTreeNode, null, null, null, null};
            node = rootTreeNode;

            // The book to display
            String category = (String) jComboBoxBooks.getSelectedItem();
            ArrayList catRefList = new ArrayList();
            catRefList.add("Browse Book Categories");
            catRefList.add(category);

            boolean forceSelection = false;

            // Set a selection path to this category
            if (category != null) {
                forceSelection = true;
            }
            if (forceSelection && !forcedSelection) {
                forceSelection = !category.equals("Any");
            }
            if (forceSelection) {
                DefaultMutableTreeNode checkNode = node;
                DefaultMutableTreeNode childNode = null;
                for (int i = 0; i < checkNode.getChildCount(); i++) {
                    childNode = (DefaultMutableTreeNode) checkNode.getChildAt(i);
                    node = childNode;
                    if (category.equals((String) childNode.getUserObject())) {
                        nodeValues[1] = childNode;
                        break;
                    }
                }
                category = (String) jComboBoxCategory.getSelectedItem();
            }

            // Set a selection path to this subcategory
            forceSelection = false;
            if (category != null) {
                forceSelection = true;
            }
            if (forceSelection && !forcedSelection) {
                forceSelection = !category.equals("Any");
            }
            if (forceSelection) {
                DefaultMutableTreeNode checkNode = node;
                DefaultMutableTreeNode childNode = null;
                for (int i = 0; i < checkNode.getChildCount(); i++) {
                    childNode = (DefaultMutableTreeNode) checkNode.getChildAt(i);
                    node = childNode;
                    if (category.equals((String) childNode.getUserObject())) {
                        nodeValues[2] = childNode;
                        break;
                    }
                }
                category = (String) jComboBoxSubCategory.getSelectedItem();
            }

            // Set a selection path to this sub-subcategory
            forceSelection = false;
            if (category != null) {
                forceSelection = true;
            }
            if (forceSelection && !forcedSelection) {
                forceSelection = !category.equals("Any");
            }
            if (forceSelection) {
                DefaultMutableTreeNode checkNode = node;
                DefaultMutableTreeNode childNode = null;
                for (int i = 0; i < checkNode.getChildCount(); i++) {
                    childNode = (DefaultMutableTreeNode) checkNode.getChildAt(i);
                    node = childNode;
                    if (category.equals((String) childNode.getUserObject())) {
                        nodeValues[3] = childNode;
                        break;
                    }
                }
                category = (String) jComboBoxSubSubCategory.getSelectedItem();
            }

            // Set a selection path to this sub-sub-subcategory
            forceSelection = false;
            if (category != null) {
                forceSelection = true;
            }
            if (forceSelection && !forcedSelection) {
                forceSelection = !category.equals("Any");
            }
            if (forceSelection) {
                DefaultMutableTreeNode checkNode = node;
                DefaultMutableTreeNode childNode = null;
                // Set the default selection to the node
                for (int i = 0; i < checkNode.getChildCount(); i++) {
                    childNode = (DefaultMutableTreeNode) checkNode.getChildAt(i);
                    if (category.equals((String) childNode.getUserObject())) {
                        nodeValues[4] = childNode;
                        break;
                    }
                }
                ArrayList selectTreePath = new ArrayList();
                for (int i = 0; i < nodeValues.length; i++) {
                    if (nodeValues[i] == null) {
                        break;
                    }
                    selectTreePath.add(nodeValues[i]);
                }
                setTreeViewPath(selectTreePath.toArray());
            }
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(AppConst.getTopWindow(), "Error: could not display the tree view: " + ex.getMessage(), "Display tree View", JOptionPane.ERROR_MESSAGE);
            LoggerHandler.logMessage(logger, "Error", "setTreeViewFromCategories", ex.getMessage());
        } finally {
            isInitialised = true;
        }
    }

    private void setTreeViewPath(Object[] nodeList) throws Exception {
        TreePath selectTreePath = new TreePath(nodeList);
        jTreeBookCategories.setSelectionPath(selectTreePath);
        repaintTree();
    }

    public void displayBrowseBookCategories(ArrayList catRefs) {
        try {
            if (isInitialised) {
                if (catRefs.size() > 0) {
                    jComboBoxCategory.setSelectedItem((String) catRefs.get(0));
                } else {
                    jComboBoxCategory.setSelectedItem("Any");
                }
                if (catRefs.size() > 1) {
                    jComboBoxSubCategory.setSelectedItem((String) catRefs.get(1));
                } else {
                    jComboBoxSubCategory.setSelectedItem("Any");
                }
                if (catRefs.size() > 2) {
                    jComboBoxSubSubCategory.setSelectedItem((String) catRefs.get(2));
                } else {
                    jComboBoxSubSubCategory.setSelectedItem("Any");
                }
            }
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(AppConst.getTopWindow(), "Error: could not display the group values: " + ex.getMessage(), "Display Group Values", JOptionPane.ERROR_MESSAGE);
            LoggerHandler.logMessage(logger, "Error", "displayBookGroupReference", ex.getMessage());
        }
    }

    private ReferenceInfo getBookGroupReference(ArrayList catRefs) {
        ReferenceInfo ref = null;
        try {
            String bookName = (String) catRefs.get(0);
            String refName = (String) catRefs.get(4);
            ArrayList cats = new ArrayList();
            cats.add(catRefs.get(1));
            cats.add(catRefs.get(2));
            cats.add(catRefs.get(3));
            OrganiserGroup group = (OrganiserGroup) getOrganiserModel(bookName).getGroup(cats);
            ref = group.getRefInfo(refName, false);
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(AppConst.getTopWindow(), "Error: could not get the reference: " + ex.getMessage(), "Get Reference Error", JOptionPane.ERROR_MESSAGE);
            LoggerHandler.logMessage(logger, "Error", "getBookGroupReference", ex.getMessage());
        }
        return ref;
    }

    private ArrayList getBookCatRefList() {
        ArrayList catRefs = new ArrayList();
        catRefs.add(jComboBoxBooks.getSelectedItem());
        catRefs.add(jComboBoxCategory.getSelectedItem());
        catRefs.add(jComboBoxSubCategory.getSelectedItem());
        catRefs.add(jComboBoxSubSubCategory.getSelectedItem());
        String[] refInfo = (String[]) jListReferences.getSelectedValue();
        catRefs.add(refInfo[0]);
        return catRefs;
    }

    /**
     * Display the given book, group and reference
     *
     * @param catRefs
     */
    public void displayBookGroupReference(ArrayList catRefs) {
        try {
            isInitialised = false;

            boolean refFound = false;
            String refName = null;

            // Get the book name
            ArrayList cats = (ArrayList) catRefs.clone();
            String bookName = (String) cats.remove(0);
            isInitialised = false;
            // Set the book as the current book
            jComboBoxBooks.setSelectedItem(bookName);
            isInitialised = true;

            // Get the Reference to display, this may not be set
            if (cats.size() > 3) {
                refName = (String) cats.remove(3);
            }
            // Remove anything extra on the list of set values
            while (cats.size() > 3) {
                cats.remove(3);
            }
            this.clearGroupEntries();

            // Load the book
            this.loadOrganiserBook();

            if (!orgModel.getGroups().isEmpty()) {
                OrganiserGroup group = (OrganiserGroup) orgModel.getGroup(cats);

                if (group != null) {
                    this.displayOrgniserDetails(group, true);
                    // Set the reference name/path to the list
                    if (refName != null) {
                        refFound = highlightReference(refName);
                    }
                }
            }

            // Reset the list selection as the reference was not found
            if (!refFound) {
                clearListSelection();
            }

        } catch (Exception ex) {
            if (analysisGui != null && analysisGui.isVisible()) {
                JOptionPane.showMessageDialog(analysisGui, "Error: could not display the group values: " + ex.getMessage(), "Display Group Values", JOptionPane.ERROR_MESSAGE);
            } else {
                JOptionPane.showMessageDialog(AppConst.getTopWindow(), "Error: could not display the group values: " + ex.getMessage(), "Display Group Values", JOptionPane.ERROR_MESSAGE);
            }
            LoggerHandler.logMessage(logger, "Error", "displayBookGroupReference", ex.getMessage());
        } finally {
            isInitialised = true;
        }
    }

    /**
     * Update the tree view to the given book, categories and optional reference
     *
     * @param catList
     */
    public void updateTreeView(ArrayList catList) {
        orgModel = (OrganiserModel) orgModels.get(catList.get(0));
        ArrayList cats = new ArrayList();
        cats.add(catList.get(1));
        cats.add(catList.get(2));
        cats.add(catList.get(3));
        this.updateTreeBookCats();
        this.displayOrganiserGroup(cats, true);
        this.setTreeViewFromCategories(true);
        if (catList.size() > 4) {
            this.highlightReference((String) catList.get(4));
        }
    }

    /**
     * Update the tree view
     *
     * @param catList
     */
    private void setTreeView(ArrayList catList) {

        System.out.println("setTreeView " + catList);

        orgModel = (OrganiserModel) orgModels.get(catList.get(0));
        ArrayList cats = new ArrayList();
        cats.add(catList.get(1));
        cats.add(catList.get(2));
        cats.add(catList.get(3));

        this.displayOrganiserGroup(cats, true);
        this.setTreeViewFromCategories(true);
        if (catList.size() > 4) {
            highlightReference((String) catList.get(4));
        }
    }

    private boolean highlightReference(String refPath) {
        boolean found = false;

        if (refPath != null) {
            for (int i = 0; !found && i < jListReferences.getModel().getSize(); i++) {
                Object itemObj = jListReferences.getModel().getElementAt(i);
                if (itemObj instanceof String[]) {
                    String[] refInfo = (String[]) itemObj;
                    found = refInfo[0].equalsIgnoreCase(refPath);
                    if (!found) {
                        found = refInfo[1].equalsIgnoreCase(refPath);
                    }
                }
                if (found) {
                    jListReferences.setSelectedIndex(i);
                    forceGuiEvents();
                    updatePopupMenu();
                }
            }
        }
        return found;
    }

    private void clearListSelection() {
        jListReferences.clearSelection();
    }

    /**
     * Display the group details using the current category selection
     *
     * @param setOrderWith
     */
    private void displayOrganiserGroup(boolean setOrderWith) {
        forceGuiEvents();

        // Collect the currently selected category values
        ArrayList cats = new ArrayList();
        cats.add(jComboBoxCategory.getSelectedItem());
        cats.add(jComboBoxSubCategory.getSelectedItem());
        cats.add(jComboBoxSubSubCategory.getSelectedItem());
        displayOrganiserGroup(cats, setOrderWith);
    }

    private void displayOrganiserGroup(ArrayList cats, boolean setOrderWith) {
        try {
            isInitialised = false;
            this.clearGroupEntries();
            if (!orgModel.getGroups().isEmpty()) {
                OrganiserGroup group = (OrganiserGroup) orgModel.getGroup(cats);

                if (group != null) {
                    displayOrgniserDetails(group, setOrderWith);
                }
            }
        } catch (Exception ex) {
            if (analysisGui != null && analysisGui.isVisible()) {
                JOptionPane.showMessageDialog(analysisGui, "Error: could not display the group values: " + ex.getMessage(), "Display Group Values", JOptionPane.ERROR_MESSAGE);
            } else {
                JOptionPane.showMessageDialog(AppConst.getTopWindow(), "Error: could not display the group values: " + ex.getMessage(), "Display Group Values", JOptionPane.ERROR_MESSAGE);
            }
            LoggerHandler.logMessage(logger, "Error", "displayOrganiserGroup", ex.getMessage());
        } finally {
            isInitialised = true;
        }
    }

    /**
     * Display the given organiser group in a book
     *
     * @param bookName
     *            The name of the book or null to use the current book
     * @param recIndex
     *            The index of the group to display
     */
    public void displayOrganiserGroup(String bookName, int recIndex) {
        try {
            isInitialised = false;
            if (bookName != null) {
                displayOrganiserBook(bookName);
            }
            // Get the record
            if (!orgModel.getGroups().isEmpty()) {
                OrganiserGroup group = (OrganiserGroup) orgModel.getGroups().get(recIndex);
                this.displayOrgniserDetails(group, true);
            }
        } catch (Exception ex) {
            if (analysisGui != null && analysisGui.isVisible()) {
                JOptionPane.showMessageDialog(analysisGui, "Error: could not display the group values: " + ex.getMessage(), "Display Group Values", JOptionPane.ERROR_MESSAGE);
            } else {
                JOptionPane.showMessageDialog(AppConst.getTopWindow(), "Error: could not display the group values: " + ex.getMessage(), "Display Group Values", JOptionPane.ERROR_MESSAGE);
            }
            LoggerHandler.logMessage(logger, "Error", "displayOrganiserGroup", ex.getMessage());
        } finally {
            isInitialised = true;
        }
    }

    /**
     * Show the details about the given Organisation group
     *
     * @param group
     */
    public void displayOrgniserDetails(OrganiserGroup group, boolean setOrderWith) throws Exception {
        isInitialised = false;
        try {
            // Update the categories lists
            ArrayList cats;
            ArrayList newCats;
            cats = new ArrayList();
            cats.add(group.categories.get(0));
            newCats = orgModel.getAllCategories(cats);
            jComboBoxSubCategory.removeAllItems();
            for (int i = 0; i < newCats.size(); i++) {
                jComboBoxSubCategory.addItem(newCats.get(i));
            }
            cats.add(group.categories.get(1));
            newCats = orgModel.getAllCategories(cats);
            jComboBoxSubSubCategory.removeAllItems();
            for (int i = 0; i < newCats.size(); i++) {
                jComboBoxSubSubCategory.addItem(newCats.get(i));
            }

            jComboBoxCategory.setSelectedItem((String) group.categories.get(0));
            jComboBoxSubCategory.setSelectedItem((String) group.categories.get(1));
            jComboBoxSubSubCategory.setSelectedItem((String) group.categories.get(2));
            if (setOrderWith) {
                jComboBoxRefOrderBy.setSelectedItem(group.orderWith);
            }
            isInitialised = true;

            // Add the description after setting the category values
            if (group.description != null) {
                jTextPaneDescription.setText(group.description);
            } else {
                jTextPaneDescription.setText("");
            }

            // Add the key words to the list with a sort
            DefaultListModel listModel1 = (DefaultListModel) jListKeywords.getModel();
            listModel1.clear();
            ArrayList keywords = group.keywords;
            if (keywords != null && !keywords.isEmpty()) {
                Collections.sort(keywords);
                for (int i = 0; i < keywords.size(); i++) {
                    listModel1.addElement(keywords.get(i));
                }
            }

            // Add the other links
            DefaultListModel listModel2 = (DefaultListModel) jListOtherLinks.getModel();
            listModel2.clear();
            ArrayList links = group.links;
            if (links != null && !links.isEmpty()) {
                Collections.sort(links);
                for (int i = 0; i < links.size(); i++) {
                    listModel2.addElement(links.get(i));
                }
            }

            // Add the Reference Items to the list, arranged by the selected order
            ArrayList refOrderTree1 = new ArrayList();
            ArrayList refOrderTree2 = new ArrayList();
            ArrayList refPriorityRef = new ArrayList();

            DefaultListModel listModel3 = (DefaultListModel) jListReferences.getModel();
            listModel3.clear();

            // Arrange the items according to the specified priority
            if (displayLinks()) {
                // Priority is not used order the ref names without any priority
                refOrderTree1.add(new ArrayList(group.references.keySet()));
            } else {
                ArrayList refNames = new ArrayList(group.references.keySet());
                for (int i = 0; i < refNames.size(); i++) {
                    boolean dateAdded = false;
                    String refName = (String) refNames.get(i);
                    ReferenceInfo ref = (ReferenceInfo) group.references.get(refName);

                    String[] refPath = new String[2];
                    if (ref.altName != null && !ref.altName.isEmpty()) {
                        refPath[0] = ref.altName;
                    } else {
                        refPath[0] = ref.referencePath;
                    }
                    refPath[1] = ref.referencePath;

                    // Order by date
                    long refTimeToDay = ref.refTimeToDay();
                    if (refTimeToDay <= 0) {
                        refTimeToDay = Long.MAX_VALUE;
                    }

                    // Order by priority
                    int priority = ref.priority;

                    // What order to arrange the display
                    if (orderByDate()) {
                        for (int j = 0; !dateAdded && j < refPriorityRef.size(); j++) {
                            long checkDate = ((Long) refPriorityRef.get(j)).longValue();
                            if (checkDate == refTimeToDay) {
                                refOrderTree2 = (ArrayList) refOrderTree1.get(j);
                                refOrderTree2.add(refPath);
                                dateAdded = true;
                            } else if (checkDate > refTimeToDay) {
                                refOrderTree2 = new ArrayList();
                                refOrderTree2.add(refPath);
                                refOrderTree1.add(j, refOrderTree2);
                                refPriorityRef.add(j, new Long(refTimeToDay));
                                dateAdded = true;
                            }
                        }
                        if (!dateAdded) {
                            refOrderTree2 = new ArrayList();
                            refOrderTree2.add(refPath);
                            refOrderTree1.add(refOrderTree2);
                            refPriorityRef.add(new Long(refTimeToDay));
                        }

                    } else if (orderByPriority()) {
                        boolean priorityAdded = false;
                        for (int j = 0; !priorityAdded && j < refPriorityRef.size(); j++) {
                            long checkPriority = ((Integer) refPriorityRef.get(j)).longValue();
                            if (checkPriority == priority) {
                                refOrderTree2 = (ArrayList) refOrderTree1.get(j);
                                refOrderTree2.add(refPath);
                                priorityAdded = true;
                            } else if (checkPriority < priority) {
                                refOrderTree2 = new ArrayList();
                                refOrderTree2.add(refPath);
                                refOrderTree1.add(j, refOrderTree2);
                                refPriorityRef.add(j, new Integer(priority));
                                priorityAdded = true;
                            }
                        }
                        if (!priorityAdded) {
                            refOrderTree2 = new ArrayList();
                            refOrderTree2.add(refPath);
                            refOrderTree1.add(refOrderTree2);
                            refPriorityRef.add(new Integer(priority));
                        }
                    } else {
                        // No ordering: collect all items in a single sibling list
                        refOrderTree2.add(refPath);
                        if (refOrderTree1.isEmpty()) {
                            refOrderTree1.add(refOrderTree2);
                        }
                    }
                }
            }
            ArrayList orderedListItems = new ArrayList();
            // Order the sibling lists alphabetically and add to the second tree level
            if (refOrderTree1 != null && !refOrderTree1.isEmpty()) {

                for (int i = 0; i < refOrderTree1.size(); i++) {
                    ArrayList itemNameList = new ArrayList();
                    ArrayList siblingBranch = (ArrayList) refOrderTree1.get(i);
                    for (int j = 0; j < siblingBranch.size(); j++) {
                        Object branchObj = siblingBranch.get(j);
                        if (branchObj instanceof String[]) {
                            branchObj = ((String[]) branchObj)[1];
                        }
                        itemNameList.add((String) branchObj);
                    }
                    // Order each order by item name alphabetically
                    ArrayList orderedCheckSibling = itemNameList;
                    if (!orderByDate() && !orderByPriority()) {
                        orderedCheckSibling = new ArrayList();
                        while (!itemNameList.isEmpty()) {
                            String lastItem = null;
                            ReferenceInfo lastRef = null;
                            String currRefText;
                            int currRef = -1;
                            for (int j = 0; j < itemNameList.size(); j++) {
                                currRefText = null;
                                String refName = (String) itemNameList.get(j);
                                ReferenceInfo ref = (ReferenceInfo) group.references.get(refName);

                                // Order by alternative name
                                if (displayLinks()) {
                                    currRefText = ref.referencePath;
                                } else {
                                    if (ref.altName != null && !ref.altName.isEmpty()) {
                                        currRefText = ref.altName;
                                    } else {
                                        currRefText = ref.referencePath;
                                    }
                                }

                                if (lastItem == null) {
                                    lastItem = currRefText;
                                    lastRef = ref;
                                    currRef = j;
                                } else {
                                    if (lastItem.compareToIgnoreCase(currRefText) > 0) {
                                        lastItem = currRefText;
                                        lastRef = ref;
                                        currRef = j;
                                    }
                                }
                            }
                            if (currRef >= 0) {
                                orderedCheckSibling.add(lastRef.referencePath);
                                itemNameList.remove(currRef);
                            }
                        }
                    }
                    // Add the ordered items
                    ArrayList sortList = new ArrayList();
                    for (int j = 0; j < orderedCheckSibling.size(); j++) {
                        String refPathStr = (String) orderedCheckSibling.get(j);
                        ReferenceInfo ref = (ReferenceInfo) group.references.get(refPathStr);
                        String[] refPath = new String[2];
                        if (displayLinks()) {
                            // Show the reference path
                            refPath[0] = ref.referencePath;
                        } else {
                            if (ref.altName != null && !ref.altName.isEmpty()) {
                                refPath[0] = ref.altName;
                            } else {
                                refPath[0] = ref.referencePath;
                            }
                        }
                        refPath[1] = ref.referencePath;
                        sortList.add(refPath);
                    }
                    orderedListItems.addAll(sortList(sortList));
                }
                // Add all the items to the list
                for (int i = 0; i < orderedListItems.size(); i++) {
                    listModel3.addElement(orderedListItems.get(i));
                }
                // If a search string exists then check if any of this groups references matches the search term and if so select the best match
                if (currentSearchTerm != null) {
                    int nearestMatch = Integer.MAX_VALUE;
                    int bestIndex = -1;
                    for (int i = 0; i < orderedListItems.size(); i++) {
                        Object checkObj = orderedListItems.get(i);
                        String refPathStr = (checkObj instanceof String) ? (String) checkObj : ((String[]) checkObj)[1];
                        ReferenceInfo ref = (ReferenceInfo) group.references.get(refPathStr);

                        String refPathCheck = ref.altName;
                        if (ref.altName != null) {
                            refPathCheck = refPathCheck.toLowerCase();
                            if (refPathCheck.contains(currentSearchTerm)) {
                                int matchVal = SemanticText.equalsMatch(currentSearchTerm, refPathCheck);
                                if (matchVal < nearestMatch) {
                                    nearestMatch = matchVal;
                                    bestIndex = i;
                                }
                            }
                        }

                        refPathCheck = ref.referencePath;
                        if (refPathCheck != null) {
                            refPathCheck = refPathCheck.toLowerCase();
                            if (refPathCheck.contains(currentSearchTerm)) {
                                int matchVal = SemanticText.equalsMatch(currentSearchTerm, refPathCheck);
                                if (matchVal < nearestMatch) {
                                    nearestMatch = matchVal;
                                    bestIndex = i;
                                }
                            }
                        }
                    }
                    // Now highlight the best match of the search term
                    if (bestIndex >= 0) {
                        forceGuiEvents();
                        if (jListReferences.getModel().getSize() > bestIndex) {
                            // Select the list item
                            jListReferences.setSelectedIndex(bestIndex);
                        }
                        updatePopupMenu();
                    }

                }
            }

        } catch (Exception ex) {
            throw ex;
        } finally {
            isInitialised = true;
        }
    }

	/** the class logger */
	
	/** used to keep track of when all the members have been initialised */
	
	/** track if a tree path has been undone */
	
	/** the list of organiser book models that have been loaded */
	
	/** the tree model used to manage the display of the organiser book categories */
	
	/** the current organiser book model */
	
	/** needed to display the rtf document */
	
	
	/**
	 * sorts the list of string arrays by their first element (the list passed in is emptied)
	 */
	private ArrayList sortList(ArrayList<String[]> list)
	{
		String name;
		String smallestName;
		int index;
		int smallestIndex;
		
		ArrayList sorted = new ArrayList();
		while (list.isEmpty() == false)
		{
			index = 0;
			smallestIndex = -1;
			smallestName = null;
			while (index < list.size())
			{
				name = ((String[])list.get(index))[0];
				if (smallestName == null)
				{
					smallestName = name;
					smallestIndex = index;
				}
				else if (smallestName.compareTo(name) > 0)
				{
					smallestName = name;
					smallestIndex = index;					
				}
				index++;
			}
			if (smallestIndex >= 0)
				sorted.add(list.remove(smallestIndex));
		}
		return sorted;
	}

	/**
	 * updates the organiser group model with any new or updated information found on the 
	 * form
	 * @return returns true if the model was updated properly and false otherwise
	 */
	private boolean updateCurrentModel()
	{
		boolean ok = true;
		try
		{
			String cat = (String)jComboBoxCategory.getSelectedItem();
			if (cat == null || cat.equals(""))
			{
				cat = "Any";
				jComboBoxCategory.setSelectedItem("Any");				
			}
			String subCat = (String)jComboBoxSubCategory.getSelectedItem();
			if (subCat == null || subCat.equals(""))
			{
				subCat = "Any";
				jComboBoxSubCategory.setSelectedItem("Any");				
			}
			String subSubCat = (String)jComboBoxSubSubCategory.getSelectedItem();
			if (subSubCat == null || subSubCat.equals(""))
			{
				subSubCat = "Any";
				jComboBoxSubSubCategory.setSelectedItem("Any");				
			}
			
			ArrayList categories = new ArrayList();
			categories.add(cat);
			categories.add(subCat);
			categories.add(subSubCat);
			String description = jTextPaneDescription.getText().trim();
			DefaultListModel keywords = (DefaultListModel)jListKeywords.getModel();
			DefaultListModel otherLinks = (DefaultListModel)jListOtherLinks.getModel();
			DefaultListModel references = (DefaultListModel)jListReferences.getModel();
			Object[] refSelect = jListReferences.getSelectedValues();
			
			OrganiserGroup group = getOrganiserGroup();
			if (group == null)
			{
				group = new OrganiserGroup();
				orgModel.addGroup(group);
			}
			group.categories = categories;
			group.description = description;
		 
			group.keywords.clear();
			for (int index = 0; index < keywords.size(); index++)
			{
				String keyword = (String)keywords.get(index);
				group.keywords.add(keyword);				
			}
			group.links.clear();
			for (int index = 0; index < otherLinks.size(); index++)
			{
				String link = (String)otherLinks.get(index);
				group.links.add(link);				
			}
			group.orderWith = (String)jComboBoxRefOrderBy.getSelectedItem();
			
			// first remove any deleted referenes
			ReferenceInfo refInfo;
			ArrayList keys = new ArrayList(group.references.keySet());
			for (int index = 0; index < keys.size(); index++)
			{
				String key = (String)keys.get(index);
				refInfo = (ReferenceInfo)group.references.get(key);
				if (displayLinks() || refInfo.altName == null)
				{
					// find this refernce in the table
					boolean found = false;
					int refIndex = 0;
					while (found == false && refIndex < references.getSize())
					{
						found = ((String[])references.get(refIndex))[1].equals(key);
						refIndex++;
					}
					if (found == false)
					{
						group.references.remove(key);
						keys.remove(key);
					}					
				}
				else
				{
					// find this refernce in the table
					boolean found = false;
					int refIndex = 0;
					while (found == false && refIndex < references.getSize())
					{
						found = ((String[])references.get(refIndex))[0].equals(refInfo.altName);
						refIndex++;
					}
					if (found == false)
					{
						group.references.remove(refInfo.referencePath);
						keys.remove(refInfo.referencePath);
					}										
				}
			}
			// add the reference info (taking any changes into account)
			String refKey;
			boolean isSelected;
			for (int index = 0; ok && index < references.size(); index++)
			{
				Object refObj = (Object)references.get(index);
				if (refObj instanceof String[])
					refObj = ((String[])refObj)[0];
				refKey = (String)refObj;
				
				isSelected = false;
				int refIndex = 0;
				for (; isSelected == false && refIndex < refSelect.length; refIndex++)
				{
					refObj = refSelect[refIndex];
					if (refObj instanceof String[])
						refObj = ((String[])refObj)[0];
					isSelected = refKey.equals((String)refObj);
				}
				if (displayLinks() == false)
				{
					for (int keyIndex = 0; keyIndex < keys.size(); keyIndex++)
					{
						refInfo = (ReferenceInfo)group.references.get((String)keys.get(keyIndex));
						if (refInfo.altName != null && refInfo.altName.equals(refKey))
						{
							refKey = refInfo.referencePath;
							break;
						}
					}
				}
				ok = addReferenceInfo(refKey, group, isSelected);
			}
		}
		catch (Exception e)
		{
			JOptionPane.showMessageDialog(AppConst.getTopWindow(), "Error: could not update the organiser model: " + e.getMessage(), "Update Model Error", JOptionPane.ERROR_MESSAGE);
			LoggerHandler.logMessage(logger, "Error", "updateCurrentModel", e.getMessage());
		}
		return ok;
	}
	
	/**
	 * used to add or update reference information in a group
	 * @return the model update was successfull or not
	 */
	private boolean addReferenceInfo(String path, OrganiserGroup group, boolean isSetForm)
	{
		boolean ok = true;
		int answer = JOptionPane.NO_OPTION;
		
		// record this file path in the model if it does not exist and acquire it to be updated
		if (group.references.containsKey(path) == false)
		{
			ReferenceInfo refInfo = new ReferenceInfo();
			refInfo.referencePath = path;
			group.references.put(path, refInfo);
		}
	
		if (isSetForm)
		{
			ReferenceInfo refInfo = (ReferenceInfo)group.references.get(path);
			if (refInfo.key == null)
				refInfo.key = String.valueOf(System.currentTimeMillis());
			
			// get and trim the alternative name for any use
			String altName = jTextFieldLinkName.getText();
			if (altName == null)
				altName = "";
			altName = altName.trim();
			if (altName.isEmpty())
				refInfo.altName = null;
			else
			{
				if (group.nameExists(altName) == false)
					refInfo.altName = altName;
				else
				{
					ReferenceInfo otherInfo = group.getRefInfo(altName, false);
					if (refInfo.referencePath.equals(otherInfo.referencePath) == false)
					{
						JOptionPane.showMessageDialog(AppConst.getTopWindow(), "The alternative name already exists for a different link.\nPlease change the name and save again.", "Alternative Name", JOptionPane.INFORMATION_MESSAGE);
						ok = false;							
					}
					else	
						refInfo.altName = altName;
				}
			}
			
			// store either the deadline or the priority
			if (datePickerDeadline.isVisible())
			{
				Date deadline = datePickerDeadline.getDate();
				if (deadline == null)
					refInfo.referenceTime = 0;
				else
					refInfo.referenceTime = deadline.getTime();
				refInfo.priority = -1;
			}
			else
			{
				refInfo.referenceTime = 0;

				// make sure the priority conforms to the rules.
				int priority = AppConst.getMaxPriorityValue() + 1 - jComboBoxPriority.getSelectedIndex();
				if (priority > AppConst.getMaxPriorityValue())
					priority = -1;
				refInfo.priority = priority;
			}
								
			// check if the reference note needs to be updated
			if (ok == true)
			{
				// get and store the reference note
				String refNote = jTextPaneReferenceNote.getText();
				if (refNote != null && refNote.isEmpty())
					refNote = null;

				String oldNote = refInfo.referenceNote;
				if (oldNote != null && oldNote.isEmpty())
					oldNote = null;
				
				String refStyledNote = null;
				String oldStyledNote = null;
				try
				{
					refStyledNote = rtfEditor.stringFromDoc();
					if (refStyledNote != null && refStyledNote.isEmpty())
						refStyledNote = null;
					
					oldStyledNote = refInfo.referenceStyledNote;
					if (oldStyledNote != null && oldStyledNote.isEmpty())
						oldStyledNote = null;
				}
				catch (Exception e)
				{
					JOptionPane.showMessageDialog(AppConst.getTopWindow(), 
							"There was an error reading the styled document, so this shall be ignored." + 
							e.getMessage(), "Styled Document Error", JOptionPane.INFORMATION_MESSAGE);							
					LoggerHandler.logMessage(logger, "Error", "addReferenceInfo", e.getMessage());						
				}
				
				if (refNote != null)
				{
					// check if the reference has been updated
					boolean updated = true;
					if (oldNote != null)
						updated = oldNote.equals(refNote) == false;
					
					// check if the formatted reference has been updated
					boolean updatedStyle = false;
					if (refStyledNote != null)
					{
						updatedStyle = true;
						// check if the reference has been updated
						if (oldStyledNote != null)
							updatedStyle = oldStyledNote.equals(refStyledNote) == false;
					}

					// if the reference has been updated, ask if the new reference should be added
					if (updated || updatedStyle)
						answer = JOptionPane.showConfirmDialog(this, "Add note to reference " + path + "?", "Add Reference Note", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
				}
				else if (oldNote != null)
					answer = JOptionPane.showConfirmDialog(this, "Remove note to reference " + path + "?", "Remove Reference Note", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
				
				if (answer == JOptionPane.YES_OPTION)
				{
					refInfo.referenceNote = refNote;
					refInfo.referenceStyledNote = refStyledNote;					
				}
			}			
		}
		return ok;
	}
	
	/**
	 * opens a new form to handle the building of categories and keywords from a folder path.
	 */
	private void categoriesFolderForm()
	{
		try
		{
	        GuiFactory.getInstance().categoriesFromFolder(this);
		}
		catch (Exception e)
		{
			JOptionPane.showMessageDialog(AppConst.getTopWindow(), "Error: could not open the categories from folder form: " + e.getMessage(), "Category List Error", JOptionPane.ERROR_MESSAGE);
			LoggerHandler.logMessage(logger, "Error", "categoriesFolderForm", e.getMessage());
		}
	}
	
	/**
	 * method called from the categories from folder form
	 * @param model the OrganiserModel that was built.
	 */
	public void categoriesFromFolder(OrganiserModel model)
	{
		try
		{
			if (model != null)
			{
				String bookName = model.getName();
				boolean nameExists = orgModels.containsKey(bookName);
				if (nameExists == false)
					orgModels.put(bookName, model);
				else
				{
					orgModel = (OrganiserModel)orgModels.get(bookName);
					orgModel.combineModels(model);
				}
				if (nameExists == false)
					jComboBoxBooks.addItem(bookName);
				if (((String)jComboBoxBooks.getSelectedItem()).equals(bookName))
					displayOrganiserBook(bookName);
				else
					jComboBoxBooks.setSelectedItem(bookName);
				saveModel(true, false, true);
			} 
		}
		catch (Exception e)
		{
			JOptionPane.showMessageDialog(AppConst.getTopWindow(), "Error: could not create the new category list: " + e.getMessage(), 
				"Category List Error", JOptionPane.ERROR_MESSAGE);
			LoggerHandler.logMessage(logger, "Error", "categoriesFromFolder", e.getMessage());
		}
	}
	
	/**
	 * opens a form to handle the refactoring of categories and keywords.
	 */
	private void categoriesRefactorForm()
	{
		try
		{
	        GuiFactory.getInstance().categoriesRefactor(this);
		}
		catch (Exception e)
		{
			JOptionPane.showMessageDialog(AppConst.getTopWindow(), "Error: could not open the categories refactor form: " + e.getMessage(), "Category Refactor Error", JOptionPane.ERROR_MESSAGE);
			LoggerHandler.logMessage(logger, "Error", "categoriesRefactorForm", e.getMessage());
		}
	}
	
	/** called from the category refactor screen with the categories that need to be refactored
	 * 
	 * @param updates a hash map of the new/updated organiser groups
	 * @param deleteCats an array list of the category paths that are to be deleted.
	 */
	public void categoriesToRefactor(HashMap updates, ArrayList deleteCats)
	{
		try
		{
			if (deleteCats.isEmpty() == false)
			{
				for (int index = 0; index < deleteCats.size(); index++)
				{
					ArrayList deleteCat = (ArrayList)deleteCats.get(index);
					orgModel.removeGroup(deleteCat);
				}
			}
			
			if (updates.isEmpty() == false)
			{
				ArrayList oldCat;
				OrganiserGroup group;
				Iterator keys = updates.keySet().iterator();
				while (keys.hasNext())
				{
					String key = (String)keys.next();
					group = (OrganiserGroup)updates.get(key);
					oldCat = group.categories;
					orgModel.removeGroup(oldCat);
					orgModel.addGroup(group);
				}
			}
			saveModel(true, false, true);
		}
		catch (Exception e)
		{
			JOptionPane.showMessageDialog(AppConst.getTopWindow(), "Error: could not refactor the category groups: " + e.getMessage(), "Category Refactor Error", JOptionPane.ERROR_MESSAGE);
			LoggerHandler.logMessage(logger, "Error", "categoriesToRefactor", e.getMessage());
		}
	}
	
	/**
	 * updates the screen component that display the reference information
	 */
	private void updateSelectedReference()
	{
		try
		{
			String fileName = null;
			if (isInitialised == true)
			{
				// clear the information and build what is required
				updateReferenceTimePriority(null);
				
				// clear the document (there will be only one)
				rtfEditor.resetRtfDoc();

				// now check the value of the reference
				Object[] selectedRefs = jListReferences.getSelectedValues();
				if (selectedRefs != null && selectedRefs.length == 1)
				{
					Object refObj = selectedRefs[0];
					if (refObj instanceof String[])
						refObj = ((String[])refObj)[1];
					fileName = (String)refObj;
					
					OrganiserGroup group = getOrganiserGroup();
					if (group != null)
					{
						ReferenceInfo refInfo = group.getRefInfo(fileName, displayLinks());
						if (refInfo != null)
						{
							if (refInfo.altName != null)
								jTextFieldLinkName.setText(refInfo.altName);
							else
								jTextFieldLinkName.setText("");
							if (refInfo.referenceNote != null)
								jTextPaneReferenceNote.setText(refInfo.referenceNote);
							else
								jTextPaneReferenceNote.setText("");
							
							try
							{
								if (refInfo.referenceStyledNote != null)
									rtfEditor.createRtfDoc(refInfo.referenceStyledNote);
							}
							catch (Exception e)
							{
								JOptionPane.showMessageDialog(AppConst.getTopWindow(), 
										"There was an error reading the styled document, so this shall be ignored."
										+ e.getMessage(), "Styled Document Error", JOptionPane.INFORMATION_MESSAGE);
								LoggerHandler.logMessage(logger, "Error", "updateSelectedReference", e.getMessage());
							}
							jTextPaneReferenceNote.setCaretPosition(0);

							updateReferenceTimePriority(refInfo);
						}
					}
				}	
				else
				{
					jTextFieldLinkName.setText("");
					jTextPaneReferenceNote.setText("");
				}
			}
		}
		catch (Exception e)
		{
			JOptionPane.showMessageDialog(AppConst.getTopWindow(), "Error: could not update the reference info: " + e.getMessage(), 
					"Reference Info Error", JOptionPane.ERROR_MESSAGE);
			LoggerHandler.logMessage(logger, "Error", "updateSelectedReference", e.getMessage());
		}
	}
	
	/**
	 * sets the date/priority back to its default values and then displays those of the
	 * given reference, if there is one
	 */
	private void updateReferenceTimePriority(ReferenceInfo refInfo)
	{
		try
		{
			boolean dateIsSelected = jRadioButtonDate.isSelected();
			long refTime = -1;
			setDeadlineLabel(refTime);
			
			if (isInitialised == true)
			{
				datePickerDeadline.setDate(null);
				jComboBoxPriority.setSelectedIndex(0);
			}
			if (refInfo != null)
			{
				refTime = refInfo.referenceTime;
				if (refTime > 0)
				{
					// if there is a deadline set, the date is applicable 
					jRadioButtonDate.setSelected(true);
					Date deadline = new Date(refTime);
					datePickerDeadline.setDate(deadline);
				}
				// if there is a priority set, the priority is applicable 
				int priority = refInfo.priority;
				if (priority >= 0)
				{
					jRadioButtonPriority.setSelected(true);
					jComboBoxPriority.setSelectedIndex(AppConst.getMaxPriorityValue() + 1 - priority);
				}			
				
				if (jRadioButtonDate.isSelected() != dateIsSelected)
					setDatePriorityPanel();
				setDeadlineLabel(refTime);
				setPriorityLabel();
			}
		}
		catch (Exception e)
		{
			JOptionPane.showMessageDialog(AppConst.getTopWindow(), 
					"Error: could not update the reference time: " + e.getMessage(), 
					"Reference Time Error", JOptionPane.ERROR_MESSAGE);
			LoggerHandler.logMessage(logger, "Error", "updateReferenceTimePriority", e.getMessage());
		}
	}
	
	/**
	 * displays the given reference time
	 */
	private void setDeadlineLabel(long refTime)
	{
		if (refTime > 0)
		{
			jLabelDeadlineWarning.setText(AppConst.getDeadlineWarning(refTime));
			jLabelDeadlineWarning.setForeground(AppConst.getDeadlineForeColour(refTime));
			jLabelDeadlineWarning.setBackground(AppConst.getDeadlineBackColour(refTime));
		}
		else
		{
			jLabelDeadlineWarning.setText("");
			jLabelDeadlineWarning.setBackground(AppConst.defaultBackground());
		}
	}

	/**
	 * displays the priority selected
	 */
	private void setPriorityLabel()
	{
		jLabelPriorityWarning.setText("");
		int index = jComboBoxPriority.getSelectedIndex();
		if (index > 0)
			jLabelPriorityWarning.setText(String.valueOf(AppConst.getMaxPriorityValue() - index + 2));
		jLabelPriorityWarning.setForeground(AppConst.getPriorityForeColour(
			AppConst.getMaxPriorityValue() - index + 1));
		jLabelPriorityWarning.setBackground(AppConst.getPriorityBackColour(
			AppConst.getMaxPriorityValue() - index + 1));
	}
	
	/**
	 * updates the tree view if something new has been added to the view set.
	 * @param newCatName the name of the new node to add
	 */
	private void addTreeNode(String newCatName)
	{
		try
		{
			if (isInitialised == true && treePathUndo == false)
			{
				TreePath treePath = jTreeBookCategories.getSelectionPath();
				if (treePath != null)
				{
					DefaultMutableTreeNode parentCat = (DefaultMutableTreeNode)treePath.getLastPathComponent();
					DefaultMutableTreeNode newSet = new DefaultMutableTreeNode(newCatName);
					treeModel.insertNodeInto(newSet, parentCat, 
							treeModel.getChildCount(parentCat));
					jTreeBookCategories.scrollPathToVisible(new TreePath(newSet.getPath()));
					repaintTree();
				}
			}
		}
		catch (Exception e)
		{
			JOptionPane.showMessageDialog(AppConst.getTopWindow(), "Error: could not update the tree view properly: " + e.getMessage(), "Update Tree View Error", JOptionPane.ERROR_MESSAGE);
			LoggerHandler.logMessage(logger, "Error", "addTreeNode", e.getMessage());
		}
	}

	/**
	 * removes the selected node from the tree view if something has been deleted
	 * from the view set.
	 */
	private void removeTreeNode()
	{
		try
		{
			TreePath treePath = jTreeBookCategories.getSelectionPath();
			if (treePath == null)
				return;
			DefaultMutableTreeNode deleteNode = (DefaultMutableTreeNode)treePath.getLastPathComponent();
			DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode)deleteNode.getParent();
			if (parentNode == null)
				return;
			treeModel.removeNodeFromParent(deleteNode);
			jTreeBookCategories.scrollPathToVisible(new TreePath(parentNode.getPath()));
		}
		catch (Exception e)
		{
			JOptionPane.showMessageDialog(AppConst.getTopWindow(), "Error: could not delete the tree node properly: " + e.getMessage(), "Update Tree View Error", JOptionPane.ERROR_MESSAGE);
			LoggerHandler.logMessage(logger, "Error", "removeTreeNode", e.getMessage());
		}
	}

	/**
	 * called either if the selected book is changed, or if a different
	 * organiser path is selected through the tree view.
	 */
	private void updateTreeBookCats()
	{
		try
		{
	        if (isInitialised == true && treePathUndo == false)
	        {
	        	String book = null;
	        	DefaultMutableTreeNode treeNode;
	        	ArrayList categories = new ArrayList();
	            
	        	TreePath treePath = jTreeBookCategories.getSelectionPath();
				if (treePath != null)
				{
		            jTreeBookCategories.setAnchorSelectionPath(treePath);
					Object[] path = treePath.getPath();
					String nodeName;
					
					// the path holds the root, the book and up to three categories
					if (path.length <= 5)
					{
						for (int index = 1; index < path.length; index++)
						{
							nodeName = (String)((DefaultMutableTreeNode)path[index]).getUserObject();
							if (index == 1)
								book = nodeName;
							else
								categories.add(nodeName);
						}
						
						if (book != null)
						{
							if (book.equals((String)jComboBoxBooks.getSelectedItem()) == false)
							{
								isInitialised = false;
								jComboBoxBooks.setSelectedItem(book);
								loadOrganiserBook();
								isInitialised = true;
							}
							treeNode = (DefaultMutableTreeNode)treePath.getLastPathComponent();
							OrganiserModel bookModel = getOrganiserModel(book);
							if (treeNode.getPath().length < 5)
								newTreeLevel(treeNode, bookModel.getAllCategories(categories));
							displayBrowseBookCategories(categories);
							
							isInitialised = false;
							setTreeViewPath(path);
						}
					}
				}
				else
				{
					// get the previous path
					try
					{
						treePathUndo = true;
				        treePath = jTreeBookCategories.getAnchorSelectionPath();
						
						Object[] path = treePath.getPath();
						String nodeName;
						
						if (path.length <= 5)
						{
							for (int index = 1; index < path.length - 1; index++)
							{
								nodeName = (String)((DefaultMutableTreeNode)path[index]).getUserObject();
								if (index == 1)
									book = nodeName;
								else
									categories.add(nodeName);
							}
							displayBrowseBookCategories(categories);
							isInitialised = false;
							
							Object[] newPath = new Object[2 + categories.size()];
							newPath[0] = treePath.getPath()[0];
							newPath[1] = treePath.getPath()[1];
							for (int index = 0; index < categories.size(); index++)
								newPath[2 + index] = new DefaultMutableTreeNode(
									(String)categories.get(index));									
							
							setTreeViewPath(newPath);
						}
					}
					finally
					{
						treePathUndo = false;					
					}
				}
	        }
	    }
	    catch (Exception e)
	    {
			JOptionPane.showMessageDialog(AppConst.getTopWindow(), "Error: could not update the tree view properly: " + e.getMessage(), "Update Tree View Error", JOptionPane.ERROR_MESSAGE);
			LoggerHandler.logMessage(logger, "Error", "updateTreeBookCats", e.getMessage());
	    }
	    finally
	    {
	    	isInitialised = true;
	    }
	}




    /* The main Java Logging Object to display Error or Info Messages. */

    /*
     * The organiser model currently being viewed and, where necessary, updated
     * by the GUI. Its groups are selected from the category combo boxes.
     */

    /* The loaded organiser models, keyed by book name. */

    /*
     * An list of the areas and dates moved to by the next and previous buttons
     * at the top of the GUI, similar to that of a web browser. This enables you
     * to go backwards and forwards through the set of viewed areas.
     */

    /* The current position of the above area or dates viewed list.  */

    /* The Reminder set reminder frame object if already open or not. */

    /* The Reminder show reminder frame object if already open or not. */

    /* The Analysis frame object if already open or not. */

    /* Whether the GUI form has been initialised or not. */

    /* The Bookmarks frame object if already open or not. */

    /*
     * The Main GUI Form Object that contains all the Books.
     */

    /* The group category menu item list selection combo box. */

    /* The group sub category menu item list selection combo box. */

    /* The group sub-sub category menu item list selection combo box. */

    /* The list of formatted excerpts and references in the current main window. */

    /* The text area used as the editable notes for the organiser group. */


    /**
     * This method adds one child tree node to the given node for each
     * category in the list.
     * @param topNode The node to add the children to.
     * @param lineOfCats A one dimensional list of the tree node categories, starting from its children.
     */
    private void newTreeLevel(DefaultMutableTreeNode topNode, ArrayList<String> lineOfCats) {
        DefaultMutableTreeNode newNode;
        String nodeValue;

        // Add a new children tree node.
        for (int icount = 0; icount < lineOfCats.size(); icount++) {
            // Take the category name of this entry.
            nodeValue = lineOfCats.get(icount);

            // Create the new node and add it to the main top node.
            newNode = new DefaultMutableTreeNode(nodeValue);
            topNode.add(newNode);
        }
    }


    /**
     * This method refills the sub-category list for the selected category,
     * and then updates the sub-sub-categories in turn.
     * @param keepSelection Whether to restore the current selected sub-category
     * item in the list of options, or not.
     */
    private void updateSubCategories(boolean keepSelection) {
        ArrayList subCats;
        String selectedCat = null;

        if (isInitialised == true) {
            // Clear the group entry and also reminder entry.
            clearGroupEntries();
            isInitialised = false;

            // Find the list of existing categories to add.
            subCats = new ArrayList();
            subCats.add((String)jComboBoxCategory.getSelectedItem());
            subCats = orgModel.getAllCategories(subCats);

            // Get the previously selected sub-category value.
            if (keepSelection == true) {
                selectedCat = (String)jComboBoxSubCategory.getSelectedItem();
            }

            // Put the sub category options into the group window drop down list.
            jComboBoxSubCategory.removeAllItems();
            for (int icount = 0; icount < subCats.size(); icount++) {
                jComboBoxSubCategory.addItem(subCats.get(icount));
            }

            // Attempt to restore the sub category selection.
            if (keepSelection == true) {
                jComboBoxSubCategory.setSelectedItem(selectedCat);
            }

            // Now update the sub-sub category.
            isInitialised = true;
            updateSubSubCategories(keepSelection);
        }
    }


    /**
     * This method refills the sub-sub-category list for the selected category
     * and sub-category, and then displays the selected group.
     * @param keepSelection Whether to restore the current selected sub-sub-category
     * item in the list of options, or not.
     */
    private void updateSubSubCategories(boolean keepSelection) {
        ArrayList subCats;
        String selectedCat = null;

        if (isInitialised == true) {
            isInitialised = false;

            // Clear the group entry and also reminder entry.
            clearGroupEntries();

            // Find the list of existing categories to add.
            subCats = new ArrayList();
            subCats.add((String)jComboBoxCategory.getSelectedItem());
            subCats.add((String)jComboBoxSubCategory.getSelectedItem());
            subCats = orgModel.getAllCategories(subCats);

            // Get the previously selected sub-sub-category value.
            if (keepSelection == true) {
                selectedCat = (String)jComboBoxSubSubCategory.getSelectedItem();
            }

            // Put the sub-category options into the group window drop down list.
            jComboBoxSubSubCategory.removeAllItems();
            for (int icount = 0; icount < subCats.size(); icount++) {
                jComboBoxSubSubCategory.addItem(subCats.get(icount));
            }

            // Attempt to restore the sub-sub-category selection.
            if (keepSelection == true) {
                jComboBoxSubSubCategory.setSelectedItem(selectedCat);
            }

            // And finally, update the tree, references list and model data.
            isInitialised = true;
            updateSubSubCategoryGroup(true);
        }
    }


    /**
     * This method displays the organiser group of the three selected
     * categories and updates the tree view to match.
     * @param doUpdate Passed on to the display of the organiser group.
     */
    private void updateSubSubCategoryGroup(boolean doUpdate) {
        ArrayList catList;

        if (isInitialised == true) {
            // Let any pending GUI events run first.
            forceGuiEvents();

            // Create the new category array list, with all the elements.
            catList = new ArrayList();
            catList.add(jComboBoxCategory.getSelectedItem());
            catList.add(jComboBoxSubCategory.getSelectedItem());
            catList.add(jComboBoxSubSubCategory.getSelectedItem());

            // Display the group of the selected categories.
            displayOrganiserGroup(catList, doUpdate);

            // Update the navigation tree with the new category information.
            setTreeViewFromCategories(true);
        }
    }


    /**
     * <P>
     * This function saves the current organiser model to disk, optionally
     * updating it first from the current view.
     * </P>
     * @param updateModel True if the current model control changes are to added
     * to the group object, or false if the current in-memory object (from a
     * previous page view) is to be written to file.
     * @param backupFirst Passed on to the parser when writing the model.
     * @param showMessage Whether to notify the user that the contents have been saved.
     */
    public void saveModel(boolean updateModel, boolean backupFirst, boolean showMessage) {
        int icount;
        boolean updateOK = true;
        Object entrySelItem;
        Object[] selItems;
        String notesTxt, refsSel;

        try {
            // Test for a null organiser model.
            if ( orgModel != null ) {
                // As we are saving, update the notes.
                notesTxt = jTextAreaNotes.getText();
                if (notesTxt != null) {
                    notesTxt = notesTxt.trim();
                    if (notesTxt.equals("") == false) {
                        orgModel.setNotes(notesTxt);
                    }
                }

                // Get the current reference selection, to restore it later.
                refsSel = null;
                if (jListReferences.getSelectedIndices().length > 0) {
                    entrySelItem = jListReferences.getSelectedValue();
                    if (entrySelItem instanceof String[] == true) {
                        selItems = (String[])entrySelItem;
                        entrySelItem = selItems[0];
                    }
                    refsSel = (String)entrySelItem;
                }

                if (updateModel == true) {
                    // Perform an update of the current model from the view state.
                    updateOK = updateCurrentModel();
                }

                if (updateOK == true) {
                    // Write to disk the current model objects.
                    new OrganiserParser().writeToFile(orgModel, WordFilterConst.ORGMODEL, backupFirst);

                    // Re-display the current group.
                    displayOrganiserGroup(false);

                    // Attempt to restore the reference group, if previously selected.
                    if (refsSel != null) {
                        for (icount = 0; icount < jListReferences.getModel().getSize(); icount++) {
                            entrySelItem = jListReferences.getModel().getElementAt(icount);
                            if (entrySelItem instanceof String[] == true) {
                                selItems = (String[])entrySelItem;
                                entrySelItem = selItems[0];
                            }
                            if (entrySelItem.equals(refsSel)) {
                                jListReferences.setSelectedIndex(icount);
                                forceGuiEvents();
                                updatePopupMenu();
                                break;
                            }
                        }
                    }

                    // Confirm the save to the user.
                    if (showMessage == true) {
                        JOptionPane.showMessageDialog(AppConst.getTopWindow(),
                                "The new organiser model has been saved.",
                                "Save Organiser Model",
                                JOptionPane.INFORMATION_MESSAGE);
                    }
                }
            }
        }
        catch (Exception expn) {
            JOptionPane.showMessageDialog(AppConst.getTopWindow(),
                    "Error: could not save the current organiser model: " + expn.getMessage(),
                    "Save Organiser Error",
                    JOptionPane.ERROR_MESSAGE);
            LoggerHandler.logMessage(logger,
                    "Error", "saveModel", expn.getMessage());
        }
    }


    /**
     * <P>
     * This function recovers the organiser model from the backup copy on disk.
     * </P>
     */
    private void recoverBackup() {
        String filename;
        OrganiserParser recoverParser;

        try {
            // Ask for user confirmation for this process before attempting to recover.
            if (JOptionPane.showConfirmDialog(this,
                    "Replace the current book with the backup copy? This will " +
                    "permanently change the group details.",
                    "Book Backup Recovery",
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {

                // Recover the backup version onto the current Organiser Model.
                recoverParser = new OrganiserParser();
                if (recoverParser.recoverBackup(orgModel.getName(), 0) == true) {
                    // Reparse the recovered file that was backed up and
                    // update the organiser and the model objects.
                    filename = (String)OrganiserParser.getBookFiles().get(orgModel.getName());
                    filename = new File(filename).getName();
                    orgModel = recoverParser.parsefromFile(filename, WordFilterConst.ORGMODEL);
                    orgModels.put(orgModel.getName(), orgModel);

                    try {
                        // Update any GUI fields affected by the parsing of the book.
                        isInitialised = false;
                        loadOrganiserBook();

                    }
                    finally {
                        isInitialised = true;
                    }

                    // Let the user know that the recovery has been completed.
                    JOptionPane.showMessageDialog(AppConst.getTopWindow(),
                            "The book contents have been changed to the backup version.",
                            "Book Recovery",
                            JOptionPane.INFORMATION_MESSAGE);

                    // Force some common UI events to update the display correctly.
                    forceGuiEvents();

                    // Check for reference category updates.
                    displayTreeBookCats();
                }
                else {
                    // Inform the user that there was no backup copy to recover.
                    JOptionPane.showMessageDialog(AppConst.getTopWindow(),
                            "There was no backup version to recover. " +
                            "The book contents have not been changed.",
                            "Book Recovery Error",
                            JOptionPane.INFORMATION_MESSAGE);
                }
            }
        }
        catch (Exception expn) {
            JOptionPane.showMessageDialog(AppConst.getTopWindow(),
                    "Error: could not save the current organiser model: " + expn.getMessage(),
                    "Save Organiser Error",
                    JOptionPane.ERROR_MESSAGE);
            LoggerHandler.logMessage(logger,
                    "Error", "saveModel", expn.getMessage());
        }
    }


    /**
     * <P>
     * This function saves the current organiser current group contents to disk.
     * </P>
     */
    private void writeGroupToFile() {
        String filename;
        ArrayList catList;
        OrganiserGroup group;
        OrganiserGroupParser groupParser;
        File selectFile;

        try {
            // Get and save the selected file to write the current group to.
            selectFile = browseFilePath(false, ".txt");
            if (selectFile != null) {
                // Update the current model with the unsaved group contents.
                updateCurrentModel();

                // Add the text file extension, if not already included.
                filename = selectFile.getPath();
                if (filename.toLowerCase().endsWith(".txt") == false) {
                    filename += ".txt";
                }

                // Get and write out the current organiser group, by category.
                catList = new ArrayList();
                catList.add(jComboBoxCategory.getSelectedItem());
                catList.add(jComboBoxSubCategory.getSelectedItem());
                catList.add(jComboBoxSubSubCategory.getSelectedItem());
                group = (OrganiserGroup)orgModel.getGroup(catList);

                groupParser = new OrganiserGroupParser();
                groupParser.writeStringToFile(filename, group);

                // Let the user know that the save has been completed.
                JOptionPane.showMessageDialog(AppConst.getTopWindow(),
                        "The organiser group has been saved to the file.",
                        "Save Organiser Group",
                        JOptionPane.INFORMATION_MESSAGE);
            }
        }
        catch (Exception expn) {
            JOptionPane.showMessageDialog(AppConst.getTopWindow(),
                    "Error: could not save the current organiser group: " + expn.getMessage(),
                    "Save Organiser Error",
                    JOptionPane.ERROR_MESSAGE);
            LoggerHandler.logMessage(logger,
                    "Error", "writeGroupToFile", expn.getMessage());
        }
    }


    /**
     * Creates a file chooser to browse and either save or load an XML file from the disk.
     * @param openDialog Whether to show load or save file type dialog.
     * @return The filename path browsed to, or null if cancelled.
     */
    private File browseFilePath(boolean openDialog) {
        return browseFilePath(openDialog, ".xml");
    }


    /**
     * Creates a file chooser to browse and either save or load a file from the disk.
     * @param openDialog Whether to show load or save file type dialog.
     * @param extn The file extension to offer a filter for, or null for no filter.
     * @return The filename path browsed to, or null if cancelled.
     */
    private File browseFilePath(boolean openDialog, String extn) {
        File selectFile = null;
        JFileChooser fileChooser;
        FileNameExtensionFilter fileFilter;
        int returnVal;

        try {
            fileChooser = new JFileChooser();
            if (extn != null) {
                if (extn.equalsIgnoreCase(".xml")) {
                    fileFilter = new FileNameExtensionFilter("XML Files", "xml", "XML", "Xml");
                }
                else {
                    fileFilter = new FileNameExtensionFilter("Text Files", "txt", "TXT", "Txt");
                }
                fileChooser.addChoosableFileFilter(fileFilter);
                fileChooser.setFileFilter(fileChooser.getAcceptAllFileFilter());
            }
            if (openDialog == true) {
                returnVal = fileChooser.showOpenDialog(null);
            }
            else {
                returnVal = fileChooser.showSaveDialog(null);
            }
            if (returnVal ==  JFileChooser.APPROVE_OPTION) {
                selectFile = fileChooser.getSelectedFile();
            }
        }
        catch (Exception expn) {
            JOptionPane.showMessageDialog(AppConst.getTopWindow(),
                    "Error: could not browse the file: " + expn.getMessage(),
                    "Browse File Error",
                    JOptionPane.ERROR_MESSAGE);
            LoggerHandler.logMessage(logger,
                    "Error", "browseFilePath", expn.getMessage());
        }

        return(selectFile);
    }


    /**
     * This method returns a list of the names of the organiser books loaded
     * in memory.
     * @return The list of book names currently loaded in the books form.
     */
    public ArrayList getBookNames() {
        return new ArrayList(orgModels.keySet());
    }


    /**
     * This method returns a list of all the categories in the full organiser
     * model, including all levels in the hierarchy of category and sub-category
     * and sub-sub-categories in each.
     * @param bookName The name of the organiser book to extract the list from.
     * @return The list of all the categories, or an empty list on failure.
     */
    public ArrayList getAllCategories(String bookName) {
        OrganiserModel model;
        ArrayList cats = new ArrayList();

        try {
            // Get the organiser model for the book requested.
            model = getOrganiserModel(bookName);

            // Get the entire list of categories available.
            if (model != null) {
                cats = model.getAllCategories();
            }
        }
        catch (Exception expn) {
            // Ignore for now, just return an empty list.
        }
        return(cats);
    }


    /**
     * This method returns the list of all keywords in the full organiser model,
     * from all levels in the hierarchy of category, sub-category and sub-sub-categories.
     * @param bookName The name of the organiser book to extract the list from.
     * @return The list of all the keywords, or an empty list on failure.
     */
    public ArrayList getAllKeywords(String bookName) {
        OrganiserModel model;
        ArrayList keywords = new ArrayList();

        try {
            // Get the organiser model for the book requested.
            model = getOrganiserModel(bookName);

            // Get the entire list of keywords available.
            if (model != null) {
                keywords = model.getAllKeywords();
            }
        }
        catch (Exception expn) {
            // Ignore for now, just return an empty list.
        }
        return(keywords);
    }


    /**
     * This method returns the list of categories in the top level of the organiser
     * model, with no sub-categories of sub-sub-categories in each.
     * @param bookName The name of the organiser book to extract the list from.
     * @return The list of all the discrete categories in the initial top level.
     */
    public ArrayList getFirstLevelCategories(String bookName) {
        OrganiserModel model;
        ArrayList cats = new ArrayList();

        try {
            // Get the categories within the top level.
            if (orgModels.containsKey(bookName) == true) {
                model = (OrganiserModel)orgModels.get(bookName);
                cats = model.getAllCategories(0);
            }
        }
        catch (Exception expn) {
            // Ignore for now, just return an empty list.
        }
        return(cats);
    }


    /**
     * This method returns the list of sub-categories within the specified
     * top-level category of the organiser model, with no sub-categories under those.
     * @param bookName The name of the organiser book to extract the list from.
     * @param topCat The top-level category.
     * @return The list of the sub-categories of the top-level category.
     */
    public ArrayList getSubCategories(String bookName, String topCat) {
        OrganiserModel model;
        ArrayList topRef;
        ArrayList newCats = new ArrayList();

        try {
            // Get the categories after this top level category in the hierarchy.
            if (orgModels.containsKey(bookName) == true) {
                model = (OrganiserModel)orgModels.get(bookName);
                topRef = new ArrayList();
                topRef.add(topCat);
                newCats = model.getAllCategories(topRef);
            }
        }
        catch (Exception expn) {
            // Ignore for now, just return an empty list.
        }
        return(newCats);
    }


    /**
     * This method returns the list of sub-categories within the specified
     * sub-category of the organiser model, with no sub-categories under those.
     * @param bookName The name of the organiser book to extract the list from.
     * @param topCat The top-level category.
     * @param subCat The sub-category within the top-level category.
     * @return The list of the sub-sub-categories of the sub-category.
     */
    public ArrayList getSubSubCategories(String bookName, String topCat, String subCat) {
        OrganiserModel model;
        ArrayList topRef;
        ArrayList newCats = new ArrayList();

        try {
            // Get the categories after this sub-category in the hierarchy.
            if (orgModels.containsKey(bookName) == true) {
                model = (OrganiserModel)orgModels.get(bookName);
                topRef = new ArrayList();
                topRef.add(topCat);
                topRef.add(subCat);
                newCats = model.getAllCategories(topRef);
            }
        }
        catch (Exception expn) {
            // Ignore for now, just return an empty list.
        }
        return(newCats);
    }


    /**
     * This method returns the configuration model of the main GUI form.
     * @return The config model object used by this application.
     */
    public ConfigModel getConfigModel() {
        return mainGui.getConfigModel();
    }


    /**
     * Fetches the day index value between 1 and 7 for the text day, e.g. "Monday".
     * The first day of the week can be Sunday or Monday.
     * @param day The full name of the day, in any case.
     * @param sunFirstDay The first day of the week, Sunday if true or Monday if not.
     * @return The index of the day, with 1 being the first weekday and 7 being the last.
     */
    private int getDayIndex(String day, boolean sunFirstDay) {
        // Sunday as the first day of the week.
        if (sunFirstDay == true) {
            if (day.equalsIgnoreCase(DayOfWeek.SUNDAY.name())) {
                return(1);
            }
            else if (day.equalsIgnoreCase(DayOfWeek.MONDAY.name())) {
                return(2);
            }
            else if (day.equalsIgnoreCase(DayOfWeek.TUESDAY.name())) {
                return(3);
            }
            else if (day.equalsIgnoreCase(DayOfWeek.WEDNESDAY.name())) {
                return(4);
            }
            else if (day.equalsIgnoreCase(DayOfWeek.THURSDAY.name())) {
                return(5);
            }
            else if (day.equalsIgnoreCase(DayOfWeek.FRIDAY.name())) {
                return(6);
            }
            return(7);
        }

        // Monday as the first day of the week (ISO).
        if (day.equalsIgnoreCase(DayOfWeek.MONDAY.name())) {
            return(1);
        }
        else if (day.equalsIgnoreCase(DayOfWeek.TUESDAY.name())) {
            return(2);
        }
        else if (day.equalsIgnoreCase(DayOfWeek.WEDNESDAY.name())) {
            return(3);
        }
        else if (day.equalsIgnoreCase(DayOfWeek.THURSDAY.name())) {
            return(4);
        }
        else if (day.equalsIgnoreCase(DayOfWeek.FRIDAY.name())) {
            return(5);
        }
        else if (day.equalsIgnoreCase(DayOfWeek.SATURDAY.name())) {
            return(6);
        }
        return(7);
    }


    /**
     * Fetches the capitalised day name found in a text, e.g. "next monday" to "Monday".
     * Sunday is returned when no other day name is found.
     * @param dayName The text containing the full name of the day, in any case.
     * @return The day text, in a capitalised name.
     */
    private String getDayString(String dayName) {
        String dayText;

        dayName = dayName.toUpperCase();
        if (dayName.contains(DayOfWeek.MONDAY.name())) {
            dayText = Character.toUpperCase(DayOfWeek.MONDAY.name().charAt(0)) +
                    DayOfWeek.MONDAY.name().toLowerCase().substring(1);
        }
        else if (dayName.contains(DayOfWeek.TUESDAY.name())) {
            dayText = Character.toUpperCase(DayOfWeek.TUESDAY.name().charAt(0)) +
                     DayOfWeek.TUESDAY.name().toLowerCase().substring(1);
        }
        else if (dayName.contains(DayOfWeek.WEDNESDAY.name())) {
            dayText = Character.toUpperCase(DayOfWeek.WEDNESDAY.name().charAt(0)) +
                     DayOfWeek.WEDNESDAY.name().toLowerCase().substring(1);
        }
        else if (dayName.contains(DayOfWeek.THURSDAY.name())) {
            dayText = Character.toUpperCase(DayOfWeek.THURSDAY.name().charAt(0)) +
                     DayOfWeek.THURSDAY.name().toLowerCase().substring(1);
        }
        else if (dayName.contains(DayOfWeek.FRIDAY.name())) {
            dayText = Character.toUpperCase(DayOfWeek.FRIDAY.name().charAt(0)) +
                     DayOfWeek.FRIDAY.name().toLowerCase().substring(1);
        }
        else if (dayName.contains(DayOfWeek.SATURDAY.name())) {
            dayText = Character.toUpperCase(DayOfWeek.SATURDAY.name().charAt(0)) +
                     DayOfWeek.SATURDAY.name().toLowerCase().substring(1);
        }
        else {
            dayText = Character.toUpperCase(DayOfWeek.SUNDAY.name().charAt(0)) +
                     DayOfWeek.SUNDAY.name().toLowerCase().substring(1);
        }
        return(dayText);
    }


    /**
     * Fetches the text day from the day number, e.g. 1 to 2 for Monday or Tuesday.
     * The first day of the week can be Sunday or Monday.
     * @param dayNum The number of the day, with 1 being the first weekday and 7 being the last.
     * @param sunFirstDay The first day of the week, Sunday if true or Monday if not.
     * @return The day text, in a capitalised name.
     */
    private String getDayString(int dayNum, boolean sunFirstDay) {
        // Use the standard Java DayOfWeek class.
        String dayText;

        if (sunFirstDay == true) {
            if (dayNum == 1) {
                dayText = Character.toUpperCase(DayOfWeek.SUNDAY.name().charAt(0)) +
                          DayOfWeek.SUNDAY.name().toLowerCase().substring(1);
            }
            else if (dayNum == 2) {
                dayText = Character.toUpperCase(DayOfWeek.MONDAY.name().charAt(0)) +
                          DayOfWeek.MONDAY.name().toLowerCase().substring(1);
            }
            else if (dayNum == 3) {
                dayText = Character.toUpperCase(DayOfWeek.TUESDAY.name().charAt(0)) +
                          DayOfWeek.TUESDAY.name().toLowerCase().substring(1);
            }
            else if (dayNum == 4) {
                dayText = Character.toUpperCase(DayOfWeek.WEDNESDAY.name().charAt(0)) +
                          DayOfWeek.WEDNESDAY.name().toLowerCase().substring(1);
            }
            else if (dayNum == 5) {
                dayText = Character.toUpperCase(DayOfWeek.THURSDAY.name().charAt(0)) +
                          DayOfWeek.THURSDAY.name().toLowerCase().substring(1);
            }
            else if (dayNum == 6) {
                dayText = Character.toUpperCase(DayOfWeek.FRIDAY.name().charAt(0)) +
                          DayOfWeek.FRIDAY.name().toLowerCase().substring(1);
            }
            else {
                dayText = Character.toUpperCase(DayOfWeek.SATURDAY.name().charAt(0)) +
                          DayOfWeek.SATURDAY.name().toLowerCase().substring(1);
            }
        }
        else {
            if (dayNum == 1) {
                dayText = Character.toUpperCase(DayOfWeek.MONDAY.name().charAt(0)) +
                          DayOfWeek.MONDAY.name().toLowerCase().substring(1);
            }
            else if (dayNum == 2) {
                dayText = Character.toUpperCase(DayOfWeek.TUESDAY.name().charAt(0)) +
                          DayOfWeek.TUESDAY.name().toLowerCase().substring(1);
            }
            else if (dayNum == 3) {
                dayText = Character.toUpperCase(DayOfWeek.WEDNESDAY.name().charAt(0)) +
                          DayOfWeek.WEDNESDAY.name().toLowerCase().substring(1);
            }
            else if (dayNum == 4) {
                dayText = Character.toUpperCase(DayOfWeek.THURSDAY.name().charAt(0)) +
                          DayOfWeek.THURSDAY.name().toLowerCase().substring(1);
            }
            else if (dayNum == 5) {
                dayText = Character.toUpperCase(DayOfWeek.FRIDAY.name().charAt(0)) +
                          DayOfWeek.FRIDAY.name().toLowerCase().substring(1);
            }
            else if (dayNum == 6) {
                dayText = Character.toUpperCase(DayOfWeek.SATURDAY.name().charAt(0)) +
                          DayOfWeek.SATURDAY.name().toLowerCase().substring(1);
            }
            else {
                dayText = Character.toUpperCase(DayOfWeek.SUNDAY.name().charAt(0)) +
                          DayOfWeek.SUNDAY.name().toLowerCase().substring(1);
            }
        }
        return(dayText);
    }


    /**
     * Show the main GUI form and hide this form.
     */
    private void showMainGui() {
        if (mainGui != null) {
            // Show the Main Menu and hide this form.
            this.setVisible(false);
            mainGui.setVisible(true);
            mainGui.setExtendedState(Frame.NORMAL);
        }
    }


    /**
     * Show the Project Analysis GUI form and hide this form.
     */
    private void showProjectGui() {
        if (mainGui != null) {
            // Hide this form and open the project analysis.
            this.setVisible(false);
            mainGui.openProjectAnalysis();
        }
    }


    /**
     * Show the Bookmarks form, replacing any already open.
     */
    private void showBookmarksGui() {
        try {
            if (bookmarks != null) {
                try {
                    bookmarks.dispose();
                    bookmarks = null;
                }
                catch (Exception expn) {
                    // Drop through on an error, the object may not exist.
                }
            }

            bookmarks = new Bookmarks(mainGui);
            bookmarks.setLocationRelativeTo(this);
            bookmarks.setVisible(true);
        }
        catch (Exception expn) {
            JOptionPane.showMessageDialog(AppConst.getTopWindow(),
                    "Error: could not open the Bookmarks: " +
                    expn.getMessage(),
                    "Open Bookmarks Error",
                    JOptionPane.ERROR_MESSAGE);
        }
    }


    /**
     * This method re-queues the current AWT event, if it is runnable, so that
     * it is run again.
     */
    public void forceGuiEvents() {
        Runnable runner;

        try {
            // On the event dispatch thread the event is only queued, elsewhere
            // it is waited on.
            if (EventQueue.getCurrentEvent() != null) {
                if (EventQueue.getCurrentEvent() instanceof Runnable) {
                    // Run the current events accordingly.
                    runner = (Runnable)EventQueue.getCurrentEvent();
                    if (EventQueue.isDispatchThread() == true) {
                        EventQueue.invokeLater(runner);
                    }
                    else {
                        EventQueue.invokeAndWait(runner);
                    }
                }
            }
        }
        catch (Exception expn) {
            // drop through and try to continue.
        }
    }


    /**
     * This auxiliary method shows the main form and closes this form down.
     */
    private void closeForm() {
        try {
            finalize();
        }
        catch (Throwable th) {
            // Drop through and close the form anyway.
        }

        // Close this form off and safely shutdown.
        dispose();
    }


    /* This variable indicates if GUI is being totally closed down */

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.Window#dispose()
     */
    @Override
    public void dispose() {
        // On the first call, also dispose of the main GUI form, if this form was opened first and the main form is hidden.
        try {
            if (OrganiserJFrame.dcount == 0) {
                OrganiserJFrame.dcount++;
                if (openedFirst && !mainGui.isVisible())
                    mainGui.dispose();
            }
        }
        finally {
            mainGui = null;
        }
        super.dispose();
    }


    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#finalize()
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            super.finalize();

            // Clear the list of previously viewed areas.
            prevNextViewed.clear();
            prevNextIndex = -1;

            if (analysisGui != null) {
                analysisGui.dispose();
            }
            if (reminderSetFrame != null) {
                reminderSetFrame.dispose();
            }
            if (reminderShowFrame != null) {
                reminderShowFrame.dispose();
            }
        }
        catch (Exception expn) {
            // On an error, just drop the references to the child frames.
            analysisGui = null;
            reminderSetFrame = null;
            reminderShowFrame = null;
        }

        try {
            // Show the main menu selection screen.
            showMainGui();

            // Close the folder and refactor forms down.
            GuiFactory.getInstance().closeFolderForm();
            GuiFactory.getInstance().closeRefactorForm();
        }
        catch (Exception expn) {
            // Because the items are being destroyed, ignore most of the errors.
        }
    }



    private void initComponents() {
        jPopupMenuOrganiser = new JPopupMenu();
        jMenuItemOpen = new JMenuItem();
        jMenuNext = new JMenu();
        jMenuItemNextAdd = new JMenuItem();
        jMenuItemNextRemove = new JMenuItem();
        jMenuItemReminder = new JMenuItem();
        jMenuItemBookmarks = new JMenuItem();
        jMenuItemEmail = new JMenuItem();
        jMenuItemLoad = new JMenuItem();
        jPopupMenuGroupDescr = new JPopupMenu();
        jMenuItemDescrCopy = new JMenuItem();
        jMenuItemDescrPaste = new JMenuItem();
        jPopupMenuRefNotes = new JPopupMenu();
        jMenuItemNotesCopy = new JMenuItem();
        jMenuItemNotesPaste = new JMenuItem();
        jPopupMenuRefStore = new JPopupMenu();
        jMenuItemStorePaste = new JMenuItem();
        jPopupMenuKeywords = new JPopupMenu();
        jMenuItemAdd = new JMenuItem();
        jMenuItemRemove = new JMenuItem();
        jPopupMenuNavList = new JPopupMenu();
        jMenuItemNavRemove = new JMenuItem();
        jPopupMenuOtherLinks = new JPopupMenu();
        jMenuItemOtherPaste = new JMenuItem();
        jMenuItemOtherRemove = new JMenuItem();
        jMenuItemOtherOpenAll = new JMenuItem();
        buttonGroupGlobalSearch = new ButtonGroup();
        buttonGroupDatePriority = new ButtonGroup();
        jPanelControls = new JPanel();
        jTabbedPaneBrowse = new JTabbedPane();
        jLayeredPaneTreeBrowse = new JLayeredPane();
        jScrollPaneBookCategories = new JScrollPane();
        jTreeBookCategories = new JTree();
        jLayeredPaneListBrowse = new JLayeredPane();
        jPanelCategories = new JPanel();
        jComboBoxSubSubCategory = new JComboBox<>();
        jLabelSubCategory = new JLabel();
        jLabelSubSubCategory = new JLabel();
        jLabelCategory = new JLabel();
        jButtonAddCategory = new JButton();
        jButtonAddSubSubCategory = new JButton();
        jComboBoxSubCategory = new JComboBox<>();
        jButtonDeleteBook = new JButton();
        jComboBoxBooks = new JComboBox<>();
        jButtonAddSubCategory = new JButton();
        jComboBoxCategory = new JComboBox<>();
        jButtonRecoverBook = new JButton();
        jLabelBook = new JLabel();
        jLayeredPaneNavigation = new JLayeredPane();
        jScrollPaneBrowseNavigate = new JScrollPane();
        jListBrowseNavigate = new JList<>();
        jLayeredPaneNotes = new JLayeredPane();
        jScrollPaneNotes = new JScrollPane();
        jTextAreaNotes = new JTextArea();
        jPanelCategoryDescr = new JPanel();
        jPanelDatesAlt = new JPanel();
        jPanelGroupControls = new JPanel();
        jButtonRetrieve = new JButton();
        jButtonSave = new JButton();
        jButtonRemoveGroup = new JButton();
        jButtonWriteGroup = new JButton();
        jRadioButtonDate = new JRadioButton();
        jRadioButtonPriority = new JRadioButton();
        jLabelAlternativeName = new JLabel();
        jTextFieldLinkName = new JTextField();
        jPanelDatePriority = new JPanel();
        jLabelCategoryGroup = new JLabel();
        jTabbedPaneDescription = new JTabbedPane();
        jLayeredPaneRefDescription = new JLayeredPane();
        jPanelDescription = new JPanel();
        jScrollPaneDescription = new JScrollPane();
        jTextPaneDescription = new JTextPane();
        jScrollPaneKeywords = new JScrollPane();
        jListKeywords = new JList<>();
        jLabelKeywords = new JLabel();
        jScrollPaneOtherLinks = new JScrollPane();
        jListOtherLinks = new JList<>();
        jLabelOtherLinks = new JLabel();
        jLayeredPaneRefNotes = new JLayeredPane();
        jPanelNotes = new JPanel();
        jPanelRtfToolbar = new JPanel();
        jButtonBold = new JButton();
        jButtonItallic = new JButton();
        jButtonUnderline = new JButton();
        jButtonColour = new JButton();
        jSeparator5 = new JSeparator();
        jComboBoxFontSize = new JComboBox<>();
        jButtonBulletsAdd = new JButton();
        jButtonBulletsRemove = new JButton();
        jSeparator6 = new JSeparator();
        jButtonUndo = new JButton();
        jButtonRedo = new JButton();
        jScrollPaneReferenceNote = new JScrollPane();
        jTextPaneReferenceNote = new JTextPane();
        jPanelReferences = new JPanel();
        jScrollPaneReferences = new JScrollPane();
        jListReferences = new JList<>();
        jButtonRemoveReference = new JButton();
        jButtonCopyReference = new JButton();
        jComboBoxRefOrderBy = new JComboBox<>();
        jButtonAddEmptyStore = new JButton();
        jButtonClearStoreList = new JButton();
        jComboBoxReferenceToAdd = new JComboBox<>();
        jButtonAddFileReference = new JButton();
        jButtonCopyFileReference = new JButton();
        jPanelSearch = new JPanel();
        jRadioButtonCategory = new JRadioButton();
        jRadioButtonReference = new JRadioButton();
        jButtonPreviousMatch = new JButton();
        jButtonNextMatch = new JButton();
        jTextFieldQuickSearch = new JTextField();
        jCheckBoxAllBooks = new JCheckBox();
        jLabelDropArea = new JLabel();
        jButtonFindGroup = new JButton();
        jToolBarOrganiser = new JToolBar();
        jButtonProject = new JButton();
        jSeparator7 = new JToolBar.Separator();
        jButtonMain = new JButton();
        jSeparator8 = new JToolBar.Separator();
        jButtonBookmarks = new JButton();
        jSeparator4 = new JToolBar.Separator();
        jButtonCopyGroup = new JButton();
        jButtonPasteGroup = new JButton();
        jSeparator1 = new JToolBar.Separator();
        jButtonNewBook = new JButton();
        jSeparator3 = new JToolBar.Separator();
        jButtonCategoriesFromFolder = new JButton();
        jButtonRefactorCategories = new JButton();
        jSeparator2 = new JToolBar.Separator();
        jButtonLoadAnalysisModel = new JButton();
        jSeparator9 = new JToolBar.Separator();
        jButtonReminder = new JButton();
        jMenuItemOpen.setText("Open ???");
        jMenuItemOpen.setActionCommand("Open");
        jMenuItemOpen.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                OrganiserJFrame.this.jMenuItemOpenActionPerformed(event);
            }
        });
        jPopupMenuOrganiser.add(jMenuItemOpen);
        jMenuNext.setText("Next link");
        jMenuItemNextAdd.setText("Add next link");
        jMenuItemNextAdd.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                OrganiserJFrame.this.jMenuItemNextAddActionPerformed(event);
            }
        });
        jMenuNext.add(jMenuItemNextAdd);
        jMenuItemNextRemove.setText("Remove next link");
        jMenuItemNextRemove.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                OrganiserJFrame.this.jMenuItemNextRemoveActionPerformed(event);
            }
        });
        jMenuNext.add(jMenuItemNextRemove);
        jPopupMenuOrganiser.add(jMenuNext);
        jMenuItemReminder.setText("Set Reminder");
        jMenuItemReminder.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                OrganiserJFrame.this.jMenuItemReminderActionPerformed(event);
            }
        });
        jPopupMenuOrganiser.add(jMenuItemReminder);
        jMenuItemBookmarks.setText("Add to Bookmarks");
        jMenuItemBookmarks.setActionCommand("Bookmarks");
        jMenuItemBookmarks.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                OrganiserJFrame.this.jMenuItemBookmarksActionPerformed(event);
            }
        });
        jPopupMenuOrganiser.add(jMenuItemBookmarks);
        jMenuItemEmail.setText("Email To");
        jMenuItemEmail.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                OrganiserJFrame.this.jMenuItemEmailActionPerformed(event);
            }
        });
        jPopupMenuOrganiser.add(jMenuItemEmail);
        jMenuItemLoad.setText("Load into GUI");
        jMenuItemLoad.setActionCommand("Load");
        jMenuItemLoad.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                OrganiserJFrame.this.jMenuItemLoadActionPerformed(event);
            }
        });
        jPopupMenuOrganiser.add(jMenuItemLoad);
        jMenuItemDescrCopy.setText("Copy");
        jMenuItemDescrCopy.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                OrganiserJFrame.this.jMenuItemDescrCopyActionPerformed(event);
            }
        });
        jPopupMenuGroupDescr.add(jMenuItemDescrCopy);
        jMenuItemDescrPaste.setText("Paste");
        jMenuItemDescrPaste.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                OrganiserJFrame.this.jMenuItemDescrPasteActionPerformed(event);
            }
        });
        jPopupMenuGroupDescr.add(jMenuItemDescrPaste);
        jMenuItemNotesCopy.setText("Copy");
        jMenuItemNotesCopy.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                OrganiserJFrame.this.jMenuItemNotesCopyActionPerformed(event);
            }
        });
        jPopupMenuRefNotes.add(jMenuItemNotesCopy);
        jMenuItemNotesPaste.setText("Paste");
        jMenuItemNotesPaste.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                OrganiserJFrame.this.jMenuItemNotesPasteActionPerformed(event);
            }
        });
        jPopupMenuRefNotes.add(jMenuItemNotesPaste);
        jMenuItemStorePaste.setText("Paste");
        jMenuItemStorePaste.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                OrganiserJFrame.this.jMenuItemStorePasteActionPerformed(event);
            }
        });
        jPopupMenuRefStore.add(jMenuItemStorePaste);
        jMenuItemAdd.setText("Add");
        jMenuItemAdd.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                OrganiserJFrame.this.jMenuItemAddActionPerformed(event);
            }
        });
        jPopupMenuKeywords.add(jMenuItemAdd);
        jMenuItemRemove.setText("Remove");
        jMenuItemRemove.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                OrganiserJFrame.this.jMenuItemRemoveActionPerformed(event);
            }
        });
        jPopupMenuKeywords.add(jMenuItemRemove);
        jMenuItemNavRemove.setText("Remove");
        jMenuItemNavRemove.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                OrganiserJFrame.this.jMenuItemNavRemoveActionPerformed(event);
            }
        });
        jPopupMenuNavList.add(jMenuItemNavRemove);
        jMenuItemOtherPaste.setText("Paste");
        jMenuItemOtherPaste.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                OrganiserJFrame.this.jMenuItemOtherPasteActionPerformed(event);
            }
        });
        jPopupMenuOtherLinks.add(jMenuItemOtherPaste);
        jMenuItemOtherRemove.setText("Remove");
        jMenuItemOtherRemove.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                OrganiserJFrame.this.jMenuItemOtherRemoveActionPerformed(event);
            }
        });
        jPopupMenuOtherLinks.add(jMenuItemOtherRemove);
        jMenuItemOtherOpenAll.setText("Open");
        jMenuItemOtherOpenAll.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                OrganiserJFrame.this.jMenuItemOtherOpenAllActionPerformed(event);
            }
        });
        jPopupMenuOtherLinks.add(jMenuItemOtherOpenAll);
        setDefaultCloseOperation(2);
        setTitle("Organiser");
        setResizable(false);
        jPanelControls.setMaximumSize(new Dimension(999, 638));
        jPanelControls.setPreferredSize(new Dimension(999, 615));
        jLayeredPaneTreeBrowse.setOpaque(true);
        jTreeBookCategories.setFont(new Font("Arial", 0, 12));
        DefaultMutableTreeNode treeNode1 = new DefaultMutableTreeNode("root");
        jTreeBookCategories.setModel(new DefaultTreeModel(treeNode1));
        jTreeBookCategories.setShowsRootHandles(true);
        jScrollPaneBookCategories.setViewportView(jTreeBookCategories);
        jLayeredPaneTreeBrowse.setLayer(jScrollPaneBookCategories, JLayeredPane.DEFAULT_LAYER.intValue());
        GroupLayout jLayeredPaneTreeBrowseLayout = new GroupLayout(jLayeredPaneTreeBrowse);
        jLayeredPaneTreeBrowse.setLayout(jLayeredPaneTreeBrowseLayout);
        jLayeredPaneTreeBrowseLayout.setHorizontalGroup(jLayeredPaneTreeBrowseLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 326, 32767)
                .addGroup(jLayeredPaneTreeBrowseLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jScrollPaneBookCategories, -2, 326, -2)));
        jLayeredPaneTreeBrowseLayout.setVerticalGroup(jLayeredPaneTreeBrowseLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 246, 32767)
                .addGroup(jLayeredPaneTreeBrowseLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jScrollPaneBookCategories, -1, 246, 32767)));
        jTabbedPaneBrowse.addTab("Tree", jLayeredPaneTreeBrowse);
        jComboBoxSubSubCategory.setEditable(true);
        jComboBoxSubSubCategory.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2",
                "Item 3", "Item 4"}));
        jComboBoxSubSubCategory.setMaximumSize(new Dimension(800, 22));
        jComboBoxSubSubCategory.setPreferredSize(new Dimension(190, 22));
        jComboBoxSubSubCategory.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                OrganiserJFrame.this.jComboBoxSubSubCategoryActionPerformed(event);
            }
        });
        jLabelSubCategory.setFont(new Font("Tahoma", 1, 11));
        jLabelSubCategory.setHorizontalAlignment(11);
        jLabelSubCategory.setText("Category 2:");
        jLabelSubSubCategory.setFont(new Font("Tahoma", 1, 11));
        jLabelSubSubCategory.setHorizontalAlignment(11);
        jLabelSubSubCategory.setText("Category 3:");
        jLabelCategory.setFont(new Font("Tahoma", 1, 11));
        jLabelCategory.setHorizontalAlignment(11);
        jLabelCategory.setText("Category 1:");
        jButtonAddCategory.setText("New");
        jButtonAddCategory.setMargin(new Insets(2, 5, 2, 5));
        jButtonAddCategory.setMaximumSize(new Dimension(200, 21));
        jButtonAddCategory.setPreferredSize(new Dimension(50, 20));
        jButtonAddCategory.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                OrganiserJFrame.this.jButtonAddCategoryActionPerformed(event);
            }
        });
        jButtonAddSubSubCategory.setText("New");
        jButtonAddSubSubCategory.setMargin(new Insets(2, 5, 2, 5));
        jButtonAddSubSubCategory.setMaximumSize(new Dimension(200, 21));
        jButtonAddSubSubCategory.setPreferredSize(new Dimension(50, 20));
        jButtonAddSubSubCategory.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                OrganiserJFrame.this.jButtonAddSubSubCategoryActionPerformed(event);
            }
        });
        jComboBoxSubCategory.setEditable(true);
        jComboBoxSubCategory.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2",
                "Item 3", "Item 4"}));
        jComboBoxSubCategory.setMaximumSize(new Dimension(800, 22));
        jComboBoxSubCategory.setPreferredSize(new Dimension(190, 22));
        jComboBoxSubCategory.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                OrganiserJFrame.this.jComboBoxSubCategoryActionPerformed(event);
            }
        });
        jButtonDeleteBook.setText("Delete");
        jButtonDeleteBook.setToolTipText("Delete the current book");
        jButtonDeleteBook.setMargin(new Insets(2, 5, 2, 5));
        jButtonDeleteBook.setMaximumSize(new Dimension(200, 21));
        jButtonDeleteBook.setMinimumSize(new Dimension(73, 20));
        jButtonDeleteBook.setPreferredSize(new Dimension(70, 20));
        jButtonDeleteBook.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                OrganiserJFrame.this.jButtonDeleteBookActionPerformed(event);
            }
        });
        jComboBoxBooks.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3",
                "Item 4"}));
        jComboBoxBooks.setCursor(new Cursor(0));
        jComboBoxBooks.setMaximumSize(new Dimension(225, 25));
        jComboBoxBooks.setMinimumSize(new Dimension(93, 22));
        jComboBoxBooks.setNextFocusableComponent(jTextFieldQuickSearch);
        jComboBoxBooks.setPreferredSize(new Dimension(190, 22));
        jComboBoxBooks.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent event) {
                OrganiserJFrame.this.jComboBoxBooksItemStateChanged(event);
            }
        });
        jComboBoxBooks.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                OrganiserJFrame.this.jComboBoxBooksActionPerformed(event);
            }
        });
        jButtonAddSubCategory.setText("New");
        jButtonAddSubCategory.setMargin(new Insets(2, 5, 2, 5));
        jButtonAddSubCategory.setMaximumSize(new Dimension(200, 21));
        jButtonAddSubCategory.setPreferredSize(new Dimension(50, 20));
        jButtonAddSubCategory.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                OrganiserJFrame.this.jButtonAddSubCategoryActionPerformed(event);
            }
        });
        jComboBoxCategory.setEditable(true);
        jComboBoxCategory.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2",
                "Item 3", "Item 4"}));
        jComboBoxCategory.setMaximumSize(new Dimension(800, 22));
        jComboBoxCategory.setPreferredSize(new Dimension(190, 22));
        jComboBoxCategory.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                OrganiserJFrame.this.jComboBoxCategoryActionPerformed(event);
            }
        });
        jButtonRecoverBook.setText("Recover");
        jButtonRecoverBook.setToolTipText("Recover book from the last saved version");
        jButtonRecoverBook.setMargin(new Insets(2, 5, 2, 5));
        jButtonRecoverBook.setMaximumSize(new Dimension(200, 21));
        jButtonRecoverBook.setPreferredSize(new Dimension(70, 20));
        jButtonRecoverBook.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                OrganiserJFrame.this.jButtonRecoverBookActionPerformed(event);
            }
        });
        jLabelBook.setFont(new Font("Tahoma", 1, 11));
        jLabelBook.setHorizontalAlignment(11);
        jLabelBook.setText("BOOK:");
        GroupLayout jPanelCategoriesLayout = new GroupLayout(jPanelCategories);
        jPanelCategories.setLayout(jPanelCategoriesLayout);
        jPanelCategoriesLayout.setHorizontalGroup(jPanelCategoriesLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanelCategoriesLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelCategoriesLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jComboBoxSubSubCategory, -2, 306, -2)
                .addGroup(jPanelCategoriesLayout.createSequentialGroup()
                .addComponent(jButtonRecoverBook, -2, -1, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonDeleteBook, -2, -1, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, 32767)
                .addComponent(jLabelBook, -2, 42, -2))
                .addComponent(jComboBoxBooks, -2, 306, -2)
                .addComponent(jComboBoxCategory, -2, 306, -2)
                .addComponent(jComboBoxSubCategory, -2, 306, -2)
                .addGroup(GroupLayout.Alignment.TRAILING, jPanelCategoriesLayout
                .createSequentialGroup()
                .addGroup(jPanelCategoriesLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addGroup(GroupLayout.Alignment.LEADING, jPanelCategoriesLayout
                .createSequentialGroup()
                .addComponent(jButtonAddCategory, -1, -1, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, 32767)
                .addComponent(jLabelCategory, -2, 90, -2))
                .addGroup(GroupLayout.Alignment.LEADING, jPanelCategoriesLayout
                .createSequentialGroup()
                .addComponent(jButtonAddSubCategory, -2, -1, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, 32767)
                .addComponent(jLabelSubCategory, -2, 123, -2))
                .addGroup(GroupLayout.Alignment.LEADING, jPanelCategoriesLayout
                .createSequentialGroup()
                .addComponent(jButtonAddSubSubCategory, -2, -1, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, 32767)
                .addComponent(jLabelSubSubCategory, -2, 151, -2)))
                .addGap(5, 5, 5)))
                .addContainerGap()));
        jPanelCategoriesLayout.setVerticalGroup(jPanelCategoriesLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanelCategoriesLayout.createSequentialGroup()
                .addGap(15, 15, 15)
                .addGroup(jPanelCategoriesLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabelBook)
                .addComponent(jButtonRecoverBook, -2, -1, -2)
                .addComponent(jButtonDeleteBook, -2, -1, -2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jComboBoxBooks, -2, -1, -2)
                .addGap(18, 18, 18)
                .addGroup(jPanelCategoriesLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jButtonAddCategory, -2, -1, -2)
                .addComponent(jLabelCategory))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jComboBoxCategory, -2, -1, -2)
                .addGap(8, 8, 8)
                .addGroup(jPanelCategoriesLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabelSubCategory)
                .addComponent(jButtonAddSubCategory, -2, -1, -2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jComboBoxSubCategory, -2, -1, -2)
                .addGap(8, 8, 8)
                .addGroup(jPanelCategoriesLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabelSubSubCategory)
                .addComponent(jButtonAddSubSubCategory, -2, -1, -2))
                .addGap(8, 8, 8)
                .addComponent(jComboBoxSubSubCategory, -2, -1, -2)
                .addContainerGap(-1, 32767)));
        jLayeredPaneListBrowse.setLayer(jPanelCategories, JLayeredPane.DEFAULT_LAYER.intValue());
        GroupLayout jLayeredPaneListBrowseLayout = new GroupLayout(jLayeredPaneListBrowse);
        jLayeredPaneListBrowse.setLayout(jLayeredPaneListBrowseLayout);
        jLayeredPaneListBrowseLayout.setHorizontalGroup(jLayeredPaneListBrowseLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jPanelCategories, -2, -1, -2));
        jLayeredPaneListBrowseLayout.setVerticalGroup(jLayeredPaneListBrowseLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jPanelCategories, -1, -1, 32767));
        jTabbedPaneBrowse.addTab("List", jLayeredPaneListBrowse);
        jListBrowseNavigate.setModel(new AbstractListModel<String>() {
            String[] strings = {"Item 1", "Item 2", "Item 3", "Item 4", "Item 5"};

            @Override
            public int getSize() {
                return strings.length;
            }

            @Override
            public String getElementAt(int i) {
                return strings[i];
            }
        });
        jListBrowseNavigate.setSelectionMode(0);
        jListBrowseNavigate.setComponentPopupMenu(jPopupMenuNavList);
        jListBrowseNavigate.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent event) {
                OrganiserJFrame.this.jListBrowseNavigateMouseClicked(event);
            }
        });
        jListBrowseNavigate.addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent event) {
                OrganiserJFrame.this.jListBrowseNavigateValueChanged(event);
            }
        });
        jScrollPaneBrowseNavigate.setViewportView(jListBrowseNavigate);
        jLayeredPaneNavigation.setLayer(jScrollPaneBrowseNavigate, JLayeredPane.DEFAULT_LAYER.intValue());
        GroupLayout jLayeredPaneNavigationLayout = new GroupLayout(jLayeredPaneNavigation);
        jLayeredPaneNavigation.setLayout(jLayeredPaneNavigationLayout);
        jLayeredPaneNavigationLayout.setHorizontalGroup(jLayeredPaneNavigationLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jScrollPaneBrowseNavigate, -2, 326, -2));
        jLayeredPaneNavigationLayout.setVerticalGroup(jLayeredPaneNavigationLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jScrollPaneBrowseNavigate, -1, 246, 32767));
        jTabbedPaneBrowse.addTab("Nav", jLayeredPaneNavigation);
        jTextAreaNotes.setColumns(20);
        jTextAreaNotes.setFont(new Font("Arial", 0, 12));
        jTextAreaNotes.setLineWrap(true);
        jTextAreaNotes.setRows(5);
        jTextAreaNotes.setTabSize(4);
        jTextAreaNotes.setWrapStyleWord(true);
        jTextAreaNotes.setMargin(new Insets(4, 4, 4, 4));
        jScrollPaneNotes.setViewportView(jTextAreaNotes);
        jLayeredPaneNotes.setLayer(jScrollPaneNotes, JLayeredPane.DEFAULT_LAYER.intValue());
        GroupLayout jLayeredPaneNotesLayout = new GroupLayout(jLayeredPaneNotes);
        jLayeredPaneNotes.setLayout(jLayeredPaneNotesLayout);
        jLayeredPaneNotesLayout.setHorizontalGroup(jLayeredPaneNotesLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jScrollPaneNotes, GroupLayout.Alignment.TRAILING, -2, 326, -2));
        jLayeredPaneNotesLayout.setVerticalGroup(jLayeredPaneNotesLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jScrollPaneNotes, -1, 246, 32767));
        jTabbedPaneBrowse.addTab("Notes", jLayeredPaneNotes);
        jPanelCategoryDescr.setMinimumSize(new Dimension(0, 265));
        jPanelCategoryDescr.setPreferredSize(new Dimension(845, 265));
        jPanelDatesAlt.setPreferredSize(new Dimension(245, 266));
        jPanelGroupControls.setBorder(new LineBorder(new Color(153, 153, 153), 1, true));
        jButtonRetrieve.setFont(new Font("Tahoma", 1, 12));
        jButtonRetrieve.setForeground(new Color(0, 0, 143));
        jButtonRetrieve.setText("Note");
        jButtonRetrieve.setToolTipText("Note the group for traversing");
        jButtonRetrieve.setMargin(new Insets(2, 5, 2, 5));
        jButtonRetrieve.setPreferredSize(new Dimension(80, 20));
        jButtonRetrieve.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                OrganiserJFrame.this.jButtonRetrieveActionPerformed(event);
            }
        });
        jButtonSave.setFont(new Font("Tahoma", 1, 12));
        jButtonSave.setForeground(new Color(204, 0, 0));
        jButtonSave.setText("Save");
        jButtonSave.setToolTipText("Save the current group details");
        jButtonSave.setMaximumSize(new Dimension(500, 500));
        jButtonSave.setMinimumSize(new Dimension(57, 20));
        jButtonSave.setPreferredSize(new Dimension(80, 20));
        jButtonSave.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                OrganiserJFrame.this.jButtonSaveActionPerformed(event);
            }
        });
        jButtonRemoveGroup.setText("Remove");
        jButtonRemoveGroup.setToolTipText("Delete the current group");
        jButtonRemoveGroup.setMargin(new Insets(2, 5, 2, 5));
        jButtonRemoveGroup.setPreferredSize(new Dimension(80, 20));
        jButtonRemoveGroup.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                OrganiserJFrame.this.jButtonRemoveGroupActionPerformed(event);
            }
        });
        jButtonWriteGroup.setText("Write");
        jButtonWriteGroup.setToolTipText("Write the current group to a file");
        jButtonWriteGroup.setMargin(new Insets(2, 5, 2, 5));
        jButtonWriteGroup.setPreferredSize(new Dimension(80, 20));
        jButtonWriteGroup.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                OrganiserJFrame.this.jButtonWriteGroupActionPerformed(event);
            }
        });
        GroupLayout jPanelGroupControlsLayout = new GroupLayout(jPanelGroupControls);
        jPanelGroupControls.setLayout(jPanelGroupControlsLayout);
        jPanelGroupControlsLayout.setHorizontalGroup(jPanelGroupControlsLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, jPanelGroupControlsLayout
                .createSequentialGroup()
                .addGap(15, 15, 15)
                .addGroup(jPanelGroupControlsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jButtonSave, -2, -1, -2)
                .addComponent(jButtonRetrieve, -2, -1, -2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 36, 32767)
                .addGroup(jPanelGroupControlsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jButtonRemoveGroup, -1, -1, -2)
                .addComponent(jButtonWriteGroup, -1, -1, -2))
                .addGap(15, 15, 15)));
        jPanelGroupControlsLayout.setVerticalGroup(jPanelGroupControlsLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, jPanelGroupControlsLayout
                .createSequentialGroup()
                .addGap(12, 12, 12)
                .addGroup(jPanelGroupControlsLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jButtonSave, -2, -1, -2)
                .addComponent(jButtonWriteGroup, -2, -1, -2))
                .addGap(12, 12, 12)
                .addGroup(jPanelGroupControlsLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jButtonRetrieve, -2, -1, -2)
                .addComponent(jButtonRemoveGroup, -2, -1, -2))
                .addGap(12, 12, 12)));
        buttonGroupDatePriority.add(jRadioButtonDate);
        jRadioButtonDate.setSelected(true);
        jRadioButtonDate.setText("Date");
        jRadioButtonDate.setMaximumSize(new Dimension(75, 23));
        jRadioButtonDate.setMinimumSize(new Dimension(50, 21));
        jRadioButtonDate.setPreferredSize(new Dimension(55, 22));
        jRadioButtonDate.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                OrganiserJFrame.this.jRadioButtonDateActionPerformed(event);
            }
        });
        buttonGroupDatePriority.add(jRadioButtonPriority);
        jRadioButtonPriority.setText("Priority");
        jRadioButtonPriority.setMaximumSize(new Dimension(75, 23));
        jRadioButtonPriority.setMinimumSize(new Dimension(50, 21));
        jRadioButtonPriority.setPreferredSize(new Dimension(65, 22));
        jRadioButtonPriority.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                OrganiserJFrame.this.jRadioButtonPriorityActionPerformed(event);
            }
        });
        jLabelAlternativeName.setFont(new Font("Tahoma", 1, 12));
        jLabelAlternativeName.setText(" Alternative Name");
        jLabelAlternativeName.setMaximumSize(new Dimension(100, 14));
        jLabelAlternativeName.setPreferredSize(new Dimension(33, 14));
        jTextFieldLinkName.setForeground(new Color(51, 51, 51));
        jTextFieldLinkName.setMinimumSize(new Dimension(6, 21));
        jTextFieldLinkName.setPreferredSize(new Dimension(186, 21));
        jTextFieldLinkName.setSelectionColor(new Color(204, 255, 255));
        jPanelDatePriority.setMinimumSize(new Dimension(228, 2));
        jPanelDatePriority.setPreferredSize(new Dimension(228, 32));
        GroupLayout jPanelDatePriorityLayout = new GroupLayout(jPanelDatePriority);
        jPanelDatePriority.setLayout(jPanelDatePriorityLayout);
        jPanelDatePriorityLayout.setHorizontalGroup(jPanelDatePriorityLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 228, 32767));
        jPanelDatePriorityLayout.setVerticalGroup(jPanelDatePriorityLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 32, 32767));
        jLabelCategoryGroup.setFont(new Font("Tahoma", 1, 12));
        jLabelCategoryGroup.setText("Category Group");
        GroupLayout jPanelDatesAltLayout = new GroupLayout(jPanelDatesAlt);
        jPanelDatesAlt.setLayout(jPanelDatesAltLayout);
        jPanelDatesAltLayout.setHorizontalGroup(jPanelDatesAltLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanelDatesAltLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelDatesAltLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanelDatesAltLayout.createSequentialGroup()
                .addComponent(jRadioButtonDate, -2, -1, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jRadioButtonPriority, -1, -1, 32767))
                .addGroup(jPanelDatesAltLayout.createSequentialGroup()
                .addComponent(jLabelAlternativeName, -2, 152, -2)
                .addGap(0, 0, 32767))
                .addGroup(GroupLayout.Alignment.TRAILING, jPanelDatesAltLayout
                .createSequentialGroup()
                .addGap(0, 0, 32767)
                .addGroup(jPanelDatesAltLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jTextFieldLinkName, GroupLayout.Alignment.TRAILING, -2, 228, -2)
                .addComponent(jPanelDatePriority, GroupLayout.Alignment.TRAILING, -2, -1, -2)
                .addGroup(GroupLayout.Alignment.TRAILING, jPanelDatesAltLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jPanelGroupControls, -2, -1, -2)
                .addComponent(jLabelCategoryGroup, -2, 120, -2)))))
                .addContainerGap()));
        jPanelDatesAltLayout.setVerticalGroup(jPanelDatesAltLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanelDatesAltLayout.createSequentialGroup()
                .addGap(16, 16, 16)
                .addComponent(jLabelCategoryGroup, -2, 14, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanelGroupControls, -2, -1, -2)
                .addGap(18, 18, 18)
                .addComponent(jLabelAlternativeName, -2, 21, -2)
                .addGap(3, 3, 3)
                .addComponent(jTextFieldLinkName, -2, -1, -2)
                .addGap(10, 10, 10)
                .addGroup(jPanelDatesAltLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jRadioButtonDate, -2, -1, -2)
                .addComponent(jRadioButtonPriority, -2, -1, -2))
                .addGap(2, 2, 2)
                .addComponent(jPanelDatePriority, -2, -1, -2)
                .addContainerGap(12, 32767)));
        GroupLayout jPanelCategoryDescrLayout = new GroupLayout(jPanelCategoryDescr);
        jPanelCategoryDescr.setLayout(jPanelCategoryDescrLayout);
        jPanelCategoryDescrLayout.setHorizontalGroup(jPanelCategoryDescrLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanelCategoryDescrLayout.createSequentialGroup()
                .addGap(30, 30, 30)
                .addComponent(jPanelDatesAlt, -2, -1, -2)));
        jPanelCategoryDescrLayout.setVerticalGroup(jPanelCategoryDescrLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanelCategoryDescrLayout.createSequentialGroup()
                .addGap(27, 27, 27)
                .addComponent(jPanelDatesAlt, -2, 257, -2)
                .addContainerGap(-1, 32767)));
        jLayeredPaneRefDescription.setOpaque(true);
        jScrollPaneDescription.setPreferredSize(new Dimension(478, 240));
        jTextPaneDescription.setFont(new Font("Arial", 0, 13));
        jTextPaneDescription.setComponentPopupMenu(jPopupMenuGroupDescr);
        jTextPaneDescription.setMargin(new Insets(2, 2, 2, 2));
        jTextPaneDescription.setMaximumSize(new Dimension(1000, 1000));
        jTextPaneDescription.setSelectionColor(new Color(204, 255, 255));
        jTextPaneDescription.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent event) {
                OrganiserJFrame.this.jTextPaneDescriptionFocusGained(event);
            }
        });
        jScrollPaneDescription.setViewportView(jTextPaneDescription);
        jScrollPaneKeywords.setPreferredSize(new Dimension(478, 107));
        jListKeywords.setFont(new Font("Arial", 0, 13));
        jListKeywords.setModel(new AbstractListModel() {
            String[] strings = {"Item 1", "Item 2", "Item 3", "Item 4", "Item 5"};

            @Override
            public int getSize() {
                return strings.length;
            }

            @Override
            public Object getElementAt(int i) {
                return strings[i];
            }
        });
        jListKeywords.setSelectionMode(0);
        jListKeywords.setComponentPopupMenu(jPopupMenuKeywords);
        jListKeywords.setMinimumSize(new Dimension(0, 0));
        jListKeywords.setSelectionBackground(new Color(204, 255, 255));
        jScrollPaneKeywords.setViewportView(jListKeywords);
        jLabelKeywords.setFont(new Font("Tahoma", 0, 12));
        jLabelKeywords.setText("Keywords:");
        jScrollPaneOtherLinks.setPreferredSize(new Dimension(478, 150));
        jListOtherLinks.setFont(new Font("Arial", 0, 12));
        jListOtherLinks.setModel(new AbstractListModel<String>() {
            String[] strings = {"Item 1", "Item 2", "Item 3", "Item 4", "Item 5"};

            @Override
            public int getSize() {
                return strings.length;
            }

            @Override
            public String getElementAt(int i) {
                return strings[i];
            }
        });
        jListOtherLinks.setComponentPopupMenu(jPopupMenuOtherLinks);
        jListOtherLinks.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent event) {
                OrganiserJFrame.this.jListOtherLinksMouseClicked(event);
            }
        });
        jScrollPaneOtherLinks.setViewportView(jListOtherLinks);
        jLabelOtherLinks.setFont(new Font("Tahoma", 0, 12));
        jLabelOtherLinks.setText("Other Links:");
        GroupLayout jPanelDescriptionLayout = new GroupLayout(jPanelDescription);
        jPanelDescription.setLayout(jPanelDescriptionLayout);
        jPanelDescriptionLayout.setHorizontalGroup(jPanelDescriptionLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanelDescriptionLayout.createSequentialGroup()
                .addContainerGap(-1, 32767)
                .addGroup(jPanelDescriptionLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                .addComponent(jScrollPaneKeywords, GroupLayout.Alignment.TRAILING, -1, -1, 32767)
                .addComponent(jLabelKeywords, -2, 263, -2)
                .addComponent(jScrollPaneDescription, GroupLayout.Alignment.TRAILING, -1, -1, 32767))
                .addGap(10, 10, 10))
                .addGroup(jPanelDescriptionLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelDescriptionLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jScrollPaneOtherLinks, -1, -1, 32767)
                .addGroup(jPanelDescriptionLayout.createSequentialGroup()
                .addComponent(jLabelOtherLinks, -2, 333, -2)
                .addGap(0, 0, 32767)))
                .addContainerGap()));
        jPanelDescriptionLayout.setVerticalGroup(jPanelDescriptionLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanelDescriptionLayout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addComponent(jScrollPaneDescription, -2, -1, -2)
                .addGap(10, 10, 10)
                .addComponent(jLabelKeywords)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPaneKeywords, -2, -1, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jLabelOtherLinks)
                .addGap(4, 4, 4)
                .addComponent(jScrollPaneOtherLinks, -1, 161, 32767)));
        jLayeredPaneRefDescription.setLayer(jPanelDescription, JLayeredPane.DEFAULT_LAYER.intValue());
        GroupLayout jLayeredPaneRefDescriptionLayout = new GroupLayout(jLayeredPaneRefDescription);
        jLayeredPaneRefDescription.setLayout(jLayeredPaneRefDescriptionLayout);
        jLayeredPaneRefDescriptionLayout.setHorizontalGroup(jLayeredPaneRefDescriptionLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 497, 32767)
                .addGroup(jLayeredPaneRefDescriptionLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jPanelDescription, -2, 497, 32767)));
        jLayeredPaneRefDescriptionLayout.setVerticalGroup(jLayeredPaneRefDescriptionLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 579, 32767)
                .addGroup(jLayeredPaneRefDescriptionLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jPanelDescription, -1, -1, 32767)));
        jTabbedPaneDescription.addTab("Description", jLayeredPaneRefDescription);
        jButtonBold.setText("B");
        jButtonBold.setToolTipText("Bold");
        jButtonBold.setMargin(new Insets(2, 2, 2, 2));
        jButtonBold.setPreferredSize(new Dimension(26, 26));
        jButtonItallic.setText("I");
        jButtonItallic.setToolTipText("Italic");
        jButtonItallic.setMargin(new Insets(2, 2, 2, 2));
        jButtonItallic.setPreferredSize(new Dimension(26, 26));
        jButtonUnderline.setText("U");
        jButtonUnderline.setToolTipText("Underline");
        jButtonUnderline.setMargin(new Insets(2, 2, 2, 2));
        jButtonUnderline.setPreferredSize(new Dimension(26, 26));
        jButtonColour.setText("C");
        jButtonColour.setToolTipText("Text Colour");
        jButtonColour.setMargin(new Insets(2, 2, 2, 2));
        jButtonColour.setPreferredSize(new Dimension(26, 26));
        jSeparator5.setBackground(new Color(240, 240, 240));
        jSeparator5.setForeground(new Color(0, 0, 0));
        jSeparator5.setOrientation(1);
        jSeparator5.setPreferredSize(new Dimension(2, 24));
        jButtonBulletsAdd.setText("B");
        jButtonBulletsAdd.setToolTipText("Text Colour");
        jButtonBulletsAdd.setMargin(new Insets(2, 2, 2, 2));
        jButtonBulletsAdd.setPreferredSize(new Dimension(26, 26));
        jButtonBulletsRemove.setText("B");
        jButtonBulletsRemove.setToolTipText("Text Colour");
        jButtonBulletsRemove.setMargin(new Insets(2, 2, 2, 2));
        jButtonBulletsRemove.setPreferredSize(new Dimension(26, 26));
        jSeparator6.setBackground(new Color(240, 240, 240));
        jSeparator6.setForeground(new Color(0, 0, 0));
        jSeparator6.setOrientation(1);
        jSeparator6.setPreferredSize(new Dimension(2, 24));
        jButtonUndo.setText("U");
        jButtonUndo.setToolTipText("Text Colour");
        jButtonUndo.setMargin(new Insets(2, 2, 2, 2));
        jButtonUndo.setPreferredSize(new Dimension(26, 26));
        jButtonRedo.setText("R");
        jButtonRedo.setToolTipText("Text Colour");
        jButtonRedo.setMargin(new Insets(2, 2, 2, 2));
        jButtonRedo.setPreferredSize(new Dimension(26, 26));
        GroupLayout jPanelRtfToolbarLayout = new GroupLayout(jPanelRtfToolbar);
        jPanelRtfToolbar.setLayout(jPanelRtfToolbarLayout);
        jPanelRtfToolbarLayout.setHorizontalGroup(jPanelRtfToolbarLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanelRtfToolbarLayout.createSequentialGroup()
                .addGap(15, 15, 15)
                .addComponent(jButtonBold, -2, -1, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jButtonItallic, -2, -1, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jButtonUnderline, -2, -1, -2)
                .addGap(18, 18, 18)
                .addComponent(jSeparator5, -2, -1, -2)
                .addGap(18, 18, 18)
                .addComponent(jComboBoxFontSize, -2, 43, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jButtonColour, -2, -1, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jButtonBulletsAdd, -2, -1, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jButtonBulletsRemove, -2, -1, -2)
                .addGap(18, 18, 18)
                .addComponent(jSeparator6, -2, -1, -2)
                .addGap(18, 18, 18)
                .addComponent(jButtonUndo, -2, -1, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jButtonRedo, -2, -1, -2)
                .addGap(0, 81, 32767)));
        jPanelRtfToolbarLayout.setVerticalGroup(jPanelRtfToolbarLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanelRtfToolbarLayout.createSequentialGroup()
                .addGap(15, 15, 15)
                .addGroup(jPanelRtfToolbarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jSeparator6, -2, -1, -2)
                .addGroup(jPanelRtfToolbarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, jPanelRtfToolbarLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanelRtfToolbarLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jButtonColour, -2, -1, -2)
                .addComponent(jComboBoxFontSize, -2, -1, -2)
                .addComponent(jButtonBulletsAdd, -2, -1, -2)
                .addComponent(jButtonBulletsRemove, -2, -1, -2)
                .addComponent(jButtonUndo, -2, -1, -2)
                .addComponent(jButtonRedo, -2, -1, -2))
                .addGroup(jPanelRtfToolbarLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jButtonBold, -2, -1, -2)
                .addComponent(jButtonItallic, -2, -1, -2)
                .addComponent(jButtonUnderline, -2, -1, -2)))
                .addComponent(jSeparator5, -2, -1, -2)))
                .addContainerGap(-1, 32767)));
        jScrollPaneReferenceNote.setMaximumSize(new Dimension(285, 385));
        jScrollPaneReferenceNote.setMinimumSize(new Dimension(285, 385));
        jScrollPaneReferenceNote.setPreferredSize(new Dimension(478, 529));
        jTextPaneReferenceNote.setFont(new Font("Arial", 0, 12));
        jTextPaneReferenceNote.setComponentPopupMenu(jPopupMenuRefNotes);
        jTextPaneReferenceNote.setSelectionColor(new Color(204, 255, 255));
        jTextPaneReferenceNote.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent event) {
                OrganiserJFrame.this.jTextPaneReferenceNoteFocusGained(event);
            }
        });
        jScrollPaneReferenceNote.setViewportView(jTextPaneReferenceNote);
        GroupLayout jPanelNotesLayout = new GroupLayout(jPanelNotes);
        jPanelNotes.setLayout(jPanelNotesLayout);
        jPanelNotesLayout.setHorizontalGroup(jPanelNotesLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanelNotesLayout.createSequentialGroup()
                .addGap(14, 14, 14)
                .addComponent(jScrollPaneReferenceNote, -2, -1, -2)
                .addContainerGap(13, 32767))
                .addGroup(jPanelNotesLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, jPanelNotesLayout
                .createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanelRtfToolbar, -1, -1, 32767)
                .addContainerGap())));
        jPanelNotesLayout.setVerticalGroup(jPanelNotesLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, jPanelNotesLayout
                .createSequentialGroup()
                .addGap(50, 50, 50)
                .addComponent(jScrollPaneReferenceNote, -1, -1, 32767))
                .addGroup(jPanelNotesLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanelNotesLayout.createSequentialGroup()
                .addComponent(jPanelRtfToolbar, -2, -1, -2)
                .addGap(0, 527, 32767))));
        jLayeredPaneRefNotes.setLayer(jPanelNotes, JLayeredPane.DEFAULT_LAYER.intValue());
        GroupLayout jLayeredPaneRefNotesLayout = new GroupLayout(jLayeredPaneRefNotes);
        jLayeredPaneRefNotes.setLayout(jLayeredPaneRefNotesLayout);
        jLayeredPaneRefNotesLayout.setHorizontalGroup(jLayeredPaneRefNotesLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jLayeredPaneRefNotesLayout.createSequentialGroup()
                .addComponent(jPanelNotes, -2, -1, -2)
                .addGap(0, 0, 32767)));
        jLayeredPaneRefNotesLayout.setVerticalGroup(jLayeredPaneRefNotesLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jPanelNotes, -1, -1, 32767));
        jTabbedPaneDescription.addTab("Notes", jLayeredPaneRefNotes);
        jPanelReferences.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(
                new Color(153, 153, 153)), "Reference List", 0, 0, new Font("Tahoma", 1, 12)));
        jListReferences.setComponentPopupMenu(jPopupMenuOrganiser);
        jListReferences.setSelectionBackground(new Color(204, 255, 255));
        jListReferences.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent event) {
                OrganiserJFrame.this.jListReferencesMouseClicked(event);
            }

            @Override
            public void mousePressed(MouseEvent event) {
                OrganiserJFrame.this.jListReferencesMousePressed(event);
            }

            @Override
            public void mouseReleased(MouseEvent event) {
                OrganiserJFrame.this.jListReferencesMouseReleased(event);
            }
        });
        jListReferences.addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent event) {
                OrganiserJFrame.this.jListReferencesValueChanged(event);
            }
        });
        jScrollPaneReferences.setViewportView(jListReferences);
        jButtonRemoveReference.setText("Remove");
        jButtonRemoveReference.setMargin(new Insets(2, 2, 2, 2));
        jButtonRemoveReference.setPreferredSize(new Dimension(100, 20));
        jButtonRemoveReference.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                OrganiserJFrame.this.jButtonRemoveReferenceActionPerformed(event);
            }
        });
        jButtonCopyReference.setText("Copy");
        jButtonCopyReference.setPreferredSize(new Dimension(100, 20));
        jButtonCopyReference.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                OrganiserJFrame.this.jButtonCopyReferenceActionPerformed(event);
            }
        });
        jComboBoxRefOrderBy.setForeground(new Color(0, 0, 102));
        jComboBoxRefOrderBy.setModel(new DefaultComboBoxModel<>(new String[]{"Name", "Date", "Link"}));
        jComboBoxRefOrderBy.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                OrganiserJFrame.this.jComboBoxRefOrderByActionPerformed(event);
            }
        });
        jButtonAddEmptyStore.setForeground(new Color(0, 0, 102));
        jButtonAddEmptyStore.setText("Blank");
        jButtonAddEmptyStore.setMargin(new Insets(2, 2, 2, 2));
        jButtonAddEmptyStore.setMaximumSize(new Dimension(39, 20));
        jButtonAddEmptyStore.setMinimumSize(new Dimension(39, 20));
        jButtonAddEmptyStore.setPreferredSize(new Dimension(40, 22));
        jButtonAddEmptyStore.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                OrganiserJFrame.this.jButtonAddEmptyStoreActionPerformed(event);
            }
        });
        jButtonClearStoreList.setForeground(new Color(0, 0, 102));
        jButtonClearStoreList.setText("Clear");
        jButtonClearStoreList.setMargin(new Insets(2, 2, 2, 2));
        jButtonClearStoreList.setMaximumSize(new Dimension(39, 20));
        jButtonClearStoreList.setMinimumSize(new Dimension(39, 20));
        jButtonClearStoreList.setPreferredSize(new Dimension(40, 22));
        jButtonClearStoreList.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                OrganiserJFrame.this.jButtonClearStoreListActionPerformed(event);
            }
        });
        jComboBoxReferenceToAdd.setEditable(true);
        jComboBoxReferenceToAdd.setInheritsPopupMenu(true);
        jComboBoxReferenceToAdd.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent event) {
                OrganiserJFrame.this.jComboBoxReferenceToAddFocusGained(event);
            }
        });
        jComboBoxReferenceToAdd.addPopupMenuListener(new PopupMenuListener() {
            @Override
            public void popupMenuCanceled(PopupMenuEvent event) {
            }

            @Override
            public void popupMenuWillBecomeInvisible(PopupMenuEvent event) {
            }

            @Override
            public void popupMenuWillBecomeVisible(PopupMenuEvent event) {
                OrganiserJFrame.this.jComboBoxReferenceToAddPopupMenuWillBecomeVisible(event);
            }
        });
        jComboBoxReferenceToAdd.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent event) {
                OrganiserJFrame.this.jComboBoxReferenceToAddMouseEntered(event);
            }

            @Override
            public void mousePressed(MouseEvent event) {
                OrganiserJFrame.this.jComboBoxReferenceToAddMousePressed(event);
            }
        });
        jButtonAddFileReference.setText("Move to List");
        jButtonAddFileReference.setMargin(new Insets(2, 5, 2, 5));
        jButtonAddFileReference.setPreferredSize(new Dimension(110, 20));
        jButtonAddFileReference.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                OrganiserJFrame.this.jButtonAddFileReferenceActionPerformed(event);
            }
        });
        jButtonCopyFileReference.setText("Copy to List");
        jButtonCopyFileReference.setMargin(new Insets(2, 5, 2, 5));
        jButtonCopyFileReference.setPreferredSize(new Dimension(110, 20));
        jButtonCopyFileReference.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                OrganiserJFrame.this.jButtonCopyFileReferenceActionPerformed(event);
            }
        });
        GroupLayout jPanelReferencesLayout = new GroupLayout(jPanelReferences);
        jPanelReferences.setLayout(jPanelReferencesLayout);
        jPanelReferencesLayout.setHorizontalGroup(jPanelReferencesLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanelReferencesLayout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addGroup(jPanelReferencesLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanelReferencesLayout.createSequentialGroup()
                .addComponent(jButtonRemoveReference, -2, -1, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonCopyReference, -2, -1, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, 32767)
                .addComponent(jComboBoxRefOrderBy, -2, 95, -2))
                .addGroup(jPanelReferencesLayout.createSequentialGroup()
                .addGroup(jPanelReferencesLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jScrollPaneReferences, -2, 615, -2)
                .addGroup(jPanelReferencesLayout.createSequentialGroup()
                .addGroup(jPanelReferencesLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                .addComponent(jButtonClearStoreList, -1, 50, 32767)
                .addComponent(jButtonAddEmptyStore, -1, -1, 32767))
                .addGap(18, 18, 18)
                .addGroup(jPanelReferencesLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanelReferencesLayout.createSequentialGroup()
                .addComponent(jButtonAddFileReference, -2, -1, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonCopyFileReference, -2, -1, -2))
                .addComponent(jComboBoxReferenceToAdd, -2, 547, -2))))
                .addGap(0, 0, 32767)))
                .addContainerGap()));
        jPanelReferencesLayout.setVerticalGroup(jPanelReferencesLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanelReferencesLayout.createSequentialGroup()
                .addComponent(jScrollPaneReferences, -2, 135, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelReferencesLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jButtonRemoveReference, -2, -1, -2)
                .addComponent(jButtonCopyReference, -2, -1, -2)
                .addComponent(jComboBoxRefOrderBy, -2, -1, -2))
                .addGap(18, 18, 18)
                .addGroup(jPanelReferencesLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jComboBoxReferenceToAdd, -2, -1, -2)
                .addComponent(jButtonAddEmptyStore, -2, -1, -2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelReferencesLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jButtonAddFileReference, -2, -1, -2)
                .addComponent(jButtonCopyFileReference, -2, -1, -2)
                .addComponent(jButtonClearStoreList, -2, -1, -2))
                .addContainerGap(12, 32767)));
        jPanelSearch.setPreferredSize(new Dimension(687, 55));
        buttonGroupGlobalSearch.add(jRadioButtonCategory);
        jRadioButtonCategory.setFont(new Font("Tahoma", 1, 12));
        jRadioButtonCategory.setText("C");
        jRadioButtonCategory.setToolTipText("Category names");
        jRadioButtonCategory.setMargin(new Insets(2, 0, 2, 0));
        jRadioButtonCategory.setMaximumSize(new Dimension(38, 23));
        jRadioButtonCategory.setMinimumSize(new Dimension(38, 23));
        jRadioButtonCategory.setPreferredSize(new Dimension(38, 23));
        buttonGroupGlobalSearch.add(jRadioButtonReference);
        jRadioButtonReference.setFont(new Font("Tahoma", 1, 12));
        jRadioButtonReference.setSelected(true);
        jRadioButtonReference.setText("R");
        jRadioButtonReference.setToolTipText("Reference paths or names");
        jRadioButtonReference.setMargin(new Insets(2, 0, 2, 0));
        jRadioButtonReference.setMaximumSize(new Dimension(38, 23));
        jRadioButtonReference.setMinimumSize(new Dimension(38, 23));
        jRadioButtonReference.setPreferredSize(new Dimension(38, 23));
        jButtonPreviousMatch.setFont(new Font("Tahoma", 1, 11));
        jButtonPreviousMatch.setText("<<");
        jButtonPreviousMatch.setMargin(new Insets(2, 5, 2, 5));
        jButtonPreviousMatch.setMaximumSize(new Dimension(33, 21));
        jButtonPreviousMatch.setMinimumSize(new Dimension(33, 21));
        jButtonPreviousMatch.setPreferredSize(new Dimension(50, 23));
        jButtonPreviousMatch.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                OrganiserJFrame.this.jButtonPreviousMatchActionPerformed(event);
            }
        });
        jButtonNextMatch.setFont(new Font("Tahoma", 1, 11));
        jButtonNextMatch.setText(">>");
        jButtonNextMatch.setMargin(new Insets(2, 5, 2, 5));
        jButtonNextMatch.setMaximumSize(new Dimension(33, 21));
        jButtonNextMatch.setMinimumSize(new Dimension(33, 21));
        jButtonNextMatch.setPreferredSize(new Dimension(50, 23));
        jButtonNextMatch.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                OrganiserJFrame.this.jButtonNextMatchActionPerformed(event);
            }
        });
        jTextFieldQuickSearch.setMinimumSize(new Dimension(6, 22));
        jTextFieldQuickSearch.setPreferredSize(new Dimension(190, 23));
        jTextFieldQuickSearch.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                OrganiserJFrame.this.jTextFieldQuickSearchActionPerformed(event);
            }
        });
        jTextFieldQuickSearch.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent event) {
                OrganiserJFrame.this.jTextFieldQuickSearchKeyReleased(event);
            }
        });
        jCheckBoxAllBooks.setText("Book");
        jCheckBoxAllBooks.setToolTipText("Search current book only");
        jLabelDropArea.setFont(new Font("Tahoma", 1, 30));
        jLabelDropArea.setForeground(new Color(153, 153, 153));
        jLabelDropArea.setHorizontalAlignment(0);
        jLabelDropArea.setIcon(new ImageIcon(getClass().getResource("/org/drarevo/gui/resources/dropBoxOrg.png")));
        jLabelDropArea.setToolTipText("Drag file references here to add their paths");
        jLabelDropArea.setMaximumSize(new Dimension(95, 53));
        jLabelDropArea.setMinimumSize(new Dimension(95, 53));
        jLabelDropArea.setPreferredSize(new Dimension(95, 53));
        jButtonFindGroup.setText("Find");
        jButtonFindGroup.setToolTipText("Find groups with category or reference text");
        jButtonFindGroup.setMargin(new Insets(2, 5, 2, 5));
        jButtonFindGroup.setMaximumSize(new Dimension(85, 21));
        jButtonFindGroup.setMinimumSize(new Dimension(85, 21));
        jButtonFindGroup.setPreferredSize(new Dimension(75, 23));
        jButtonFindGroup.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                OrganiserJFrame.this.jButtonFindGroupActionPerformed(event);
            }
        });
        GroupLayout jPanelSearchLayout = new GroupLayout(jPanelSearch);
        jPanelSearch.setLayout(jPanelSearchLayout);
        jPanelSearchLayout.setHorizontalGroup(jPanelSearchLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, jPanelSearchLayout
                .createSequentialGroup()
                .addComponent(jLabelDropArea, -2, 68, -2)
                .addGap(17, 17, 17)
                .addComponent(jTextFieldQuickSearch, -2, -1, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jButtonFindGroup, -2, -1, -2)
                .addGap(27, 27, 27)
                .addComponent(jRadioButtonCategory, -2, 34, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jRadioButtonReference, -2, -1, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jCheckBoxAllBooks)
                .addGap(18, 18, 18)
                .addComponent(jButtonPreviousMatch, -2, -1, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jButtonNextMatch, -2, -1, -2)
                .addGap(22, 22, 22)));
        jPanelSearchLayout.setVerticalGroup(jPanelSearchLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanelSearchLayout.createSequentialGroup()
                .addGap(20, 20, 20)
                .addGroup(jPanelSearchLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jRadioButtonReference, -2, -1, -2)
                .addComponent(jRadioButtonCategory, -2, -1, -2)
                .addComponent(jCheckBoxAllBooks)
                .addComponent(jTextFieldQuickSearch, -2, -1, -2)
                .addComponent(jButtonPreviousMatch, -1, -1, -2)
                .addComponent(jButtonNextMatch, -2, -1, -2)
                .addComponent(jButtonFindGroup, -2, -1, -2))
                .addContainerGap(-1, 32767))
                .addGroup(jPanelSearchLayout.createSequentialGroup()
                .addComponent(jLabelDropArea, -1, 58, 32767)
                .addGap(2, 2, 2)));
        GroupLayout jPanelControlsLayout = new GroupLayout(jPanelControls);
        jPanelControls.setLayout(jPanelControlsLayout);
        jPanelControlsLayout.setHorizontalGroup(jPanelControlsLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanelControlsLayout.createSequentialGroup()
                .addGap(18, 18, 18)
                .addGroup(jPanelControlsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jPanelSearch, -2, 652, -2)
                .addGroup(jPanelControlsLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(jPanelReferences, -2, -1, -2)
                .addGroup(jPanelControlsLayout.createSequentialGroup()
                .addComponent(jTabbedPaneBrowse, -2, 331, -2)
                .addGap(18, 18, 18)
                .addComponent(jPanelCategoryDescr, -2, 295, -2))))
                .addContainerGap(529, 32767))
                .addGroup(jPanelControlsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, jPanelControlsLayout
                .createSequentialGroup()
                .addContainerGap(696, 32767)
                .addComponent(jTabbedPaneDescription, -2, 502, -2)
                .addContainerGap())));
        jPanelControlsLayout.setVerticalGroup(jPanelControlsLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanelControlsLayout.createSequentialGroup()
                .addGroup(jPanelControlsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jPanelCategoryDescr, -2, 286, -2)
                .addGroup(jPanelControlsLayout.createSequentialGroup()
                .addGap(3, 3, 3)
                .addComponent(jTabbedPaneBrowse, -2, 274, -2)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, 32767)
                .addComponent(jPanelReferences, -2, -1, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanelSearch, -2, 60, -2)
                .addGap(2, 2, 2))
                .addGroup(jPanelControlsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, jPanelControlsLayout
                .createSequentialGroup()
                .addGap(5, 5, 5)
                .addComponent(jTabbedPaneDescription, -1, 606, 32767)
                .addContainerGap())));
        jTabbedPaneDescription.getAccessibleContext().setAccessibleName("jTabbedPaneDescription");
        jTabbedPaneDescription.getAccessibleContext().setAccessibleDescription("");
        jToolBarOrganiser.setRollover(true);
        jToolBarOrganiser.setMinimumSize(new Dimension(188, 32));
        jToolBarOrganiser.setPreferredSize(new Dimension(200, 37));
        jButtonProject.setIcon(new ImageIcon(getClass().getResource("/org/drarevo/gui/resources/lineSuggest.png")));
        jButtonProject.setBorder(null);
        jButtonProject.setFocusable(false);
        jButtonProject.setHorizontalTextPosition(0);
        jButtonProject.setMaximumSize(new Dimension(35, 35));
        jButtonProject.setMinimumSize(new Dimension(35, 35));
        jButtonProject.setVerticalTextPosition(3);
        jButtonProject.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                OrganiserJFrame.this.jButtonProjectActionPerformed(event);
            }
        });
        jToolBarOrganiser.add(jButtonProject);
        jToolBarOrganiser.add(jSeparator7);
        jButtonMain.setIcon(new ImageIcon(getClass().getResource("/org/drarevo/gui/resources/tffLogoSm.png")));
        jButtonMain.setBorder(null);
        jButtonMain.setFocusable(false);
        jButtonMain.setHorizontalTextPosition(0);
        jButtonMain.setMargin(new Insets(2, 2, 2, 2));
        jButtonMain.setMaximumSize(new Dimension(35, 35));
        jButtonMain.setMinimumSize(new Dimension(35, 35));
        jButtonMain.setPreferredSize(new Dimension(35, 35));
        jButtonMain.setVerticalTextPosition(3);
        jButtonMain.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                OrganiserJFrame.this.jButtonMainActionPerformed(event);
            }
        });
        jToolBarOrganiser.add(jButtonMain);
        jToolBarOrganiser.add(jSeparator8);
        jButtonBookmarks.setIcon(new ImageIcon(getClass().getResource("/org/drarevo/gui/resources/bookmarkVSm.png")));
        jButtonBookmarks.setBorder(null);
        jButtonBookmarks.setFocusable(false);
        jButtonBookmarks.setHorizontalTextPosition(0);
        jButtonBookmarks.setMargin(new Insets(2, 2, 2, 2));
        jButtonBookmarks.setMaximumSize(new Dimension(35, 35));
        jButtonBookmarks.setMinimumSize(new Dimension(35, 35));
        jButtonBookmarks.setPreferredSize(new Dimension(35, 35));
        jButtonBookmarks.setVerticalTextPosition(3);
        jButtonBookmarks.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                OrganiserJFrame.this.jButtonBookmarksActionPerformed(event);
            }
        });
        jToolBarOrganiser.add(jButtonBookmarks);
        jToolBarOrganiser.add(jSeparator4);
        jButtonCopyGroup.setIcon(new ImageIcon(getClass().getResource("/org/drarevo/gui/resources/copy.png")));
        jButtonCopyGroup.setToolTipText("Copy group details");
        jButtonCopyGroup.setBorder(null);
        jButtonCopyGroup.setFocusable(false);
        jButtonCopyGroup.setHorizontalTextPosition(0);
        jButtonCopyGroup.setMaximumSize(new Dimension(35, 35));
        jButtonCopyGroup.setMinimumSize(new Dimension(35, 35));
        jButtonCopyGroup.setPreferredSize(new Dimension(35, 35));
        jButtonCopyGroup.setVerticalTextPosition(3);
        jButtonCopyGroup.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                OrganiserJFrame.this.jButtonCopyGroupActionPerformed(event);
            }
        });
        jToolBarOrganiser.add(jButtonCopyGroup);
        jButtonPasteGroup.setIcon(new ImageIcon(getClass().getResource("/org/drarevo/gui/resources/paste.png")));
        jButtonPasteGroup.setToolTipText("Paste group details");
        jButtonPasteGroup.setBorder(null);
        jButtonPasteGroup.setFocusable(false);
        jButtonPasteGroup.setHorizontalTextPosition(0);
        jButtonPasteGroup.setMaximumSize(new Dimension(35, 35));
        jButtonPasteGroup.setMinimumSize(new Dimension(35, 35));
        jButtonPasteGroup.setPreferredSize(new Dimension(35, 35));
        jButtonPasteGroup.setVerticalTextPosition(3);
        jButtonPasteGroup.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                OrganiserJFrame.this.jButtonPasteGroupActionPerformed(event);
            }
        });
        jToolBarOrganiser.add(jButtonPasteGroup);
        jToolBarOrganiser.add(jSeparator1);
        jButtonNewBook.setIcon(new ImageIcon(getClass().getResource("/org/drarevo/gui/resources/book-new.png")));
        jButtonNewBook.setToolTipText("Create a new book");
        jButtonNewBook.setBorder(null);
        jButtonNewBook.setFocusable(false);
        jButtonNewBook.setHorizontalTextPosition(0);
        jButtonNewBook.setMaximumSize(new Dimension(35, 35));
        jButtonNewBook.setMinimumSize(new Dimension(35, 35));
        jButtonNewBook.setPreferredSize(new Dimension(35, 35));
        jButtonNewBook.setVerticalTextPosition(3);
        jButtonNewBook.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                OrganiserJFrame.this.jButtonNewBookActionPerformed(event);
            }
        });
        jToolBarOrganiser.add(jButtonNewBook);
        jToolBarOrganiser.add(jSeparator3);
        jButtonCategoriesFromFolder.setIcon(new ImageIcon(getClass().getResource(
                "/org/drarevo/gui/resources/folderCategories.png")));
        jButtonCategoriesFromFolder.setToolTipText("Convert folder to category model");
        jButtonCategoriesFromFolder.setBorder(null);
        jButtonCategoriesFromFolder.setFocusable(false);
        jButtonCategoriesFromFolder.setHorizontalTextPosition(0);
        jButtonCategoriesFromFolder.setMaximumSize(new Dimension(35, 35));
        jButtonCategoriesFromFolder.setMinimumSize(new Dimension(35, 35));
        jButtonCategoriesFromFolder.setPreferredSize(new Dimension(35, 35));
        jButtonCategoriesFromFolder.setVerticalTextPosition(3);
        jButtonCategoriesFromFolder.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                OrganiserJFrame.this.jButtonCategoriesFromFolderActionPerformed(event);
            }
        });
        jToolBarOrganiser.add(jButtonCategoriesFromFolder);
        jButtonRefactorCategories.setIcon(new ImageIcon(getClass().getResource(
                "/org/drarevo/gui/resources/refactorCategories.png")));
        jButtonRefactorCategories.setToolTipText("Combine / refactor existing groups");
        jButtonRefactorCategories.setBorder(null);
        jButtonRefactorCategories.setFocusable(false);
        jButtonRefactorCategories.setHorizontalTextPosition(0);
        jButtonRefactorCategories.setMaximumSize(new Dimension(35, 35));
        jButtonRefactorCategories.setMinimumSize(new Dimension(35, 35));
        jButtonRefactorCategories.setPreferredSize(new Dimension(35, 55));
        jButtonRefactorCategories.setVerticalTextPosition(3);
        jButtonRefactorCategories.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                OrganiserJFrame.this.jButtonRefactorCategoriesActionPerformed(event);
            }
        });
        jToolBarOrganiser.add(jButtonRefactorCategories);
        jToolBarOrganiser.add(jSeparator2);
        jButtonLoadAnalysisModel
                .setIcon(new ImageIcon(getClass().getResource("/org/drarevo/gui/resources/searchAnalysis.png")));
        jButtonLoadAnalysisModel.setToolTipText("Search over categories or analysis");
        jButtonLoadAnalysisModel.setBorder(null);
        jButtonLoadAnalysisModel.setFocusable(false);
        jButtonLoadAnalysisModel.setHorizontalTextPosition(0);
        jButtonLoadAnalysisModel.setMargin(new Insets(3, 14, 2, 14));
        jButtonLoadAnalysisModel.setMaximumSize(new Dimension(35, 35));
        jButtonLoadAnalysisModel.setMinimumSize(new Dimension(35, 35));
        jButtonLoadAnalysisModel.setPreferredSize(new Dimension(35, 35));
        jButtonLoadAnalysisModel.setVerticalTextPosition(3);
        jButtonLoadAnalysisModel.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                OrganiserJFrame.this.jButtonLoadAnalysisModelActionPerformed(event);
            }
        });
        jToolBarOrganiser.add(jButtonLoadAnalysisModel);
        jToolBarOrganiser.add(jSeparator9);
        jButtonReminder.setIcon(new ImageIcon(getClass().getResource("/org/drarevo/gui/resources/reminder.png")));
        jButtonReminder.setToolTipText("");
        jButtonReminder.setBorder(null);
        jButtonReminder.setFocusable(false);
        jButtonReminder.setHorizontalTextPosition(0);
        jButtonReminder.setMaximumSize(new Dimension(35, 35));
        jButtonReminder.setMinimumSize(new Dimension(35, 35));
        jButtonReminder.setPreferredSize(new Dimension(35, 35));
        jButtonReminder.setVerticalTextPosition(3);
        jButtonReminder.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                OrganiserJFrame.this.jButtonReminderActionPerformed(event);
            }
        });
        jToolBarOrganiser.add(jButtonReminder);
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jToolBarOrganiser, -1, -1, 32767)
                .addComponent(jPanelControls, -2, 1199, -2));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(jToolBarOrganiser, -2, -1, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanelControls, -1, 623, 32767)));
        pack();
    }


	/**
	 * Load the analysis model.
	 * @param evt The mouse click event.
	 */
	private void jButtonLoadAnalysisModelActionPerformed(java.awt.event.ActionEvent evt) {
		loadAnalysisModel();
	}//GEN-LAST:event_jButtonLoadAnalysisModelActionPerformed

	/**
	 * Add a file reference to the current group.
	 * @param evt The mouse click event.
	 */
	private void jButtonAddFileReferenceActionPerformed(java.awt.event.ActionEvent evt) {
		addFileReference();
	}//GEN-LAST:event_jButtonAddFileReferenceActionPerformed

	/**
	 * Save all the books changes and the previous analysis model edits.
	 * @param evt The mouse click event.
	 */
	private void jButtonSaveActionPerformed(java.awt.event.ActionEvent evt) {
		saveModel(true, true, true);
	}//GEN-LAST:event_jButtonSaveActionPerformed

	/**
	 * Add a new category.
	 * @param evt The mouse click event.
	 */
	private void jButtonAddCategoryActionPerformed(java.awt.event.ActionEvent evt) {
		addNewCategory();
	}//GEN-LAST:event_jButtonAddCategoryActionPerformed

	/**
	 * Add a new sub category.
	 * @param evt The mouse click event.
	 */
	private void jButtonAddSubCategoryActionPerformed(java.awt.event.ActionEvent evt) {
		addNewSubCategory();
	}//GEN-LAST:event_jButtonAddSubCategoryActionPerformed

	/**
	 * Add a new sub sub category.
	 * @param evt The mouse click event.
	 */
	private void jButtonAddSubSubCategoryActionPerformed(java.awt.event.ActionEvent evt) {
		addNewSubSubCategory();
	}//GEN-LAST:event_jButtonAddSubSubCategoryActionPerformed
        
	/**
	 * Add the current note to the list.
	 * @param evt The mouse click event.
	 */
	private void jButtonRetrieveActionPerformed(java.awt.event.ActionEvent evt) {
		noteCurrentGroup();
	}//GEN-LAST:event_jButtonRetrieveActionPerformed

	/**
	 * Remove the currently selected references.
	 * @param evt The mouse click event.
	 */
	private void jButtonRemoveReferenceActionPerformed(java.awt.event.ActionEvent evt) {
		removeFileReferences();
	}//GEN-LAST:event_jButtonRemoveReferenceActionPerformed

	/**
	 * Write the current group to a file.
	 * @param evt The mouse click event.
	 */
	private void jButtonWriteGroupActionPerformed(java.awt.event.ActionEvent evt) {
		writeGroupToFile();
	}//GEN-LAST:event_jButtonWriteGroupActionPerformed

	/**
	 * Remove the currently assigned group entry from the list.
	 * @param evt The mouse click event.
	 */
	private void jButtonRemoveGroupActionPerformed(java.awt.event.ActionEvent evt) {
		removeOrganiserGroup();
	}//GEN-LAST:event_jButtonRemoveGroupActionPerformed

	/**
	 * Open the selected reference in an editor.
	 * @param evt mouse click event.
	 */
	private void jMenuItemOpenActionPerformed(java.awt.event.ActionEvent evt) {
		processPopupMenuItem(evt.getActionCommand());
	}//GEN-LAST:event_jMenuItemOpenActionPerformed

	/**
	 * Perform a global search for the quick search term.
	 * @param evt The mouse click event.
	 */
	private void jButtonFindGroupActionPerformed(java.awt.event.ActionEvent evt) {
		globalCategoryReferenceSearch();
	}//GEN-LAST:event_jButtonFindGroupActionPerformed

	/**
	 * Copy the currently selected file references.
	 * @param evt The mouse click event.
	 */
	private void jButtonCopyReferenceActionPerformed(java.awt.event.ActionEvent evt) {
		copyFileReferences();
	}//GEN-LAST:event_jButtonCopyReferenceActionPerformed

	/**
	 * View the next match starting with the currently displayed group.
	 * @param evt The mouse click event.
	 */
	private void jButtonNextMatchActionPerformed(java.awt.event.ActionEvent evt) {
		viewNextMatch(this);
	}//GEN-LAST:event_jButtonNextMatchActionPerformed

	/**
	 * View the previous match, from the currently appearing group.
	 * @param evt Mouse click event.
	 */
	private void jButtonPreviousMatchActionPerformed(java.awt.event.ActionEvent evt) {
		viewPreviousMatch(this);
	}//GEN-LAST:event_jButtonPreviousMatchActionPerformed

	/**
	 * Copy the currently selected file reference.
	 * @param evt The mouse click event.
	 */
	private void jButtonCopyFileReferenceActionPerformed(java.awt.event.ActionEvent evt) {
		copyFileReference();
	}//GEN-LAST:event_jButtonCopyFileReferenceActionPerformed

	/**
	 * Display the sub menu categories, in the next combo box.
	 * @param evt The mouse click event.
	 */
	private void jComboBoxCategoryActionPerformed(java.awt.event.ActionEvent evt) {
		updateSubCategories(false);
	}//GEN-LAST:event_jComboBoxCategoryActionPerformed

	/**
	 * Display the sub menu categories, in the next combo box.
	 * @param evt The mouse click event.
	 */
	private void jComboBoxSubCategoryActionPerformed(java.awt.event.ActionEvent evt) {
		updateSubSubCategories(false);
	}//GEN-LAST:event_jComboBoxSubCategoryActionPerformed

	/**
	 * Display the group for the selected sub sub category.
	 * @param evt The mouse click event.
	 */
	private void jComboBoxSubSubCategoryActionPerformed(java.awt.event.ActionEvent evt) {
		updateSubSubCategoryGroup(true);
	}//GEN-LAST:event_jComboBoxSubSubCategoryActionPerformed

	/**
	 * Save the model and open the book that has been selected.
	 * @param evt The mouse click event.
	 */
	private void jComboBoxBooksActionPerformed(java.awt.event.ActionEvent evt) {
		if (isInitialised) {
			saveModel(true, true, true);
			loadOrganiserBook();
		}
	}//GEN-LAST:event_jComboBoxBooksActionPerformed

	/**
	 * Update the display for the selected reference.
	 * @param evt The selection event.
	 */
	private void jListReferencesValueChanged(javax.swing.event.ListSelectionEvent evt) {
		updateSelectedReference();
	}//GEN-LAST:event_jListReferencesValueChanged

	/**
	 * Remove the selected book.
	 * @param evt The mouse click event.
	 */
	private void jButtonDeleteBookActionPerformed(java.awt.event.ActionEvent evt) {
		deleteBook();
	}//GEN-LAST:event_jButtonDeleteBookActionPerformed

	/**
	 * Process the load popup menu item.
	 * @param evt Mouse click event.
	 */
	private void jMenuItemLoadActionPerformed(java.awt.event.ActionEvent evt) {
		processPopupMenuItem(evt.getActionCommand());
	}//GEN-LAST:event_jMenuItemLoadActionPerformed

	/**
	 * Copy the currently selected group.
	 * @param evt Mouse click event.
	 */
	private void jButtonCopyGroupActionPerformed(java.awt.event.ActionEvent evt) {
		copyGroup();
	}//GEN-LAST:event_jButtonCopyGroupActionPerformed

	/**
	 * Paste the group that has been previously copied.
	 * @param evt Mouse click event.
	 */
	private void jButtonPasteGroupActionPerformed(java.awt.event.ActionEvent evt) {
		pasteGroup();
	}//GEN-LAST:event_jButtonPasteGroupActionPerformed

	/**
	 * Create the categories from sub-folders.
	 * @param evt Mouse click event.
	 */
	private void jButtonCategoriesFromFolderActionPerformed(java.awt.event.ActionEvent evt) {
		categoriesFolderForm();
	}//GEN-LAST:event_jButtonCategoriesFromFolderActionPerformed

	/**
	 * Show the form to refactor the categories.
	 * @param evt Mouse click event.
	 */
	private void jButtonRefactorCategoriesActionPerformed(java.awt.event.ActionEvent evt) {
		categoriesRefactorForm();
	}//GEN-LAST:event_jButtonRefactorCategoriesActionPerformed

	/**
	 * Recover the book from its backup.
	 * @param evt Click event.
	 */
	private void jButtonRecoverBookActionPerformed(java.awt.event.ActionEvent evt) {
		recoverBackup();
	}//GEN-LAST:event_jButtonRecoverBookActionPerformed

	/**
	 * Does nothing.
	 * @param evt The item event.
	 */
	private void jComboBoxBooksItemStateChanged(java.awt.event.ItemEvent evt) {
	}//GEN-LAST:event_jComboBoxBooksItemStateChanged

	/**
	 * Does nothing.
	 * @param evt The mouse click event.
	 */
	private void jListReferencesMousePressed(java.awt.event.MouseEvent evt) {
	}//GEN-LAST:event_jListReferencesMousePressed

	/**
	 * A single click on a reference adds the next link, a double click opens it.
	 * @param evt The mouse click event.
	 */
	private void jListReferencesMouseClicked(java.awt.event.MouseEvent evt) {
		if (evt.getClickCount() == 1 && !evt.isConsumed()) {
			evt.consume();
			addNextLink();
		} else if (evt.getClickCount() == 2 && !evt.isConsumed()) {
			evt.consume();
			processPopupMenuItem("Open");
		}
	}//GEN-LAST:event_jListReferencesMouseClicked

	/**
	 * Just update the settings to switch based on the user choice.
	 * @param evt Mouse click event.
	 */
	private void jRadioButtonDateActionPerformed(java.awt.event.ActionEvent evt) {
		setDatePriorityPanel();
	}//GEN-LAST:event_jRadioButtonDateActionPerformed

	/**
	 * Just update the settings to switch based on the user choice.
	 * @param evt Mouse click event.
	 */
	private void jRadioButtonPriorityActionPerformed(java.awt.event.ActionEvent evt) {
		setDatePriorityPanel();
	}//GEN-LAST:event_jRadioButtonPriorityActionPerformed

	/**
	 * Note the current selection in the list.
	 * @param evt Mouse click event.
	 */
	private void jMenuItemNextAddActionPerformed(java.awt.event.ActionEvent evt) {
		processPopupMenuItem(evt.getActionCommand());
	}//GEN-LAST:event_jMenuItemNextAddActionPerformed

	/**
	 * Remove the current selection in the list.
	 * @param evt Mouse click event.
	 */
	private void jMenuItemNextRemoveActionPerformed(java.awt.event.ActionEvent evt) {
		processPopupMenuItem(evt.getActionCommand());
	}//GEN-LAST:event_jMenuItemNextRemoveActionPerformed

	/**
	 * Switch the view to the main panel
	 * @param evt Mouse click event.
	 */
	private void jButtonMainActionPerformed(java.awt.event.ActionEvent evt) {
		showMainGui();
	}//GEN-LAST:event_jButtonMainActionPerformed

	/**
	 * Clear down the store entries.
	 * @param evt Mouse click event.
	 */
	private void jButtonClearStoreListActionPerformed(java.awt.event.ActionEvent evt) {
		clearStoreEntries();
	}//GEN-LAST:event_jButtonClearStoreListActionPerformed

	/**
	 * Add an empty list item that can be typed into.
	 * @param evt Mouse click event.
	 */
	private void jButtonAddEmptyStoreActionPerformed(java.awt.event.ActionEvent evt) {
		addEmptyStoreEntry();
	}//GEN-LAST:event_jButtonAddEmptyStoreActionPerformed

	/**
	 * Show the latest reminders.
	 * @param evt Mouse click event.
	 */
	private void jButtonReminderActionPerformed(java.awt.event.ActionEvent evt) {
		displayReminders();
	}//GEN-LAST:event_jButtonReminderActionPerformed

	/**
	 * Display the list in the selected order.
	 * @param evt Mouse click event.
	 */
	private void jComboBoxRefOrderByActionPerformed(java.awt.event.ActionEvent evt) {
		if (isInitialised) {
			displayOrganiserGroup(false);
		}
	}//GEN-LAST:event_jComboBoxRefOrderByActionPerformed

	/**
	 * Process the reminder popup menu item.
	 * @param evt Mouse click event.
	 */
	private void jMenuItemReminderActionPerformed(java.awt.event.ActionEvent evt) {
		processPopupMenuItem(evt.getActionCommand());
	}//GEN-LAST:event_jMenuItemReminderActionPerformed

	/**
	 * Show the menu for this reference
	 * @param evt Mouse click event.
	 */
	private void jListReferencesMouseReleased(java.awt.event.MouseEvent evt) {
		updatePopupMenu();
	}//GEN-LAST:event_jListReferencesMouseReleased

	/**
	 * Create a new book.
	 * @param evt Mouse click event.
	 */
	private void jButtonNewBookActionPerformed(java.awt.event.ActionEvent evt) {
		createNewBook();
	}//GEN-LAST:event_jButtonNewBookActionPerformed

	/**
	 * Show the bookmarks GUI.
	 * @param evt The mouse click event.
	 */
	private void jButtonBookmarksActionPerformed(java.awt.event.ActionEvent evt) {
		showBookmarksGui();
	}//GEN-LAST:event_jButtonBookmarksActionPerformed

	/**
	 * Does nothing.
	 * @param evt The mouse click event.
	 */
	private void jComboBoxReferenceToAddMousePressed(java.awt.event.MouseEvent evt) {
	}//GEN-LAST:event_jComboBoxReferenceToAddMousePressed

	/**
	 * Does nothing.
	 * @param evt The mouse event.
	 */
	private void jComboBoxReferenceToAddMouseEntered(java.awt.event.MouseEvent evt) {
	}//GEN-LAST:event_jComboBoxReferenceToAddMouseEntered

	/**
	 * Does nothing.
	 * @param evt The popup menu event.
	 */
	private void jComboBoxReferenceToAddPopupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent evt) {
	}//GEN-LAST:event_jComboBoxReferenceToAddPopupMenuWillBecomeVisible

	/**
	 * Does nothing.
	 * @param evt The focus event.
	 */
	private void jComboBoxReferenceToAddFocusGained(java.awt.event.FocusEvent evt) {
	}//GEN-LAST:event_jComboBoxReferenceToAddFocusGained

	/**
	 * Add a keyword to the selected group.
	 * @param evt The mouse click event.
	 */
	private void jMenuItemAddActionPerformed(java.awt.event.ActionEvent evt) {
		addKeyword();
	}//GEN-LAST:event_jMenuItemAddActionPerformed

	/**
	 * Remove the selected keywords.
	 * @param evt The mouse click event.
	 */
	private void jMenuItemRemoveActionPerformed(java.awt.event.ActionEvent evt) {
		removeKeywords();
	}//GEN-LAST:event_jMenuItemRemoveActionPerformed

	/**
	 * Paste a new link onto this card.
	 * @param evt The mouse click event.
	 */
	private void jMenuItemOtherPasteActionPerformed(java.awt.event.ActionEvent evt) {
		pasteLink();
	}//GEN-LAST:event_jMenuItemOtherPasteActionPerformed

	/**
	 * Open all of the other links stored with this card.
	 * @param evt The mouse click event.
	 */
	private void jMenuItemOtherOpenAllActionPerformed(java.awt.event.ActionEvent evt) {
		openOtherLinks();
	}//GEN-LAST:event_jMenuItemOtherOpenAllActionPerformed

	/**
	 * Open the selected other link on a double click.
	 * @param evt The mouse click event.
	 */
	private void jListOtherLinksMouseClicked(java.awt.event.MouseEvent evt) {
		if (evt.getClickCount() == 1 && !evt.isConsumed()) {
			evt.consume();
		} else if (evt.getClickCount() == 2 && !evt.isConsumed()) {
			evt.consume();
			openOtherLink();
		}
	}//GEN-LAST:event_jListOtherLinksMouseClicked

	/**
	 * Show the GUI to manage the project for this link.
	 * @param evt The mouse click event.
	 */
	private void jButtonProjectActionPerformed(java.awt.event.ActionEvent evt) {
		showProjectGui();
	}//GEN-LAST:event_jButtonProjectActionPerformed

	/**
	 * View the group selected in the browse navigation list.
	 * @param evt The mouse click event.
	 */
	private void jListBrowseNavigateMouseClicked(java.awt.event.MouseEvent evt) {
		viewSelectedGroup();
	}//GEN-LAST:event_jListBrowseNavigateMouseClicked

	/**
	 * Does nothing.
	 * @param evt The selection event.
	 */
	private void jListBrowseNavigateValueChanged(javax.swing.event.ListSelectionEvent evt) {
	}//GEN-LAST:event_jListBrowseNavigateValueChanged

	/**
	 * Paste a new store entry into the list.
	 * @param evt The mouse click event.
	 */
	private void jMenuItemStorePasteActionPerformed(java.awt.event.ActionEvent evt) {
                focusedOn = jComboBoxReferenceToAdd;
		processPopupMenuItem(evt.getActionCommand());
	}//GEN-LAST:event_jMenuItemStorePasteActionPerformed

	/**
	 * Remove the selected link.
	 * @param evt The mouse click event.
	 */
	private void jMenuItemOtherRemoveActionPerformed(java.awt.event.ActionEvent evt) {
		removeLink();
	}//GEN-LAST:event_jMenuItemOtherRemoveActionPerformed

	/**
	 * Remove the selected entry from the browse navigation list.
	 * @param evt The mouse click event.
	 */
	private void jMenuItemNavRemoveActionPerformed(java.awt.event.ActionEvent evt) {
		removeBrowseNavigate();
	}//GEN-LAST:event_jMenuItemNavRemoveActionPerformed

	/**
	 * Copy from the reference note so one can paste elsewhere.
	 * @param evt The mouse click event.
	 */
	private void jMenuItemNotesCopyActionPerformed(java.awt.event.ActionEvent evt) {
                focusedOn = jTextPaneReferenceNote;
		processPopupMenuItem(evt.getActionCommand());
	}//GEN-LAST:event_jMenuItemNotesCopyActionPerformed

	/**
	 * Paste into the reference note.
	 * @param evt The mouse click event.
	 */
	private void jMenuItemNotesPasteActionPerformed(java.awt.event.ActionEvent evt) {
                focusedOn = jTextPaneReferenceNote;
		processPopupMenuItem(evt.getActionCommand());
	}//GEN-LAST:event_jMenuItemNotesPasteActionPerformed

	/**
	 * Do nothing.
	 * @param evt The focus event.
	 */
	private void jTextPaneReferenceNoteFocusGained(java.awt.event.FocusEvent evt) {
	}//GEN-LAST:event_jTextPaneReferenceNoteFocusGained

	/**
	 * Do nothing.
	 * @param evt The focus event.
	 */
	private void jTextPaneDescriptionFocusGained(java.awt.event.FocusEvent evt) {
	}//GEN-LAST:event_jTextPaneDescriptionFocusGained

	/**
	 * Copy from window description so one can paste elsewhere.
	 * @param evt The mouse click event.
	 */
	private void jMenuItemDescrCopyActionPerformed(java.awt.event.ActionEvent evt) {
                focusedOn = jTextPaneDescription;
		processPopupMenuItem(evt.getActionCommand());
	}//GEN-LAST:event_jMenuItemDescrCopyActionPerformed

	/**
	 * Paste into the window description.
	 * @param evt The mouse click event.
	 */
	private void jMenuItemDescrPasteActionPerformed(java.awt.event.ActionEvent evt) {
                focusedOn = jTextPaneDescription;
		processPopupMenuItem(evt.getActionCommand());
	}//GEN-LAST:event_jMenuItemDescrPasteActionPerformed

	/**
	 * Execute a quick search for the reference and category.
	 * @param evt The mouse click event.
	 */
	private void jTextFieldQuickSearchActionPerformed(java.awt.event.ActionEvent evt) {
		globalCategoryReferenceSearch();
	}//GEN-LAST:event_jTextFieldQuickSearchActionPerformed

	/**
	 * Perform a quick search if an enter carriage return is typed in the search box area.
	 * @param evt The key event.
	 */
	private void jTextFieldQuickSearchKeyReleased(java.awt.event.KeyEvent evt) {
		if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
			globalCategoryReferenceSearch();
		}
	}//GEN-LAST:event_jTextFieldQuickSearchKeyReleased

	/**
	 * Process the e-mail popup menu item.
	 * @param evt The mouse click event.
	 */
	private void jMenuItemEmailActionPerformed(java.awt.event.ActionEvent evt) {
		processPopupMenuItem(evt.getActionCommand());
	}//GEN-LAST:event_jMenuItemEmailActionPerformed

	/**
	 * Process the bookmarks popup menu item.
	 * @param evt The mouse click event.
	 */
	private void jMenuItemBookmarksActionPerformed(java.awt.event.ActionEvent evt) {
		processPopupMenuItem(evt.getActionCommand());
	}//GEN-LAST:event_jMenuItemBookmarksActionPerformed
}
