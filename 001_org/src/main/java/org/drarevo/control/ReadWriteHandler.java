/*
 * Loads text files into a list of lines or a single string, and saves text to a file the user
 * picks. Both loaders read through the file handler from WordFilterFactory, keep at most
 * AppConst.MAXBLANKS blank lines in a row, and call AppConst.threadBreak every few hundred lines.
 * They share the fileReader field, which each closes and clears when it finishes, so one load must
 * end before the next starts. Saving goes through browseFilePath, which shows a JFileChooser, and
 * then through saveToFilePath.
 */
package org.drarevo.control;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.belnotor.exception.ExceptionHandler;
import org.drarevo.filter.WordFilterFactory;
import org.drarevo.gui.FilterAppJFrame;
import org.drarevo.util.AppConst;
import org.drarevo.util.WordFilterConst;

public class ReadWriteHandler
{
    protected static Logger logger =
        LoggerHandler.getLogger( ReadWriteHandler.class.getName() );

    private FilterAppJFrame mainGui;
    /**
     * Most lines kept in one block returned by loadNextFileLines.
     */
    private final int MAXLINES = 20000;
    /**
     * Reader for the load in progress; null before any load and after each one ends.
     */
    private BufferedReader fileReader;

    static
    {
        logger.setDebug( false );
    }



    public ReadWriteHandler( FilterAppJFrame mainGui )
    {
        this.mainGui = mainGui;
        initialiseValues();
    }


    private void initialiseValues()
    {
        fileReader = null;
    }



    /**
     * Closes any reader still open before opening fileName, so the field never drops an open
     * reader; errors are wrapped by ExceptionHandler.
     */
    protected void setFileReader( String fileName )
                                          throws Exception
    {
        BufferedReader reader;

        try
        {
            if ( fileReader != null )
            {
                fileReader.close();
            }

            reader = WordFilterFactory.getInstance().
                                           getFileHandler().
                                           readFile( fileName );

            fileReader = reader;
        }
        catch ( Exception e )
        {
            throw ExceptionHandler.handleException( logger, "Error",
                                                    "setFileReader",
                                                    "", e );
        }
    }



    /**
     * Reads the whole file block by block until loadNextFileLines returns an empty block.
     * setFileReader runs before the name check, so a null or empty name still reaches the file
     * handler, and the method returns an empty list if that does not fail. Any exception makes the
     * method return null instead of throwing, and a failure while closing is ignored.
     */
    public ArrayList<String> loadFileLines( String fileName )
    {
        ArrayList result;
        ArrayList listBlock;

         try
         {
             result = new ArrayList();
             setFileReader( fileName );

             if ( (fileName != null) && (!fileName.equals( "" )) )
             {
                 listBlock = loadNextFileLines();

                 while ( !listBlock.isEmpty() )
                 {
                     result.addAll( listBlock );
                     listBlock = loadNextFileLines();
                 }
             }
         }
         catch ( Exception e )
         {
             result = null;
         }
         finally
         {
             try
             {
                 if ( fileReader != null )
                 {
                     fileReader.close();
                     fileReader = null;
                 }
             }
             catch ( IOException ioe )
             {
             }
         }

         return( result );
    }



    /**
     * Reads lines until MAXLINES have been kept or the file ends; skipped blank lines do not count
     * toward the limit. For example, 45000 kept lines come back as blocks of 20000, 20000 and
     * 5000, then an empty block. A block is empty only when the file ended before any line was
     * kept. The blank-run counter starts at zero in each call, so a run of blanks that crosses a
     * block boundary is counted afresh.
     */
    private ArrayList<String> loadNextFileLines()
                                                 throws Exception
    {
        ArrayList result;
        String line;
        int count;
        int emptyCounter;
        int eolCount;
        int interval;

        try
        {
            emptyCounter = 0;
            eolCount = 0;
            count = 0;
            interval = 500;

            result = new ArrayList( MAXLINES );

            while ( count < MAXLINES &&
                    ((line = fileReader.readLine()) != null) )
            {
                if ( line.trim().isEmpty() )
                {
                    emptyCounter++;
                }
                else
                {
                    emptyCounter = 0;
                }

                // Keep at most two consecutive blank lines
                if ( emptyCounter <= AppConst.MAXBLANKS )
                {
                    result.add( line );
                    count++;
                }

                // Every line read counts here, kept or not; after 501 lines, threadBreak is called
                // and the count restarts.
                eolCount++;

                if ( eolCount > interval )
                {
                    eolCount = 0;
                    AppConst.threadBreak();
                }
            }
        }
        catch ( Exception e )
        {
            throw ExceptionHandler.handleException( logger, "Error",
                                                    "loadFile",
                                                    "", e );
        }

        return( result );
    }



    /**
     * Returns the file as one string, each kept line followed by a newline, with the same
     * blank-line limit as loadNextFileLines. The result is null when no line was kept, such as for
     * an empty file. Read errors are wrapped and rethrown, and a failure while closing in finally
     * reaches the caller instead of being ignored.
     */
    public String loadFileToString( String fileName )
                                          throws Exception
    {
        String result;
        String line;
        String dummyStr;
        int count;
        int emptyCounter;

        try
        {
            dummyStr = null;
            emptyCounter = 0;
            count = 0;

            fileReader =
                WordFilterFactory.getInstance().
                     getFileHandler().readFile( fileName );

            while ( (line = fileReader.readLine()) != null )
            {
                if ( line.trim().isEmpty() )
                {
                    emptyCounter++;
                }
                else
                {
                    emptyCounter = 0;
                }

                if ( emptyCounter <= AppConst.MAXBLANKS )
                {
                    if ( dummyStr == null )
                    {
                        dummyStr = line + "\n";
                    }
                    else
                    {
                        dummyStr += line + "\n";
                    }
                }

                count++;

                // Yields once every 501 lines read, as loadNextFileLines does.
                if ( count > 500 )
                {
                    count = 0;
                    AppConst.threadBreak();
                }
            }

            result = dummyStr;
        }
        catch ( Exception e )
        {
            throw ExceptionHandler.handleException( logger, "Error",
                                                    "loadFile",
                                                    "", e );
        }
        finally
        {
            if ( fileReader != null )
            {
                fileReader.close();
                fileReader = null;
            }
        }

        return( result );
    }



    /**
     * Asks the user for a target through a single-file save dialog, writes content there and
     * reports the outcome in a dialog. Returns the chosen file, or null when the dialog was not
     * approved.
     */
    public File saveFile( File currWorkingDir,
                          String fileName,
                          String content  )
                                           throws Exception
    {
        File textFile;
        File[] fileDetails;

        textFile = null;

        try
        {
            fileDetails = browseFilePath( currWorkingDir, fileName,
                                          false, false, true );

            if ( fileDetails != null )
            {
                textFile = fileDetails[ 0 ];
                saveToFilePath( textFile, content );

                mainGui.dialogMessage( "File has been saved",
                                       "Save Text",
                                       JOptionPane.INFORMATION_MESSAGE );
            }
            else
            {
                mainGui.dialogMessage( "File has not been saved",
                                       "Save Text",
                                       JOptionPane.INFORMATION_MESSAGE );
            }
        }
        catch ( Exception e )
        {
            throw ExceptionHandler.handleException( logger, "Error",
                                                    "saveFilteredData",
                                                    "", e );
        }

        return( textFile );
    }



    public void saveToFilePath( File textFile,
                                String content )
                                          throws Exception
    {
        FileOutputStream fileWriter;

        fileWriter = null;

        try
        {
            // FileOutputStream replaces any existing content, and getBytes encodes with the
            // platform's default charset. The stream is closed even when writing fails, and the
            // exception reaches the caller unwrapped.
            fileWriter = new FileOutputStream( textFile );
            fileWriter.write( content.getBytes() );
        }
        finally
        {
            if ( fileWriter != null )
            {
                fileWriter.close();
            }
        }
    }



    /**
     * Shows an open or save dialog with the file handler's filters installed but the accept-all
     * filter chosen. Returns every selected file when multiFiles is set and a one-element array
     * otherwise, and returns null unless the user approved.
     */
    public File[] browseFilePath( File currWorkingDir,
                                  String fileName,
                                  boolean openFile, boolean multiFiles,
                                  boolean resetFilter )
                                           throws Exception
    {
        int value;
        JFileChooser fileChooser;
        File[] fileDetailArr;

        fileDetailArr = null;

        try
        {
            fileChooser = new JFileChooser();
            fileChooser.setMultiSelectionEnabled( multiFiles );
            WordFilterFactory.getInstance().
                              getFileHandler().
                              setFileFilters( fileChooser );
            fileChooser.setFileFilter(
                         fileChooser.getAcceptAllFileFilter() );

            // Without a name the dialog starts in currWorkingDir; with one, that file inside
            // currWorkingDir is preselected, so currWorkingDir must not be null in that case.
            if ( fileName == null )
            {
                fileChooser.setCurrentDirectory( currWorkingDir );
            }
            else
            {
                fileChooser.setSelectedFile(
                           new File( currWorkingDir.getPath() +
                           WordFilterConst.DIRSEP + fileName ) );
            }

           if ( openFile )
           {
               // The dialog has no parent window, since null is passed instead of mainGui.
               value = fileChooser.showOpenDialog( null );
           }
           else
           {
               value = fileChooser.showSaveDialog( null );
           }

           if ( value == JFileChooser.APPROVE_OPTION )
           {
               if ( multiFiles )
               {
                   fileDetailArr = fileChooser.getSelectedFiles();
               }
               else
               {
                   fileDetailArr = new File[ 1 ];
                   fileDetailArr[ 0 ] = fileChooser.getSelectedFile();
               }
           }
        }
        catch ( Exception e )
        {
            throw ExceptionHandler.handleException( logger, "Error",
                                                    "browseFilePath",
                                                    "", e );
        }

        return( fileDetailArr );
    }
}
