package org.drarevo.model;

import java.util.ArrayList;
import java.util.HashMap;

import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.belnotor.exception.ExceptionHandler;
import org.drarevo.gui.FilterAppJFrame;
import org.drarevo.heuristic.ClusterAnalysis;
import org.drarevo.heuristic.CompareAnalysis;

/**
 * Word_Filter_WordFilterClusterCategoriesModel - Analysis model container for simple cluster category analyses
 *
 * @see WordFilterClusterModel
 *
 */


public class WordFilterClusterCategoriesModel extends WordFilterClusterModel {

    private static Logger logger = LoggerHandler.getLogger(WordFilterClusterCategoriesModel.class.getName());
    static { logger.setDebug(false); }

    protected AnalysisModel configModel;



    /**
     * Word_Filter_WordFilterClusterCategoriesModel - Analysis model container for simple cluster category analyses
     * <br>
     * Constructor
     * @param analysisType_  String  analysis type ID tag
     * @param parent_  FilterAppJFrame  GUI handler
     */
    public WordFilterClusterCategoriesModel(
            String analysisType_,
            FilterAppJFrame parent_
    ) {
        super(analysisType_, parent_);
        // Runs after the superclass constructor, so configModel starts null until
        // copyConfiguration succeeds.
        initialiseValues();
    }

    /**
     * Word_Filter_WordFilterClusterCategoriesModel - Analysis model container for simple cluster category analyses
     * <br>
     * Initialise data values
     */
    private void initialiseValues() {
        configModel = null;
    }


    /**
     * Word_Filter_WordFilterClusterCategoriesModel - Analysis model container for simple cluster category analyses
     * <br>
     * Copy the configuration of another model
     * @param model_ AnalysisModel to copy the configuration of
     * @param analysisOptions_ ArrayList with specific analysis option flags
     * @return errorMessage String (Null if no errors, otherwise error message)
     */
    @Override
    public String copyConfiguration(AnalysisModel model_, ArrayList analysisOptions_){
        boolean valid = true;
        String errMsg = null;

        // Only these similarity options require at least one popular word.
        if(analysisOptions_.contains("Euclidean Function")
                || analysisOptions_.contains("Cosine Function")
                || analysisOptions_.contains("Jaccard Function")
                || analysisOptions_.contains("Index Similarity")
                || analysisOptions_.contains("CF Inverse Doc Freq")){
            if(model_.getPopularWordsNumber() < 1) {
                valid = false;
                errMsg = "Number of popular words to output must be 1 or greater";
            }
        }

        // On a validation failure nothing is copied and configModel keeps its previous value. The
        // caller receives the error message; null means success.
        if (valid) {
            if (analysisOptions_.contains("Euclidean Function")
                    || analysisOptions_.contains("Cosine Function")
                    || analysisOptions_.contains("Jaccard Function")
                    || analysisOptions_.contains("Index Similarity")
                    || analysisOptions_.contains("CF Inverse Doc Freq")){
                popularWordsNumber = model_.getPopularWordsNumber();
            }

            separateOnSentences = model_.getSeparateOnSentences();
            // The source model is kept by reference and later handed to the cluster analysis in
            // generateAnalysis.
            configModel = model_;
        }

        return errMsg;
    }



    /**
     * Word_Filter_WordFilterClusterCategoriesModel - Analysis model container for simple cluster category analyses
     * <br>
     * Generate current analysis
     * @param rawText_  ArrayList  Raw input text
     * @param analysisOptions_  ArrayList  List of specific analysis option flags
     * @param preserveCase_  boolean  If true, preserve the case of words in analysis and output
     * @throws Exception   If processing error occurs
     */
    @Override
    public void generateAnalysis(
            ArrayList rawText_,
            ArrayList analysisOptions_,
            boolean preserveCase_
    ) throws Exception {

        try {
            // Counters are reset so repeated runs on the same model do not accumulate.
            wordCount = 0;
            characterCount = 0;
            minusWhitespaceCount = 0;
            lineCount = 0;
            ClusterAnalysis clusterAnalysis = ClusterAnalysis.createClusterMetric(analysisType);

            // Only a positive limit is forced to 1; a limit of 0 stays 0.
            if (analysisTerm != null){
                analysisTerm = analysisTerm.toLowerCase();
                if(popularWordsNumber > 0)   //ensures the term occurrences is included when popular items are displayed
                    popularWordsNumber = 1;
            }

            // The raw line count is taken before preprocessing and is the area used by reScale.
            int lines = rawText_.size();
            //sort popular words according to term order and frequency rating
            //populate underlying attributes using the pre-processed text
            sortWordOrder(preProcessText(rawText_, analysisOptions_), preserveCase_);
            // The cluster analysis receives a one-element category list holding this model's
            // bagOfWords. That list is read after sortWordOrder has run on the preprocessed text.
            ArrayList categoryWords = new ArrayList();
            categoryWords.add(bagOfWords);
            clusterAnalysis.genAnalysis(categoryWords, configModel);

            final ArrayList wordOrder = clusterAnalysis.getTermOrder();
            HashMap popularWordFreq = clusterAnalysis.getTermAnalysis();
            popularWords = new ArrayList();
            String word = null;
            float frequency = 0.0F;
            for (int i = 0; i < wordOrder.size(); i++) {
                word = (String)wordOrder.get(i);
                // Null entries in the term order are skipped.
                if(word != null){
                    // Unboxing the Float throws NullPointerException if a word from the term order
                    // has no entry in the analysis map. The catch below then passes it to
                    // ExceptionHandler.
                    frequency = (Float)popularWordFreq.get(word);
                    popularWords.add(new String[]{word, String.valueOf(frequency)});
                }
            }


            reScale(lines);

        } catch(Exception ex){
            // Every failure leaves through the exception returned by ExceptionHandler; this method
            // never swallows it.
            throw ExceptionHandler.handleException(logger, "Error", "generateAnalysis", null, ex);
        }
    }


    /**
     * Word_Filter_WordFilterClusterCategoriesModel - Analysis model container for simple cluster category analyses
     * <br>
     * Compare this analysis to another by the general term order frequency-weighted text similarity
     * @param model_  AnalysisModel The analysis to compare with this one
     * @param metricTag_  String  Tag (or Tag variable name) for cluster metric
     * @return float similarity
     * @throws Exception   If processing error occurs
     */
    public float compareGeneralAnalysis(
            AnalysisModel model_,
            String metricTag_
    ) throws Exception {

        try {
            ClusterAnalysis metric = null;
            float overallSimilarity = 0;
            float testRatio = getScoreWeight();

            if(metric != null) {
                //calculate comparative similarity of this model with the general analysis of model_, using the metric
                overallSimilarity = metric.compareGeneralAnalysis(testRatio, popularWords, model_.popularWords);
            }
            return overallSimilarity;
        } catch(Exception ex) {
            LoggerHandler.logMessage(logger, "Error", "compareGeneralAnalysis", ex.getMessage());
            throw ex;
        }
    }

    /**
     * Word_Filter_WordFilterClusterCategoriesModel - Analysis model container for simple cluster category analyses
     * <br>
     * Compare this analysis to another by the general popular term order frequency-weighted text similarity
     * Note: use this method to compare multiple analyses with the same metric
     * @param model_ AnalysisModel    The analysis to compare with this one
     * @param metric_ CompareAnalysis  Cluster metric to use
     * @return float Similarity
     * @throws Exception   If processing error occurs
     */
    @Override
    public float compareGeneralAnalysis(
            AnalysisModel model_,
            CompareAnalysis metric_
    ) throws Exception {

        try {
            float testRatio = getScoreWeight();
            //calculate comparative similarity of this model with the general analysis of other, using the metrics
            return ((ClusterAnalysis)metric_).compareGeneralAnalysis(testRatio, popularWords, model_.popularWords);

        } catch(Exception ex) {
            LoggerHandler.logMessage(logger, "Error", "compareGeneralAnalysis", ex.getMessage());
            throw ex;
        }
    }

    /**
     * Word_Filter_WordFilterClusterCategoriesModel - Analysis model container for simple cluster category analyses
     * <br>
     * Compare this analysis to another by specific term comparison
     * @param model_ AnalysisModel   The analysis to compare with this one
     * @param metricTag_  String  Tag (or Tag variable name) for cluster metric
     * @return float Similarity
     * @throws Exception   If processing error occurs
     */
    public float compareAnalysis(
            AnalysisModel model_,
            String metricTag_
    ) throws Exception {

        try {
            ClusterAnalysis metric = null;
            float overallSimilarity = 0;
            float testRatio = getScoreWeight();

            if(metric != null) {
                //calculate absolute similarity to other, using the metric
                overallSimilarity = metric.compareAnalysis(testRatio, popularWords, model_.popularWords);
            }
            return overallSimilarity;
        } catch(Exception ex) {
            LoggerHandler.logMessage(logger, "Error", "compareAnalysis", ex.getMessage());
            throw ex;
        }
    }

    /**
     * Word_Filter_WordFilterClusterCategoriesModel - Analysis model container for simple cluster category analyses
     * <br>
     * Compare this analysis to another by specific term comparison
     * Note: use this method to compare multiple analyses with the same metric
     * @param model_ AnalysisModel   The analysis to compare with this one
     * @param metric_ CompareAnalysis  Cluster metric to use
     * @return float Similarity
     * @throws Exception   If processing error occurs
     */
    @Override
    public float compareAnalysis(
            AnalysisModel model_,
            CompareAnalysis metric_
    ) throws Exception {

        try {
            float testRatio = getScoreWeight();
            //calculate absolute similarity to other, using the metric
            return ((ClusterAnalysis)metric_).compareAnalysis(testRatio, popularWords, model_.popularWords);
        } catch(Exception ex) {
            LoggerHandler.logMessage(logger, "Error", "compareAnalysis", ex.getMessage());
            throw ex;
        }
    }





    /**
     * Word_Filter_WordFilterClusterCategoriesModel - Analysis model container for simple cluster category analyses
     * <br>
     * Get the weight or ratio to assign to the text similarity scores
     * @return result float
     */
    @Override
    protected float getScoreWeight() {

        // At most one type is counted here, so the weight is 1.0F / 1 = 1.0 with popular words and
        // stays 1.0 without them.
        float result = 1.0F;
        int typesMatching = 0;

        if (popularWords.size() > 0) {
            typesMatching++;
        }

        if (typesMatching > 0) {
            result = result / typesMatching;
        }

        return result;
    }




    /**
     * Word_Filter_WordFilterClusterCategoriesModel - Analysis model container for simple cluster category analyses
     * <br>
     *  Re-sort popular word sequences after re-scaling
     */
    @Override
    protected void reSortWordSequences(){
        ArrayList newSequences = new ArrayList();
        String[] pSeq = null;
        int maxFreq = -1;
        int index = -1;

        // This is a selection sort that keeps at most popularSequencesNumber sequences and drops
        // the rest. With fewer sequences than the limit, the remaining passes find nothing (index
        // stays -1).
        for(int i = 0; i < popularSequencesNumber; i++){
            maxFreq = -1;
            index = -1;

            for (int j = 0; j < popularSequences.size(); j++) {
                pSeq = (String[]) popularSequences.get(j);
                // Sequence frequencies must parse as integers, or NumberFormatException is thrown.
                int freq = Integer.parseInt(pSeq[1]);
                // A strict comparison means that among equal frequencies the earliest sequence is
                // taken first.
                if(freq > maxFreq){
                    maxFreq = freq;
                    index = j;
                }
            }

            if(index >= 0){
                newSequences.add((String[]) popularSequences.get(index));
                popularSequences.remove(index);
            }
        }
        popularSequences = newSequences;

    }


    /**
     * Word_Filter_WordFilterClusterCategoriesModel - Analysis model container for simple cluster category analyses
     * <br>
     * Combine this analysis model with another (e.g. for multiple text file analysis)
     * @param model_ AnalysisModel  Analysis model to combine with this one
     * @param path_ String  Path of combined file
     * @return combined AnalysisModel
     * @throws Exception   If processing error occurs
     */
    @Override
    public AnalysisModel combineAnalysis(
            AnalysisModel model_,
            String path_
    ) throws Exception {
        try {

            //combine the popular word frequencies of both models, summing the frequencies of words found in both

            AnalysisModel newModel = super.combineAnalysis(model_, path_);

            // With a limit of 0, the popular words of this model are passed to the new model
            // unmerged.
            if (popularWordsNumber > 0) {

                float sum = 0;
                // These are shallow copies, because entries are removed during the merge and
                // popularWords is replaced. The String[] entries are shared, but model_'s list
                // itself is not altered.
                ArrayList cPopularWords1 = (ArrayList) popularWords.clone();
                ArrayList cPopularWords2 = (ArrayList) model_.getPopularWords().clone();

                popularWords = new ArrayList();

                int x = 0;
                int y = 0;
                int index1 = 0;
                int index2 = 0;
                float freq1 = 0.0F;
                float freq2 = 0.0F;
                float prevFreq = -1;
                boolean fillerOneIndex = false;
                String value1 = null;
                String value2 = null;

                // Merges two lists already ordered by descending frequency, like a merge step. It
                // stops once the limit is reached and both lists are non-empty, unless
                // fillerOneIndex is set. That flag is set after the first entry and whenever the
                // last two added frequencies are equal. With a limit of 2 and entries 5, 5, 3, the
                // entry 3 is still added because the second 5 tied the first.
                while((fillerOneIndex || popularWords.size() < popularWordsNumber) && (x < cPopularWords1.size() || y < cPopularWords2.size())){

                    if(x < cPopularWords1.size()) {
                        String[] pWord = (String[]) cPopularWords1.get(x);
                        value1 = pWord[0];
                        freq1 = Float.parseFloat(pWord[1]);
                    }else{
                        value1 = null;
                        // An exhausted list reports -1 so that any non-negative frequency from the
                        // other list wins the comparisons below.
                        freq1 = -1.0F;
                    }

                    if(y < cPopularWords2.size()) {
                        String[] pWord = (String[]) cPopularWords2.get(y);
                        value2 = pWord[0];
                        freq2 = Float.parseFloat(pWord[1]);
                    }else{
                        value2 = null;
                        freq2 = -1.0F;
                    }

                    String[] pWord = null;
                    sum = -1;
                    index1 = -1;
                    index2 = -1;

                    // When the current words differ, each one's frequency is increased by its
                    // match anywhere in the other list. A word ranked differently in the two
                    // models is then still emitted with its combined total.
                    if(value1 == null || value2 == null || !value1.equals(value2)){

                        for (int j = 0; j < cPopularWords2.size(); j++) {
                            pWord = (String[]) cPopularWords2.get(j);
                            if (pWord[0].equals(value1)) {
                                freq1 += Float.parseFloat(pWord[1]);
                                index1 = j;
                                break;
                            }
                        }

                        for (int j = 0; j < cPopularWords1.size(); j++) {
                            pWord = (String[]) cPopularWords1.get(j);
                            if (pWord[0].equals(value2)) {
                                freq2 += Float.parseFloat(pWord[1]);
                                index2 = j;
                                break;
                            }
                        }

                        // Equal totals add both entries and advance both cursors.
                        if (freq1 == freq2) {
                            popularWords.add(new String[]{value1, String.valueOf(freq1)});
                            popularWords.add(new String[]{value2, String.valueOf(freq2)});
                            x++;
                            y++;
                        } else if (freq1 > freq2) {
                            popularWords.add(new String[]{value1, String.valueOf(freq1)});
                            x++;
                        } else if (freq2 > freq1) {
                            popularWords.add(new String[]{value2, String.valueOf(freq2)});
                            y++;
                        }

                    }else{
                        // The same word at both cursors is emitted once with the summed frequency.
                        popularWords.add(new String[]{value1, String.valueOf(freq1+freq2)});
                        x++;
                        y++;
                    }

                    // This holds the frequency of the entry just added, not a running total. It
                    // feeds the tie check that drives fillerOneIndex.
                    sum = Float.parseFloat(((String[])popularWords.get(popularWords.size()-1))[1]);
                    fillerOneIndex = prevFreq < 0 || sum == prevFreq;
                    prevFreq = sum;

                    // Removing an entry shifts later entries of that list down by one; the cursors
                    // x and y are not adjusted.
                    if(index1 > 0)
                        cPopularWords2.remove(index1);

                    if(index2 > 0)
                        cPopularWords1.remove(index2);

                }
            }

            // The merged list replaces this model's popularWords as well as being set on the
            // returned model.
            newModel.setPopularWords(popularWords);
            return newModel;
        } catch(Exception ex) {
            LoggerHandler.logMessage(logger, "Error", "combineAnalysis", ex.getMessage());
            throw ex;
        }
    }


    /**
     * Word_Filter_WordFilterClusterCategoriesModel - Analysis model container for simple cluster category analyses
     * <br>
     * Create final clusters (for suggestions); not used by this model
     */
    @Override
    protected void finaliseCombine_Suggestions() {
        //do nothing
    }

    /**
     * Word_Filter_WordFilterClusterCategoriesModel - Analysis model container for simple cluster category analyses
     * <br>
     * Re-scale counts over a given area (e.g. the number of text fragments passed in relation to the total number)
     * @param area_ int   Area size
     */
    @Override
    protected void reScale(int area_){
        // Popular words are rescaled before word sequences, both over the same area.
        reScalePopularWords(area_);
        reScaleWordSequences(area_);
    }


    /**
     * Word_Filter_WordFilterClusterCategoriesModel - Analysis model container for simple cluster category analyses
     * <br>
     * Output the analysis model as a string
     * @return Analysis model string
     */
    @Override
    public String analysisToString() {

        String modelString = "TEXT ANALYSIS FOR: " + name + "\n";

        if(getAnalysisOptions().contains("Word counts")) {
            modelString += "\n" + "Lines : " + lineCount + "\n";
            modelString += "Words : " + wordCount + "\n";
            modelString += "Characters (with spaces) : " + characterCount + "\n";
            modelString += "Characters (no spaces) : " + minusWhitespaceCount + "\n";
        }


        if(popularWords.size() > 0) {
            String[] pWord = null;
            for (int i = 0; i < popularWords.size(); i++) {
                pWord = (String[]) popularWords.get(i);
                // Each popular word gets its own heading with a 1-based index.
                modelString += "\n" + "Popular term order (index " + (i+1) + "):" + "\n";
                modelString += "'" + pWord[0] + "' : " + pWord[1] + "\n";
            }
        }

        return modelString;
    }

    @Override
    public AnalysisModel cloneNoAnalysis(){
        // The constructor resets configModel to null, so the clone carries only what
        // cloneBaseModel copies.
        WordFilterClusterCategoriesModel cloneModel = new WordFilterClusterCategoriesModel(analysisType, parent);

        cloneBaseModel(cloneModel);

        return cloneModel;
    }


}
