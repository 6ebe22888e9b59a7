package org.allatra.filter;

import java.util.ArrayList;

import org.allatra.util.XmlHtmlHandler;
import org.belnotor.util.StringHandler;

/**
 * The 'FilterHtml' class turns HTML pages into readable text, using the
 * helpers of <code>XmlHtmlHandler</code>.
 *
 */
public class FilterHtml {

    /**
     * Default constructor of the <code>FilterHtml</code> class.
     */
    public FilterHtml() {
    }

    /**
     * Remove every HTML tag and formatting code from the text.
     *
     * @param html the HTML text.
     * @return the text without the tags.
     */
    public String removeTagsHtml(String html) {
        // Comments go first, so their content is not kept as text once the tags are stripped.
        String text = XmlHtmlHandler.removeCommented(html);
        text = XmlHtmlHandler.removeXmlTags(text);
        return XmlHtmlHandler.removeHex(XmlHtmlHandler.removeFormatting(text));
    }

    /**
     * Get the readable content of an HTML page: the body without scripts,
     * styles, comments and tags, one text block a line with single spaces.
     *
     * @param html the HTML page.
     * @param removeLists true to also drop ordered and unordered lists (menus).
     * @return the readable text.
     */
    public String getReadableContent(String html, boolean removeLists) {
        // The head is dropped, then only the body part is kept.
        String text = XmlHtmlHandler.getBodyPart(XmlHtmlHandler.removeHead(html));
        // The text is split into lines because the script, style and list helpers work on lists of
        // lines.
        ArrayList<String> lines = StringHandler.tokenize(XmlHtmlHandler.removeCommented(text), "\n", false);
        lines = XmlHtmlHandler.removeNoScripts(XmlHtmlHandler.removeStyles(XmlHtmlHandler.removeScripts(lines)));
        if (removeLists) {
            lines = XmlHtmlHandler.removeUnorderedLists(XmlHtmlHandler.removeOrderedLists(lines));
        }
        StringBuilder content = new StringBuilder();
        for (int i = 0; i < lines.size(); i++) {
            // Runs of whitespace become one space, and lines left empty are dropped, so the result
            // has no blank lines.
            String line = removeTagsHtml(lines.get(i)).replaceAll("\\s+", " ").trim();
            if (!line.equals("")) {
                content.append(line).append("\n");
            }
        }
        // The final trim drops the last newline; a page with no text gives "".
        return content.toString().trim();
    }
}
