/*
 * Small fixed-size form for changing the main frame's jump size. The constructor shows the current
 * value in a text field. Set parses that text and passes it to FilterAppJFrame.setJumpSize, while
 * Reset passes 1, and either button closes the form only when its call succeeds. Invalid input
 * leaves the form open and shows no message.
 */
package org.drarevo.gui;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * <p>This class defines and displays the form to allow a user to set the search-
 * like jump size for word processing.</p>
 */

public class StepSizeJFrame extends JFrame {

    /** Creates a new instance of StepSizeJFrame */
    public StepSizeJFrame(int stepSize, FilterAppJFrame wordFilterGUI) {
        // Components and listeners are created first; the listeners read wordFilterGui only when
        // clicked, after the constructor has stored it below.
        initComponents();

        // set the app icon
        Image tffImage = Toolkit.getDefaultToolkit().createImage(
            "resources/tffLogo.gif"
        );
        // The icon path is relative to the working directory.
        setIconImage(tffImage);

        // set initial values
        jTextFieldStepSize.setText(String.valueOf(stepSize));
        // Kept so that Set and Reset can write the new value back into the main frame.
        wordFilterGui = wordFilterGUI;
    }

    private void setStepSize(){
        try {
            // Integer.parseInt accepts an optional sign but no surrounding spaces or decimals: "5"
            // gives 5 and "-3" gives -3, which is passed on unchanged, while " 5" or "2.5" throws
            // NumberFormatException.
            int newStepSize = Integer.parseInt(jTextFieldStepSize.getText());
            // save the value
            wordFilterGui.setJumpSize(newStepSize);
            // closeForm is reached only if both parsing and setJumpSize succeed; otherwise the
            // catch below swallows the exception and the form stays open, still showing the
            // rejected text.
            closeForm();
        }
        catch (Exception e) {}
    }

    private void resetStepSize(){
        try {
            // save the value
            wordFilterGui.setJumpSize(1);
            closeForm();
        }
        catch (Exception e) {}
    }

    private void closeForm(){
        // Releases only this form; the main frame it updated stays open.
        this.dispose();
    }

    // protected variables
    protected FilterAppJFrame wordFilterGui;

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        // Generated form setup: a labelled text field above Set and Reset buttons.
        jPanelStepSize = new JPanel();
        jLabelStepSize = new JLabel();
        jTextFieldStepSize = new JTextField();
        jButtonSet = new JButton();
        jButtonReset = new JButton();

        // Closing the window throws away any typed value without calling setJumpSize.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Search Jump");
        setAlwaysOnTop(true);
        setResizable(false);
        jLabelStepSize.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabelStepSize.setText("Jump size:");

        jButtonSet.setText("Set");
        jButtonSet.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonSetActionPerformed(evt);
            }
        });

        jButtonReset.setText("Reset");
        jButtonReset.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonResetActionPerformed(evt);
            }
        });

        GroupLayout jPanelStepSizeLayout = new GroupLayout(jPanelStepSize);
        jPanelStepSize.setLayout(jPanelStepSizeLayout);
        // The label and Set share the left column, and the text field and Reset share the right;
        // the columns stretch together while the panel keeps its preferred size.
        jPanelStepSizeLayout.setHorizontalGroup(
            jPanelStepSizeLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelStepSizeLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelStepSizeLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                    .addComponent(jButtonSet, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabelStepSize, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 75, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelStepSizeLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(jButtonReset, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jTextFieldStepSize, GroupLayout.DEFAULT_SIZE, 71, Short.MAX_VALUE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // The label and field share a baseline row, and the buttons form a second row below,
        // separated by a preferred gap of 41 pixels.
        jPanelStepSizeLayout.setVerticalGroup(
            jPanelStepSizeLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelStepSizeLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelStepSizeLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelStepSize)
                    .addComponent(jTextFieldStepSize, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 41, Short.MAX_VALUE)
                .addGroup(jPanelStepSizeLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonSet)
                    .addComponent(jButtonReset))
                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanelStepSize, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanelStepSize, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // pack sizes the frame from these preferred sizes; it cannot be resized afterwards.
        pack();
    }//GEN-END:initComponents

    /**
     * Set button: parses and applies the typed value.
     */
    private void jButtonSetActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonSetActionPerformed
        setStepSize();
    }//GEN-LAST:event_jButtonSetActionPerformed

    /**
     * Reset button: restores a jump size of 1.
     */
    private void jButtonResetActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonResetActionPerformed
        resetStepSize();
    }//GEN-LAST:event_jButtonResetActionPerformed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton jButtonReset;
    private JButton jButtonSet;
    private JLabel jLabelStepSize;
    private JPanel jPanelStepSize;
    private JTextField jTextFieldStepSize;
    // End of variables declaration//GEN-END:variables

}
