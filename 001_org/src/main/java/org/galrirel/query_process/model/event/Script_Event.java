/*
 * Models an event that owns ordered lists of child events and variables, filled either by add
 * calls or by parsing each child of an XML element through Script_Factory. setForUse walks the
 * child events depth first. It sets each child's parent to this event and returns a map from ID to
 * element covering the whole subtree. toXml writes the superclass element, then all variables,
 * then all child events, so variables come before events in the output.
 */
package org.galrirel.query_process.model.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import org.galrirel.query_process.Script_Factory;
import org.galrirel.query_process.model.Script_Element;
import org.galrirel.query_process.model.data.Script_Conditions;
import org.galrirel.query_process.model.data.Script_Variable;
import org.melrafen.abs.Element;
import org.melrafen.abs.Node;

public abstract class Script_Event extends Script_Conditions
{
  /**
   * Child events in insertion order; setForUse and toXml both walk them in this order.
   */
  protected ArrayList<Script_Event> subEvents;
  protected ArrayList<Script_Variable> varMap;

  public Script_Event(String scriptType, String elemID)
  {
    super(scriptType, elemID);
    initialise();
  }

  public Script_Event(Element autoXml) throws Exception
  {
    super(autoXml);
  
    initialise();
    parseScript(autoXml);
  }

  private void initialise()
  {
    subEvents = new ArrayList();
    varMap = new ArrayList();
  }

  private void parseScript(Element autoXml) throws Exception
  {
    Script_Element scriptElem;

    Vector<Node> elemList = autoXml.getChildren();
    for (int i = 0; i < elemList.size(); ++i)
    {
      Element nextElem = (Element) elemList.get(i);

      try
      {
        // Any failure here skips only that child and the loop goes on, including a
        // ClassCastException for a child that is neither a variable nor an event.
        scriptElem = Script_Factory.elementFromScript(nextElem, null);

        if (scriptElem instanceof Script_Variable)
          addVariable((Script_Variable) scriptElem);
        else
          addEvent((Script_Event) scriptElem);
      }
      catch (Exception ex)
      {
      }
    }
  }

  @Override
  public HashMap<String, Script_Element> setForUse()
  {
    HashMap<String, Script_Element> entityMap = new HashMap();
    Script_Event nextEvent;
    String nextID;

    for (int i = 0; i < subEvents.size(); ++i)
    {
      nextEvent = subEvents.get(i);
      nextEvent.setParent(this);

      nextID = nextEvent.getID();
      // A direct child's ID is stored only if absent, but the putAll on the next line replaces
      // entries whose IDs match ones found deeper in the subtree.
      if (!entityMap.containsKey(nextID))
        entityMap.put(nextID, nextEvent);

      entityMap.putAll(nextEvent.setForUse());
    }

    return entityMap;
  }

  @Override
  public boolean usesSubEvents()
  {
    return true;
  }

  public void addEvent(Script_Event subEvent)
  {
    subEvents.add(subEvent);
  }

  public ArrayList<Script_Event> getEvents()
  {
    return subEvents;
  }

  public void addVariable(Script_Variable var)
  {
    varMap.add(var);
  }

  public ArrayList<Script_Variable> getVariables()
  {
    return varMap;
  }

  @Override
  public Element toXml() throws Exception
  {
    Element scriptElem = super.toXml();
    Iterator it;
    Script_Variable nextVar;
    Script_Event nextEvent;

    if ((varMap != null) && (!varMap.isEmpty()))
    {
      it = varMap.iterator();
      while (it.hasNext())
      {
        nextVar = (Script_Variable) it.next();
        scriptElem.addContent(nextVar.toXml());
      }
    }

    if ((subEvents != null) && !(subEvents.isEmpty()))
    {
      for (int i = 0; i < subEvents.size(); ++i)
      {
        nextEvent = subEvents.get(i);
        scriptElem.addContent(nextEvent.toXml());
      }
    }

    return scriptElem;
  }
}
