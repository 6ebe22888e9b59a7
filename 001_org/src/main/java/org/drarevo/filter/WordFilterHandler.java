/*
 * Defines the menu of text filter choices as plain strings and sorts any chosen string into kinds.
 * getFullFilterList builds the grouped menu, with blank spacers and dashed headings between
 * groups, and getFilterOptions hands that list back; getSortOptions supplies a separate list of
 * reorder choices. isValidOption rejects the headings and spacers, while isSearchOption,
 * isXmlSearchOption and isAutomaticOption each pick out a small fixed set of choices, and
 * containsSearchOption applies isSearchOption across a list. getShortDescription maps each menu
 * choice to a one-sentence help text. All matching is exact, case-sensitive String.equals, so an
 * entry's text must stay identical everywhere it appears.
 */
package org.drarevo.filter;

import java.util.ArrayList;

import org.drarevo.FilterHandler;

/**
 *    Word Filtering implementation 
 * of the FilterHandler class.
 */
public final class WordFilterHandler extends FilterHandler {

	/**
	 * Labels are compared with equals, so changing a constant's text changes which strings the
	 * classification methods below recognise.
	 */
	public final static String AUTOREFORMATXML = "Auto Reformat XML (spaces)";
	public final static String ADDINDENT = "Add text indent";
	public final static String REMOVEINDENT = "Remove text indent";
	/**
	 * Added to the basic formatting group by getFullFilterList and given a description by
	 * getShortDescription through this same constant, so the two stay in step.
	 */
	public final static String REMOVESELECTED = "Remove line selection";
	/**
	 * Listed in the XML-based group and described in getShortDescription through this constant,
	 * not a repeated literal.
	 */
	public final static String XMLTOGRID = "Nested Elements to Grid columns";

	/**
	 * Used both as the heading added by getFullFilterList and as one of the strings isValidOption
	 * rejects, so editing it here keeps the two places in agreement.
	 */
	public final static String SEARCH = "---------- SEARCH ----------";
	/**
	 * Together with the next four constants, this label makes isSearchOption return true.
	 */
	public final static String FINDLINESWITH = "Find lines with";
	public final static String FINDNEXTLINESWITH = "Find next lines with";
	public final static String FINDLINESCONTAIN = "Find lines that contain";
	public final static String FINDNEXTLINESCONTAIN = "Find next lines that contain";
	/**
	 * The only label for which isXmlSearchOption returns true. It is also in isSearchOption's set,
	 * so any option that passes the XML test passes the general search test too.
	 */
	public final static String FINDXMLSECTIONS = "Find XML sections";
	/*
	 * AUTOMATIC SYSTEM CONTROL PROCESSING
	 */
	public final static String ALLNEXTLINES = "All next lines";
	/**
	 * This and the next constant, along with ALLNEXTLINES, form the whole set for which
	 * isAutomaticOption returns true.
	 */
	public final static String MOVETOPREVIOUSHIGHLIGHTED = "Move to previous highlighted";
	public final static String MOVETONEXTHIGHLIGHTED = "Move to next highlighted";

	/**
	 *    Validates the passed String 
	 * option.
	 * <P>
	 * The method is over-ridden to ensure that
	 * the headings are not considered valid.
	 *
	 * @param option
	 */
	@Override
	public boolean isValidOption(String option) {
		// The option must be non-null, because equals is called on it directly. The rejected
		// strings cover every heading and blank spacer that getFullFilterList adds, so only real
		// choices from that list pass.
		if(option.equals("----- Please Select -----")
		   || option.equals("----- XML-BASED -----")
		   || option.equals(SEARCH)
		   || option.equals("----- WORDS AND LINES -----")
		   || option.equals("----- SINGLE LISTS -----")
		   || option.equals("----- REORDER LISTS -----")
		   || option.equals("----- BASIC FORMATTING -----")
		   || option.equals("  ")
			) {
			
			// Headings and the two-space spacer are rejected so that selecting a group title or a
			// blank row does not count as choosing a filter.
			return false;
		}/*endif*/
		
		// Any other string is accepted, including text found in no list. For example, "" and
		// "Reorder ascending (keep all)" both return true, because only the fixed heading set is
		// checked.
		return true;
	}//end isValidOption()


	/**
	 * Scans the list from index 0 and returns at the first element that isSearchOption accepts.
	 * For example, ["Trim whitespace", "Find lines that contain"] returns true at d = 1. An empty
	 * list returns false, a null element simply fails the test, and a non-String element throws
	 * ClassCastException at the cast.
	 */
	@Override
	public boolean containsSearchOption(ArrayList list)
	{
		for(int d=0;d<list.size();d++) {
			// The cast is needed because the list is a raw ArrayList. isSearchOption does the null
			// handling for each element.
			if(isSearchOption((String)list.get(d))) {
				return true;
			}//endif
		}//end for(d)
		return false;
	}//end method()
	
	/**
	 *    Determines whether the passed String
	 * filter option is one that should be 
	 * processed automatically as a result
	 * of searching for the next highlighted
	 * position.
	 *
	 * @param option
	 * @return
	 */
	@Override
	public boolean isAutomaticOption(String option) {
		// A null option is not an automatic option, so it falls through to false without calling
		// equals.
		if (!(option == null)) {
			// Matching is exact and case-sensitive: "all next lines" in lower case returns false.
			if(option.equals(ALLNEXTLINES)
			|| option.equals(MOVETOPREVIOUSHIGHLIGHTED)
			|| option.equals(MOVETONEXTHIGHLIGHTED)) {
				return true;
			}//end if
		}//end if
		return false;
	}//end isAutomaticOption()
	
	/**
	 *    Determines whether the passed String
	 * filter option is one that should be
	 * processed directly.
	 *
	 * @param option
	 * @return
	 */
	@Override
	public boolean isSearchOption(String option) {
		// Null is guarded here, unlike in isValidOption, so callers such as containsSearchOption
		// can pass null list entries safely.
		if (!(option == null)) {
			// The set is the five FIND constants. Among them, FINDLINESWITH and FINDLINESCONTAIN
			// are the two that getFullFilterList places in the SEARCH group.
			if(option.equals(FINDLINESWITH)
			|| option.equals(FINDNEXTLINESWITH)
			|| option.equals(FINDLINESCONTAIN)
			|| option.equals(FINDNEXTLINESCONTAIN)
			|| option.equals(FINDXMLSECTIONS)) {
				return true;
			}//end if
		}//end if
		return false;
	}//end isSearchOption()

	/**
	 *    Determines whether the passed String
	 * filter option is one that should be
	 * processed directly on the XML tree data.
	 *
	 * @param option
	 * @return
	 */
	@Override
	public boolean isXmlSearchOption(String option) {
		if (!(option == null)) {
			// Only FINDXMLSECTIONS qualifies, so the set checked here is a strict subset of the
			// one in isSearchOption.
			if(option.equals(FINDXMLSECTIONS)) {
				return true;
			}//end if
		}//end if
		return false;
	}//end isXmlSearchOption()

	/**
	 *    Returns the corresponding
	 * full, cleaned filter options
	 * list.
	 *
	 * @param options
	 * @return
	 */
	@Override
	public ArrayList getFilterOptions(Object[] options) {
		
		// The result comes entirely from getFullFilterList, which builds a new ArrayList on each
		// call. Each caller therefore gets its own list, in menu order, that it may modify without
		// affecting later calls.
		ArrayList fullFilterList;
		// Holds each selected entry after its cast to String inside the selection loops.
		String option;
		
		/*
		 * Get the full revised filter list.
		 */
		fullFilterList = getFullFilterList();
		
		/*
		 * The selection processed below is never set,
		 * so the full list is returned unchanged.
		 */
		Object[] selectedOptions = null;
		if(selectedOptions == null) {
			/*
			 * No action
			 */
		}
		else if(selectedOptions != null && selectedOptions.length > 0) {
			for(int d=0;d<selectedOptions.length;d++) {
				option = (String)selectedOptions[d];
				if (!(option == null)) {
					fullFilterList.remove(option);
				}//endif
			}//end for(d)
	
			/*
			 * Parse out the selected options to see
			 * what other filter options to remove.
			 */
			for(int e=0;e<selectedOptions.length;e++) {
				option = (String)selectedOptions[e];
				if (!(option == null)) {
					if(option.equals(FINDLINESWITH)) {
						fullFilterList = new ArrayList();
						fullFilterList.add("----- Please Select -----");
						fullFilterList.add("  ");
						fullFilterList.add("---------- SEARCH ----------");
					}//end if
					else if(option.equals(FINDNEXTLINESWITH)) {
						fullFilterList = new ArrayList();
						fullFilterList.add("----- Please Select -----");
						fullFilterList.add("  ");
						fullFilterList.add("---------- SEARCH ----------");
					}//end if
					else if(option.equals(FINDLINESCONTAIN)) {
						fullFilterList = new ArrayList();
						fullFilterList.add("----- Please Select -----");
						fullFilterList.add("  ");
						fullFilterList.add("---------- SEARCH ----------");
					}//end if
					else if(option.equals(FINDNEXTLINESCONTAIN)) {
						fullFilterList = new ArrayList();
						fullFilterList.add("----- Please Select -----");
						fullFilterList.add("  ");
						fullFilterList.add("---------- SEARCH ----------");
					}//end if
					else if(option.equals(FINDXMLSECTIONS)) {
						fullFilterList = new ArrayList();
						fullFilterList.add("----- Please Select -----");
						fullFilterList.add("  ");
						fullFilterList.add("---------- SEARCH ----------");
					}//end if

					else if(option.equals("Remove XML tags")) {
						fullFilterList.remove("Text to attribute");
						fullFilterList.remove("Separate XML tags from words");
						fullFilterList.remove("Re-join words to XML tags");
					}//end if
					else if(option.equals("Remove separators")) {
						fullFilterList.remove("Single column list");
						fullFilterList.remove("Single list from separators");
						fullFilterList.remove("Single list from separators (keep NWS before)");
						fullFilterList.remove("Single list from separators (keep NWS after)");
					}//end if
					else if(option.equals("Remove lines with (exactly)") || option.equals("Remove lines that contain")
							|| option.equals("Remove lines that start with")) {
						fullFilterList.remove("Keep lines with (exactly)");
						fullFilterList.remove("Keep lines that contain");
						fullFilterList.remove("Keep lines that start with");
					}//end if
					else if(option.equals("Keep lines with (exactly)") || option.equals("Keep lines that contain")
							|| option.equals("Keep lines that start with")) {
						fullFilterList.remove("Remove lines with (exactly)");
						fullFilterList.remove("Remove lines that contain");
						fullFilterList.remove("Remove lines that start with");
						fullFilterList.remove("Remove lines smaller than");
					}//end if
					else if(option.equals("Remove words")) {
						fullFilterList.remove("Keep only words");
					}//end if
					else if(option.equals("Keep only words")) {
						fullFilterList.remove("Remove words");
					}//end if

					else if(option.equals("Single column list")) {
						fullFilterList.remove("Single list from separators");
						fullFilterList.remove("Single list from separators (keep NWS before)");
						fullFilterList.remove("Single list from separators (keep NWS after)");
						fullFilterList.remove("Single list from XML tag names");
						fullFilterList.remove("Single line");
					}//end if
					else if(option.equals("Single list from separators")) {
						fullFilterList.remove("Single column list");
						fullFilterList.remove("Single list from separators (keep NWS before)");
						fullFilterList.remove("Single list from separators (keep NWS after)");
						fullFilterList.remove("Single list from XML tag names");
						fullFilterList.remove("Single line");
					}//end if
					else if(option.equals("Single list from separators (keep NWS before)")) {
						fullFilterList.remove("Single column list");
						fullFilterList.remove("Single list from separators (keep NWS after)");
						fullFilterList.remove("Single list from separators");
						fullFilterList.remove("Single list from XML tag names");
						fullFilterList.remove("Single line");
					}//end if
					else if(option.equals("Single list from separators (keep NWS after)")) {
						fullFilterList.remove("Single column list");
						fullFilterList.remove("Single list from separators (keep NWS before)");
						fullFilterList.remove("Single list from separators");
						fullFilterList.remove("Single list from XML tag names");
						fullFilterList.remove("Single line");
					}//end if
					else if(option.equals("Single list from XML tag names")) {
						fullFilterList.remove("Single column list");
						fullFilterList.remove("Single list from separators");
						fullFilterList.remove("Single list from separators (keep NWS before)");
						fullFilterList.remove("Single list from separators (keep NWS after)");
						fullFilterList.remove("Single line");
					}//end if

					else if(option.equals("Reorder ascending (keep all)")) {
						fullFilterList.remove("Reorder descending (keep all)");
						fullFilterList.remove("Reorder to list (keep all)");
						fullFilterList.remove("Reorder to list (keep list only)");
						fullFilterList.remove("Reorder ascending nested (keep all)");
						fullFilterList.remove("Reorder descending nested (keep all)");
						fullFilterList.remove("Reorder to list nested (keep all)");
						fullFilterList.remove("Reorder to list nested (keep list only)");
					}//end if
					else if(option.equals("Reorder descending (keep all)")) {
						fullFilterList.remove("Reorder ascending (keep all)");
						fullFilterList.remove("Reorder to list (keep all)");
						fullFilterList.remove("Reorder to list (keep list only)");
						fullFilterList.remove("Reorder ascending nested (keep all)");
						fullFilterList.remove("Reorder descending nested (keep all)");
						fullFilterList.remove("Reorder to list nested (keep all)");
						fullFilterList.remove("Reorder to list nested (keep list only)");
					}//end if
					else if(option.equals("Reorder to list (keep all)")) {
						fullFilterList.remove("Reorder to list (keep list only)");
						fullFilterList.remove("Reorder ascending (keep all)");
						fullFilterList.remove("Reorder descending (keep all)");
						fullFilterList.remove("Reorder ascending nested (keep all)");
						fullFilterList.remove("Reorder descending nested (keep all)");
						fullFilterList.remove("Reorder to list nested (keep all)");
						fullFilterList.remove("Reorder to list nested (keep list only)");
					}//end if
					else if(option.equals("Reorder to list (keep list only)")) {
						fullFilterList.remove("Reorder to list (keep all)");
						fullFilterList.remove("Reorder ascending (keep all)");
						fullFilterList.remove("Reorder descending (keep all)");
						fullFilterList.remove("Reorder ascending nested (keep all)");
						fullFilterList.remove("Reorder descending nested (keep all)");
						fullFilterList.remove("Reorder to list nested (keep all)");
						fullFilterList.remove("Reorder to list nested (keep list only)");
					}//end if
					else if(option.equals("Reorder ascending nested (keep all)")) {
						fullFilterList.remove("Reorder ascending (keep all)");
						fullFilterList.remove("Reorder descending (keep all)");
						fullFilterList.remove("Reorder to list (keep all)");
						fullFilterList.remove("Reorder to list (keep list only)");
						fullFilterList.remove("Reorder descending nested (keep all)");
						fullFilterList.remove("Reorder to list nested (keep all)");
						fullFilterList.remove("Reorder to list nested (keep list only)");
					}//end if
					else if(option.equals("Reorder descending nested (keep all)")) {
						fullFilterList.remove("Reorder ascending (keep all)");
						fullFilterList.remove("Reorder descending (keep all)");
						fullFilterList.remove("Reorder to list (keep all)");
						fullFilterList.remove("Reorder to list (keep list only)");
						fullFilterList.remove("Reorder ascending nested (keep all)");
						fullFilterList.remove("Reorder to list nested (keep all)");
						fullFilterList.remove("Reorder to list nested (keep list only)");
					}//end if
					else if(option.equals("Reorder to list nested (keep all)")) {
						fullFilterList.remove("Reorder ascending (keep all)");
						fullFilterList.remove("Reorder descending (keep all)");
						fullFilterList.remove("Reorder to list (keep all)");
						fullFilterList.remove("Reorder to list (keep list only)");
						fullFilterList.remove("Reorder ascending nested (keep all)");
						fullFilterList.remove("Reorder descending nested (keep all)");
						fullFilterList.remove("Reorder to list nested (keep list only)");
					}//end if
					else if(option.equals("Reorder to list nested (keep list only)")) {
						fullFilterList.remove("Reorder ascending (keep all)");
						fullFilterList.remove("Reorder descending (keep all)");
						fullFilterList.remove("Reorder to list (keep all)");
						fullFilterList.remove("Reorder to list (keep list only)");
						fullFilterList.remove("Reorder ascending nested (keep all)");
						fullFilterList.remove("Reorder descending nested (keep all)");
						fullFilterList.remove("Reorder to list nested (keep all)");
					}//end if

					else if(option.equals("Separate XML tags from words")) {
						fullFilterList.remove("Remove XML tags");
						fullFilterList.remove("Text to attribute");
					}//end if
					else if(option.equals("Re-join words to XML tags")) {
						fullFilterList.remove("Separate XML tags from words");
					}//end if

				}//endif
			}//end for(e)
		}
		// Returns the same list object that getFullFilterList created, with headings and spacers
		// still included; isValidOption is what screens those out when one is chosen.
		return fullFilterList;
	}//end method getFilterOptions()

	/**
	 * 	  Returns the full list of
	 * filter options as an ArrayList.
	 *
	 * @return
	 */
	@Override
	protected ArrayList getFullFilterList() {
		// A new list is built on every call, so removals made by a caller never leak into a later
		// call. The order of the adds is the display order: each group is a two-space spacer, then
		// a dashed heading, then its choices.
		ArrayList list = new ArrayList();
		
		// The prompt entry comes first, and the spacer after it separates it from the first group.
		// isValidOption rejects both.
		list.add("----- Please Select -----");
		list.add("  ");
		// Every heading text in this method must match a string in isValidOption, or that heading
		// would be accepted as a choice.
		list.add("----- BASIC FORMATTING -----");
		list.add("Trim whitespace");
		list.add("Single spaces");
		list.add("Reformat to new width (no other separators)");
		list.add("Reformat to new width (include separators)");
		list.add("Replace word1 with word2");
		list.add("Remove character sequence (ignore case)");
		list.add("Remove character sequence (keep case)");
		list.add("Truncate, keep after last character");
		list.add("Truncate, keep after, with truncate term");
		list.add("Truncate, keep to first character");
		list.add("Truncate, keep to, with truncate term");
		list.add("To upper case");
		list.add("To lower case");
		// Listed under basic formatting. getShortDescription describes it as joining all text into
		// one line.
		list.add("Single line");
		// Added through the constant so this entry and its description in getShortDescription
		// share one definition.
		list.add(REMOVESELECTED);
		//a blank line here
		list.add("  ");
		// The heading comes from the SEARCH constant, which is also the value isValidOption
		// compares against.
		list.add(SEARCH);
		// These two FIND entries are the menu items that isSearchOption and containsSearchOption
		// report as search options.
		list.add(FINDLINESWITH);
		list.add(FINDLINESCONTAIN);
		// The three Remove lines entries and the three Keep lines entries that follow are separate
		// choices, each matched by its own literal in getShortDescription.
		list.add("Remove lines with (exactly)");
		list.add("Remove lines that contain");
		list.add("Remove lines that start with");
		list.add("Keep lines with (exactly)");
		list.add("Keep lines that contain");
		list.add("Keep lines that start with");
		//a blank line here
		list.add("  ");
		// Groups choices that work on words and lines. The literals here must match
		// getShortDescription exactly for their help text to appear.
		list.add("----- WORDS AND LINES -----");
		list.add("Remove separators");
		list.add("Remove lines smaller than");
		list.add("Remove blank lines");
		list.add("Remove blank lines > 1");
		list.add("Remove words");
		list.add("Keep only words");
		list.add("Remove duplicate lines");
		list.add("Remove duplicate words");
		list.add("Remove duplicate words in sequence");
		//a blank line here
		list.add("  ");
		// XML-based group. Its entries mix literals with the XMLTOGRID constant.
		list.add("----- XML-BASED -----");
		list.add("Remove XML tags");
		list.add("Separate XML tags");
		list.add("Re-join XML tags");
		// Uses the constant so the grid entry matches the string checked in getShortDescription.
		list.add(XMLTOGRID);
		list.add("Remove HTML Formatting");
		list.add("Separate XML tags from words");
		list.add("Re-join words to XML tags");
		list.add("Surround selected text with tag");
		list.add("Surround each line with tag");
		list.add("Surround specific lines with tag");
		list.add("Text to attribute");
		//a blank line here
		list.add("  ");
		// The last group. Unlike the earlier groups, no spacer follows it, so the list ends on its
		// final choice.
		list.add("----- SINGLE LISTS -----");
		list.add("Single column list");
		list.add("Single list from separators");
		list.add("Single list from separators (keep NWS before)");
		list.add("Single list from separators (keep NWS after)");
		list.add("Single list from XML tag names");

		// Every entry that is not a heading or spacer has a matching non-empty text in
		// getShortDescription.
		return list;
	}//end method getFullFilterList()
	
	/**
	 *    Returns the list of reorder options.
	 *
	 * @return
	 */
	@Override
	public  ArrayList getSortOptions() {
		// Built fresh on each call, in a fixed order, and kept apart from getFullFilterList, which
		// adds none of these eight strings. isValidOption accepts each of them, and
		// getShortDescription returns "" for each because none is matched there.
		ArrayList list = new ArrayList();
		
		list.add("Reorder ascending (keep all)");
		list.add("Reorder descending (keep all)");
		list.add("Reorder to list (keep all)");
		list.add("Reorder to list (keep list only)");
		list.add("Reorder ascending nested (keep all)");
		list.add("Reorder descending nested (keep all)");
		list.add("Reorder to list nested (keep all)");
		list.add("Reorder to list nested (keep list only)");

		// Returns the new list, so callers may reorder or trim it freely.
		return list;
	}//end method getSortOptions()

	/**
	 * This method returns a short description of the
	 * functionality behind the passed method.
	 *
	 * @param option This is a string corresponding to the
	 *               selected option of the main document
	 *               processing.
	 * @return
	 */
	@Override
	public String getShortDescription(String option) {
		// Stays "" when the option is null or matches none of the branches. Headings, spacers, the
		// reorder options and the automatic options all end with "".
		String description = "";
		// The null guard lets callers pass an unset selection and get the empty description
		// instead of an exception.
		if (!(option == null)) {
			/*
			 * BASIC FORMATTING
			 */
			if (option.equals("Reformat to new width (no other separators)")) {
				description = "Reformat the text to have the specified line width.";
			}
			else if (option.equals("Reformat to new width (include separators)")) {
				description = "Reformat the text to have the specified line width, include the other separator tags as new lines.";
			}
			else if (option.equals("Replace word1 with word2")) {
				description = "Replace all occurrences of the first word with the second word. This is case sensitive.";
			}
			else if (option.equals("Remove character sequence (ignore case)")) {
				description = "Remove the character sequence anywhere in the text. This is not case sensitive.";
			}
			else if (option.equals("Remove character sequence (keep case)")) {
				description = "Remove the character sequence anywhere in the text. This is case sensitive.";
			}
			else if (option.equals("Truncate, keep after last character")) {
				description = "Remove everything up to and including the truncation term.";
			}
			else if (option.equals("Truncate, keep after, with truncate term")) {
				description = "Remove everything up to the truncation term.";
			}
			else if (option.equals("Truncate, keep to first character")) {
				description = "Remove everything after and including the truncation term.";
			}
			else if (option.equals("Truncate, keep to, with truncate term")) {
				description = "Remove everything after the truncation term.";
			}
			else if (option.equals("To upper case")) {
				description = "Convert to all Upper Case.";
			}
			else if (option.equals("To lower case")) {
				description = "Convert to all Lower Case.";
			}
			else if (option.equals("Single spaces")) {
				description = "Reformat to allow only a single space between words.";
			}
			else if (option.equals("Trim whitespace")) {
				description = "Trim leading and trailing whitespace from each line.";
			}
			else if (option.equals("Single line")) {
				description = "Remove all new lines to produce a single line of text.";
			}
			else if (option.equals(WordFilterHandler.REMOVESELECTED)) {
				description = "Remove the current line selection, replacing with the whole document.";
			}
			else if (option.equals("Remove duplicate lines")) {
				description = "Keep only one copy of each line of text.";
			}
			else if (option.equals("Remove duplicate words")) {
				description = "Keep only one copy of each word.";
			}
			else if (option.equals("Remove duplicate words in sequence")) {
				description = "Keep only one copy of each word, as part of the sequence.";
			}
			
			/*
			 * SEARCH
			 */
			else if (option.equals("Remove lines with (exactly)")) {
				description = "Remove lines that have words that match exactly the word term or list. Not case sensitive.";
			}
			else if (option.equals("Remove lines that contain")) {
				description = "Remove lines that contain the word term or list anywhere. Not case sensitive.";
			}
			else if (option.equals(WordFilterHandler.FINDLINESWITH)) {
				description = "Find lines that match the search word term. Use the toolbar search box to add.";
			}
			else if (option.equals(WordFilterHandler.FINDLINESCONTAIN)) {
				description = "Find lines that contain the search word term. Use the toolbar search box to add.";
			}
			else if (option.equals("Remove lines that start with")) {
				description = "Remove lines that start with the word term or list. Not case sensitive.";
			}
			else if (option.equals("Keep lines with (exactly)")) {
				description = "Keep lines that have words that match exactly the word term or list. Not case sensitive.";
			}
			else if (option.equals("Keep lines that contain")) {
				description = "Keep lines that contain the word term or list anywhere. Not case sensitive.";
			}
			else if (option.equals("Keep lines that start with")) {
				description = "Keep lines that start with the word term or list. Not case sensitive.";
			}
			/*
			 * WORDS AND LINES
			 */
			else if (option.equals("Remove separators")) {
				description = "Replace separator tags with single spaces.";
			}
			else if (option.equals("Remove lines smaller than")) {
				description = "Remove all lines with a smaller width than specified.";
			}
			else if (option.equals("Remove blank lines")) {
				description = "Remove all blank lines.";
			}
			else if (option.equals("Remove blank lines > 1")) {
				description = "Allow a maximum of one blank lines between text sequences.";
			}
			else if (option.equals("Remove words")) {
				description = "Remove all words from the text in the word term or list.";
			}
			else if (option.equals("Keep only words")) {
				description = "Keep only the words in the text from the word term or list.";
			}
			
			/*
			 * XML-BASED
			 */
			else if (option.equals("Remove XML tags")) {
				description = "Remove all XML elements or tagged words, creating a single line of text.";
			}
			else if (option.equals("Separate XML tags")) {
				description = "Add a space between the XML element or tagged word and the text.";
			}
			else if (option.equals("Re-join XML tags")) {
				description = "Remove the added space between the XML element or tagged word and the text.";
			}
			else if (option.equals(WordFilterHandler.XMLTOGRID)) {
				description = "Limited option to create columns of data from selected tag, using first nested element instances.";
			}
			
			else if (option.equals("Remove HTML Formatting")) {
				description = "Parse an HTML document to remove all formatting and keep only the main content.";
			}
			else if (option.equals("Separate XML tags from words")) {
				description = "Add spaces between the XML element or tagged word names, the tags and the text.";
			}
			else if (option.equals("Re-join words to XML tags")) {
				description = "Remove the added spaces between the XML element or tagged word names, the tags and the text.";
			}
			else if (option.equals("Surround selected text with tag")) {
				description = "Surround the selected text with a single XML element.";
			}
			else if (option.equals("Surround each line with tag")) {
				description = "Surround each text line with a single XML element.";
			}
			else if (option.equals("Surround specific lines with tag")) {
				description = "Surround each specified line with a single XML element. First Word is the whole line.";
			}
			else if (option.equals("Text to attribute")) {
				description = "Convert the XML element with text, to XML element with attribute value and no text.";
			}
			
			/*
			 * SINGLE LISTS
			 */
			else if (option.equals("Single column list")) {
				description = "Parse on all whitespace to produce a single list of word terms.";
			}
			else if (option.equals("Single list from separators")) {
				description = "Replace the specified separator tags with new lines to produce a single list of word terms.";
			}
			else if (option.equals("Single list from separators (keep NWS before)")) {
				description = "Replace the specified separator tags with new lines, keep separator tags, new line before.";
			}
			else if (option.equals("Single list from separators (keep NWS after)")) {
				description = "Replace the specified separator tags with new lines, keep separator tags, new line after.";
			}
			else if (option.equals("Single list from XML tag names")) {
				description = "Keep only the XML element or tag names and produce a single column list of them.";
			}
			
		}
		// Returns the chosen text. For example, "Remove blank lines" yields "Remove all blank
		// lines.", while "----- XML-BASED -----" yields "".
		return description;
	}//end getShortDescription()

}//end class WordFilterHandler
