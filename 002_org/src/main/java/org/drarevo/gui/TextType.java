/*
 * Asks whether a file should be loaded as text or as XML, then hands that choice to the owning
 * frame. The constructor stores the owning frame and the addToOrganiser flag, then builds the
 * controls. OK reads the radio selection, hides the dialog, flushes pending GUI events through the
 * frame and calls its loadFile. Cancel or closing the window disposes the dialog without loading
 * anything. OK, Cancel and the close box each end with dispose.
 */
package org.drarevo.gui;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

/************* TextType ***********
 * 
 * 
 * The dialog box that displays when loading a new file that asks 
 * the user to choose between text format and XML format.
 */
public class TextType extends javax.swing.JDialog {
    // variables used to store a reference to variables in the GUI
    boolean addToOrganiser = false;
    /**
     * Owner of the dialog, and the object whose forceGuiEvents and loadFile run when OK is
     * pressed; setFileType calls it without a null check, so it must be set by then.
     */
    FilterAppJFrame parentApp = null;

    /********** TextType - constructor ************
     * 
     * constructor
     * 
     * Parameters
     * 		parentApp – the application frame that loads the file.
     * 		addToOrganiser – passed on when loading the file; whether it is added to the organiser.
     */
    public TextType(
    	FilterAppJFrame parentApp, 
    	boolean addToOrganiser) {
        // Passing the frame to JDialog makes it the dialog's owner; this JDialog constructor
        // creates a non-modal dialog.
        super(parentApp);
        this.parentApp = parentApp;
        this.addToOrganiser = addToOrganiser;
        // Toolkit.createImage with a file name resolves the relative path against the process's
        // working directory, so the icon is found only when the program runs from the folder
        // holding resources.
        setIconImage(Toolkit.getDefaultToolkit().createImage("resources/tffLogo.gif"));
        // initComponents ends with pack, so the dialog has its final size once the constructor
        // returns.
        initComponents();
    }

    
    /************** setFileType *********** 
     * 
     * Loads the new file.
     */
    private void setFileType()
    {
    	// The finally block disposes the dialog even when forceGuiEvents or loadFile throws; the
    	// exception still travels on to the OK button's listener.
    	try
    	{
    		// The selection is read before the dialog is hidden and disposed; since the text
    		// button is preselected and shares a group with this one, false means text format.
    		boolean xmlFormat = this.jRadioButtonXml.isSelected();
    		
            // hide dialog
            setVisible(false);
            
            // ensure that events fired so far have been cleared
            parentApp.forceGuiEvents();
            
            // load file
            this.parentApp.loadFile(xmlFormat, false, this.addToOrganiser);
    	}
    	finally
    	{
    		// ensure that dialog objects are tidied up
    		dispose();
    	}
    }
    
   /***************************
     * 
     * 
     * 
     *                 GENERATED CODE
     * 
     * 
     * 
     ***************************/    
    
    private void initComponents() {
        // Creates every control, wires the three listeners and lays them out; the component fields
        // declared at the end of the class are assigned only here.
        buttonGroup1 = new ButtonGroup();
        jRadioButtonText = new JRadioButton();
        jRadioButtonXml = new JRadioButton();
        jButtonOK = new JButton();
        jLabelHeading = new JLabel();
        jButtonCancel = new JButton();
        jLabelHeading1 = new JLabel();

        // Closing the window through its frame acts like Cancel: the dialog is disposed and
        // loadFile is never called.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Load Text Style");
        setName("frameTextType");
        // Not resizable, so the size chosen by pack at the end stays fixed.
        setResizable(false);

        // Both radio buttons join buttonGroup1, which keeps at most one selected; with the text
        // button preselected one is always selected, so OK without a change loads text format.
        buttonGroup1.add(jRadioButtonText);
        // Style 1 is Font.BOLD, at 12 points.
        jRadioButtonText.setFont(new Font("Tahoma", 1, 12));
        jRadioButtonText.setSelected(true);
        jRadioButtonText.setText("Text format");
        jRadioButtonText.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        // This 200-pixel preferred width is overridden by the layout below, which fixes both radio
        // buttons at 100 pixels wide.
        jRadioButtonText.setPreferredSize(new Dimension(200, 20));
        jRadioButtonText.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jRadioButtonTextActionPerformed(evt);
            }
        });

        buttonGroup1.add(jRadioButtonXml);
        jRadioButtonXml.setFont(new Font("Tahoma", 1, 12));
        jRadioButtonXml.setLabel("Xml format");
        jRadioButtonXml.setPreferredSize(new Dimension(200, 20));

        jButtonOK.setText("OK");
        jButtonOK.setPreferredSize(new Dimension(95, 21));
        jButtonOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonOKActionPerformed(evt);
            }
        });

        jLabelHeading.setText("Please select whether you want the file to be loaded in XML or text format.");

        jButtonCancel.setText("Cancel");
        jButtonCancel.setPreferredSize(new Dimension(95, 21));
        jButtonCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonCancelActionPerformed(evt);
            }
        });

        jLabelHeading1.setText("XML format is much slower as it validates the whole file.");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally the two labels stack in a non-resizable parallel group, the first heading
        // preferring 374 pixels; below them a right-aligned block puts Text format above OK and
        // Xml format above Cancel, ending with a fixed 92-pixel gap at the right edge.
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.TRAILING, false)
                    .addComponent(jLabelHeading1, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabelHeading, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 374, Short.MAX_VALUE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(jRadioButtonText, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                        .addGap(5, 5, 5))
                    .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(jButtonOK, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)))
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jButtonCancel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jRadioButtonXml, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))
                .addGap(92, 92, 92))
        );
        // Vertically: the heading, a 2-pixel gap, the second label fixed at 16 pixels high, a
        // stretchable gap preferring 18, the radio row aligned on baseline, 18 pixels, then the
        // button row.
        layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabelHeading, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(2, 2, 2)
                .addComponent(jLabelHeading1, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 18, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jRadioButtonXml, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jRadioButtonText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jButtonOK, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonCancel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // Accessible names are set to the field names rather than to the visible label text.
        jRadioButtonText.getAccessibleContext().setAccessibleName("jRadioButtonText");
        jRadioButtonXml.getAccessibleContext().setAccessibleName("jRadioButtonXml");

        // pack sizes the dialog to the layout's preferred sizes; neither the constructor nor
        // initComponents calls setVisible(true), so showing it is left to whoever created it.
        pack();
    }

    /*************** event handlers **************/
    
    private void jButtonOKActionPerformed(ActionEvent evt) {
        // OK is the only path that reaches loadFile.
        setFileType();
    }

    private void jButtonCancelActionPerformed(ActionEvent evt) {
        // Cancel disposes without reading the selection or calling the frame.
        dispose();
    }

    private void jRadioButtonTextActionPerformed(ActionEvent evt) {
    }

    // Variables declaration - do not modify
    private ButtonGroup buttonGroup1;
    private JButton jButtonCancel;
    private JButton jButtonOK;
    private JLabel jLabelHeading;
    private JLabel jLabelHeading1;
    private JRadioButton jRadioButtonText;
    /**
     * Its selection is the only control state setFileType reads.
     */
    private JRadioButton jRadioButtonXml;
    // End of variables declaration                   
}
