/*
 * Line-based text helpers. Two opposing passes pad HTML angle brackets with spaces so tags split
 * into separate words, then squeeze them back. Others count non-whitespace characters and words
 * per line, load a file into trimmed lines, and join or split lines on newlines. All methods are
 * static and share no state, and string replacement and tokenizing go through StringHandler.
 */
package org.allatra.util;

import java.io.BufferedReader;
import java.io.File;
import java.util.ArrayList;

import org.belnotor.util.FileLoader;
import org.belnotor.util.StringHandler;

/**
 *  Handler for text related elements, including text files, html etc
 */
public final class WordHandler
  {

    public static ArrayList<String> tagsToWords(ArrayList<String> theText)
      {
        // really first intended to add space around all tags
        ArrayList<String> formattedText = new ArrayList<String>();
        for (int i=0; i<theText.size(); i++)
          {
            String nextLine = theText.get(i);
            nextLine = StringHandler.replaceAll(nextLine,"<", " < ");
            // The first step turns "</" into "< /", so this rejoins it before the next step pads
            // the closing-tag opener as its own token; "</b>" thus ends as "</ b >".
            nextLine = StringHandler.replaceAll(nextLine,"< /", "</");
            nextLine = StringHandler.replaceAll(nextLine,"</", " </ ");
            nextLine = StringHandler.replaceAll(nextLine,">", " > ");
            nextLine = StringHandler.replaceAll(nextLine,"  ", " ");
            formattedText.add(nextLine.trim());
          }
        return formattedText;
      }

    public static ArrayList<String> wordsToTags(ArrayList<String> theText)
      {
        // really first intended to remove space around all tags
        ArrayList<String> formattedText = new ArrayList<String>();
        for (int i=0; i<theText.size(); i++)
          {
            String nextLine = theText.get(i);
            // Longer patterns go first: " > " is removed before " >" so a space on either side is
            // consumed; "a </ b >" becomes "a</b>".
            nextLine = StringHandler.replaceAll(nextLine," > ", ">");
            nextLine = StringHandler.replaceAll(nextLine," >", ">");
            nextLine = StringHandler.replaceAll(nextLine," </ ", "</");
            nextLine = StringHandler.replaceAll(nextLine,"</ ", "</");
            nextLine = StringHandler.replaceAll(nextLine, " < ", "<");
            nextLine = StringHandler.replaceAll(nextLine, "< ", "<");
            nextLine = StringHandler.replaceAll(nextLine,"  ", " ");
            formattedText.add(nextLine.trim());
          }
        return formattedText;
      }


    /**
     * Despite the name it returns a count: the length of the line after trimming and deleting
     * every space and tab, so " a b\tc " gives 3.
     */
    public static int removeLineWhitespaceCount(String theText)
      {
        String formattedText = StringHandler.replaceAll(theText.trim()," ","");
        formattedText = StringHandler.replaceAll(formattedText,"\t","");
        return formattedText.length();
      }

    public static int getLineWordNumber(String theTextLine)
      {
        // based on splitting by spaces and tabs
        int wordCount = 0;
        // Splits on spaces, then each piece on tabs, and sums the pieces, so "a b\tc" counts 1 + 2
        // = 3.
        ArrayList<String> wordTokens1 = StringHandler.tokenize(theTextLine.trim()," ", false);
        for (int i=0; i<wordTokens1.size(); i++)
          {
            ArrayList<String> wordTokens2 =
              StringHandler.tokenize(wordTokens1.get(i),"\t", false);
            wordCount += wordTokens2.size();
          }
        return wordCount;
      }


    public static ArrayList<String> loadWordFile(File wordFile) throws Exception
      {
        ArrayList<String> wordList = new ArrayList<String>();
        // A null file yields an empty list rather than an error; read failures propagate as the
        // declared Exception.
        if (wordFile != null)
          {
            BufferedReader wordListFile =
                FileLoader.getBufferedInputStream(wordFile.getPath());
            String nextLine;
            // Each line is trimmed and kept, so blank lines become empty strings.
            while ((nextLine = wordListFile.readLine()) != null)
              { wordList.add(nextLine.trim()); }
          }
        return wordList;
      }

    public static String asString(ArrayList<String> theText)
      {
        StringBuilder formattedText = new StringBuilder();
        for (int i=0; i<theText.size(); i++)
          {
            String nextLine = theText.get(i);
            // Null entries add nothing; each kept line is trimmed.
            if (nextLine != null)
              {
                formattedText.append(nextLine.trim());
                // A newline is appended after every non-null line except the one at the last
                // index.
                if (i < theText.size()-1) { formattedText.append("\n"); }
              }
          }
        return formattedText.toString();
      }


    public static ArrayList<String> asLines(String theText)
      {
        return StringHandler.tokenize(theText, "\n", false);
      }

  }
