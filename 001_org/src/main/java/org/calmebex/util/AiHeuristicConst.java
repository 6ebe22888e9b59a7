/*
 * Maps the string names of the heuristic engine's evaluators, metrics, learning functions and
 * activation functions to FactoryInfo records, and holds the shared string tags used as keys
 * elsewhere. getAiFactoryInfo is the single lookup: a name goes in, and a newly built FactoryInfo
 * comes out, carrying a service type, the implementing class name and a description, or null for a
 * name it does not know. getAiHeuristcTypes builds a name-to-FactoryInfo map by calling that
 * lookup for each activation name, and getAiFactoryKey walks such a map backwards from a class
 * name to its key. learnFunctions and activationFunctions hand back fixed, ordered name lists. No
 * method keeps state between calls, and every map, list and FactoryInfo returned is built anew on
 * each call.
 */
package org.calmebex.util;

import java.util.ArrayList;
import java.util.HashMap;

import org.calmebex.algo.prob.KullbackLeibler;
import org.calmebex.eval.SimpleMathCompare;
import org.calmebex.functs.activate.FunctionHardLimit;
import org.calmebex.functs.activate.FunctionLinear;
import org.calmebex.functs.activate.FunctionLinearPlus;
import org.calmebex.functs.activate.FunctionLinearRectified;
import org.calmebex.functs.activate.FunctionSigmoid;
import org.calmebex.functs.activate.FunctionSymmetricHardLimit;
import org.calmebex.functs.activate.FunctionTanH;
import org.calmebex.functs.learn.FunctionConstantFactor;
import org.calmebex.functs.learn.FunctionCount;
import org.calmebex.functs.learn.FunctionExponentialFactor;
import org.calmebex.functs.learn.FunctionGaussFactor;
import org.calmebex.functs.learn.FunctionHyperbolicFactor;
import org.calmebex.functs.metric.CityBlockDistance;
import org.calmebex.functs.metric.CosineSimilarity;
import org.calmebex.functs.metric.EuclideanDistance;
import org.calmebex.functs.metric.JaccardCoefficient;
import org.calmebex.functs.metric.MinkowskiDistance;
import org.calmebex.functs.similar.DemerauLevenshtein;
import org.calmebex.functs.similar.Hamming;
import org.calmebex.functs.similar.IndexSimilarity;
import org.calmebex.functs.similar.JaroWinkler;
import org.calmebex.functs.similar.Levenshtein;
import org.calmebex.functs.test.SimpleFunction;
import org.calmebex.model.FactoryInfo;

/**
 * Holds only constants and static helpers apart from simpleFunctionType, the one instance method,
 * so callers need an instance just for that check; the class declares no constructor, so the
 * default public one applies.
 */
public class AiHeuristicConst {
    
    /**
     * Contains the various Concepts.
     */
    public static final String CONCEPTS = "Concepts";
    /**
     * Contains the various Problems.
     */
    public static final String PROBLEMS = "Problems";
    /**
     * Functions used in the heuristic engine.
     */
    public static final String FUNCTION = "Function";
    /**
     * Evaluators used within the heuristic engine.
     */
    public static final String EVALUATOR = "Evaluator";
    /**
     * All defined metrics.
     */
    public static final String ALLMETRICS = "All_Metrics";
    /**
     * Metrics used within the heuristic engine.
     */
    public static final String METRIC = "Metric";
    /**
     * Activation functions.
     */
    public static final String ACTIVATION = "Activation";
    /**
     * The Math Evaluator.
     */
    public static final String MATHEVALUATOR = "Math Evaluator";
    /**
     * The Simple Function.
     */
    public static final String SIMPLEFUNCTION = "Simple Function";
    /**
     * The Euclidean Function.
     */
    public static final String EUCLIDEANFUNCTION = "Euclidean Function";
    /**
     * The City Block Function.
     */
    public static final String CITYBLOCKFUNCTION = "City Block Function";
    /**
     * The Minkowski Function.
     */
    public static final String MINKOWSKIFUNCTION = "Minkowski Function";
    /**
     * The Cosine Function.
     */
    public static final String COSINEFUNCTION = "Cosine Function";
    /**
     * The Jaccard Function.
     */
    public static final String JACCARDFUNCTION = "Jaccard Function";
    /**
     * The Kullback-Leibler Divergence metric.
     */
    public static final String KULLBACKLEIBLER = "Kullback-Leibler Divergence";
    /**
     * The Information Gain Calculation.
     */
    public static final String INFORMATIONGAIN = "Information Gain";
    /**
     * The Count Factor with IDF.
     */
    public static final String CFIDFCOUNT = "CF Inverse Doc Freq";
    /**
     * The Symbolic Simple Math Compare Function.
     */
    public static final String SIMPLEMATHCOMPARE = "Simple Math Compare";
    /**
     * The Levenshtein distance.
     */
    public static final String LEVENSHTEIN = "Levenshtein";
    /**
     * The Demerau Levenshtein distance.
     */
    public static final String DEMERAULEVENSHTEIN = "Demerau Levenshtein";
    /**
     * The Hamming Distance between two sequences.
     */
    public static final String HAMMING = "Hamming";
    /**
     * The Index Similarity between two sequences.
     */
    public static final String INDEXSIMILARITY = "Index Similarity";
    /**
     * The Jaro-Winkler metric.
     */
    public static final String JAROWINKLER = "Jaro Winkler";
    /**
     * The Constant Factor function.
     */
    public static final String FUNCTIONCONSTANT = "Function Constant Factor";
    /**
     * The Count function.
     */
    public static final String FUNCTIONCOUNT = "Function Count";
    /**
     * The Exponential function.
     */
    public static final String FUNCTIONEXPONENTIAL = "Function Exponential";
    /**
     * The Gauss function.
     */
    public static final String FUNCTIONGAUSS = "Function Gauss";
    /**
     * The Hyperbolic function.
     */
    public static final String FUNCTIONHYPERBOLIC = "Function Hyperbolic";
    
    /**
     * The Hard-Limit function.
     */
    public static final String FUNCTIONHARDLIMIT = "Function Hard Limit";
    /**
     * The Symmetric Hard-Limit function.
     */
    public static final String FUNCTIONSYMMETRICHARDLIMIT = "Function Symmetric Hard Limit";
    /**
     * The Linear function.
     */
    public static final String FUNCTIONLINEAR = "Function Linear";
    /**
     * The Linear Plus function.
     */
    public static final String FUNCTIONLINEARPLUS = "Function Linear Plus";
    /**
     * The Linear-Rectified function.
     */
    public static final String FUNCTIONLINEARRECTIFIED = "Function Linear Rectified";
    /**
     * The Sigmoid function.
     */
    public static final String FUNCTIONSIGMOID = "Function Sigmoid";
    /**
     * The TANH function.
     */
    public static final String FUNCTIONTANH = "Function TANH";

    /**
     * The name of the attribute.
     */
    public static final String NAME = "Name";
    /**
     * The name of the type.
     */
    public static final String TYPE = "Type";
    /**
     * The name of the value.
     */
    public static final String VALUE = "Value";
    /**
     * The name of the value type.
     */
    public static final String VALUETYPE = "ValueType";
    /**
     * The name of the count.
     */
    public static final String COUNT = "Count";

    /**
     * The Operator.
     */
    public static final String OPERATOR = "Operator";
    /**
     * The value1 of the operator.
     */
    public static final String VALUE1 = "Value1";
    /**
     * The value2 of the operator.
     */
    public static final String VALUE2 = "Value2";
    /**
     * The Condition of the operator.
     */
    public static final String CONDITION = "Condition";
    /**
     * The Stats.
     */
    public static final String STATS = "Stats";
    /**
     * Add.
     */
    public static final String ADD = "add";
    /**
     * Subtract.
     */
    public static final String SUBTRACT = "subtract";
    /**
     * Multiply.
     */
    public static final String MULTIPLY = "multiply";
    /**
     * Divide.
     */
    public static final String DIVIDE = "divide";
    /**
     * Union.
     */
    public static final String UNION = "union";
    /**
     * Intersection.
     */
    public static final String INTERSECTION = "intersection";
    /**
     * Dot product.
     */
    public static final String DOTPRODUCT = "dotproduct";
    /**
     * Magnitude.
     */
    public static final String MAGNITUDE = "magnitude";
    /**
     * Power.
     */
    public static final String POWER = "power";
    /**
     * Max.
     */
    public static final String MAX = "max";
    /**
     * Min.
     */
    public static final String MIN = "min";
    /**
     * Median.
     */
    public static final String MEDIAN = "median";
    /**
     * Binary Similarity.
     */
    public static final String BS = "bs";
    /**
     * Normal GaussNewton Method.
     */
    public static final String NGN = "ngn";
    /**
     * MinkowskiDistance.
     */
    public static final String MKP = "mkp";
    /**
     * Exponential Factor Count.
     */
    public static final String EFN = "efn";
    /**
     * Hard Limit Threshold.
     */
    public static final String HLT = "hlt";
    /**
     * Symmetric Hard Limit Threshold.
     */
    public static final String SHLT = "shlt";
    /**
     * Gauss Factor Return.
     */
    public static final String GFR = "gfr";
    /**
     * Linear Plus Factor A.
     */
    public static final String LPFA = "fla";
    /**
     * Linear Plus Factor B.
     */
    public static final String LPFB = "flb";    
    /**
     * Constant Factor Count.
     */
    public static final String CFC = "cfc";
    /**
     * Exponential Factor Count.
     */
    public static final String EFC = "efc";
    /**
     * Hyperbolic Function Count.
     */
    public static final String HFC = "hfc";
    /**
     * Hyperbolic Function Count 2.
     */
    public static final String HFC2 = "hfc2";
    /**
     * K-Nearest Neighbor.
     */
    public static final String KNN = "knn";

    /**
     * Equal To.
     */
    public static final String EQ = "EQ";
    /**
     * Not Equal To.
     */
    public static final String NE = "NE";
    /**
     * Greater Than.
     */
    public static final String GT = "GT";
    /**
     * Greater Than Equal To.
     */
    public static final String GE = "GE";
    /**
     * Less Than.
     */
    public static final String LT = "LT";
    /**
     * Less Than Equal To.
     */
    public static final String LE = "LE";
    
    //  NON REALTIME Metric Utils
    /**
     * The STATS_OBJ Metric_Dataset used as base when communicating.
     */
    public static final String METRICDATASET = "Metric_Dataset";
    /**
     * The STATS_OBJ Metric_Value used as base when communicating.
     */
    public static final String METRICVALUE = "Metric_Value";
    /**
     * The STATS_OBJ Reply_Set used as base when communicating.
     */
    public static final String REPLYSET = "Reply_Set";
    /**
     * The STATS_OBJ Params_List for communicating.
     */
    public static final String PARAMLIST = "Params_List";
    /**
     * The Tree tag.
     */
    public static final String TREE = "Tree";
    /**
     * The Tree Node tag.
     */
    public static final String TREENODE = "TreeNode";
    /**
     * The KD Tree tag.
     */
    public static final String KDTREE = "KD_Tree";
    /**
     * The KD Tree Node tag.
     */
    public static final String KDTREENODE = "KD_TreeNode";
    /**
     * The Dimension Size.
     */
    public static final String DIMSIZE = "Dim";
    /**
     * The Key List.
     */
    public static final String KEYLIST = "Key_List";
    /**
     * The Dimension Key List.
     */
    public static final String DIMKEYS = "Dim_Keys";
    /**
     * The Key tag.
     */
    public static final String KEY = "Key";
    /**
     * The Dummy Key.
     */
    public static final String DUMMYKEY = "vhkrraeayw";
    /**
     * The Depth tag.
     */
    public static final String DEPTH = "Depth";
    /**
     * The Breadth tag.
     */
    public static final String BREADTH = "Breadth";
    /**
     * The Column Index tag.
     */
    public static final String COLINDEX = "ColumnIndex";
    /**
     * The Row Index tag.
     */
    public static final String ROWINDEX = "RowIndex";
    
    /**
     * Returns true if the function is the simple function type.
     * @param functionType The specific type.
     * @return True if the type is the Simple Function.
     */
    public boolean simpleFunctionType(String functionType) {
        // Calls equals on the argument, so a null functionType throws NullPointerException rather
        // than returning false; the match is exact and case-sensitive, so "simple function" in
        // lower case gives false.
        if (functionType.equals(SIMPLEFUNCTION)) return true;

        // Reached for every non-null string other than SIMPLEFUNCTION's value.
        return false;
    }

    
    /**
     * Returns a map from display name to FactoryInfo for one heuristic category. Only ACTIVATION
     * is recognised, giving seven entries keyed by the same names activationFunctions lists, while
     * null or any other category, including METRIC or FUNCTION, gives an empty map rather than
     * null.
     */
    public static HashMap<String, FactoryInfo> getAiHeuristcTypes(String heuristicType) {
        
        // A new map is made on each call, so callers may change it without affecting later calls;
        // it is returned empty when no branch below adds to it.
        HashMap<String, FactoryInfo> typeList = new HashMap<>();
        FactoryInfo factoryInfo;
        // Guards the equals call below, which would throw NullPointerException on a null category.
        if (heuristicType != null) {
            // Compared exactly, so "activation" in lower case falls through to the empty result.
            if (heuristicType.equals(ACTIVATION)) {
                // Each entry is built by getAiFactoryInfo under the very name used as the map key,
                // so map.get(FUNCTIONSIGMOID).className names FunctionSigmoid; every activation
                // name has a case there, so none of these values is null.
                factoryInfo = getAiFactoryInfo(FUNCTIONHARDLIMIT);
                typeList.put(FUNCTIONHARDLIMIT, factoryInfo);
                factoryInfo = getAiFactoryInfo(FUNCTIONSYMMETRICHARDLIMIT);
                typeList.put(FUNCTIONSYMMETRICHARDLIMIT, factoryInfo);
                factoryInfo = getAiFactoryInfo(FUNCTIONLINEAR);
                typeList.put(FUNCTIONLINEAR, factoryInfo);
                factoryInfo = getAiFactoryInfo(FUNCTIONLINEARPLUS);
                typeList.put(FUNCTIONLINEARPLUS, factoryInfo);
                factoryInfo = getAiFactoryInfo(FUNCTIONLINEARRECTIFIED);
                typeList.put(FUNCTIONLINEARRECTIFIED, factoryInfo);
                factoryInfo = getAiFactoryInfo(FUNCTIONSIGMOID);
                typeList.put(FUNCTIONSIGMOID, factoryInfo);
                // The variable factoryInfo is reused for each entry; reassigning it does not alter
                // the object already stored under the previous key.
                factoryInfo = getAiFactoryInfo(FUNCTIONTANH);
                typeList.put(FUNCTIONTANH, factoryInfo);
            }
        }

        // The same map comes back whether it holds seven entries or none, so callers test isEmpty
        // rather than null.
        return typeList;
    }
    
    /**
     * Builds a new FactoryInfo for one heuristic name, setting serviceType, className (the binary
     * name from Class.getName), filePath and description. Only SIMPLEMATHCOMPARE is marked
     * EVALUATOR; every other known name is marked METRIC, the activation and learning functions
     * included. Names without a case, such as INFORMATIONGAIN or CFIDFCOUNT, return null, and a
     * null name throws NullPointerException because a String switch calls hashCode on it.
     */
    public static FactoryInfo getAiFactoryInfo(String heuristicType) {
        
        // Stays null when no case matches, which is the caller's only sign of an unknown name;
        // getAiHeuristcTypes puts whatever comes back straight into its map.
        FactoryInfo factoryInfo = null;
        
        // Matching is by exact, case-sensitive equality against the constant values, not the
        // constant names, so the lookup key for the Kullback-Leibler entry is the string
        // "Kullback-Leibler Divergence".
        switch (heuristicType) {
            // The one EVALUATOR entry; its class comes from the eval package, while every other
            // case points into the functs or algo packages.
            case SIMPLEMATHCOMPARE:
                factoryInfo = new FactoryInfo();
                factoryInfo.serviceType = EVALUATOR;
                // Class.getName yields the binary name, here org.calmebex.eval.SimpleMathCompare,
                // which is the form getAiFactoryKey later compares against.
                factoryInfo.className = SimpleMathCompare.class.getName();
                factoryInfo.filePath = null; // Simple Java Service
                factoryInfo.description = "Evaluator to compare basic Java types.";
                break;
            // Reached for SIMPLEFUNCTION, the same name simpleFunctionType tests for; it is typed
            // METRIC like the distance entries that follow.
            case SIMPLEFUNCTION:
                factoryInfo = new FactoryInfo();
                factoryInfo.serviceType = METRIC;
                factoryInfo.className = SimpleFunction.class.getName();
                factoryInfo.filePath = null; // Simple Java Service
                factoryInfo.description = "Generates a random value based on the input numerical value.";
                break;
            // The distance and similarity cases that follow differ only in className and
            // description; the trailing SIB or LIB in each description is plain text and is not
            // read by any code in this class.
            case EUCLIDEANFUNCTION:
                factoryInfo = new FactoryInfo();
                factoryInfo.serviceType = METRIC;
                factoryInfo.className = EuclideanDistance.class.getName();
                factoryInfo.filePath = null; // Simple Java Service
                factoryInfo.description = "Euclidean distance between two objects. SIB.";
                break;
            case CITYBLOCKFUNCTION:
                factoryInfo = new FactoryInfo();
                factoryInfo.serviceType = METRIC;
                factoryInfo.className = CityBlockDistance.class.getName();
                factoryInfo.filePath = null; // Simple Java Service
                factoryInfo.description = "City Block distance between two objects. SIB.";
                break;
            // The MKP tag in this description matches the MKP constant declared above, as EFN,
            // EFC, GFR, HFC, HFC2, HLT, SHLT, LPFA and LPFB do in later descriptions; the tie is
            // only textual, since no code here reads the description.
            case MINKOWSKIFUNCTION:
                factoryInfo = new FactoryInfo();
                factoryInfo.serviceType = METRIC;
                factoryInfo.className = MinkowskiDistance.class.getName();
                factoryInfo.filePath = null; // Simple Java Service
                factoryInfo.description = "Minkowski distance. SIB. MKP.";
                break;
            case COSINEFUNCTION:
                factoryInfo = new FactoryInfo();
                factoryInfo.serviceType = METRIC;
                factoryInfo.className = CosineSimilarity.class.getName();
                factoryInfo.filePath = null; // Simple Java Service
                factoryInfo.description = "Cosine similarity between two objects. LIB.";
                break;
            case JACCARDFUNCTION:
                factoryInfo = new FactoryInfo();
                factoryInfo.serviceType = METRIC;
                factoryInfo.className = JaccardCoefficient.class.getName();
                factoryInfo.filePath = null; // Simple Java Service
                factoryInfo.description = "Jaccard coefficient between two objects. LIB.";
                break;
            case INDEXSIMILARITY:
                factoryInfo = new FactoryInfo();
                factoryInfo.serviceType = METRIC;
                factoryInfo.className = IndexSimilarity.class.getName();
                factoryInfo.filePath = null; // Simple Java Service
                factoryInfo.description = "Number of similar entities between two objects. LIB.";
                break;
            case HAMMING:
                factoryInfo = new FactoryInfo();
                factoryInfo.serviceType = METRIC;
                factoryInfo.className = Hamming.class.getName();
                factoryInfo.filePath = null; // Simple Java Service
                factoryInfo.description = "Binary or String-based indexed similarity count. SIB.";
                break;
            // Levenshtein and Demerau Levenshtein carry the same description text, so the
            // description alone cannot tell these two entries apart; use className or the key.
            case LEVENSHTEIN:
                factoryInfo = new FactoryInfo();
                factoryInfo.serviceType = METRIC;
                factoryInfo.className = Levenshtein.class.getName();
                factoryInfo.filePath = null; // Simple Java Service
                factoryInfo.description = "String-based replacement similarity count. SIB.";
                break;
            case DEMERAULEVENSHTEIN:
                factoryInfo = new FactoryInfo();
                factoryInfo.serviceType = METRIC;
                factoryInfo.className = DemerauLevenshtein.class.getName();
                factoryInfo.filePath = null; // Simple Java Service
                factoryInfo.description = "String-based replacement similarity count. SIB.";
                break;
            case JAROWINKLER:
                factoryInfo = new FactoryInfo();
                factoryInfo.serviceType = METRIC;
                factoryInfo.className = JaroWinkler.class.getName();
                factoryInfo.filePath = null; // Simple Java Service
                factoryInfo.description = "String-based similarity count. SIB.";
                break;
            // The only entry whose class comes from the algo.prob package; it is still typed
            // METRIC like the functs entries.
            case KULLBACKLEIBLER:
                factoryInfo = new FactoryInfo();
                factoryInfo.serviceType = METRIC;
                factoryInfo.className = KullbackLeibler.class.getName();
                factoryInfo.filePath = null; // Simple Java Service
                factoryInfo.description = "Kullback-Leibler distance between two objects. SIB.";
                break;
            // First of the five learning-function cases, the same five names, in the same order,
            // that learnFunctions returns.
            case FUNCTIONCONSTANT:
                factoryInfo = new FactoryInfo();
                factoryInfo.serviceType = METRIC;
                factoryInfo.className = FunctionConstantFactor.class.getName();
                factoryInfo.filePath = null; // Simple Java Service
                factoryInfo.description = "Return the (double) input value without any changes.";
                break;
            case FUNCTIONCOUNT:
                factoryInfo = new FactoryInfo();
                factoryInfo.serviceType = METRIC;
                factoryInfo.className = FunctionCount.class.getName();
                factoryInfo.filePath = null; // Simple Java Service
                factoryInfo.description = "Sum two objects and return the result.";
                break;
            case FUNCTIONEXPONENTIAL:
                factoryInfo = new FactoryInfo();
                factoryInfo.serviceType = METRIC;
                factoryInfo.className = FunctionExponentialFactor.class.getName();
                factoryInfo.filePath = null; // Simple Java Service
                factoryInfo.description = "Exponential factor of the (double) value input. EFN, EFC.";
                break;
            case FUNCTIONGAUSS:
                factoryInfo = new FactoryInfo();
                factoryInfo.serviceType = METRIC;
                factoryInfo.className = FunctionGaussFactor.class.getName();
                factoryInfo.filePath = null; // Simple Java Service
                factoryInfo.description = "Gaussian factor of the (double) value input. GFR.";
                break;
            case FUNCTIONHYPERBOLIC:
                factoryInfo = new FactoryInfo();
                factoryInfo.serviceType = METRIC;
                factoryInfo.className = FunctionHyperbolicFactor.class.getName();
                factoryInfo.filePath = null; // Simple Java Service
                factoryInfo.description = "Hyperbolic factor of the (double) value input. HFC, HFC2.";
                break;
            // First of the seven activation cases, which getAiHeuristcTypes requests one by one;
            // all seven must keep a case here, or that map would hold a null value for the missing
            // name.
            case FUNCTIONHARDLIMIT:
                factoryInfo = new FactoryInfo();
                factoryInfo.serviceType = METRIC;
                factoryInfo.className = FunctionHardLimit.class.getName();
                factoryInfo.filePath = null; // Simple Java Service
                factoryInfo.description = "Output 0 or 1, if larger than threshold. HLT.";
                break;
            case FUNCTIONSYMMETRICHARDLIMIT:
                factoryInfo = new FactoryInfo();
                factoryInfo.serviceType = METRIC;
                factoryInfo.className = FunctionSymmetricHardLimit.class.getName();
                factoryInfo.filePath = null; // Simple Java Service
                factoryInfo.description = "Output -1 or 1, if larger than threshold. SHLT.";
                break;
            case FUNCTIONLINEAR:
                factoryInfo = new FactoryInfo();
                factoryInfo.serviceType = METRIC;
                factoryInfo.className = FunctionLinear.class.getName();
                factoryInfo.filePath = null; // Simple Java Service
                factoryInfo.description = "Output the input value exactly as is.";
                break;
            case FUNCTIONLINEARPLUS:
                factoryInfo = new FactoryInfo();
                factoryInfo.serviceType = METRIC;
                factoryInfo.className = FunctionLinearPlus.class.getName();
                factoryInfo.filePath = null; // Simple Java Service
                factoryInfo.description = "Output the input value transposed. LPFA, LPFB.";
                break;
            case FUNCTIONLINEARRECTIFIED:
                factoryInfo = new FactoryInfo();
                factoryInfo.serviceType = METRIC;
                factoryInfo.className = FunctionLinearRectified.class.getName();
                factoryInfo.filePath = null; // Simple Java Service
                factoryInfo.description = "Output the input value exactly as is or 0.";
                break;
            case FUNCTIONSIGMOID:
                factoryInfo = new FactoryInfo();
                factoryInfo.serviceType = METRIC;
                factoryInfo.className = FunctionSigmoid.class.getName();
                factoryInfo.filePath = null; // Simple Java Service
                factoryInfo.description = "Output the input value passed through the sigmoid function: 0 to 1.";
                break;
            case FUNCTIONTANH:
                factoryInfo = new FactoryInfo();
                factoryInfo.serviceType = METRIC;
                factoryInfo.className = FunctionTanH.class.getName();
                factoryInfo.filePath = null; // Simple Java Service
                factoryInfo.description = "Output the input value passed through the tanh function: -1 to 1.";
                break;
        }
        
        // The object is new on each call, so callers may set its fields, such as filePath, without
        // affecting other lookups.
        return factoryInfo;
    }
    
    /**
     * Finds the map key whose FactoryInfo has a className equal to classType, so a caller can go
     * from an implementing class name back to its display name. Returns null when classType is
     * null or no entry matches. classType must be the full binary name as stored by
     * getAiFactoryInfo: with the map from getAiHeuristcTypes(ACTIVATION),
     * "org.calmebex.functs.activate.FunctionTanH" gives the FUNCTIONTANH key, while the simple
     * name "FunctionTanH" gives null.
     */
    public static String getAiFactoryKey(String classType,HashMap<String, FactoryInfo> factoryList) {
        
        String factoryKey = null;
        
        // Only classType is checked for null; a null factoryList, a null value in it or a value
        // with a null className throws NullPointerException once the loop runs.
        if (classType != null) {
            FactoryInfo factoryInfo;
            // HashMap iteration order is unspecified, so if two keys hold the same className,
            // which key is returned can differ between runs; in a map from getAiHeuristcTypes each
            // className appears once.
            for (String key : factoryList.keySet()) {
                // Looked up by key on each pass; the first matching entry ends the scan.
                factoryInfo = factoryList.get(key);
                if (factoryInfo.className.equals(classType)) {
                    factoryKey = key;
                    break;
                }
            }
        }
        
        return factoryKey;
    }
    
    /**
     * Returns a new list of the five learning-function names in a fixed order; each name has a
     * case in getAiFactoryInfo, so looking any of them up gives a non-null FactoryInfo.
     */
    public static ArrayList<String> learnFunctions() {
        
        // Built fresh on each call, so a caller that adds or removes names does not change what
        // later callers get.
        ArrayList<String> funcTypes = new ArrayList<>();
        
        funcTypes.add(FUNCTIONCONSTANT);
        funcTypes.add(FUNCTIONCOUNT);
        funcTypes.add(FUNCTIONEXPONENTIAL);
        funcTypes.add(FUNCTIONGAUSS);
        funcTypes.add(FUNCTIONHYPERBOLIC);
        
        return funcTypes;
    }
    
    /**
     * Returns a new list of the seven activation-function names; it holds the same names as the
     * keys of getAiHeuristcTypes(ACTIVATION), but as an ordered list, while the map keys come back
     * in HashMap order.
     */
    public static ArrayList<String> activationFunctions() {
        
        ArrayList<String> funcTypes = new ArrayList<>();
        
        // The order here, from hard limit to tanh, matches the order in which getAiHeuristcTypes
        // inserts them, though the map does not keep that order.
        funcTypes.add(FUNCTIONHARDLIMIT);
        funcTypes.add(FUNCTIONSYMMETRICHARDLIMIT);
        funcTypes.add(FUNCTIONLINEAR);
        funcTypes.add(FUNCTIONLINEARPLUS);
        funcTypes.add(FUNCTIONLINEARRECTIFIED);
        funcTypes.add(FUNCTIONSIGMOID);
        funcTypes.add(FUNCTIONTANH);
        
        return funcTypes;
    }
}
