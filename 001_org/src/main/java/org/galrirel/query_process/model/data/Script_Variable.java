/*
 * Reads and writes a script variable: the id and name come from Script_Element, this class adds
 * the type attribute and takes the tag's text as the value, and both constructors fix the
 * namespace to Script_Const.BPELNS.
 */
package org.galrirel.query_process.model.data;

import org.galrirel.query_process.model.Script_Element;
import org.galrirel.query_process.util.Script_Const;
import org.melrafen.abs.Element;

/**
 * A variable of a process script: its name, type and value.
 */
public class Script_Variable extends Script_Element
{
  protected String varType;

  public Script_Variable(String scriptType, String elemID)
  {
    super(scriptType, elemID);
    namespace = Script_Const.BPELNS;
  }

  public Script_Variable(Element autoXml) throws Exception
  {
    super(autoXml);
    namespace = Script_Const.BPELNS;

    varType = autoXml.getAttributeValue(Script_Const.TYPE);
    // Empty text leaves value null, so toXml writes no text for it; in this tree model a leaf
    // tag's text is its own text.
    if (!autoXml.getText().equals(""))
      value = autoXml.getText();
  }

  public String getType()
  {
    return varType;
  }

  @Override
  public Element toXml() throws Exception
  {
    Element scriptElem = super.toXml();

    if (varType != null)
      scriptElem.setAttribute(Script_Const.TYPE, varType);

    return scriptElem;
  }
}
