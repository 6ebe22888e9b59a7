package org.drarevo.gui;

import java.awt.Color;

import javax.swing.JTextPane;

import org.belnotor.util.StringHandler;
import org.drarevo.util.AppConst;

public class ListTask extends JTextPane {

 private String heading = "";
 private String description = "";
 private String resources = "";
 private String deadline = "";
 private String formatted = "";

/**
 * Task display constructor.
 * @param heading
 * @param longDescription
 */
 public ListTask(String heading, String longDescription)
 {
   super();
   setFont(new java.awt.Font("Arial", 0, 11));
   this.formatText(heading, longDescription, false);
   this.setText(formatted);
 }

 /**
  * Update value of this JTextPane.
  * @param heading
  * @param longDescription
  * @param isTaskDone
  */
 public void reDisplay(String heading, String longDescription, boolean isTaskDone)
 {
   formatText(heading, longDescription, isTaskDone);
   this.setText(formatted);
 }

 private void formatText(String heading, String longDescription, boolean isTaskDone)
 {
   String bgColour = "white";
   String textColour = "black";
   if(isTaskDone) textColour = colourString(AppConst.getSelectedTextColor());
   this.heading = heading;
   this.description = longDescription;
   this.resources = "";
   this.deadline = "";

   // Handle long description if present.
   String stringToFind = "xhfhwy8top";
   int stringPosition = longDescription.indexOf(stringToFind);
   boolean isDateErrorString = false;
   if(stringPosition>0)
   {
     description = longDescription.substring(0, stringPosition-1);
     resources = longDescription.substring(stringPosition+stringToFind.length());
     stringPosition = resources.indexOf("bfjg4gjtop");
     if(stringPosition>0)
     {
       String allResources = resources;
       resources = allResources.substring(0, stringPosition-1);
       deadline = allResources.substring(stringPosition + "bfjg4gjtop" .length()).trim();
       isDateErrorString = (deadline.contains("dsb9fg4gy5")||deadline.equalsIgnoreCase("-1"));
       if(isDateErrorString)deadline = StringHandler.replaceAll(deadline, "dsb9fg4gy5", "");
     }
   }
   description = description.trim();
   if(!resources.isEmpty()) resources = resources.trim();
   if(!deadline.isEmpty()) deadline = deadline.trim();
   formatted = "<html>";
   formatted += "<h3><u><font color="+ textColour + ">" + heading + "</u></h3>";
   formatted += "<font color="+ textColour + ">" +StringHandler.replaceAll(description, "\n", "<br/>") + "<br/><br/>";
   if(!resources.isEmpty())
   {
     formatted += "<font color="+ textColour + ">" + "Resource list:<br/><i>" +
     StringHandler.replaceAll(resources, "\n", "<br/>") + "</font>";
     formatted += "<br/><br/>";
   }
   if(!deadline.isEmpty())
   {
     if(!isDateErrorString)
     {
       bgColour = deadlineColour(Long.parseLong(deadline));
     }
     else bgColour = "gray";
   }
   formatted += "<div class=\"square\" style=\"background-color:" + bgColour + ";";
   formatted += " color:" + bgColour + ";margin-bottom:10px\">.</div>";
   formatted += "</html>";
 }


private String deadlineColour(long deadline)
{
    Color deadlineColor = AppConst.getDeadlineBackColour(deadline);

    return colourString(deadlineColor);
}

private String colourString(Color col)
{
  if(col==Color.BLACK) return "black";
  else if(col ==Color.WHITE) return "white";
  else if(col ==Color.RED) return "red";
  else if(col ==Color.PINK) return "#E8ADAA";
  else if(col ==Color.ORANGE) return "orange";
  else if(col ==Color.YELLOW) return "yellow";
  else if(col ==Color.GREEN) return "green";
  else if(col ==Color.CYAN) return "#00FFFF";
  else if(col ==Color.BLUE) return "blue";
  else if(col ==Color.GRAY) return "gray";
  else return "white";
}

 /**
  * Task heading
  * @return  Task heading.
  */
 public String getTask()
 {
	 return heading;
 }

 /**
  * Task description.
  * @return Task description.
  */
 public String getText()
 {
	 return description;
 }

 /**
  * Task display string.
  * @return Task display string.
  */
 public String toString()
 {
   return formatted;
 }

}
