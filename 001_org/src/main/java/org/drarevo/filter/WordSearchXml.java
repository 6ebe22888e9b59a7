package org.drarevo.filter;

import java.util.ArrayList;

import org.belnotor.Logger;
import org.belnotor.LoggerHandler;

/**
 * Class with searching methods implemented for use on previously loaded file contents
 */
public final class WordSearchXml
{

    /** use this logger for logging in this class */
    protected static Logger logger = LoggerHandler.getLogger( WordSearchXml.class.getName());

    static
    {
        logger.setDebug( false);
    }

    /**
     * Form query returning all sections in file contents containing the given tag name
     * @param textDocument the xml file as a collection of lines
     * @param tagName the tags whose sections are required
     * @return ArrayList an array of rows spanning a tag with the given name
     */
    public ArrayList findSectionsContain( ArrayList<String> textDocument, String tagName) throws Exception
    {
        // The opening tag is matched either bare or followed by a space. For tag "item", "<item>"
        // and "<item id=...>" match but "<items>" does not.
        String matchStartTag = "<" + tagName  + ">";
        String matchStartTagInAttribs = "<" + tagName  + " "; // allows for a space for an attribute to follow at least
        String matchEndTag = "</" + tagName  + ">";

        String currentRow;
        boolean isContains;
        boolean isSpanInto = false;

        ArrayList foundInTags = new ArrayList();
        int z = 0;
        for (int i = 0; i < textDocument.size(); i++)
        {
            //  Iterate through each entry in the table displaying each row result
            currentRow = (String) textDocument.get( i);
            if (currentRow != null)
            {
                // Tabs become spaces first, so "<item\tid=...>" also matches the attribute form.
                currentRow = currentRow.replace( '\t', ' ');
                isContains = (currentRow.contains( matchStartTag) || currentRow.contains( matchStartTagInAttribs));
                if ( isContains)
                {
                    foundInTags.add( new Integer( i));
                    // set to true over the end marker and trace line numbers
                    isSpanInto = !currentRow.contains( matchEndTag) && !isSelfClosing( currentRow, matchStartTagInAttribs);
                    String lineExt;
                    z = i + 1;
                    // trace the rest of the lines only until completed or end of document
                    while ( isSpanInto && z < textDocument.size())
                    {
                        lineExt = (String) textDocument.get( z);
                        if (lineExt != null)
                        {
                            foundInTags.add( new Integer( z));
                            if ( lineExt.contains( matchEndTag))
                            {
                                // exit loop
                                isSpanInto = false;
                            }
                        }
                        z++;
                    }
                    //  move the index of the captured subsection on
                    i = z-1;
                }
            }
        }
        return foundInTags;
    }

    /**
     * Check whether the tag starting with the given text on the row is closed by "/>"
     */
    private static boolean isSelfClosing( String row, String startTag)
    {
        int start = row.indexOf( startTag);
        if (start < 0)
        {
            return false;
        }
        // Only the first '>' after the tag start is examined. For example, `<item id="1"/>`
        // returns true.
        int end = row.indexOf( '>', start);
        return end > 0 && row.charAt( end - 1) == '/';
    }
}
