/*
 * Toolbar button that asks the shared main frame to run the "Find XML sections" operation when
 * pressed; both constructors pass to WordFilterButton and then call an empty initialisation hook.
 */
package org.drarevo.gui;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

/**
 * <p>This class creates a text search button.</p>
 */

public class SearchXmlButton extends WordFilterButton {
public SearchXmlButton(String text, FilterAppJFrame app, String toolTip){
        super(text, app, toolTip);
        initilaiseValues();
    }

    public SearchXmlButton(Icon icon, FilterAppJFrame app, String toolTip){
        super(icon, app, toolTip);
        initilaiseValues();
    }

    private void initilaiseValues() {
    }

    // overide methods
    protected void buttonAction(ActionEvent e) {
        wordFilterGui.processText("Find XML sections");
    }
}
