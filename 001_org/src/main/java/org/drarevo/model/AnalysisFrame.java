package org.drarevo.model;

import javax.swing.JFrame;

import org.belnotor.Logger;
import org.drarevo.gui.FilterAppJFrame;

/**
 * Class : AnalysisFrame </p>
 * <p/>
 * Description:
 * This is the base class for an analysis frame which perform analysis tasks
 * using the different types available for a word filter.
 *
 */
public abstract class AnalysisFrame
    extends JFrame
{
  // logger
  protected static Logger logger;
  // class variables
  protected String analysisType;
  protected FilterAppJFrame mainForm;

  /**
   * Analysis frame instantiator constructor
   */
  public AnalysisFrame(FilterAppJFrame mainForm, String analysisType) {
    this.mainForm = mainForm;
    this.analysisType = analysisType;
  }

  /**
   * Add a configuration to the analysis
   * @param configString is the configuration as a string
   */
  protected void addConfiguration(String configString) {
    // mainForm must be non-null here, or a NullPointerException is thrown.
    mainForm.setAnalysisConfigText(configString);
  }

}
