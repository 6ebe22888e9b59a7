/*
 * Holds the string labels that name heuristic services, their parameters, operators and data keys,
 * and turns service labels into FactoryInfo records. getAiFactoryInfo is the single table that
 * maps a label to a new FactoryInfo. Each record carries a service type, a fully qualified class
 * name taken from a class literal, a null file path and a description. getAiHeuristcTypes builds a
 * label-to-record map from that table for the activation group, and getAiFactoryKey does the
 * reverse lookup from class name back to label. learnFunctions and activationFunctions return
 * ordered label lists for the two function groups, and nothing is cached, so each builder call
 * creates new maps, lists and records.
 */
package org.calmebex.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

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
 * Primary Services Type, Value, Label Constants. 
 * 
 */
public class AiHeuristicConst {

	/**
	 * Category labels; no method in this class reads them.
	 */
	public static final String CONCEPTS = "Concepts";
	public static final String PROBLEMS = "Problems";
	public static final String FUNCTION = "Function";
	public static final String EVALUATOR = "Evaluator";

	/**
	 * Service-type and service labels. METRIC and EVALUATOR are stored into records, and
	 * ACTIVATION is compared against in getAiHeuristcTypes. The labels from SIMPLEFUNCTION onward
	 * are the switch keys of getAiFactoryInfo and the keys of maps built from it, so changing a
	 * value changes the key callers must pass.
	 */
	public static final String ALLMETRICS = "All_Metrics";
	public static final String METRIC = "Metric";
	public static final String ACTIVATION = "Activation";
	public static final String MATHEVALUATOR = "Math Evaluator";
	public static final String SIMPLEFUNCTION = "Simple Function";
	public static final String EUCLIDEANFUNCTION = "Euclidean Function";
	public static final String CITYBLOCKFUNCTION = "City Block Function";
	public static final String MINKOWSKIFUNCTION = "Minkowski Function";
	public static final String COSINEFUNCTION = "Cosine Function";
	public static final String JACCARDFUNCTION = "Jaccard Function";
	public static final String KULLBACKLEIBLER = "Kullback-Leibler Divergence";
	/**
	 * INFORMATIONGAIN and CFIDFCOUNT, like MATHEVALUATOR, have no case in getAiFactoryInfo, so
	 * passing them there yields null.
	 */
	public static final String INFORMATIONGAIN = "Information Gain";
	public static final String CFIDFCOUNT = "CF Inverse Doc Freq";
	public static final String SIMPLEMATHCOMPARE = "Simple Math Compare";
	public static final String LEVENSHTEIN = "Levenshtein";
	public static final String DEMERAULEVENSHTEIN = "Demerau Levenshtein";
	public static final String HAMMING = "Hamming";
	public static final String INDEXSIMILARITY = "Index Similarity";
	public static final String JAROWINKLER = "Jaro Winkler";
	public static final String FUNCTIONCONSTANT = "Function Constant Factor";
	public static final String FUNCTIONCOUNT = "Function Count";
	public static final String FUNCTIONEXPONENTIAL = "Function Exponential";
	public static final String FUNCTIONGAUSS = "Function Gauss";
	public static final String FUNCTIONHYPERBOLIC = "Function Hyperbolic";
	public static final String FUNCTIONHARDLIMIT = "Function Hard Limit";
	public static final String FUNCTIONSYMMETRICHARDLIMIT = "Function Symmetric Hard Limit";
	public static final String FUNCTIONLINEAR = "Function Linear";
	public static final String FUNCTIONLINEARPLUS = "Function Linear Plus";
	public static final String FUNCTIONLINEARRECTIFIED = "Function Linear Rectified";
	public static final String FUNCTIONSIGMOID = "Function Sigmoid";
	public static final String FUNCTIONTANH = "Function TANH";

	/**
	 * Parameter and record field labels; none are read by the methods here.
	 */
	public static final String NAME = "Name";
	public static final String TYPE = "Type";
	public static final String VALUE = "Value";
	public static final String VALUETYPE = "ValueType";
	public static final String COUNT = "Count";
	public static final String OPERATOR = "Operator";
	public static final String VALUE1 = "Value1";
	public static final String VALUE2 = "Value2";
	public static final String CONDITION = "Condition";
	public static final String STATS = "Stats";
	
	/**
	 * Operation names, all in lower case, unlike the capitalised labels above.
	 */
	public static final String ADD = "add";
	public static final String SUBTRACT = "subtract";
	public static final String MULTIPLY = "multiply";
	public static final String DIVIDE = "divide";
	public static final String UNION = "union";
	public static final String INTERSECTION = "intersection";
	public static final String DOTPRODUCT = "dotproduct";
	public static final String MAGNITUDE = "magnitude";
	public static final String POWER = "power";
	public static final String MAX = "max";
	public static final String MIN = "min";
	public static final String MEDIAN = "median";

	/**
	 * Short codes. The descriptions in getAiFactoryInfo cite several of them by constant name, for
	 * example MKP in the Minkowski entry, GFR in the Gauss entry and HLT in the hard limit entry.
	 * LPFA and LPFB hold "fla" and "flb", so their values do not follow the constant names.
	 */
	public static final String BS = "bs";
	public static final String NGN = "ngn";
	public static final String MKP = "mkp";
	public static final String EFN = "efn";
	public static final String HLT = "hlt";
	public static final String SHLT = "shlt";
	public static final String GFR = "gfr";
	public static final String LPFA = "fla";
	public static final String LPFB = "flb";
	public static final String CFC = "cfc";
	public static final String EFC = "efc";
	public static final String HFC = "hfc";
	public static final String HFC2 = "hfc2";
	public static final String KNN = "knn";

	/**
	 * Six upper-case comparison operator codes.
	 */
	public static final String EQ = "EQ";
	public static final String NE = "NE";
	public static final String LT = "LT";
	public static final String LE = "LE";
	public static final String GT = "GT";
	public static final String GE = "GE";

	/**
	 * Keys for datasets, reply and parameter sets, and tree and KD tree structures, plus their
	 * dimension and key lists.
	 */
	public static final String METRICDATASET = "Metric_Dataset";
	public static final String METRICVALUE = "Metric_Value";
	public static final String REPLYSET = "Reply_Set";
	public static final String PARAMLIST = "Params_List";
	public static final String TREE = "Tree";
	public static final String TREENODE = "TreeNode";
	public static final String KDTREE = "KD_Tree";
	public static final String KDTREENODE = "KD_TreeNode";
	public static final String DIMSIZE = "Dim";
	public static final String KEYLIST = "Key_List";
	public static final String DIMKEYS = "Dim_Keys";
	public static final String KEY = "Key";
	/**
	 * Prefix string for row keys.
	 */
	public static final String DATAROWPREFIX = "row_";
	/**
	 * Fixed key string that no method here uses; treat its content as opaque.
	 */
	public static final String DUMMYKEY = "vhkrraeayw";
	public static final String DEPTH = "Depth";
	public static final String BREADTH = "Breadth";

	/**
	 * Column and row index labels.
	 */
	public static final String COLINDEX = "ColumnIndex";
	public static final String ROWINDEX = "RowIndex";
	
    /**
     * This is an instance method, so it needs an AiHeuristicConst object even though every other
     * member is static. It calls equals on the argument, so a null functionType throws
     * NullPointerException. The match is exact and case-sensitive: "Simple Function" gives true
     * and "simple function" gives false.
     */
    public boolean simpleFunctionType(String functionType)
    {
        return functionType.equals(SIMPLEFUNCTION);
    }

    /**
     * Builds a new label-to-FactoryInfo map for one service group. Only ACTIVATION is recognised;
     * null or any other value, METRIC included, returns an empty map, never null. For ACTIVATION
     * the map holds seven entries, the same labels as activationFunctions, with records whose
     * serviceType is METRIC because ACTIVATION only selects the set. HashMap has no iteration
     * order, so use activationFunctions when order matters.
     */
    public static HashMap<String, FactoryInfo> getAiHeuristcTypes(String heuristicType) {
        HashMap<String, FactoryInfo> typeList = new HashMap<>();

        // This guard is needed because equals is called on the argument next; a null type falls
        // through to the empty map.
        if(heuristicType != null) {
        	if(heuristicType.equals(ACTIVATION)) {

                // Each label serves both as the getAiFactoryInfo lookup and as the map key, so a
                // map key always names the case that built its record.
                FactoryInfo factoryInfo = getAiFactoryInfo(FUNCTIONHARDLIMIT);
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

                factoryInfo = getAiFactoryInfo(FUNCTIONTANH);
                typeList.put(FUNCTIONTANH, factoryInfo);
	        }
		}
        
        return typeList;
    }


    /**
     * Returns a newly allocated FactoryInfo for a service label, or null when no case matches, for
     * example MATHEVALUATOR or a misspelt label. A switch on a String throws NullPointerException
     * for a null label, so callers must check first. className comes from the class literal's
     * getName, so it is fully qualified and follows the class if it is moved. getAiFactoryKey
     * matches against exactly this string.
     */
    public static FactoryInfo getAiFactoryInfo(String heuristicType) {
        FactoryInfo factoryInfo = null;
        
        switch(heuristicType) {
	        case SIMPLEMATHCOMPARE:
	        {
	            factoryInfo = new FactoryInfo();
	            // SIMPLEMATHCOMPARE is the only case given the EVALUATOR service type. Every other
	            // case sets METRIC, including the learn and activation functions.
	            factoryInfo.serviceType = EVALUATOR;
	            factoryInfo.className = SimpleMathCompare.class.getName();
	            // filePath is set to null in every case.
	            factoryInfo.filePath = null;
	            factoryInfo.description = "Evaluator to compare basic Java types.";
	        }            
	        break;

	        case SIMPLEFUNCTION:
	        {
	            factoryInfo = new FactoryInfo();
	            factoryInfo.serviceType = METRIC;
	            factoryInfo.className = SimpleFunction.class.getName();
	            factoryInfo.filePath = null;
	            factoryInfo.description = "Generates a random value based on the input numerical value.";
            }
            break;
            
	        case EUCLIDEANFUNCTION:
	        {
	            factoryInfo = new FactoryInfo();
	            factoryInfo.serviceType = METRIC;
	            factoryInfo.className = EuclideanDistance.class.getName();
	            factoryInfo.filePath = null;
	            // Trailing codes in descriptions, such as SIB, LIB or MKP, are kept as written;
	            // only some of them match constant names declared above.
	            factoryInfo.description = "Euclidean distance between two objects. SIB.";
            }
            break;

	        case CITYBLOCKFUNCTION:
	        {
	            factoryInfo = new FactoryInfo();
	            factoryInfo.serviceType = METRIC;
	            factoryInfo.className = CityBlockDistance.class.getName();
	            factoryInfo.filePath = null;
	            factoryInfo.description = "City Block distance between two objects. SIB.";
            }
            break;

	        case MINKOWSKIFUNCTION:
	        {
	            factoryInfo = new FactoryInfo();
	            factoryInfo.serviceType = METRIC;
	            factoryInfo.className = MinkowskiDistance.class.getName();
	            factoryInfo.filePath = null;
	            factoryInfo.description = "Minkowski distance. SIB. MKP.";
            }
            break;
            
	        case COSINEFUNCTION:
	        {
	            factoryInfo = new FactoryInfo();
	            factoryInfo.serviceType = METRIC;
	            factoryInfo.className = CosineSimilarity.class.getName();
	            factoryInfo.filePath = null;
	            factoryInfo.description = "Cosine similarity between two objects. LIB.";
            }            
            break;
            
	        case JACCARDFUNCTION:
	        {
	            factoryInfo = new FactoryInfo();
	            factoryInfo.serviceType = METRIC;
	            factoryInfo.className = JaccardCoefficient.class.getName();
	            factoryInfo.filePath = null;
	            factoryInfo.description = "Jaccard coefficient between two objects. LIB.";
            }            
            break;
            
	        case INDEXSIMILARITY:
	        {
	            factoryInfo = new FactoryInfo();
	            factoryInfo.serviceType = METRIC;
	            factoryInfo.className = IndexSimilarity.class.getName();
	            factoryInfo.filePath = null;
	            factoryInfo.description = "Number of similar entities between two objects. LIB.";
            }            
            break;
            
	        case HAMMING:
	        {
	            factoryInfo = new FactoryInfo();
	            factoryInfo.serviceType = METRIC;
	            factoryInfo.className = Hamming.class.getName();
	            factoryInfo.filePath = null;
	            factoryInfo.description = "Binary or String-based indexed similarity count. SIB.";
            }            
            break;
            
	        case LEVENSHTEIN:
	        {
	            factoryInfo = new FactoryInfo();
	            factoryInfo.serviceType = METRIC;
	            factoryInfo.className = Levenshtein.class.getName();
	            factoryInfo.filePath = null;
	            factoryInfo.description = "String-based replacement similarity count. SIB.";
            }            
            break;
            
	        case DEMERAULEVENSHTEIN:
	        {
	            factoryInfo = new FactoryInfo();
	            factoryInfo.serviceType = METRIC;
	            factoryInfo.className = DemerauLevenshtein.class.getName();
	            factoryInfo.filePath = null;
	            // The description text is the same as the LEVENSHTEIN entry, so only className
	            // tells these two records apart.
	            factoryInfo.description = "String-based replacement similarity count. SIB.";
            }            
            break;
            
	        case JAROWINKLER:
	        {
	            factoryInfo = new FactoryInfo();
	            factoryInfo.serviceType = METRIC;
	            factoryInfo.className = JaroWinkler.class.getName();
	            factoryInfo.filePath = null;
	            factoryInfo.description = "String-based similarity count. SIB.";
            }            
            break;
            
	        case KULLBACKLEIBLER:
	        {
	            factoryInfo = new FactoryInfo();
	            factoryInfo.serviceType = METRIC;
	            factoryInfo.className = KullbackLeibler.class.getName();
	            factoryInfo.filePath = null;
	            factoryInfo.description = "Kullback-Leibler distance between two objects. SIB.";
            }            
            break;

            
	        // The five cases from here through FUNCTIONHYPERBOLIC are the labels returned by
	        // learnFunctions.
	        case FUNCTIONCONSTANT:
	        {
	            factoryInfo = new FactoryInfo();
	            factoryInfo.serviceType = METRIC;
	            factoryInfo.className = FunctionConstantFactor.class.getName();
	            factoryInfo.filePath = null;
	            factoryInfo.description = "Return the (double) input value without any changes.";
            }            
            break;
            
	        case FUNCTIONCOUNT:
	        {
	            factoryInfo = new FactoryInfo();
	            factoryInfo.serviceType = METRIC;
	            factoryInfo.className = FunctionCount.class.getName();
	            factoryInfo.filePath = null;
	            factoryInfo.description = "Sum two objects and return the result.";
            }            
            break;
            
	        case FUNCTIONEXPONENTIAL:
	        {
	            factoryInfo = new FactoryInfo();
	            factoryInfo.serviceType = METRIC;
	            factoryInfo.className = FunctionExponentialFactor.class.getName();
	            factoryInfo.filePath = null;
	            factoryInfo.description = "Exponential factor of the (double) value input. EFN, EFC.";
            }            
            break;
            
	        case FUNCTIONGAUSS:
	        {
	            factoryInfo = new FactoryInfo();
	            factoryInfo.serviceType = METRIC;
	            factoryInfo.className = FunctionGaussFactor.class.getName();
	            factoryInfo.filePath = null;
	            factoryInfo.description = "Gaussian factor of the (double) value input. GFR.";
            }            
            break;
            
	        case FUNCTIONHYPERBOLIC:
	        {
	            factoryInfo = new FactoryInfo();
	            factoryInfo.serviceType = METRIC;
	            factoryInfo.className = FunctionHyperbolicFactor.class.getName();
	            factoryInfo.filePath = null;
	            factoryInfo.description = "Hyperbolic factor of the (double) value input. HFC, HFC2.";
            }            
            break;
          
	        // The seven cases from here to the end are the ones getAiHeuristcTypes collects for
	        // ACTIVATION.
	        case FUNCTIONHARDLIMIT:
	        {
	            factoryInfo = new FactoryInfo();
	            factoryInfo.serviceType = METRIC;
	            factoryInfo.className = FunctionHardLimit.class.getName();
	            factoryInfo.filePath = null;
	            factoryInfo.description = "Output 0 or 1, if larger than threshold. HLT.";
            }            
            break;
            
	        case FUNCTIONSYMMETRICHARDLIMIT:
	        {
	            factoryInfo = new FactoryInfo();
	            factoryInfo.serviceType = METRIC;
	            factoryInfo.className = FunctionSymmetricHardLimit.class.getName();
	            factoryInfo.filePath = null;
	            factoryInfo.description = "Output -1 or 1, if larger than threshold. SHLT.";
            }            
            break;
            
	        case FUNCTIONLINEAR:
	        {
	            factoryInfo = new FactoryInfo();
	            factoryInfo.serviceType = METRIC;
	            factoryInfo.className = FunctionLinear.class.getName();
	            factoryInfo.filePath = null;
	            factoryInfo.description = "Output the input value exactly as is.";
            }            
            break;
            
	        case FUNCTIONLINEARPLUS:
	        {
	            factoryInfo = new FactoryInfo();
	            factoryInfo.serviceType = METRIC;
	            factoryInfo.className = FunctionLinearPlus.class.getName();
	            factoryInfo.filePath = null;
	            factoryInfo.description = "Output the input value transposed. LPFA, LPFB.";
            }            
            break;
            
	        case FUNCTIONLINEARRECTIFIED:
	        {
	            factoryInfo = new FactoryInfo();
	            factoryInfo.serviceType = METRIC;
	            factoryInfo.className = FunctionLinearRectified.class.getName();
	            factoryInfo.filePath = null;
	            factoryInfo.description = "Output the input value exactly as is or 0.";
            }            
            break;
            
	        case FUNCTIONSIGMOID:
	        {
	            factoryInfo = new FactoryInfo();
	            factoryInfo.serviceType = METRIC;
	            factoryInfo.className = FunctionSigmoid.class.getName();
	            factoryInfo.filePath = null;
	            factoryInfo.description = "Output the input value passed through the sigmoid function: 0 to 1.";
            }            
            break;
            
	        case FUNCTIONTANH:
	        {
	            factoryInfo = new FactoryInfo();
	            factoryInfo.serviceType = METRIC;
	            factoryInfo.className = FunctionTanH.class.getName();
	            factoryInfo.filePath = null;
	            factoryInfo.description = "Output the input value passed through the tanh function: -1 to 1.";
            }            
            break;
        }
        // If no case matched, factoryInfo is still its initial null.
        return factoryInfo;
    }


    /**
     * Reverse lookup that finds the label whose record's className equals classType exactly,
     * returning null when classType is null or nothing matches. Whenever classType is non-null,
     * factoryList must be non-null and each value must have a non-null className, or the loop
     * throws NullPointerException. Example: the ACTIVATION map with
     * FunctionSigmoid.class.getName() returns "Function Sigmoid".
     */
    public static String getAiFactoryKey(String classType, HashMap<String, FactoryInfo> factoryList) {

        if(classType != null) {
	        Set<String> factoryKeys = factoryList.keySet();
	        for(String key: factoryKeys) {
	        	// This is a linear scan, so cost grows with map size and the first match ends the
	        	// search. If two keys share a className, HashMap iteration order decides which key
	        	// is returned.
	        	FactoryInfo factoryInfo = factoryList.get(key);
	        	
	        	if(factoryInfo.className.equals(classType)) {
	        		return key;
	        	}
	        }
        }
        
        return null;
    }
    
    /**
     * Returns a new list of the five learn-function labels in a fixed order, each a case in
     * getAiFactoryInfo with serviceType METRIC. Changing the returned list does not affect later
     * calls.
     */
    public static ArrayList<String> learnFunctions() {
    	
    	ArrayList<String> funcTypes = new ArrayList<>();
    	funcTypes.add(FUNCTIONCONSTANT);
    	funcTypes.add(FUNCTIONCOUNT);
    	funcTypes.add(FUNCTIONEXPONENTIAL);
    	funcTypes.add(FUNCTIONGAUSS);
    	funcTypes.add(FUNCTIONHYPERBOLIC);
    	
    	return funcTypes;
    }

    /**
     * Returns a new list of the seven activation labels in a stable order, the same set as the
     * keys of getAiHeuristcTypes for ACTIVATION. When adding an activation function, update both
     * places and add a case in getAiFactoryInfo, or the map stores a null value for that label.
     */
    public static ArrayList<String> activationFunctions() {
    	
    	ArrayList<String> funcTypes = new ArrayList<>();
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
