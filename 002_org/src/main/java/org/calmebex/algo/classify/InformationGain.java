/*
 * Scores each column of a dataset by its information gain about the column whose position is given
 * in the "ColumnIndex" param. For every other column, evaluate counts the distinct values of the
 * target column to get that column's entropy. It then splits the target rows by the values of the
 * other column and subtracts the entropy of each split, weighted by its share of rows. Values are
 * matched with mathCompare's "EQ" under the value type, and distinct values are found by linear
 * scans in first-seen order. The reply has one entry per input column, in the same order.
 */
package org.calmebex.algo.classify;

import java.util.ArrayList;

import org.calmebex.algo.prob.Entropy;
import org.calmebex.eval.metric.MetricDataset;
import org.calmebex.eval.metric.MetricValue;
import org.calmebex.eval.metric.ReplySet;
import org.calmebex.functs.Function;

/**
 * <h2>Overview</h2>
 * <p>Information Gain is an Entropy based ranking for Classification Attributes.<br>
 * The Information Gain of an Attributes in a dataset is the Entropy of the<br>
 * Attribute MetricDataset in the DataSet minus the Entropy of the Class Attribute<br>
 * MetricDataset that belongs to each Attribute Value<br>
 * in turn multiplied by the proportion of the dataset that the Attribute belongs to.<br>
 * Information Gain Ranking is used in Decision Tree Algorithms, such<br>
 * a C4.5 and C5.</p>
 * <p>&nbsp;</p>
 * <h2>Information Gain Algorithm</h2>
 * <p><i><u>&nbsp;General Notation:</u></i><br><code>&nbsp;&nbsp;<i>n</i>
 * = number of Rows of Attribute Values<br>
 * &nbsp;&nbsp;<i>v</i> = number of Instances of the Row<br>
 * &nbsp;&nbsp;<i>E</i> = value of Row of Attribute Values<br>
 * &nbsp;&nbsp;<i>C<sub>i</sub></i> = value of Row of Classification Values<br>
 * &nbsp;&nbsp;<i>Gain(<i>i</i>)</i> = Gain of Row of Attribute Values<br>
 * &nbsp;&nbsp;<i>I<sub>E<sub>i</sub></sub></i> = the Entropy of the Row</code></p>
 * <p><i><u>&nbsp;Gain Algorithm</u></i><br>
 * &nbsp;&nbsp;<i>Gain</i>(<i>i</i>) =<br><i>I</i>(<i>E<sub>i</sub></i>) -
 * <sub>a</sub>&Sigma;<sup>v</sup>(&empty;<i>C<sub>j</sub></i>/&empty;<i>E<sub>i</sub></i>) * <i>I</i>(<i>C<sub>j</sub></i>)</p>
 * <p>&nbsp;</p>
**/

public class InformationGain extends Function {
	
	public InformationGain() throws Exception {
		super();
	}
	
	public InformationGain(String thisValueType) throws Exception {
		super(thisValueType);
	}
	
	/**
	 * Nothing to set up; each evaluation uses the dataset passed in and the inherited comparer and
	 * value type.
	 */
	@Override
	protected void initialise() {
	}

	@Override
	public ReplySet evaluate(MetricDataset dataset) throws Exception {
		ArrayList<MetricValue> entropies = new ArrayList();
		ArrayList<MetricValue> datasetList = dataset.getData();
		// The param must be an Integer; a missing one fails on unboxing.
		int entCol = (Integer)dataset.getParams().get("ColumnIndex");
		for ( int i = 0; i < datasetList.size(); i++ ) {
			if ( i != entCol ) {
				MetricValue nextResult = evaluate(entCol, i, datasetList);
				entropies.add(nextResult);
			}
			else {
				// The target column gets an empty value carrying its name, so result positions
				// still match input columns.
				MetricValue ec = datasetList.get(i);
				MetricValue nextResult = MetricValue.toValue();
				nextResult.setName(ec.getName());
				entropies.add(nextResult);
			}
		}
		return new ReplySet(entropies);
	}
	
	/**
	 * Returns, named after the split column, the entropy of the target column minus the
	 * row-weighted entropies of its subsets for each split value.
	 */
	private MetricValue evaluate(int entCol, int splitCol, ArrayList<MetricValue> datasetList) throws Exception {
		ArrayList splitEntData = new ArrayList();
		ArrayList splitVarData = new ArrayList();
		ArrayList entData = new ArrayList();
		ArrayList varValueSet = new ArrayList();
		ArrayList varValues = new ArrayList();
		Entropy entropy = new Entropy(Integer.class.getName());
		entropy.setEvaluator(mathCompare);
		MetricValue ec = datasetList.get(entCol);
		ArrayList varData = (ArrayList)ec.getValue();
		// Row count of the target column, used as the denominator of every subset weight.
		int valueCount = varData.size();
		for ( int i = 0; i < varData.size(); i ++ ) {
			Object nextVarValue = varData.get(i);
			varValues.add(nextVarValue);
			boolean inSet = false;
			Object setValue;
			for ( int j = 0; (!inSet) && (j < varValueSet.size()); j++ ) {
				setValue = varValueSet.get(j);
				inSet = mathCompare.mathCompare(valueType, setValue, nextVarValue, "EQ");
			}
			if ( !inSet )
				varValueSet.add(nextVarValue);
		}
		for ( int i = 0; i < varValueSet.size(); i ++ ) {
			int count = 0;
			Object varValue = varValueSet.get(i);
			for ( int j = 0; j < varValues.size(); j++ ) {
				Object nextVarValue = varValues.get(j);
				if ( mathCompare.mathCompare(valueType, varValue, nextVarValue, "EQ") )
					count++;
			}
			// One count per distinct target value, named by its string form; these counts give
			// origVal.
			entData.add(MetricValue.toValue(String.valueOf(varValue), Integer.class.getName(), new Integer(count)));
		}
		MetricDataset md = MetricDataset.toDataset(ec.getName(),ec.getValueType(),entData);
		Double origVal = (Double)entropy.evaluate(md).getValue();
		String nextKey = datasetList.get(splitCol).getName();
		varData = (ArrayList)datasetList.get(splitCol).getValue();
		// entData now holds the raw target values. Each split row index j reads the target value
		// at the same j, so the split column must not be longer than the target column.
		entData = (ArrayList)ec.getValue();
		varValueSet = new ArrayList();
		varValues = new ArrayList();
		for ( int i = 0; i < varData.size(); i ++ ) {
			Object nextVarValue = varData.get(i);
			varValues.add(nextVarValue);
			boolean inSet = false;
			Object setValue;
			for ( int j = 0; (!inSet) && (j < varValueSet.size()); j++ ) {
				setValue = varValueSet.get(j);
				inSet = mathCompare.mathCompare(valueType, setValue, nextVarValue, "EQ");
			}
			if ( !inSet )
				varValueSet.add(nextVarValue);
		}
		// Example: target [a,a,b,b] with split [x,x,x,y] gives the subsets {a,a,b} and {b}, of
		// sizes 3 and 1.
		for ( int i = 0; i < varValueSet.size(); i ++ ) {
			Object varValue = varValueSet.get(i);
			ArrayList nextEntData = new ArrayList();
			ArrayList nextVarData = new ArrayList();
			for ( int j = 0; j < varValues.size(); j++ ) {
				Object nextVarValue = varValues.get(j);
				if ( mathCompare.mathCompare(valueType, varValue, nextVarValue, "EQ") ) {
					nextEntData.add(entData.get(j));
					nextVarData.add(varData.get(j));
				}
			}
			splitEntData.add(nextEntData);
			splitVarData.add(nextVarData);
		}
		ArrayList splitVarEntropies = new ArrayList();
		ArrayList splitClassEntropies = new ArrayList();
		for ( int i = 0; i < splitVarData.size(); i++ ) {
			varValueSet = new ArrayList();
			varValues = new ArrayList();
			entData = new ArrayList();
			varData = (ArrayList)splitVarData.get(i);
			// Holds each subset's size, the numerator of its weight.
			splitVarEntropies.add(new Integer(varData.size()));
			varData = (ArrayList)splitEntData.get(i);
			for ( int j = 0; j < varData.size(); j ++ ) {
				Object nextVarValue = varData.get(j);
				varValues.add(nextVarValue);
				boolean inSet = false;
				Object setValue;
				for ( int k = 0; (!inSet) && (k < varValueSet.size()); k++ ) {
					setValue = varValueSet.get(k);
					inSet = mathCompare.mathCompare(valueType, setValue, nextVarValue, "EQ");
				}
				if ( !inSet )
					varValueSet.add(nextVarValue);
			}
			for ( int j = 0; j < varValueSet.size(); j ++ ) {
				int count = 0;
				Object varValue = varValueSet.get(j);
				for ( int k = 0; k < varValues.size(); k++ ) {
					Object nextVarValue = varValues.get(k);
					if ( mathCompare.mathCompare(valueType, varValue, nextVarValue, "EQ") )
						count++;
				}
				// One count per distinct target value within this subset.
				entData.add(MetricValue.toValue(null, Integer.class.getName(), new Integer(count)));
			}
			MetricDataset splitEnt = MetricDataset.toDataset(ec.getName(),ec.getValueType(),entData);
			Double entropyVal= (Double)entropy.evaluate(splitEnt).getValue();
			splitClassEntropies.add(entropyVal);
		}
		Double totalResult = new Double(0);
		Object result = origVal;
		for ( int i = 0; i < splitVarEntropies.size(); i++ ) {
			// The cast makes this a floating division; in the example, 3/4 gives 0.75 rather than
			// 0.
			double nextEntropyValue = (double)(Integer)splitVarEntropies.get(i)/valueCount;
			nextEntropyValue *= (Double)splitClassEntropies.get(i);
			totalResult = new Double(totalResult+nextEntropyValue);
		}
		// In the example, the gain is H(target) minus 0.75 times H of counts {2,1}, minus 0.25
		// times H of counts {1}.
		totalResult = new Double((Double)result-totalResult);
		MetricValue nextResult = MetricValue.toValue(nextKey, Double.class.getName(), totalResult);
		return nextResult;
	}
	
}
