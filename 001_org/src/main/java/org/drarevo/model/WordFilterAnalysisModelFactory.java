/*
 * Maps analysis type names such as "Linear Count", "Line Cluster", "Cluster Algorithm",
 * "Organiser" and "Other Stats" to the configuration frames, metrics, models, parsers and
 * comparison objects that carry them out. Each request is answered by string comparison, and an
 * unknown name gives null. It also merges the per-document analyses held in a VSM into one model
 * and compares them pairwise. compareAnalyses2 fills a map from model name to option to
 * ComparisonSetInfo, reorders each comparison list, and passes the map to normalise. normalise
 * converts lower-is-better scores, rescales them by per-metric maxima and turns them into
 * percentages.
 */
package org.drarevo.model;

import java.util.ArrayList;
import java.util.HashMap;

import org.calmebex.algo.prob.KullbackLeibler;
import org.calmebex.functs.FunctionMetric;
import org.calmebex.functs.metric.CosineSimilarity;
import org.calmebex.functs.metric.EuclideanDistance;
import org.calmebex.functs.metric.JaccardCoefficient;
import org.calmebex.functs.similar.IndexSimilarity;
import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.allatra.model.VSM;
import org.drarevo.gui.AnalysisConfigFrame;
import org.drarevo.gui.FilterAppJFrame;
import org.drarevo.heuristic.ClusterAnalysis;
import org.drarevo.heuristic.CompareAnalysis;
import org.drarevo.heuristic.CompareAnalysisDocCounts;
import org.drarevo.parser.AnalysisComparisonParserDef;
import org.drarevo.parser.AnalysisParserDef;
import org.drarevo.parser.ClusterAnalysisComparisonParser;
import org.drarevo.parser.ClusterAnalysisParser;
import org.drarevo.parser.LineClusterAnalysisParser;
import org.drarevo.parser.LinearCountAnalysisComparisonParser;
import org.drarevo.parser.LinearCountAnalysisParser;
import org.drarevo.parser.OrganiserAnalysisParser;

/**
*Factory for the statistical term analyses: Linear Count, Line and Category Clusters, Organiser and Other Stats.
*/
public class WordFilterAnalysisModelFactory extends AnalysisModelFactory {
  /**
   * Class-wide logger used by the error handlers below; the static block turns its debug output
   * off when the class loads.
   */
  static private Logger logger = LoggerHandler.getLogger(WordFilterAnalysisModelFactory.class.getName());
  static {
    logger.setDebug(false);
  }
  
  /**
   * Sub-option labels for "Line Cluster". getAnalysisOptions2 offers them and optionShortname
   * matches them, so editing the text here changes both places together.
   */
  static public final String CLUSTERSEQUENTIALWORDSEQUENCES = "Sequential word sequences";
  static public final String CLUSTERSEPARATEWORDSEQUENCES = "Separate word sequences";
  
  //Display Panel for user to configure the analysis
  public AnalysisFrame getNewAnalysisFrame(FilterAppJFrame frame, String analysisOption) {
    // Every listed type gets the same AnalysisConfigFrame, told which type it configures. "Other
    // Stats" or any unknown name yields null, so callers must cope with having no configuration
    // panel. A null option throws NullPointerException at the first equals.
    if(analysisOption.equals("Linear Count"))
      return new AnalysisConfigFrame(frame, analysisOption);
    if(analysisOption.equals("Line Cluster"))
      return new AnalysisConfigFrame(frame, analysisOption);
    if(analysisOption.equals("Cluster Algorithm"))
      return new AnalysisConfigFrame(frame, analysisOption);
    if(analysisOption.equals("Organiser"))
      return new AnalysisConfigFrame(frame, analysisOption);
    return null;
  }
  
  //Create Metrics for calculating correlations
  public FunctionMetric createEvalMetric(String option) throws Exception {
    // Only this method tests for a null option. Null, an unknown name, or a listed sub-option with
    // no metric here such as "CF Inverse Doc Freq" all return null. Each metric is built with
    // Float's class name as its value type.
    FunctionMetric fm = null;
  
    if(option != null) {
      if(option.equals("Index Similarity"))
  fm = new IndexSimilarity(Float.class.getName());
      else if(option.equals("Euclidean Function"))
  fm = new EuclideanDistance(Float.class.getName());
      else if(option.equals("Cosine Function"))
  fm = new CosineSimilarity(Float.class.getName());
      else if(option.equals("Jaccard Function"))
  fm = new JaccardCoefficient(Float.class.getName());
      else if(option.equals("Kullback-Leibler Divergence"))
  fm = new KullbackLeibler(Float.class.getName());
    }
    return fm;
  }
  
  //Display list of analysis methods
  public ArrayList getAnalysisTypes() {
    // Fixed list of the five top-level analysis types. These strings are the keys every other
    // method here compares against, so a new entry also needs matching branches below.
    ArrayList analysisOptions = new ArrayList();
  
    analysisOptions.add("Linear Count");
    analysisOptions.add("Line Cluster");
    analysisOptions.add("Cluster Algorithm");
    analysisOptions.add("Organiser");
    analysisOptions.add("Other Stats");
    
    return analysisOptions;
  }
  
  //Display sub-options under analysis methods
  public ArrayList getAnalysisOptions(String analysisOption) {
    ArrayList analysisOptions = new ArrayList();
  
    // "Other Stats" has its single sub-option here; every other type is answered by
    // getAnalysisOptions2.
    if(analysisOption.equals("Other Stats")) {
      analysisOptions.add("Info Term Stats");
    }
    else
      analysisOptions = getAnalysisOptions2(analysisOption);
      
    return analysisOptions;
  }
  
  protected ArrayList getAnalysisOptions2(String analysisOption) {
    ArrayList analysisOptions = new ArrayList();
  
    // An unknown type falls through every branch and gets an empty list, not null.
    if(analysisOption.equals("Linear Count")) {
      analysisOptions.add("Word counts");
      analysisOptions.add("Popular words");
      analysisOptions.add("Popular word sequences");
    } else if(analysisOption.equals("Line Cluster")) {
      analysisOptions.add("Word counts");
      analysisOptions.add(CLUSTERSEQUENTIALWORDSEQUENCES);
      analysisOptions.add(CLUSTERSEPARATEWORDSEQUENCES);
    }  else if(analysisOption.equals("Cluster Algorithm")) {
      // For "Cluster Algorithm" the sub-options are metric names. compareAnalyses2 compares a
      // WordFilterClusterCategoriesModel once per entry of its getAnalysisOptions list, and
      // createNewCompareAnalysis hands such names to ClusterAnalysis.createClusterMetric.
      analysisOptions.add("Euclidean Function");
      analysisOptions.add("Cosine Function");
      analysisOptions.add("Jaccard Function");
      analysisOptions.add("Index Similarity");
      analysisOptions.add("CF Inverse Doc Freq");
    }  else if(analysisOption.equals("Organiser")) {
      analysisOptions.add("Organiser Keywords Entropy");
      analysisOptions.add("Organiser Keywords Count");
    }
    return analysisOptions;
  }
  
  /**
   * Shortens a sub-option label for display. Any name not matched, for example "Organiser Keywords
   * Entropy", comes back unchanged, as do "Word counts" and "Popular words", whose short form
   * equals the long one.
   */
  public String optionShortname(String name) {
    if(name.equals("Euclidean Function"))
      return "Euclidean";
    else if(name.equals("Cosine Function"))
      return "Cosine";
    else if(name.equals("Jaccard Function"))
      return "Jaccard";
    else if(name.equals("Index Similarity"))
      return "Similarity";
    else if(name.equals("CF Inverse Doc Freq"))
      return "CfIdf";
    else if(name.equals("Word counts"))
      return "Word counts";
    else if(name.equals("Popular words"))
      return "Popular words";
    else if(name.equals("Popular word sequences"))
      return "Popular sequences";
    else if(name.equals(CLUSTERSEQUENTIALWORDSEQUENCES))
      return "Sequential sequences";
    else if(name.equals(CLUSTERSEPARATEWORDSEQUENCES))
      return "Separate sequences";
      
    return name;
  }
  
  /**
   * True only for "Linear Count", "Cluster Algorithm" and "Other Stats"; "Line Cluster",
   * "Organiser" and unknown names give false.
   */
  public boolean analyseTogether(String analysisOption) {
    return (analysisOption.equals("Linear Count") ||
      analysisOption.equals("Cluster Algorithm") ||
      analysisOption.equals("Other Stats"));
  }
  
  public boolean canUseAnalysisTerm(String analysisOption) {
    return (analysisOption.equals("Linear Count") ||
      analysisOption.equals("Line Cluster"));
  }
  
  /**
   * Every type except "Organiser" answers true, unknown names included.
   */
  public boolean canAnalyseReferences(String analysisOption) {
    return !analysisOption.equals("Organiser");
  }

  //create model (eg. cluster model)
  public AnalysisModel createNewAnalysisModel(String analysisOption, FilterAppJFrame frame) {
    // "Organiser" and "Other Stats" get models here, but createNewAnalysisComparisonModel returns
    // null for "Organiser" and createNewAnalysisParser returns null for "Other Stats", so not
    // every type supports every step.
    if(analysisOption.equals("Linear Count"))
      return new WordFilterLinearCountModel(analysisOption, frame);
    if(analysisOption.equals("Line Cluster"))
      return new WordFilterClusterLinesModel(analysisOption, frame);
    else if(analysisOption.equals("Cluster Algorithm"))
      return new WordFilterClusterCategoriesModel(analysisOption, frame);
    else if(analysisOption.equals("Organiser"))
      return new WordFilterOrganiserModel(analysisOption, frame);
    else if(analysisOption.equals("Other Stats"))
      return new InformationRetrievalModel(analysisOption, frame);

    return null;
  }
  
  //create comparison model (eg. cluster comparison model)
  public AnalysisComparisonModel createNewAnalysisComparisonModel(String analysisOption) {
    // "Line Cluster" and "Cluster Algorithm" share ClusterAnalysisComparisonModel. compareAnalyses
    // relies on "Other Stats" returning InformationRetrievalComparisonModel to choose its separate
    // path.
    if(analysisOption.equals("Linear Count"))
      return new LinearCountAnalysisComparisonModel();
    if(analysisOption.equals("Line Cluster"))
      return new ClusterAnalysisComparisonModel();
    else if(analysisOption.equals("Cluster Algorithm"))
      return new ClusterAnalysisComparisonModel();
    else if(analysisOption.equals("Other Stats"))
      return new InformationRetrievalComparisonModel();

    return null;
  }
  
  //create parser for analysis creation
  public AnalysisParserDef createNewAnalysisParser(String analysisOption) {
    if(analysisOption.equals("Linear Count"))
      return new LinearCountAnalysisParser();
    if(analysisOption.equals("Line Cluster"))
      return new LineClusterAnalysisParser();
    else if(analysisOption.equals("Cluster Algorithm"))
      return new ClusterAnalysisParser();
    else if(analysisOption.equals("Organiser"))
      return new OrganiserAnalysisParser();
    return null;
  }
  

  //create parser for analysis comparisons (eg. cluster comparison)
  public AnalysisComparisonParserDef createNewAnalysisComparisonParser(String analysisOption) {
    // Only the count and cluster types have a comparison parser; "Organiser" and "Other Stats"
    // yield null.
    if(analysisOption.equals("Linear Count"))
      return new LinearCountAnalysisComparisonParser();
    if(analysisOption.equals("Line Cluster"))
      return new ClusterAnalysisComparisonParser();
    else if(analysisOption.equals("Cluster Algorithm"))
      return new ClusterAnalysisComparisonParser();

    return null;
  }
  
  /**
   * "Linear Count" builds a document-count comparison and loads it with the given model's name,
   * popular words and popular sequences. "Line Cluster" gets a plain CompareAnalysis. Every other
   * option, such as "Cosine Function", goes to ClusterAnalysis.createClusterMetric. In
   * compareAnalyses2 this is called with the first analysis of the VSM list for every option.
   */
  public CompareAnalysis createNewCompareAnalysis(AnalysisModel model, String option) throws Exception {
    CompareAnalysis ca = null;
    if(option.equals("Linear Count")) {
      ca = new CompareAnalysisDocCounts(option);
      ((CompareAnalysisDocCounts) ca).comparePopularWords(model.name, model.popularWords);
      ((CompareAnalysisDocCounts) ca).comparePopularWordSequences(model.name, model.popularSequences);
    }
    else if(option.equals("Line Cluster"))
       ca = new CompareAnalysis(option);
    else {
       ca = ClusterAnalysis.createClusterMetric(option);
    }
    
    return ca;
  }
  
  //Combine Individual analyses to 1 model for comparison later
  public AnalysisModel combineAnalysis(VSM vsm, String analysisOption, FilterAppJFrame frame) throws Exception {
    try{
    ArrayList lis = vsm.getAnalyses();
    // The fresh model is kept only when the VSM holds no analyses. Otherwise it is replaced by the
    // first analysis, and each later one is folded in: analyses A, B, C give (A combined with B)
    // combined with C.
    AnalysisModel am = AnalysisModelFactory.getInstance().createNewAnalysisModel(analysisOption, frame);
    
    for(int i=0; i < lis.size(); i++) {
      AnalysisModel model = (AnalysisModel) lis.get(i);
      if(i==0)
        am = model;
      else {
        am = am.combineAnalysis(model, analysisOption);
      }
    }
    
    // Runs once, after all merging, on the combined result, or on the fresh model when the list
    // was empty.
    am.finaliseCombine_Suggestions();
    return am;
    } catch(Exception ex){
      // Any failure is logged with its message and rethrown unchanged, so callers still see the
      // original exception.
      LoggerHandler.logMessage(logger, "Error", "combineAnalysis", ex.getMessage());
      throw ex;
    }
  }
  
  //Compare Individual analyses
  public AnalysisComparisonModel compareAnalyses(VSM vsm, String analysisOption) throws Exception {
    try{
    // This model is kept only in the "Other Stats" case, where createFactors builds it from all
    // analyses. For other types compareAnalyses2 builds and returns its own comparison model, and
    // this one is discarded.
    AnalysisComparisonModel analysisComparison = AnalysisModelFactory.getInstance().createNewAnalysisComparisonModel(analysisOption);
    ArrayList lis = vsm.getAnalyses();

    if(analysisComparison instanceof InformationRetrievalComparisonModel) {
      ((InformationRetrievalComparisonModel) analysisComparison).createFactors(lis);
    } else {
      analysisComparison = compareAnalyses2(vsm, analysisOption);
    }

    return analysisComparison;
    } catch(Exception ex){
      LoggerHandler.logMessage(logger, "Error", "compareAnalysis", ex.getMessage());
      throw ex;
    }
  }
  
  //Compare Individual analyses
  protected AnalysisComparisonModel compareAnalyses2(VSM vsm, String analysisOption) throws Exception {
    try{
    // comparisonOptions maps each model name to a map from comparison option to ComparisonSetInfo.
    // checkCompareOptions holds one CompareAnalysis per option, shared by every model pair.
    HashMap comparisonOptions = new HashMap();
    HashMap checkCompareOptions = new HashMap();
    AnalysisComparisonModel analysisComparison = AnalysisModelFactory.getInstance().createNewAnalysisComparisonModel(analysisOption);
    ArrayList lis = vsm.getAnalyses();
    // The first analysis fixes the terms of the whole run: whether it is a cluster model, whether
    // only it is compared with the rest, the popular word and sequence counts, and which options
    // are compared. An empty list makes get(0) throw IndexOutOfBoundsException.
    AnalysisModel am = (AnalysisModel) lis.get(0);
    boolean isClusterAlgorithm = (am instanceof WordFilterClusterModel);
    
    //Prepare general comparison stats
    int maxVal = 0;
    // With compareWithFirst, only the first analysis is compared against the others; otherwise
    // each is compared with every other. Three analyses give 2 comparisons per option in the first
    // case and 6 in the second.
    if(am.compareWithFirst)
      maxVal = 1;
    else
      maxVal = lis.size();
    int aPopularWords = am.popularWordsNumber;
    int aWordSequences = 0;
    // Length of the sequence list used for the description: 10 popular sequences with nesting from
    // 2 to 4 give 10 * (4 - 2) = 20. It stays 0 unless both the sequence count and the maximum
    // nesting are positive.
    if(am.popularSequencesNumber > 0 && am.maxNestingSequenceNumber > 0) 
      aWordSequences = am.popularSequencesNumber * (am.maxNestingSequenceNumber - am.minNestingSequenceNumber);
    
    ArrayList analysisComparisonOptions = new ArrayList();
    // A categories model is compared once per option from its own getAnalysisOptions list; any
    // other model is compared under its single analysis type.
    if(am instanceof WordFilterClusterCategoriesModel)
      analysisComparisonOptions = am.getAnalysisOptions();
    else
      analysisComparisonOptions.add(am.getAnalysisType());
    
    for(int i=0; i < maxVal; i++) {
      AnalysisModel a = (AnalysisModel) lis.get(i);
      String name = a.getName();
      
      // Analyses with the same name share one entry, so their comparisons land in the same lists.
      if(!comparisonOptions.containsKey(name))
        comparisonOptions.put(name, new HashMap());
      HashMap aComparisonOptions = (HashMap) comparisonOptions.get(name);
      
      for(int j=0; j < analysisComparisonOptions.size(); j++) {
        String analysisCompareOption = (String) analysisComparisonOptions.get(j);
        if(!aComparisonOptions.containsKey(analysisCompareOption)) {
          ComparisonSetInfo info = new ComparisonSetInfo();
          info.metricType = analysisCompareOption;
          aComparisonOptions.put(analysisCompareOption, info);
        }
        
        // The first pass (i = 0) visits every option, so each CompareAnalysis is created from the
        // first analysis and reused for every later pair.
        if(!checkCompareOptions.containsKey(analysisCompareOption)) {
          CompareAnalysis ca = AnalysisModelFactory.getInstance().createNewCompareAnalysis(a, analysisCompareOption);
          checkCompareOptions.put(analysisCompareOption, ca);
        }
      }
      
      for(int j=0; j < lis.size(); j++) {
        if(j!= i) {
          AnalysisModel b = (AnalysisModel) lis.get(j);
          String bname = b.getName();
          
          for(int k=0; k < analysisComparisonOptions.size(); k++) {
            String analysisCompareOption = (String) analysisComparisonOptions.get(k);
            ComparisonSetInfo info = (ComparisonSetInfo) ((HashMap)comparisonOptions.get(name)).get(analysisCompareOption);  
            
            CompareAnalysis ca = (CompareAnalysis) checkCompareOptions.get(analysisCompareOption);
            // Only a ClusterAnalysis reports sib. normalise uses this flag to turn its
            // lower-is-better values into higher-is-better ones.
            if(ca instanceof ClusterAnalysis) {
              info.sib = ((ClusterAnalysis) ca).sib();
            }
            
            //compare Doclines to get result
            float comparison = a.compareAnalysis(b, ca);
            
            // Cluster models supply a separate general score from compareGeneralAnalysis; other
            // models store the same value as both local and general.
            if(a instanceof WordFilterClusterModel) {
              //cluster models also provide a general comparison
              ComparisonNumeric cn = new ComparisonNumeric();
              cn.compareWith = bname;
              cn.local = comparison;
              cn.general = ((WordFilterClusterModel)a).compareGeneralAnalysis(b, ca);
              info.comparisons.add(cn);
            } else {
              ComparisonNumeric cn = new ComparisonNumeric();
              cn.compareWith = bname;
              cn.local = comparison;
              cn.general = comparison;
              info.comparisons.add(cn);
            }
          }
        }
      }
    }
    
    // Each comparison list is sorted best first here, on the raw values, before normalise rescales
    // them.
    ArrayList nameKeys =  new ArrayList(comparisonOptions.keySet());
    for(int i=0; i < nameKeys.size(); i++) {
      HashMap aComparisonOptions = (HashMap) comparisonOptions.get((String) nameKeys.get(i));
      
      ArrayList comparisonOptionsKeys =  new ArrayList(aComparisonOptions.values());
      for(int j=0; j < comparisonOptionsKeys.size(); j++) {
        ComparisonSetInfo ci = (ComparisonSetInfo) comparisonOptionsKeys.get(j);
        
        //reorder
        ci.comparisons = reOrderComparisons(ci.comparisons);
      }
    }
    
    String descr = "";
    // Each document-count comparison, the "Linear Count" case, appends its popular words re-sorted
    // with aPopularWords and its word sequences re-sorted with aWordSequences as text. Other
    // comparison kinds add nothing.
    ArrayList compareOptionKeys =  new ArrayList(checkCompareOptions.values());
    for(int j=0; j < compareOptionKeys.size(); j++) {
      CompareAnalysis ca = (CompareAnalysis) compareOptionKeys.get(j);
      if(ca instanceof CompareAnalysisDocCounts) {
        descr += ((CompareAnalysisDocCounts)ca).wordsToString(((CompareAnalysisDocCounts) ca).reSortPopularWords(aPopularWords));
        descr += ((CompareAnalysisDocCounts)ca).sequencesToString(((CompareAnalysisDocCounts)ca).reSortWordSequences(aWordSequences));
      }
    }
    
    //Normalise comparisons
    analysisComparison.setComparisons(normalise(comparisonOptions));
    // For non-cluster runs the comparison model is cast to LinearCountAnalysisComparisonModel to
    // store the description, so it must be that class or this line throws ClassCastException.
    if(!isClusterAlgorithm) {
      ((LinearCountAnalysisComparisonModel) analysisComparison).comparisonDescr = descr;
    }
    
    return analysisComparison;
    } catch(Exception ex){
      LoggerHandler.logMessage(logger, "Error", "compareAnalysis", ex.getMessage());
      throw ex;
    }
  }
  
  //Normalise comparison values
  protected HashMap normalise(HashMap comparisonOptions) {
    // comparisonNormalisations holds, per metric type, the largest local value across all models;
    // comparisonNormalisations2 holds the largest general value. The keys are metric types, so one
    // maximum is shared by every model compared under that metric.
    HashMap comparisonNormalisations = new HashMap();
    HashMap comparisonNormalisations2 = new HashMap();
    
    //Find max values for each comparison type
    ArrayList lis =  new ArrayList(comparisonOptions.keySet());
    for(int i=0; i < lis.size(); i++) {
      HashMap aComparisonOptions = (HashMap) comparisonOptions.get((String) lis.get(i));
      ArrayList analysisOptions =  new ArrayList(aComparisonOptions.keySet());
      
      for(int j=0; j < analysisOptions.size(); j++) {
        ComparisonSetInfo ci = (ComparisonSetInfo) aComparisonOptions.get((String) analysisOptions.get(j));
          
        for(int k=0; k < ci.comparisons.size(); k++) {
          Object o = ci.comparisons.get(k);
          if(o instanceof ComparisonNumeric) {
            ComparisonNumeric cn = (ComparisonNumeric) o;
            // For sib metrics the maximum is taken after mapping x to 1/(1 + x), so a distance of
            // 0 becomes 1 and a distance of 3 becomes 0.25. These match the values the second pass
            // stores.
            float local = ci.sib ? (1 /(1 + cn.local)) : cn.local;
            float general = ci.sib ? (1 /(1 + cn.general)) : cn.general;
            if(comparisonNormalisations.containsKey(ci.metricType)) {
              float val = ((Float)comparisonNormalisations.get(ci.metricType)).floatValue();
              if(local > val)
                comparisonNormalisations.put(ci.metricType, new Float(local));
            } else {
              // A metric's first maximum is stored only if it is not NaN. After that a NaN never
              // replaces it, because a greater-than test with NaN is false.
              if(!Float.isNaN(local))
                comparisonNormalisations.put(ci.metricType, new Float(local));
            }
            if(comparisonNormalisations2.containsKey(ci.metricType)) {
              float val = ((Float)comparisonNormalisations2.get(ci.metricType)).floatValue();
              if(general > val)
                comparisonNormalisations2.put(ci.metricType, new Float(general));
            } else {
              if(!Float.isNaN(general))
                comparisonNormalisations2.put(ci.metricType, new Float(general));
            }
          }
        }
      }
    }
    
    //Now convert measures like SIB where lower is better
    for(int i=0; i < lis.size(); i++) {
      HashMap aComparisonOptions = (HashMap) comparisonOptions.get((String) lis.get(i));
      ArrayList analysisOptions =  new ArrayList(aComparisonOptions.keySet());
      
      for(int j=0; j < analysisOptions.size(); j++) {
        ComparisonSetInfo ci = (ComparisonSetInfo) aComparisonOptions.get((String) analysisOptions.get(j));
        
        // Rewrites sib values in place with the same 1/(1 + x) mapping used for the maxima, so
        // later passes see higher-is-better numbers.
        if(ci.sib) {
          for(int k=0; k < ci.comparisons.size(); k++) {
            ComparisonNumeric cn = (ComparisonNumeric) ci.comparisons.get(k);        
            if(cn.local != Float.NaN)
              cn.local = (1 /(1 + cn.local));
            if(cn.general != Float.NaN)
              cn.general = (1 /(1 + cn.general));
          }
        }
      }
    }
    
    //Now normalise using the found maximum values
    for(int i=0; i < lis.size(); i++) {
      HashMap aComparisonOptions = (HashMap) comparisonOptions.get((String) lis.get(i));
      ArrayList analysisOptions =  new ArrayList(aComparisonOptions.keySet());
      
      for(int j=0; j < analysisOptions.size(); j++) {
        ComparisonSetInfo ci = (ComparisonSetInfo) aComparisonOptions.get((String) analysisOptions.get(j));
        
        // Values are divided by the metric's maximum only when that maximum lies outside 0 to 1.
        // Non-sib locals 2 and 4 give maximum 4 and become 0.5 and 1.0. Sib distances 1 and 3
        // become 0.5 and 0.25, their maximum 0.5 lies inside the range, and they stay as they are.
        if(comparisonNormalisations.containsKey(ci.metricType)) {
          float val = ((Float)comparisonNormalisations.get(ci.metricType)).floatValue();
          //only normalise if the maximum is outside 0..1
          if((val < 0 || val > 1)) {
            for(int k=0; k < ci.comparisons.size(); k++) {
              ComparisonNumeric cn = (ComparisonNumeric) ci.comparisons.get(k);          
              if(cn.local != Float.NaN)
                cn.local = cn.local/val;
            }
          }
        }
        // General values follow the same rule, using their own maximum from
        // comparisonNormalisations2.
        if(comparisonNormalisations2.containsKey(ci.metricType)) {
          float val = ((Float)comparisonNormalisations2.get(ci.metricType)).floatValue();
          //only normalise if the maximum is outside 0..1
          if((val < 0 || val > 1)) {
            for(int k=0; k < ci.comparisons.size(); k++) {
              ComparisonNumeric cn = (ComparisonNumeric) ci.comparisons.get(k);          
              if(cn.general != Float.NaN)
                cn.general = cn.general/val;
            }
          }
        }
      }
    }
    
    //Now scale values to percentages
    for(int i=0; i < lis.size(); i++) {
      HashMap aComparisonOptions = (HashMap) comparisonOptions.get((String) lis.get(i));
      ArrayList analysisOptions =  new ArrayList(aComparisonOptions.keySet());
      
      for(int j=0; j < analysisOptions.size(); j++) {
        ComparisonSetInfo ci = (ComparisonSetInfo) aComparisonOptions.get((String) analysisOptions.get(j));
        
        // Every value is multiplied by 100, so 0.5 and 0.25 from the sib example become 50 and 25.
        // The input map itself is modified and returned.
        for(int k=0; k < ci.comparisons.size(); k++) {
          ComparisonNumeric cn = (ComparisonNumeric) ci.comparisons.get(k);          
          if(cn.local != Float.NaN)
            cn.local = (float) (cn.local *100.0);
          if(cn.general != Float.NaN)
            cn.general = (float) (cn.general *100.0);  
        }
      }
    }
    
    return comparisonOptions;
  }
  
  //Re order comparisons for printing. Most similar shows first
  public ArrayList reOrderComparisons(ArrayList lis) {
    // Repeated selection: each round removes the highest-scoring entry from the caller's list and
    // appends it to newOrder. It stops when the list is empty or a round picks nothing.
    boolean checked = true;
    ArrayList newOrder = new ArrayList();
    
    while(!lis.isEmpty() && checked) {
      // Float.MIN_VALUE is the smallest positive float, so only scores above it are picked. Zero,
      // negative or NaN scores and entries that are not ComparisonNumeric are left for the final
      // append.
      float bestVal = Float.MIN_VALUE;
      int bestJ = -1;
      checked = false;
      
      //Find the highest valued comparison
      for(int i=0; i < lis.size(); i++) {
        Object o = lis.get(i);
        if(o instanceof ComparisonNumeric) {
          ComparisonNumeric cn = (ComparisonNumeric) o;
          // The local score is used unless it is NaN, then the general one. Locals 40 and 90 plus
          // an entry with NaN local and general 70 come out in the order 90, 70, 40.
          float comp = 0.0f;
          
          //prefer the local result, fall back to the general one
          if(!Float.isNaN(cn.local))
            comp = cn.local;
          else
            comp = cn.general;  
  
          if(!Float.isNaN(comp) && comp > bestVal) {
            bestVal = comp;
            bestJ = i;
          }
        }
      }
      
      if(bestJ >= 0) {
        newOrder.add(lis.get(bestJ));
        lis.remove(bestJ);
        checked = true;
      }
    }
    
    //whats left
    if(!lis.isEmpty()) {
      // Entries that were never picked keep their relative order after the sorted ones.
      newOrder.addAll(lis);
    }
    return newOrder;
  }
  
  //Can check which analysis options can be compared
  public boolean analysisConfigOK(String analysis, String analysisOption) {
    // Whatever the base class rejects is still accepted for "Other Stats". A null analysisOption
    // throws only when the base class returns false.
    boolean result = super.analysisConfigOK(analysis, analysisOption);  
  
    if(!result)
      result = (analysisOption.equals("Other Stats"));
    
    return result;
  }
}
