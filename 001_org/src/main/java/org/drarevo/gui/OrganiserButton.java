package org.drarevo.gui;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

/**
 * Toolbar button that opens the organiser from the frame it was given.
 */
public class OrganiserButton extends WordFilterButton
{
    /**
      * Creates a new instance of OrganiserButton
      * @param text
      * @param gui
      * @param alt
    */
    public OrganiserButton(String text, FilterAppJFrame gui, String alt)
    {
        super(text, gui, alt);

        initilaiseValues();
    }

    /**
      * Creates a new instance of OrganiserButton
      * @param icon
      * @param gui
      * @param alt
    */
    public OrganiserButton(Icon icon, FilterAppJFrame gui, String alt)
    {
        super(icon, gui, alt);

        initilaiseValues();
    }

    private void initilaiseValues()
    {

    }

    /**
      * Perform the command associated with this button.
      * @param evt
    */
    protected void buttonAction(ActionEvent evt)
    {
        // The event is not used; every click opens the organiser.
        wordFilterGui.openOrganiser();
    }
}
