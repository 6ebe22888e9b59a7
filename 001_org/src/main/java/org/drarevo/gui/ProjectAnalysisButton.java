/*
 * A WordFilterButton built from text or an icon. Its buttonAction hook asks the main window, held
 * by the superclass as wordFilterGui, to open the project analysis form.
 */
package org.drarevo.gui;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

public class ProjectAnalysisButton extends WordFilterButton
{
    public ProjectAnalysisButton( String text, FilterAppJFrame theParent, String toolTipText)
    {
        super( text, theParent, toolTipText);
    }

    public ProjectAnalysisButton( Icon image, FilterAppJFrame theParent, String toolTipText)
    {
        super( image, theParent, toolTipText);
    }

    @Override
    protected void buttonAction( ActionEvent evt)
    {
        wordFilterGui.openProjectAnalysis();
    }
}
