/*
 * Sorts the list in place by recursively partitioning each range around its first element,
 * comparing through eval. The public sort always starts a fresh indexList; when sortIndexes is
 * set, that list is filled with 0..n-1 and swapped in step with the data.
 */
package org.calmebex.algo.sort;

import java.util.ArrayList;

import org.calmebex.def.EvaluateMathDef;

public class QuickSort extends SortAlgorithm{
	
	public QuickSort() {
		initialise();
	}
	
	private void initialise() {
	}
	
	public ArrayList sort(String valueType, EvaluateMathDef eval, ArrayList sortList, boolean sortIndexes) throws Exception {
		indexList = new ArrayList();
		return sort(valueType, eval, sortList, 0, sortList.size()-1, sortIndexes);
	}
	
	private ArrayList sort(String valueType, EvaluateMathDef eval, ArrayList sortList, int start, int end, boolean sortIndexes) throws Exception {		
		if (sortIndexes) {
			for (int i=0; i<sortList.size(); i++){
				indexList.add(new Integer(i));
			}
		}
		
		quickSort(valueType, eval, sortList, start, end, sortIndexes);
		
		return sortList;
	}
	
	private void quickSort(String valueType, EvaluateMathDef eval, ArrayList sortList, int start, int end, boolean sortIndexes) throws Exception {
		int i = start;
		int k = end;
		
		if (end - start >= 1) {
			
			Object pivot = sortList.get(start);
			// Partition: i skips elements no greater than the pivot, k skips elements greater than
			// it, and each misplaced pair is swapped until the scans meet.
			while (k > i) {			
				while (eval.mathCompare(valueType, sortList.get(i), pivot, "LE") && i <= end && k > i)
						i++;
						
				while (eval.mathCompare(valueType, sortList.get(k), pivot, "GT") && k >= start && k >= i) 
						k--;
						
				if (k > i) {
					swap(sortList, i, k);
					if (sortIndexes) swap(indexList, i, k);
				}
			}
				
				
			// k rests on an element no greater than the pivot, so swapping the pivot there places
			// it between the two partitions, and neither recursive range includes it.
			swap(sortList, start, k);
			if (sortIndexes) swap(indexList, start, k);
				
			quickSort(valueType, eval, sortList, start, k-1, sortIndexes);
			quickSort(valueType, eval, sortList, k+1, end, sortIndexes);
		}	
	}
	
	private void swap(ArrayList sortList, int index1, int index2) {
		Object temp = sortList.get(index1);
		sortList.set(index1, sortList.get(index2));
		sortList.set(index2, temp);
	}
}
