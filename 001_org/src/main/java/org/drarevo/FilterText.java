/*
 * Supplies the line-list transformations that subclasses combine when they implement filterText.
 * Each list helper takes a list of lines and returns the changed lines, so helpers can be chained
 * in any order, with one helper's output fed to the next. The filters that drop lines by their
 * content keep an empty string in place of each null or empty input line. The blank-line, word and
 * duplicate helpers instead drop blanks or collapse them. A second group works on XML text:
 * getXmlHeader and removeXmlHeader detect and strip a leading <?xml line, so the tag helpers and
 * textToAttribute can rework the body and then put the header back on top. The only static state
 * is a logger with debug output switched off and the wrapper element name used by textToAttribute.
 */
package org.drarevo;

import java.util.ArrayList;
import java.util.Vector;

import org.calmebex.util.SymbolHandler;
import org.calmebex.util.TextHandler;
import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.allatra.model.FilterModel;
import org.melrafen.abs.Element;
import org.melrafen.abs.Node;
import org.melrafen.model.XmlHandler;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.drarevo.parser.DomParser;

public abstract class  FilterText
{
  /**
   * Shared by all subclasses; its debug output is switched off once, when the class is
   * initialised.
   */
  protected static Logger logger = LoggerHandler.getLogger(FilterText.class.getName());
  static
  {
    logger.setDebug(false);
  }
  /**
   * Name of the temporary wrapper element that textToAttribute puts around the input and strips
   * again before returning.
   */
  private static final String ROOTELEMENT = "root_element";
  
  
  /**
   * Each concrete subclass implements this entry point: it receives its settings as a FilterModel,
   * returns the resulting list and may throw any exception.
   */
  public abstract ArrayList filterText(FilterModel filterParameter) throws Exception;
  
  
  /**
   * This function removes separators inside lines and replace them with 
   * a space. For example it removes separators like comma, full-stop, semicolon.
   * A space separator is removed entirely.
   */
  protected ArrayList<String> removeSeparators( ArrayList<String> lines,
                                             ArrayList separators )
  {
    ArrayList<String> result         = null;
    String            line           = null;
    String            separator      = null;

    result = new ArrayList<String>();

    for ( int i=0 ; i < lines.size() ; i++ )
    {
      line = lines.get( i );

      // Separators are applied in list order to the already changed line, so they interact: with
      // [",", " "] the line "a, b" becomes "a  b" after the comma and then "ab" once the spaces
      // are deleted.
      for ( int j=0 ; j < separators.size() ; j++ )
      {
        separator = (String) separators.get( j );

        if ( separator.equals(" ") )
        {
          line = line.replace( separator , "" );
        }
        else
        {
          line = line.replace( separator , " " );
        }
      }

      // Lines that end up empty or whitespace-only are dropped rather than kept as blanks, so the
      // result can be shorter than the input; kept lines are trimmed.
      if ( line != null && !(line.trim().equals("")) )
      {
        result.add( line.trim() );
      }
    }

    return ( result );
  }


  /**
   * Drops every line in which any listed word occurs as a plain substring of the lowercased line,
   * so "foo" also removes "Food bar"; lines that are kept are added in their original case.
   */
  protected ArrayList<String> removeLinesContain( ArrayList<String> lines ,
                                                   ArrayList wordsToRemove )
  {
    ArrayList<String> result         = null;
    ArrayList<String> wordsToFind    = null;
    String            line           = null;
    String            word           = null;
    boolean           removedWord    = false;

    wordsToFind = TextHandler.createWordListLC( wordsToRemove );
    result      = new ArrayList<String>(  );

    for ( int i=0 ; i < lines.size() ; i++ )
    {
      line = (String) lines.get( i );

      // Null and empty lines are not tested but are kept as "" so blank positions survive; a
      // whitespace-only line is tested like any other.
      if ( line != null && line.length() != 0 )
      {
        removedWord = false;
        line        = line.toLowerCase(  );
        // Tabs become spaces before matching, so a listed phrase containing a space also matches
        // where the text has a tab.
        line        = line.replace( "\t" , " " );

        for ( int j=0 ; !removedWord && j < wordsToFind.size(  ) ; j++ )
        {
          word = (String) wordsToFind.get( j );

          if ( line.contains( word ) )
          {
            removedWord = true;
          }
        }

        if ( !removedWord )
        {
          result.add( lines.get( i ) );
        }
      }
      else
      {
        result.add( "" );
      }
    }

    return ( result );
  }


  /**
   * Works like removeLinesContain, but a line is dropped only when it begins with a listed word;
   * the line is not trimmed, so leading spaces or tabs prevent a match.
   */
  protected ArrayList<String> removeLinesStartWith( ArrayList<String> lines ,
                                                     ArrayList wordsToRemove )
  {
    ArrayList         wordsToFind    = null;
    ArrayList<String> result         = null;
    String            line           = null;
    String            word           = null;
    boolean           removedWord    = false;

    wordsToFind = TextHandler.createWordListLC( wordsToRemove );
    result      = new ArrayList<String>(   );

    for ( int i=0 ; i < lines.size() ; i++ )
    {
      line = (String) lines.get( i );

      if ( line != null && line.length() != 0 )
      {
        removedWord = false;
        line        = line.toLowerCase(  );
        line        = line.replace( "\t" , " " );

        for ( int j=0 ; !removedWord && j < wordsToFind.size(  ) ; j++ )
        {
          word = (String) wordsToFind.get( j );

          if ( line.startsWith( word ) )
          {
            removedWord = true;
          }
        }

        if ( !removedWord )
        {
          result.add( lines.get( i ) );
        }
      }
      else
      {
        result.add( "" );
      }
    }

    return ( result );
  }


  /**
   * Drops a line only when one of its space-separated tokens equals a listed word exactly after
   * lowercasing, so unlike removeLinesContain the word "foo" does not remove "food bar".
   */
  protected ArrayList<String> removeLinesWith( ArrayList<String> lines ,
                                                ArrayList wordsToRemove )
  {
    ArrayList          wordsToFind    = null;
    ArrayList<String>  result         = null;
    String[]           words          = null;
    String             line           = null;
    String             word           = null;
    boolean            removedWord    = false;

    wordsToFind = TextHandler.createWordListLC( wordsToRemove );
    result      = new ArrayList<String>(   );

    for ( int i=0 ; i < lines.size() ; i++ )
    {
      line = (String) lines.get( i );

      if ( line != null && line.length() != 0 )
      {
        removedWord = false;
        line        = line.toLowerCase(  );
        line        = line.replace( "\t" , " " );
        // Runs of spaces produce empty tokens here, and these are compared like any other token.
        words       = line.split( " " );

        for ( int j=0 ; !removedWord && j < wordsToFind.size(  ) ; j++ )
        {
          word = (String) wordsToFind.get( j );

          for ( int k=0 ; !removedWord && k < words.length ; k++ )
          {
            if ( words[ k ].trim(  ).equals( word ) )
            {
              removedWord = true;
            }
          }
        }

        if ( removedWord == false )
        {
          result.add( lines.get( i ) );
        }
      }
      else
      {
        result.add( "" );
      }
    }

    return ( result );
  }


  /**
   * This function removes each line with less than (lengthOfWord)
   * characters from the input.
   */
  protected ArrayList<String> removeLinesLessWidth( ArrayList<String>  lines ,
                                                   int                lengthOfWord )
  {
    ArrayList<String> result = null;
    String            line   = null;

    result = new ArrayList<String>();

    for ( int i=0 ; i < lines.size() ; i++ )
    {
      line = (String) lines.get( i );

      if ( line != null && line.length() != 0 )
      {
        // The length test uses the trimmed line, but the untrimmed line is kept: with lengthOfWord
        // 3, "ab" is dropped and " abc " is kept, and a whitespace-only line is dropped for any
        // positive limit.
        if ( line.trim(  ).length(  ) >= lengthOfWord )
        {
          result.add( line );
        }
      }
      else
      {
        result.add( "" );
      }
    }

    return ( result );
  }


  /**
   * Drops null, empty and whitespace-only lines and keeps the others unchanged, so only the line
   * count changes.
   */
  protected ArrayList<String> removeBlankLines( ArrayList<String> lines )
  {
    ArrayList<String> result = null;
    String            line   = null;

    result = new ArrayList<String>(  );

    for ( int i=0 ; i < lines.size() ; i++ )
    {
      line = (String) lines.get( i );

      if ( line != null && !line.trim(  ).equals( "" ) )
      {
        result.add( line );
      }
    }

    return ( result );
  }


  /**
   * Collapses each run of blank lines to a single "" entry.
   */
  protected ArrayList<String> removeBlankLinesPlusOne( ArrayList<String> lines )
  {
    return ( removeBlankLinesPlusN( lines , 1 ) );
  }


  /**
   * Keeps at most maxNumBlankLines consecutive blank entries. Null and whitespace-only lines count
   * as blank and are written as "", and a limit of zero removes them all.
   */
  protected ArrayList<String> removeBlankLinesPlusN( ArrayList<String> lines ,
                                          int               maxNumBlankLines )
  {
    ArrayList<String> result    = null;
    String            line      = null;
    int               countZero = 0;

    result = new ArrayList<String>(  );

    for ( int i=0 ; i < lines.size() ; i++ )
    {
      line = (String) lines.get( i );

      if ( line != null && line.trim(  ).length(  ) != 0 )
      {
        result.add( line );

        // Any non-blank line resets the run counter, so each gap between text lines gets its own
        // allowance: ["a", "", " ", "", "b"] with a limit of 1 gives ["a", "", "b"]. Leading and
        // trailing runs are limited the same way.
        countZero = 0;
      }
      else
      {
        if ( countZero < maxNumBlankLines )
        {
          result.add( "" );

          countZero++;
        }
      }
    }

    return ( result );
  }


   /**
   * This function keeps only lines whithin a list of
   * lines complying with a list of criterias (browsing
   * in Lower Case mode).
   *
   */
  protected ArrayList<String> keepLinesContain( ArrayList<String> lines ,
                                                 ArrayList wordsToFindTemplate )
  {
    ArrayList<String> result         = null;
    ArrayList<String> wordsToFind    = null;
    ArrayList<Integer> linesOk       = null;
    SearchText        searchText     = null;

    wordsToFind = TextHandler.createWordListLC( wordsToFindTemplate );
    searchText  = new SearchText(  );
    // SearchText returns the indices of the lines it accepts, and keeping is decided by index
    // membership, so the kept lines are the originals, in their original case and order.
    linesOk     = searchText.findLinesContain( lines , wordsToFind );
    result      = new ArrayList<String>(  );

    for ( int i=0 ; i < lines.size() ; i++ )
    {
      String line = lines.get( i );

      // Null or empty lines are written as "" whether or not SearchText listed them, which keeps
      // blank positions as the remove filters do.
      if ( line != null && line.length() != 0 )
      {
        if ( linesOk.contains( i ) )
        {
          result.add( lines.get( i ) );
        }
      }
      else
      {
        result.add( "" );
      }
    }

    return ( result );
  }


  /**
   * Works like keepLinesContain, but the accepted indices come from SearchText.findLinesWith; the
   * throws clause passes on any exception from the word-list or search calls.
   */
  protected ArrayList<String> keepLinesWith( ArrayList<String> lines ,
                                             ArrayList wordsToFindTemplate )
    throws Exception
  {
    ArrayList<String> result         = null;
    ArrayList<String> wordsToFind    = null;
    ArrayList<Integer> linesOk       = null;
    SearchText        searchText     = null;

    wordsToFind = TextHandler.createWordListLC( wordsToFindTemplate );
    searchText  = new SearchText(  );
    linesOk     = searchText.findLinesWith( lines , wordsToFind );
    result      = new ArrayList<String>(  );

    for ( int i=0 ; i < lines.size() ; i++ )
    {
      String line = lines.get( i );

      if ( line != null && line.length() != 0 )
      {
        if ( linesOk.contains( i ) )
        {
          result.add( lines.get( i ) );
        }
      }
      else
      {
        result.add( "" );
      }
    }

    return ( result );
  }


  /**
   * Keeps only lines whose trimmed, lowercased text starts with a listed word. Unlike
   * removeLinesStartWith, the line is trimmed, so indentation does not prevent a match, but tabs
   * are not converted.
   */
  protected ArrayList<String> keepLinesStartWith( ArrayList<String> lines ,
                                                   ArrayList wordsToFindTemplate )
  {
    ArrayList<String> wordsToFind    = null;
    ArrayList<String> result         = null;
    String            line           = null;
    String            word           = null;
    boolean           findWord       = false;

    wordsToFind = TextHandler.createWordListLC( wordsToFindTemplate );
    result      = new ArrayList<String>(  );

    for ( int i=0 ; i < lines.size() ; i++ )
    {
      line = (String) lines.get( i );

      if ( line != null && line.length() != 0 )
      {
        findWord = false;
        line     = line.toLowerCase(  );
        line     = line.trim(  );

        for ( int j=0 ; !findWord && j < wordsToFind.size(  ) ; j++ )
        {
          word = (String) wordsToFind.get( j );

          if ( line.startsWith( word ) )
          {
            findWord = true;
          }
        }

        if ( findWord )
        {
          result.add( lines.get( i ) );
        }
      }
      else
      {
        result.add( "" );
      }
    }

    return ( result );
  }


  /**
   * Rebuilds each line from only the tokens that TextHandler.containsLetters accepts, each
   * followed by one space, so a kept line ends with a trailing space. A line left with no such
   * token is dropped, and so is any blank line.
   */
  public ArrayList<String> withLettersOnly( ArrayList<String> lines )
  {
    ArrayList<String> result = null;
    String            line   = null;
    String            tmp    = null;
    String[]          words  = null;
    String            word   = null;

    result = new ArrayList<String>(  );

    for ( int i=0 ; i < lines.size() ; i++ )
    {
      tmp  = "";
      line = lines.get( i );

      if ( line != null && !line.trim(  ).equals( "" ) )
      {
        line  = line.replace( "\t" , " " );
        words = line.split( " " );

        for ( int j=0 ; j < words.length ; j++ )
        {
          word = words[ j ].trim(  );

          if ( TextHandler.containsLetters( word ) )
          {
            tmp = tmp + word + " ";
          }
        }

        if ( !tmp.trim(  ).equals( "" ) )
        {
          result.add( tmp );
        }
      }
    }

    return ( result );
  }


  /**
   * Unlike withLettersOnly, every non-null line yields an entry, blank ones included, and a
   * rejected token still leaves its separating space; if the middle token of "a 1 b" is rejected,
   * the line becomes "a  b ". Only null lines are dropped.
   */
  public ArrayList<String> withLettersAndWhitespaceOnly( ArrayList<String> lines )
  {
    ArrayList<String> result = null;
    String            line   = null;
    String            tmp    = null;
    String[]          words  = null;
    String            word   = null;

    result = new ArrayList<String>(  );

    for ( int i=0 ; i < lines.size() ; i++ )
    {
      tmp  = "";
      line = lines.get( i );

      if ( line != null )
      {
        line  = line.replace( "\t" , " " );
        words = line.split( " " );

        for ( int j=0 ; j < words.length ; j++ )
        {
          word = words[ j ].trim(  );

          if ( TextHandler.containsLetters( word ) )
          {
            tmp = tmp + word;
          }

          tmp = tmp + " ";
        }

        result.add( tmp );
      }
    }

    return ( result );
  }


  /**
   * This function keeps only the selected words from a list of
   * words within a list of lines.
   */
  protected ArrayList<String> keepWords( ArrayList<String> lines ,
                                          ArrayList keepWordArray )
  {
    ArrayList<String> result         = null;
    ArrayList<String> wordsToFind    = null;
    String            line           = null;
    String            word           = null;
    String[]          words          = null;
    boolean           findWord       = false;

    // Uses TextHandler.createWordList rather than the LC variant, and the trimmed token is
    // compared with equals without lowercasing, so its case has to match the entries that
    // createWordList returns.
    wordsToFind = TextHandler.createWordList( keepWordArray );
    result      = new ArrayList<String>(  );

    for ( int i=0 ; i < lines.size() ; i++ )
    {
      String lineToAdd = "";
      line             = lines.get( i );

      if ( line != null && !line.trim(  ).equals( "" ) )
      {
        line  = line.replace( "\t" , " " );
        words = line.split( " " );

        for ( int j=0 ; j < words.length ; j++ )
        {
          findWord = false;

          for ( int k=0 ; !findWord && k < wordsToFind.size(  ) ; k++ )
          {
            word = (String) wordsToFind.get( k );

            if ( words[ j ].trim(  ).equals( word ) )
            {
              findWord = true;
            }
          }

          if ( findWord )
          {
            // Kept tokens are appended in their original order, each followed by a space; a line
            // left empty is dropped, as are blank input lines.
            lineToAdd = lineToAdd + words[ j ] + " ";
          }
        }

        if ( !lineToAdd.trim(  ).equals( "" ) )
        {
          result.add( lineToAdd );
        }
      }
    }

    return ( result );
  }


  /**
   * This function removes duplicate lines (compared in Lower Case
   * mode) after reducing runs of blank lines to a single blank line.
   *
   */
  protected ArrayList<String> removeDuplicateLines(ArrayList<String> lines)
  {
    ArrayList<String> usefulLines = null;
    ArrayList<String> result      = null;
    ArrayList<String> seenLines   = null;
    String            line        = null;

    usefulLines = removeBlankLinesPlusOne( lines );
    result      = new ArrayList<String>(  );
    seenLines   = new ArrayList<String>(  );

    for ( int i = 0; i < usefulLines.size(); i++)
    {
      line = (String) usefulLines.get( i );

      if ( line != null )
      {
        // Blank lines always pass, so the single blank separators left by the collapse are never
        // treated as duplicates of each other.
        if ( line.trim(  ).equals( "" ) )
        {
          result.add( usefulLines.get( i ) );

          seenLines.add( line );
        }
        else
        {
          // The comparison uses the lowercased text, but the first occurrence is kept in its
          // original case: ["A", "a", "", "B", "A"] gives ["A", "", "B"]. Lines are not trimmed
          // here, so "a" and "a " count as different.
          line    = line.toLowerCase(  );

          if ( !seenLines.contains( line ) )
          {
            result.add( usefulLines.get( i ) );

            seenLines.add( line );
          }
        }
      }
    }

    return ( result );
  }


  /**
   * This function uses a list of words from the input
   * to check if  any of these words are contained in
   * the input text and if so any duplicated instances
   * are removed from that text (Lower Case mode).
   *
   */
  protected ArrayList<String> removeDuplicateWords( ArrayList<String> lines )
  {
    ArrayList<String> result       = null;
    ArrayList<String> allWords     = null;
    ArrayList<String> removedWords = null;
    String            line         = null;
    String            finalLine    = null;
    String            word         = null;
    String[]          words        = null;

    result       = new ArrayList<String>(  );
    allWords     = new ArrayList<String>(  );
    removedWords = new ArrayList<String>(  );

    // The first pass gathers every trimmed space-separated token of the whole text, in order and
    // in its original case. The second pass tests each line against this global list, so each word
    // is emitted at most once across all lines.
    for ( int i=0 ; i < lines.size(  ) ; i++ )
    {
      line = lines.get( i );

      if ( line != null && !line.trim(  ).equals( "" ) )
      {
        words = line.split( " " );

        for ( int j=0 ; j < words.length ; j++  )
        {
          allWords.add( words[ j ].trim(  ) );
        }
      }
    }

    for ( int k=0 ; k < lines.size() ; k++ )
    {
      finalLine = "";
      line      = lines.get( k );

      if ( line != null && !line.trim(  ).equals( "" ) )
      {
        line = line.toLowerCase(  );
        line = line.trim();

        // Words are emitted in the order of their first appearance in the text, not their order in
        // the line. For ["b a", "A c"] the tokens are [b, a, A, c]. The first line emits "b a "
        // and marks b and a; A is skipped as already used. The second line emits only "c ", giving
        // ["b a ", "c "].
        for ( int l=0 ; l < allWords.size() ; l++ )
        {
          word = allWords.get( l );

          if ( word != null
               && !removedWords.contains( word.toLowerCase(  ) ) )
          {
            // Padding both the trimmed line and the word with spaces turns this into a whole-word
            // test that also works for the first and last word; tabs are not treated as word
            // separators.
            if ( (" " + line + " ").contains( " " + word.toLowerCase(  ) + " " ))
            {
              finalLine = finalLine + word + " ";
              removedWords.add(word.toLowerCase());
            }
          }
        }

        // A line whose words were all emitted earlier produces nothing and is dropped.
        if ( !(finalLine.trim(  ).equals( "" )) )
        {
          result.add( finalLine );
        }
      }
    }

    return ( result );
  }


  /**
   * Cuts each line at a separator and keeps the part before or after it, with includeSeparator
   * deciding whether the separator itself stays. The separator is either a literal string or one
   * of the keywords "first letter", "first number", "first space" and "first tab".
   */
  public ArrayList<String> truncateLines(ArrayList<String> lines, String separator, boolean keepBeforeSeparator, boolean includeSeparator)
  {
    ArrayList<String> result = null;
    String            line   = null;
    int               index = -1;
    int               length = 0;
    String            prefix = null;
    
    result = new ArrayList<String>();
    // This is computed once, before the loop, because separator is overwritten with a literal
    // space or tab on the first line processed. Keep-after then cuts at the first space or tab,
    // while other literal separators cut at their last occurrence.
    boolean firstOnly = separator.equals("first space") || separator.equals("first tab");
    
    for (int i=0; i < lines.size(); i++)
    {
      line = lines.get(i);
      
      if (line != null)
      {
        // A first line starting with <?xml skips truncation, but it is still added below,
        // unchanged.
        if (!(i == 0 && line.startsWith("<?xml"))) // If first line is XML then leave out
        {
          if (separator.equals("first letter"))
          {            
            index  = -1;
            prefix = "";
            
            for (int j=0; j < line.length(); j++) // Find index of the first letter within line
            {
              if (!Character.isLetter(line.charAt(j))) // Non-letters before the first letter form the prefix
              {
                prefix = prefix + String.valueOf(line.charAt(j));
                
              }
              else
              {
                if (includeSeparator)
                {
                  prefix = prefix + line.charAt(j);
                }              
                
                index = j;
                
                break;
              }
              
            }
            
            // Example "12. Apple": the prefix is "12. " and the letter A sits at index 4, so
            // keep-after gives "pple" without the separator and "Apple" with it. A line with no
            // letter is kept whole, because its prefix is every character.
            if (keepBeforeSeparator || index < 0)
            {
              line = prefix;
            }
            else
            {
              if (includeSeparator)
              {
                line = line.substring(index);
              }
              else
              {
               line = line.substring(index+1);
               
              }

            }

          }
          else if (separator.equals("first number"))
          {            
            index  = -1;
            length = -1;
            prefix = "";
            
            boolean startNewNumber = false;
            
            for (int j=0; j < line.length(); j++) // Find the first number within line
            {
              if (!Character.isDigit(line.charAt(j)) && index == -1)
              {
                prefix = prefix + String.valueOf(line.charAt(j));
                
              }
              else
              {
                if (startNewNumber) // Break as soon as the next token after the number starts
                {
                  length = j;
                  
                  if (includeSeparator)
                  {
                    prefix = prefix + line.substring(index, length);
                  }

                  break;
                }
                
                if (index == -1)
                {
                  index = j;
                }
                
                // A number is taken to end at the first whitespace after its first digit, and the
                // character after that whitespace sets length. In "Item 42 apples" index is 5 and
                // length is 8, so keep-after gives "apples", or "42 apples" with the separator,
                // and keep-before with the separator gives "Item 42 ".
                startNewNumber = Character.isWhitespace(line.charAt(j));
                
              }
              
            }
            
            if (keepBeforeSeparator || index < 0)
            {
              line = prefix;
            }
            else
            {
              if (includeSeparator)
              {
                line = line.substring(index);
              }
              else
              {
                // If no character follows a whitespace after the number, length stays -1 and the
                // kept part is empty, so the blank check below drops the line.
                line = length > 0 ? line.substring(length) : "";
              }

            }

          }
          else // Any other separator
          {
            if (separator.equals("first space"))
            {
               separator = " ";

            }
            else if (separator.equals("first tab"))
            {
               separator = "\t";

            }

            if (keepBeforeSeparator)
            {
              // Keep-before always cuts at the first occurrence: with ":" the line "a:b:c" becomes
              // "a", or "a:" when the separator is included.
              index = line.indexOf(separator);

              if (index >= 0)
              {
                if (includeSeparator)
                {
                  line = line.substring(0, index+separator.length()); // Leave in separator
                }
                else
                {
                  line = line.substring(0, index); // Remove substring from given index
                }
              }

            }
            else
            {
              // For literal separators, keep-after cuts at the last occurrence, so "a:b:c" gives
              // "c"; for the space and tab keywords it cuts at the first, so "a b c" gives "b c".
              // A line without the separator is kept whole in either direction.
              index = firstOnly ? line.indexOf(separator) : line.lastIndexOf(separator);

              if (index >= 0)
              {
                if (includeSeparator)
                {
                  line = line.substring(index);
                }
                else
                {
                  // Only this branch trims its result; the other branches keep any surrounding
                  // whitespace.
                  line = line.substring(index + separator.length()).trim();

                }

              }
            }

          }

        }

        // Lines that end up empty or whitespace-only are dropped, and null lines are skipped
        // entirely.
        if (!line.trim().equals(""))
        {
          result.add(line);
        }

      }

    }

    return result;

  }

  
  /**
   * Replaces every literal occurrence of pattern in non-blank lines, using String.replace with no
   * regular expression. Blank and null entries are copied through unchanged, so the line count
   * stays the same.
   */
  protected ArrayList<String> replaceXY( ArrayList<String> lines ,
                                         String pattern ,
                                         String newPattern )
  {
    ArrayList<String> result = null;
    String            line   = null;

    result = new ArrayList<String>();

    for ( int i=0 ; i < lines.size() ; i++ )
    {
      line = lines.get( i );

      if ( line != null && !line.trim(  ).equals( "" ) )
      {
        line = line.replace( pattern , newPattern );
      }

      result.add( line );
    }

    return ( result );
  }


  /**
   * Joins the trimmed lines with one space between them and skips null entries; a blank line still
   * adds its separator, so ["a", "", "b"] gives "a  b".
   */
  protected String singleLine( ArrayList<String> lines )
  {
    String result = null;
    String line   = null;

    result = "";

    for ( int i=0 ; i < lines.size() ; i++ )
    {
      line = (String) lines.get( i );

      if ( line != null )
      {
        result = result + line.trim(  );

        if ( i < lines.size() - 1 ) // Check for last line before adding space
        {
          result = result + " ";
        }
      }
    }

    return ( result );
  }


  /**
   * This function joins the lines and splits them again at
   * the given separators, making each part a separate line.
   */
  public ArrayList<String> singleListFromSeparators( ArrayList<String> lines ,
                                                  ArrayList separators ,
                                                  boolean keepSeparator ,
                                                  boolean putKeepBefore )
  {
    ArrayList<String> result    = null;
    ArrayList<String> tmpArray  = null;
    String[]          strArray  = null;
    String            line      = null;
    String            single    = null;
    String            keyword   = null;
    String            separator = null;
    String            token     = null;

    result = new ArrayList<String>(  );

    // Check for separators. If only newline then take all lines and there you have it.
    if ( separators.contains( "\n" ) && separators.size() == 1 )
    {
      // The input list itself is returned, not a copy, so later changes to the result also affect
      // the caller's list.
      result = lines;
    }
    else
    {
      if ( separators.contains( "\n" ) ) // Add as separate item
      {
        for ( int i=0 ; i < separators.size() ; i++ )
        {
          separator = (String) separators.get( i );

          if ( !(separator.equals( "\n" )) ) // Check for any separator besides "\n"
          {
            // Append this separator to every line so the line ends still split
            tmpArray = new ArrayList<String>();

            for ( int j=0 ; j < lines.size() ; j++ )
            {
              line     = (String) lines.get( j );

              tmpArray.add( line  + separator );
            }

            lines      = tmpArray;
            tmpArray   = new ArrayList<String>(  );
            // This also removes "\n" from the caller's separators list, so the call changes the
            // list passed in. Only the first non-newline separator is appended: with ["\n", ";"],
            // the lines ["a;b", "c"] become ["a;b;", "c;"].
            separators.remove( "\n" );

            break;
          }
        }
      }

      tmpArray = new ArrayList<String>(  );
      // The lines are joined with spaces, so without "\n" in the separators the original line
      // breaks are lost: ["a;b", "c"] with [";"] gives ["a", "b c"].
      single   = singleLine( lines );

      if ( single != null && !(single.trim(  ).equals( "" )) )
      {
        for ( int i=0 ; i < separators.size(  ) ; i++ )
        {
          separator = (String) separators.get( i );

          // Only separators accepted by SymbolHandler.singleListSeparatorOK are applied; any
          // others are ignored.
          if ( SymbolHandler.singleListSeparatorOK(separator) )
          {
            if ( single.contains( separator ) )
            {
              // With keepSeparator, the separator stays, ending the piece before the break when
              // putKeepBefore is set or starting the next piece otherwise: "a;b" gives ["a;", "b"]
              // or ["a", ";b"].
              if ( keepSeparator )
              {
                if ( putKeepBefore )
                {
                  single = single.replace( separator , separator + "\n" );
                }
                else
                {
                  single = single.replace( separator , "\n" + separator );
                }
              }
              else
              {
                single = single.replace( separator , "\n" );
              }
            }
          }
        }

        strArray = single.split( "\n" );

        for ( int i=0 ; i < strArray.length ; i++ )
        {
          // Pieces are trimmed and empty ones dropped, so adjacent separators produce no empty
          // lines.
          keyword = strArray[ i ].trim(  );

          if(keyword != null && !keyword.equals( "" ))
          {
            tmpArray.add( keyword.trim() );
          }

        }

        for ( int i=0 ; i < tmpArray.size() ; i++ )
        {
          token = (String) tmpArray.get( i );

          result.add( token );
        }
      }
    }

    return ( result );
  }


  /**
   * This function reformats a list of lines into text whose lines do not
   * exceed the given width, optionally breaking the lines at keywords.
   */
  protected String reformatTextWidth( ArrayList<String> lines ,
                                      int width ,
                                      ArrayList keywordArray,
                                      boolean addAfterKeywords )
  {
    String            result   = null;
    String            joined   = null;
    String            line     = null;
    String            keyword  = null;
    String[]          words    = null;

    result = "";
    joined = "";

    for ( int i = 0; i < lines.size(); i++ )
    {
      line = (String) lines.get( i );

      if ( line != null )
      {
        line = line.trim(  );

        if ( line.length(  ) > 0 ) // only interested in non-empty lines
        {
          line  = line.replace( "\t" , " " );
          words = line.split( " " ); // split into words

          for ( int j = 0; j < words.length; j++ )
          {
            line = words[ j ].trim(  ); // reuse line for a word

            /*
             * If addAfterKeywords = true and keywordArray contains a space " "
             * then every word is put on a line of its own.
             * If keywordArray contains a new line character "\n" then every
             * input line is ended with a line break.
             */
            if ( addAfterKeywords && keywordArray.contains( " " ) )
            {
                result = result + line + "\n";
            }
            else
            {
              // Greedy wrap: words gather in joined with single spaces, and joined is flushed to
              // result after a "\n" when the next word would make it longer than width. With width
              // 10, "aaa bbb ccc" becomes "aaa bbb" and then "ccc". A word longer than width still
              // gets a line of its own.
              if ( joined.length(  ) == 0 )// First word on line
              {
                joined = line;
              }
              else if ( joined.length(  ) + line.length(  ) + 1 > width ) // Next word does not fit on line
              {
                result = result + "\n" + joined;

                joined = line;
              }
              else
              {
                // A keyword matches as a substring of the word and is checked only when the word
                // would fit, in which case the word starts a new line. A keyword in the first word
                // of a line, or in a word that overflows, has no extra effect.
                if ( addAfterKeywords ) // Check if line contains keyword
                {
                  boolean foundWord = false;

                  for ( int k = 0; !foundWord && k < keywordArray.size(); k++ )
                  {
                    keyword = (String) keywordArray.get( k );

                    if ( line.contains( keyword ) )
                    {
                      result = result + "\n" + joined;
                      joined = "";

                      foundWord = true;
                    }
                  }

                  if ( !foundWord )
                  {
                    joined = joined + " " + line;
                  }
                  else
                  {
                    joined = joined + line;
                  }
                }
                else
                {
                  joined = joined + " " + line;
                }
              }
            }
          }

          if ( addAfterKeywords && keywordArray.contains( "\n" ) )
          {
            result = result + "\n" + joined;
            joined = "";
          }
        }
        else
        {
          // An empty input line flushes the pending text and adds an extra "\n", so paragraph
          // breaks survive as blank lines.
          result = result + "\n" + joined + "\n";
          joined = "";
        }
      }
    }

    if ( joined.length(  ) > 0 )
    {
      result = result + "\n" + joined;
    }

    // The trim drops any leading line break, such as the one the first flush writes at the very
    // start.
    result = TextHandler.singleSpaces(result).trim();
    
    return ( result );
  }


  /**
   * Lists element names one per line, starting with the root of the element built by
   * XmlHandler.stringToElement, then each element before its descendants. For
   * <a><b><c/></b><d/></a> the result is "a\nb\nc\nd". Non-element nodes are skipped, and repeated
   * names are listed each time.
   */
  public String singleListFromXmlTagNames(String text) throws Exception
  {
    String         result            = null;
    String         singleList        = null;
    Vector         children          = null;
    Element        curNode           = null;
    Element        element           = null;

    curNode = XmlHandler.stringToElement(text);
    result = curNode.getName()+"\n";
    children = curNode.getChildren();

    for (int i =0;  i < children.size(); i++)
    {
      Node node = (Node) children.get(i);

      if(node instanceof Element)
      {
        element = (Element) node;
        result = result +element.getName()+"\n";
        singleList = singleListNextXmlTagNames(element).trim();

        if(singleList != null && !(singleList.equals("")))
        {
          result = result +singleList+"\n";
        }
      }
    }

    return result.trim();
  }

  /**
   * Recursive helper that returns the names below element in preorder, one per line and trimmed,
   * or "" when element has no element children; the recursion depth equals the nesting depth of
   * the XML.
   */
  public String singleListNextXmlTagNames(Element element) throws Exception
  {
    String         result            = null;
    String         singleList        = null;
    Vector         children          = null;
    Element        tmpElement        = null;

    result   = "";
    children = element.getChildren();

    for (int i =0;  i < children.size(); i++)
    {
      Node node = (Node) children.get(i);

      if(node instanceof Element)
      {
        tmpElement = (Element) node;

        result = result +tmpElement.getName()+"\n";
        singleList = singleListNextXmlTagNames(tmpElement).trim();

        if(singleList != null && !singleList.equals(""))
        {
          result = result +singleList+"\n";
        }
      }
    }

    return result.trim();
  }


  /**
   * Puts a space after every ">" and before every "</", so "<a>x</a>" becomes "<a> x </a> ";
   * joinXmlTagsWithContent turns that result back into "<a>x</a>".
   */
  public String separateXmlTagsFromContent(String xmlText)
  {
    String         result     = null;
    String[]       toReplace     = {">"};
    String[]       replaceWith   = {"> "};

    result = xmlText.replace( toReplace[ 0 ], replaceWith[ 0 ] );
    result = result.replace("</" , " </");

    return ( result );
  }


  /**
   * Removes one space after each ">" and one before each "</", including spaces that were already
   * in the text at those places.
   */
  public String joinXmlTagsWithContent(String xmlText)
  {
    String result = null;

    result = xmlText.replace("> ", ">" );
    result = result.replace(" </" , "</");

    return ( result );
  }

  
  /**
   * Wraps the whole text in one element, with the opening and closing tags on lines of their own;
   * a leading <?xml line is lifted out first and put back above the opening tag.
   */
  protected String surroundAllWithTag( String text ,
                                       String tagName )
  {
    String result     = null;
    String xmlHeader  = null;

    xmlHeader = getXmlHeader( text );

    if(xmlHeader != null)
    {
      text = removeXmlHeader(text);
    }

    result  = "<"  + tagName + ">";
    result  = result + "\n" + text.trim();
    result  = result + "\n" + "</" + tagName + ">";

    if(xmlHeader != null)
    {
      result = xmlHeader + "\n" + result;
    }

    return ( result.trim() );
  }


  /**
   * Each line is trimmed and wrapped in its own start and end tag, so a blank line becomes an
   * empty element such as <t></t>; any header is handled as in surroundAllWithTag.
   */
  protected String surroundEachLineWithTag( String text ,
                                            String tagName )
  {
    String    result    = null;
    String[]  lines     = null;
    String[]  temp      = null;
    String    line      = null;
    String    multiLine = null;
    String    xmlHeader = null;

    result = "";
    temp   = new String[ 1 ];
    xmlHeader = getXmlHeader(text);

    if(xmlHeader != null)
    {
      text = removeXmlHeader(text);
    }

    lines  = text.split( "\n" );

    for ( int i=0 ; i < lines.length ; i++ )
    {
      line      = lines[ i ].trim(  );
      temp[ 0 ] = line;

      // This will add the startTag and endTag to each segment of line.
      multiLine = "<" + tagName + ">"  + temp[ 0 ] + "</" + tagName + ">";
      result    = result + multiLine + "\n";
    }

    if(xmlHeader != null)
    {
      result = xmlHeader + "\n" + result;
    }

    return ( result.trim() );
  }

  /**
   * Wraps only lines whose trimmed text equals keyword exactly, case included, and keeps the other
   * lines trimmed but otherwise unchanged.
   */
  protected String surroundWordWithTag( String text ,
                                        String keyword ,
                                        String tagName )
  {
    String    result    = null;
    String[]  lines     = null;
    String[]  temp      = null;
    String    line      = null;
    String    multiLine = null;
    String    xmlHeader = null;

    result = "";
    temp   = new String[ 1 ];
    xmlHeader = getXmlHeader(text);

    if(xmlHeader != null)
    {
      text = removeXmlHeader(text);
    }

    lines  = text.split( "\n" );

    for ( int i=0 ; i < lines.length ; i++ )
    {
      line      = lines[i].trim(  );

      if ( line.equals(keyword) )
      {
        temp[ 0 ] = line;

        // This will add the startTag and endTag to each segment of line.
        multiLine = "<" + tagName + ">"+ temp[ 0 ] + "</" + tagName + ">";

        result    = result + multiLine + "\n";
      }
      else
      {
        result    = result + line + "\n";
      }
    }
    
    if(xmlHeader != null)
    {
      result = xmlHeader + "\n" + result;
    }

    return ( result.trim() );
  }
  
  
  /**
   * Turns the text of each element named keyword, ignoring case, into an attribute:
   * <item>abc</item> with the attribute value becomes an item element with value="abc" and no
   * content.
   */
  protected String textToAttribute(String text, String attribute, String keyword )
  throws Exception
  {
    Document             document      = null;
    org.w3c.dom.Element  documentElem = null;
    org.w3c.dom.Element  element      = null;
    String               result       = null;
    NodeList             nodeList     = null;
    org.w3c.dom.Node     node         = null;
    org.w3c.dom.Node     cur          = null;
    String               xmlHeader    = null;

    
    xmlHeader = getXmlHeader(text);

    if(xmlHeader != null)
    {
      text = removeXmlHeader(text);
    }

    document      = DomParser.parse(text);
    documentElem  = document.getDocumentElement(  );
    
    // A root with children is wrapped in root_element and reparsed, so the original root becomes a
    // child and gets the same name check as the elements below it.
    if(documentElem.hasChildNodes())
    {
      text          = "<"  + ROOTELEMENT + ">" + text + "</" + ROOTELEMENT + ">";
      document      = DomParser.parse(text);
      documentElem  = document.getDocumentElement(  );
    } 
    
    nodeList      = documentElem.getChildNodes(  );

    for ( int i=0 ; i < nodeList.getLength(  ) ; i++ )
    {
      cur = (org.w3c.dom.Node) nodeList.item( i );

      if ( cur instanceof org.w3c.dom.Element )
      {
        element = (org.w3c.dom.Element) cur;

        if ( element.getNodeName(  ).equalsIgnoreCase( keyword ) )
        {
          // getTextContent joins the text of all descendants, and setTextContent("") removes every
          // child node, so the nested elements of a matched element are discarded and the
          // hasChildNodes check below then skips it.
          element.setAttribute( attribute , element.getTextContent(  ) );
          element.setTextContent( "" );
        }
      }

      // The children of each top-level node are passed to nextTextToAttribute, which descends
      // through the rest of the tree.
      if ( cur.hasChildNodes(  ) )
      {
        node = cur;
        NodeList innerChildren = node.getChildNodes(  );

        for ( int j = 0; j < innerChildren.getLength(); j++ )
        {
          cur = (org.w3c.dom.Node) innerChildren.item( j );

          nextTextToAttribute(cur, attribute, keyword );
        }
      }
    }
    result = DomParser.prettyFormatXml(document, false);

    // This branch applies only when the wrapper was added: its first child element, the original
    // root, is reformatted and becomes the result.
    if(documentElem.getNodeName().equals(ROOTELEMENT))
    {
      // Leave out the added root element again
      result = XmlHandler.xmlToFormattedString(XmlHandler.stringToElement(result).getElementChildAtIndex(0));
    }
    
    if(xmlHeader != null)
    {
      result = xmlHeader + "\n" + result;
    }
    
    return result;
  }

  /**
   * Recursive part of textToAttribute: applies the same rule to cur and then to each of its
   * children, and skips non-element nodes together with everything below them.
   */
  private void nextTextToAttribute( org.w3c.dom.Node cur ,
                                       String attribute ,
                                       String keyword )
   throws Exception
  {
    org.w3c.dom.Element  element      = null;
    NodeList             nodeList     = null;
    org.w3c.dom.Node     curChild     = null;

    if ( cur instanceof org.w3c.dom.Element )
    {
      element = (org.w3c.dom.Element) cur;

      if ( element.getNodeName(  ).equalsIgnoreCase( keyword ) )
      {
        element.setAttribute( attribute,  element.getTextContent(  ) );
        element.setTextContent( "" );
      }

      if ( cur.hasChildNodes(  ) )
      {
        nodeList = cur.getChildNodes(  );

        for ( int i = 0; i < nodeList.getLength(  ); i++ )
        {
          curChild = (org.w3c.dom.Node) nodeList.item( i );

          nextTextToAttribute(curChild, attribute , keyword );
        }
      }
    }
  }

  /**
   * Drops the first line when it starts with <?xml and trims the rest; a text that is only a
   * header yields "", and any other text is only trimmed.
   */
  protected String removeXmlHeader( String text )
  {
    int    end  = text.indexOf("\n");
    String head = end >= 0 ? text.substring(0, end) : text;

    if ( head != null && !head.isEmpty() && head.startsWith("<?xml") )
    {
        // A text without line break consists of the header only
        text = end >= 0 ? text.substring(end, text.length()) : "";
    }

    return text.trim();

  }


  /**
   * Returns the first line when it starts with <?xml and null otherwise, empty text included;
   * callers test for null before stripping and re-adding the header.
   */
  protected String getXmlHeader( String text)
  {
      String head = null;

      if (text.contains("\n"))
      {
          head = text.substring(0, text.indexOf("\n"));
      }
      else
      {
          head = text;
      }
      
      if ( head == null || head.isEmpty() )
      {
          return null;
      }
      
      if ( !head.startsWith("<?xml") )
      {
          head = null;
      }

      return head;
  }
}
