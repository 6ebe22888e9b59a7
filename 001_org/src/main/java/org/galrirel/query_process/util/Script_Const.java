/*
 * Holds the string names shared by the script model, such as the "bpel" and "licas" namespaces and
 * XML element and attribute names, plus an identifier generator. getNewID keeps a per-prefix call
 * count in a static map for the life of the JVM. It appends that count to a UUID fragment.
 */
package org.galrirel.query_process.util;

import java.util.HashMap;

import org.belnotor.util.UuidHandler;

public class Script_Const
{
  /**
   * Maps each prefix to how many IDs getNewID has issued for it; nothing here ever clears it.
   */
  private static final HashMap<String, Integer> idCounter = new HashMap();

  /**
   * These match the namespace literals the event classes assign to their namespace field.
   */
  public static final String LICASNS = "licas";
  public static final String BPELNS = "bpel";

  public static final String SCRIPTID = "scriptId_";
  public static final String PROCESS = "Process";
  public static final String EVENTS = "events";
  public static final String EVENT = "event";

  public static final String RULE = "rule";
  public static final String QUERY = "query";
  public static final String SOURCES = "sources";
  public static final String SOURCE = "source";
  public static final String SOURCEID = "sourceID";

  public static final String SEQUENCE = "sequence";
  public static final String INVOKE = "invoke";
  public static final String SWITCH = "switch";
  public static final String SWITCHTRUE = "switch_true";
  public static final String SWITCHFALSE = "switch_false";
  public static final String CASE = "case";
  public static final String PICK = "pick";
  public static final String FLOW = "flow";
  public static final String OTHERWISE = "otherwise";
  public static final String TARGETS = "targets";
  /**
   * Same text as the name Script_Invoke compares, ignoring case, when picking target children.
   */
  public static final String TARGET = "target";
  public static final String LINKS = "links";
  public static final String LINK = "link";
  public static final String WAIT = "wait";
  public static final String VARMAP = "varmap";

  public static final String ANY = "Any";
  public static final String ELEMENT = "Element";

  public static final String RESOURCES = "resources";
  public static final String VARIABLEINSTANCES = "variable_instances";
  public static final String VARIABLEINSTANCE = "variable_instance";
  public static final String REFLECTION = "reflection";
  public static final String METHOD = "method";
  public static final String AUTOMETHOD = "auto_method";
  public static final String PROCESSMULTI = "process_multi";

  public static final String DOCUMENTATION = "documentation";
  public static final String VARIABLES = "variables";
  public static final String VARIABLE = "variable";
  public static final String VAR1 = "var1";
  public static final String VAR2 = "var2";

  public static final String NAME = "name";
  public static final String PROCESSNAME = "processName";
  public static final String ID = "id";
  public static final String INTERNALID = "intId";
  /**
   * Same text as the attribute Script_Link reads and writes.
   */
  public static final String LINKNAME = "linkName";
  public static final String TYPE = "type";
  public static final String OPERATION = "Operation";
  public static final String INPUTOUTPUT = "InOut";
  public static final String INPUT = "Input";
  public static final String CONDITIONS = "Conditions";

  public static final String FILTER = "Filter";
  public static final String FUNCTION = "Function";
  public static final String QUERYLANGUAGE = "QueryLanguage";
  public static final String EXPRESSIONLANGUAGE = "ExpressionLanguage";

  public static final String SUPPRESSJOINFAILURE = "SuppressJoinFailure";
  public static final String ENABLEINSTANCECOMPENSATION = "EnableInstanceCompensation";
  public static final String ABSTRACTPROCESS = "AbstractProcess";

  public static final String WHILE = "while";
  public static final String REPEATUNTIL = "repeatUntil";

  public static final String KEY = "Key";
  public static final String VALUE = "Value";

  /**
   * Example: the first call with "event" stores 1 and returns "event_" plus the
   * UuidHandler.getUuid(4) text plus "1"; the next call stores 2 and ends in "2". Each prefix
   * counts on its own.
   */
  public static String getNewID(String prefix) throws Exception
  {
    int count;

    if (idCounter.containsKey(prefix))
    {
      // The count is removed, incremented and put back below; past Integer.MAX_VALUE the int wraps
      // to a negative number.
      count = idCounter.remove(prefix).intValue();
      ++count;
    }
    else
      count = 1;

    idCounter.put(prefix, count);

    return prefix + "_" + UuidHandler.getUuid(4) + String.valueOf(count);
  }

}
