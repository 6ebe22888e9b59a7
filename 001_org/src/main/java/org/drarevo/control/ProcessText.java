/*
 * Runs word filters over the lines shown in the filter window and hands the results back to that
 * window for display. The first processFilterModel applies each option in turn. It sends
 * whole-text runs to filterOptions1 and runs over selected rows to filterOptions2. filterOptions2
 * gathers per-segment results and the rows each came from in two parallel lists, which the method
 * then merges and displays. The second processFilterModel chains options instead, feeding each one
 * the previous option's output. Error text from failed parameter checks or missing text is kept in
 * errorMsg, which the caller reads through getErrorMsg after a run.
 */
package org.drarevo.control;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JOptionPane;

import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.belnotor.exception.ExceptionHandler;
import org.allatra.util.WordHandler;
import org.drarevo.FilterText;
import org.drarevo.filter.WordFilterFactory;
import org.drarevo.gui.FilterAppJFrame;
import org.drarevo.model.WordFilterModel;
import org.drarevo.model.WordFilterOption;
import org.drarevo.util.AppConst;

public class ProcessText
{
    /**
     * Shared by all instances; the static block below turns its debug output off once when the
     * class loads.
     */
    protected static Logger logger =
        LoggerHandler.getLogger(ProcessText.class.getName());

    private FilterAppJFrame mainGui;
    /**
     * Message from the last run, or null if no problem was found; both processFilterModel
     * overloads reset it to null at the start, and a later failure overwrites an earlier one.
     */
    protected String errorMsg;

    static
    {
        logger.setDebug( false );
    }



    /**
     * The window is used for reading the loaded text, highlighting rows and showing results, and
     * each successful processFilterModel run calls it, so it must not be null.
     */
    public ProcessText( FilterAppJFrame mainGui )
    {
        this.mainGui = mainGui;
        initialiseValues();
    }



    private void initialiseValues()
    {
        errorMsg = null;
    }



    /**
     * Applies every option in order to currentText and displays the outcome. For each option that
     * passes its check, rows picked in selectedRows replace the highlighted rows; with none
     * picked, the window's own selection is highlighted instead. filterOptions1 either replaces
     * currentText or adds row numbers to currRows. filterOptions2 appends one result list per call
     * or segment to text and the matching row list to regexRows, and these are merged after the
     * loop. Any exception is passed through ExceptionHandler and rethrown.
     */
    public void processFilterModel( ArrayList<String> currentText,
                                    int[] selectedRows, File textFile,
                                    WordFilterOption[] options,
                                    FilterText filterText,
                                    ArrayList<Integer> currRows )
                                                          throws Exception
    {
        WordFilterOption filterOption;
        ArrayList rows;
        ArrayList regexRows;
        ArrayList text;
        long startTime;
        Object dummyObj;
        int i;

        try
        {
            // A null text becomes an empty list so the size checks below work; filterOptions1 then
            // reads the text from the window.
            if ( currentText == null )
            {
                currentText = new ArrayList();
            }

            text = new ArrayList();
            regexRows = new ArrayList();
            startTime = System.currentTimeMillis();
            errorMsg = null;

            for ( i = 0; i < options.length; i++ )
            {
                filterOption = options[ i ];

                // Only the first pass can see null here, and the list created is local, so rows
                // collected into it are not visible to the caller.
                if ( currRows == null )
                {
                    mainGui.resetHighlighted();
                    currRows = new ArrayList();
                }

                filterOption.setTextFile( textFile );

                dummyObj = "";

                // An empty text is not set on the option.
                if ( currentText.size() > 0 )
                {
                    filterOption.setCurrentText( currentText );
                }

                if ( filterOption.checkInputParameters() )
                {
                    // Explicitly selected rows take over both the highlight and currRows for this
                    // option and the ones after it.
                    if ( selectedRows.length > 0 )
                    {
                        mainGui.resetHighlighted();
                        currRows.clear();

                        for ( int k = 0; k < selectedRows.length; k++ )
                        {
                            currRows.add( new Integer( selectedRows[ k ] ) );
                        }

                        mainGui.setHighlighted( currRows );
                    }
                    else
                    {
                        mainGui.highlightSelectedLines();
                    }

                    // The first filter option is taken to be the filter's name; if it is not a
                    // String, the cast throws a ClassCastException, which the catch below wraps.
                    dummyObj = filterOption.getFilterOptions().get( 0 );

                    // This choice only drops the current row selection and runs no filter.
                    if ( ((String)dummyObj).equalsIgnoreCase( "Remove line selection" ) )
                    {
                        currRows.clear();
                    }
                    else if ( currRows.isEmpty() )
                    {
                        // With no rows selected the filter runs over the whole text.
                        currentText =
                            filterOptions1( currentText, filterOption,
                                            filterText, currRows );
                    }
                    else
                    {
                        // With rows selected, results are collected into text and regexRows
                        // instead of changing currentText.
                        currentText =
                            filterOptions2( currentText, filterOption,
                                            filterText, currRows,
                                            text, regexRows );
                    }
                }
                else
                {
                    // A failed check records the option's message but does not stop the loop, so
                    // later options still run and may overwrite it.
                    errorMsg = filterOption.getErrorMsg();
                }
            }

            // Only filterOptions2 fills text, so this branch means at least one option ran on
            // selected rows.
            if ( !text.isEmpty() )
            {
                dummyObj = new ArrayList();

                // Finds the first non-empty result to decide whether results are lines or row
                // numbers; if all are empty, dummyObj ends as the last, empty list and the
                // row-number branch below shows no rows.
                for ( i = 0; i < text.size(); i++ )
                {
                    dummyObj = (ArrayList)text.get( i );

                    if ( !((ArrayList)dummyObj).isEmpty() )
                    {
                        break;
                    }
                }

                // String results are text: each is shown with the rows it came from, from the last
                // result back to the first, and the table is then rebuilt from currentText.
                if ( (!((ArrayList)dummyObj).isEmpty()) &&
                     (((ArrayList)dummyObj).get( 0 ) instanceof String) )
                {
                    // Tells the user when the run took longer than AppConst.LONGPROCESS
                    // milliseconds; the same check comes before each display below.
                    if ( ( System.currentTimeMillis() - startTime ) > AppConst.LONGPROCESS )
                    {
                        JOptionPane.showMessageDialog( mainGui,
                                                 "Display process result." );
                    }

                    for ( i = text.size() - 1; i >= 0; i-- )
                    {
                        mainGui.displayProcessResult(
                                     (ArrayList)text.get( i ),
                                     (ArrayList)regexRows.get( i ),
                                     currentText );
                    }

                    mainGui.changeTextTableModel( false, currentText );
                }
                else
                {
                    // Otherwise each result holds Integer row numbers, which are merged into one
                    // list.
                    dummyObj = new ArrayList();
                    rows = new ArrayList();

                    for ( i = 0; i < text.size(); i++ )
                    {
                        dummyObj = (ArrayList)text.get( i );

                        if ( !((ArrayList)dummyObj).isEmpty() )
                        {
                            // A non-null row list means the numbers are positions inside a
                            // segment, so segment rows [10, 11, 12] with result [0, 2] give rows
                            // 10 and 12. A null entry, from an automatic option, means the numbers
                            // are already table rows and are added as they are.
                            if ( ( regexRows.size() > i ) &&
                                 ( regexRows.get( i ) != null ) )
                            {
                                dummyObj = (ArrayList)regexRows.get( i );

                                // Map segment-relative indices back to the rows of the segment
                                for ( int k = 0;
                                      k < ((ArrayList)text.get( i )).size(); k++ )
                                {
                                    rows.add(
                                           ((ArrayList)dummyObj).get(
                                                ( (Integer)((ArrayList)text.get( i )).get( k ) ).intValue() ) );
                                }
                            }
                            else
                            {
                                rows.addAll( (ArrayList)text.get( i ) );
                            }
                        }
                    }

                    if ( ( System.currentTimeMillis() - startTime ) > AppConst.LONGPROCESS )
                    {
                        JOptionPane.showMessageDialog( mainGui,
                                                 "Display process result." );
                    }

                    mainGui.displayProcessResult( rows, null, currentText );
                }
            }
            else
            {
                if ( ( System.currentTimeMillis() - startTime ) > AppConst.LONGPROCESS )
                {
                    JOptionPane.showMessageDialog( mainGui,
                                                 "Display process result." );
                }

                // No selected-row results were collected, so currentText is shown, possibly as
                // replaced by filterOptions1.
                mainGui.displayProcessResult( currentText, null, null );
            }
        }
        catch ( Exception e )
        {
            throw ExceptionHandler.handleException( logger, "Error",
                                                    "processFilterOptions",
                                                    null, e );
        }
    }



    /**
     * Runs one option over the whole text. When currentText is empty, the text is read from the
     * window's table and split into lines with WordHandler.asLines. If the table is empty while
     * the option names a text file, errorMsg asks the user to load the file first. A result whose
     * first element is a Number is treated as matching row numbers and appended to currRows,
     * leaving currentText unchanged. Any other result, including an empty or null one, is returned
     * in its place. With no text at all the window's state line is cleared and the empty list is
     * returned.
     */
    public ArrayList<String> filterOptions1(
                                    ArrayList<String> currentText,
                                    WordFilterOption filterOption,
                                    FilterText filterText,
                                    ArrayList<Integer> currRows  )
                                                          throws Exception
    {
        ArrayList resultText;
        String text;

        try
        {
            if ( currentText.isEmpty() )
            {
                text = mainGui.textModelToString( null );

                if ( ((text == null) || text.equals( "" )) &&
                     (filterOption.getTextFile() != null) )
                {
                    text = null;
                    errorMsg = "The text needs to be loaded from the file first.";
                }

                if ( (text != null) && (!text.equals( "" )) )
                {
                    currentText = WordHandler.asLines( text );
                }
            }

            if ( !currentText.isEmpty() )
            {
                filterOption.setCurrentText( currentText );
                resultText = filterText.filterText( filterOption );

                if ( isNumberList( resultText ) )
                {
                    currRows.addAll( resultText );
                }
                else
                {
                    currentText = resultText;
                }
            }
            else
            {
                mainGui.setState( "" );
            }

            return( currentText );
        }
        catch ( Exception e )
        {
            throw ExceptionHandler.handleException( logger, "Error",
                                                    "filterOptions1",
                                                    null, e );
        }
    }



    /**
     * Runs one option over the selected rows and returns currentText itself. resultList and
     * regexRows receive exactly one entry per filter call, so their indices stay paired. currRows
     * must hold at least one row, since its first entry is read before the loop, and each row must
     * be a valid index into currentText. An automatic option sees all rows at once and its result
     * is paired with null.
     */
    public ArrayList<String> filterOptions2(
                                    ArrayList<String> currentText,
                                    WordFilterOption filterOption,
                                    FilterText filterText,
                                    ArrayList<Integer> currRows,
                                    ArrayList<ArrayList> resultList,
                                    ArrayList regexRows )
                                                          throws Exception
    {
        ArrayList lineSegment;
        String filterName;
        int startPos;
        int prevPos;
        int currPos;

        try
        {
            filterName =
                (String)filterOption.getFilterOptions().get( 0 );

            if ( WordFilterFactory.getInstance().getFilterHandler().
                                       isAutomaticOption( filterName ) )
            {
                filterOption.setSelectedRows( currRows );
                resultList.add( filterText.filterText( filterOption ) );
                regexRows.add( null );
            }
            else
            {
                // Split the selected rows into runs of consecutive lines
                // and filter each run separately
                startPos = 0;
                currPos = (currRows.get( startPos )).intValue();

                // For example, currRows [3, 4, 5, 9, 10] yields segments [3, 4, 5] and [9, 10].
                // When a run ends, currPos already holds the first row of the next run, which is
                // why each new segment starts from currPos. Rows are compared only with their
                // predecessor, so unsorted rows such as [5, 3, 4] just give more, shorter
                // segments: [5] and [3, 4].
                while ( startPos < currRows.size() )
                {
                    prevPos = currPos;
                    lineSegment = new ArrayList();
                    lineSegment.add( new Integer( currPos ) );
                    boolean endFound = true;

                    while ( endFound )
                    {
                        startPos++;

                        if ( startPos < currRows.size() )
                        {
                            currPos = (currRows.get( startPos )).intValue();

                            if ( currPos == prevPos + 1 )
                            {
                                lineSegment.add( new Integer( currPos ) );
                            }
                            else
                            {
                                endFound = false;
                            }

                            prevPos = currPos;
                        }
                        else
                        {
                            endFound = false;
                        }
                    }

                    // Copies only this run's lines for the filter, which is why the merge in
                    // processFilterModel reads numeric results as positions within the segment.
                    ArrayList<String> segmentText = new ArrayList();
                    Object strVal;

                    for ( Iterator iter = lineSegment.iterator();
                          iter.hasNext(); )
                    {
                        strVal = iter.next();

                        segmentText.add(
                               currentText.get( ((Integer)strVal).intValue() ) );
                    }

                    filterOption.setCurrentText( segmentText );
                    filterOption.setSelectedRows( lineSegment );
                    resultList.add( filterText.filterText( filterOption ) );
                    // A copy is stored, separate from the list handed to the option through
                    // setSelectedRows.
                    regexRows.add( lineSegment.clone() );
                }
            }

            return( currentText );
        }
        catch ( Exception e )
        {
            throw ExceptionHandler.handleException( logger, "Error",
                                                    "filterOptions2",
                                                    null, e );
        }
    }



    /**
     * Chains the options of filterModel: the first receives currentText and each later one
     * receives the previous result. The chain stops at the first option whose parameter check
     * fails, setting errorMsg and returning the result so far. That result is null if the first
     * option failed or the model has no options.
     */
    public ArrayList processFilterModel( ArrayList<String> currentText,
                                         WordFilterModel filterModel,
                                         FilterText filterText )
                                                          throws Exception
    {
        WordFilterOption filterOption;
        ArrayList resultText;
        boolean ok;
        int i;

        try
        {
            ok = true;
            resultText = null;
            errorMsg = null;

            if ( !filterModel.getFilterOptions().isEmpty() )
            {
                filterOption =
                    (WordFilterOption)filterModel.getFilterOptions().get( 0 );
                filterOption.setCurrentText( currentText );

                if ( filterOption.checkInputParameters() )
                {
                    resultText = filterText.filterText( filterOption );
                }
                else
                {
                    ok = false;
                    errorMsg = filterOption.getErrorMsg();
                }

                for ( i = 1; ok && i < filterModel.getFilterOptions().size(); i++ )
                {
                    filterOption =
                        (WordFilterOption)filterModel.getFilterOptions().get( i );
                    filterOption.setCurrentText( resultText );

                    if ( filterOption.checkInputParameters() )
                    {
                        resultText = filterText.filterText( filterOption );
                    }
                    else
                    {
                        ok = false;
                        errorMsg = filterOption.getErrorMsg();
                    }
                }
            }

            return( resultText );
        }
        catch ( Exception e )
        {
            throw ExceptionHandler.handleException( logger, "Error",
                                                    "processFilterOptions",
                                                    null, e );
        }
    }



    /**
     * Only the first element is examined; a null or empty list counts as not numeric.
     */
    private boolean isNumberList( ArrayList list )
    {
        boolean result = false;

        if ( (list != null) && (!list.isEmpty()) )
        {
            if ( list.get( 0 ) instanceof Number )
            {
                result = true;
            }
        }

        return( result );
    }



    /**
     * Read after a run; null means no error was recorded.
     */
    public String getErrorMsg()
    {
        return( errorMsg );
    }
}
