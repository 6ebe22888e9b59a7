/*
 * Invoke event whose child list holds its link. Parsing keeps only children named "target",
 * ignoring case, and setLink replaces the list with a single link. setForUse adds the first child,
 * as a Script_Link, to the ID map on top of the base walk.
 */
package org.galrirel.query_process.model.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import org.galrirel.query_process.Script_Factory;
import org.galrirel.query_process.model.link.Script_Target;
import org.melrafen.abs.Element;
import org.melrafen.abs.Node;

public class Script_Invoke extends Script_Event
{

  public Script_Invoke(String scriptType, String elemID)
  {
    super(scriptType, elemID);
    initialise();
  }

  public Script_Invoke(Element autoXml) throws Exception
  {
    super(autoXml);
    initialise();
  
    // Runs after the base constructor and discards the events it parsed, so only target children
    // survive; a target the factory does not build as a Script_Target throws out of the
    // constructor.
    parseScript(autoXml);
  }

  private void initialise()
  {
    namespace = "bpel";
  }

  private void parseScript(Element autoXml) throws Exception
  {
    Vector<Node> elemList;
    Element nextElem;
    Script_Link target;

    subEvents = new ArrayList();

    elemList = autoXml.getChildren();
    for (int i = 0; i < elemList.size(); ++i)
    {
      nextElem = (Element) elemList.get(i);
      if (nextElem.getName().equalsIgnoreCase("target"))
      {
        target = (Script_Target) Script_Factory.elementFromScript(nextElem, null);
        subEvents.add(target);
      }
    }
  }

  @Override
  public boolean processThis()
  {
    return true;
  }

  @Override
  public HashMap setForUse()
  {
    HashMap entityMap = super.setForUse();

    if (!subEvents.isEmpty())
    {
      // The first entry must be a Script_Link or this cast throws; setLink and target parsing both
      // put links in the list.
      Script_Link target = (Script_Link) subEvents.get(0);
      target.setParent(this);

      String nextID = target.getID();
      if (!entityMap.containsKey(nextID))
        entityMap.put(nextID, target);

      entityMap.putAll(target.setForUse());
    }

    return entityMap;
  }

  public void setLink(Script_Link theLink)
  {
    subEvents = new ArrayList();
    subEvents.add(theLink);
  }

  @Override
  public Element toXml() throws Exception
  {
    Element scriptElem = super.toXml();

    return scriptElem;
  }
}
