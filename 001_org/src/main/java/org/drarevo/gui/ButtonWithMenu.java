package org.drarevo.gui;

import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;

/**
 * <p>A toolbar button with a right-click popup menu; its "Step Size" item sets the jump size.</p>
 */
public abstract class ButtonWithMenu extends WordFilterButton
{
    /** The right-click menu of the button. */
    protected PopupMenu buttonPopupMenu;

    /**
      * Creates a new ButtonWithMenu
      * @param text
      * @param gui
      * @param alt tooltip text
    */
    public ButtonWithMenu(String text, FilterAppJFrame gui, String alt)
    {
        super(text, gui, alt);
        initialiseMenu();
    }

    /**
      * Creates a new ButtonWithMenu
      * @param icon
      * @param gui
      * @param alt tooltip text
    */
    public ButtonWithMenu(Icon icon, FilterAppJFrame gui, String alt)
    {
        super(icon, gui, alt);
        initialiseMenu();
    }

    private void initialiseMenu()
    {
        try
        {
            // A failing menu set-up is ignored; the button still works, and showPopupMenu skips a
            // null menu.
            initialisePopupMenu();
        }
        catch (Exception e) {}

        // Both press and release are checked because platforms differ on which mouse event is the
        // popup trigger.
        addMouseListener(new MouseAdapter()
        {
            public void mousePressed(MouseEvent evt)
            {
                showPopupMenu(evt);
            }

            public void mouseReleased(MouseEvent evt)
            {
                showPopupMenu(evt);
            }
        });
    }

    private void showPopupMenu(MouseEvent evt)
    {
        if (evt.isPopupTrigger() && buttonPopupMenu != null)
        {
            buttonPopupMenu.show(this, evt.getX(), evt.getY());
        }
    }

    /**
      * Create and install the popup menu for this button.
    */
    protected abstract void initialisePopupMenu() throws Exception;

    /**
      * Perform the popup menu command selected.
      * @param evt
    */
    protected void processPopupMenu(ActionEvent evt)
    {
        // Only "Step Size" is handled here; other commands do nothing unless a subclass overrides
        // this.
        if (evt.getActionCommand().equals("Step Size"))
        {
            new StepSizeJFrame(wordFilterGui.getJumpSize(), wordFilterGui).setVisible(true);
        }
    }
}
