/*
 * Runs a chain of text filters over a list of lines. filterText hands the model's current lines to
 * the first option and passes each option's output on to the next, so every option sees what the
 * one before it left. filterOption chooses the work by the exact option label: per-line edits go
 * through eachLine, search labels go to a new WordSearchText or WordSearchXml, and other labels go
 * to inherited helpers or library calls, many of which work on the lines joined into one text and
 * split again with WordHandler.asLines. A label that matches no case is sorted by sortLines if,
 * once any leading "digits> " prefix is removed, it is one of the handler's sort options;
 * otherwise the lines come back unchanged.
 */
package org.drarevo.filter;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.regex.Pattern;

import org.allatra.model.FilterModel;
import org.allatra.util.WordHandler;
import org.allatra.util.XmlHtmlHandler;
import org.belnotor.exception.ExceptionHandler;
import org.calmebex.util.TextConst;
import org.calmebex.util.TextHandler;
import org.drarevo.FilterText;
import org.melrafen.abs.Element;
import org.melrafen.abs.Node;
import org.melrafen.model.XmlHandler;

/**
 *    Word Filtering implementation
 * of the FilterText class: carries out
 * the WordFilterHandler options.
 */
public final class WordFilterText extends FilterText {

	/**
	 * Unit of indentation: ADDINDENT puts one in front of a line, and REMOVEINDENT takes off one
	 * of these, or a single tab or space.
	 */
	private static final String INDENT = "  ";

	/**
	 *    Carries out each filter option of the
	 * model on its current text.
	 *
	 * @return the new lines, or the Integer rows
	 *         to highlight for the search options
	 */
	@Override
	public ArrayList filterText(FilterModel filterParameter) throws Exception {
		try {
			// The running result starts as the model's current text and is replaced after each
			// option, so the order of the options changes the outcome.
			ArrayList result = filterParameter.getCurrentText();
			for (int i = 0; i < filterParameter.getFilterOptions().size(); i++) {
				result = filterOption(filterParameter.getFilterOptions().get(i), result, filterParameter);
			}//end for(i)
			return result;
		}
		catch (Exception e) {
			// Any failure is passed to ExceptionHandler with this method's name, and the exception
			// it returns is thrown to the caller.
			throw ExceptionHandler.handleException(logger, "Error", "filterText", null, e);
		}
	}//end filterText()

	private ArrayList filterOption(String option, ArrayList<String> lines, FilterModel model) throws Exception {
		// Whole-text options work on this newline-joined text; it is built for every option, even
		// the per-line ones that ignore it.
		String text = String.join("\n", lines);
		WordSearchText search = new WordSearchText();
		// Removes a leading number prefix, so "2> X" becomes "X"; the switch below still tests the
		// full label, so a prefixed label can only reach the sort check in default.
		String sortOption = option.replaceFirst("^\\d+> ", "");

		switch (option) {
		/*
		 * BASIC FORMATTING
		 */
		case "Trim whitespace":
		case "Single spaces":
		case "Remove character sequence (ignore case)":
		case "To upper case":
		case "To lower case":
		case WordFilterHandler.ADDINDENT:
		case WordFilterHandler.REMOVEINDENT:
			// These seven labels share one loop, and eachLine tests the label again for each line
			// to choose the edit.
			return eachLine(option, lines, model);
		case "Reformat to new width (no other separators)":
			return WordHandler.asLines(reformatTextWidth(lines, model.getLineWidth(), model.getSeparators(), false));
		case "Reformat to new width (include separators)":
			return WordHandler.asLines(reformatTextWidth(lines, model.getLineWidth(), model.getSeparators(), true));
		case "Replace word1 with word2":
			return replaceXY(lines, model.getWordValue(), model.getWordValue2());
		case "Remove character sequence (keep case)":
			return replaceXY(lines, model.getWordValue(), "");
		case "Truncate, keep after last character":
			// The two flags pick the case: the first chooses keeping up to the first character
			// (true) or after the last (false), the second whether the truncate term stays in the
			// line.
			return truncateLines(lines, model.getTruncateCharacter(), false, false);
		case "Truncate, keep after, with truncate term":
			return truncateLines(lines, model.getTruncateCharacter(), false, true);
		case "Truncate, keep to first character":
			return truncateLines(lines, model.getTruncateCharacter(), true, false);
		case "Truncate, keep to, with truncate term":
			return truncateLines(lines, model.getTruncateCharacter(), true, true);
		case "Single line":
			return WordHandler.asLines(singleLine(lines));
		case WordFilterHandler.AUTOREFORMATXML:
			// The header is read from the raw text because the reformatted text is built from the
			// parsed element; when there is none only the formatted XML is returned.
			String header = getXmlHeader(text);
			String xml = XmlHandler.xmlToFormattedString(XmlHandler.stringToElement(text));
			return WordHandler.asLines(header == null ? xml : header + "\n" + xml);
		/*
		 * SEARCH
		 */
		case WordFilterHandler.FINDLINESWITH:
			return search.findLinesWith(lines, model.getSearchTerm());
		case WordFilterHandler.FINDNEXTLINESWITH:
			// The "next" variants also take the rows already selected in the model.
			return search.findLinesWith(lines, model.getSearchTerm(), model.getSelectedRows());
		case WordFilterHandler.FINDLINESCONTAIN:
			return search.findLinesContain(lines, model.getSearchTerm());
		case WordFilterHandler.FINDNEXTLINESCONTAIN:
			return search.findLinesContain(lines, model.getSearchTerm(), model.getSelectedRows());
		case WordFilterHandler.FINDXMLSECTIONS:
			return new WordSearchXml().findSectionsContain(lines, model.getSearchTerm());
		case WordFilterHandler.ALLNEXTLINES:
			return search.allNextLines(model.getSelectedRows());
		case "Remove lines with (exactly)":
			// getWords reloads the word file on every option that uses it.
			return removeLinesWith(lines, getWords(model));
		case "Remove lines that contain":
			return removeLinesContain(lines, getWords(model));
		case "Remove lines that start with":
			return removeLinesStartWith(lines, getWords(model));
		case "Keep lines with (exactly)":
			return keepLinesWith(lines, getWords(model));
		case "Keep lines that contain":
			return keepLinesContain(lines, getWords(model));
		case "Keep lines that start with":
			return keepLinesStartWith(lines, getWords(model));
		/*
		 * WORDS AND LINES
		 */
		case "Remove separators":
			return removeSeparators(lines, model.getSeparators());
		case "Remove lines smaller than":
			return removeLinesLessWidth(lines, model.getLineWidth());
		case "Remove blank lines":
			return removeBlankLines(lines);
		case "Remove blank lines > 1":
			return removeBlankLinesPlusOne(lines);
		case "Remove words":
			return WordHandler.asLines(TextHandler.removeWords(text, getWords(model)));
		case "Keep only words":
			return keepWords(lines, getWords(model));
		case "Remove duplicate lines":
			return removeDuplicateLines(lines);
		case "Remove duplicate words":
			return removeDuplicateWords(lines);
		case "Remove duplicate words in sequence":
			return removeDuplicateWordsInSequence(lines);
		/*
		 * XML-BASED
		 */
		case "Remove XML tags":
			return WordHandler.asLines(XmlHtmlHandler.removeXmlTags(singleLine(lines)));
		case "Separate XML tags":
			return WordHandler.asLines(separateXmlTagsFromContent(text));
		case "Re-join XML tags":
			return WordHandler.asLines(joinXmlTagsWithContent(text));
		case WordFilterHandler.XMLTOGRID:
			ArrayList<String> grid = new ArrayList<String>();
			// Rows are collected from the parsed root; if no element is named tagName the grid
			// stays empty and the lines are returned unchanged.
			addGridRows(XmlHandler.stringToElement(text), model.getTagName(), grid);
			return grid.isEmpty() ? lines : grid;
		case "Remove HTML Formatting":
			return WordHandler.asLines(WordFilterFactory.getInstance().getFilterHtml().getReadableContent(text, false));
		case "Separate XML tags from words":
			return WordHandler.tagsToWords(lines);
		case "Re-join words to XML tags":
			return WordHandler.wordsToTags(lines);
		case "Surround selected text with tag":
			return WordHandler.asLines(surroundAllWithTag(text, model.getTagName()));
		case "Surround each line with tag":
			return WordHandler.asLines(surroundEachLineWithTag(text, model.getTagName()));
		case "Surround specific lines with tag":
			return WordHandler.asLines(surroundWordWithTag(text, model.getWordValue(), model.getTagName()));
		case "Text to attribute":
			return WordHandler.asLines(textToAttribute(text, model.getAttributeName(), model.getTagName()));
		/*
		 * SINGLE LISTS
		 */
		case "Single column list":
			return TextHandler.singleListVec(text);
		case "Single list from separators":
			// Each call gets its own copy of the separators; the two flags give three modes: plain
			// (false, false), keep NWS before (true, true) and keep NWS after (true, false).
			return singleListFromSeparators(lines, new ArrayList(model.getSeparators()), false, false);
		case "Single list from separators (keep NWS before)":
			return singleListFromSeparators(lines, new ArrayList(model.getSeparators()), true, true);
		case "Single list from separators (keep NWS after)":
			return singleListFromSeparators(lines, new ArrayList(model.getSeparators()), true, false);
		case "Single list from XML tag names":
			return WordHandler.asLines(singleListFromXmlTagNames(text));
		default:
			// Sort labels are compared without their number prefix but the full label is passed to
			// sortLines.
			if (WordFilterFactory.getInstance().getFilterHandler().getSortOptions().contains(sortOption)) {
				return sortLines(lines, option, model.getWordOrder());
			}//endif
			// Remove line selection: the text is unchanged
			return lines;
		}
	}//end filterOption()

	/**
	 *    Carries out the options that
	 * change each line on its own.
	 */
	private ArrayList<String> eachLine(String option, ArrayList<String> lines, FilterModel model) {
		// Gives exactly one output line per input line, in the same order.
		ArrayList<String> result = new ArrayList<String>();
		for (String line : lines) {
			if (option.equals("Trim whitespace")) {
				line = line.trim();
			}
			else if (option.equals("Single spaces")) {
				line = TextHandler.singleSpaces(line);
			}
			else if (option.equals("Remove character sequence (ignore case)")) {
				// The word value is quoted so regex characters in it are matched literally, and
				// (?i) ignores case, so "Abc" also removes "aBC".
				line = line.replaceAll("(?i)" + Pattern.quote(model.getWordValue()), "");
			}
			else if (option.equals("To upper case")) {
				line = line.toUpperCase();
			}
			else if (option.equals("To lower case")) {
				line = line.toLowerCase();
			}
			else if (option.equals(WordFilterHandler.ADDINDENT)) {
				line = INDENT + line;
			}
			else {
				// Only the REMOVEINDENT case reaches here; one unit is removed, trying two spaces
				// first, then a tab, then one space, so four leading spaces become two and "\tx"
				// becomes "x".
				line = line.replaceFirst("^(" + INDENT + "|\t| )", "");
			}
			result.add(line);
		}//end for
		return result;
	}//end eachLine()

	/**
	 *    The words of the word file,
	 * and the filter term.
	 */
	private ArrayList<String> getWords(FilterModel model) throws Exception {
		ArrayList<String> words = WordHandler.loadWordFile(model.getWordFile());
		// The filter term is added when set, so it is matched along with the words from the file.
		if (model.getFilterTerm() != null) {
			words.add(model.getFilterTerm());
		}//endif
		return words;
	}//end getWords()

	/**
	 *    Keeps the first copy of each word
	 * (not case sensitive) in text order.
	 */
	private ArrayList<String> removeDuplicateWordsInSequence(ArrayList<String> lines) {
		ArrayList<String> result = new ArrayList<String>();
		// Holds lower-cased words from every line read so far, so a word is dropped if it appeared
		// on any earlier line; contains is a linear scan.
		ArrayList<String> seen = new ArrayList<String>();
		for (String line : lines) {
			String kept = "";
			for (String word : TextHandler.singleListVec(line)) {
				if (!seen.contains(word.toLowerCase())) {
					seen.add(word.toLowerCase());
					kept = kept + word + " ";
				}//endif
			}//end for
			// A line whose words were all seen is left out rather than kept as a blank line; lines
			// "A b" and "a c" give "A b" and "c".
			if (!kept.trim().equals("")) {
				result.add(kept.trim());
			}//endif
		}//end for
		return result;
	}//end removeDuplicateWordsInSequence()

	/**
	 *    One line per element named tagName: the values
	 * of the first instance of each nested element name,
	 * tab separated.
	 */
	private void addGridRows(Element element, String tagName, ArrayList<String> grid) {
		// Names are tracked per element, so a repeated child name adds only its first value; for r
		// with children a=1, a=2, b=3 and tagName r the row is "1\t3".
		ArrayList<String> names = new ArrayList<String>();
		String row = "";
		for (Node node : element.getChildren()) {
			if (node instanceof Element) {
				Element child = (Element) node;
				if (element.getName().equals(tagName) && !names.contains(child.getName())) {
					names.add(child.getName());
					row = row + (row.equals("") ? "" : TextConst.TAB) + child.getValue().trim();
				}//endif
				// Recursion goes into every child element, so elements named tagName at any depth
				// each add a row.
				addGridRows(child, tagName, grid);
			}//endif
		}//end for
		if (element.getName().equals(tagName)) {
			// The row is added after the children are visited, so rows from nested matching
			// elements come before the row of the element holding them.
			grid.add(row);
		}//endif
	}//end addGridRows()

	/**
	 *    Sorts the lines on their words
	 * (columns) with SortText.
	 */
	private ArrayList<String> sortLines(ArrayList<String> lines, String option, ArrayList<String> wordOrder) throws Exception {
		// Keyed by object identity, so two lines with the same words keep separate entries;
		// content-based ArrayList keys would merge them.
		IdentityHashMap<Object, String> rowLines = new IdentityHashMap<Object, String>();
		ArrayList rows = new ArrayList();
		ArrayList<String> instructions = new ArrayList<String>();
		ArrayList<String> result = new ArrayList<String>();
		for (String line : lines) {
			ArrayList<String> row = TextHandler.singleListVec(line);
			rowLines.put(row, line);
			rows.add(row);
		}//end for
		instructions.add(option);
		// A null word order becomes an empty list; the option label is the only sort instruction.
		for (Object row : new SortText().sortText(rows, instructions, wordOrder == null ? new ArrayList() : wordOrder)) {
			// Each sorted row is mapped back to its full line text, so spacing inside the line is
			// kept; the lookup works only if SortText returns the same row objects it was given.
			result.add(rowLines.get(row));
		}//end for
		return result;
	}//end sortLines()

}//end class WordFilterText
