/*
 * Answers search queries either over the lines of a document already held in memory or over
 * folders and files on disk. searchOperations looks at the query type of the first model: "Popular
 * words" gathers the matching line numbers for every model, and any other type goes to
 * folderDocumentSearch. folderDocumentSearch sends each model either to the folder walk
 * (findFoldersContain, then findNextFoldersContain recursively) or to the document walk
 * (findDocumentsContain, then findNextDocumentsContain when a "Sub-Folders" constraint is
 * present). Folder and file names are compared as lowercased substrings of a lowercased pattern.
 * fileListContains separately tests a given list of files against several phrases joined by AND or
 * OR.
 */
package org.drarevo.filter;

import java.io.BufferedReader;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import org.galrirel.word_filter.FileHandler;
import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.belnotor.exception.ExceptionHandler;
import org.belnotor.util.CollectionHandler;
import org.belnotor.util.FileLoader;
import org.allatra.query.model.PatternConstraint;
import org.allatra.query.model.QueryModel;
import org.allatra.query.model.QueryModelText;
import org.drarevo.SearchText;

/**
 * Class with searching methods implemented for use on previously loaded file contents
 */
public final class WordSearchText extends SearchText
{

    /** use this logger for logging in this class */
    protected static Logger logger = LoggerHandler.getLogger( WordSearchText.class.getName());

    /**
     * Runs once when the class loads and turns off debug output on the logger that every instance
     * shares.
     */
    static
    {
        logger.setDebug( false);
    }

    /**
     * Carries out a query search
     * @param query the boolean search query
     * @param textDocument the text document as a collection of lines
     * @return ArrayList an array of line numbers containing patterns specified by the search
     */
    public ArrayList searchOperations( ArrayList<String> textDocument, ArrayList query) throws Exception
    {
        // An empty query returns null, not an empty list, so callers must check for null; only the
        // first model's type picks the branch for the whole query.
        if (!query.isEmpty())
        {
            //  Popular words search
            if (((QueryModel) query.get(0)).getQueryType().equals("Popular words"))
            {
                // Each model adds the lines that contain the value of the first constraint of its
                // first nested pattern, merged in through CollectionHandler.addAllSet.
                ArrayList allMatches = new ArrayList();
                for (int i = 0; i < query.size(); i++)
                {
                    CollectionHandler.addAllSet( allMatches, findLinesContain( textDocument, ((PatternConstraint) ((QueryModel)query.get( i)).getPatternNestedAt(0).getValueConstraints().get( 0)).getValue()));
                }
                //  ensure ascending order of line numbers
                Collections.sort( allMatches);
                // Sorting happens after all models are merged, so lines found by different models
                // end up interleaved, e.g. merged 7, 2, 5 become 2, 5, 7.
                return allMatches;
            }
            //  Folder and file searches
            else
            {
                // isRecursive is always true on this path, so a document search descends whenever
                // its constraints include "Sub-Folders".
                return folderDocumentSearch( query, true);
            }
        }
        else return null;
    }

    /**
     * Returns the line numbers following each of the given line numbers
     */
    public ArrayList allNextLines( ArrayList lineNumbers) throws Exception
    {
        ArrayList allNext = new ArrayList();
        // Each n becomes n + 1 in the same order and count, e.g. [3, 8] gives [4, 9]; values are
        // not checked against the document length.
        for (int i = 0; i < lineNumbers.size(); i++) allNext.add( new Integer( ((Integer)lineNumbers.get( i)).intValue() + 1));
        return allNext;
    }


    /**
     * Runs the models in order and concatenates their results; "Folder Name Search" goes to the
     * folder walk and any other type to the document search, and every element must be a
     * QueryModelText.
     */
    public ArrayList<String> folderDocumentSearch( ArrayList query, boolean isRecursive) throws Exception
    {
        ArrayList fileList = new ArrayList();

        try
        {
            for (int i = 0; i < query.size(); i++)
            {
                QueryModelText queryModel = (QueryModelText) query.get( i);
                if (queryModel.getQueryType().equals("Folder Name Search"))
                {
                    fileList.addAll( findFoldersContain( queryModel));
                }
                else
                {
                    fileList.addAll( findDocumentsContain( queryModel, isRecursive));
                }
            }
            return fileList;
        }
        catch( Exception ex)
        {
            // Any failure, including a failed cast, goes to ExceptionHandler, and the exception it
            // returns is thrown to the caller.
            throw ExceptionHandler.handleException( logger, "Error", "folderDocumentSearch", null, ex);
        }
    }

    /**
     * Search for folders in folder/ sub-folders in recursive search
     */
    protected ArrayList<String> findFoldersContain( QueryModelText queryModel) throws Exception
    {
        ArrayList foldersFound = new ArrayList();

        try
        {
            //  local variables
            String parentFolderName = null;
            String subName = null;
            String folderPathName = null;
            String pattern = null;
            ArrayList fileList = new ArrayList();

            //  Recursive search
            PatternConstraint queryConstraint = (PatternConstraint) queryModel.getQueryConstraints().get( 0);
            // Only the first constraint is read: its name is the root folder and its value is the
            // pattern, lowercased so that it can be compared with lowercased folder names.
            folderPathName = queryConstraint.getName();
            pattern = queryConstraint.getValue().toLowerCase();

            //  sanity check
            if ( folderPathName != null)
            {
                if (pattern != null)
                {
                    // Every direct sub-directory is searched below whether or not it matches, so
                    // deeper matches are still found. E.g. with root "docs", pattern "tax" and
                    // subfolders "Taxes" and "misc", "docs/Taxes" is recorded and both folders are
                    // searched.
                    fileList = FileLoader.getDirectoryList( folderPathName);
                    for (int i = 0; i < fileList.size(); i++)
                    {
                        //  subName = the sub-directory name
                        subName = (String) fileList.get( i);

                        //  If the pattern matches the folder/ sub-folder
                        if (subName.toLowerCase().contains( pattern))
                        {
                            // Both branches build the same path; a match only decides whether the
                            // folder is recorded.
                            parentFolderName = folderPathName + '/' + subName;

                            //  add the sub-folder to the folder list
                            foldersFound.add( parentFolderName);
                        }
                        else
                        {
                            parentFolderName = folderPathName + '/' + subName;
                        }
                        // The results of each subtree come right after its own folder, so the list
                        // is in depth-first, parent-before-child order.
                        ArrayList queryResults = findNextFoldersContain( parentFolderName, pattern);

                        if (queryResults != null && !queryResults.isEmpty())  foldersFound.addAll( queryResults);
                    }
                }
            }
            return foldersFound;
        }

        catch( Exception ex)
        {
            throw ExceptionHandler.handleException( logger, "Error", "findFoldersContain", null, ex);
        }
    }

    /**
     * Search for folders in sub-folders
     */
    public ArrayList<String> findNextFoldersContain( String parentFolderName, String pattern) throws Exception
    {
        // Applies the same test one level lower and recurses into every child, whether it matches
        // or not; the recursion stops where a listing has no entries.
        ArrayList foldersFound = new ArrayList();
        try
        {
            ArrayList fileList = FileLoader.getDirectoryList( parentFolderName);
            for (int i = 0; i < fileList.size(); i++)
            {
                String subName = (String) fileList.get( i);
                String nextFolderName;
                if (subName.toLowerCase().contains( pattern))
                {
                    nextFolderName = parentFolderName + '/' + subName;
                    foldersFound.add( nextFolderName);
                }
                else
                {
                    nextFolderName = parentFolderName + '/' + subName;
                }

                // Results from below are appended after this child, keeping the same
                // parent-before-child order as findFoldersContain.
                ArrayList queryResults = findNextFoldersContain( nextFolderName, pattern);
                if (queryResults != null && !queryResults.isEmpty())  foldersFound.addAll( queryResults);
            }
            return foldersFound;
        }

        catch( Exception ex)
        {
            throw ExceptionHandler.handleException( logger, "Error", "findNextFoldersContain", null, ex);
        }
    }

    protected ArrayList<String> findDocumentsContain( QueryModelText queryModelText, boolean isRecursive) throws Exception
    {
        // Becomes true only when some constraint's type or condition is "Sub-Folders"; without it
        // the search stays in the root folder.
        boolean subFolders = false;
        ArrayList filesFound = new ArrayList();
        try
        {
            FileHandler fileHandler = WordFilterFactory.getInstance().getFileHandler();

            //  local variables
            String folderPathName = null;
            String pattern = null;
            ArrayList fileList = new ArrayList();

            //  check the file is for content search or name search
            boolean isContentSearch = queryModelText.getQueryType().equals( "File Content Search");

            //  check the search is over sub-folders or not
            if (isRecursive)
            {
                //  can carry out a content search over the sub-folders
                ArrayList queryConstraints = queryModelText.getQueryConstraints();
                PatternConstraint patternConstraint;
                // Every constraint other than "Sub-Folders" overwrites the folder and the pattern,
                // so the last such constraint is the one that counts.
                for (int i = 0; i < queryConstraints.size(); i++)
                {
                    patternConstraint = (PatternConstraint) queryConstraints.get( i);
                    if (patternConstraint.getTypeOrCondition().equals( "Sub-Folders"))
                    {
                        subFolders = true;
                    }
                    else
                    {
                        folderPathName = patternConstraint.getName();
                        pattern = patternConstraint.getValue().toLowerCase();
                    }
                }

                //  sanity checks
                if ( folderPathName != null && pattern != null)
                {
                    // If the folder or the pattern is missing, fileList stays empty and the method
                    // returns an empty list.
                    fileList = FileLoader.getFileList( folderPathName);
                }
            }
            else
            {
                //  files over specific folder
                fileList = new ArrayList();
                // In the non-recursive case the first constraint's name is used as a single file
                // path, and folderPathName stays null, so no prefix is added and there is no
                // descent.
                PatternConstraint queryConstraint = (PatternConstraint) queryModelText.getQueryConstraints().get( 0);
                fileList.add( queryConstraint.getName());
                pattern = queryConstraint.getValue().toLowerCase();
            }

            // In the recursive case fileList holds only the files directly in the root folder;
            // sub-folders are handled afterwards by findNextDocumentsContain.
            for (int i = 0; i < fileList.size(); i++)
            {
                //  fileName = one of the files names
                String fileName = (String) fileList.get( i);

                //  prefix the folder path when known
                if (folderPathName != null)   fileName = folderPathName + '/' + fileName;

                // Errors are caught per file, so one file that cannot be read or tested does not
                // stop the rest of the search.
                try
                {
                    //  for file contents search
                    if ( isContentSearch)
                    {
                        // Contents are read through the file handler from WordFilterFactory; a
                        // null reader counts as no match.
                        BufferedReader textDocument = fileHandler.readFile( fileName);

                        if ( textDocument != null && docContains(textDocument, pattern))
                        {
                            String filePathName = fileName;
                            filesFound.add( filePathName);
                        }
                    }
                    //  for file name search
                    else
                    {
                        // Only the last path component is compared, e.g. "a/Report.TXT" lowercases
                        // to "report.txt" and matches the pattern "report".
                        if ( new File( fileName).getName().toLowerCase().contains( pattern))
                        {
                            String filePathName = fileName;
                            filesFound.add( filePathName);

                        }
                    }
                }
                catch( Exception ex)
                {
                    //  skip files that cannot be searched
                }
            }

            //  recursive search through the sub-folders for matching file contents/ names
            if (isRecursive && subFolders && folderPathName != null && pattern != null)
            {
                // Runs only in a recursive search that has "Sub-Folders" and known folder and
                // pattern; the root's own files were already handled above.
                ArrayList queryResults = findNextDocumentsContain( folderPathName, pattern, isContentSearch);
                if (queryResults != null && !queryResults.isEmpty())
                {
                    filesFound.addAll( queryResults);
                }
            }
            return filesFound;
        }

        catch( Exception ex)
        {
            throw ExceptionHandler.handleException( logger, "Error", "findDocumentsContain", null, ex);
        }
    }

    /**
     * Examines the files of each sub-directory of parentFolder and then recurses into that
     * sub-directory; files lying directly in parentFolder are not examined here.
     */
    public ArrayList<String> findNextDocumentsContain( String parentFolder, String pattern, boolean isFileContentSearch) throws Exception
    {
        ArrayList filesFound = new ArrayList();

        try
        {
            FileHandler fileHandler = WordFilterFactory.getInstance().getFileHandler();

            //  fileList = sub-directory names
            ArrayList fileList = FileLoader.getDirectoryList( parentFolder);

            for (int i = 0; i < fileList.size(); i++)
            {
                //  subName = sub-directory name
                String subName = (String) fileList.get( i);
                // nextFolder is built by concatenation and so is never null; the check below
                // therefore depends only on pattern.
                String nextFolder = parentFolder + '/' + subName;

                //  sanity check
                if (nextFolder != null && pattern != null)
                {
                    //  for all files in folder
                    ArrayList subFileList = FileLoader.getFileList( nextFolder);
                    for (int j = 0; j < subFileList.size(); j++)
                    {
                        //  the filename to search
                        String fileName = (String) subFileList.get( j);
                        String filePathName = nextFolder + '/' + fileName;

                        try
                        {
                            //  carry out search of file
                            //  for file contents search
                            if ( isFileContentSearch)
                            {
                                BufferedReader textDocument = fileHandler.readFile( filePathName);
                                if ( textDocument != null && docContains(textDocument, pattern))
                                {
                                    filesFound.add( filePathName);
                                }
                            }
                            //  for file name search
                            else
                            {
                                if ( new File( filePathName).getName().toLowerCase().contains( pattern))
                                {
                                    filesFound.add( filePathName);
                                }
                            }
                        }
                        catch( Exception ex)
                        {
                            //  skip files that cannot be searched
                        }
                    }
                }

                //  recursive search through the sub-folders for matching file contents/ names
                ArrayList queryResults = findNextDocumentsContain( nextFolder, pattern, isFileContentSearch);
                // Matches from deeper folders follow the files of the folder they sit under.
                if (queryResults != null && !queryResults.isEmpty())
                {
                    filesFound.addAll( queryResults);
                }
            }
            return filesFound;
        }

        catch( Exception ex)
        {
            throw ExceptionHandler.handleException( logger, "Error", "findNextDocumentsContain", null, ex);
        }
    }

    /**
     *  Search for files in list
     */
    public ArrayList<String> fileListContains( ArrayList<String> searchPhrase, ArrayList<String> files, boolean isAndOperator)
    {
        // Uses its own WordFileHandler rather than the factory's handler, and unlike the walks
        // above it does not lowercase the phrases.
        BufferedReader reader;
        ArrayList filesFound = new ArrayList();
        FileHandler fileHandler = new WordFileHandler();
        String filePathName;
        for (int i = 0; i < files.size(); i++)
        {
            filePathName = (String) files.get( i);

            try
            {
                if ( isAndOperator)
                {
                    boolean isFound = true;
                    // AND: stops at the first phrase that is not found, and a new reader is opened
                    // for each phrase; if readFile returns null, isFound keeps its value.
                    for (int j = 0; j < searchPhrase.size() && isFound; j++)
                    {
                        reader = fileHandler.readFile( filePathName);
                        if ( reader != null)
                        {
                            isFound = docContains( reader, (String) searchPhrase.get( j));
                        }
                    }
                    if ( isFound)
                    {
                        filesFound.add( filePathName);
                    }
                }
                else
                {
                    //  search for ORs
                    boolean isFound = false;
                    // OR: stops at the first phrase that is found, so each file is added at most
                    // once.
                    for (int j = 0; j < searchPhrase.size() && !isFound; j++)
                    {
                        reader = fileHandler.readFile( filePathName);
                        if ( reader != null && docContains( reader, (String) searchPhrase.get( j)))
                        {
                            filesFound.add( filePathName);
                            isFound = true;
                        }
                    }
                }
            }
            catch( Exception ex)
            {
                //  skip files that cannot be searched
            }
        }
        // Files come back in input order; a file whose reading fails is left out without an error.
        return filesFound;
    }
}
