/*
 * Builds a new sorted list by inserting each input element into place, leaving sortList in its
 * original order. The inherited indexList is cleared rather than replaced, and receives each
 * element's original position at the same insertion point.
 */
package org.calmebex.algo.sort;

import java.util.ArrayList;

import org.calmebex.def.EvaluateMathDef;

public class InsertionSort extends SortAlgorithm{
	
	public InsertionSort() {
		initialise();
	}
	
	private void initialise() {
	}
	
	public ArrayList sort(String valueType, EvaluateMathDef eval, ArrayList sortList, boolean sortIndexes) throws Exception {
		ArrayList orderedList = new ArrayList();
		if (sortIndexes) indexList.clear();
		if (sortList.isEmpty()) return orderedList;
		Object nextValue = sortList.get(0);
		orderedList.add(nextValue);
		if (sortIndexes) indexList.add(new Integer(0));
		
		for (int i=1; i<sortList.size(); i++) {
			nextValue = sortList.get(i);
			Object listValue = orderedList.get(0);
			
			// Values no greater than the current first element are prepended and values no less
			// than the last are appended, so the binary search only runs for values strictly
			// inside the range.
			if (eval.mathCompare(valueType, nextValue, listValue, "LE")) {
				orderedList.add(0, nextValue);	
				if (sortIndexes) indexList.add(0, new Integer(i));
			}
			else {
				listValue = orderedList.get(orderedList.size()-1); 
				if (eval.mathCompare(valueType, nextValue, listValue, "GE")) {
					orderedList.add(nextValue);
					if (sortIndexes) indexList.add(new Integer(i));
				}
				else
					insertionSort(orderedList, 0, orderedList.size()-1, nextValue, i, valueType, eval, sortIndexes);				
			}
			
		}
		
		return orderedList;
	}
	
	// Binary search for the insertion point between start and end, then inserts the value there
	private void insertionSort(ArrayList orderedList, int start, int end, Object value, int valueIndex, String valueType, EvaluateMathDef eval, boolean sortIndexes) throws Exception {	
		if (start == end) {
			Object listValue = orderedList.get(start);
			if (eval.mathCompare(valueType, value, listValue, "LE")) {
				orderedList.add(start, value);
				if (sortIndexes) indexList.add(start, new Integer(valueIndex));
			}
			else {
				orderedList.add(start+1, value);
				if (sortIndexes) indexList.add(start+1, new Integer(valueIndex));
			}
		}
		else if (Math.abs(end-start) == 1) {
			// Each call keeps orderedList[start] < value <= orderedList[end], so adjacent bounds
			// mean the value belongs between them without another comparison; for example,
			// inserting 4 into [1,3,5,7] narrows 0..3 to 1..3 to 1..2 and lands at index 2.
			orderedList.add(start+1, value);
			if (sortIndexes) indexList.add(start+1, new Integer(valueIndex));
		}
		else {
			int nextIndex = (start + end)/2;
			Object listValue = orderedList.get(nextIndex);
			
			if (eval.mathCompare(valueType, value, listValue, "LE")) insertionSort(orderedList, start, nextIndex, value, valueIndex, valueType, eval, sortIndexes);
			else insertionSort(orderedList, nextIndex, end, value, valueIndex, valueType, eval, sortIndexes);
		}
	}
		
}
