/*
 * Reads JSON from a file reader or a string into a JSONObject, writes an object's JSON text to a
 * file, and reads or edits top-level keys of an object. Each method passes any failure to
 * ExceptionHandler.handleException with its own method name and throws what that returns.
 * changeValue overwrites a key, while setValue gathers repeated values for a key into a JSONArray.
 */
package org.allatra.json;

import java.io.FileReader;
import java.io.FileWriter;

import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.belnotor.exception.ExceptionHandler;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * The <code>ReadWriteJSON</code> class is used to read and write JSON files using: <br>
 * 
 * {@snippet :
 * 	org.json.simple.parser.JSONParser;
 * 	org.json.simple.JSONArray;
 * 	org.json.simple.JSONObject;
 * }
 * 
 */

public class ReadWriteJSON {
	private static final Logger logger = LoggerHandler.getLogger(ReadWriteJSON.class.getName());	
   
	static {
		logger.setDebug(false);
	}
    
    public ReadWriteJSON() {
    }

	public JSONObject readData(FileReader fileReader) throws Exception {
		try {
			LicasJSONParser jsonParser = new LicasJSONParser();

			// This calls parse directly rather than parseToObj, so any failure is reported under
			// "readData".
			JSONObject jsonObject = (JSONObject) jsonParser.parse(fileReader);
		
			return jsonObject;
		}
		catch(Exception ex) {
			throw ExceptionHandler.handleException(logger, "Error", "readData", null, ex);
		}
	}
	
	public JSONObject readData(String jsonStr) throws Exception {
		JSONObject jsonObject;
		try {
			LicasJSONParser jsonParser = new LicasJSONParser();

			jsonObject = (JSONObject) jsonParser.parse(jsonStr);
		
			return jsonObject;
		}
		catch(Exception ex) {
			throw ExceptionHandler.handleException(logger, "Error", "readData", null, ex);
		}
	}
	
	public void writeData(JSONObject jsonObj, String filePath) throws Exception {
		FileWriter file;
		try {
			// Opening a FileWriter on a path replaces any existing content of that file.
			file = new FileWriter(filePath);
			file.write(jsonObj.toJSONString());
			file.flush();
			file.close();
		}
		catch(Exception ex) {
			throw ExceptionHandler.handleException(logger, "Error", "writeData", null, ex);
		}
	}
	
	/**
	 * The caller's writer is closed after writing, so it cannot be written to again.
	 */
	public void writeData(JSONObject jsonObj, FileWriter file) throws Exception {
		try {
			file.write(jsonObj.toJSONString());
			file.flush();
			file.close();
		}
		catch(Exception ex) {
			throw ExceptionHandler.handleException(logger, "Error", "writeData", null, ex);
		}
	}

	public void changeValue(String tknName, Object tknValue, JSONObject jsonObj) throws Exception {
		try {
			jsonObj.put(tknName, tknValue);
		}
		catch(Exception ex) {
			throw ExceptionHandler.handleException(logger, "Error", "changeValue", null, ex);
		}
	}
	
	public void setValue(String tknName, Object tknValue, JSONObject jsonObj) throws Exception {
		Object rtnObj;
		try {
			// Example: if "a" holds 1, setValue("a", 2) stores [1,2], and a later setValue("a", 3)
			// appends to give [1,2,3]. A value that is already an array is appended to, not
			// nested.
			if (jsonObj.containsKey(tknName)) {
				rtnObj = jsonObj.get(tknName);
				
				if (rtnObj instanceof JSONArray) {
					((JSONArray) rtnObj).add(tknValue);
				}
				else {
					JSONArray jsonArray = new JSONArray();
					jsonArray.add(jsonObj.get(tknName));
					jsonArray.add(tknValue);
					
					jsonObj.put(tknName, jsonArray);
				}
			}
			else {
				jsonObj.put(tknName, tknValue);
			}
		}
		catch(Exception ex) {
			throw ExceptionHandler.handleException(logger, "Error", "setValue", null, ex);
		}
	}
	
	public Object getValue(String tknName, JSONObject jsonObj) throws Exception {
		Object rtnObj = null;
		try {
			// An absent key and a key mapped to JSON null both return null.
			if (jsonObj.containsKey(tknName)) {
				rtnObj = jsonObj.get(tknName);
			}
		}
		catch(Exception ex) {
			throw ExceptionHandler.handleException(logger, "Error", "getValue", null, ex);
		}
		
		return rtnObj;
	}
}
