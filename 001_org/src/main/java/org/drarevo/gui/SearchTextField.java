/*
 * Text field fixed at 120 by 25 pixels; pressing Enter fires its action event, which asks the main
 * frame to run "Find lines that contain". The constructor also hands the field to the frame
 * through setSearchTextField.
 */
package org.drarevo.gui;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

/**
 * <p>This class creates a text search text field.</p>
 */

public class SearchTextField extends JTextField {
  // constructor
  public SearchTextField(FilterAppJFrame app){
    this.setPreferredSize(new Dimension(120, 25));
    this.setMaximumSize(new Dimension(120, 25));
    this.setMinimumSize(new Dimension(120, 25));
    this.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        buttonAction(e);
      }
    });
    // The listener added above reads this field only when an action fires, which is after the
    // constructor has set it.
    wordFilterGui = app;
    wordFilterGui.setSearchTextField(this);
  }

  protected void buttonAction(ActionEvent e){
      wordFilterGui.processText("Find lines that contain");
  }

  // variables

  protected FilterAppJFrame wordFilterGui;
}
