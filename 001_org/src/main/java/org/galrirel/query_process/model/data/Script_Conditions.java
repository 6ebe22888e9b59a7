/*
 * Holds the source elements of a script element that reads data from sources, and writes them back
 * out as child tags. Reading from a tag collects each child element named by Script_Const.SOURCE,
 * in document order. Writing appends each source's own XML after the tag that Script_Element.toXml
 * builds, so a read followed by a write keeps the sources in their order.
 */
package org.galrirel.query_process.model.data;

import java.util.ArrayList;
import java.util.Vector;

import org.galrirel.query_process.model.Script_Element;
import org.galrirel.query_process.model.link.Script_Source;
import org.galrirel.query_process.util.Script_Const;
import org.melrafen.abs.Element;
import org.melrafen.abs.Node;

/**
 * A script element that runs on data from sources: the "source" tags it holds.
 */
public abstract class Script_Conditions extends Script_Element
{
  protected ArrayList<Script_Source> sources = new ArrayList();

  public Script_Conditions(String scriptType, String elemID)
  {
    super(scriptType, elemID);
  }

  public Script_Conditions(Element autoXml) throws Exception
  {
    super(autoXml);

    // Only Element children are tested by name; text nodes in the live child list are skipped by
    // the instanceof check.
    Vector<Node> elemList = autoXml.getChildren();
    for (int i = 0; i < elemList.size(); ++i)
    {
      if ((elemList.get(i) instanceof Element) && ((Element) elemList.get(i)).getName().equals(Script_Const.SOURCE))
        sources.add(new Script_Source((Element) elemList.get(i)));
    }
  }

  public void addSource(Script_Source source)
  {
    sources.add(source);
  }

  public ArrayList<Script_Source> getSources()
  {
    return sources;
  }

  @Override
  public Element toXml() throws Exception
  {
    Element scriptElem = super.toXml();

    for (int i = 0; i < sources.size(); ++i)
      scriptElem.addContent(sources.get(i).toXml());

    return scriptElem;
  }
}
