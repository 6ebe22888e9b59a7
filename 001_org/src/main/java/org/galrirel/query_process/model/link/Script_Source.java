/*
 * Element describing a source: its text becomes the inherited value, and the optional Username and
 * Password attributes are kept as fields. toXml writes the attributes back only when they are
 * non-null.
 */
package org.galrirel.query_process.model.link;

import org.galrirel.query_process.model.Script_Element;
import org.melrafen.abs.Element;

public class Script_Source extends Script_Element
{
  protected String username;
  protected String password;

  public Script_Source(String scriptType, String elemID)
  {
    super(scriptType, elemID);
    initialise();
  }

  public Script_Source(Element autoXml) throws Exception
  {
    super(autoXml);
    initialise();
  
    parseScript(autoXml);
  }

  private void initialise()
  {
    namespace = "bpel";
    username = null;
    password = null;
  }

  /**
   * Runs after initialise has cleared the fields, so the attributes read here are not reset.
   */
  private void parseScript(Element autoXml)
  {
    // The element's text is stored in the value field inherited from Script_Element.
    value = autoXml.getText();
    username = autoXml.getAttributeValue("Username");
    password = autoXml.getAttributeValue("Password");
  }

  public String getUsername()
  {
    return username;
  }

  public void setUsername(String thisUsername)
  {
    username = thisUsername;
  }

  public String getPassword()
  {
    return password;
  }

  public void setPassword(String thisPassword)
  {
    password = thisPassword;
  }

  @Override
  public Element toXml() throws Exception
  {
    Element thisElem = super.toXml();

    if (username != null)
      thisElem.setAttribute("Username", username);

    if (password != null)
      thisElem.setAttribute("Password", password);

    return thisElem;
  }
}
