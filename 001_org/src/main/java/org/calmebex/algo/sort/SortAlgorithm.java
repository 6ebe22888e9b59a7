/*
 * Defines the common sort contract and the protected indexList, which subclasses may fill with
 * each sorted element's original position for callers to read through getIndexList.
 */
package org.calmebex.algo.sort;

import java.util.ArrayList;
import java.util.Random;

import org.calmebex.def.EvaluateMathDef;

public abstract class SortAlgorithm {
	protected ArrayList indexList;
	
	public SortAlgorithm() {
		initialise();
	}
	
	private void initialise() {
		indexList = new ArrayList();
	}
	
	public abstract ArrayList sort(String valueType, EvaluateMathDef eval, ArrayList sortList, boolean sortIndexes) throws Exception;
	
	public ArrayList getIndexList() {
		return indexList;
	}
	
	/**
	 * Shuffles sortList in place by repeatedly drawing a remaining original index at random, and
	 * returns the drawn indexes, so entry p is the old position of the element now at p.
	 */
	public static ArrayList randomise(ArrayList sortList) {
		Random rnd = new Random();
		ArrayList randomList = new ArrayList();
		ArrayList indexList =  new ArrayList();
		ArrayList selectFrom = new ArrayList();
		
		for (int i=0; i<sortList.size(); i++) selectFrom.add(new Integer(i));

		while (!(selectFrom.isEmpty())) {
			int sIndex = rnd.nextInt(selectFrom.size());
			int index = ((Integer)selectFrom.get(sIndex)).intValue();
			selectFrom.remove(sIndex);
			randomList.add(sortList.get(index));
			indexList.add(new Integer(index));
		}
		
		sortList.clear();
		for (int i=0; i<randomList.size(); i++) sortList.add(randomList.get(i));
		
		return indexList;
	}
}
