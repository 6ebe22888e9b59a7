package org.galrirel.query_process.model;

import java.util.HashMap;

import org.galrirel.query_process.util.Script_Const;
import org.melrafen.abs.Element;
import org.melrafen.abs.XMLFactory;

/**
 * An element of a process script: its tag (script type), id, name and value.
 */
public abstract class Script_Element
{
  protected String scriptType;
  protected String id;
  protected String name;
  protected Object value;
  protected String namespace;
  protected Script_Element parent;

  /**
   * Builds an element without a tag; name and value stay null.
   */
  public Script_Element(String thisScriptType, String elemID)
  {
    scriptType = thisScriptType;
    id = elemID;
  }

  /**
   * Reads the element from its tag; one without an id is given a new one.
   */
  public Script_Element(Element autoXml) throws Exception
  {
    // The tag name becomes the script type, so toXml writes the element back under the same tag.
    scriptType = autoXml.getName();
    id = autoXml.getAttributeValue(Script_Const.ID);
    if (id == null)
      id = Script_Const.getNewID(scriptType);
    name = autoXml.getAttributeValue(Script_Const.NAME);
  }

  public String getScriptType()
  {
    return scriptType;
  }

  public String getID()
  {
    return id;
  }

  public String getName()
  {
    return name;
  }

  public Object getValue()
  {
    return value;
  }

  public Script_Element getParent()
  {
    return parent;
  }

  public void setParent(Script_Element theParent)
  {
    parent = theParent;
  }

  /**
   * Prepares the element to run: sets the parents below it and returns its sub-elements by id.
   */
  public HashMap<String, Script_Element> setForUse()
  {
    // Base elements hold no sub-elements, so this returns a fresh empty map on each call.
    return new HashMap();
  }

  public boolean usesSubEvents()
  {
    return false;
  }

  /**
   * Whether the element is processed itself when the script runs.
   */
  public boolean processThis()
  {
    return false;
  }

  public Element toXml() throws Exception
  {
    // namespace and parent are not written; only the id, the name and the value reach the tag.
    Element scriptElem = XMLFactory.getInstance().createElement(scriptType);

    scriptElem.setAttribute(Script_Const.ID, id);
    if (name != null)
      scriptElem.setAttribute(Script_Const.NAME, name);
    if (value != null)
      scriptElem.setText(String.valueOf(value));

    return scriptElem;
  }
}
