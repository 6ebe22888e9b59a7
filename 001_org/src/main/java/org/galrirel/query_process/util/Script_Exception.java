/*
 * Script-processing exception that passes its message and writeOnce flag straight to
 * WriteMessageException.
 */
package org.galrirel.query_process.util;

import org.belnotor.exception.WriteMessageException;

public class Script_Exception extends WriteMessageException
{

  public Script_Exception(String message, boolean writeOnce)
  {
    super(message, writeOnce);
  }
}
