/*
 * Holds one process-wide factory that builds query frames and analysis model frames. A concrete
 * subclass is registered once through setQueryFactory, and later code gets it back through
 * getInstance.
 */
package org.drarevo.query;

import java.util.ArrayList;

import org.belnotor.Logger;
import org.drarevo.gui.FilterAppJFrame;
import org.drarevo.gui.OrganiserJFrame;
import org.drarevo.model.AnalysisModel;

/**
 * Factory to get a new query frame.
 */
public abstract class QueryFactory
{
  protected static Logger logger;

  private static QueryFactory queryFactory = null;

  public QueryFactory()
  {    
  }

  /**
   * Returns null until a factory has been registered.
   */
  public static QueryFactory getInstance()
  {
    return queryFactory;
  }

  public abstract QueryFrame getNewQueryFrame(FilterAppJFrame mainForm, String theText, ArrayList selectedRows);

  public abstract AnalysisModelFrame getNewAnalysisModelFrame(OrganiserJFrame mainGui, AnalysisModel analysisModel);

  public static void setQueryFactory(QueryFactory queryFactory)
  {
    // The first non-null factory wins, and later calls are ignored. Passing null leaves the slot
    // open.
    if (QueryFactory.queryFactory == null)
    {
      QueryFactory.queryFactory = queryFactory;
    }
  }

}
