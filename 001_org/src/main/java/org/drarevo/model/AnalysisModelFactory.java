package org.drarevo.model;

import java.util.ArrayList;

import org.calmebex.functs.FunctionMetric;
import org.allatra.model.VSM;
import org.drarevo.gui.FilterAppJFrame;
import org.drarevo.heuristic.CompareAnalysis;
import org.drarevo.parser.AnalysisComparisonParserDef;
import org.drarevo.parser.AnalysisParserDef;

/**
 * Class : AnalysisModelFactory </p>
 *
 * Description: This abstract class provides a method for creating the
 * different analysis models and analysis parsers and also caters for
 * specialist handling for the different analyses, although additional specialist
 * analyses will be added to the standard abstract models or the subclass.
 *
 */
public abstract class AnalysisModelFactory {

  // statics
  public static final String COUNTTYPE = "Linear Count";
  /**
   * Fixed labels for analysis types and options; renaming one changes the exact text any caller
   * compares against.
   */
  public static final String LINECLUSTERTYPE = "Line Cluster";
  public static final String CLUSTERALGORITHM = "Cluster Algorithm";
  public static final String ORGANISER = "Organiser";
  public static final String STATS = "Other Stats";
  public static final String ORGALL = "Organiser Keywords Entropy";
  public static final String ORGEACH = "Organiser Keywords Count";

  // the singleton instance of the package factory singleton - must be only one
  private static AnalysisModelFactory analysisModelFactory = null;

  /**
   * Get the singleton analysis model factory
   * @return the found analysis model factory instance
   */
  public static AnalysisModelFactory getInstance() {
    // Null until setAnalysisModelFactory has been called. Only the first non-null factory is
    // stored, and later calls leave it unchanged.
    return analysisModelFactory;
  }

  /**
   * Set the analysis model factory for abstract use
   * @param analysisModelFactory The new analysis model factory instance
   */
  public static void setAnalysisModelFactory(
      AnalysisModelFactory analysisModelFactory) {
    // only set if not set
    if (AnalysisModelFactory.analysisModelFactory == null)
      AnalysisModelFactory.analysisModelFactory = analysisModelFactory;
  }

  /**
   * Method to return the analysis frame for creating and processing a particular
   * type of analysis for a particular type of word filter.
   * @param mainForm is the parent form
   * @param analysisType is the analysis type
   * @return a new instance of the AnalysisFrame to use
   */
  public abstract AnalysisFrame getNewAnalysisFrame(FilterAppJFrame mainForm, String analysisType);

  /**
   * Get the analysis type metric
   * @param analysisType is the analysis type
   * @return the function metric
   */
  public abstract FunctionMetric createEvalMetric(String analysisType)
      throws Exception;

  /**
   * Method to return true or false depending on whether the inputs are
   * analysed together for this type of analysis.
   *
   * @param analysisType is the analysis type
   * @return true or false depending on whether they are analysed together
   */
  public abstract boolean analyseTogether(String analysisType);

  /**
   * Method to return true or false depending on whether their is an analysis term
   * used for this type of analysis.  Even though the analysis term is not
   * required in this case, it should simply return true if it can be used.
   * This is for a compound or complex query of the data to be analysed.
   *
   * @param analysisType is the analysis type
   * @return true or false depending on whether it will be used
   */
  public abstract boolean canUseAnalysisTerm(String analysisType);

  /**
   * Can this type of analysis produce reference nodes in the VSM as part of the model
   * analysing the literal references as additional attributes.
   *
   * @param analysisType is the analysis type
   * @return true or false depending on the ability to do this type of analysis.
   */
  public abstract boolean canAnalyseReferences(String analysisType);

  /**
   * Create a new analysis model for the specified analysis type.
   * @param analysisType is the type of analysis to create
   * @param parent is the links to other dialog boxes
   * @return the analysis model created
   */
  public abstract AnalysisModel createNewAnalysisModel(String analysisType,
      FilterAppJFrame parent);

  /**
   * Create a new analysis comparison model for the specified analysis comparison type.
   * @param comparisonType is the type of analysis comparison to create
   * @return the analysis comparison model created
   */
  public abstract AnalysisComparisonModel createNewAnalysisComparisonModel(
      String comparisonType);

  /**
   * Create a new analysis parser for the specified analysis option.
   * @param optionText is the type of analysis to create
   * @return the analysis parser created
   */
  public abstract AnalysisParserDef createNewAnalysisParser(String optionText);

  /**
   * Create a new analysis comparison parser if the analysis type is utilising comparison
   *     results when calculating the data to generate the model wholly or partially.
   * @param optionText is the type of analysis to create
   * @return the analysis comparison parser created
   */
  public abstract AnalysisComparisonParserDef createNewAnalysisComparisonParser(
      String optionText);

  /**
   * Create a new analysis processor for the specified analysis type.
   * @param analysisModel is the analysis model to generate to this type
   * @param analysisOption is the analysis option to create
   * @return the analysis processor created
   */
  public abstract CompareAnalysis createNewCompareAnalysis(AnalysisModel analysisModel,
                                                    String analysisOption)
      throws Exception;

  /**
   * Get an array of the main different types of analysis for the different word filter implementations.
   * @return the array of main different types of analysis
   */
  public abstract ArrayList getAnalysisTypes();

  /**
   * Get an array of the sub types for the passed analysis type and use by this factory.
   * @param analysisType is the analysis type
   * @return the array list of sub types
   */
  public abstract ArrayList getAnalysisOptions(String analysisType);

  /**
   * Get a truncated or short name for the analysis option.  If null is returned
   * then we use the default option.
   * @param option is the option to shorten
   * @return the string of the short option
   */
  public abstract String optionShortname(String option);

  /**
   * Method to combine analyses for this type of analysis.
   * @param vectorSpaceModel is the vsm containing the analyses to combine
   * @param term is the category term or can be null if not required
   * @param parent is the link to the parent gui
   * @return the combined analysis model
   */
  public abstract AnalysisModel combineAnalysis(VSM vectorSpaceModel,
                                                String term,
                                                FilterAppJFrame parent)
      throws Exception;

  /**
   * Build a comparison of the analyses (VSM) using all the comparison combinations
   * @param vectorSpaceModel is the complete vector space model of all analyses
   * @param term is the string value defining the category term used for categorisation
   * @return the analysis comparison
   */
  public abstract AnalysisComparisonModel compareAnalyses(
      VSM vectorSpaceModel,
      String term) throws Exception;

  /**
   * Check to see if the analysis config is okay and if not return a message
   * to the main form.
   * @param config is the analysis configuration to consider
   * @param analysisType is the type of analysis being considered
   * @return true if okay or false if not
   */
  public boolean analysisConfigOK(String config, String analysisType) {
    // Only null and the empty string fail; a string of spaces passes. Subclasses may override this
    // to check per analysis type.
    return (config != null && !config.equals(""));
  }

}
