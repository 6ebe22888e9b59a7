/*
 * Base window that keeps an analysis model and the organiser main window it belongs to. Subclasses
 * supply the keywords label and the search description, and the config model is read from the main
 * window on each call.
 */
package org.drarevo.query;

import javax.swing.JFrame;

import org.belnotor.Logger;
import org.drarevo.gui.OrganiserJFrame;
import org.drarevo.model.AnalysisModel;
import org.drarevo.model.ConfigModel;

public abstract class AnalysisModelFrame 
extends JFrame
{
  protected static Logger logger;
  
  protected AnalysisModel analysisModel;
  
  protected OrganiserJFrame mainGui;

  public AnalysisModelFrame(OrganiserJFrame mainGui, AnalysisModel analysisModel)
  {
    this.mainGui = mainGui;
    this.analysisModel = analysisModel;
  }
  
  public abstract void setKeywordsLabel();

  public abstract void setSearchDescription();

  /**
   * Only swaps the model reference; the label and description are not redrawn here.
   */
  public void setAnalysisModel(AnalysisModel analysisModel)
  {
    this.analysisModel = analysisModel;
  }

  public ConfigModel getConfigModel()
  {
    // Needs a non-null mainGui.
    return mainGui.getConfigModel();
  }
  
}
