package org.drarevo.filter;

import java.net.URL;
import java.util.ArrayList;

import org.allatra.util.XmlHtmlHandler;
import org.drarevo.HtmlHandler;

/**
 *    Word Filtering implementation
 * of the HtmlHandler class.
 */
public final class WordHtmlHandler extends HtmlHandler {

	@Override
	public boolean isStartHtmlContentTag(String line) {
		return XmlHtmlHandler.isStartHtmlContentTag(line);
	}

	@Override
	public boolean isEndHtmlContentTag(String line) {
		return XmlHtmlHandler.isEndHtmlContentTag(line);
	}

	@Override
	public boolean isHyperLink(String line) {
		return XmlHtmlHandler.isHyperLink(line);
	}

	/**
	 *    Returns the http(s) addresses that the
	 * href attributes of the text point to.
	 */
	@Override
	public ArrayList getHyperLinks(String text) throws Exception {
		ArrayList links = new ArrayList();
		// Splits on "href" with optional spaces around "="; parts[0] is the text before the first
		// href, so the loop starts at 1.
		String[] parts = text.split("href\\s*=\\s*");
		for (int i = 1; i < parts.length; i++) {
			// Keeps the value after an optional opening quote, up to a quote, whitespace or '>',
			// e.g. href = "abc" x gives abc.
			String link = parts[i].replaceFirst("(?s)^[\"']?([^\"'\\s>]*).*", "$1");
			if (isHyperLink(link)) {
				// A malformed link throws from new URL and ends the whole call.
				links.add(new URL(link).toString());
			}//endif
		}//end for(i)
		return links;
	}//end getHyperLinks()

}//end class WordHtmlHandler
