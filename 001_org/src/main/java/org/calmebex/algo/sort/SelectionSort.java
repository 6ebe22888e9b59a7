/*
 * Selection-sorts the list in place: each pass finds the smallest remaining element with eval's
 * "LT" test and swaps it into position i, swapping indexList alongside when sortIndexes is set.
 */
package org.calmebex.algo.sort;

import java.util.ArrayList;

import org.calmebex.def.EvaluateMathDef;

public class SelectionSort extends SortAlgorithm{
	
	public SelectionSort() {
		initialise();
	}
	
	private void initialise() {
	}
	
	public ArrayList sort(String valueType, EvaluateMathDef eval, ArrayList sortList, boolean sortIndexes) throws Exception {
		
		if (sortIndexes) {
			indexList = new ArrayList();
			for (int i=0; i<sortList.size(); i++){
				indexList.add(new Integer(i));
			}
		}

		
		for (int i=0; i<sortList.size()-1; i++) {
			int index = i;
			for (int j=i+1; j<sortList.size(); j++) {				
				// Strict LT keeps the first of equal minimums, so when nothing is smaller, index
				// stays i and the swap changes nothing.
				if (eval.mathCompare(valueType, sortList.get(j), sortList.get(index), "LT")){
					index = j;
				}
			}
			swap(sortList, i, index);
			if (sortIndexes) swap(indexList, i, index);

		}
		
		return sortList;
	}
	
	private void swap(ArrayList sortList, int index1, int index2) {
		Object temp = sortList.get(index1);
		sortList.set(index1, sortList.get(index2));
		sortList.set(index2, temp);
	}
}
