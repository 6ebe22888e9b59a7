/*
 * Fixed-size, read-only field of 120 by 25 pixels that shows centred bold red text; the
 * constructor hands it to the main frame through setStatusTextField so the frame holds it.
 */
package org.drarevo.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JTextField;

/**
 * <p>This class shows a text box to display
 * a text status message.</p>
 */

public class StatusTextField extends JTextField {
  // constructor
  public StatusTextField(FilterAppJFrame app){
    this.setPreferredSize(new Dimension(120, 25));
    this.setMaximumSize(new Dimension(120, 25));
    this.setMinimumSize(new Dimension(120, 25));
    setEditable(false);
    setForeground(Color.RED);
    setHorizontalAlignment(JTextField.CENTER);
    Font font = this.getFont();
    Font newFont = font.deriveFont(Font.BOLD);
    this.setFont(newFont);
    app.setStatusTextField(this);
  }
}
