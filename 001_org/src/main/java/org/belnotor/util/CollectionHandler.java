/*
 * Static helpers that copy, merge and subtract ArrayLists and copy HashMaps one element at a time.
 * The copies hold the same element references. Membership is decided by equals, either directly or
 * through contains. For the clone methods a null source gives null, and a null toAdd or toRemove
 * leaves the target unchanged.
 */
package org.belnotor.util;

import java.util.ArrayList;
import java.util.HashMap;

public class CollectionHandler {
	
	/**
	 * Returns a raw ArrayList with the elements in the same order.
	 */
	public static <T> ArrayList cloneVector(ArrayList<T> toClone) {
		ArrayList<T> vectorClone = null;
		if (toClone != null) {
			vectorClone =  new ArrayList<>();
			for (int i = 0; i < toClone.size(); i++) {
				vectorClone.add(toClone.get(i));
			}
		}
		return vectorClone;
	}
	
	public static <T> void addAll(ArrayList<T> addTo, ArrayList<T> toAdd) {
		if (toAdd != null) {
			for (int i = 0; i < toAdd.size(); i++) {
				addTo.add(toAdd.get(i));
			}
		}
	}
	
	/**
	 * Checks against addTo as it grows, so duplicates within toAdd are added only once.
	 */
	public static <T> void addAllSet(ArrayList<T> addTo, ArrayList<T> toAdd) {
		if (toAdd != null) {
			for (int i = 0; i < toAdd.size(); i++) {
				if (!addTo.contains(toAdd.get(i))) {
					addTo.add(toAdd.get(i));
				}
			}
		}
	}
	
	/**
	 * ArrayList.remove(Object) drops only the first match for each entry; for example, [a,a,b]
	 * minus [a] gives [a,b].
	 */
	public static <T> void removeAll(ArrayList<T> removeFrom, ArrayList<T> toRemove) {
		if (toRemove != null) {
			for (int i = 0; i < toRemove.size(); i++) {
				removeFrom.remove(toRemove.get(i));
			}
		}
	}
	
	/**
	 * Result is list2 in its own order, followed by each list1 element that is not in list2; for
	 * example, list1 [1,1,4] and list2 [4] give [4,1,1].
	 */
	public static <T> ArrayList combinedVector(ArrayList<T> list1, ArrayList<T> list2) {
		ArrayList<T> newList = (ArrayList<T>) list2.clone();
		for (int i = 0; i < list1.size(); i++) {
			boolean indexFound = false;
			T index1 = list1.get(i);
			for (int j = 0; (!indexFound) && (j < list2.size()); j++) {
				T index2 = list2.get(j);
				indexFound = (index2.equals(index1));
			}
			if (!indexFound) {
				newList.add(index1);
			}
		}
		return newList;
	}
	
	/**
	 * Keeps the list1 elements that are absent from list2, in list1 order; for example, [1,2,3]
	 * and [2] give [1,3].
	 */
	public static <T> ArrayList<T> reciprocalVector(ArrayList<T> list1, ArrayList<T> list2) {
		ArrayList<T> newList = new ArrayList<>();
		for (int i = 0; i < list1.size(); i++) {
			boolean indexFound = false;
			T index1 = list1.get(i);
			for (int j = 0; (!indexFound) && (j < list2.size()); j++) {
				T index2 = list2.get(j);
				indexFound = (index2.equals(index1));
			}
			if (!indexFound) {
				newList.add(index1);
			}
		}
		return newList;
	}
	
	public static <T> T[] toArray(ArrayList<T> toClone) {
		T[] objArray  = (T[]) toClone.toArray();
		return objArray;
	}
	
	public static <K, V> HashMap<K, V> cloneHashtable(HashMap<K, V> toClone) {
		HashMap<K, V> hashClone = null;
		if (toClone != null) {
			hashClone =  new HashMap<K, V>();
			for (K key : toClone.keySet()) {
				hashClone.put(key, toClone.get(key));
			}
		}
		return hashClone;
	}
	
	public static <K, V> ArrayList<K> cloneHashKeys(HashMap<K, V> toClone) {
		ArrayList<K> hashClone = null;
		if (toClone != null) {
			hashClone =  new ArrayList<>();
			for (K key : toClone.keySet()) {
				hashClone.add(key);
			}
		}
		return hashClone;
	}
	
	public static <K, V> ArrayList<V> cloneHashValues(HashMap<K, V> toClone) {
		ArrayList<V> hashClone = null;
		if (toClone != null) {
			hashClone =  new ArrayList<>();
			for (V value : toClone.values()) {
				hashClone.add(value);
			}
		}
		return hashClone;
	}
	
	/**
	 * Does nothing if either map is null; keys that are already in addTo get the toAdd value.
	 */
	public static <K, V> void putAll(HashMap<K, V> addTo, HashMap<K, V> toAdd) {
		if ((addTo != null)  && (toAdd != null)) {
			for (K key : toAdd.keySet()) {
				addTo.put(key, toAdd.get(key));
			}
		}
	}
	
}
