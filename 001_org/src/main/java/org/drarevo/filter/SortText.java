/*
 * Reorders a table of text lines, each an ArrayList of cell strings, by a list of instruction
 * strings and returns the lines in their final order. sortText runs the instructions in turn. For
 * each group of line indexes left by the previous instruction (at first, one group of all lines),
 * it calls one reorder method, which reads the cell at sortColumn and appends a reordered index
 * list to currentIndexes. sortGroups then cuts each reordered list into runs, and those runs
 * become the groups the next instruction sorts within, so later instructions only reorder lines
 * the earlier ones left together. The fields hold this per-call state, so one instance must not
 * serve two sortText calls at once.
 */
package org.drarevo.filter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.calmebex.util.TextHandler;
import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.belnotor.exception.ExceptionHandler;
import org.drarevo.WordCompare;

public class SortText 
{
	
	protected static Logger logger = LoggerHandler.getLogger
											(SortText.class.getName());
	static
	{
		// Debug output from this class is switched off once, when the class loads.
		logger.setDebug(false);
		
	}
	
	/**
	 * Zero-based cell index read by every reorder and grouping step. Only an instruction prefix
	 * sets it and nothing resets it, so an instruction without a prefix uses the column of the
	 * last prefixed one, even from an earlier sortText call.
	 */
	protected int sortColumn = 0;
	
	/**
	 * Rows of the table being sorted; every index list in this class points into it.
	 */
	protected ArrayList textLines;
	
	protected HashMap sortWordOrder;
	
	/**
	 * Filled by reorderWords and reorderWordsNested with one reordered index list per group, and
	 * emptied by sortText once an instruction has consumed it.
	 */
	protected ArrayList currentIndexes;
	
	/**
	 * One entry per finished instruction, each a list of index groups; only the last entry is
	 * read, as the groups for the next instruction.
	 */
	protected ArrayList allBestIndexes;
	
	/**
	 * Applies each instruction to the groups left by the one before and returns the rows of the
	 * last instruction in their new order; with no instructions it returns an empty list. Example:
	 * with "1> Reorder ascending (keep all)" then "2> Reorder ascending (keep all)", rows are
	 * ordered by the first cell, then each run of equal first cells is ordered by the second cell.
	 */
	public ArrayList sortText
			(	ArrayList in_textLines, 
				ArrayList in_sortInstructions,
				ArrayList in_sortWordOrder)
			throws Exception
	{
		try
		{
			currentIndexes = new ArrayList();
			
			allBestIndexes = new ArrayList();
			
			ArrayList output = new ArrayList();
			
			textLines = in_textLines;
			
			for (int count = 0; count < in_sortInstructions.size(); count++)
			{
				// Rebuilt for every instruction, so only the rows gathered for the last
				// instruction are returned.
				output = new ArrayList();
				
				String sortType = (String) in_sortInstructions.get(count);
				
				// An instruction may be prefixed with a 1-based column, as in "2> ..."
				int indexType = sortType.indexOf("> ");
				if (indexType > 0)
				{
					String columnString = sortType.substring(0, indexType);
				
					// The prefix is 1-based, so "2> ..." reads cell index 1; a non-numeric prefix
					// throws NumberFormatException, which reaches the catch below.
					sortColumn = Integer.parseInt(columnString) - 1;
				
					sortType = sortType.substring(indexType + 2).trim();
				}
				
				// Value used for a row with no cell at sortColumn; sortGroups receives the same
				// value the reorder step used, so each branch sets it.
				String emptyString = "";
				
				ArrayList bestIndexes = new ArrayList();
				
				// The first instruction sorts one group holding every row index from 0 to size-1.
				if (allBestIndexes.isEmpty())
				{
					ArrayList indexesToList = new ArrayList();
					
					for (int g = 0; g < textLines.size(); g++)
					{
						indexesToList.add(new Integer(g));
					}
					
					bestIndexes.add(indexesToList);
				}
				else
				{
					bestIndexes = (ArrayList) allBestIndexes
								.get(allBestIndexes.size() - 1);
				}
				
				// Each group is reordered on its own, so rows never move across group boundaries
				// set by earlier instructions.
				for (int i = 0; i < bestIndexes.size(); i++)
				{
					ArrayList aBestIndex = (ArrayList) bestIndexes.get(i);
					
					if (sortType.equals("Reorder ascending (keep all)"))
					{
						WordCompare wordCompare = new WordCompare(true);
							
						// Rows missing the column get the lowest char here, and the highest char
						// in the descending branches.
						emptyString = String.valueOf(Character.MIN_VALUE);
						
						reorderAscendingDescending
							(wordCompare, emptyString, aBestIndex);
					}
					else if (sortType.equals("Reorder descending (keep all)"))
					{
						WordCompare wordCompare = new WordCompare(false);
						
						emptyString = String.valueOf(Character.MAX_VALUE);
						
						reorderAscendingDescending
							(wordCompare, emptyString, aBestIndex);
					}
					else if (sortType.equals(
								"Reorder ascending nested (keep all)"))
					{
						WordCompare wordCompare = new WordCompare(true);
							
						emptyString = String.valueOf(Character.MIN_VALUE);
						
						reorderAscendingDescendingNested
							(wordCompare, emptyString, aBestIndex);
					}
					else if ((sortType.equals(
								"Reorder descending nested (keep all)")))
					{
						WordCompare wordCompare = new WordCompare(false);
						
						emptyString = String.valueOf(Character.MAX_VALUE);
						
						reorderAscendingDescendingNested
							(wordCompare, emptyString, aBestIndex);
					}
					else if (sortType.equals("Reorder to list (keep all)"))
					{
						emptyString = "";
									
						reorderBespoke
								(in_sortWordOrder, emptyString, aBestIndex);
					}
					else if (sortType.equals(
								"Reorder to list (keep list only)"))
					{
						emptyString = "";
									
						reorderBespokeOnly
								(in_sortWordOrder, emptyString, aBestIndex);
					}
					else if (sortType.equals(
								"Reorder to list nested (keep all)"))
					{
						emptyString = "";
									
						reorderBespokeNested
								(in_sortWordOrder, emptyString, aBestIndex);
					}
					else if (sortType.equals(
							"Reorder to list nested (keep list only)"))
					{
						emptyString = "";
									
						reorderBespokeOnlyNested
								(in_sortWordOrder, emptyString, aBestIndex);
					}
					else
					{
						// Any other instruction text is reordered as ascending.
						WordCompare wordCompare = new WordCompare(true);
						
						emptyString = String.valueOf(Character.MIN_VALUE);
						
						reorderAscendingDescending
							(wordCompare, emptyString, aBestIndex);
					}
				}
				
				// Groups produced by this instruction, collected across all reordered lists in
				// order.
				ArrayList aNewBest = new ArrayList();
				
				for (int i2 = 0; i2 < currentIndexes.size(); i2++)
				{
					ArrayList currentTexts = new ArrayList();
					
					ArrayList bestIndexes3 = (ArrayList) currentIndexes.get(i2);
					
					for (int i3 = 0; i3 < bestIndexes3.size(); i3++)
					{
						int index2 = ((Integer) bestIndexes3.get(i3))
										.intValue();
						
						// currentTexts holds only the rows of this one reordered list, so the
						// marks from sortGroups are positions within bestIndexes3.
						currentTexts.add(textLines.get(index2));
						
						output.add(textLines.get(index2));
					}
					
					ArrayList newArrayList = new ArrayList();
					
					sortGroups
						(	sortType, currentTexts, in_sortWordOrder, 
							emptyString, newArrayList);
					
					// Split the reordered indexes into groups for the next instruction
					for (int i4 = 0; i4 < newArrayList.size(); i4++)
					{
						ArrayList subIndexes = (ArrayList) newArrayList.get(i4);
						
						int startIndexing = ((Integer) subIndexes.get(0))
							.intValue();
						
						for (int i5 = 1; i5 < subIndexes.size(); i5++)
						{
							ArrayList newIndexes = new ArrayList();
							
							int endIndexing = ((Integer) subIndexes.get(i5))
								.intValue();
						
							// Each group runs from one past the previous mark to the next mark,
							// inclusive; marks 0, 1, 2, 4 give groups at positions 0-1, 2 and 3-4.
							for (int i6 = startIndexing; i6 <= endIndexing; i6++)
							{
								newIndexes.add(bestIndexes3.get(i6));
							}
							
							aNewBest.add(newIndexes);
							
							startIndexing = endIndexing + 1;
						}
					}
				}
				
				allBestIndexes.add(aNewBest);
				
				// Cleared so the reorder calls of the next instruction start a fresh list.
				currentIndexes = new ArrayList();
			}
			
			return output;
		}
		catch(Exception ex)
		{
			// Any failure is passed to ExceptionHandler with this class's logger, and the
			// exception it returns is thrown.
			throw ExceptionHandler.handleException(logger, "Error", 
					"sortText", "", ex);
		}
	}
	
	/**
	 * Finds where the reordered rows in in_texts should be cut and adds one list of marks to
	 * to_groups. Each mark is the last position of a group, except the first, which is 0, and the
	 * list ends with in_texts.size()-1. Values are read as trimmed cells and compared without
	 * case.
	 */
	private void sortGroups
			(	String in_sortType, ArrayList in_texts, ArrayList in_wordOrder, 
				String in_emptyString, ArrayList to_groups)
	{
		ArrayList marks = new ArrayList();
		
		if (in_sortType.equals("Reorder ascending (keep all)") ||
			in_sortType.equals("Reorder descending (keep all)") ||
			in_sortType.equals("Reorder to list (keep all)") ||
			in_sortType.equals("Reorder to list (keep list only)"))
		{
			ArrayList firstArray = (ArrayList) in_texts.get(0);
			
			String compareString = "";
			
			if (firstArray.size() > sortColumn)
			{
				compareString = ((String) firstArray.get(sortColumn)).trim();
			}
			else
			{
				compareString = in_emptyString;
			}
			
			marks.add(new Integer(0));
			
			for (int i = 0; i < in_texts.size(); i++)
			{
				ArrayList splitLine = (ArrayList) in_texts.get(i);
				
				String newString = "";
				
				if (splitLine.size() > sortColumn)
				{
					newString = ((String) splitLine.get(sortColumn)).trim();
				}
				else
				{
					newString = in_emptyString;
				}
				
				// A change of value at row i closes the group at i-1; values a, a, b, c, c give
				// marks 0, 1, 2, and then the final 4 is added below.
				if (!(compareString.equalsIgnoreCase(newString)))
				{		
					marks.add(new Integer(i - 1));
					
					compareString = newString;
				}
			}
		}
		else if (in_sortType.equals("Reorder ascending nested (keep all)") ||
				 in_sortType.equals("Reorder descending nested (keep all)"))
		{
			// Rows here come from reorderWordsNested, which lays them out in repeating cycles; a
			// new cycle starts at each occurrence of the first value that appears more than once.
			int firstIndex = 0;
			
			boolean uniqueEntry = true;
			
			String compareString = null;
										
			ArrayList wordBank = new ArrayList();
	
			// Find the first entry that occurs more than once
			while (compareString == null &&
					uniqueEntry && firstIndex < in_texts.size())
			{
				ArrayList splitLine = (ArrayList) in_texts.get(firstIndex);
				
				String newString = "";
				
				if (splitLine.size() > sortColumn)
				{
					newString = ((String) splitLine.get(sortColumn)).trim();
				}
				else
				{
					newString = in_emptyString;
				}
							
				// wordBank holds the values already tried; meeting one of them again ends the
				// search.
				if (!(wordBank.contains(newString)))
				{
					wordBank.add(newString);
					
					for (int i = firstIndex + 1; 
						compareString == null && i < in_texts.size(); i++)
					{
						ArrayList splitLine2 = (ArrayList) in_texts.get(i);
						
						String newString2 = "";
						
						if (splitLine2.size() > sortColumn)
						{
							newString2 = 
								((String) splitLine2.get(sortColumn)).trim();
						}
						else
						{
							newString2 = in_emptyString;
						}
						
						if (newString.equalsIgnoreCase(newString2))
						{
							compareString = newString;
						}
					}
							
					firstIndex++;
				}
				else
				{
					uniqueEntry = false;
				}
			}
			
			if (compareString != null)
			{
				for (int i = 0; i < in_texts.size(); i++)
				{
					ArrayList splitLine = (ArrayList) in_texts.get(i);
					
					String newString = "";
					
					if (splitLine.size() > sortColumn)
					{
						newString = 
							((String) splitLine.get(sortColumn)).trim();
					}
					else
					{
						newString = in_emptyString;
					}
																						
					// Each later row holding that value closes the group before it; rows a, b, c,
					// a, b give marks 2, then 0 and the final 4 are added, so the groups are a,b,c
					// and a,b.
					if (i > 0 && compareString.equalsIgnoreCase(newString))
					{		
						marks.add(new Integer(i - 1));
					}
				}
			}
			else
			{
				// With no repeated value the whole list stays one group.
				marks.add(new Integer(0));
				
				marks.add(new Integer(in_texts.size() - 1));
			}
		}
		else if (in_sortType.equals("Reorder to list nested (keep all)") ||
				 in_sortType.equals("Reorder to list nested (keep list only)"))
		{
			// For list-nested instructions, a new group starts at each later row whose cell
			// matches the first word of the list, ignoring case.
			String tempstring = (String) in_wordOrder.get(0);
									
			for (int i = 0; i < in_texts.size(); i++)
			{
				ArrayList splitLine = (ArrayList) in_texts.get(i);
				
				String newString = "";
				
				if (splitLine.size() > sortColumn)
				{
					newString = ((String) splitLine.get(sortColumn)).trim();
				}
				else
				{
					newString = in_emptyString;
				}
							
				if (i > 0 && tempstring.equalsIgnoreCase(newString))
				{		
					marks.add(new Integer(i - 1));
				}
			}
		}
		
		// These two steps make the marks start at 0 and end at the last row, the bounds the
		// splitting loop in sortText relies on.
		if (((Integer) marks.get(0)).intValue() != 0)
		{
			marks.add(0, new Integer(0));
		}
		
		if (((Integer) marks.get(marks.size() - 1)).intValue() != 
													in_texts.size() - 1)
		{
			marks.add(new Integer(in_texts.size() - 1));
		}
		
		to_groups.add(marks);
	}
	
	/**
	 * Orders one group by its column values. Each value is trimmed, lowercased and passed to
	 * TextHandler.removeSymbols, rows with equal values are indexed together, and the distinct
	 * values are sorted with in_wordCompare. Rows sharing a value keep their relative order.
	 */
	protected void reorderAscendingDescending
				(	WordCompare in_wordCompare, String in_emptyString, 
					ArrayList in_indexes)
	{
		ArrayList compareText = new ArrayList();
		
		for (int i =0; i < in_indexes.size(); i++)
		{
			int index = ((Integer) in_indexes.get(i)).intValue();
			
			ArrayList aLine = (ArrayList) textLines.get(index);
			
			String compareString = "";
			
			if (aLine.size() > sortColumn)
			{
				compareString = ((String) aLine.get(sortColumn)).trim();
			}
			else
			{
				compareString = in_emptyString;
			}
			
			// If removeSymbols throws, the trimmed value is kept as it was, without lowercasing.
			try
			{
				compareString = TextHandler.removeSymbols
									(compareString.toLowerCase(), true);
			}
			catch (Exception ex)
			{
			}
												
			compareText.add(compareString);
		}
		
		// If every value parses as a Double, the keys are the doubles' text, so "10" and "10.00"
		// both become "10.0" and fall into one group.
		HashMap wordHandled = createWordIndex
								(stringToNumber(compareText), in_indexes);
		
		ArrayList orderedArrayList = new ArrayList
										(wordHandled.keySet());
							                
		// The key set holds each value once, which is why reorderWords is called without skipping
		// repeats.
		Collections.sort(orderedArrayList, in_wordCompare);
	
		reorderWords(numberToString(orderedArrayList), wordHandled, false);
	}
	
	/**
	 * Prepares values the same way as reorderAscendingDescending, but passes the sorted distinct
	 * values to reorderWordsNested with an empty word list. Rows are then interleaved value by
	 * value instead of listing each value's rows together.
	 */
	protected void reorderAscendingDescendingNested
				(	WordCompare in_wordCompare, String in_emptyString, 
					ArrayList in_indexes)
	{
		ArrayList compareText = new ArrayList();
		
		for (int i =0; i < in_indexes.size(); i++)
		{
			int index = ((Integer) in_indexes.get(i)).intValue();
			
			ArrayList aLine = (ArrayList) textLines.get(index);
			
			String compareString = "";
			
			if (aLine.size() > sortColumn)
			{
				compareString = ((String) aLine.get(sortColumn)).trim();
			}
			else
			{
				compareString = in_emptyString;
			}
			
			try
			{
				compareString = TextHandler.removeSymbols
								(compareString.toLowerCase(), true);
			}
			catch (Exception ex)
			{
			}
												
			compareText.add(compareString);
		}
		
		HashMap wordHandled = createWordIndex
								(stringToNumber(compareText), in_indexes);
		
		ArrayList orderedArrayList = new ArrayList
										(wordHandled.keySet());
							                
		Collections.sort(orderedArrayList, in_wordCompare);
	
		reorderWordsNested
			(numberToString(orderedArrayList), wordHandled, new ArrayList());
	}
	
	/**
	 * Orders one group by the given word list through a WordCompare built from it; rows whose
	 * values are not in the list are kept.
	 */
	protected void reorderBespoke
						(	ArrayList in_wordOrder, String in_emptyString, 
							ArrayList in_indexes)
	{
		ArrayList compareText = new ArrayList();
		
		for (int i =0; i < in_indexes.size(); i++)
		{
			int index = ((Integer) in_indexes.get(i)).intValue();
			
			ArrayList aLine = (ArrayList) textLines.get(index);
			
			String compareString = "";
			
			if (aLine.size() > sortColumn)
			{
				compareString = ((String) aLine.get(sortColumn)).trim();
			}
			else
			{
				compareString = in_emptyString;
			}
			
			try
			{
				compareString = TextHandler.removeSymbols
								(compareString.toLowerCase(), true);
			}
			catch (Exception ex)
			{
			}
												
			compareText.add(compareString);
		}
		
		WordCompare wordCompare = new WordCompare(in_wordOrder);
			
		// The index must be built before compareText is sorted, since createWordIndex pairs
		// compareText position i with in_indexes position i.
		HashMap wordHandled = createWordIndex
								(compareText, in_indexes);
	
		Collections.sort(compareText, wordCompare);
	
		// compareText still holds one entry per row, so a repeated word occurs many times;
		// reorderWords is told to skip repeats so each word's rows are added once.
		reorderWords(compareText, wordHandled, true);
	}
	
	/**
	 * Like reorderBespoke, but rows whose prepared value is not an entry of in_wordOrder are left
	 * out of the reordered list, so they drop out of what sortText returns.
	 */
	protected void reorderBespokeOnly
						(	ArrayList in_wordOrder, String in_emptyString, 
							ArrayList in_indexes)
	{
		ArrayList compareText = new ArrayList();
		
		for (int i =0; i < in_indexes.size(); i++)
		{
			int index = ((Integer) in_indexes.get(i)).intValue();
			
			ArrayList aLine = (ArrayList) textLines.get(index);
			
			String compareString = "";
			
			if (aLine.size() > sortColumn)
			{
				compareString = ((String) aLine.get(sortColumn)).trim();
			}
			else
			{
				compareString = in_emptyString;
			}
			
			try
			{
				compareString = TextHandler.removeSymbols
								(compareString.toLowerCase(), true);
			}
			catch (Exception ex)
			{
			}
												
			compareText.add(compareString);
		}
		
		WordCompare wordCompare = new WordCompare(in_wordOrder);
			
		HashMap wordHandled = createWordIndex
								(compareText, in_indexes);
	
		// Keep only the words present in the given order
		for (int i = 0; i < compareText.size();)
		{
			String tempString = (String) compareText.get(i);
			
			// The match is exact and case-sensitive against the lowercased, symbol-stripped value.
			if (!(in_wordOrder.contains(tempString)))
			{
				compareText.remove(i);
			}
			else
			{
				i++;
			}
		}
		
		Collections.sort(compareText, wordCompare);
		
		reorderWords(compareText, wordHandled, true);
	}
	
	/**
	 * Like reorderBespoke, but the sorted values and the word list go to reorderWordsNested, so
	 * rows are laid out in cycles that follow the list.
	 */
	protected void reorderBespokeNested
							(	ArrayList in_wordOrder, String in_emptyString, 
								ArrayList in_indexes)
	{
		ArrayList compareText = new ArrayList();
		
		for (int i =0; i < in_indexes.size(); i++)
		{
			int index = ((Integer) in_indexes.get(i)).intValue();
			
			ArrayList aLine = (ArrayList) textLines.get(index);
			
			String compareString = "";
			
			if (aLine.size() > sortColumn)
			{
				compareString = ((String) aLine.get(sortColumn)).trim();
			}
			else
			{
				compareString = in_emptyString;
			}
			
			try
			{
				compareString = TextHandler.removeSymbols
						(compareString.toLowerCase(), true);
			}
			catch (Exception ex)
			{
			}

			compareText.add(compareString);
		}
		
		WordCompare wordCompare = new WordCompare(in_wordOrder);
			
		HashMap wordHandled = createWordIndex
								(compareText, in_indexes);
	
		Collections.sort(compareText, wordCompare);
		
		reorderWordsNested(compareText, wordHandled, in_wordOrder);
	}
	
	/**
	 * Combines the filter of reorderBespokeOnly with the nested layout of reorderBespokeNested.
	 */
	protected void reorderBespokeOnlyNested
							(	ArrayList in_wordOrder, String in_emptyString, 
								ArrayList in_indexes)
	{
		ArrayList compareText = new ArrayList();
		
		for (int i =0; i < in_indexes.size(); i++)
		{
			int index = ((Integer) in_indexes.get(i)).intValue();
			
			ArrayList aLine = (ArrayList) textLines.get(index);
			
			String compareString = "";
			
			if (aLine.size() > sortColumn)
			{
				compareString = ((String) aLine.get(sortColumn)).trim();
			}
			else
			{
				compareString = in_emptyString;
			}
			
			try
			{
				compareString = TextHandler.removeSymbols
						(compareString.toLowerCase(), true);
			}
			catch (Exception ex)
			{
			}

			compareText.add(compareString);
		}
		
		WordCompare wordCompare = new WordCompare(in_wordOrder);
			
		HashMap wordHandled = createWordIndex
								(compareText, in_indexes);
	
		// Keep only the words present in the given order
		for (int i = 0; i < compareText.size();)
		{
			String tempString = (String) compareText.get(i);
			
			if (!(in_wordOrder.contains(tempString)))
			{
				compareText.remove(i);
			}
			else
			{
				i++;
			}
		}
		
		Collections.sort(compareText, wordCompare);
		
		reorderWordsNested(compareText, wordHandled, in_wordOrder);
	}
	
	/**
	 * Appends to currentIndexes the row indexes of each word of in_newOrder in turn, using the map
	 * from createWordIndex; a word with no entry adds nothing. With in_removeNonMatch true, a word
	 * is taken only the first time it appears; with false, every occurrence adds its rows again,
	 * so callers pass distinct words.
	 */
	public void reorderWords
					(	ArrayList in_newOrder, HashMap in_wordIndexes,
						boolean in_removeNonMatch)
	{
		ArrayList rearranged = new ArrayList();
		
		ArrayList markedWords = new ArrayList();
		
		for (int i = 0; i < in_newOrder.size(); i++)
		{
			String aWord = (String) in_newOrder.get(i);
			
			if (!(markedWords.contains(aWord)))
			{
				if (in_removeNonMatch)
				{
					markedWords.add(aWord);
				}
				
				ArrayList wordLocations = (ArrayList) in_wordIndexes.get(aWord);
			
				if (wordLocations != null)
				{
					for (int a = 0; a < wordLocations.size(); a++)
					{
						Object aLocation = wordLocations.get(a);
					
						rearranged.add(aLocation);
					}
				}
			}
		}
		
		currentIndexes.add(rearranged);
	}

	/**
	 * Lays out rows in cycles: each occurrence of the first word of in_wordOrder is followed by
	 * the next unused occurrence of each other word, if its row index lies between this occurrence
	 * and the next one. An empty in_wordOrder means in_newOrder serves as the list and leftover
	 * rows are added round-robin. A non-empty list sets exactMatch, and leftover rows are then
	 * added word by word in in_newOrder's order.
	 */
	public void reorderWordsNested
					(	ArrayList in_newOrder, HashMap in_wordIndexes,
						ArrayList in_wordOrder)
	{	
		ArrayList rearranged = new ArrayList();
		
		// flagCount at position j counts how many rows of the word at in_wordOrder position j have
		// been placed so far.
		ArrayList flagCount = new ArrayList();
		
		// Used only with exactMatch: words already handled or whose rows have all been placed.
		ArrayList markedWords = new ArrayList();
		
		boolean exactMatch = false;
		
		boolean anyChange = true;
		
		if (in_wordOrder.isEmpty())
		{
			in_wordOrder = in_newOrder;
		}
		else
		{
			exactMatch = true;
		}
		
		for (int i = 0; i < in_wordOrder.size(); i++)
		{
			flagCount.add(new Integer(0));
		}
		
		String aWord = (String) in_wordOrder.get(0);
		
		if (exactMatch && !(markedWords.contains(aWord)))
		{
			markedWords.add(aWord);
		}
		
		ArrayList wordLocations = (ArrayList) in_wordIndexes.get(aWord);
		
		// Follow each occurrence of the first word with the next occurrences of the other words
		for (int a = 0; wordLocations != null && a < wordLocations.size(); a++)
		{
			int aLocationInt = ((Integer) wordLocations.get(a)).intValue();
			
			rearranged.add(new Integer(aLocationInt));
			
			// After the last occurrence of the first word, any later row qualifies, hence the
			// MAX_VALUE bound.
			int nextLocation = Integer.MAX_VALUE;
								
			if (wordLocations.size() > a + 1)
			{
				nextLocation = ((Integer) wordLocations.get(a + 1)).intValue();
			}
			
			for (int j = 1; j < in_wordOrder.size(); j++)
			{
				aWord = (String) in_wordOrder.get(j);
				
				ArrayList wordLocations3 = (ArrayList) in_wordIndexes.get(aWord);
				
				if (wordLocations3 != null)
				{
					int flagIndex = ((Integer) flagCount.get(j)).intValue();
					
					if (flagIndex < wordLocations3.size())
					{
						int aLocationInt3 = ((Integer) wordLocations3.get(flagIndex)).intValue();
				
						// Example: first word at rows 0 and 3, b at rows 1 and 4, c at row 2; row
						// 0 takes b1 and c2, and row 3 takes b4, giving 0, 1, 2, 3, 4.
						if (aLocationInt3 > aLocationInt &&
							aLocationInt3 < nextLocation)
						{	
							flagCount.set(j, new Integer(flagIndex + 1));
						
							rearranged.add(new Integer(aLocationInt3));
							
							if (exactMatch && flagIndex + 1 == wordLocations3.size() &&
								!(markedWords.contains(aWord)))
							{
								markedWords.add(aWord);
							}
						}
					}
				}
			}
		}
		
		// Append the remaining locations until nothing more is added
		while (anyChange)
		{
			anyChange = false;
			
			// Without exactMatch, position 0 is the first word, whose rows were all placed above,
			// so it is skipped.
			for (int m = exactMatch ? 0 : 1; m < in_newOrder.size(); m++)
			{
				String newString = (String) in_newOrder.get(m);
				
				if (!exactMatch || !(markedWords.contains(newString)))
				{
					// With exactMatch, each word is handled once: it is marked and all its rows
					// from the first unplaced one are appended. A word absent from in_wordOrder
					// gets indexOf -1 and starts from its first row. Since one pass marks every
					// word, the next pass adds nothing and the loop ends.
					if (exactMatch)
					{
						markedWords.add(newString);
					
						ArrayList wordLocations2 = (ArrayList) in_wordIndexes.get(newString);
					
						if (wordLocations2 != null)
						{
							int listIndex = in_wordOrder.indexOf(newString);
							
							for (int a2 = listIndex > 0 ? ((Integer) flagCount.get(listIndex)).intValue() : 0; 
								a2 < wordLocations2.size(); a2++)
							{
								int aLocationInt2 = ((Integer) wordLocations2.get(a2)).intValue();
						
								rearranged.add(new Integer(aLocationInt2));
							
								anyChange = true;
							}
						}
					}
					else
					{
						ArrayList wordLocations2 = (ArrayList) in_wordIndexes.get(newString);
					
						if (wordLocations2 != null)
						{
							// Without exactMatch, each pass adds one more row of each word, so
							// leftovers interleave; b at rows 5 and 6 with c at row 7 gives 5, 7,
							// then 6.
							int flagInt = ((Integer) flagCount.get(m)).intValue();
					
							if (flagInt < wordLocations2.size())
							{
								int aLocationInt2 = ((Integer) wordLocations2.get(flagInt)).intValue();
						
								rearranged.add(new Integer(aLocationInt2));
							
								flagCount.set(m, flagInt + 1);
								
								anyChange = true;
							}
						}
					}
				}
			}
		}
		
		currentIndexes.add(rearranged);
	}
	
	/**
	 * Maps the String.valueOf text of each value to the in_position entries at the same positions,
	 * in input order; in_position must be at least as long as the value list.
	 */
	protected HashMap createWordIndex
					(ArrayList in_textWithoutNameMatches, 
					 ArrayList in_position)
	{
		HashMap output = new HashMap();
		
		for (int i = 0; i < in_textWithoutNameMatches.size(); i++)
		{
			String string = String.valueOf(in_textWithoutNameMatches.get(i));
			
			if (string != null)
			{
				if (output.containsKey(string))
				{
					ArrayList locationCount = (ArrayList) output.get(string);

					locationCount.add((Integer) in_position.get(i));
				}
				else
				{
					ArrayList locationCount = new ArrayList();

					locationCount.add((Integer) in_position.get(i));
					
					output.put(string, locationCount);
				}
			}
		}
		
		return output;
	}
	
	/**
	 * Returns a list of Doubles only when every entry parses; a single failing value, such as
	 * "abc" or an empty string, returns the input list unchanged.
	 */
	private ArrayList stringToNumber(ArrayList wordlist)
	{
		try
		{
			ArrayList numberList = new ArrayList();
			
			for (int i = 0; i < wordlist.size(); i++)
			{
				Object newWord = wordlist.get(i);
				
				Double tempDouble = Double.valueOf((String) newWord);
						
				numberList.add(tempDouble);
			}
			return numberList;
		}
		catch (Exception ex)
		{
			return wordlist;
		}
	}
	
	/**
	 * Turns each entry into its String.valueOf text, the form used as keys in the createWordIndex
	 * map.
	 */
	private ArrayList numberToString(ArrayList in_numbers)
	{
		try
		{
			ArrayList stringList = new ArrayList();
			
			for (int i = 0; i < in_numbers.size(); i++)
			{
				String newString = String.valueOf(in_numbers.get(i));
						
				stringList.add(newString);
			}
			return stringList;
		}
		catch (Exception ex)
		{
			return in_numbers;
		}
	}
	
}
