package org.drarevo.gui;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

/**
 * <p>This class creates a button to re-join words to XML tags.</p>
 */

public class TextToTagsBothButton extends WordFilterButton {
public TextToTagsBothButton(String text, FilterAppJFrame app, String toolTip){
        super(text, app, toolTip);
        initilaiseValues();
    }

    public TextToTagsBothButton(Icon icon, FilterAppJFrame app, String toolTip){
        super(icon, app, toolTip);
        initilaiseValues();
    }

    /**
     * The component name is the same text that buttonAction passes to processText.
     */
    private void initilaiseValues(){
        // name of the button
        setName("Re-join words to XML tags");
    }

    // overide methods
    protected void buttonAction(ActionEvent e) {
        // The label is passed unchanged as the only argument to processText, so it alone selects
        // what this button runs.
        wordFilterGui.processText("Re-join words to XML tags");
    }
}
