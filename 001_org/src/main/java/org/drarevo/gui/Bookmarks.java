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
 * This class provides a pop-up list of previously opened bookmarks with quick access
 * links for opening them
 */
public class Bookmarks extends JDialog {
	/**
	 * Logger instance for this class
	 * This logs the exceptions raised by this dialog
	 */
	private static Logger	logger	= LoggerHandler.getLogger(Bookmarks.class.getName());
	static {
		// Debug output for this dialog is off from class load, before any instance exists.
		logger.setDebug(false);
	}
	/**
	 * This is the storage object for the documents
	 */
	private OrganiserGroup 				orgGroup;
	/**
	 * This is an object of the parser class used for the read and update of the document data
	 */
	private BookmarksParser				docsParser;
	/**
	 * This is the dialog which is used for the Bookmarks configuration
	 */
	private BookmarksConfigJFrame		bookmarksConfig;
	/**
	 * This is the parent FilterAppJFrame for this dialog
	 */
	private FilterAppJFrame 			mainGui;
	
	private JButton jButtonConfig;
    private JButton jButtonClose;
    private JPanel jPanelButtons;
    private JPanel jPanelTiles;
    private JScrollPane jScrollPaneTiles;
    private JPanel jPanelNc;
    private JPanel jPanelTileButtons;

	/** Creates new form Bookmarks
	 * @throws Exception 
	 */
	public Bookmarks(FilterAppJFrame gui) throws Exception {
		// The main frame becomes the owner, so this dialog stays tied to that window.
		super(gui);
		mainGui = gui;
		orgGroup = null;
		setIconImage(Toolkit.getDefaultToolkit().createImage("resources/tffLogo.gif"));
		// Components must exist before initialiseValues, because showDocuments fills
		// jPanelTileButtons.
		initComponents();
		initialiseValues();
	}
	
	private void initialiseValues(){
		docsParser = new BookmarksParser();
		readBookmarks();
	}
	
	public void readBookmarks () {
		// Replaces the whole group with the stored one; showDocuments then saves it back and
		// rebuilds the buttons.
		orgGroup = docsParser.parsefromFile();
		showDocuments();
	}
	
	/**
	 * This method lets clients update the Bookmarks Menu list with a new bookmark;
	 * a reference whose path is already listed is not added again
	 */
	public void addReference (ReferenceInfo ref){
		// The reference path is the key, so a repeated path keeps the existing entry and the new
		// one's altName is not used.
		String key = ref.referencePath;
		if(!orgGroup.references.containsKey(key))
			orgGroup.references.put(key, ref);
		// Runs even when nothing was added, so the file is rewritten and the buttons rebuilt on
		// every call.
		updateDocsList();
	}
	
	/**
	 * This method is to update the Bookmark Menu with the current list of bookmark items 
	 * stored in the organiser group, after saving the group to file
	 */
	protected void showDocuments(){
		try{
			BookmarksButton docButton=null;
			// Old buttons are removed first; otherwise each refresh would append a second copy of
			// the list.
			jPanelTileButtons.removeAll();
			BookmarksParser helper = new BookmarksParser();
			ArrayList<String> refList = orgGroup.resortReferences(true, true);
			// The group is saved on every refresh, including when it holds no references.
			helper.writeToFile(orgGroup);
			if (!refList.isEmpty()){
				GridBagLayout gbLayout = new GridBagLayout();
				GridBagConstraints gbc = new GridBagConstraints();
				gbc.gridwidth = 300;
				gbc.gridheight = BookmarksButton.DCHEIGHT;
				gbc.ipady = 5;
				gbc.fill = GridBagConstraints.HORIZONTAL;
				gbc.gridx = 0;
				// The first button goes in row 0; after that, RELATIVE puts each button below the
				// previous one.
				gbc.gridy = 0;
				gbc.weightx = 1.0;
				gbc.anchor = GridBagConstraints.NORTHWEST;
				jPanelTileButtons.setLayout(gbLayout);
				
				for (int i=0; i < refList.size(); i++){
					String nextRef = refList.get(i);
					ReferenceInfo ref = orgGroup.references.get(nextRef);
					ImageIcon icon=null;
					try{
						icon = AppConst.getIconFor(nextRef);
					} catch (Exception e) {}
					
					docButton = new BookmarksButton(ref, mainGui, icon);
					gbLayout.setConstraints(docButton, gbc);
					jPanelTileButtons.add(docButton);
					gbc.gridy = GridBagConstraints.RELATIVE;
				}
				// Each row gets 45 pixels: the 40-pixel button plus ipady of 5. For example, 4
				// bookmarks give 180.
				int cHeight = (45 * refList.size());
				// docButton is never null here because the list is not empty. The width comes from
				// the last button, and every button asks for 450.
				jPanelTileButtons.setPreferredSize(new Dimension(docButton.getPreferredSize().width, cHeight));
				jPanelTileButtons.revalidate();
			}
		} catch (Exception e) {
			JOptionPane.showMessageDialog(AppConst.getTopWindow(),
					"Error: could not update the bookmarks list: "+e.getMessage(),
					"Show Bookmarks Error", JOptionPane.ERROR_MESSAGE);
			LoggerHandler.logMessage(logger, "Error", "showDocuments", e.getMessage());
		}
	}
	
	/**
	 * This method is to update the list of recently accessed bookmarks both in the 
	 * stored file storing the bookmarks list and in the Bookmarks Menu   
	 */
	private void updateDocsList(){
		try{
			// The group is saved before the rebuild, so the file changes even if building the
			// buttons fails.
			docsParser.writeToFile(orgGroup);
			showDocuments();
		} catch (Exception e){
			JOptionPane.showMessageDialog(AppConst.getTopWindow(),
					"Error: could not update the bookmarks list: "+e.getMessage(),
					"Update Bookmarks Error", JOptionPane.ERROR_MESSAGE);
			LoggerHandler.logMessage(logger, "Error", "updateDocsList", e.getMessage());
		}
	}
	
	/**
	 * This method creates a pop-up dialog for the configuration of the bookmarks list.
	 * The BookmarksConfigJFrame UI class creates the pop-up dialog for the configuration
	 * of the bookmarks list view
	 */
	private void configureBookmarks(){
		try{
			// A new config window is made on each call. It gets this dialog and the current group.
			bookmarksConfig = new BookmarksConfigJFrame(this, orgGroup);
			bookmarksConfig.setLocationRelativeTo(this);
			bookmarksConfig.setVisible(true);
		}catch(Exception e){
			JOptionPane.showMessageDialog(AppConst.getTopWindow(),
					"Error: could not open the bookmarks config form: "+e.getMessage(),
					"Configure Bookmarks Error", JOptionPane.ERROR_MESSAGE);
			LoggerHandler.logMessage(logger, "Error", "configureBookmarks", e.getMessage());
		}
	}


	/**
	 * The colour settings come from the owning main frame.
	 */
	public ConfigModel getConfigModel (){
		return mainGui.getConfigModel();
	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents() {//GEN-BEGIN:initComponents
		this.setTitle("Bookmarks Menu");
		setName(getName());
		this.setResizable(false);
        
        jPanelTiles = new javax.swing.JPanel();
        jPanelButtons = new javax.swing.JPanel();
        jButtonConfig = new javax.swing.JButton();
        jButtonClose = new javax.swing.JButton();
        jScrollPaneTiles = new javax.swing.JScrollPane();
        jScrollPaneTiles.setAutoscrolls(true);
        jScrollPaneTiles.setViewportBorder(new EmptyBorder(3, 3, 3, 3));
        // This fixed 500x300 viewport, with setResizable(false), sets the visible list area;
        // longer lists scroll.
        jScrollPaneTiles.setPreferredSize(new Dimension(500, 300));
        jPanelNc = new javax.swing.JPanel();
        jPanelNc.setLayout(new BorderLayout());
        jPanelTileButtons = new javax.swing.JPanel();
        // In the NORTH slot the tile panel keeps its preferred height and stays at the top,
        // instead of stretching to fill the viewport.
        jPanelNc.add(jPanelTileButtons, BorderLayout.NORTH);
        jScrollPaneTiles.setViewportView(jPanelNc);

        jPanelTiles.add(jScrollPaneTiles);
        jPanelTiles.setAutoscrolls(true);

        jButtonConfig.setText("Config");
        jButtonConfig.setPreferredSize(new Dimension(100, 20));
        jButtonConfig.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonConfigActionPerformed(evt);
            }
        });

        jButtonClose.setText("Close");
        jButtonClose.setPreferredSize(new Dimension(100, 20));
        jButtonClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCloseActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanelButtonsLayout = new javax.swing.GroupLayout(jPanelButtons);
        jPanelButtons.setLayout(jPanelButtonsLayout);
        jPanelButtonsLayout.setHorizontalGroup(
            jPanelButtonsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelButtonsLayout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addComponent(jButtonConfig, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(250, Short.MAX_VALUE)
                .addComponent(jButtonClose, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        jPanelButtonsLayout.setVerticalGroup(
            jPanelButtonsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelButtonsLayout.createSequentialGroup()
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(jPanelButtonsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonConfig, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonClose, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanelButtons, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jPanelTiles)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(jPanelTiles)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanelButtons, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        // pack() must run after every component and layout is set, or the dialog is sized wrongly.
        pack();
	}//GEN-END:initComponents

	private void jButtonConfigActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonConfigActionPerformed
		configureBookmarks();
	}//GEN-LAST:event_jButtonConfigActionPerformed

	private void jButtonCloseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCloseActionPerformed
		dispose();
	}//GEN-LAST:event_jButtonCloseActionPerformed


}
