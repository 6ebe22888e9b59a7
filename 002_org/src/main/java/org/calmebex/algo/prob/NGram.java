/*
 * Scores the similarity of two strings, or of two datasets, as the number of shared n-grams
 * divided by the size of their union, after padding each side with n-1 filler items at both ends.
 * The string path merges repeated grams case-insensitively. The dataset path keeps every window
 * and compares values with the inherited mathCompare test. n must be set through the ngn entry or
 * setN before any evaluate call. The union step appends into the first side's list, so the common
 * count must be taken first.
 */
package org.calmebex.algo.prob;

import java.util.ArrayList;
import java.util.HashMap;

import org.calmebex.eval.EvaluateBase;
import org.calmebex.eval.metric.MetricCompare;
import org.calmebex.eval.metric.MetricDataset;
import org.calmebex.eval.metric.ReplySet;
import org.calmebex.functs.Function;
import org.calmebex.functs.FunctionMetric;
import org.belnotor.exception.WriteMessageException;

public class NGram extends FunctionMetric {
	/**
	 * Holds one gram, either a word on the string path or a list of values on the dataset path,
	 * together with its occurrence count.
	 */
	private class Result {
		private String theWord;
		private ArrayList theList;
		private int theCount;

		public Result(String w,int c) {
			theWord=w;
			theCount=c;
		}

		public Result(ArrayList l,int c) {
			theList=l;
			theCount=c;
		}

		public void setTheCount(int c) {
			theCount=c;
		}

		public String getTheWord() {
			return(theWord);
		}

		public ArrayList getTheList() {
			return(theList);
		}

		public int getTheCount() {
			return(theCount);
		}
	}

	/**
	 * Integer.MIN_VALUE marks n as unset, and evaluate(Object) rejects calls while it holds.
	 */
	int n=Integer.MIN_VALUE;
	/**
	 * Points at the list processString is building, so containsString can search it.
	 */
	private ArrayList results;

	public NGram() throws Exception {
		initialise();
	}

	public NGram(String thisValueType,HashMap thisConfig) throws Exception {
		super(thisValueType,thisConfig);
		initialise();
	}

	protected void initialise() throws Exception {
		results=new ArrayList();
		if((config!=null)&&(config.containsKey("ngn"))) {
			n=(Integer)config.get("ngn");
		}
	}

	public void setN(int thisN) {
		n=thisN;
	}

	public ReplySet evaluate(Object parameter) throws Exception {
		if((parameter==null)||(n==Integer.MIN_VALUE)) {
			throw new WriteMessageException("NGram.evaluate: parameters incorrect.");
		}

		if(parameter instanceof MetricCompare) {
			MetricCompare metricCompare=(MetricCompare)parameter;
			return evaluate(metricCompare.getDataset1(),metricCompare.getDataset2());
		}
		else if((parameter instanceof String[])&&(((String[])parameter).length==2)) {
			String compOne=((String[])parameter)[0];
			String compTwo=((String[])parameter)[1];

			return new ReplySet(new Double(evaluate(compOne,compTwo)));
		}

		throw new WriteMessageException("NGram.evaluate: parameters incorrect.");
	}

	public ReplySet evaluate(MetricDataset ds1,MetricDataset ds2) throws Exception {
		ArrayList<Result> res1=processDataset(ds1.getData(),n);
		ArrayList<Result> res2=processDataset(ds2.getData(),n);

		int c=commonElements(res1,res2);
		int u=unionElements(res1,res2);

		double sim=(double)c/(double)u;

		return new ReplySet(new Double(sim));
	}

	/**
	 * Inserts the padding into the list passed in, then takes every window of n items. With n 2
	 * and data 5, 7, the list becomes 0, 5, 7, 0 and yields 0,5 then 5,7 then 7,0, each with count
	 * 1 and with repeats kept.
	 */
	private ArrayList processDataset(ArrayList c,int n) {
		ArrayList t=new ArrayList();
		int i;
		Object spacer=EvaluateBase.valueFromString(valueType,"0");

		for(i=0;i<(n-1);i++) {
			c.add(0,spacer);
			c.add(spacer);
		}

		for(i=0;i<c.size();i++) {
			if(i<=(c.size()-n)) {
				ArrayList gram=new ArrayList();

				for(int j=i;j<(i+n);j++) {
					gram.add(c.get(j));
				}

				Result r=new Result(gram,1);

				t.add(r);
			}
		}

		return t;
	}

	private int commonElements(ArrayList One,ArrayList Two) throws Exception {
		int res=0;

		for(int i=0;i<One.size();i++) {
			ArrayList ngramList1=((Result)One.get(i)).getTheList();

			for(int j=0;j<Two.size();j++) {
				ArrayList ngramList2=((Result)Two.get(j)).getTheList();

				if(ngramList1.size()==ngramList2.size()) {
					boolean allMatch=true;

					for(int k=0;(k<ngramList1.size())&&(allMatch);k++) {
						Object val1=innerObject(ngramList1.get(k));
						Object val2=innerObject(ngramList2.get(k));

						allMatch=mathCompare.mathCompare(valueType,val1,val2,"EQ");
					}

					if(allMatch) {
						res++;
						// The break counts each gram of One at most once, however many grams of
						// Two it matches.
						break;
					}
				}
			}
		}

		return(res);
	}

	private int unionElements(ArrayList One,ArrayList Two) throws Exception {
		// t is the same list as One, so One grows by each unmatched gram of Two. With One holding
		// 0,5 5,7 7,0 and Two holding 0,5 5,8 8,0, two grams are added and the union is 5, giving
		// 1/5 = 0.2.
		ArrayList t=One;

		for(int i=0;i<Two.size();i++) {
			boolean found=false;
			ArrayList ngramList1=((Result)Two.get(i)).getTheList();

			for(int j=0;(j<t.size())&&(!found);j++) {
				ArrayList ngramList2=((Result)t.get(j)).getTheList();

				if(ngramList1.size()==ngramList2.size()) {
					boolean allMatch=true;

					for(int k=0;(k<ngramList1.size())&&(allMatch);k++) {
						Object val1=innerObject(ngramList1.get(k));
						Object val2=innerObject(ngramList2.get(k));

						allMatch=mathCompare.mathCompare(valueType,val1,val2,"EQ");
					}

					if(allMatch) {
						found=true;
					}
				}
			}

			if(!found) {
				Result r=(Result)Two.get(i);
				t.add(r);
			}
		}

		return(t.size());
	}

	public double evaluate(String compOne,String compTwo) throws Exception {
		//fill the two dataStructures with the Holding values
		ArrayList res1=processString(compOne,n);
		ArrayList res2=processString(compTwo,n);

		//next compute the similarity value for res1 and res2
		int c=commonString(res1,res2);
		int u=unionString(res1,res2);

		// Traced with n 2, "ab" gives %a, ab, b% and "abc" gives %a, ab, bc, c%. Two grams are
		// common and the union is 5, so the result is 0.4. If neither side yields a gram, 0.0/0.0
		// gives NaN.
		double sim=(double)c/(double)u;

		return sim;
	}

	private ArrayList processString(String c,int n) {
		ArrayList t=new ArrayList();
		int i;

		String spacer="";
		// Assigned before the loop because containsString searches results rather than t.
		results=t;

		for(i=0;i<(n-1);i++) {
			spacer+="%";
		}

		c=spacer+c+spacer;

		for(i=0;i<c.length();i++) {
			if(i<=(c.length()-n)) {
				int idx=containsString(c.substring(i,(n+i)));
				// A repeated gram only raises its count, and counts do not enter the similarity.
				if(idx>=0) {
					((Result)t.get(idx)).setTheCount(((Result)t.get(idx)).getTheCount()+1);
				}
				else {
					t.add(new Result(c.substring(i,(n+i)),1));
				}
			}
		}
		return t;
	}

	private int containsString(String c) {
		for(int i=0;i<results.size();i++) {
			if(((Result)results.get(i)).theWord.equalsIgnoreCase(c)) {
				return(i);
			}
		}

		return -1;
	}

	private int commonString(ArrayList One,ArrayList Two) {
		int res=0;

		for(int i=0;i<One.size();i++) {
			for(int j=0;j<Two.size();j++) {
				// Each list already holds grams that are unique ignoring case, so each shared gram
				// adds exactly one.
				if(((Result)One.get(i)).theWord.equalsIgnoreCase(((Result)Two.get(j)).theWord)) {
					res++;
				}
			}
		}

		return(res);
	}

	private int unionString(ArrayList One,ArrayList Two) {
		ArrayList t=One;

		for(int i=0;i<Two.size();i++) {
			boolean found=false;

			for(int j=0;(j<t.size())&&(!found);j++) {
				if(((Result)Two.get(i)).theWord.equalsIgnoreCase(((Result)t.get(j)).theWord)) {
					found=true;
				}
			}

			if(!found) {
				Result r=(Result)Two.get(i);
				t.add(r);
			}
		}

		return(t.size());
	}

	private void displayResult(ArrayList d) {
		for(int i=0;i<d.size();i++) {
			System.out.println(((Result)d.get(i)).theWord+" occurred "+((Result)d.get(i)).theCount+" times");
		}
	}

	/**
	 * This implements the method to determine whether one value is better than another.
	 *
	 * @param valueType The Class that best characterises the values.
	 * @param value1 first value
	 * @param value2 second value
	 * @return true if value1 is better than value2.
	 */
	public boolean isBetter(String valueType,Object value1,Object value2) throws Exception{
		// The arguments are passed swapped, so value1 counts as better when value2 compares GT to
		// it.
		return mathCompare.mathCompare(valueType,value2,value1,"GT");
	}

	/**
	 * This establishes whether the evaluation metric uses best as highest or best as lowest.
	 */
	public boolean sib(){
		return false;
	}

	/**
	 * This creates a new instance of the Function complete with configuration data.
	 */
	public FunctionMetric newInstance() throws Exception{
		// n is re-read from config, so a value set only through setN is not carried into the copy.
		Function newInstance=new NGram(valueType,config);
		newInstance.setEvaluator(mathCompare);
		return (FunctionMetric)newInstance;
	}
}
