/*
 * Keeps a text file reference and that text's content as a list of lines, and can join those lines
 * into one string.
 */
package org.allatra.model;

import java.io.File;
import java.util.ArrayList;

import org.belnotor.Logger;
import org.belnotor.LoggerHandler;

public class TextModel {

	// Define Logger

	private static final Logger logger = LoggerHandler
			.getLogger(TextModel.class.getName());


	static {

		logger.setDebug(false);

	}

	protected File textFile;
	
	protected ArrayList<String> currentText;

	public TextModel() {
		
		initialise();
		
	}
	
	private void initialise() {
		
		// Initialise fields
		
		textFile = null;
		
		currentText = null;
		
	}
	
	public void setTextFile(File theTextFile) {
		this.textFile = theTextFile;
	}

	public File getTextFile() {
		return this.textFile;
	}

	public void setCurrentText(ArrayList<String> theCurrentText) {
		
		currentText = theCurrentText;
		
	}

	public ArrayList<String> getCurrentText() {

		return currentText;

	}

	/**
	 * Joins the lines with a newline between each pair and none at the end, so ["a", "b"] gives
	 * "a\nb" and an empty list gives an empty string. currentText must be set first, since it
	 * starts null.
	 */
	public String getCurrentTextAsString() {

		StringBuilder textStr = new StringBuilder();

		for (int i = 0; i < currentText.size(); i++) {

			textStr.append(currentText.get(i));

			if (i < currentText.size() - 1) {
				textStr.append("\n");
			}

		}

		return textStr.toString();

	}

}
