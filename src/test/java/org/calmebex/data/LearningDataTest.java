/*
 * Builds learning data from an in-memory row and from a comma-separated file in the home folder,
 * then checks the keys, numeric vectors, sizes and text form of each.
 */
package org.calmebex.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

import org.junit.Test;

public class LearningDataTest {

	@Test
	public void learningDataFromRowsAndFromAFile() throws Exception {
		ArrayList<LinkedHashMap<String,Object>> rows = new ArrayList<LinkedHashMap<String,Object>>();
		LinkedHashMap<String,Object> row = new LinkedHashMap<String,Object>();
		row.put("height", 1.5);
		row.put("weight", "60");
		rows.add(row);
		LearningDataModel data = new LearningData(rows);
		assertEquals(Arrays.asList("height", "weight"), data.getDataKeys());
		// The string "60" comes back as the number 60.0 in the row's double vector.
		assertArrayEquals(new double[] {1.5, 60.0}, data.getData(0), 0.0);

		File file = new File(System.getProperty("user.home"), "learning.csv");
		// Creates the home folder if it is absent, so the write below has a folder to go into.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), "1.5,2\n3,4.5\n".getBytes("UTF-8"));
		LearningData fromFile = new LearningData(file.getPath(), ",");
		assertEquals(2, fromFile.getDataSize());
		assertEquals(2, fromFile.getVectorSize());
		// Rows read from the file get generated keys; the row at index 1 is "row_1".
		assertEquals("row_1", fromFile.getDataKey(1));
		assertArrayEquals(new double[] {3, 4.5}, fromFile.getData(1), 0.0);
		// Each row prints as its double array followed by a newline, so the integers 2 and 3 show
		// as 2.0 and 3.0.
		assertEquals("[1.5, 2.0]\n[3.0, 4.5]\n", fromFile.toString());
	}
}
