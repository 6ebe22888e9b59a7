package org.galrirel.query_process;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

import org.galrirel.query_process.model.Script_Element;
import org.galrirel.query_process.model.data.Script_Variable;
import org.galrirel.query_process.model.event.Script_Invoke;
import org.galrirel.query_process.model.event.Script_Link;
import org.galrirel.query_process.model.link.Script_Source;
import org.galrirel.query_process.model.link.Script_Target;
import org.galrirel.query_process.util.Script_Const;
import org.galrirel.query_process.util.Script_Exception;
import org.melrafen.abs.Element;

/**
 * Creates the script element of a process script tag.
 */
public class Script_Factory
{
  /**
   * Maps a tag name to the class built for it. Each class needs a public constructor that takes an
   * Element, which elementFromScript calls by reflection.
   */
  private static final HashMap<String, Class<? extends Script_Element>> scriptClasses = new HashMap();

  static
  {
    // SEQUENCE and LINK tags both build a Script_Link, so both read back as the same type.
    scriptClasses.put(Script_Const.SEQUENCE, Script_Link.class);
    scriptClasses.put(Script_Const.LINK, Script_Link.class);
    scriptClasses.put(Script_Const.INVOKE, Script_Invoke.class);
    scriptClasses.put(Script_Const.TARGET, Script_Target.class);
    scriptClasses.put(Script_Const.SOURCE, Script_Source.class);
    scriptClasses.put(Script_Const.VARIABLE, Script_Variable.class);
  }

  /**
   * Reads the script element of the tag passed.
   * @param scriptXml the tag.
   * @param parent the element it belongs to, or null.
   * @throws Script_Exception for a tag that is not a script element.
   */
  public static Script_Element elementFromScript(Element scriptXml, Script_Element parent) throws Exception
  {
    // Lookup is by the exact tag name; any other name gets null here and is rejected below.
    Class<? extends Script_Element> scriptClass = scriptClasses.get(scriptXml.getName());
    if (scriptClass == null)
      throw new Script_Exception("Unknown script element: " + scriptXml.getName(), false);

    Script_Element scriptElem;
    try
    {
      // getConstructor throws NoSuchMethodException if a mapped class lacks a public (Element)
      // constructor.
      scriptElem = scriptClass.getConstructor(Element.class).newInstance(scriptXml);
    }
    catch (InvocationTargetException ex)
    {
      // Rethrows the constructor's own exception so callers see the real parse error instead of
      // the reflection wrapper.
      throw (Exception) ex.getCause();
    }
    // With a null parent, the element's parent stays unset.
    if (parent != null)
      scriptElem.setParent(parent);

    return scriptElem;
  }
}
