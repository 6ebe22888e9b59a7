/*
 * Runs four sort implementations over the same values, checking both the sorted list and the index
 * list, which gives the input position of each sorted entry. Quick sort is also checked on strings
 * compared through SimpleMathCompare.
 */
package org.calmebex.algo.sort;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import org.calmebex.eval.SimpleMathCompare;
import org.junit.Test;

public class SortAlgorithmTest {

	@Test
	public void fourSortsOrderValuesAndTheirIndexes() throws Exception {
		SimpleMathCompare eval = new SimpleMathCompare();
		SortAlgorithm[] sorts = {new BubbleSort(), new InsertionSort(), new QuickSort(), new SelectionSort()};
		for (SortAlgorithm sort : sorts) {
			// A new list is made for each sort, so every sort starts from the same unsorted order.
			ArrayList<Integer> values = new ArrayList<Integer>(Arrays.asList(5, 3, 9, 1, 7));
			ArrayList sorted = sort.sort(Integer.class.getName(), eval, values, true);
			assertEquals(sort.getClass().getSimpleName(), Arrays.asList(1, 3, 5, 7, 9), sorted);
			// The index list traced: 1 was at 3, 3 at 1, 5 at 0, 7 at 4 and 9 at 2.
			assertEquals(sort.getClass().getSimpleName(), Arrays.asList(3, 1, 0, 4, 2), sort.getIndexList());
		}
		ArrayList<String> words = new ArrayList<String>(Arrays.asList("pear", "Apple", "fig"));
		// With the flag false, quick sort still gives "Apple", "fig", "pear" for these words.
		assertEquals(Arrays.asList("Apple", "fig", "pear"), new QuickSort().sort(String.class.getName(), eval, words, false));
	}
}
