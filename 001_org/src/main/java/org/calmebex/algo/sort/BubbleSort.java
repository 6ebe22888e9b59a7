/*
 * Bubble-sorts the list in place using eval's "GT" comparison, and optionally swaps the inherited
 * indexList alongside so it maps sorted positions to original ones.
 */
package org.calmebex.algo.sort;

import java.util.ArrayList;

import org.calmebex.def.EvaluateMathDef;

public class BubbleSort extends SortAlgorithm{
	
	public BubbleSort() {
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
			
		for (int i=0; i<sortList.size(); i++){		
			// Each pass pushes the largest remaining element to the end, so the inner loop skips
			// the last i; equal neighbours never swap.
			for (int j=1; j<sortList.size()-i; j++) {
				if (eval.mathCompare(valueType, sortList.get(j-1), sortList.get(j), "GT")){
					swap(sortList, j-1, j);
					if (sortIndexes) swap(indexList, j-1, j);
				}
			}
		}
		
		return sortList;
	}
	
	private void swap(ArrayList sortList, int index1, int index2) {
		Object temp = sortList.get(index1);
		sortList.set(index1, sortList.get(index2));
		sortList.set(index2, temp);
	}
}
