/*
 * Declares the HTML checks that subclasses supply: recognising content start and end tags and
 * hyperlink lines, and extracting hyperlinks from a text.
 */
package org.drarevo;

import java.net.MalformedURLException;
import java.util.ArrayList;

public abstract class  HtmlHandler
{
  public abstract boolean isStartHtmlContentTag( String line );


  public abstract boolean isEndHtmlContentTag( String line );


  public abstract boolean isHyperLink( String line );


  public abstract ArrayList getHyperLinks( String text )
    throws MalformedURLException, Exception;
}
