/*
 * Link used as an invoke's target; it adds no fields or behaviour to Script_Link, so its parsing
 * and XML output are those of a link.
 */
package org.galrirel.query_process.model.link;

import org.galrirel.query_process.model.event.Script_Link;
import org.melrafen.abs.Element;

public class Script_Target extends Script_Link
{

  public Script_Target(String scriptType, String elemID)
  {
    super(scriptType, elemID);
    initialise();
  }

  public Script_Target(Element autoXml) throws Exception
  {
    super(autoXml);
  
    initialise();
  }

  private void initialise()
  {
  }
}
