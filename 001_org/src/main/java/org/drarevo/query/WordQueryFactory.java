/*
 * Concrete factory that builds a new QueryJFrame for each query frame request and a new
 * OrganiserSearchJFrame for each analysis model frame request.
 */
package org.drarevo.query;

import java.util.ArrayList;

import org.belnotor.LoggerHandler;
import org.drarevo.gui.FilterAppJFrame;
import org.drarevo.gui.OrganiserJFrame;
import org.drarevo.gui.OrganiserSearchJFrame;
import org.drarevo.gui.QueryJFrame;
import org.drarevo.model.AnalysisModel;

/**
 * Factory to get a new query frame.
 */
public class WordQueryFactory
    extends QueryFactory {

  static {
    // The logger field is declared static in QueryFactory. Loading this class therefore replaces
    // the logger that every QueryFactory subclass sees, and turns its debug output off.
    logger = LoggerHandler.getLogger(WordQueryFactory.class.getName());
    logger.setDebug(false);
  }

  @Override
  public QueryFrame getNewQueryFrame(FilterAppJFrame mainForm, String theText, ArrayList selectedRows) {
    return new QueryJFrame(mainForm, theText, selectedRows);
  }

  @Override
  public AnalysisModelFrame getNewAnalysisModelFrame(OrganiserJFrame mainGui, AnalysisModel theAnalysisModel) {
    return new OrganiserSearchJFrame(mainGui, theAnalysisModel);
  }

}
