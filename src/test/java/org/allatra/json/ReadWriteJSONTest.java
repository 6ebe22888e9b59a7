/*
 * Writes a JSON object built through ReadWriteJSON to a file in the user's home folder. It then
 * parses the file back with LicasJSONParser and checks that each value returns, including a key
 * that was set twice.
 */
package org.allatra.json;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileReader;
import java.util.Arrays;

import org.json.simple.JSONObject;
import org.junit.Test;

public class ReadWriteJSONTest {

    @Test
    public void writtenJsonReadsBackWithRepeatedKeysAsArray() throws Exception {
        ReadWriteJSON readWrite = new ReadWriteJSON();
        JSONObject written = new JSONObject();
        readWrite.setValue("title", "Textflo", written);
        readWrite.setValue("tag", "text", written);
        // Setting the same key a second time is expected to gather both values, which read back
        // below as a list in the order they were set.
        readWrite.setValue("tag", "filter", written);
        readWrite.changeValue("pages", 3L, written);
        File file = new File(System.getProperty("user.home"), "written.json");
        file.getParentFile().mkdirs();
        readWrite.writeData(written, file.getPath());

        JSONObject read = new LicasJSONParser().parseToObj(new FileReader(file));

        assertEquals("Textflo", readWrite.getValue("title", read));
        assertEquals(Arrays.asList("text", "filter"), readWrite.getValue("tag", read));
        assertEquals(3L, read.get("pages"));
        // A key that was never set reads as null rather than throwing.
        assertEquals(null, readWrite.getValue("missing", read));
    }
}
