/*
 * Turns HTML and XML held as plain strings into text or escaped markup, using index searches
 * rather than a parser. It can test tags, cut out the head, title and body, and strip comments,
 * CDATA, bracketed markers, tags and entity runs. Most searches run on a lower-cased copy from
 * toLowerSameLength, and the original is then cut at the same indices, so case is kept and
 * upper-case tags still match. The line-list methods carry a flag from one line to the next, so a
 * block opened on one line is dropped until a later line closes it. encodeXml escapes content
 * before tags, and decodeXml undoes them in the reverse order.
 */
package org.allatra.util;

import java.util.ArrayList;

import org.calmebex.util.TextHandler;
import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.belnotor.exception.ExceptionHandler;
import org.belnotor.util.StringHandler;
import org.melrafen.abs.Element;
import org.melrafen.model.XmlHandler;

/**
 * Every member is static. Methods take the string, list or element to work on and hand back a new
 * string or list built from it.
 */
public class XmlHtmlHandler
{

    /**
     * Referenced outside the static block only by removeXmlCoded, whose catch block passes it to
     * ExceptionHandler.
     */
    private static final Logger logger = LoggerHandler.getLogger(XmlHtmlHandler.class.getName());
    static

    {
        // Runs once when the class is loaded, so debug output is off before any method can reach
        // the logger.
        logger.setDebug(false);
    }

    /**
     * Matches only the exact bare lower-case forms, so "<P>" or "<p class=x>" gives false. A null
     * tag throws NullPointerException from equals.
     */
    public static boolean isStartHtmlContentTag(String theTag)
    {
        return (theTag.equals("<p>") || theTag.equals("<div>") ||
                theTag.equals("<ul>") || theTag.equals("<ol>") || theTag.equals("<td>") || theTag.equals("<dl>") ||
                theTag.equals("<dd>") || theTag.equals("<dt>") || theTag.equals("<menu>") || theTag.equals("<directory>"));
    }

    /**
     * Same rule as isStartHtmlContentTag for the closing forms: exact lower-case strings only,
     * with no spaces or attributes.
     */
    public static boolean isEndHtmlContentTag(String theTag)
    {
        return (theTag.equals("</p>") || theTag.equals("</div>") ||
                theTag.equals("</ul>") || theTag.equals("</ol>") || theTag.equals("</td>") || theTag.equals("</dl>") ||
                theTag.equals("</dd>") || theTag.equals("</dt>") || theTag.equals("</menu>") || theTag.equals("</directory>"));
    }

    /**
     * True only when a lower-case "href" appears after the first character, because indexOf is
     * case-sensitive and the test is greater than zero.
     */
    public static boolean isHyperLinkTag(String theTag)
    {
        return (theTag.indexOf("href") > 0);
    }

    public static boolean isHyperLink(String httpStr)
    {
        httpStr = httpStr.toLowerCase();
        if (httpStr.startsWith("http://") ||
                httpStr.startsWith("https://"))
            return true;
        else return false;
    }

    /**
     * True when a '?' appears anywhere in the string. Lower-casing does not change the outcome of
     * this test.
     */
    public static boolean isRestQuery(String httpStr)
    {
        httpStr = httpStr.toLowerCase();
        if (httpStr.contains("?")) return true;
        else return false;
    }

    /**
     * Tries three spellings of the attribute in a fixed order and keeps the first non-null value.
     * It returns null when none is found, and a mixed spelling such as "nAme" is never tried.
     */
    public static String getNameAttr(Element xmlElem)
    {
        String nameValue = xmlElem.getAttributeValue("Name");
        if (nameValue == null) nameValue = xmlElem.getAttributeValue("NAME");
        if (nameValue == null) nameValue = xmlElem.getAttributeValue("name");

        return (nameValue);
    }

    /**
     * The text in lower case, a character for a character, so that an index in it is an index in the text.
     */
    public static String toLowerSameLength(String theText)
    {
        char[] chars = theText.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            // Character.toLowerCase maps one char to one char. String.toLowerCase is
            // locale-sensitive and can change the length for some characters, which would shift
            // the indices that callers reuse on the original text.
            chars[i] = Character.toLowerCase(chars[i]);
        }
        return new String(chars);
    }

    public static String getTitle(String theText)
    {
        int startIndex;
        int endIndex;
        // The lower-cased copy is used only to find positions, so "<TITLE>" is found as well.
        String formattedText = toLowerSameLength(theText);
        startIndex = HtmlConst.startTitleIndex(formattedText);
        endIndex = HtmlConst.endTitleIndex(formattedText);
        // The working string is reset to the original here, so the title is cut with its case
        // kept.
        formattedText = theText;
        // Only the end index decides. Zero or below, including "not found", gives an empty title.
        if (endIndex > 0)
        {
            // With no start tag the title starts at position 0; otherwise the seven characters of
            // "<title>" are skipped. Example: if HtmlConst reports 0 and 11 in
            // "<title>Home</title>", this is substring(7, 11), which is "Home".
            startIndex = startIndex >= 0 ? startIndex + "<title>".length() : 0;
            formattedText = formattedText.substring(startIndex, endIndex);
        }
        else formattedText = "";

        return (formattedText);
    }

    public static String removeHead(String theText)
    {

        String formattedText = toLowerSameLength(theText);
        // The position comes from the lower-cased copy, so an upper-case closing head tag is also
        // found.
        int index = HtmlConst.endHeadIndex(formattedText);
        formattedText = theText;
        // If the index is zero or below, the text is returned unchanged.
        if (index > 0)
        {
            // Keeps everything after the closing head tag. An index of 20 keeps the text from
            // position 27 on, because "</head>" is seven characters long.
            formattedText = formattedText.substring(index + "</head>".length());
        }
        return (formattedText);
    }

    public static String removeFooter(String theText)
    {

        String formattedText = toLowerSameLength(theText);
        // The position comes from the lower-cased copy, so case in the tag does not matter.
        int index = HtmlConst.endBodyIndex(formattedText);
        formattedText = theText;
        // If the index is zero or below, the text is returned unchanged.
        if (index > 0)
        {
            // The closing body tag itself is kept. An index of 50 keeps characters 0 through 56
            // and drops the rest.
            formattedText = formattedText.substring(0, index + "</body>".length());
        }
        return (formattedText);
    }

    /**
     * Returns the text between the body open tag and "</body>", with neither tag and with case
     * kept. Example: if startBodyIndex reports 6 in "<html><BODY class=a>Hi</BODY></html>", the
     * open tag runs to its '>' at 13 of the cut text, and "</body>" is then found at 2, giving
     * "Hi".
     */
    public static String getBodyPart(String theText)
    {

        // Null comes back as null. Text with no body start comes back whole.
        if (theText != null)
        {
            String formattedText = toLowerSameLength(theText);
            int index = HtmlConst.startBodyIndex(formattedText);
            if (index >= 0)
            {
                // Both strings are cut at the same index, so later searches on the lower-case copy
                // still give positions that are valid in the original.
                formattedText = formattedText.substring(index);
                theText = theText.substring(index);
                // A bare open tag is skipped by its fixed length of six.
                if (formattedText.startsWith("<body>"))
                {
                    formattedText = formattedText.substring("<body>".length());
                    theText = theText.substring("<body>".length());
                }
                else if (formattedText.startsWith("<body "))
                {
                    // For an open tag with attributes, the first '>' ends the tag. If no '>' is
                    // found, nothing is skipped.
                    index = formattedText.indexOf(">");
                    if (index >= 0)
                    {
                        formattedText = formattedText.substring(index + 1);
                        theText = theText.substring(index + 1);
                    }
                }
                // The end tag is found on the lower-case copy and the original is cut there. If it
                // is missing, everything after the open tag is kept.
                index = formattedText.indexOf("</body>");
                if (index >= 0)
                {
                    theText = theText.substring(0, index);
                }
            }
        }
        return (theText);
    }

    public static String repairXmlTags(String theText, String rootTag)
    {

        StringBuilder formattedText = new StringBuilder();
        String thisLine;
        String nextLine;
        String nextTag;
        ArrayList<String> tagLines = new ArrayList<String>();
        int startIndex;
        int endIndex;
        int docStart = -1;

        if (theText != null)
        {
            // Null, empty or blank text skips all work and falls through to the join below, which
            // returns "".
            theText = theText.trim();
            if (!theText.equals(""))
            {
                // Existing line breaks become spaces first, so the only breaks left after the next
                // step are the ones put before each '<'. Each token is then one tag plus the text
                // that follows it.
                theText = StringHandler.replaceAll(theText, "\n", " ");
                theText = StringHandler.replaceAll(theText, "<", "\n<");
                theText = theText.trim();
                // Each entry normally begins with '<'. Only the first can start with text, when
                // the input does not start with a tag.
                tagLines = StringHandler.tokenize(theText, "\n", false);

                if ((rootTag != null) && !rootTag.equals(""))
                {
                    rootTag = "<" + rootTag;
                    // The loop stops at the first match because docStart becomes non-negative.
                    for (int i = 0; ((docStart < 0) && (i < tagLines.size())); i++)
                    {
                        if (tagLines.get(i).startsWith(rootTag))
                        {
                            docStart = i;
                        }
                    }
                }
                else docStart = 0;

                // The size is read again on each pass because splits below grow the list. A split
                // line is visited again, but its new pieces are never split further.
                for (int i = docStart; (docStart >= 0) && (i < tagLines.size()); i++)
                {
                    nextLine = tagLines.get(i).trim();
                    if (nextLine.startsWith("</"))
                    {
                        startIndex = nextLine.indexOf("</");
                        endIndex = nextLine.indexOf(">");
                        // Only a closing tag with text after its '>' is split. A bare closing tag
                        // fails the length test and stays as it is.
                        if ((startIndex >= 0) && (endIndex > startIndex) && (nextLine.length() > (endIndex + 1)))
                        {
                            thisLine = nextLine.substring(0, endIndex + 1);
                            nextLine = nextLine.substring(endIndex + 1).trim();
                            // The following tag, turned from closing to opening form, is put in
                            // front of the trailing text, so that text gets wrapped in a tag. On
                            // the last line the text is kept without a tag.
                            if (i < tagLines.size() - 1)
                            {
                                nextTag = tagLines.get(i + 1).trim();
                                if (nextTag.startsWith("</"))
                                {
                                    nextTag = StringHandler.replaceFirst(nextTag, "</", "<");
                                }
                                nextLine = nextTag + nextLine.trim();
                            }
                            // Inserting nextLine and then thisLine at the same index leaves the
                            // closing tag first and the rebuilt text second. Example: tokens
                            // "<a>", "<b>x", "</b>tail", "</a>" become "<a>", "<b>x", "</b>",
                            // "<a>tail", "</a>".
                            tagLines.remove(i);
                            tagLines.add(i, nextLine);
                            tagLines.add(i, thisLine);
                        }
                    }
                }
            }
        }

        // Every line is output, including any before docStart. Each line is trimmed and joined
        // with one space, so runs of white space at tag edges shrink to one.
        for (int i = 0; i < tagLines.size(); i++)
        {
            formattedText.append(tagLines.get(i).trim()).append(" ");
        }

        return formattedText.toString().trim();
    }

    public static String removeVoidTags(String theText)
    {

        // Each string in HtmlConst's void-tag list is handed to StringHandler.replaceAll with an
        // empty replacement, in list order.
        ArrayList<String> tagList = HtmlConst.voidTagsList();
        for (int i = 0; i < tagList.size(); i++)
        {
            theText = StringHandler.replaceAll(theText, tagList.get(i), "");
        }
        return (theText);

    }

    /**
     * Drops style blocks across a list of lines. The flag records an open block that has no close
     * yet, and lines inside such a block are not added, so the result can be shorter than the
     * input. Example: if HtmlConst reports the tag starts, "p", "q<style>", "x", "</style>r" give
     * "p", "q", "r".
     */
    public static ArrayList<String> removeStyles(ArrayList<String> textLines)
    {

        int index1;
        int index2;
        boolean insideScript = false;
        String theText;
        String formattedText;
        ArrayList<String> formattedLines = new ArrayList<String>();

        for (int i = 0; i < textLines.size(); i++)
        {
            theText = textLines.get(i);
            // Positions found in the lower-cased copy are applied to the original line, which has
            // the same length.
            formattedText = toLowerSameLength(theText);
            index2 = HtmlConst.endStyleIndex(formattedText);
            // A line holding a closing tag always ends a block, whether or not one was open. Only
            // the text after the closing tag is kept.
            if (index2 >= 0)
            {
                formattedText = formattedText.substring(index2 + "</style>".length());
                theText = theText.substring(index2 + "</style>".length());
                insideScript = false;
                // A new block may open later on the same line. The text is cut there and the flag
                // is set for the following lines.
                index1 = HtmlConst.startStyleIndex(formattedText);
                if (index1 >= 0)
                {
                    insideScript = true;
                    theText = theText.substring(0, index1);
                }
                formattedLines.add(theText);
            }
            else if (!insideScript)
            {
                // Outside a block, the line is kept up to any opening tag, and everything after
                // that tag is dropped.
                index1 = HtmlConst.startStyleIndex(formattedText);
                if (index1 >= 0)
                {
                    insideScript = true;
                    theText = theText.substring(0, index1);
                }
                formattedLines.add(theText);
            }
        }

        return (formattedLines);

    }

    public static ArrayList<String> removeScripts(ArrayList<String> textLines)
    {

        int index1;
        int index2;
        boolean insideScript = false;
        String theText;
        String formattedText;
        ArrayList<String> formattedLines = new ArrayList<String>();

        for (int i = 0; i < textLines.size(); i++)
        {
            theText = textLines.get(i);
            formattedText = toLowerSameLength(theText);
            // Same scheme as removeStyles, for script blocks. Lines inside an open block are not
            // added to the result.
            index2 = HtmlConst.endScriptIndex(formattedText);
            if (index2 >= 0)
            {
                formattedText = formattedText.substring(index2 + "</script>".length());
                theText = theText.substring(index2 + "</script>".length());
                insideScript = false;
                // An empty remainder after the closing tag skips the second search, and an empty
                // string is still added for that line.
                if (theText.length() > 0)
                {
                    index1 = HtmlConst.startScriptIndex(formattedText);
                    if (index1 >= 0)
                    {
                        insideScript = true;
                        theText = theText.substring(0, index1);
                    }
                }
                formattedLines.add(theText);
            }
            else if (!insideScript)
            {
                index1 = HtmlConst.startScriptIndex(formattedText);
                if (index1 >= 0)
                {
                    insideScript = true;
                    theText = theText.substring(0, index1);
                }
                formattedLines.add(theText);
            }
        }

        return (formattedLines);

    }

    public static ArrayList<String> removeNoScripts(ArrayList<String> textLines)
    {

        int index1;
        int index2;
        boolean insideScript = false;
        String theText;
        String formattedText;
        ArrayList<String> formattedLines = new ArrayList<String>();

        for (int i = 0; i < textLines.size(); i++)
        {
            theText = textLines.get(i);
            formattedText = toLowerSameLength(theText);
            // Same scheme as removeScripts, for noscript blocks, including the empty-remainder
            // check after the closing tag.
            index2 = HtmlConst.endNoScriptIndex(formattedText);
            if (index2 >= 0)
            {
                formattedText = formattedText.substring(index2 + "</noscript>".length());
                theText = theText.substring(index2 + "</noscript>".length());
                insideScript = false;
                if (theText.length() > 0)
                {
                    index1 = HtmlConst.startNoScriptIndex(formattedText);
                    if (index1 >= 0)
                    {
                        insideScript = true;
                        theText = theText.substring(0, index1);
                    }
                }
                formattedLines.add(theText);
            }
            else if (!insideScript)
            {
                index1 = HtmlConst.startNoScriptIndex(formattedText);
                if (index1 >= 0)
                {
                    insideScript = true;
                    theText = theText.substring(0, index1);
                }
                formattedLines.add(theText);
            }
        }

        return (formattedLines);

    }

    public static ArrayList<String> removeOrderedLists(ArrayList<String> textLines)
    {

        int index1;
        int index2;
        boolean insideList = false;
        String theText;
        String formattedText;
        ArrayList<String> formattedLines = new ArrayList<String>();

        for (int i = 0; i < textLines.size(); i++)
        {
            theText = textLines.get(i);
            formattedText = toLowerSameLength(theText);
            // A blank line is always kept as "", even inside an open list, so blank lines survive
            // while the list's content lines are dropped.
            if (!formattedText.trim().equals(""))
            {
                index2 = HtmlConst.endOrderedListIndex(formattedText);
                // A closing tag ends the list and keeps only the text after it. Any new opening
                // tag later on that line starts the next list.
                if (index2 >= 0)
                {
                    formattedText = formattedText.substring(index2 + "</ol>".length());
                    theText = theText.substring(index2 + "</ol>".length());
                    insideList = false;
                    index1 = HtmlConst.startOrderedListIndex(formattedText);
                    if (index1 >= 0)
                    {
                        insideList = true;
                        theText = theText.substring(0, index1);
                    }
                    formattedLines.add(theText);
                }
                else if (!insideList)
                {
                    // Outside a list, the line is kept up to any opening tag, and the flag is set
                    // so the following lines are dropped.
                    index1 = HtmlConst.startOrderedListIndex(formattedText);
                    if (index1 >= 0)
                    {
                        insideList = true;
                        theText = theText.substring(0, index1);
                    }
                    formattedLines.add(theText);
                }
            }
            else
            {
                formattedLines.add("");
            }
        }

        return (formattedLines);

    }

    public static ArrayList<String> removeUnorderedLists(ArrayList<String> textLines)
    {

        int index1;
        int index2;
        boolean insideList = false;
        String theText;
        String formattedText;
        ArrayList<String> formattedLines = new ArrayList<String>();

        for (int i = 0; i < textLines.size(); i++)
        {
            theText = textLines.get(i);
            formattedText = toLowerSameLength(theText);
            // Same scheme as removeOrderedLists, for unordered lists, with blank lines kept as "".
            if (!formattedText.trim().equals(""))
            {
                index2 = HtmlConst.endUnorderedListIndex(formattedText);
                if (index2 >= 0)
                {
                    formattedText = formattedText.substring(index2 + "</ul>".length());
                    theText = theText.substring(index2 + "</ul>".length());
                    insideList = false;
                    index1 = HtmlConst.startUnorderedListIndex(formattedText);
                    if (index1 >= 0)
                    {
                        insideList = true;
                        theText = theText.substring(0, index1);
                    }
                    formattedLines.add(theText);
                }
                else if (!insideList)
                {
                    index1 = HtmlConst.startUnorderedListIndex(formattedText);
                    if (index1 >= 0)
                    {
                        insideList = true;
                        theText = theText.substring(0, index1);
                    }
                    formattedLines.add(theText);
                }
            }
            else
            {
                formattedLines.add("");
            }
        }

        return (formattedLines);

    }

    /**
     * Collects each anchor's inner text together with its closing tag, but not its opening tag.
     * Example: '<a href="x">Go</a>' yields "Go</a>". Matching needs "<a" followed by a space; "<A
     * " also matches, because the search runs on the lower-cased copy.
     */
    public static ArrayList<String> getAnchors(String theText)
    {

        String linkText;
        int startIndex;
        int endIndex;
        String lowerText = toLowerSameLength(theText);
        ArrayList<String> anchors = new ArrayList<String>();
        startIndex = lowerText.indexOf("<a ");
        if (startIndex >= 0)
        {
            while (startIndex >= 0)
            {
                // The original and the lower-case copy are cut together so an index from one stays
                // valid in the other.
                lowerText = lowerText.substring(startIndex);
                theText = theText.substring(startIndex);
                startIndex = lowerText.indexOf(">");
                // If the opening tag has no '>', startIndex is -1 and the loop ends without adding
                // an anchor.
                if (startIndex > 0)
                {
                    lowerText = lowerText.substring(startIndex + 1);
                    theText = theText.substring(startIndex + 1);
                    // The closing tag is searched for only after the end of the opening tag.
                    endIndex = lowerText.indexOf("</a>");
                    if (endIndex >= 0)
                    {
                        linkText = "";
                        linkText += theText.substring(0, endIndex + "</a>".length());
                        anchors.add(linkText);
                        // The search resumes after this closing tag. The lower-case copy is
                        // rebuilt from the cut original to keep both strings aligned.
                        theText = theText.substring(endIndex + "</a>".length());
                        lowerText = toLowerSameLength(theText);
                        startIndex = lowerText.indexOf("<a ");
                    }
                    else
                    {
                        // An anchor with no closing tag ends the whole scan, so any later anchors
                        // are not collected.
                        theText = "";
                        startIndex = -1;
                    }
                }
            }
        }

        return (anchors);

    }

    /**
     * Removes each comment span and joins the remaining pieces with single spaces. The result is
     * trimmed and ends with "\n". Null gives "", blank text gives "\n". Example:
     * "a<!--x-->b<!--y-->c" gives "a b c\n".
     */
    public static String removeCommented(String theText)
    {

        String nextLine;
        String formattedText = "";

        if (theText != null)
        {
            int startIndex;
            int endIndex;
            StringBuilder newLine = new StringBuilder();
            nextLine = theText.trim();
            if (!nextLine.equals(""))
            {
                boolean xmlTag = true;
                while (xmlTag)
                {
                    xmlTag = false;
                    startIndex = nextLine.indexOf("<!--");
                    endIndex = nextLine.indexOf("-->");
                    // A span is removed only when the first "-->" comes after the first "<!--".
                    // Otherwise the loop ends and the rest is kept, including an unclosed comment.
                    if ((startIndex >= 0) && (endIndex > startIndex))
                    {
                        // The first piece starts the builder without a leading space. Later pieces
                        // are joined with one space.
                        if (newLine.toString().equals(""))
                        {
                            newLine = new StringBuilder(nextLine.substring(0, startIndex));
                        }
                        else
                        {
                            newLine.append(" ").append(nextLine, 0, startIndex);
                        }
                        // The search goes on in the text after this comment's closing marker.
                        nextLine = nextLine.substring(endIndex + "-->".length());
                        xmlTag = true;
                    }
                    else
                    {
                        if (nextLine.length() > 0)
                        {
                            // The text after the last comment is added with a space before it. The
                            // trim below removes any extra space at either end.
                            newLine.append(" ").append(nextLine);
                        }
                    }

                }
            }
            newLine = new StringBuilder(newLine.toString().trim());
            formattedText += newLine + "\n";
        }

        return formattedText;

    }

    /**
     * Removes bracketed markers that appear before the first '>' of the remaining text. Text with
     * no '>' comes back trimmed but unchanged. Null gives "", and no newline is added. Example:
     * "[note]::<b>x</b>" gives "<b>x</b>".
     */
    public static String removeTagBracketed(String theText)
    {

        String nextLine;
        String formattedText = "";

        if (theText != null)
        {
            int tagEnd;
            int startIndex;
            int endIndex;
            StringBuilder newLine = new StringBuilder();
            nextLine = theText.trim();
            if (!nextLine.equals(""))
            {
                boolean xmlTag = true;
                while (xmlTag)
                {
                    String endText;
                    xmlTag = false;
                    // The position of the first '>' bounds the search, so a marker is removed only
                    // while it sits before a tag's end.
                    tagEnd = nextLine.indexOf(">");
                    startIndex = nextLine.indexOf("[");
                    // The marker kind is chosen before its position: any "]::" wins, then any
                    // "]:", then "]". The end index is the first match of that kind, even when a
                    // plain "]" comes earlier.
                    endIndex = nextLine.indexOf("]::");
                    if (endIndex <= 0)
                    {
                        endIndex = nextLine.indexOf("]:");
                        if (endIndex <= 0)
                        {
                            endIndex = nextLine.indexOf("]");
                            endText = "]";
                        }
                        else
                        {
                            endText = "]:";
                        }
                    }
                    else
                    {
                        endText = "]::";
                    }
                    // Worked case "[note]::<b>": the '[' is at 0, "]::" at 5 and '>' at 10, so the
                    // span is removed and the text resumes at position 8.
                    if ((startIndex >= 0) && (endIndex > startIndex) && (endIndex < tagEnd))
                    {
                        if (newLine.toString().equals(""))
                        {
                            newLine = new StringBuilder(nextLine.substring(0, startIndex));
                        }
                        else
                        {
                            newLine.append(" ").append(nextLine, 0, startIndex);
                        }
                        // The skip is the length of the chosen marker, so the colons after the
                        // bracket go too.
                        nextLine = nextLine.substring(endIndex + endText.length());
                        xmlTag = true;
                    }
                    else
                    {
                        if (nextLine.length() > 0)
                        {
                            // The remainder is appended with no space between it and earlier
                            // pieces, unlike removeCommented.
                            newLine.append(nextLine);
                        }
                    }

                }
            }
            formattedText = newLine.toString().trim();
        }

        return formattedText;

    }

    /**
     * Replaces each CDATA section with its inner text, with tags stripped by removeXmlTags and
     * glued to its neighbours without spaces. The result is trimmed and ends with "\n". Example:
     * "x<![CDATA[<b>y</b>]]>z" gives "xyz\n".
     */
    public static String removeCDATA(String theText)
    {

        String nextLine;
        String formattedText = "";

        if (theText != null)
        {
            int startIndex;
            int endIndex;
            String cdataText;
            StringBuilder newLine = new StringBuilder();
            nextLine = theText.trim();
            if (!nextLine.equals(""))
            {
                boolean xmlTag = true;
                while (xmlTag)
                {
                    xmlTag = false;
                    startIndex = nextLine.indexOf("<![CDATA[");
                    endIndex = nextLine.indexOf("]]>");
                    // A section is taken only when the first "]]>" comes after the first CDATA
                    // opener. Otherwise the rest is kept as it is.
                    if ((startIndex >= 0) && (endIndex > startIndex))
                    {
                        cdataText = nextLine.substring(startIndex + "<![CDATA[".length(), endIndex);
                        // Markup inside the section is stripped and the text trimmed before it is
                        // added back.
                        cdataText = XmlHtmlHandler.removeXmlTags(cdataText);
                        cdataText = cdataText.trim();
                        if (newLine.toString().equals(""))
                        {
                            newLine = new StringBuilder(nextLine.substring(0, startIndex));
                        }
                        else
                        {
                            newLine.append(nextLine, 0, startIndex);
                        }
                        newLine.append(cdataText);
                        // The search goes on after the section's closing marker.
                        nextLine = nextLine.substring(endIndex + "]]>".length());
                        xmlTag = true;
                    }
                    else
                    {
                        if (nextLine.length() > 0)
                        {
                            newLine.append(nextLine);
                        }
                    }

                }
            }
            newLine = new StringBuilder(newLine.toString().trim());
            formattedText += newLine + "\n";
        }

        return formattedText;

    }

    /**
     * Strips every tag pair and joins the text pieces with single spaces. Null gives "", and there
     * is no trailing newline because of the final trim. Example: "<p>Hi<b>there</b></p>" gives "Hi
     * there".
     */
    public static String removeXmlTags(String theText)
    {

        StringBuilder newLine = new StringBuilder();
        String nextLine;
        String formattedText = "";

        if (theText != null)
        {
            int startIndex;
            int endIndex;

            nextLine = theText.trim();
            if (!nextLine.equals(""))
            {
                boolean xmlTag = true;
                while (xmlTag)
                {
                    xmlTag = false;
                    startIndex = nextLine.indexOf("<");
                    endIndex = nextLine.indexOf(">");
                    // A tag is cut only when the first '>' follows the first '<'. A stray '>'
                    // before a '<', or a '<' with no '>', ends the loop and leaves the rest as
                    // text.
                    if ((startIndex >= 0) && (endIndex > startIndex))
                    {
                        // While nothing has been collected, the text before the tag, which may be
                        // empty, starts the result without a leading space.
                        if (newLine.toString().equals(""))
                        {
                            newLine = new StringBuilder(nextLine.substring(0, startIndex));
                        }
                        else if (startIndex > 0)
                        {
                            // Text that comes right after a tag, at startIndex 0, adds nothing.
                            // Any other piece is joined with one space.
                            newLine.append(" ").append(nextLine, 0, startIndex);
                        }
                        nextLine = nextLine.substring(endIndex + 1).trim();
                        xmlTag = true;
                    }
                    else
                    {
                        if (nextLine.length() > 0)
                        {
                            // The text after the last tag is joined with a space, and the builder
                            // is trimmed so no space is left over when that text is short or
                            // blank.
                            newLine.append(" ").append(nextLine);
                            newLine = new StringBuilder(newLine.toString().trim());
                        }
                    }

                }
            }
            newLine = new StringBuilder(newLine.toString().trim());
            formattedText += newLine + "\n";
        }

        return formattedText.trim();

    }

    /**
     * Works like removeXmlTags, but each run of text between tags becomes its own entry. Null
     * gives an empty list; any other input gives at least one entry, which may be "". Example:
     * "<p>Hi<b>there</b></p>" gives "Hi" and "there".
     */
    public static ArrayList<String> removeXmlTagsList(String theText)
    {

        StringBuilder newLine = new StringBuilder();
        ArrayList<String> contentList = new ArrayList<String>();
        String nextLine;

        if (theText != null)
        {
            int startIndex;
            int endIndex;

            nextLine = theText.trim();
            if (!nextLine.equals(""))
            {
                boolean xmlTag = true;
                while (xmlTag)
                {
                    xmlTag = false;
                    startIndex = nextLine.indexOf("<");
                    endIndex = nextLine.indexOf(">");
                    if ((startIndex >= 0) && (endIndex > startIndex))
                    {
                        // While the current entry is empty, new text replaces it instead of being
                        // saved, so "" can appear only as the final entry.
                        if (newLine.toString().equals(""))
                        {
                            newLine = new StringBuilder(nextLine.substring(0, startIndex));
                        }
                        else if (startIndex > 0)
                        {
                            // The collected entry is saved and the new piece starts the next one.
                            contentList.add(newLine.toString());
                            newLine = new StringBuilder(nextLine.substring(0, startIndex));
                        }
                        nextLine = nextLine.substring(endIndex + 1).trim();
                        xmlTag = true;
                    }
                    else
                    {
                        if (nextLine.length() > 0)
                        {
                            // Text after the last tag joins the current entry on a new line
                            // instead of becoming a separate entry.
                            newLine.append("\n").append(nextLine);
                            newLine = new StringBuilder(newLine.toString().trim());
                        }
                    }

                }
            }
            newLine = new StringBuilder(newLine.toString().trim());
            // The last entry is always added, even when it is empty.
            contentList.add(newLine.toString());
        }

        return (contentList);

    }

    /**
     * Returns the element's text with markup removed. Exceptions thrown while serializing pass to
     * the caller, as the throws clause allows.
     */
    public static String innerText(Element rootElem) throws Exception
    {

        String innerText;
        // With children, the whole element is serialized through XmlHandler and then stripped of
        // tags. Without children, only its own text is stripped.
        if (rootElem.hasChildren())
        {
            innerText = XmlHtmlHandler.removeXmlTags(XmlHandler.xmlToString(rootElem));
        }
        else
        {
            innerText = XmlHtmlHandler.removeXmlTags(rootElem.getText());
        }

        return (innerText);

    }

    /**
     * Returns the first bracketed tag, trimmed. Example: "ab<c>d" gives "<c>". A text with no '<'
     * or '>' gives null, and a null argument throws NullPointerException.
     */
    public static String getNextWholeTag(String theText)
    {

        String nextTag = null;
        int startIndex = theText.indexOf("<");
        int endIndex = theText.indexOf(">");
        if ((startIndex >= 0) && (endIndex > startIndex))
        {
            nextTag = theText.substring(startIndex, endIndex + 1).trim();
        }
        else if (endIndex >= 0)
        {
            // A '>' that comes before any '<' is treated as the end of a tag cut off at the front.
            // For "x>y<z" the result is "x>".
            nextTag = theText.substring(0, endIndex + 1).trim();
        }
        else if (startIndex >= 0)
        {
            // A '<' with no '>' returns everything from the '<' on, so "a<b" gives "<b".
            nextTag = theText.substring(startIndex).trim();
        }

        return (nextTag);

    }

    /**
     * Mirrors getNextWholeTag and returns the text with that tag removed. Example: "ab<c>d" gives
     * "abd", "x>y" gives "y" and "a<b" gives "a". A text with no brackets gives null, not the
     * input, so callers must check for null.
     */
    public static String removeNextWholeTag(String theText)
    {

        String subText = null;
        int startIndex = theText.indexOf("<");
        int endIndex = theText.indexOf(">");
        if ((startIndex >= 0) && (endIndex > startIndex))
        {
            subText = theText.substring(0, startIndex);
            subText += theText.substring(endIndex + 1);
        }
        else if (endIndex >= 0)
        {
            subText = theText.substring(endIndex + 1);
        }
        else if (startIndex >= 0)
        {
            subText = theText.substring(0, startIndex);
        }

        return (subText);

    }

    /**
     * Reduces a tag to its bare local name. Example: "</ns:Item attr='1'>" becomes "ns:Item
     * attr='1'>", then "ns:Item", then "Item". A self-closing "<br/>" gives "br/", because the
     * slash is kept.
     */
    public static String getTagName(String theTag)
    {

        if (theTag.startsWith("</"))
        {
            theTag = theTag.substring("</".length());
        }
        else if (theTag.startsWith("<"))
        {
            theTag = theTag.substring("<".length());
        }
        // The cut at the first space removes attributes. The cut at '>' handles tags without
        // attributes.
        int endIndex = theTag.indexOf(" ");
        if (endIndex >= 0)
        {
            theTag = theTag.substring(0, endIndex);
        }
        endIndex = theTag.indexOf(">");
        if (endIndex >= 0)
        {
            theTag = theTag.substring(0, endIndex);
        }
        // Everything up to the first ':' is dropped, so only the local name remains.
        int startIndex = theTag.indexOf(":");
        if (startIndex >= 0)
        {
            theTag = theTag.substring(startIndex + 1);
        }

        return (theTag);

    }

    /**
     * Each pattern is handed to StringHandler.replaceAll in the listed order. Tags are matched
     * only in the exact upper- or lower-case spellings shown, so "<Br>" is not touched. Comment
     * markers are removed but the text between them stays. The listed entities become the plain
     * characters shown.
     */
    public static String removeFormatting(String theText)
    {

        String formattedText = theText;
        formattedText = StringHandler.replaceAll(formattedText, "<I>", "");
        formattedText = StringHandler.replaceAll(formattedText, "</I>", "");
        formattedText = StringHandler.replaceAll(formattedText, "<i>", "");
        formattedText = StringHandler.replaceAll(formattedText, "</i>", "");
        formattedText = StringHandler.replaceAll(formattedText, "<B>", "");
        formattedText = StringHandler.replaceAll(formattedText, "</B>", "");
        formattedText = StringHandler.replaceAll(formattedText, "<b>", "");
        formattedText = StringHandler.replaceAll(formattedText, "</b>", "");
        formattedText = StringHandler.replaceAll(formattedText, "<U>", "");
        formattedText = StringHandler.replaceAll(formattedText, "</U>", "");
        formattedText = StringHandler.replaceAll(formattedText, "<u>", "");
        formattedText = StringHandler.replaceAll(formattedText, "</u>", "");
        formattedText = StringHandler.replaceAll(formattedText, "<BR/>", "");
        formattedText = StringHandler.replaceAll(formattedText, "<br/>", "");
        formattedText = StringHandler.replaceAll(formattedText, "<BR>", "");
        formattedText = StringHandler.replaceAll(formattedText, "<br>", "");
        formattedText = StringHandler.replaceAll(formattedText, "<HR/>", "");
        formattedText = StringHandler.replaceAll(formattedText, "<hr/>", "");
        formattedText = StringHandler.replaceAll(formattedText, "<STRONG>", "");
        formattedText = StringHandler.replaceAll(formattedText, "</STRONG>", "");
        formattedText = StringHandler.replaceAll(formattedText, "<strong>", "");
        formattedText = StringHandler.replaceAll(formattedText, "</strong>", "");
        formattedText = StringHandler.replaceAll(formattedText, "<!--", "");
        formattedText = StringHandler.replaceAll(formattedText, "-->", "");
        // From here on, entity forms map to single characters. The dash variants all become "-"
        // and the bullet becomes "~".
        formattedText = StringHandler.replaceAll(formattedText, "&nbsp;", " ");
        formattedText = StringHandler.replaceAll(formattedText, "&amp;", "&");
        formattedText = StringHandler.replaceAll(formattedText, "&quot;", "\"");
        formattedText = StringHandler.replaceAll(formattedText, "&apos;", "'");
        formattedText = StringHandler.replaceAll(formattedText, "&pound;", "\u00A3");
        formattedText = StringHandler.replaceAll(formattedText, "&#163", "\u00A3");
        formattedText = StringHandler.replaceAll(formattedText, "&gt;", ">");
        formattedText = StringHandler.replaceAll(formattedText, "&lt;", "<");
        formattedText = StringHandler.replaceAll(formattedText, "&#8217;", "'");
        formattedText = StringHandler.replaceAll(formattedText, "&#39;", "'");
        formattedText = StringHandler.replaceAll(formattedText, "&#39;", "'");
        formattedText = StringHandler.replaceAll(formattedText, "&rsquo;", "'");
        formattedText = StringHandler.replaceAll(formattedText, "&RSQUO;", "'");
        formattedText = StringHandler.replaceAll(formattedText, "&ndash;", "-");
        formattedText = StringHandler.replaceAll(formattedText, "&endash;", "-");
        formattedText = StringHandler.replaceAll(formattedText, "&#8211;", "-");
        formattedText = StringHandler.replaceAll(formattedText, "&emdash;", "-");
        formattedText = StringHandler.replaceAll(formattedText, "&#8212;", "-");
        formattedText = StringHandler.replaceAll(formattedText, "&mdash;", "-");
        formattedText = StringHandler.replaceAll(formattedText, "&bull;", "~");
        formattedText = StringHandler.replaceAll(formattedText, "&#34;", "\"");
        formattedText = StringHandler.replaceAll(formattedText, "&#8220;", "\"");
        formattedText = StringHandler.replaceAll(formattedText, "&#8221;", "\"");
        formattedText = StringHandler.replaceAll(formattedText, "&#33;", "!");
        formattedText = StringHandler.replaceAll(formattedText, "&#35;", "#");
        formattedText = StringHandler.replaceAll(formattedText, "&#36;", "$");
        formattedText = StringHandler.replaceAll(formattedText, "&#37;", "%");
        formattedText = StringHandler.replaceAll(formattedText, "&#38;", "&");
        formattedText = StringHandler.replaceAll(formattedText, "&#40;", "(");
        formattedText = StringHandler.replaceAll(formattedText, "&#41;", ")");
        formattedText = StringHandler.replaceAll(formattedText, "&#42;", "*");
        formattedText = StringHandler.replaceAll(formattedText, "&#43;", "+");
        formattedText = StringHandler.replaceAll(formattedText, "&#44;", ",");
        formattedText = StringHandler.replaceAll(formattedText, "&#45;", "-");
        formattedText = StringHandler.replaceAll(formattedText, "&#46;", ".");
        formattedText = StringHandler.replaceAll(formattedText, "&#47;", "/");

        return (formattedText);

    }

    /**
     * Drops or maps each listed '=' sequence in order through StringHandler.replaceAll. Most
     * sequences become "", the forms followed by a newline become a space, "=3D" becomes "=" and
     * "=A9" becomes "(C)".
     */
    public static String removeHex(String theText)
    {

        String formattedText = theText;
        // The zero-width and ellipsis entities are removed in both the lower- and upper-case
        // spellings shown.
        formattedText = StringHandler.replaceAll(formattedText, "&zwnj;", "");
        formattedText = StringHandler.replaceAll(formattedText, "&ZWNJ;", "");
        formattedText = StringHandler.replaceAll(formattedText, "&hellip;", "");
        formattedText = StringHandler.replaceAll(formattedText, "&HELLIP;", "");
        formattedText = StringHandler.replaceAll(formattedText, "&#8204;", "");
        formattedText = StringHandler.replaceAll(formattedText, "&#32;", "");
        formattedText = StringHandler.replaceAll(formattedText, "=0D0A=", " ");
        formattedText = StringHandler.replaceAll(formattedText, "=0D0A\n", " ");
        formattedText = StringHandler.replaceAll(formattedText, "=C2=A0", "");
        formattedText = StringHandler.replaceAll(formattedText, "=09", "");
        formattedText = StringHandler.replaceAll(formattedText, "=09\n", " ");
        formattedText = StringHandler.replaceAll(formattedText, "=0A", "");
        formattedText = StringHandler.replaceAll(formattedText, "=0A\n", " ");
        formattedText = StringHandler.replaceAll(formattedText, "=0C", "");
        formattedText = StringHandler.replaceAll(formattedText, "=0C\n", " ");
        formattedText = StringHandler.replaceAll(formattedText, "=0D", "");
        formattedText = StringHandler.replaceAll(formattedText, "=0D\n", " ");
        formattedText = StringHandler.replaceAll(formattedText, "=20", "");
        formattedText = StringHandler.replaceAll(formattedText, "=20\n", " ");
        formattedText = StringHandler.replaceAll(formattedText, "=21", "");
        formattedText = StringHandler.replaceAll(formattedText, "=21\n", " ");
        formattedText = StringHandler.replaceAll(formattedText, "=23", "");
        formattedText = StringHandler.replaceAll(formattedText, "=23\n", " ");
        formattedText = StringHandler.replaceAll(formattedText, "=2C", "");
        formattedText = StringHandler.replaceAll(formattedText, "=2C\n", " ");
        formattedText = StringHandler.replaceAll(formattedText, "=3D", "=");
        formattedText = StringHandler.replaceAll(formattedText, "=3F", "");
        formattedText = StringHandler.replaceAll(formattedText, "=3F\n", " ");
        formattedText = StringHandler.replaceAll(formattedText, "=7B", "");
        formattedText = StringHandler.replaceAll(formattedText, "=7B\n", " ");
        formattedText = StringHandler.replaceAll(formattedText, "=7D", "");
        formattedText = StringHandler.replaceAll(formattedText, "=7D\n", " ");
        formattedText = StringHandler.replaceAll(formattedText, "=80", "");
        formattedText = StringHandler.replaceAll(formattedText, "=80\n", " ");
        formattedText = StringHandler.replaceAll(formattedText, "=8C", "");
        formattedText = StringHandler.replaceAll(formattedText, "=8C\n", " ");
        formattedText = StringHandler.replaceAll(formattedText, "=94", "");
        formattedText = StringHandler.replaceAll(formattedText, "=94\n", " ");
        formattedText = StringHandler.replaceAll(formattedText, "=96", "");
        formattedText = StringHandler.replaceAll(formattedText, "=96\n", " ");
        formattedText = StringHandler.replaceAll(formattedText, "=9C", "");
        formattedText = StringHandler.replaceAll(formattedText, "=9C\n", " ");
        formattedText = StringHandler.replaceAll(formattedText, "=9D", "");
        formattedText = StringHandler.replaceAll(formattedText, "=9D\n", " ");
        formattedText = StringHandler.replaceAll(formattedText, "=99", "");
        formattedText = StringHandler.replaceAll(formattedText, "=99\n", " ");
        formattedText = StringHandler.replaceAll(formattedText, "=A0", "");
        formattedText = StringHandler.replaceAll(formattedText, "=A0\n", " ");
        formattedText = StringHandler.replaceAll(formattedText, "=A5", "");
        formattedText = StringHandler.replaceAll(formattedText, "=A5\n", " ");
        formattedText = StringHandler.replaceAll(formattedText, "=A6", "");
        formattedText = StringHandler.replaceAll(formattedText, "=A6\n", " ");
        formattedText = StringHandler.replaceAll(formattedText, "=A9", "(C)");
        formattedText = StringHandler.replaceAll(formattedText, "=B8", "");
        formattedText = StringHandler.replaceAll(formattedText, "=B8\n", " ");
        formattedText = StringHandler.replaceAll(formattedText, "=BB", "");
        formattedText = StringHandler.replaceAll(formattedText, "=BB\n", " ");
        formattedText = StringHandler.replaceAll(formattedText, "=BE", "");
        formattedText = StringHandler.replaceAll(formattedText, "=BE\n", " ");
        formattedText = StringHandler.replaceAll(formattedText, "=BF", "");
        formattedText = StringHandler.replaceAll(formattedText, "=BF\n", " ");
        formattedText = StringHandler.replaceAll(formattedText, "=C2", "");
        formattedText = StringHandler.replaceAll(formattedText, "=C2\n", " ");
        formattedText = StringHandler.replaceAll(formattedText, "=C4", "");
        formattedText = StringHandler.replaceAll(formattedText, "=C4\n", " ");
        formattedText = StringHandler.replaceAll(formattedText, "=C5", "");
        formattedText = StringHandler.replaceAll(formattedText, "=C5\n", " ");
        formattedText = StringHandler.replaceAll(formattedText, "=E2", "");
        formattedText = StringHandler.replaceAll(formattedText, "=E2\n", " ");
        formattedText = StringHandler.replaceAll(formattedText, "=EF", "");
        formattedText = StringHandler.replaceAll(formattedText, "=EF\n", " ");
        // The last steps remove doubled '=' signs and replace an '=' that ends a line with a
        // space.
        formattedText = StringHandler.replaceAll(formattedText, "==", "");
        formattedText = StringHandler.replaceAll(formattedText, "= =", "");
        formattedText = StringHandler.replaceAll(formattedText, "=\n", " ");

        return (formattedText);

    }

    /**
     * Removes each "&...;" run that holds no white space and keeps the text around it. The result
     * ends with "\n"; null gives "". Example: "a&amp;b&lt;c" gives "abc\n".
     */
    public static String removeXmlCoded(String theText) throws Exception
    {

        try
        {
            String nextLine;
            StringBuilder newText = new StringBuilder();

            if (theText != null)
            {
                int startIndex;
                int endIndex;
                String tagContent;
                nextLine = theText.trim();
                if (!nextLine.equals(""))
                {
                    boolean codedTag = true;
                    while (codedTag)
                    {
                        codedTag = false;
                        startIndex = nextLine.indexOf("&");
                        // The first ';' anywhere in the remaining text closes the run. If it comes
                        // before the '&', the loop ends.
                        endIndex = nextLine.indexOf(";");
                        if ((startIndex >= 0) && (endIndex > startIndex))
                        {
                            tagContent = nextLine.substring(startIndex, endIndex + 1);
                            tagContent = tagContent.trim().toLowerCase();
                            // Lower-casing affects only this test, never the output. A run that
                            // TextHandler reports as holding white space, as in "Tom & Jerry;",
                            // stops the scan and leaves the rest unchanged.
                            if (!TextHandler.containsWhiteSpace(tagContent))
                            {
                                newText.append(nextLine, 0, startIndex);
                                nextLine = nextLine.substring(endIndex + 1);
                                codedTag = true;
                            }
                            else
                            {
                                codedTag = false;
                            }
                        }
                    }
                }
                // Whatever is left after the last removed run is appended once, followed by a
                // newline.
                newText.append(nextLine).append("\n");
            }

            return (newText.toString());
        }
        catch (Exception ex)
        {
            // Any failure is passed to ExceptionHandler with this class's logger, and whatever it
            // returns is thrown.
            throw ExceptionHandler.handleException(logger, "Error", "removeXmlCoded", null, ex);
        }

    }

    /**
     * A new list is built on each call, so a caller may change it. Bold, emphasis, italic and
     * underline have both opening and closing forms in two cases. Strong, meta and param have only
     * opening forms, and two entities are included.
     */
    public static ArrayList<String> getHtmlFormatList()
    {

        ArrayList<String> formatList = new ArrayList<String>();
        formatList.add("<B>");
        formatList.add("</B>");
        formatList.add("<b>");
        formatList.add("</b>");
        formatList.add("<EM>");
        formatList.add("</EM>");
        formatList.add("<em>");
        formatList.add("</em>");
        formatList.add("<I>");
        formatList.add("</I>");
        formatList.add("<i>");
        formatList.add("</i>");
        formatList.add("<U>");
        formatList.add("</U>");
        formatList.add("<u>");
        formatList.add("</u>");
        formatList.add("<STRONG>");
        formatList.add("<strong>");
        formatList.add("<META>");
        formatList.add("<meta>");
        formatList.add("<PARAM>");
        formatList.add("<param>");
        formatList.add("&nbsp;");
        formatList.add("&amp;");

        return (formatList);

    }

    /**
     * Only the bare break tag in upper and lower case is listed. Self-closing forms are not
     * included.
     */
    public static ArrayList<String> getHtmlWhitespaceList()
    {

        ArrayList<String> formatList = new ArrayList<String>();
        formatList.add("<BR>");
        formatList.add("<br>");

        return (formatList);

    }

    /**
     * The trailing space makes these prefixes of a font tag that carries attributes; a bare
     * "<font>" does not start with either one.
     */
    public static ArrayList<String> getHtmlFormatWithDescriptionList()
    {

        ArrayList<String> formatList = new ArrayList<String>();
        formatList.add("<FONT ");
        formatList.add("<font ");

        return (formatList);

    }

    public static String encodeXml(String xmlStr)
    {

        if (xmlStr != null)
        {
            // Content goes first. Escaping the tags first would leave no '<' or '>' for
            // encodeXmlContent to find content by, and its '&' step would turn the new "&lt;" into
            // "&amp;lt;". Example, if removeStringSpec leaves the text as it is: "<a>x & y</a>"
            // becomes "&lt;a&gt;x &amp; y&lt;/a&gt;".
            xmlStr = XmlHtmlHandler.encodeXmlContent(xmlStr);
            xmlStr = XmlHtmlHandler.encodeXmlTag(xmlStr);
        }

        return xmlStr;

    }

    public static String decodeXml(String xmlStr)
    {

        // Nothing is decoded unless an escaped bracket or a lower-case "&#xd;" is present, so a
        // plain "&amp;" on its own is returned untouched.
        if ((xmlStr != null) &&
                ((xmlStr.contains("&lt;")) || (xmlStr.contains("&gt;")) || (xmlStr.contains("&#xd;"))))
        {
            // Tags are decoded before content, the reverse of encodeXml. "&amp;lt;" holds no
            // "&lt;", so the tag step leaves it and the content step turns it into "&lt;", instead
            // of "<".
            xmlStr = XmlHtmlHandler.decodeXmlTag(xmlStr);
            xmlStr = XmlHtmlHandler.decodeXmlContent(xmlStr);
        }

        return xmlStr;

    }

    public static String encodeXmlTag(String xmlStr)
    {

        if (xmlStr != null)
        {
            // removeStringSpec runs first. After it, every '<' and '>' is escaped, but '&' is not.
            xmlStr = XmlHandler.removeStringSpec(xmlStr);
            // Encode < and >
            xmlStr = StringHandler.replaceAll(xmlStr, "<", "&lt;");
            xmlStr = StringHandler.replaceAll(xmlStr, ">", "&gt;");
        }

        return xmlStr;

    }

    public static String decodeXmlTag(String xmlStr)
    {

        if (xmlStr != null)
        {
            xmlStr = XmlHandler.removeStringSpec(xmlStr);
            // Brackets are restored only when one of these three forms is present. Carriage-return
            // and line-feed references are dropped, not turned into characters, and only inside
            // this branch.
            if ((xmlStr.contains("&lt;")) ||
                    (xmlStr.contains("&gt;")) ||
                    (xmlStr.contains("&#xd;")))
            {
                xmlStr = StringHandler.replaceAll(xmlStr, "&lt;", "<");
                xmlStr = StringHandler.replaceAll(xmlStr, "&gt;", ">");
                xmlStr = StringHandler.replaceAll(xmlStr, "&#xd;", "");
                xmlStr = StringHandler.replaceAll(xmlStr, "&#xD;", "");
                xmlStr = StringHandler.replaceAll(xmlStr, "&#xa;", "");
                xmlStr = StringHandler.replaceAll(xmlStr, "&#xA;", "");
            }
            // Any "<http...>" brought back by the bracket step is escaped again by checkOther.
            xmlStr = XmlHtmlHandler.checkOther(xmlStr);
            return xmlStr;
        }
        // Null input comes back as null.
        return (null);

    }

    public static String encodeXmlContent(String xmlStr)
    {

        // Encode the text content found between tags
        if (xmlStr != null)
        {
            int index1;
            StringBuilder encoded;
            String content;
            // If the first '>' is at index 0 or missing, the loop does not run and the string is
            // returned as it was.
            index1 = xmlStr.indexOf(">");
            encoded = new StringBuilder(xmlStr);
            if (index1 > 0)
            {
                encoded = new StringBuilder();
                while (index1 > 0)
                {
                    // The text up to and including each '>' is copied as it is, so attributes are
                    // never escaped.
                    encoded.append(xmlStr, 0, index1 + 1);
                    xmlStr = xmlStr.substring(index1 + 1);
                    int index2 = xmlStr.indexOf("<");
                    if (index2 >= 0)
                    {
                        if (index2 > 0)
                        {
                            content = xmlStr.substring(0, index2);
                            xmlStr = xmlStr.substring(index2);
                            // Content between tags is trimmed, and content made only of white
                            // space is dropped. For example, "<a> x&y </a>" becomes
                            // "<a>x&amp;y</a>".
                            content = content.trim();
                            if (!content.isEmpty())
                            {
                                encoded.append(encodeContent(content));
                            }
                        }
                        index1 = xmlStr.indexOf(">");
                    }
                    else
                    {
                        encoded.append(xmlStr);
                        // The loop runs only while index1 is above zero, so setting it to 0 ends
                        // the walk once no '<' is left.
                        index1 = 0;
                    }
                }
            }

            return encoded.toString();
        }
        return (null);

    }

    public static String decodeXmlContent(String xmlStr)
    {

        if (xmlStr != null)
        {
            // Unlike encodeXmlContent, this decodes across the whole string, including tag text
            // and attribute values.
            xmlStr = decodeContent(xmlStr);
            xmlStr = checkOther(xmlStr);
        }

        return xmlStr;

    }

    private static String encodeContent(String xmlStr)
    {

        // '&' is replaced first. Escaping it later would turn the '&' of each new "&apos;" and
        // "&quot;" into "&amp;apos;" and "&amp;quot;".
        if (xmlStr != null)
        {
            // Encode &
            xmlStr = StringHandler.replaceAll(xmlStr, "&", "&amp;");
            // Encode '
            xmlStr = StringHandler.replaceAll(xmlStr, "'", "&apos;");
            // Encode "
            xmlStr = StringHandler.replaceAll(xmlStr, "\"", "&quot;");
            // Encode &ldquo;
            xmlStr = StringHandler.replaceAll(xmlStr, "&ldquo;", "&quot;");
            // Encode &rdquo;
            xmlStr = StringHandler.replaceAll(xmlStr, "&rdquo;", "&quot;");
        }
        return xmlStr;

    }

    private static String decodeContent(String xmlStr)
    {

        // Each entity is handed to StringHandler.replaceAll in the order shown, with "&amp;"
        // decoded first.
        if (xmlStr != null)
        {
            // Decode &
            xmlStr = StringHandler.replaceAll(xmlStr, "&amp;", "&");
            // Decode '
            xmlStr = StringHandler.replaceAll(xmlStr, "&apos;", "'");
            // Decode "
            xmlStr = StringHandler.replaceAll(xmlStr, "&quot;", "\"");

        }
        return xmlStr;

    }

    /**
     * Re-escapes each angle-bracketed span that starts with "<http". The two delimiters are
     * replaced by "&lt;" and "&gt;", so the string grows by six characters for each span.
     */
    private static String checkOther(String xmlStr)
    {

        // Keep URIs written as <http...> encoded as &lt;http...&gt;
        int index1 = xmlStr.indexOf("<http");
        int index2;
        String before;
        String after;
        String uri;

        while (index1 >= 0)
        {
            // The search starts at index1 + 5, which skips the five characters of "<http". If no
            // closing delimiter is found, the loop stops and the rest is left as it is.
            index2 = xmlStr.indexOf(62, index1 + 5);
            if (index2 > 0)
            {
                before = xmlStr.substring(0, index1);
                after = xmlStr.substring(index2 + 1);
                // The span between the two delimiters is kept, and the delimiters themselves are
                // dropped.
                uri = xmlStr.substring(index1 + 1, index2);
                uri = "&lt;" + uri + "&gt;";
                xmlStr = before + uri + after;
                // Searching from index2 + 5 in the grown string starts inside the inserted "&gt;",
                // which runs from index2 + 3 to index2 + 6. The span just replaced is therefore
                // never matched again.
                index1 = xmlStr.indexOf("<http", index2 + 5);
            }
            else
            {
                break;
            }
        }

        return xmlStr;

    }

    /**
     * Escapes only '&'. Running it twice gives "&amp;amp;", so callers must apply it once per
     * string.
     */
    public static String encodeTextOther(String xmlStr)
    {

        if (xmlStr != null)
        {
            // Encode &
            xmlStr = StringHandler.replaceAll(xmlStr, "&", "&amp;");
        }
        return xmlStr;

    }

    /**
     * Reverses encodeTextOther by turning "&amp;" back into '&'. All other entities are left
     * unchanged.
     */
    public static String decodeTextOther(String xmlStr)
    {

        if (xmlStr != null)
        {
            // Decode &
            xmlStr = StringHandler.replaceAll(xmlStr, "&amp;", "&");
        }
        return xmlStr;

    }

}
