package org.calmebex.functs;

import java.util.HashMap;

import org.calmebex.algo.classify.InformationGain;
import org.calmebex.algo.prob.KullbackLeibler;
import org.calmebex.def.EvaluateMathDef;
import org.calmebex.def.FunctionDef;
import org.calmebex.eval.SimpleMathCompare;
import org.calmebex.eval.metric.MetricCompare;
import org.calmebex.eval.metric.MetricDataset;
import org.calmebex.eval.metric.MetricValue;
import org.calmebex.eval.metric.ReplySet;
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
import org.calmebex.util.AiTypeConst;

/**
 * This is to manage the core requirements of all functions.<br>
 * <br>
 * @see FunctionDef
 */
public abstract class Function implements FunctionDef {

	/**
	 * valueType stays null until it is set directly or taken from the first dataset by
	 * checkValueType.
	 */
	protected String valueType;
	protected EvaluateMathDef mathCompare;
	protected HashMap<String,?> config;
	
	// constructor with no parameters
	public Function() throws Exception {
		this.valueType = null;
		this.mathCompare = new SimpleMathCompare();
		// Each function starts with its own SimpleMathCompare and an empty config; setEvaluator
		// and setConfigParams replace them.
		this.config = new HashMap<String,Object>();
	}
	
	// constructor with value type
	public Function(String thisValueType) throws Exception {
		this.valueType = thisValueType;
		this.mathCompare = new SimpleMathCompare();
		this.config = new HashMap<String,Object>();
	}
	
	// constructor with full parameters
	public Function(String thisValueType, HashMap<String,?> thisConfig) throws Exception {
		this.valueType = thisValueType;
		this.mathCompare = new SimpleMathCompare();
		// The caller's map is stored as it is, so later changes to it reach this function;
		// setConfigParams keeps a copy instead.
		this.config = thisConfig;
	}
	
	
	// for implementation of detailed rule/parameter initialisation during construction
	protected abstract void initialise() throws Exception;

	
	/**
	 * This is used to manage different function types as one, when evaluating dataset<br>
	 * 
	 * @param dataset the metric dataset being evaluated<br>
	 * @return the resultant value of the function being evaluated<br>
	 * @throws Exception any exception
	 */
	@Override
	public ReplySet evaluate(MetricDataset dataset) throws Exception {
		// manages function type
		if (this instanceof FunctionSingle) {
			// FunctionSingle is tested first. A FunctionMetric only accepts MetricCompare data,
			// and any other pairing returns null instead of throwing.
			return ((FunctionSingle)this).evaluateSingle(dataset);
		} else if (this instanceof FunctionMetric && dataset instanceof MetricCompare) {
			return ((FunctionMetric)this).evaluateCompare((MetricCompare)dataset);
		}
		
		// dataset object is not supported by function
		return null;
	}

	// get object encapsulation details
	protected Object innerObject(Object metricValue) {
		// retrieve inner object
		if (metricValue != null && metricValue instanceof MetricValue) {
			// This unwraps one level only; null and objects that are not MetricValue come back
			// unchanged.
			metricValue = ((MetricValue)metricValue).getValue();
		}
		
		return metricValue;
	}
	
	// use the value type of the metric dataset when none is assigned
	protected void checkValueType(MetricDataset md) {
		// set the value type
		if (this.valueType == null) {
			// Only an unset type is filled, so the first dataset seen fixes the type for later
			// calls.
			this.valueType = md.getValueType();
		}
	}
	
	/**
	 * This is used to add or change value type into the function, associating the values with a data type<br>
	 * 
	 * @param thisValueType the value type as primitive data<br>
	 */
	public void setValueType(String thisValueType) {
		this.valueType = thisValueType;
	}
	
	/**
	 * This is used to add or change evaluator into the function, for any calculations<br>
	 * 
	 * @param thisEval the mathematics operation evaluator definition<br>
	 */
	public void setEvaluator(EvaluateMathDef thisEval) {
		this.mathCompare = thisEval;
	}
	
	/**
	 * This is used to set the function with some configuration parameters<br>
	 * 
	 * @param configParams the function configuration parameters
	 * @throws Exception any exception
	 */
	public void setConfigParams(HashMap<String,?> configParams) throws Exception {
		// config is replaced before initialise runs, so the subclass reads the new parameters. A
		// null argument leaves config null there, unlike the constructors, which always supply a
		// map.
		this.config = null;
		
		if (configParams != null) {
			// HashMap.clone is shallow: the map is copied, but its values are shared with the
			// caller.
			this.config = (HashMap<String,?>)configParams.clone();
		}
		
		// implement detailed rule/parameter initialisation once set
		initialise();
	}
	
	/**
	 * This is used to get the configuration parameters of a function<br>
	 * 
	 * @return the configuration parameters
	 */
	public HashMap<String,?> getConfigParams() {
		return this.config;
	}
	
	
	/* Normalisation Service */
	
	/**
	 * This is used to verify a numerical number for legality, concerning whether it is finite within a range<br>
	 * 
	 * @param number The number to be checked for legality<br>
	 * @return The flag indicating whether the number is a result of a legal operation or not<br>
	 */
	public static boolean isLegalNumber(Object number) {
		// Null, and any class that AiTypeConst.isNumberType rejects, counts as illegal.
		if (number == null || !AiTypeConst.isNumberType(number.getClass().getName())) {
			return false;
		}
		
		if (number instanceof Float) {
			return isLegalNumber(((Float)number).floatValue());
		} else if (number instanceof Double) {
			return isLegalNumber(((Double)number).doubleValue());
		}
		
		// Any accepted type other than Float and Double passes without a value check.
		return true;
	}
	
	// check whether the float number has a legal number if:
	// 1. finite value exists
	// 2. is not NaN due to illegal operation
	private static boolean isLegalNumber(float number) {
		return !(Float.isInfinite(number) || Float.isNaN(number));
	}
	
	// check whether the double number has a legal number if:
	// 1. finite value exists
	// 2. is not NaN due to illegal operation
	private static boolean isLegalNumber(double number) {
		return !(Double.isInfinite(number) || Double.isNaN(number));
	}
	
	
	/* Function Service */
	
	/**
	 * Create a basic function<br>
	 * 
	 * @return the function to be created
	 * @throws Exception any exception
	 */
	public static Function createFunction(String functionType) throws Exception {
		// Names must match exactly, case included. An unknown name returns null, and a null name
		// throws NullPointerException from the string switch.
		switch (functionType) {
		// 01 Parameter
		case "Simple Function":
			return new SimpleFunction();
		case "Euclidean Function":
			return new EuclideanDistance();
		case "City Block Function":
			return new CityBlockDistance();
		case "Minkowski Function":
			return new MinkowskiDistance();
		case "Cosine Function":
			return new CosineSimilarity();
		case "Jaccard Function":
			return new JaccardCoefficient();
			
		case "Kullback-Leibler Divergence":
			return new KullbackLeibler();
			
		case "Information Gain":
			return new InformationGain();
			
		case "Levenshtein":
			return new Levenshtein();
		case "Demerau Levenshtein":
			return new DemerauLevenshtein();
		case "Hamming":
			return new Hamming();
		case "Index Similarity":
			return new IndexSimilarity();
		case "Jaro Winkler":
			return new JaroWinkler();
			
		// 02 Parameter
		case "Function Constant Factor":
			return new FunctionConstantFactor();
		case "Function Count":
			return new FunctionCount();
		case "Function Exponential":
			return new FunctionExponentialFactor();
		case "Function Gauss":
			return new FunctionGaussFactor();
		case "Function Hyperbolic":
			return new FunctionHyperbolicFactor();
			
		case "Function Hard Limit":
			return new FunctionHardLimit();
		case "Function Symmetric Hard Limit":
			return new FunctionSymmetricHardLimit();
		case "Function Linear":
			return new FunctionLinear();
		case "Function Linear Plus":
			return new FunctionLinearPlus();
		case "Function Linear Rectified":
			return new FunctionLinearRectified();
		case "Function Sigmoid":
			return new FunctionSigmoid();
		case "Function TANH":
			return new FunctionTanH();
		}
		
		return null;
	}

	/**
	 * Create a basic function with value type<br>
	 * 
	 * @return the function to be created
	 * @throws Exception any exception
	 */
	public static Function createFunction(String functionType, String thisValueType) throws Exception {
		// Only the four functions below receive the value type.
		switch (functionType) {
		// 01 Parameter
		case "Euclidean Function":
			return new EuclideanDistance(thisValueType);
		case "City Block Function":
			return new CityBlockDistance(thisValueType);
		case "Cosine Function":
			return new CosineSimilarity(thisValueType);
		case "Jaccard Function":
			return new JaccardCoefficient(thisValueType);
			
		// Labels without a return fall through to the next return below, so these names lose
		// thisValueType.
		case "Kullback-Leibler Divergence":
		case "Information Gain":
			
		case "Levenshtein":
		case "Demerau Levenshtein":
		case "Hamming":
		case "Index Similarity":
		case "Jaro Winkler":
			
		// 02 Parameter
		case "Function Count":
		case "Function Linear":
		case "Function Sigmoid":
		case "Function TANH":
			return createFunction(functionType);
		
		// 01 Parameter
		case "Simple Function":
		case "Minkowski Function":
			
		// 02 Parameter
		case "Function Constant Factor":
		case "Function Exponential":
		case "Function Gauss":
		case "Function Hyperbolic":
			
		case "Function Hard Limit":
		case "Function Symmetric Hard Limit":
		case "Function Linear Plus":
		case "Function Linear Rectified":
			return createFunction(functionType);
		}
		
		return null;
	}
	
	/**
	 * Create a basic function with value type and parameters<br>
	 * 
	 * @return the function to be created
	 * @throws Exception any exception
	 */
	public static Function createFunction(String functionType, String thisValueType, HashMap<String,?> thisConfig) throws Exception {
		// Config reaches only Simple, Minkowski and the factor and limit functions. Names that
		// fall through to the two-argument call lose thisConfig but still get that call's
		// value-type handling.
		switch (functionType) {
		// 01 Parameter
		case "Simple Function":
			return new SimpleFunction(thisValueType, thisConfig);
		case "Euclidean Function":
		case "City Block Function":
		case "Cosine Function":
		case "Jaccard Function":
			
		case "Kullback-Leibler Divergence":
		case "Information Gain":
			
		case "Levenshtein":
		case "Demerau Levenshtein":
		case "Hamming":
		case "Index Similarity":
		case "Jaro Winkler":
			
		// 02 Parameter
		case "Function Count":
		case "Function Linear":
		case "Function Sigmoid":
		case "Function TANH":
			return createFunction(functionType, thisValueType);
			
		// 01 Parameter
		case "Minkowski Function":
			return new MinkowskiDistance(thisValueType, thisConfig);
			
		// 02 Parameter
		case "Function Constant Factor":
			return new FunctionConstantFactor(thisValueType, thisConfig);
		case "Function Exponential":
			return new FunctionExponentialFactor(thisValueType, thisConfig);
		case "Function Gauss":
			return new FunctionGaussFactor(thisValueType, thisConfig);
		case "Function Hyperbolic":
			return new FunctionHyperbolicFactor(thisValueType, thisConfig);
			
		case "Function Hard Limit":
			return new FunctionHardLimit(thisValueType, thisConfig);
		case "Function Symmetric Hard Limit":
			return new FunctionSymmetricHardLimit(thisValueType, thisConfig);
		case "Function Linear Plus":
			return new FunctionLinearPlus(thisValueType, thisConfig);
		case "Function Linear Rectified":
			return new FunctionLinearRectified(thisValueType, thisConfig);
		}
		
		return null;
	}
	
}
