package org.drarevo.model;

import java.util.ArrayList;
import java.util.Collections;

import org.calmebex.eval.text.CfIdf;
import org.calmebex.model.BagOfWords;
import org.calmebex.util.SymbolHandler;
import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.belnotor.exception.ExceptionHandler;
import org.drarevo.FilterText;
import org.drarevo.filter.WordFilterFactory;
import org.drarevo.gui.FilterAppJFrame;
import org.drarevo.heuristic.CompareAnalysis;

/**
 * Class : AnalysisModel </p>
 * <p/>
 * Description: This is the base model for an analysis where details of an
 * analysis can be stored and retrieved.  It is for finding the heuristic
 * analysis suggestions and also the other statistics and facts that can be
 * discovered in a body of text.
 *
 */
public abstract class AnalysisModel {

  // logger
  private static Logger logger =
      LoggerHandler.getLogger(AnalysisModel.class.getName());

  static {
    // set debug to false for this logger
    logger.setDebug(false);
  }

  // statics
  public static final int MAXPOPULAR = 10;
  public static final int MINWORDSINSEQUENCE = 2;
  public static final int MAXWORDSINSEQUENCE = 5;
  public static final int MAXSEQUENCENUMBER = 3;
  public static final int MINWORDLENGTH = 2;

  // common attributes of base model for an analysis
  protected String name;
  protected String analysisType;
  protected String sourceText;
  protected ArrayList fileList;
  protected boolean excludeCommonWords;
  protected boolean excludeXml;
  protected boolean withLettersOnly;
  protected boolean separateOnSentences;
  protected int lineCount;
  protected int wordCount;
  protected int characterCount;
  protected int minusWhitespaceCount;
  protected int popularWordsNumber;
  protected int minNestingSequenceNumber;
  protected int maxNestingSequenceNumber;
  protected int popularSequencesNumber;
  protected int minWordLength;
  protected String analysisTerm;
  protected boolean compareWithFirst;
  // complex model attributes
  protected BagOfWords bagOfWords;
  /**
   * Each entry is a String[]; when present, slots 1 and 2 hold numbers as text, which the rescale
   * methods divide.
   */
  protected ArrayList popularWords;
  /**
   * Each entry is an ArrayList of String[] nested words, with the same numeric slots 1 and 2 as
   * popular words.
   */
  protected ArrayList popularSequences;
  protected ArrayList analysisOptions;
  protected WordFilterModel filterProcedure;
  // links to other windows
  protected FilterAppJFrame parent;

  /**
   * Analysis base model constructor
   *
   * @param analysisType is the type of analysis to create
   * @param parent is the link to the parent gui
   */
  public AnalysisModel(String analysisType, FilterAppJFrame parent) {
    this.analysisType = analysisType;
    this.parent = parent;
    // reset values to start the analysis process
    resetValues();
  }

  /**
   * Initialise the analysis values
   */
  public void resetValues() {
    // Clears every setting and result but keeps analysisType and parent from the constructor.
    name = null;
    excludeCommonWords = false;
    excludeXml = false;
    withLettersOnly = false;
    separateOnSentences = false;
    lineCount = 0;
    wordCount = 0;
    characterCount = 0;
    minusWhitespaceCount = 0;
    popularWordsNumber = 0;
    minNestingSequenceNumber = 0;
    maxNestingSequenceNumber = 0;
    popularSequencesNumber = 0;
    minWordLength = 0;
    analysisTerm = null;
    sourceText = null;
    compareWithFirst = false;
    // Lists are recreated, not cleared, so lists handed out earlier keep their contents.
    fileList = new ArrayList();
    analysisOptions = new ArrayList();
    popularWords = new ArrayList();
    popularSequences = new ArrayList();
    bagOfWords = null;
    filterProcedure = null;
  }

  /**
   * Copy the configuration to a new analysis
   * @param other is the other analysis model to configure
   * @param precedentModels is the analyses precedents
   * @return the result of copying the configuration
   */
  public abstract String copyConfiguration(AnalysisModel other,
                                           ArrayList precedentModels);

  /**
   * Compare the two analyses for statistical content
   * @param other is the other analysis to compare to
   * @param compareAnalysis is the analysis processor to use
   * @return the distance comparison results
   */
  public abstract float compareAnalysis(AnalysisModel other,
                                        CompareAnalysis compareAnalysis)
      throws Exception ;

  protected abstract void reSortWordSequences();

  /**
   * Abstract process to generate the current analysis either with the source text
   * provided or the file list stored in base model.
   *
   * @param inputs    is the array of objects to generate the analysis from
   * @param options   is the list of analysis options to create an analysis from
   * @param isLineClusterAnalysis will recreate the comparison analyses for the inputs
   * @throws Exception
   */
  public abstract void generateAnalysis(ArrayList inputs, ArrayList options,
                                        boolean isLineClusterAnalysis)
      throws Exception;

  /**
   * Create the nested sequence analyses with filtered words and relate them to
   * the nest below and not the original
   * @param nestedSequences is the set of nested sequences to analyse
   * @param text is the text to analyse
   * @param newModel is the new analysis model instance
   * @throws Exception
   */
  protected abstract void getMostPopularSequences(ArrayList nestedSequences,
                                                  String text,
                                                  AnalysisModel newModel)
      throws Exception;

  /**
   * Finalise the combined suggestions
   */
  protected abstract void finaliseCombine_Suggestions();

  protected abstract void reScale(int reScaleVal);

  public abstract String analysisToString();

  /**
   * combineAnalysis starts from this copy, so anything it carries besides the four counts passes
   * into the combined model.
   */
  public abstract AnalysisModel cloneNoAnalysis();

  /**
   * Combining two analyses and creating a single merged analysis
   * @param other is the other analysis model to combine
   * @param term  is the analysis consideration term to use
   * @return the combined analysis model created
   */
  public AnalysisModel combineAnalysis(AnalysisModel other, String term)
      throws Exception {
    // Only line, word, character and non-whitespace counts are summed. Example: 10 lines plus 5
    // lines gives 15. The term argument plays no part here.
    try {
      // create a copy of this model
      AnalysisModel newAnalysis = this.cloneNoAnalysis();
      // sum the counts of both analyses
      newAnalysis.setLineCount(lineCount+other.getLineCount());
      newAnalysis.setWordCount(wordCount+other.getWordCount());
      newAnalysis.setCharacterCount(characterCount+other.getCharacterCount());
      newAnalysis.setMinusWhitespaceCount(minusWhitespaceCount+other.getMinusWhitespaceCount());
      // return the new combined analysis model
      return newAnalysis;
    }
    catch (Exception e) {
      // Any failure is passed to the exception handler and its result is thrown.
      throw ExceptionHandler.handleException(
          logger, "Error", "combineAnalysis", "", e);
    }
  }

  /**
   * Get the analysis report for the text provided to this analysis.
   *
   * @param inputs    is the array of objects to generate the analysis from
   * @param comparisons is the list of analysis options to create an analysis from
   * @param isLineClusterAnalysis will recreate the comparison analyses for the inputs
   * @return the analysis report for the text provided
   */
  public String getAnalysis(ArrayList inputs, ArrayList comparisons,
                            boolean isLineClusterAnalysis)
      throws Exception {
    // The report must come after generation, because analysisToString reads the state
    // generateAnalysis builds.
    try {
      // generate the analysis using the current fileList and build the bow
      generateAnalysis(inputs, comparisons, isLineClusterAnalysis);
      // create the extracted analysis text
      return analysisToString();
    }
    catch (Exception e) {
      throw ExceptionHandler.handleException(
          logger, "Error", "getAnalysis", "", e);
    }
  }

  /**
   * Sort the word order using the [CF-IDF] scoring for the source
   * text into the most popular words
   * @param sourceText is the source text to analyse
   */
  protected void sortWordOrder(String sourceText, boolean includeStopWords)
      throws Exception {
    // Replaces any earlier bag of words; includeStopWords is passed straight to the scorer.
    bagOfWords = new CfIdf().createBoW(sourceText, includeStopWords);
  }

  /**
   * The popular words can be divided for the average line length
   * @param reScaleVal is the average line length
   */
  protected void reScalePopularWords(float reScaleVal) {
    // the popular words are multidimensional being an array for each word
    for (int m = 0; m < popularWords.size(); m++) {
      // Values are rewritten inside the shared arrays, so any holder of the same arrays sees them
      // rescaled. Example: "12" divided by 4 becomes "3.0". A zero divisor yields "Infinity" or
      // "NaN" as text.
      String[] popularWord = (String[])popularWords.get(m);
      // the word sequences do not have word counts
      if (popularWord.length > 1)
        popularWord[1] =
            String.valueOf(
                Float.parseFloat(popularWord[1]) / reScaleVal);
      if (popularWord.length > 2)
        popularWord[2] =
            String.valueOf(
                Float.parseFloat(popularWord[2]) / reScaleVal);
    }
  }

  /**
   * The nested sequence can be divided for the average line length
   * @param reScaleVal is the average line length
   */
  protected void reScaleWordSequences(float reScaleVal) {
    // the popular words are multidimensional being an array for each word
    for (int n = 0; n < popularSequences.size(); n++) {
      // Same in-place division as for popular words, applied to every nested word of every
      // sequence.
      ArrayList nestSequence = (ArrayList)popularSequences.get(n);
      // each nest sequence can have any number of words
      for (int m = 0; m < nestSequence.size(); m++) {
        String[] nestedWord = (String[])nestSequence.get(m);
        if (nestedWord.length > 1)
          nestedWord[1] = String.valueOf(Float.parseFloat(nestedWord[1]) /
                                         reScaleVal);
        if (nestedWord.length > 2)
          nestedWord[2] = String.valueOf(Float.parseFloat(nestedWord[2]) /
                                         reScaleVal);
      }
    }
  }

  /**
   * Adds the current files stored in the text compared to the file list
   * @param absolutePath is the path of the file to add
   * @return true or false depending on whether found
   */
  public boolean addFilePath(String absolutePath) {
    // Case-insensitive duplicate check; returns true only when the path was newly added.
    boolean found = false;
    if (fileList == null)
      fileList = new ArrayList();
    for (int n = 0; !found && n < fileList.size(); n++)
      found = ((String)fileList.get(n)).equalsIgnoreCase(absolutePath);
    if (!found)
      fileList.add(absolutePath);
    return !found;
  }

  /**
   * Get a single line list note that based upon the characters
   * used for filtering the word
   * @param inputs is the set of texts to process
   * @return the new arraylist converted into a single line list
   */
  protected ArrayList generateSingleLineList(ArrayList<String> inputs) {
    // set the return values:
    FilterText filterText = WordFilterFactory.getInstance().getFilterText();
    // Sorted in place into reverse natural order before splitting; the elements must be mutually
    // comparable.
    ArrayList filterChars = SymbolHandler.getFilterCharacters();
    Collections.sort(filterChars);
    Collections.reverse(filterChars);
    // The texts are joined into one list split on every filter character.
    return (filterText.singleListFromSeparators(inputs, filterChars, false, false));
  }

  // setter for analysis name
  public void setName(String name) {
    this.name = name;
  }

  // getter for analysis name
  public String getName() {
    return name;
  }

  // getter for analysis type
  public String getAnalysisType() {
    return analysisType;
  }

  // getter for source text
  public String getSourceText() {
    return sourceText;
  }

  // setter for option to exclude common words
  public void setExcludeCommonWords(boolean excludeCommonWords) {
    this.excludeCommonWords = excludeCommonWords;
  }

  // setter for option to exclude XML tags
  public void setExcludeXml(boolean excludeXml) {
    this.excludeXml = excludeXml;
  }

  // setter for option to include letters only
  public void setWithLettersOnly(boolean withLettersOnly) {
    this.withLettersOnly = withLettersOnly;
  }

  // setter for separate on sentences option
  public void setSeparateOnSentences(boolean separateOnSentences) {
    this.separateOnSentences = separateOnSentences;
  }

  // getter for separate on sentences option
  public boolean getSeparateOnSentences() {
    return separateOnSentences;
  }

  // setter for analysis line count
  public void setLineCount(int lineCount) {
    this.lineCount = lineCount;
  }

  // getter for analysis line count
  public int getLineCount() {
    return lineCount;
  }

  // setter for analysis word count
  public void setWordCount(int wordCount) {
    this.wordCount = wordCount;
  }

  // getter for analysis word count
  public int getWordCount() {
    return wordCount;
  }

  // setter for analysis character count
  public void setCharacterCount(int characterCount) {
    this.characterCount = characterCount;
  }

  // getter for analysis character count
  public int getCharacterCount() {
    return characterCount;
  }

  // setter for analysis character count minus whitespace
  public void setMinusWhitespaceCount(int minusWhitespaceCount) {
    this.minusWhitespaceCount = minusWhitespaceCount;
  }

  // getter for analysis character count minus whitespace
  public int getMinusWhitespaceCount() {
    return minusWhitespaceCount;
  }

  // setter for popular words number
  public void setPopularWordsNumber(int popularWordsNumber) {
    this.popularWordsNumber = popularWordsNumber;
  }

  // getter for popular words number count
  public int getPopularWordsNumber() {
    return popularWordsNumber;
  }

  // setter for popular sequences number
  public void setPopularSequencesNumber(int popularSequencesNumber) {
    this.popularSequencesNumber = popularSequencesNumber;
  }

  // getter for popular sequences number count
  public int getPopularSequencesNumber() {
    return popularSequencesNumber;
  }

  // setter for minimum nesting sequence number
  public void setMinNestingSequenceNumber(int minNestingSequenceNumber) {
    this.minNestingSequenceNumber = minNestingSequenceNumber;
  }

  // getter for minimum nested sequence number
  public int getMinNestingSequenceNumber() {
    return minNestingSequenceNumber;
  }

  // setter for maximum nesting sequence number
  public void setMaxNestingSequenceNumber(int maxNestingSequenceNumber) {
    this.maxNestingSequenceNumber = maxNestingSequenceNumber;
  }

  // getter for maximum nested sequence number
  public int getMaxNestingSequenceNumber() {
    return maxNestingSequenceNumber;
  }

  // setter for the minimum word length
  public void setMinWordLength(int minWordLength) {
    this.minWordLength = minWordLength;
  }

  // getter for the minimum word length
  public int getMinWordLength() {
    return minWordLength;
  }

  // setter for analysis term
  public void setAnalysisTerm(String analysisTerm) {
    this.analysisTerm = analysisTerm;
  }

  // getter for analysis term
  public String getAnalysisTerm() {
    return analysisTerm;
  }

  // setter for compare with first analyser
  public void setCompareWithFirst(boolean compareWithFirst) {
    this.compareWithFirst = compareWithFirst;
  }

  // getter for compare with first analyser
  public boolean getCompareWithFirst() {
    return compareWithFirst;
  }

  // setter for analysis popular words
  public void setPopularWords(ArrayList popularWords) {
    this.popularWords = popularWords;
  }

  // getter for analysis popular words
  public ArrayList getPopularWords() {
    return popularWords;
  }

  // setter for analysis popular sequences
  public void setPopularSequences(ArrayList popularSequences) {
    this.popularSequences = popularSequences;
  }

  // getter for analysis popular sequences
  public ArrayList getPopularSequences() {
    return popularSequences;
  }

  // setter for analysis options
  public void setAnalysisOptions(ArrayList analysisOptions) {
    this.analysisOptions = analysisOptions;
  }

  // getter for analysis options
  public ArrayList getAnalysisOptions() {
    return analysisOptions;
  }

  // setter for filter and case handling
  public void setFilterProcedure(WordFilterModel filterProcedure) {
    this.filterProcedure = filterProcedure;
  }

  // setter for analysis file list
  public void setFileList(ArrayList fileList) {
    this.fileList = fileList;
  }

  // getter for file list
  public ArrayList getFileList() {
    return fileList;
  }

  /**
   * Create a copy of the main provided base model parts.
   * @param newModel is the new model to be cloned.
   */
  protected void cloneBaseModel(AnalysisModel newModel) {
    newModel.setName(name);
    newModel.analysisType = analysisType;
    newModel.sourceText = sourceText;
    // Shallow copies: the new model gets its own lists but shares their elements. filterProcedure
    // is shared outright.
    newModel.setFileList((ArrayList)fileList.clone());
    newModel.setAnalysisOptions((ArrayList)analysisOptions.clone());
    newModel.setPopularWordsNumber(popularWordsNumber);
    newModel.setMaxNestingSequenceNumber(maxNestingSequenceNumber);
    newModel.setMinNestingSequenceNumber(minNestingSequenceNumber);
    newModel.setPopularSequencesNumber(popularSequencesNumber);
    newModel.setMinWordLength(minWordLength);
    newModel.setExcludeCommonWords(excludeCommonWords);
    newModel.setFilterProcedure(filterProcedure);
    newModel.setAnalysisTerm(analysisTerm);
    // Counts, excludeXml, withLettersOnly, separateOnSentences and all analysis results are not
    // copied; newModel keeps its own values for them.
    newModel.setCompareWithFirst(compareWithFirst);
  }
}
