/*
 * Parses JSON from a file reader or a string with the json-simple parser and casts the result to a
 * JSONObject. Any failure, including a top-level array or scalar that fails the cast, goes to
 * ExceptionHandler.handleException with this class's logger, and whatever that returns is thrown.
 */
package org.allatra.json;

import java.io.FileReader;

import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.belnotor.exception.ExceptionHandler;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

/**
 * The <code>LicasJSONParser</code> class is used to read JSON files. 
 * This class extends <code>org.json.simple.parser.JSONParser</code>.
 */

public class LicasJSONParser extends JSONParser {
	private static final Logger logger = LoggerHandler.getLogger(LicasJSONParser.class.getName());	

	static {
		logger.setDebug(false);
	}
    
    public LicasJSONParser() {
    }

	public JSONObject parseToObj(FileReader fileReader) throws Exception {
		try {
			// The reader is not closed here, so the caller still owns it.
			JSONObject jsonObject = (JSONObject) parse(fileReader);
			
			return jsonObject;
		}
		catch(Exception ex) {
			throw ExceptionHandler.handleException(logger, "Error", "parse", null, ex);
		}
	}
	
	public JSONObject parseObj(String jsonStr) throws Exception {
		JSONObject jsonObject;
		try {
			jsonObject = (JSONObject) parse(jsonStr);
			
			return jsonObject;
		}
		catch(Exception ex) {
			throw ExceptionHandler.handleException(logger, "Error", "parse", null, ex);
		}
	}
	
}
