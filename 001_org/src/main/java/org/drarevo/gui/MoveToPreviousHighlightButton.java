package org.drarevo.gui;

import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;

/**
 * Toolbar button whose popup menu has a single "Step Size" item, handled by processPopupMenu.
 */
public class MoveToPreviousHighlightButton extends ButtonWithMenu
{
    /**
      * Creates a new MoveToPreviousHighlightButton
      * @param text
      * @param gui
      * @param alt
    */
    public MoveToPreviousHighlightButton(String text, FilterAppJFrame gui, String alt)
    {
        super(text, gui, alt);

        initilaiseValues();
    }

    /**
      * Creates a new MoveToPreviousHighlightButton
      * @param icon
      * @param gui
      * @param alt
    */
    public MoveToPreviousHighlightButton(Icon icon, FilterAppJFrame gui, String alt)
    {
        super(icon, gui, alt);

        initilaiseValues();
    }

    private void initilaiseValues()
    {

    }

    /**
      * Create and install new popup menu for this button.
    */
    protected void initialisePopupMenu() throws Exception
    {
        buttonPopupMenu = new PopupMenu();

        // The AWT popup must be added to this button before it can be shown from it.
        this.add(buttonPopupMenu);

        //Add the menu options to the button popup menu

        MenuItem moveOnStep = new MenuItem("Step Size");

        //Set up listener to deal with popup menu options being selected
        moveOnStep.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                processPopupMenu(evt);
            }
        });


        buttonPopupMenu.add(moveOnStep);


        
    }

    /**
      * Perform the command associated with this button.
      * @param evt
    */
    protected void buttonAction(ActionEvent evt)
    {
        // The event is not used; this always moves to the previous highlight in the held frame.
        wordFilterGui.moveToPreviousHighlight();
    }
}
