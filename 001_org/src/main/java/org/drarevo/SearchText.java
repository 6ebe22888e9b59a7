/*
 * Finds which lines of a text hold a search word and returns their zero-based indices as Integer
 * objects in an ArrayList, or tells whether a reader's whole text holds the word. The
 * findLinesContain methods do a case-insensitive substring test through containsPlus, which also
 * tries hyphen-free and hyphen-as-space forms. When a line fails alone, they join it with the
 * previous unmatched line through catLines, so a word broken across lines is still found. The
 * findLinesWith methods instead require an exact whole-token match on a single line. Overloads
 * taking a String split it on newlines first, and those taking moreLines examine only the line
 * after each given index.
 */
package org.drarevo;

import java.io.BufferedReader;
import java.util.ArrayList;

import org.calmebex.util.TextHandler;
import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.belnotor.util.StringHandler;

public class SearchText
{
    //**************************************
    //Static variables
    //**************************************
    protected static Logger logger = LoggerHandler.getLogger(SearchText.class.getName());

    static
    {	logger.setDebug(false);
    }

    //**************************************
    //Methods
    //**************************************
	public ArrayList findLinesContain(String doc, String word)
	{	return findLinesContain(StringHandler.tokenize(doc, "\n", false), word);
	}

	/**
	 * The word is lowercased and wrapped in a one-element list; a null or empty word leaves the
	 * list empty, so no line can match and the result is empty.
	 */
	public ArrayList findLinesContain(ArrayList lines, String word)
	{	ArrayList words;
		String mark;

		words = new ArrayList();

		mark = word;
		if ((mark != null) && (! mark.equals("")))
			words.add(mark.toLowerCase());
		return findLinesContain(lines, words);
	}

	/**
	 * A line's index is recorded when its trimmed, lowercased text contains any word; failing
	 * that, the line is joined with the previous unmatched line and both indices are recorded on a
	 * match. For example, lines "exam-" and "ple" with word "example" each fail alone, but their
	 * join "exam-ple" matches once hyphens are dropped, giving [0, 1].
	 */
	public ArrayList findLinesContain(ArrayList lines, ArrayList words)
	{	ArrayList results;
		String line;
		String prev;
		boolean found;
		int i;

		results = new ArrayList();
		line = null;
		prev = null;

		for (i = 0; i < lines.size(); i++)
		{
			if (lines.get(i) != null)
			{
				line = (((String) lines.get(i)).toLowerCase()).trim();
				found = containsPlus(line, words);
				if (found)
					results.add(new Integer(i));
				else if (prev != null)
				{
					// a match may span this line and the previous one
					found = containsPlus(catLines(prev,  line), words);
					if (found)
					{	if (! results.contains(i - 1))
							results.add(new Integer(i - 1));
						results.add(new Integer(i));
					}
				}
				// A matched line is not kept as prev, so it is never joined again with the next
				// line; a null entry also clears prev and breaks the chain.
				if (! found)
					prev = line;
				else
					prev = null;
			}
			else
				prev = null;
		}	
		return results;
	}
					
	public ArrayList findLinesContain(String doc, String word, ArrayList moreLines)
	{	return findLinesContain(StringHandler.tokenize(doc, "\n", false), word, moreLines);
	}

	public ArrayList findLinesContain(ArrayList lines, String word, ArrayList moreLines)
	{	ArrayList words;
		String mark;

		words = new ArrayList();

		mark = word;
		if ((mark != null) && (! mark.equals("")))
			words.add(mark.toLowerCase());
		return findLinesContain(lines, words, moreLines);
	}

	public ArrayList findLinesContain(ArrayList lines, ArrayList words, ArrayList moreLines)
	{	ArrayList results;
		String line;
		String prev;
		int prevIndex, index;
		boolean found;
		int i;

		results = new ArrayList();
		line = null;
		prev = null;
		prevIndex = -1;
		
		// checks only the line following each of the given line indices
		for (i = 0; i < moreLines.size(); i++)
		{
			index = ((Integer) moreLines.get(i)).intValue();
			index = index + 1;
			if ((index < lines.size()) && (lines.get(index) != null))
			{
				line = (((String) lines.get(index)).toLowerCase()).trim();
				found = containsPlus(line, words);
				if (found)
					results.add(new Integer(index));
				else if ((prev != null) && (prevIndex == (index - 1)))
				{
					found = containsPlus(catLines(prev,  line), words);
					if (found)
					{	if (! results.contains(index - 1))
							results.add(new Integer(index - 1));
						results.add(new Integer(index));
					}
				}
				if (! found)
				{	prevIndex = index;
					prev = line;
				}
				else
				{	prevIndex = -1;
					prev = null;
				}
			}
			else
			{	prevIndex = -1;
				prev = null;
			}
		}	
		return results;
	}
					
	public ArrayList findLinesWith(String doc, String word) throws Exception
	{	return findLinesWith(StringHandler.tokenize(doc, "\n", false), word);
	}
					
	public ArrayList findLinesWith(ArrayList lines, String word) throws Exception
	{	ArrayList words;
		String mark;

		words = new ArrayList();
		mark = word;
		if ((mark != null) && (! mark.equals("")))
			words.add(mark.toLowerCase());
	
		return findLinesWith(lines, words);
	}

	/**
	 * Each line is lowercased, passed through TextHandler.replaceSymbolsWithWhitespace, has its
	 * tabs turned into spaces and is split on single spaces; a word must equal a token exactly. So
	 * "cat" matches the token "cat" but not "cats" or "concat", and no hyphen forms or line joins
	 * are tried.
	 */
	public ArrayList findLinesWith(ArrayList lines, ArrayList words) throws Exception
	{	ArrayList results;
		String  line, mark;
		String[] tokens;
		int i, j, k;
		boolean found;

		results = new ArrayList();

		for (i = 0; i < lines.size(); i++)
		{
			found = false;
			line = (((String) lines.get(i)).toLowerCase());
			line = TextHandler.replaceSymbolsWithWhitespace(line, true).replace("\t", " ");
			tokens = line.split(" ");
			j = 0;
			while (! found && (j < words.size()))
			{
				mark = (String) words.get(j);
				k = 0;
				while (! found && (k < tokens.length))
				{	if (tokens[k].equals(mark))
						found = true;
					k++;
				}
				j++;
			}
			if (found)
				results.add(new Integer(i));
		}
		return results;
	}

	public ArrayList findLinesWith(String doc, String word, ArrayList moreLines) throws Exception
	{	ArrayList words;
		String mark;

		words = new ArrayList();
		mark = word;
		if ((mark != null) && (! mark.equals("")))
			words.add(mark.toLowerCase());
	
		return findLinesWith(StringHandler.tokenize(doc, "\n", false), word, moreLines);
	}
					
	/**
	 * Applies the same whole-token test to line index+1 for each index in moreLines, skipping
	 * indices past the end; a null or empty word leaves the list empty, so nothing is found.
	 */
	public ArrayList findLinesWith(ArrayList lines, String word, ArrayList moreLines) throws Exception
	{	ArrayList results;
		String  line, mark;
		String[] tokens;
		int i, j, k, index;
		boolean found;
		ArrayList words;

		results = new ArrayList();
		words = new ArrayList();
		mark = word;
		if ((mark != null) && (! mark.equals("")))
			words.add(mark.toLowerCase());
		
		for (i = 0; i < moreLines.size(); i++)
		{
			found = false;
			index = ((Integer) moreLines.get(i)).intValue();
			index = index + 1;
			if (index < lines.size())
			{	line = (((String) lines.get(index)).toLowerCase());
				line = TextHandler.replaceSymbolsWithWhitespace(line, true).replace("\t", " ");
				tokens = line.split(" ");
				j = 0;
				while (! found && (j < words.size()))
				{
					mark = (String) words.get(j);
					k = 0;
					while (! found && (k < tokens.length))
					{	if (tokens[k].equals(mark))
							found = true;
						k++;
					}
					j++;
				}
				if (found)
					results.add(new Integer(index));
			}
		}
		return results;
	}

	/**
	 * Stops at the first line, or the first join of a line with the one before it, that
	 * containsPlus accepts. A null reader or word returns false without reading or closing;
	 * otherwise the finally block closes the reader on a match, at end of input or on a read
	 * exception. An empty word matches the first line read, so any input with at least one line
	 * gives true.
	 */
	public boolean docContains(BufferedReader docReader, String word) throws Exception
	{	boolean read;
		String mark;
		String line;
		String prev;
		ArrayList words;

		read = false;
		if ((docReader != null) && (word != null))
		{
			mark = word.toLowerCase();
			line = null;
			prev = null;

			try
			{
				words = new ArrayList();
				words.add(mark.toLowerCase());

				while ((line = docReader.readLine()) != null)
				{
					line = (line.toLowerCase()).trim();
					if (containsPlus(line, words))
					{	read = true;
						break;
					}
					if ((prev != null) && (containsPlus(catLines(prev, line), words)))
					{	read = true;
						break;
					}
					prev = line;
				}
			}
			finally
			{	docReader.close();
			}
		}
		return read;
	}

	// joins two lines, without a space when the first ends with a hyphen
	private String catLines(String line1, String line2)
	{
		// A trailing hyphen marks a word split across lines: "exam-" and "ple" become "exam-ple",
		// which containsPlus reads as "example", while "big" and "dog" become "big dog".
		if (line1.endsWith("-"))
			return line1 + line2;
		return line1 + " " + line2;
	}

	// also tries the text with hyphens removed and with hyphens as spaces
	private boolean containsPlus(String s, ArrayList words)
	{	boolean found;
		String phrase;
		int i;

		phrase = s;
		found = false;
		i = 0;
		while (! found && (i < words.size()))
		{
			if (phrase.contains((String) words.get(i)))
				found = true;
			i++;
		}
		
		// The hyphen passes run only when the plain pass failed and the text has a hyphen:
		// "e-mail" is found by "email" in the first of them, and "well-known" by "well known" in
		// the second.
		if ((! found) && (s.contains("-")))
		{
			phrase = StringHandler.replaceAll(s, "-", "");
			i = 0;
			while (! found && (i < words.size()))
			{
				if (phrase.contains((String) words.get(i)))
					found = true;
				i++;
			}
			if (! found)
			{
				phrase = StringHandler.replaceAll(s, "-", " ");
				i = 0;
				while (! found && (i < words.size()))
				{
					if (phrase.contains((String) words.get(i)))
						found = true;
					i++;
				}
			}
		}			
		return found;
	}
}
