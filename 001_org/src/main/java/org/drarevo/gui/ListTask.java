package org.drarevo.gui;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JTextPane;

import org.belnotor.util.StringHandler;
import org.drarevo.util.AppConst;

/** Store a task for a list. The list cell renderer will display
 *  each task in a rich text format. The text format used is html.
 */
public class ListTask extends JTextPane
{
    /** The heading of the task. */
    private String heading = "";

    /** The description to go with the task. */
    private String description = "";

    /** The resource list for the task. */
    private String resources = "";

    /** The deadline for the task. */
    private String deadline = "";

    /** Formatted text to be used for display. */
    private String formatted = "";


    /**
     * Constructor taking the heading and description of this task.
     * @param heading
     * @param description
     */
    public ListTask(String heading, String description)
    {
        //Set fonts for the heading, description etc,
        setFont(new Font("Arial", Font.PLAIN, 11));

        // formatText must run first, because it builds the HTML held in formatted.
        formatText(heading, description);

        setText(formatted);

    }

    /**
     * Format the task string according to preferences for task, description,
     * resources, deadline etc.
     * @param heading
     * @param description
     */
    private void formatText(String heading, String description)
    {

        String colour = "white";

        this.heading = heading;

        this.description = description;

        boolean deadlineInvalid = false;

        // The description may carry literal markers. Text after "xhfhwy8top" is the resource list,
        // and within that, text after "bfjg4gjtop" is the deadline.
        int lResIndex = description.indexOf("xhfhwy8top");

        // A marker at index 0 is not treated as a marker, and the whole text stays as description.
        if(lResIndex > 0)
        {
            // The character just before the marker is dropped too. For example, "Do
            // it\nxhfhwy8topPen" gives description "Do it" and resources "Pen".
            this.description = description.substring(0, lResIndex-1);

            this.resources = description.substring(lResIndex +  ("xhfhwy8top".length()));

            int lDeadIndex = this.resources.indexOf("bfjg4gjtop");

            if(lDeadIndex > 0)
            {
                String allResources = this.resources;

                //Set resources and remove any line break.
                this.resources = allResources.substring(0, lDeadIndex-1);

                //set deadline and remove any invalid characters.
                deadline = allResources.substring(lDeadIndex +  ("bfjg4gjtop".length())).trim();

                //Check for invalid values in deadline marked
                if(deadline.contains("dsb9fg4gy5") || deadline.equalsIgnoreCase("-1"))
                {
                    deadlineInvalid = true;

                    deadline = StringHandler.replaceAll(deadline, "dsb9fg4gy5", "");

                }
            }
        }

        //Remove any leading or lagging spaces
        this.description = this.description.trim();

        if(!this.resources.isEmpty())
        {
            this.resources = this.resources.trim();
        }

        if(!deadline.isEmpty())
        {
            deadline = deadline.trim();
        }

        this.formatted = "<html>";

        //Add heading
        this.formatted = this.formatted + "<h3><u>" + this.heading + "</u></h3>";

        //Add task discription
        this.formatted = this.formatted + StringHandler.replaceAll(this.description, "\n", "<br/>") + "<br/><br/>";

        //Add resources
        if(!this.resources.isEmpty())
        {
            this.formatted = this.formatted + "<font color=grey>Resource list:<br/><i>" + StringHandler.replaceAll(this.resources, "\n", "<br/>") + "</font>";

            this.formatted = this.formatted + "<br/><br/>";
        }

        //Add deadline colour
        if(!deadline.isEmpty())
        {
            if(deadlineInvalid)
                colour = "gray";
            else
                colour = colourString(Long.parseLong(deadline));

        }

        // Text and background use the same colour, so the "." placeholder does not show. The
        // square is white when there is no deadline.
        this.formatted = this.formatted + "<div class=\"square\" style=\"background-color:" + colour + ";";

        this.formatted = this.formatted + " color:" + colour + ";margin-bottom:10px\">.</div>";

        this.formatted = this.formatted + "</html>";
    
    }

    private String colourString(long deadline)
    {
        String colour = "white";

        Color color = AppConst.getDeadlineBackColour(deadline);

        // Compared by reference, so only the Color constants themselves match. Any other Color
        // object, even with equal RGB, gives white.
        if(color == Color.BLACK)
            colour = "black";
        else if(color == Color.WHITE)
            colour = "white";
        else if(color == Color.RED)
            colour = "red";
        else if(color == Color.PINK)
            colour = "#E8ADAA";
        else if(color == Color.ORANGE)
            colour = "orange";
        else if(color == Color.YELLOW)
            colour = "yellow";

        else if(color == Color.GREEN)
            colour = "green";

        else if(color == Color.CYAN)
            colour = "#00FFFF";

        else if(color == Color.BLUE)
            colour = "blue";

        else if(color == Color.GRAY)
            colour = "gray";

        return colour;
    }


    /**
     * Return the task for this object this is the heading for the task.
     * @return
     */
    public String getTask()
    {
        return this.heading;
    }

    /**
     * Return the description for this object.
     * @return
     */
    public String getText()
    {
        return description;
    }

    /**
     * Display formatted version of task.
     * @return
     */
    public String toString()
    {
        // Returns the HTML, because ListTaskCellRenderer displays value.toString().
        return this.formatted;
    }
}
