package org.drarevo.gui;

import java.awt.Font;

import javax.swing.JTextArea;

/**
 * Plain text item for a list.
 */
public class ListText extends JTextArea
{

    public ListText(String text)
    {
        //Set font for the text
        setFont(new Font("Arial", Font.PLAIN, 11));

        setText(text);        

    }

    /**
     * Lists display toString(), so this returns the plain text instead of the component
     * description.
     */
    @Override
    public String toString()
    {
        return super.getText();
    }

}
