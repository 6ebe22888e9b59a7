package org.drarevo.gui;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

/**
 * <p>This class creates a button to separate XML tags.</p>
 */

public class TagsToTextButton extends WordFilterButton {
    public TagsToTextButton(String text, FilterAppJFrame app, String toolTip){
        super(text, app, toolTip);
        initilaiseValues();
    }

    public TagsToTextButton(Icon icon, FilterAppJFrame app, String toolTip){
        super(icon, app, toolTip);
        initilaiseValues();
    }

    /**
     * The component name is the same text that buttonAction passes to processText.
     */
    private void initilaiseValues(){
        // name of the button
        setName("Separate XML tags");
    }

    // overide methods
    protected void buttonAction(ActionEvent e) {
        // The label is passed unchanged as the only argument to processText, so it alone selects
        // what this button runs.
        wordFilterGui.processText("Separate XML tags");
    }
}
