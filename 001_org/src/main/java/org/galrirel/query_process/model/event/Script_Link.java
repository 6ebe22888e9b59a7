/*
 * Event carrying a link name, read from and written to the "linkName" attribute on top of the base
 * event's own parsing and output.
 */
package org.galrirel.query_process.model.event;

import org.melrafen.abs.Element;

public class Script_Link extends Script_Event
{
  protected String link;

  public Script_Link(String scriptType, String elemID)
  {
    super(scriptType, elemID);
    initialise();
  }

  public Script_Link(Element autoXml) throws Exception
  {
    super(autoXml);
    initialise();
  
    parseScript(autoXml);
  }

  private void initialise()
  {
    link = null;
    namespace = "bpel";
  }

  private void parseScript(Element autoXml)
  {
    link = autoXml.getAttributeValue("linkName");
  }

  public void setLink(String thisLink)
  {
    link = thisLink;
  }

  public String getLink()
  {
    return link;
  }

  @Override
  public Element toXml() throws Exception
  {
    Element scriptElem = super.toXml();

    // A null link, the initial state, leaves the attribute out of the XML.
    if (link != null)
      scriptElem.setAttribute("linkName", link);

    return scriptElem;
  }
}
