/*
 * Loads a group of references through a bookmarks parser and lists each one as a button, stacked
 * in a scrolling panel, with Config and Close buttons beneath. The constructor builds the Swing
 * components before reading the file, because the rebuild step fills a panel that initComponents
 * creates. Each rebuild re-sorts the references, writes the group back to file and replaces every
 * button. Adding a reference goes through the same rebuild. The same group object is handed to the
 * configuration window opened by Config, and the config model is fetched from the owning main
 * window.
 */
package org.drarevo.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.border.EmptyBorder;

import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.drarevo.model.ConfigModel;
import org.drarevo.model.OrganiserGroup;
import org.drarevo.model.ReferenceInfo;
import org.drarevo.parser.BookmarksParser;
import org.drarevo.util.AppConst;

/**
 * Dialog listing the bookmarked documents as buttons, one per reference, with
 * an icon for the file where one is available. It also opens the bookmarks
 * configuration window.
 */
@SuppressWarnings("serial")
public class Bookmarks extends JDialog {

    // ==========================================================================/
    // VARIABLES
    // ==========================================================================/

    // Configuration
    private static Logger logger = LoggerHandler.getLogger(Bookmarks.class.getName());

    static {
        // Debug output off
        logger.setDebug(false);
    }

    /** Model of a group of references organised on disk */
    private OrganiserGroup orgGroup;

    /** Parses Bookmark files on disk */
    private BookmarksParser docsParser;

    /** Window for configuring the bookmarks tool within the system */
    private BookmarksConfigJFrame bookmarksConfig;

    /** Main GUI of the application */
    private FilterAppJFrame mainGui;

    // ==========================================================================/
    // CONSTRUCTORS
    // ==========================================================================/

    /**
     * Creates the bookmarks dialog owned by the main GUI.
     * 
     * @throws Exception
     */
    public Bookmarks(FilterAppJFrame mainGuiParam) throws Exception {
        // Passing the main frame as owner ties this dialog to that window, and the frame is kept
        // so each bookmark button can be given it.
        super(mainGuiParam);
        mainGui = mainGuiParam;
        orgGroup = null;
        setIconImage(Toolkit.getDefaultToolkit().createImage("resources/tffLogo.gif"));
        // Components must exist before initialiseValues runs, since reading bookmarks ends in
        // showDocuments, which clears and fills jPanelTileButtons; in the other order that call
        // would hit a null panel and fall into its error dialog.
        initComponents();
        initialiseValues();
    }

    /** Set basic initial values */
    private void initialiseValues() {
        this.docsParser = new BookmarksParser();
        // Read in bookmarks from file (if available)
        readBookmarks();
    }

    // ==========================================================================/
    // ACTION METHODS
    // ==========================================================================/

    /** Update the list of references from disk */
    public void readBookmarks() {
        // The group read here replaces any group held before, so additions made in memory but not
        // written are lost on a re-read.
        orgGroup = docsParser.parsefromFile();
        showDocuments();
    }

    /** Add a new resource path */
    public void addReference(ReferenceInfo referenceInfo) {
        // A path already present keeps its existing entry; a duplicate path is ignored rather than
        // overwriting it, but the list is still rewritten and redrawn.
        if (!orgGroup.references.containsKey(referenceInfo.referencePath)) {
            orgGroup.references.put(referenceInfo.referencePath, referenceInfo);
        }
        updateDocsList();
    }

    /**
     * Rebuilds the bookmark buttons from the sorted references and saves the
     * group to file.
     */
    protected void showDocuments() {
        try {
            {
                // Old buttons are removed first so a rebuild never shows stale or doubled entries;
                // if the new list is empty the panel is simply left with no buttons.
                jPanelTileButtons.removeAll();
                BookmarksParser docsParserNew = new BookmarksParser();
                // The returned path list sets the top-to-bottom order of the buttons, and the
                // group is written out after this re-sort.
                ArrayList<String> refPathsNew = orgGroup.resortReferences(true, true);
                // Rewrite to file
                docsParserNew.writeToFile(orgGroup);

                if (!refPathsNew.isEmpty()) {
                    String refPath;
                    BookmarksButton buttonComp = null;

                    GridBagLayout gbl = new GridBagLayout();
                    GridBagConstraints gbc = new GridBagConstraints();
                    gbc.gridwidth = 300;
                    gbc.gridheight = 40;
                    gbc.ipady = 5;
                    gbc.fill = GridBagConstraints.HORIZONTAL;
                    // The first button goes in column 0, row 0; later rows are set to RELATIVE
                    // inside the loop.
                    gbc.gridx = 0;
                    gbc.gridy = 0;
                    // Horizontal fill with a weight of 1 stretches every button to the panel's
                    // width, so the buttons line up as one column of equal width.
                    gbc.weightx = 1;
                    gbc.anchor = GridBagConstraints.NORTHWEST;

                    jPanelTileButtons.setLayout(gbl);

                    for (int i = 0; i < refPathsNew.size(); i++) {
                        // Set info per reference path
                        refPath = refPathsNew.get(i);
                        ReferenceInfo refInfo = orgGroup.references.get(refPath);
                        // Get an icon for the file (if possible)
                        ImageIcon icon = null;
                        // An icon failure must not stop the list from being built, so the button
                        // is created with a null icon instead.
                        try {
                            icon = AppConst.getIconFor(refPath);
                        } catch (Exception e) {
                            // Do nothing
                        }
                        buttonComp = new BookmarksButton(refInfo, mainGui, icon);
                        gbl.setConstraints(buttonComp, gbc);
                        jPanelTileButtons.add(buttonComp);
                        // RELATIVE places each later button in the row just below the previous
                        // one, and the constraints object is reused for every button.
                        gbc.gridy = GridBagConstraints.RELATIVE;
                    }
                    // Each button is given about 45 pixels of height; for example, 4 references
                    // give a preferred panel height of 180, which the scroll pane uses to decide
                    // whether to scroll.
                    int newHeight = 45 * refPathsNew.size();
                    // buttonComp cannot be null here because the list is non-empty, so the loop
                    // ran at least once; the width comes from the last button created.
                    jPanelTileButtons.setPreferredSize(new Dimension((int) buttonComp.getPreferredSize().width, newHeight));
                    jPanelTileButtons.revalidate();
                }
            }
        } catch (Exception e) {
            // Any failure while writing the file or building the buttons lands here, is shown to
            // the user and is logged under this method's name.
            JOptionPane.showMessageDialog(AppConst.getTopWindow(), "Error: could not update the bookmarks list: " + e.getMessage(), "Show Bookmarks Error",
                    JOptionPane.ERROR_MESSAGE);
            LoggerHandler.logMessage(logger, "Error", "showDocuments", e.getMessage());
        }
    }

    /** Writes the reference data in-memory to file */
    private void updateDocsList() {
        try {
            // If this write throws, showDocuments is skipped and the on-screen list is left as it
            // was.
            docsParser.writeToFile(orgGroup);
            // Display new list
            showDocuments();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(AppConst.getTopWindow(), "Error: could not update the bookmarks list: " + e.getMessage(), "Update Bookmarks Error",
                    JOptionPane.ERROR_MESSAGE);
            LoggerHandler.logMessage(logger, "Error", "updateDocsList", e.getMessage());
        }
    }

    // ==========================================================================/
    // CALLED METHODS
    // ==========================================================================/

    /** Bring up a basic Bookmarks configuration window */
    private void configureBookmarks() {
        try {
            // A new config window is created on each Config click and is given this dialog and the
            // current group object.
            bookmarksConfig = new BookmarksConfigJFrame(this, orgGroup);
            bookmarksConfig.setLocationRelativeTo(this);
            bookmarksConfig.setVisible(true);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(AppConst.getTopWindow(), "Error: could not open the bookmarks config form: " + e.getMessage(),
                    "Configure Bookmarks Error", JOptionPane.ERROR_MESSAGE);
            LoggerHandler.logMessage(logger, "Error", "configureBookmarks", e.getMessage());
        }
    }

    /** Access to model structure */
    public ConfigModel getConfigModel() {
        return mainGui.getConfigModel();
    }

    // ==========================================================================/
    // INITIALISATION CODE
    // ==========================================================================/

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {
        // Set form's base attributes
        setTitle("Bookmarks Menu");
        setName(this.getName());
        // The dialog keeps the size chosen by pack, so only the inner scroll pane adapts to a long
        // list.
        setResizable(false);

        jPanelTiles = new JPanel();
        jPanelButtons = new JPanel();

        jButtonConfig = new JButton();
        jButtonClose = new JButton();
        jScrollPaneTiles = new JScrollPane();
        jScrollPaneTiles.setAutoscrolls(true);
        // The 3-pixel empty border keeps the buttons off the viewport edge, inside a 500 by 300
        // preferred scroll area.
        jScrollPaneTiles.setViewportBorder(new EmptyBorder(3, 3, 3, 3));
        jScrollPaneTiles.setPreferredSize(new Dimension(500, 300));

        // Extra panel needed to layout the inner (North) file buttons panel
        jPanelNc = new JPanel();
        jPanelNc.setLayout(new BorderLayout());
        jPanelTileButtons = new JPanel();
        // BorderLayout's north region gives the buttons panel its preferred height rather than the
        // viewport's height, so a short list stays at the top instead of being stretched over the
        // whole area.
        jPanelNc.add(jPanelTileButtons, BorderLayout.NORTH);
        jScrollPaneTiles.setViewportView(jPanelNc);

        jPanelTiles.add(jScrollPaneTiles);
        jPanelTiles.setAutoscrolls(true);

        jButtonConfig.setText("Config");
        jButtonConfig.setPreferredSize(new Dimension(100, 20));
        jButtonConfig.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonConfigActionPerformed(evt);
            }
        });

        jButtonClose.setText("Close");
        jButtonClose.setPreferredSize(new Dimension(100, 20));
        jButtonClose.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonCloseActionPerformed(evt);
            }
        });

        GroupLayout jPanelButtonsLayout = new GroupLayout(jPanelButtons);
        jPanelButtons.setLayout(jPanelButtonsLayout);
        // Horizontally, Config sits 10 pixels from the left and a gap of at least 250 pixels that
        // can grow pushes Close to the right edge.
        jPanelButtonsLayout
                .setHorizontalGroup(jPanelButtonsLayout
                        .createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(
                                GroupLayout.Alignment.TRAILING,
                                jPanelButtonsLayout
                                        .createSequentialGroup()
                                        .addGap(10, 10, 10)
                                        .addComponent(jButtonConfig, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                                GroupLayout.PREFERRED_SIZE).addContainerGap(250, Short.MAX_VALUE)
                                        .addComponent(jButtonClose, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                                GroupLayout.PREFERRED_SIZE).addContainerGap()));
        // Vertically, a growing gap above pushes both buttons down to the bottom, and the two are
        // aligned on their text baseline.
        jPanelButtonsLayout.setVerticalGroup(jPanelButtonsLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
                GroupLayout.Alignment.TRAILING,
                jPanelButtonsLayout
                        .createSequentialGroup()
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(
                                jPanelButtonsLayout
                                        .createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(jButtonConfig, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                                GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jButtonClose, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                                GroupLayout.PREFERRED_SIZE)).addContainerGap()));

        GroupLayout jPanelARLayout = new GroupLayout(getContentPane());
        getContentPane().setLayout(jPanelARLayout);

        // The lower panel may stretch to any width, while the tiles panel keeps its own size
        // within the same column.
        jPanelARLayout.setHorizontalGroup(jPanelARLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jPanelButtons, GroupLayout.Alignment.TRAILING,
                        GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jPanelTiles));
        // The tiles panel sits above the Config/Close panel, which stays at its preferred height
        // below a standard related gap.
        jPanelARLayout.setVerticalGroup(jPanelARLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(
                        GroupLayout.Alignment.TRAILING,
                        jPanelARLayout.createSequentialGroup().addComponent(jPanelTiles)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jPanelButtons, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE)));

        // pack sizes the dialog from the preferred sizes set above, such as the 500 by 300 scroll
        // area and the 100 by 20 buttons.
        pack();
    }

    private void jButtonConfigActionPerformed(ActionEvent evt) {
        configureBookmarks();
    }

    private void jButtonCloseActionPerformed(ActionEvent evt) {
        // Disposing releases the dialog's window; the bookmarks have already been written to file
        // by each rebuild.
        dispose();
    }

    private JButton jButtonConfig;
    private JButton jButtonClose;
    private JPanel jPanelTiles;
    private JScrollPane jScrollPaneTiles;
    private JPanel jPanelNc;
    /**
     * Holds only the bookmark buttons and is cleared and refilled by every showDocuments call.
     */
    private JPanel jPanelTileButtons;
    private JPanel jPanelButtons;
}
