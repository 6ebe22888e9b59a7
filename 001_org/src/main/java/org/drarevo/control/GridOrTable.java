package org.drarevo.control;

import java.util.ArrayList;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.drarevo.model.GridModel;

/**
 * <p>Provides support for converting Grid or Table files into string list
 * format.</p>
 * <p>Striping should be removed when using this class.</p>
 * 
 */
public class GridOrTable
{
	/** Logging */
	protected static Logger logger = LoggerHandler.getLogger(ProcessText.class.getName());
	
	static
	{
		// turn debugging off
		logger.setDebug(false);
	}
	
	/**
	 * <p><code>GridOrTable</code> constructor.</p>
	 */
	public GridOrTable()
	{
		initialiseValues();
	}
	
	/**
	 * <p>Initialise the class variables.</p>
	 */
	private void initialiseValues()
	{
	}
	
	/**
	 * <p>Convert text files to string format i.e. no markup.</p>
	 * 
	 * @param textList ArrayList
	 * @param updatedFiles ArrayList<br>
	 * A List of Integer indexes into textList
	 * @return String
	 */
	public String textModelToString(ArrayList<String> textList, ArrayList updatedFiles)
	{
		String displayString = "";
		
		// A null list of updated files means that all texts are used.
		if (updatedFiles == null)
			updatedFiles = new ArrayList();
		
		if (textList != null)
		{
			if (!updatedFiles.isEmpty())
			{
				// updated text files provided
				for (int row = 0; row < updatedFiles.size(); row++)
				{
					// Each entry must be an Integer index into textList. Rows follow the order of
					// updatedFiles, and duplicates are repeated.
					String currentText = (String)textList.get((Integer)updatedFiles.get(row));
					displayString += currentText + "\n";
				}
			}
			else
			{
				// no updated files so use original raw text
				for (int row = 0; row < textList.size(); row++)
				{
					String currentText = (String)textList.get(row);
					displayString += currentText + "\n";
				}
			}
		}
		
		return displayString;
	}
	
	/**
	 * <p>Copy text models to a list.</p>
	 * 
	 * @param textList ArrayList
	 * @param updatedFiles ArrayList<br>
	 * A List of Integer indexes into textList
	 * @return ArrayList
	 */
	public ArrayList textModelToList(ArrayList<String> textList, ArrayList updatedFiles)
	{
		int rowsInString = 0;
		ArrayList stringsList = new ArrayList();
		String cellSeparator = " "; // temporary for formatting cells
		
		if (updatedFiles == null)
			updatedFiles = new ArrayList();
		
		if (textList != null)
		{
			if (updatedFiles.isEmpty())
			{
				// no updated files so use original raw text
				stringsList = (ArrayList)textList.clone();
			}
			else
			{
				// updated text files provided
				for (int row = 0; row < updatedFiles.size(); row++)
				{
					stringsList.add(textList.get(((Integer)updatedFiles.get(row)).intValue()));
				}
			}
		}
		
		return stringsList;
	}
	
	/**
	 * <p>Convert the grid to a text string for use in the text editor.</p>
	 * 
	 * @param tableModel DefaultTableModel
	 * @param cellSeparator String
	 * @param gridModel GridModel
	 * @return String
	 */
	public String gridModelToString(DefaultTableModel tableModel, String cellSeparator, GridModel gridModel)
	{
		String stringFile = "";
		
		if (cellSeparator == null || cellSeparator.equals(""))
			cellSeparator = " "; // default to a space for formatting cells
		
		// convert grid into code string
		Vector rows = tableModel.getDataVector(); // get the raw vector
		
		if (rows != null)
		{
			for (int rowCounter = 0; rowCounter < rows.size(); rowCounter++)
			{
				// process row of cells
				Vector cellContents = (Vector)rows.get(rowCounter);
				String rowString = "";
				String stringString = "";
				
				for (int counter = 0; counter < cellContents.size(); counter++)
				{
					// Every cell must be a String, or the cast fails.
					String currentCell = (String)cellContents.get(counter);
					
					// check if removing spaces between cells
					if (gridModel.removeSpace(currentCell))
					{
						// Only a single trailing space is removed, so a separator other than " "
						// is never taken back.
						if (rowString.endsWith(" "))
							rowString = rowString.substring(0, rowString.length() - 1); // remove space
					}
					
					rowString += currentCell;
					
					// No separator is added after the last cell, and one is added only when
					// addSpace returns exactly " ".
					if ((counter < cellContents.size() - 1) &&
						gridModel.addSpace(currentCell).equals(" "))
					{
						rowString += cellSeparator; // insert pre-cell space
					}
				}
				
				stringFile += rowString + "\n";
			}
		}
		
		return stringFile;
	}
	
	/**
	 * <p>Copy grid with model text to a list.</p>
	 * <p>Note striping should be removed for grid.</p>
	 * 
	 * @param tableModel DefaultTableModel
	 * @param cellSeparator String
	 * @param gridModel GridModel
	 * @return ArrayList
	 */
	public ArrayList gridModelToList(DefaultTableModel tableModel, String cellSeparator, GridModel gridModel)
	{
		int rowsInString = 0;
		String stringFile = "";
		ArrayList stringsList = new ArrayList();
		
		if (cellSeparator == null || cellSeparator.equals(""))
			cellSeparator = " "; // default to a space for formatting cells
		
		// convert grid into code string
		Vector rows = tableModel.getDataVector(); // get the raw vector
		
		if (rows != null)
		{
			for (int rowCounter = 0; rowCounter < rows.size(); rowCounter++)
			{
				rowsInString++;
				
				// rowsInString is counted before this check, so each full chunk holds 24999 rows;
				// row 24999 starts the second chunk. An empty table gives an empty list.
				if (rowsInString >= 25000)
				{
					stringsList.add(stringFile);
					
					stringFile = "";
					rowsInString = 1; // reset to one row
				}
				
				// process row of cells
				Vector cellContents = (Vector)rows.get(rowCounter);
				String rowString = "";
				String stringString = "";
				
				for (int counter = 0; counter < cellContents.size(); counter++)
				{
					String currentCell = (String)cellContents.get(counter);
					
					// check if removing spaces between cells
					if (gridModel.removeSpace(currentCell))
					{
						if (rowString.endsWith(" "))
							rowString = rowString.substring(0, rowString.length() - 1); // remove space
					}
					
					rowString += currentCell;
					
					if ((counter < cellContents.size() - 1) &&
						gridModel.addSpace(currentCell).equals(" "))
					{
						rowString += cellSeparator; // insert pre-cell space
					}
				}
				
				stringFile += rowString + "\n";
			}
		}
		
		// keep the remaining rows
		if (!stringFile.equals(""))
			stringsList.add(stringFile);
		
		return stringsList;
	}
}
