package org.drarevo.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JButton;

/**
 * <p>A toolbar button of the text filter GUI: carries out its command on the main form.</p>
 */
public abstract class WordFilterButton extends JButton
{
    /** The main form the button acts on. */
    protected FilterAppJFrame wordFilterGui;

    /**
      * Creates a new WordFilterButton
      * @param text
      * @param gui
      * @param alt tooltip text
    */
    public WordFilterButton(String text, FilterAppJFrame gui, String alt)
    {
        super(text);
        initialiseButton(gui, alt);
    }

    /**
      * Creates a new WordFilterButton
      * @param icon
      * @param gui
      * @param alt tooltip text
    */
    public WordFilterButton(Icon icon, FilterAppJFrame gui, String alt)
    {
        super(icon);
        initialiseButton(gui, alt);
    }

    /**
     * Both constructors run this after the JButton is built, so wordFilterGui is already set
     * before any click reaches buttonAction.
     */
    private void initialiseButton(FilterAppJFrame gui, String alt)
    {
        wordFilterGui = gui;
        setToolTipText(alt);
        // Every click is forwarded to the subclass's buttonAction.
        addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                buttonAction(evt);
            }
        });
    }

    /**
      * Perform the command associated with this button.
      * @param evt
    */
    protected abstract void buttonAction(ActionEvent evt);
}
