package org.drarevo.gui;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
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
import javax.swing.LayoutStyle;
import javax.swing.border.LineBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public final class OrganiserJFrame extends JFrame {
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
}
