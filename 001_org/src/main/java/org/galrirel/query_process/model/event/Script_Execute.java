/*
 * Abstract base for events whose action runs through execute(); it always reports itself for
 * processing and sets the namespace to "licas" after the superclass has parsed.
 */
package org.galrirel.query_process.model.event;

import org.melrafen.abs.Element;

public abstract class Script_Execute extends Script_Event
{

  public Script_Execute(String scriptType, String elemID)
  {
    super(scriptType, elemID);
    initialise();
  }

  public Script_Execute(Element autoXml) throws Exception
  {
    super(autoXml);
  
    initialise();
  }

  private void initialise()
  {
    namespace = "licas";
  }

  public abstract boolean execute();

  @Override
  public boolean processThis()
  {
    return true;
  }
}
