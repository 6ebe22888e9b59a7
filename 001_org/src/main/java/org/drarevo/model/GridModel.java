package org.drarevo.model;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

import org.calmebex.util.SymbolHandler;
import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.belnotor.util.StringHandler;
import org.allatra.model.TextModel;
import org.allatra.util.WordHandler;
import org.drarevo.FilterText;
import org.drarevo.control.ReadWriteHandler;
import org.drarevo.filter.SortText;
import org.drarevo.filter.WordFilterFactory;
import org.drarevo.util.AppConst;

/**
 * The main model used for the application, the
 * text data is used or created into a grid style model.
 */
public final class GridModel extends TextModel
{
  // Logger reference.
  private static Logger logger = LoggerHandler.getLogger(GridModel.class.getName());

  /**
   * Marker text for a row added by insertEmptyRow. convertToken turns it into a new line, and
   * isEmptyRow checks for it after trimming.
   */
  private static final String EMPTYROW = "<-- tff-empty row -->";
  /**
   * Marker text for inserted cells. convertToken turns it into a single space.
   */
  private static final String EMPTYCELL = "<-- tff-empty cell -->";
  /**
   * Every accepted separator is rewritten to this one marker, so a single tokenize call can split
   * on all of them at once.
   */
  private static final String SEPTOKEN = "a#7b";
  /**
   * The marker followed by a space, used to tokenize a line again when tokenizing on the bare
   * marker gave no tokens.
   */
  private static final String SEPTOKENSP = SEPTOKEN+" ";
  /**
   * Inclusive remove ranges, read by removeText on every createGrid. A FROM of Integer.MAX_VALUE
   * with a TO of Integer.MIN_VALUE makes a range empty. resetRemove sets all four to 0, which
   * removes row 0 and column 0.
   */
  private int remColFrom;
  private int remColTo;
  private int remRowFrom;
  private int remRowTo;
  private int maxColumns;
  private int maxRows;
  private boolean isXml;
  private ArrayList selectedRows;
  private ArrayList headerData;
  private ArrayList previousHeaderData;
  private ArrayList currentModel;         // Limit the model to 2D ArrayList object
  private ArrayList previousModel;        // Limit the model to 2D ArrayList object
  private ArrayList currentSeparators;    // List of separator Strings from Dialog box
  private ArrayList previousSeparators;   // List of separator Strings from Dialog box
  private ArrayList sortList;             // List of attribute lists
  private ReadWriteHandler rwHandler;     // The reference for the ReadWriteHandler
  private SortText sortText;              // The sorting functionality for text

  static { logger.setDebug(false); }
  
  /**
   * Create and initialise the TextGril Model ready for the
   * input data to be parsed into manageable arrayLists.
   * @param rwHandler The handler used to load the text file lines.
   */
  public GridModel(ReadWriteHandler rwHandler)
  {
    resetValues();
    this.rwHandler = rwHandler;
    sortText   = new SortText();
  }

  /**
   * Reset all the values back to their defaults.
   */
  public void resetValues()
  {
    // Global values
    maxColumns = 0;
    maxRows = 0;
    isXml = false;

    // Main data arrayLists
    headerData = null;                  // ArrayList
    previousHeaderData = null;
    currentModel = null;
    previousModel = null;
    currentSeparators = null;           // ArrayList
    previousSeparators = null;          // ArrayList
    selectedRows = null;                // ArrayList that holds the selected rows
    sortList = null;                    // ArrayList of ArrayList attribute lists
    setCurrentText(null);

   resetRemove();
  }

  /**
   * Reset only the remove cells/row values
   */
  public void resetRemove()
  {
    remColFrom   = 0;
    remColTo     = 0;
    remRowFrom   = 0;
    remRowTo     = 0;
  }

  /**
   * Create a GridModel from a text arrayLists containing strings that
   * are seperated by the argument tokens.
   * @param tokens - the tokens used to seperate the text.
   * @throws Exception - error if occurred.
   */
  public void createGrid(ArrayList tokens, ArrayList newSortList, ArrayList keysList) throws Exception
  {
    ArrayList lines;
    FilterText filter;

    filter = WordFilterFactory.getInstance().getFilterText();
    
    // Zeroed before the try so a failed load leaves no stale sizes. setMaxRowsColumns sets them
    // again on success.
    maxRows = 0;
    maxColumns = 0;
    try
    {
      // The old header and grid are kept for undoCurrentModel before either is replaced. The sort
      // branch leaves headerData as it is, so both header fields then hold the same list.
      previousHeaderData = headerData;
      previousModel = currentModel;
      sortList      = newSortList;

      // See if we are sorting the text
      if(!sortList.isEmpty())
      {
        // Sorting works on the grid already built and does not reload the text, so the separators
        // passed in are not applied again. A null newSortList fails with NullPointerException at
        // the isEmpty check.
        currentModel = sortText.sortText(getGridModel(), sortList, keysList);
      }
      else
      {
        // A loaded file takes precedence over text set through setCurrentText.
        if(textFile != null)
        {
          lines = rwHandler.loadFileLines(textFile.toString());
        }
        else
        {
          lines = getCurrentText();
        }

        if(lines != null)
        {
          // Set the default values
          headerData     = new ArrayList();
          currentModel   = new ArrayList();

          // For XML the whole text goes through the filter as one string and is then split back
          // into lines. Line breaks in the result therefore come from the filter output, not the
          // file.
          if(isXml)
          {
            String xmlTxt = WordHandler.asString(lines);
            xmlTxt = filter.separateXmlTagsFromContent(xmlTxt);
            lines  = WordHandler.asLines(xmlTxt);
          }

          copyToCurrentModel(lines, tokens);
        }
      }

      // Check if there is any removing of text to take place on the text
      removeText();

      // Set the max number of rows and columns to the assets
      setMaxRowsColumns();

    }
    catch(Exception e)
    {
      // The exception is logged and rethrown unchanged. By this point the previous fields have
      // already been replaced.
      LoggerHandler.logMessage(logger, "Error", "createGrid", e.getMessage());
      throw e;
    }
  }

  /**
   * Copy the values to the current model, that are seperated
   * by any of the seperators in the ArrayList of strings.
   * @param lines The input lines to copy.
   * @param separators - the separators in an arraylist of String.
   */
  private void copyToCurrentModel(ArrayList<String> lines, ArrayList separators)
  {
    String separator;
    String tmpLine;
    ArrayList tokens;
    int count = 0;

    // Clear and re-initialise
    currentModel = new ArrayList();

    for(int j=0; j<lines.size(); j++)
    {
      tmpLine = lines.get(j);
      if(tmpLine == null)
      {
        // A null line becomes an empty string rather than being skipped, so every input line still
        // yields one row.
        tmpLine = "";
      }
      tmpLine = tmpLine.trim();

      // Replace all the mapped to single characters
      for(int k=0; k < separators.size(); k++)
      {
        separator = (String)separators.get(k);

        // Only separators accepted by singleListSeparatorOK are mapped. Others stay in the text as
        // ordinary characters.
        if(SymbolHandler.singleListSeparatorOK(separator))
        {
          if(tmpLine.contains(separator))
          {
            tmpLine = tmpLine.replace(separator, SEPTOKEN);
          }
        }
      }

      if(tmpLine != null)
      {
        // Tokenize the line
        tokens = StringHandler.tokenize(tmpLine, SEPTOKEN, false);

        // When tokenizing yields nothing, a space is put after each marker and the line is
        // tokenized again. If that still yields nothing, the spaced line becomes a one-cell row.
        if(tokens == null || tokens.isEmpty())
        {
          // Add a space, re-format and tokenize again
          String tmpSPtokens = tmpLine.replace(SEPTOKEN, SEPTOKENSP);
          tokens = StringHandler.tokenize(tmpSPtokens, SEPTOKEN, false);

          if(tokens == null || tokens.isEmpty())
          {
            tokens = new ArrayList();
            tokens.add(tmpSPtokens);
          }
        }

        currentModel.add(tokens);
      }

      // Check if we need to make the OS wait & allow other any other threads to go
      count++;
      // Yields to other threads once every 501 lines: count reaches 501, is reset to 0 and
      // threadBreak runs.
      if(count > 500)
      {
        count = 0;
        AppConst.threadBreak();
      }
    }
  }

  /**
   * Create a GridModel from a text arrayLists and add a selected
   * row and columns text(Header Data) from the first row.
   * @param canvasData The input Array of data.
   */
  public void resetGrid(ArrayList headData, List canvasData)
  {
    ArrayList row;

    // The header list is stored as given, not copied.
    headerData         = headData;
    currentModel       = new ArrayList();
    // With the previous fields cleared, an undo straight after this sets both header and grid to
    // null.
    previousHeaderData = null;
    previousModel      = null;

    for(int i=0; i<canvasData.size(); i++)
    {
      // Each row is copied so later in-place cell edits do not reach the caller's lists.
      row = new ArrayList((List)canvasData.get(i));
      currentModel.add(row);
    }

    // Set the max number of rows and columns to the assets
    setMaxRowsColumns();
  }

  /**
   * Remove the cells in the currentModel in the range
   * between the values remRowFrom to remRowTo and remColFrom
   * to remColTo.
   */
  private void removeText()
  {
    ArrayList tmpRow;
    ArrayList oldRow;
    ArrayList tmpHeadData = new ArrayList();
    ArrayList tmpModel = new ArrayList();
    boolean headerset = false;
    // Local copies of the range fields. The remLimit values form an empty range, so their tests
    // never exclude anything.
    int remColFrom = this.remColFrom;
    int remColTo = this.remColTo;
    int remRowFrom = this.remRowFrom;
    int remRowTo = this.remRowTo;
    int remLimitColFrom=Integer.MAX_VALUE;
    int remLimitColTo=Integer.MIN_VALUE;
    int remLimitRowFrom=Integer.MAX_VALUE;
    int remLimitRowTo=Integer.MIN_VALUE;

    if(currentModel != null)
    {
      for(int y=0; y<currentModel.size(); y++)
      {
        // Rows inside remRowFrom..remRowTo inclusive are dropped. Columns inside
        // remColFrom..remColTo are dropped from every kept row. Example: with columns 1 to 2, a
        // row [a, b, c, d] becomes [a, d].
        if( (y<remRowFrom || y>remRowTo) && (y<remLimitRowFrom || y>remLimitRowTo) )
        {
          tmpRow = new ArrayList();
          oldRow = (ArrayList)currentModel.get(y);

          for(int x=0; x<oldRow.size(); x++)
          {
            if( (x<remColFrom || x>remColTo) && (x<remLimitColFrom || x>remLimitColTo) )
            {
              tmpRow.add(oldRow.get(x));

              // The header is cut down only once, alongside the first kept row. It keeps just the
              // entries whose index survives the column range.
              if(!headerset)
              {
                if(headerData != null && headerData.size() > x)
                {
                  tmpHeadData.add(headerData.get(x));
                }
              }
            }
          }
          tmpModel.add(tmpRow);
          headerset = true;
        }
      }
    }

    // Both are replaced even when currentModel was null, leaving two empty lists.
    headerData   = tmpHeadData;
    currentModel = tmpModel;
  }

  /**
   * Remove the cells in the currentModel in the range
   * between the values remRowFrom to remRowTo and remColFrom
   * to remColTo.
   */
  public void removeCells(int remColFrom, int remColTo, int remRowFrom, int remRowTo)
  {
    ArrayList tmpRow;
    ArrayList oldRow;
    ArrayList tmpModel;
    
    // headerData must not be null here. The header is saved for undo but, unlike in removeText, it
    // is not changed.
    previousHeaderData = (ArrayList)headerData.clone();
    previousModel = currentModel;
    tmpModel = new ArrayList();

    for(int y=0; y<currentModel.size(); y++)
    {
      tmpRow      = new ArrayList();
      oldRow      = (ArrayList)currentModel.get(y);

      // Unlike removeText, columns are removed only from rows inside the row range. Rows outside
      // it are kept as the same list objects, shared with previousModel.
      if( (y<remRowFrom || y>remRowTo) )
      {
        tmpModel.add(oldRow);
      }
      else
      {
        for(int x=0; x<oldRow.size(); x++)
        {
          if( (x<remColFrom || x>remColTo) )
          {
            tmpRow.add(oldRow.get(x));
          }
        }

        // A row whose cells were all removed is dropped, so the row count can shrink. Example:
        // rows of 3 cells with columns 0 to 2 over rows 1 to 2 lose rows 1 and 2 entirely.
        if(tmpRow.size() > 0)
        {
          tmpModel.add(tmpRow);
        }
      }
    }

    currentModel = tmpModel;

    // Set the max number of rows and columns to the assets
    setMaxRowsColumns();
  }

  /**
   * Re-format the text from the fromRowPos to the toRowPos.
   * @param fromRowPos - the row posn to start reformat.
   * @param toRowPos - the row posn to end reformat.
   * @param rowWidth - that max width that the re-formatted row can be.
   */
  public void reformatRowWidth(int fromRowPos, int toRowPos, int rowWidth)
  {
    ArrayList textBlock;
    ArrayList tmpRow;
    ArrayList rfBlock;
    ArrayList tmpModel;

    previousHeaderData   = (ArrayList)headerData.clone();
    // The old grid list is kept as is for undo. This method builds a new outer list and never
    // edits existing rows, so no deep copy is needed.
    previousModel = currentModel;
    textBlock = new ArrayList();
    tmpModel  = new ArrayList();

    // Copy the values from the 0..fromRowPos to tmpModel
    for(int f=0; f<fromRowPos; f++)
    {
      // Positions past the end of the grid are ignored, in this loop and the next.
      if(f < currentModel.size())
      {
        tmpRow = (ArrayList)currentModel.get(f);
        tmpModel.add(tmpRow);
      }
    }

    // Get a new text block to re-format
    for(int x=fromRowPos; x<=toRowPos; x++)
    {
      if(x < currentModel.size())
      {
        tmpRow = (ArrayList)currentModel.get(x);
        textBlock.add(tmpRow);
      }
    }

    // Re-format the text block and add to the tmpModel
    rfBlock = reformatTextWidth(textBlock, rowWidth);
    // Rows fromRowPos..toRowPos inclusive are replaced by the reflowed rows. There may be more or
    // fewer of them than before.
    tmpModel.addAll(rfBlock);

    // Add the remaining text to the tmpModel
    int start = toRowPos+1;
    for(int r=start; r<currentModel.size(); r++)
    {
        tmpRow = (ArrayList)currentModel.get(r);
        tmpModel.add(tmpRow);
    }

    currentModel = tmpModel;

    // Set the max number of rows and columns to the assets
    setMaxRowsColumns();
  }

  /**
   * Re-format the text into maximumColumn size of columns, so that
   * the text looks a more even size for each of the lines.
   * @param oldText The old rows of text to re-format into
   *                column lengths.
   * @param maxWidth The maximum width of the column.
   * @return The re-formatted rows of text.
   */
  private ArrayList reformatTextWidth(ArrayList oldText, int maxWidth)
  {
    ArrayList newText = new ArrayList();
    ArrayList tmpText;
    ArrayList singleRow = null;
    int currentWidth = 0;

    singleRow = new ArrayList();

    // Cells flow across input row boundaries. Only the running width decides where a new row
    // starts.
    for(int o=0; o<oldText.size(); o++)
    {
      tmpText = (ArrayList)oldText.get(o);

      for(int m=0; m<tmpText.size(); m++)
      {
        String tmpValue = (String)tmpText.get(m);
        // Width counts each cell's length plus one for the gap after it (the increment below).
        // Example with maxWidth 10 and cells abcd, efg, hij: widths 4 and 8 fit but 12 does not,
        // giving [abcd, efg] and [hij].
        currentWidth += tmpValue.length();

        if(currentWidth <= maxWidth)
        {
          singleRow.add(tmpValue);
        }
        else
        {
          // A cell longer than maxWidth is still placed, alone in its own row. This check stops an
          // empty row being emitted when such a cell comes first.
          if(singleRow.size() > 0)
          {
            newText.add(singleRow);
          }
          currentWidth = tmpValue.length();
          singleRow    = new ArrayList();
          singleRow.add(tmpValue);
        }
        currentWidth++;
      }
    }

    // Flushes the last partial row. With no cells at all the result is an empty list.
    if(singleRow.size() > 0)
    {
      newText.add(singleRow);
    }

    return newText;
  }

  /**
   * Copy the model rows into new row lists.
   * @param model - the model to copy.
   * @return ArrayList - the copied model.
   */
  private ArrayList copyModel(ArrayList model)
  {
    // Each row list is copied so set() calls on the current rows leave the undo copy unchanged.
    // The cell strings themselves are shared.
    ArrayList copy = new ArrayList();
    for(int i=0; i<model.size(); i++)
    {
      copy.add(new ArrayList((ArrayList)model.get(i)));
    }
    return copy;
  }

  /**
   * Trim white space from the from both sides of the column text.
   * @param column - the selected column to trim white space from.
   */
  public void trimColumnWhitespace(int column)
  {
    ArrayList currText;
    String value;

    previousHeaderData   = (ArrayList)headerData.clone();
    previousModel = copyModel(currentModel);

    for(int m=0; m<currentModel.size(); m++)
    {
      currText = (ArrayList)currentModel.get(m);
      
      if(currText.size() > column)
      {
        value = (String)currText.get(column);
        value = value.trim();
        // Afterwards each cell ends with exactly one trailing space. Rows too short to have the
        // column are skipped.
        currText.set(column, value+" ");
      }
    }
  }

  /**
   * Change the current cell text at the column & row using the
   * currentText value.
   * @param column - the current column.
   * @param row - the current row.
   * @param currentText - the new text to add to the cell.
   */
  public void changeCellText(int column, int row, String currentText)
  {
    ArrayList currText;

    if(currentModel.size() > row)
    {
      // The undo snapshot is taken only when the row exists. An out-of-range column still replaces
      // the snapshot without changing anything.
      previousHeaderData   = (ArrayList)headerData.clone();
      previousModel = copyModel(currentModel);
      currText = (ArrayList)currentModel.get(row);

      if(currText.size() > column)
      {
        currText.set(column, currentText);
      }
    }
  }

  /**
   * Get the current cell text at the column & row.
   * @param column - the current column.
   * @param row - the current row.
   * @return String - cell text at the x,y position.
   */
  public String getCellText(int column, int row)
  {
    ArrayList currText;
    String cellText = "";

    if(currentModel.size() > row)
    {
      currText = (ArrayList)currentModel.get(row);

      if(currText.size() > column)
      {
        cellText = (String)currText.get(column);
      }
    }
    return cellText;
  }

  /**
   * Change the column values by either Prepending
   * or Appending the currentText to the row values.
   *
   * @param column - the current column.
   * @param currentText - the text to append to each column
   *                      row item.
   * @param isPrepend - Prepend = true, Append = false
   */
  public void changeColumnText(int column, String currentText, boolean isPrepend)
  {
    ArrayList currText;
    String selectedText;

    previousHeaderData   = (ArrayList)headerData.clone();
    // A deep row copy is needed because the loop below changes cells in place with set().
    previousModel = copyModel(currentModel);

    for(int m=0; m<currentModel.size(); m++)
    {
      currText = (ArrayList)currentModel.get(m);

      if(currText.size() > column)
      {
        if(isPrepend)
        {
          selectedText = currentText+(String)currText.get(column);
          currText.set(column, selectedText);
        }
        else
        {
          selectedText  = (String)currText.get(column)+currentText;
          currText.set(column, selectedText);
        }
      }
    }
  }

  /**
   * Change the column/colctenext values by either Prepending
   * or Appending the currentText to the row values.
   * 'Col+ctcol' excludes columns that are equal to the 'ctcol' value.
   * @param column - the current column.
   * @param checkText - check that the column does not equal this text.
   * @param currentText - the text to change to each column
   *                      row item.
   * @param isPrepend - Prepend = true, Append = false
   */
  public void changeColumnTextOrNext(int column, String checkText, String currentText, boolean isPrepend)
  {
    ArrayList currText;
    String selectedText;
    boolean changed;

    previousHeaderData   = (ArrayList)headerData.clone();
    previousModel = copyModel(currentModel);

    for(int m=0; m<currentModel.size(); m++)
    {
      changed = false;
      currText = (ArrayList)currentModel.get(m);

      // In each row only the first cell at or right of column whose trimmed text equals checkText
      // is changed. The text is added to the untrimmed original value. Rows with no such cell stay
      // unchanged.
      for(int n=column; !changed && n<currText.size(); n++)
      {
        selectedText = (String)currText.get(n);
        selectedText = selectedText.trim();

        if(selectedText.equals(checkText))
        {
          changed = true;

          if(isPrepend)
          {
            selectedText = currentText+(String)currText.get(n);
            currText.set(n, selectedText);
          }
          else
          {
            selectedText  = (String)currText.get(n)+currentText;
            currText.set(n, selectedText);
          }
        }
      }
    }
  }

  /**
   * Replace the column with text.
   *
   * @param column - the current column.
   * @param currentText - the text to replace the 
   *                      row column values.
   */
  public void replaceColumnText(int column, String currentText)
  {
    ArrayList currText;

    previousHeaderData   = (ArrayList)headerData.clone();
    previousModel = copyModel(currentModel);

    for(int m=0; m<currentModel.size(); m++)
    {
      currText = (ArrayList)currentModel.get(m);

      if(currText.size() > column)
      {
        currText.set(column, currentText);
      }
    }
  }

  /**
   * Replace the column/colctenext values by either Prepending
   * or Appending the currentText to the row values.
   * 'Col+ctcol' excludes columns that are equal to the 'ctcol' value.
   * @param column - the current column.
   * @param checkText - check that the column does not equal this text.
   * @param currentText - the text to change to each column
   *                      row item.
   */
  public void replaceColumnTextOrNext(int column, String checkText, String currentText)
  {
    ArrayList currText;
    String selectedText;
    boolean changed;

    previousHeaderData   = (ArrayList)headerData.clone();
    previousModel = copyModel(currentModel);

    for(int m=0; m<currentModel.size(); m++)
    {
      changed = false;
      currText = (ArrayList)currentModel.get(m);

      // Same search as in changeColumnTextOrNext: only the first matching cell at or after column
      // is replaced.
      for(int n=column; !changed && n<currText.size(); n++)
      {
        selectedText = (String)currText.get(n);
        selectedText = selectedText.trim();

        if(selectedText.equals(checkText))
        {
          changed = true;
          currText.set(n, currentText);
        }
      }
    }
  }

  /**
   * Insert a new column into the current table, using the
   * text value for each of the rows.
   * @param column - the current selected column.
   * @param previousText - the text to add to the rows.
   */
  public void insertNewColumn(int column, String previousText)
  {
    ArrayList oldRow;
    ArrayList newRow;
    String colHeader;

    // The header is cloned because add below extends it in place.
    previousHeaderData   = (ArrayList)headerData.clone();
    // A shallow clone is enough for undo. It is a separate outer list that survives the clear
    // below, and every row is rebuilt rather than edited.
    previousModel = (ArrayList)currentModel.clone();
    currentModel.clear();

    // Set the column text value to EMPTYCELL value
    if(previousText == null)
    {
      previousText = EMPTYCELL;
    }

    // Create a column header name
    colHeader = "Col_"+String.valueOf(column+1);


    for(int o=0; o<previousModel.size(); o++)
    {
      oldRow = (ArrayList)previousModel.get(o);
      newRow = new ArrayList();

      int npp = 0;
      // npp is the position in the new row. When it reaches column, the text is inserted without
      // advancing opp. Example: [a, b] with column 1 becomes [a, X, b].
      for(int opp=0; opp < oldRow.size(); )
      {
        if(npp == column)
        {
          newRow.add(previousText);
        }
        else
        {
          newRow.add(oldRow.get(opp));
          opp++;
        }
        npp++;
      }
      
      // The loop never reaches npp equal to the row size, so inserting at the end is done here:
      // [a, b] with column 2 becomes [a, b, X]. Rows shorter than column get no new cell.
      if(column == oldRow.size())
      {
        newRow.add(previousText);
      }

      currentModel.add(newRow);
    }

    // Insert the header name
    if(headerData != null)
    {
      // Header names count from 1, so column 0 gets Col_1. The header is only extended when it
      // already has at least column entries.
      if(headerData.size() >= column)
      {
        headerData.add(column, colHeader);
      }
    }

    // Set the max number of rows and columns to the assets
    setMaxRowsColumns();
  }

  /**
   * Insert a new empty row between the pre-row and pre+1-row.
   * @param preRow - the row above the new empty row.
   */
  public void insertEmptyRow(int preRow)
  {
    ArrayList emptyRow;

    previousHeaderData   = (ArrayList)headerData.clone();
    previousModel = (ArrayList)currentModel.clone();

    emptyRow = new ArrayList();
    emptyRow.add(EMPTYROW);

    // The empty row goes at index preRow and pushes the row that was there down. preRow must be
    // from 0 to the row count, or add throws IndexOutOfBoundsException. A shallow undo clone
    // suffices because only the outer list changes.
    currentModel.add(preRow, emptyRow);

    // Set the max number of rows and columns to the assets
    setMaxRowsColumns();
  }

  /**
   * Insert a new empty cell between the pre-cell and post-cell values.
   * @param indexRow - the row of the cell.
   * @param indexCell - the current position of the cell.
   */
  public void insertEmptyCell(int indexRow, int indexCell)
  {
    ArrayList oldRow;
    ArrayList newRow;

    previousHeaderData   = (ArrayList)headerData.clone();
    previousModel = (ArrayList)currentModel.clone();

    oldRow = (ArrayList)currentModel.get(indexRow);
    newRow = new ArrayList();

    int npp = 0;

    // Same walk as insertNewColumn, but with no append step. An indexCell at or beyond the row
    // length leaves the row without a new cell.
    for(int opp=0; opp < oldRow.size(); )
    {
      if(npp == indexCell)
      {
        newRow.add(EMPTYCELL);
        npp++;

      }
      else
      {
        newRow.add(oldRow.get(opp));
        npp++;
        opp++;
      }
    }

    // The row is replaced rather than edited, so the shallow undo clone still holds the old row.
    currentModel.remove(indexRow);
    currentModel.add(indexRow, newRow);
    
    // Set the max number of rows and columns to the assets.
    setMaxRowsColumns();
  }

  /**
   * Check if the argument token value is the empty row token.
   * @param token - value to check type against.
   * @return boolean - if true token is of the empty row value.
   */
  public boolean isEmptyRow(String token)
  {
    // Trimmed because cells may carry a trailing space, as trimColumnWhitespace adds one. A null
    // token throws NullPointerException.
    return token.trim().equals(EMPTYROW);
  }

  /**
   * Check if the argument token value is the empty row token.
   * @param token - value to check type against.
   * @return boolean - if true token is of the empty row value.
   */
  public boolean isEmptyRow(ArrayList token)
  {
    boolean isEmptyRow = false;
    if(token != null)
    {
      if(token.size() > 0)
      {
        // Only the first cell is checked. A null or empty list is not an empty row.
        isEmptyRow = ((String)token.get(0)).trim().equals(EMPTYROW);
      }
    }
    return isEmptyRow;
  }

  /**
   * Covert the token value into the new line string.
   * @param token - value to check type against.
   * @return String - the new line token, or the argument string.
   */
  public String convertToken(String token)
  {
    // A null token yields an empty string. Other tokens come back trimmed.
    String nlToken = "";

    if(token != null)
    {
      token = token.trim();
      if(token.equals(EMPTYROW))
      {
        nlToken = "\n";
      }
      else if(token.equals(EMPTYCELL))
      {
        nlToken = " ";
      }
      else
      {
        nlToken = token;
      }
    }
    return nlToken;
  }

  /**
   * Get the space to add to the end of the returned text. This value
   * will depend on if the text is XML or not.
   * @param text The original input text.
   * @return String - if XML and the text ends with '>' return an empty
   *                  string, else return a single space.
   */
  public String addSpace(String text)
  {
    String addSpaceStr = " ";


    if(isXml)
    {
      if(text.endsWith(">"))
      {
        addSpaceStr = "";
      }
    }

    return addSpaceStr;
  }

  /**
   * Remove a space between the input text state,
   * only do this if the document is XML and the
   * text contains an ending XML separator statement.
   * @param text - The text to be checked as part of the removal.
   * @return boolean - return true if has to remove a space.
   */
  public boolean removeSpace(String text)
  {
    return isXml && text.startsWith("</");
  }

  /**
   * Set if the input data is XML or not.
   */
  public void setIsXml(boolean isXml)
  {
    this.isXml = isXml;
  }

  /**
   * Get the string of text for a specific column, where each row value
   * is separated by a new line.
   * @param column - the columns value to get.
   * @return String - the string containing the row values. The values
   *                 are separated by a new line character.
   */
  public String getTextForColumn(int column)
  {
    String columnText="";
    ArrayList currText;

    for(int n=0; n<currentModel.size(); n++)
    {
      currText = (ArrayList)currentModel.get(n);
      
      // A short row adds an empty line, so the result has one line per row and no trailing new
      // line.
      if(currText.size() > column)
      {
        columnText += (String)currText.get(column);
      }
      else
      {
        columnText += "";
      }

      if(n < currentModel.size()-1)
      {
        columnText += "\n";
      }
    }

    return columnText;
  }

  /**
   * Get the column rows as an ArrayList.
   * @param column - the columns value to get.
   * @return ArrayList - the arrayList containing the row values.
   */
  public ArrayList getListForColumn(int column)
  {
    ArrayList columnList = new ArrayList();
    ArrayList currText;

    for(int n=0; n<currentModel.size(); n++)
    {
      currText = (ArrayList)currentModel.get(n);

      if(currText.size() > column)
      {
        columnList.add((String)currText.get(column));
      }
      else
      {
        // Keeps the list the same length as the row count.
        columnList.add("");
      }
    }
    return columnList;
  }

  /**
   * Set the maximum rows and columns for the text in the
   * current model.
   */
  private void setMaxRowsColumns()
  {
    ArrayList currText;
    maxRows = 0;
    maxColumns = 0;

    if(currentModel != null)
    {
      // Recomputed from scratch, so unlike setMaxRows and setMaxColumns it can lower the values.
      // maxColumns is the length of the longest row.
      maxRows = currentModel.size();
      for(int i=0; i<currentModel.size(); i++)
      {
        currText = (ArrayList)currentModel.get(i);
        if(currText.size() > maxColumns)
        {
          maxColumns = currText.size();
        }
      }
    }
  }

  /**
   * Clear the selected rows arrayList.
   */
  public void clearSelectedRows()
  {
    if(selectedRows != null)
    {
      selectedRows.clear();
    }
  }

  /**
   * Set the selectedRows arrayList same as
   * the argument ArrayList value for selected rows.
   * @param spRows - the selected rows external arrayList.
   */
  public void setSelectedRows(ArrayList spRows)
  {
    selectedRows = spRows;
  }

  /**
   * Get the ArrayList of selected rows.
   * @return ArrayList - of selected rows
   */
  public ArrayList getSelectedRows()
  {
    return selectedRows;
  }


  /**
   * Set the remove columns from position value.
   * @param remColFrom the removeColFrom to set
   */
  public void setRemColFrom(int remColFrom)
  {
    this.remColFrom = remColFrom;
  }

  /**
   * Get the current value for the removeColFrom.
   * @return int
   */
  public int getRemColFrom()
  {
    return remColFrom;
  }

  /**
   * Set the remove columns to position value.
   * @param remColTo the removeColTo to set
   */
  public void setRemColTo(int remColTo)
  {
    this.remColTo = remColTo;
  }

  /**
   * Get the remove columns to position value.
   * @return int
   */
  public int getRemColTo()
  {
    return remColTo;
  }

  /**
   * Set the remove row from position value.
   * @param remRowFrom the removeRowFrom to set
   */
  public void setRemRowFrom(int remRowFrom)
  {
    this.remRowFrom = remRowFrom;
  }

  /**
   * Get the remove row from position value.
   * @return int
   */
  public int getRemRowFrom()
  {
    return remRowFrom;
  }

  /**
   * Set the remove row to position value.
   * @param remRowTo the removeRowTo to set
   */
  public void setRemRowTo(int remRowTo)
  {
    this.remRowTo = remRowTo;
  }

  /**
   * Get the remove row to position value.
   * @return int
   */
  public int getRemRowTo()
  {
    return remRowTo;
  }

  /**
   * Set the maximum number of columns.
   * @param maxColumns the maxColumns to set
   */
  public void setMaxColumns(int maxColumns)
  {
    // Only ever raises the stored value. A smaller argument is ignored.
    if(maxColumns > this.maxColumns)
    {
      this.maxColumns = maxColumns;
    }
  }

  /**
   * Get the maximum number of columns.
   * @return int
   */
  public int getMaxColumns()
  {
    return maxColumns;
  }

  /**
   * Set the maximum amount of rows value.
   * @param maxRows maximum rows
   */
  public void setMaxRows(int maxRows)
  {
    if(maxRows > this.maxRows)
    {
      this.maxRows = maxRows;
    }
  }

  /**
   * Get the maximum number of rows
   * @return int
   */
  public int getMaxRows()
  {
    return maxRows;
  }

  /**
   * Perform an undo on the current model, reverting back
   * to the older values for each of the main objects.
   */
  public void undoCurrentModel()
  {
    // Only one level is kept. The previous fields are not cleared, so a second undo leaves the
    // model as it is. Separators are rolled back too, while the row and column counts are
    // recomputed.
    headerData   = previousHeaderData;
    currentModel = previousModel;
    currentSeparators = previousSeparators;

    // Set the max number of rows and columns to the assets
    setMaxRowsColumns();
  }

  /**
   * Get the header data arrayList object.
   * @return ArrayList - header data arrayList object
   */
  public ArrayList getHeaderData()
  {
    return headerData;
  }

  /**
   * Get the text assets arrayList object.
   * @return ArrayList - text assets data.
   */
  public ArrayList getGridModel()
  {
    return currentModel;
  }

  /**
   * Set the Separator rows arrayList object.
   * @param separators The current separators for this GridModel
   */
  public void setSeparators(ArrayList separators)
  {
    // Each call shifts the current list to previous, so separatorListSame compares the last two
    // calls.
    previousSeparators = currentSeparators;
    currentSeparators = separators;
  }

  /**
   * See if the previous and current separators are the same or not.
   * @return boolean - return true if same.
   */
  public boolean separatorListSame()
  {
    String key;
    boolean isSame = true;

    // A missing list on either side counts as the same. Otherwise the sizes must match and every
    // current separator must appear in the previous list. Duplicates are not counted, so [a, a]
    // against [a, b] counts as the same.
    isSame = previousSeparators == null || currentSeparators == null || previousSeparators.size() == currentSeparators.size();
    if(isSame && previousSeparators != null && currentSeparators != null)
    {
      for(int i=0; isSame && i<currentSeparators.size(); i++)
      {
        isSame = false;
        key = (String)currentSeparators.get(i);

        // Check the key is in previous separator list
        for(int j=0; !isSame && j < previousSeparators.size(); j++)
        {
          isSame = key.equals((String)previousSeparators.get(j));
        }
      }
    }
    return isSame;
  }

  /**
   * Check if the input parameter values are correct. Valid values are
   * 'MAX_VALUE' = no value
   * 'greater than or equal 0' = value!
   *
   * @return boolean - TRUE if everything is valid, else FALSE
   */
  public boolean checkInputParameters()
  {
    boolean allValid = true;

    // Check that we have some values to check
    if(remColFrom == Integer.MAX_VALUE && remColTo == Integer.MIN_VALUE &&
       remRowFrom == Integer.MAX_VALUE && remRowTo == Integer.MIN_VALUE)
    {
      // All four ranges at their no-value markers with unchanged separators means there is nothing
      // to do. That is reported as not valid, with no message.
      if(separatorListSame())
      {
        allValid = false;
      }
    }

    // Check the column and row parameter values
    if(!allValid)
    {
      // Nothing to check, no values or separator changes were given
    }
    else if( (remColFrom < 0 && remColFrom > Integer.MIN_VALUE) ||
             (remColTo   < 0 && remColTo   > Integer.MIN_VALUE) ||
             (remRowFrom < 0 && remRowFrom > Integer.MIN_VALUE) ||
             (remRowTo   < 0 && remRowTo   > Integer.MIN_VALUE))
    {
      // Not valid, column or row values less than 0
      allValid = false;
      // Negative values are rejected, except Integer.MIN_VALUE, which is let through on any of the
      // four fields.
      JOptionPane.showMessageDialog(AppConst.getTopWindow(),
              "The column or row value needs to be greater than 0.",
              "Remove Cells Error",
              JOptionPane.INFORMATION_MESSAGE);
    }

    // Check the column from & column to values
    if(allValid && remColTo > 0 && remColFrom > remColTo)
    {
      // Not valid, column one to value
      // is less than to remove from value
      allValid = false;
      // Ordering is only checked when the TO value is above zero, so a TO of 0 or
      // Integer.MIN_VALUE skips it.
      JOptionPane.showMessageDialog(AppConst.getTopWindow(),
              "The column to remove TO needs to be larger or equal to the column to remove FROM.",
              "Remove Column Error",
              JOptionPane.INFORMATION_MESSAGE);
    }

    // Check the row from & row two values
    if(allValid && remRowTo > 0 && remRowFrom > remRowTo)
    {
      // Not valid, row to value
      // is less than to remove from value
      allValid = false;
      JOptionPane.showMessageDialog(AppConst.getTopWindow(),
              "The row to remove TO needs to be larger or equal to the row to remove FROM.",
              "Remove Row Error",
              JOptionPane.INFORMATION_MESSAGE);
    }
    return allValid;
  }
}
