/*
 * Shows a small always-on-top launcher dialog that first checks the licence. Only when the check
 * passes does it register the application's factories and build the main FilterAppJFrame, which
 * stays hidden. Its three icon buttons then reveal that frame, or ask it to open the organiser or
 * the project view, and each path marks the dialog as used before disposing it. The overridden
 * dispose reads that mark: if the dialog closes with no choice made, the hidden main frame is
 * disposed with it. An invalid licence shows a message and ends the process from inside the
 * constructor.
 */
package org.drarevo.gui;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.UIManager;

import org.velvarix.InternetFactory;
import org.allatra.search.WebFactory;
import org.drarevo.WordFilterGuiFactory;
import org.drarevo.filter.WordFilterFactory;
import org.drarevo.internet.WordFilterInternetFactory;
import org.drarevo.internet.WordFilterWebFactory;
import org.drarevo.licence.LicenceFactory;
import org.drarevo.licence.WordFilterLicenceBox;
import org.drarevo.licence.WordFilterLicenceFactory;
import org.drarevo.model.AnalysisModelFactory;
import org.drarevo.model.WordFilterAnalysisModelFactory;
import org.drarevo.query.QueryFactory;
import org.drarevo.query.WordQueryFactory;
import org.drarevo.util.AppConst;

/**
 * <p>This class defines and displays the opening menu form.</p>
 */

public class StartMenuJFrame extends JDialog {
    /** Creates new form Start */
    public StartMenuJFrame(String[] classArgs) throws Exception {
        // Builds the three launcher buttons and packs the dialog; their listeners only act later,
        // once loadMainGui has set wordFilterApp.
        initComponents();
        // Components created after this call pick up this look and feel, including the main frame
        // built in loadMainGui; the constructor throws if the look and feel cannot be set.
        UIManager.setLookAndFeel(AppConst.getLookAndFeel());
        // The static params holds the command-line arguments only until loadMainGui replaces them
        // with an empty array.
        params = classArgs;
        // Stays false until one of the three buttons is used; dispose reads it to decide whether
        // to dispose the hidden main frame as well.
        formOpened = false;
        // A null reference centres the dialog on the screen.
        setLocationRelativeTo(null);

        // set the app icon
        Image tffImage = Toolkit.getDefaultToolkit().createImage(
            "resources/tffLogo.gif"
        );
        // createImage reads the logo from a path relative to the working directory, not from the
        // classpath as the button icons are.
        setIconImage(tffImage);

        // The licence factory must be registered before getInstance is called on the next line.
        LicenceFactory.setLicenceFactory(new WordFilterLicenceFactory());
        // A licence box is requested with no owner window and asked to check the key. The other
        // factories are registered only when the check returns true, and they must be in place
        // before loadMainGui reads GuiFactory.getInstance.
        if(LicenceFactory.getInstance().getNewLicenceBox(null).checkLicenceKey() == true) {
            GuiFactory.setGuiFactory(new WordFilterGuiFactory());
            AnalysisModelFactory.setAnalysisModelFactory(new WordFilterAnalysisModelFactory());
            InternetFactory.setInternetFactory(new WordFilterInternetFactory());
            WebFactory.setWebFactory(new WordFilterWebFactory());
            WordFilterFactory.setFilterFactory(new WordFilterFactory());
            QueryFactory.setQueryFactory(new WordQueryFactory());
            // Builds the hidden main frame and its toolbar; the dialog itself is not made visible
            // here, so the caller must show it.
            loadMainGui();
        }
        else {
            // The reason in the message comes from a second licence box, requested the same way;
            // the message also names the licence home directory held in
            // WordFilterLicenceBox.TFFHOME.
            JOptionPane.showMessageDialog(
                    AppConst.getTopWindow(),
                    "The licence is invalid: " + LicenceFactory.getInstance().getNewLicenceBox(null).getLicenceMessage() + "\n" +
                    "Please obtain one from the vendor at http://vendor.example/textfilter.html.\n" +
                    "Then add it to your user directory at " + WordFilterLicenceBox.TFFHOME + ".\n  ",
                    "Licence Error",
                    JOptionPane.OK_OPTION
            );
            // Exits with status 0 straight from the constructor, so no instance is returned when
            // the licence check fails.
            System.exit(0);
        }
    }

    private void loadMainGui(){
        try {
            // The startup arguments are replaced by an empty array, so the main frame is always
            // built with no arguments.
            params = new String[0];
            // The cast relies on the WordFilterGuiFactory registered in the constructor; any other
            // registered type would throw ClassCastException, and the catch below turns that into
            // an error dialog.
            GuiFactory guiFactory = (WordFilterGuiFactory) GuiFactory.getInstance();
            wordFilterApp = new FilterAppJFrame(params);
            // This licence box is given the main frame, and its isDemo field decides whether undo
            // and redo are enabled.
            boolean isDemo = LicenceFactory.getInstance().getNewLicenceBox(wordFilterApp).isDemo;

            // file undo and redo buttons
            ImageIcon undoIcon = new ImageIcon("./resources/undo.png");
            WordFilterButton undoButton = new UnDoButton(undoIcon, wordFilterApp, "Undo operation.");
            // The sequence of addToolbarComponent calls, with separators between groups, is the
            // order in which components are handed to the GUI factory.
            guiFactory.addToolbarComponent(undoButton);
            // In demo mode undo is still added to the toolbar but disabled; redo below follows the
            // same rule.
            undoButton.setEnabled(!isDemo);

            ImageIcon redoIcon = new ImageIcon("./resources/redo.png");
            WordFilterButton redoButton = new ReDoButton(redoIcon, wordFilterApp, "Redo operation.");
            guiFactory.addToolbarComponent(redoButton);
            redoButton.setEnabled(!isDemo);
            guiFactory.addToolbarComponent(new JToolBar.Separator());

            // remove sections buttons
            ImageIcon keepIcon = new ImageIcon("./resources/keepOnlyHighlighted.png");
            guiFactory.addToolbarComponent(new KeepOnlyHighlightedButton(keepIcon, wordFilterApp, "Keep only the selected areas."));

            ImageIcon removeOnlyIcon = new ImageIcon("./resources/removeOnlyHighlighted.png");
            guiFactory.addToolbarComponent(new RemoveOnlyHighlightedButton(removeOnlyIcon, wordFilterApp, "Remove only the selected areas."));

            // remove / show highlighted buttons
            ImageIcon removeSelIcon = new ImageIcon("./resources/removeSelDoc.png");
            guiFactory.addToolbarComponent(new RemoveHighlightedButton(removeSelIcon, wordFilterApp, "Remove the highlighting."));

            ImageIcon showSelIcon =  new ImageIcon("./resources/showSelDoc.png");
            guiFactory.addToolbarComponent(new ReshowHighlightedButton(showSelIcon, wordFilterApp, "Re-add the highlighting."));
            guiFactory.addToolbarComponent(new JToolBar.Separator());

            // reformat xml
            ImageIcon autoFormatIcon = new ImageIcon("./resources/autoFormat.png");
            guiFactory.addToolbarComponent(new ReformatXmlButton(autoFormatIcon, wordFilterApp, "Reformat XML using spaces."));

            // remove and add indents buttons
            ImageIcon removeIndentIcon = new ImageIcon("./resources/removeIndent.png");
            guiFactory.addToolbarComponent(new RemoveIndentButton(removeIndentIcon, wordFilterApp, "Remove indent using spaces."));

            ImageIcon addIndentIcon = new ImageIcon("./resources/addIndent.png");
            guiFactory.addToolbarComponent(new AddIndentButton(addIndentIcon, wordFilterApp, "Add indent using spaces."));

            // remove xml tags
            ImageIcon removeXmlTagsIcon = new ImageIcon("./resources/removeXmlTags.png");
            guiFactory.addToolbarComponent(new RemoveXmlTagsButton(removeXmlTagsIcon, wordFilterApp, "Remove XML tags but keep text content."));

            // next and previous move buttons
            ImageIcon moveToPreviousIcon = new ImageIcon("./resources/moveToPrevious.png");
            guiFactory.addToolbarComponent(new MoveToPreviousHighlightButton(moveToPreviousIcon, wordFilterApp, "Move to the previous highlighted line in the text - right-click to set a jump size."));

            ImageIcon moveToNextIcon = new ImageIcon("./resources/moveToNext.png");
            guiFactory.addToolbarComponent(new MoveToNextHighlightButton(moveToNextIcon, wordFilterApp, "Move to the next highlighted line in the text - right-click to set a jump size."));

            ImageIcon allNextIcon = new ImageIcon("./resources/allNext.png");
            guiFactory.addToolbarComponent(new AllNextButton(allNextIcon, wordFilterApp, "Automatically move to all next lines from the currently selected."));
            guiFactory.addToolbarComponent(new JToolBar.Separator());

            // search buttons
            ImageIcon searchIcon = new ImageIcon("./resources/search.png");
            // Each search control passes its own operation name to processText: "Find lines with"
            // here, "Find XML sections" from the XML button, and "Find lines that contain" when
            // Enter is pressed in the text field.
            guiFactory.addToolbarComponent(new SearchButton(searchIcon, wordFilterApp, "Search for an exact word over the selected text lines."));

            ImageIcon containsIcon = new ImageIcon("./resources/contains.png");
            guiFactory.addToolbarComponent(new ContainsButton(containsIcon, wordFilterApp, "Search for a matching text sequence over the selected text lines."));

            ImageIcon searchXmlIcon = new ImageIcon("./resources/searchXml.png");
            guiFactory.addToolbarComponent(new SearchXmlButton(searchXmlIcon, wordFilterApp, "Search for XML sections with a matching tag name."));
            guiFactory.addToolbarComponent(new JToolBar.Separator());

            // keyword search text box
            guiFactory.addToolbarComponent(new SearchTextField(wordFilterApp));
            // SearchTextField, and StatusTextField below, hand themselves to the main frame in
            // their constructors, so creating them is enough to connect them.
            guiFactory.addToolbarComponent(new JToolBar.Separator());

            // analyse buttons
            ImageIcon fileAnalysisIcon = new ImageIcon("./resources/fileAnalysis.png");
            guiFactory.addToolbarComponent(new FileAnalysisButton(fileAnalysisIcon, wordFilterApp, "File and line analysis."));

            ImageIcon queryIcon = new ImageIcon("./resources/query.png");
            guiFactory.addToolbarComponent(new QueryButton(queryIcon, wordFilterApp, "Query form."));

            ImageIcon lineSuggestIcon = new ImageIcon("./resources/lineSuggest.png");
            guiFactory.addToolbarComponent(new ProjectAnalysisButton(lineSuggestIcon, wordFilterApp, "Project information."));

            ImageIcon organiserIcon = new ImageIcon("./resources/organiser.png");
            guiFactory.addToolbarComponent(new OrganiserButton(organiserIcon, wordFilterApp, "Organiser form."));
            guiFactory.addToolbarComponent(new JToolBar.Separator());

            // status text box
            guiFactory.addToolbarComponent(new StatusTextField(wordFilterApp));

            // Once every toolbar component has been handed over, the factory updates the main
            // frame; the frame then stays hidden until the text-processing button calls
            // showMainGui.
            guiFactory.updateGui(wordFilterApp);
            wordFilterApp.showXmlToolbar();
            wordFilterApp.setVisible(false);
        }
        catch (Exception e){
            // Any exception while building the frame or toolbar is shown in a dialog rather than
            // thrown, so the constructor still returns; wordFilterApp stays null if the
            // FilterAppJFrame constructor itself failed.
            JOptionPane.showMessageDialog(
                AppConst.getTopWindow(),
                "Error: could not open the GUI: " + e.getMessage(),
                "Start Application Error",
                JOptionPane.OK_OPTION
            );
        }
    }

    /**
     * Reveals the prepared main frame and closes the launcher.
     */
    private void showMainGui(){
        try
        {
            wordFilterApp.setVisible(true);
        }
        finally {
            // formOpened must be set before dispose, or the overridden dispose would also dispose
            // the main frame that was just made visible; because this is in finally, it runs even
            // if setVisible throws.
            formOpened = true;
            this.dispose();
        }
    }

    /**
     * Initialise the organiser form.
     */
    public void showOrganiser(){
        // Hands the request to the main frame's openOrganiser.
        try{
            wordFilterApp.openOrganiser();
        }
        catch (Exception e){
            JOptionPane.showMessageDialog(
                AppConst.getTopWindow(),
                "Error: could not open the Organiser: " + e.getMessage(),
                "Start Application Error",
                JOptionPane.OK_OPTION
            );
            // The return still runs the finally block, so the launcher closes after the error as
            // well.
            return;
        }
        finally{
            // Setting formOpened before dispose keeps the main frame alive, even when opening the
            // organiser failed.
            formOpened = true;
            this.dispose();
        }
    }

    /**
     * Initialise the project bookmark form.
     */
    public void showProject(){
        // Same pattern as showOrganiser, but the main frame is asked to open the project analysis
        // view.
        try{
            wordFilterApp.openProjectAnalysis();
        }
        catch (Exception e){
            JOptionPane.showMessageDialog(
                AppConst.getTopWindow(),
                "Error: could not open the Bookmarks: " + e.getMessage(),
                "Start Application Error",
                JOptionPane.OK_OPTION
            );
            return;
        }
        finally{
            formOpened = true;
            this.dispose();
        }
    }

    /**
     * Runs when a show method calls it, and also when Swing closes the window under
     * DISPOSE_ON_CLOSE. When no button was used, the hidden main frame is disposed here. Any
     * exception is ignored, including the NullPointerException raised when loadMainGui failed
     * before the frame existed.
     */
    public void dispose(){
        if (!formOpened){
            try {
                wordFilterApp.dispose();
            }
            catch (Exception e){}
        }
        // The dialog itself is always released, whatever happened to the main frame.
        super.dispose();
    }



    /**
     * Static, so it is shared by every instance; it only carries arguments until loadMainGui
     * overwrites it.
     */
    private static String[] params;
    private boolean formOpened;
    /**
     * Built once by loadMainGui and kept hidden; all three launcher actions work on this same
     * instance.
     */
    private FilterAppJFrame wordFilterApp;
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        //GEN-BEGIN:initComponents
        jPanelStartup = new JPanel();
        // Generated form setup: three icon buttons of 75 by 75 pixels, each wired to one of the
        // show methods.
        jButtonProject = new JButton();
        jButtonOrganiser = new JButton();
        jButtonTextFilter = new JButton();

        // Closing the window from its frame control calls the overridden dispose, and since
        // formOpened is still false at that point, the hidden main frame is disposed too.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Textflo Menu");
        // The launcher is kept above other windows and at a fixed size.
        setAlwaysOnTop(true);
        setResizable(false);
        // Icons are loaded from the classpath via getResource, unlike the toolbar icons, which are
        // read from the ./resources directory.
        jButtonProject.setIcon(new ImageIcon(getClass().getResource("/org/drarevo/gui/project.png")));
        jButtonProject.setToolTipText("Open Projects");
        jButtonProject.setPreferredSize(new Dimension(75, 75));
        jButtonProject.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonProjectActionPerformed(evt);
            }
        });

        jButtonOrganiser.setIcon(new ImageIcon(getClass().getResource("/org/drarevo/gui/organiser.png")));
        jButtonOrganiser.setToolTipText("Open Organiser");
        jButtonOrganiser.setPreferredSize(new Dimension(75, 75));
        jButtonOrganiser.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonOrganiserActionPerformed(evt);
            }
        });

        jButtonTextFilter.setIcon(new ImageIcon(getClass().getResource("/org/drarevo/gui/tffLogo.png")));
        jButtonTextFilter.setToolTipText("Open Text Processing");
        jButtonTextFilter.setPreferredSize(new Dimension(75, 75));
        jButtonTextFilter.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonTextFilterActionPerformed(evt);
            }
        });

        // The three buttons sit in one row with related gaps between them, each 75 pixels high,
        // and a fixed 74-pixel gap follows the last one.
        GroupLayout jPanelStartupLayout = new GroupLayout(jPanelStartup);
        jPanelStartup.setLayout(jPanelStartupLayout);
        jPanelStartupLayout.setHorizontalGroup(
            jPanelStartupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanelStartupLayout.createSequentialGroup()
                .addComponent(jButtonProject, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonOrganiser, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonTextFilter, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)
                .addGap(74, 74, 74))
        );
        jPanelStartupLayout.setVerticalGroup(
            jPanelStartupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jButtonOrganiser, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)
            .addComponent(jButtonProject, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)
            .addComponent(jButtonTextFilter, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)
        );

        // Inside the content pane the panel is held at a fixed width of 239 pixels.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanelStartup, GroupLayout.PREFERRED_SIZE, 239, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanelStartup, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // pack sizes the dialog from these preferred sizes; the constructor centres it afterwards.
        pack();
    }//GEN-END:initComponents

    /**
     * Project button: opens the project analysis view through showProject.
     */
    private void jButtonProjectActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonProjectActionPerformed
        showProject();
    }//GEN-LAST:event_jButtonProjectActionPerformed

    /**
     * Organiser button: opens the organiser through showOrganiser.
     */
    private void jButtonOrganiserActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonOrganiserActionPerformed
        showOrganiser();
    }//GEN-LAST:event_jButtonOrganiserActionPerformed

    /**
     * Text-processing button: reveals the main frame through showMainGui.
     */
    private void jButtonTextFilterActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonTextFilterActionPerformed
        showMainGui();
    }//GEN-LAST:event_jButtonTextFilterActionPerformed
    
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton jButtonOrganiser;
    private JButton jButtonProject;
    private JButton jButtonTextFilter;
    private JPanel jPanelStartup;
    // End of variables declaration//GEN-END:variables
    
}
