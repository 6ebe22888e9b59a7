/*
 * Base window for a query over a text and the selected rows, opened from a filter application
 * window. Query paths go back to that window, and subclasses load stored queries and report the
 * query columns.
 */
package org.drarevo.query;

import java.util.ArrayList;

import javax.swing.JFrame;

import org.belnotor.Logger;
import org.drarevo.gui.FilterAppJFrame;

public abstract class QueryFrame
    extends JFrame {

  protected static Logger logger;

  protected String theText;

  protected ArrayList selectedRows;

  protected FilterAppJFrame mainForm;

  public QueryFrame(FilterAppJFrame mainForm, String theText, ArrayList selectedRows) {
    this.mainForm = mainForm;
    this.theText = theText;
    this.selectedRows = selectedRows;
    this.setAlwaysOnTop(false);
  }

  public abstract void setStoredQuery(String storedQuery);

  /**
   * Forwards to mainForm, so that form must be non-null.
   */
  protected void addQueryPath(String queryPath) {
    mainForm.addQueryPath(queryPath);
  }

  public abstract ArrayList getQueryColumns();

}
