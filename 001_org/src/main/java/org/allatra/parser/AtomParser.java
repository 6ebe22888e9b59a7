/*
 * Converts between the platform's Feed objects and an Atom-style element tree, and reuses the item
 * parsing inherited from RssParser. serialize writes channel header fields and one Entry per
 * message, adding each child only when its field is non-null. parse walks the children of the feed
 * element found by FeedParser and collects header values until the first item. At that item it
 * creates one channel from the values seen so far and fills it with messages from parseMessage.
 */
package org.allatra.parser;

import java.util.List;
import java.util.Vector;

import org.calmebex.def.ParserDef;
import org.allatra.stream.Feed;
import org.allatra.stream.FeedChannel;
import org.allatra.stream.FeedMessage;
import org.allatra.stream.FeedParser;
import org.melrafen.abs.Element;
import org.melrafen.abs.Node;
import org.melrafen.abs.XMLFactory;

public class AtomParser extends RssParser implements ParserDef {

	/**
	 * Takes a feed representation in the platform, and serializes it to an
	 * Element in the form defined by the node spec.
	 * 
	 * @param toSerialize
	 *            Feed to return as a serialized representation.
	 * @return Serialized representation of the input object.
	 */
	@Override
	public Element serialize(final Object toSerialize) throws Exception {

		Feed feed = (Feed) toSerialize;
		Element rootElem = XMLFactory.getInstance().createElement("Feed");

		for (FeedChannel feedChannel : feed.getChannels()) {

			// Header and Entry elements go straight into the root Feed element rather than into a
			// per-channel element, so with several channels their children follow one another
			// under the same root.
			Element channelElem = rootElem;
			List<FeedMessage> messages = feedChannel.getMessages();

			// Title.
			if (feedChannel.getTitle() != null) {
				Element nextElem = XMLFactory.getInstance().createElement(
						"Title");
				nextElem.setText(feedChannel.getTitle());
				channelElem.addContent(nextElem);
			}

			// Description.
			if (feedChannel.getDescription() != null) {
				Element nextElem = XMLFactory.getInstance().createElement(
						"Summary");
				nextElem.setText(feedChannel.getDescription());
				channelElem.addContent(nextElem);
			}

			// Link.
			if (feedChannel.getLink() != null) {
				Element nextElem = XMLFactory.getInstance().createElement(
						"Link");
				nextElem.setText(feedChannel.getLink());
				channelElem.addContent(nextElem);
			}

			// Language.
			if (feedChannel.getLanguage() != null) {
				Element nextElem = XMLFactory.getInstance().createElement(
						"Language");
				nextElem.setText(feedChannel.getLanguage());
				channelElem.addContent(nextElem);
			}

			// Date.
			if (feedChannel.getPubDate() != null) {
				// The date is written under the lowercase name updated, unlike the capitalised
				// names of the other children.
				Element nextElem = XMLFactory.getInstance().createElement(
						"updated");
				nextElem.setText(feedChannel.getPubDate());
				channelElem.addContent(nextElem);
			}

			// Copyright.
			if (feedChannel.getCopyright() != null) {
				Element nextElem = XMLFactory.getInstance().createElement(
						"Copyright");
				nextElem.setText(feedChannel.getCopyright());
				channelElem.addContent(nextElem);
			}

			// The Entry is attached before its children are added, so an Entry whose fields are
			// all null still appears, empty.
			for (FeedMessage ms : messages) {
				Element nextElem = XMLFactory.getInstance()
						.createElement("Entry");
				channelElem.addContent(nextElem);

				// Title.
				if (ms.getTitle() != null) {
					Element nextElem2 = XMLFactory.getInstance()
							.createElement("Title");
					nextElem2.setText(ms.getTitle());
					nextElem.addContent(nextElem2);
				}

				// Description.
				if (ms.getDescription() != null) {
					Element nextElem2 = XMLFactory.getInstance()
							.createElement("Summary");
					nextElem2.setText(ms.getDescription());
					nextElem.addContent(nextElem2);
				}

				// Link.
				if (ms.getLink() != null) {
					Element nextElem2 = XMLFactory.getInstance()
							.createElement("Link");
					nextElem2.setText(ms.getLink());
					nextElem.addContent(nextElem2);
				}

				// Author.
				if (ms.getAuthor() != null) {
					Element nextElem2 = XMLFactory.getInstance()
							.createElement("Author");
					nextElem2.setText(ms.getAuthor());
					nextElem.addContent(nextElem2);
				}

				// Guid.
				if (ms.getGuid() != null) {
					// The message guid goes out under the name Id.
					Element nextElem2 = XMLFactory.getInstance()
							.createElement("Id");
					nextElem2.setText(ms.getGuid());
					nextElem.addContent(nextElem2);
				}

			}

		}

		return rootElem;

	}

	/**
	 * Takes a serialized representation of a feed in the form specified by the
	 * node spec, and parses it into a feed representation.
	 * 
	 * @param toParse
	 *            Element serialization of parsed node.
	 * @return Feed representation of parsed feed serialization.
	 */
	@Override
	public Object parse(final Element toParse) throws Exception {

		Feed feed = new Feed();

		String title = null;
		String link = null;
		String description = null;
		String language = null;
		String copyright = null;
		String pubDate = null;

		FeedChannel feedChannel = null;
		// If FeedParser finds no feed element, the loop is skipped and an empty Feed is returned.
		Element rootElem = FeedParser.getRssElement(toParse);

		if (rootElem != null) {

			Vector<Node> elemList = rootElem.getChildren();
			for (int i = 0; i < elemList.size(); i++) {
				Element nextElem = (Element) elemList.get(i);
				if (FeedParser.isTitle(nextElem.getName())) {
					title = nextElem.getText();
				} else if (FeedParser.isDescription(nextElem.getName())) {
					description = nextElem.getText();
				} else if (FeedParser.isLink(nextElem.getName())) {
					// Atom links carry the address in an href attribute, and the element text is
					// used only when that attribute is absent.
					link = nextElem.getAttributeValue("href");
					if (link == null) {
						link = nextElem.getText();
					}
				} else if (FeedParser.isLanguage(nextElem.getName())) {
					language = nextElem.getText();
				} else if (FeedParser.isCopyright(nextElem.getName())) {
					copyright = nextElem.getText();
				} else if (FeedParser.isPubDate(nextElem.getName())) {
					pubDate = nextElem.getText();
				} else if (FeedParser.isItem(nextElem.getName())) {

					// Only one channel is ever created here, at the first item. Header elements
					// that come after it still update the locals but no longer reach the channel.
					if (feedChannel == null) {

						feedChannel = new FeedChannel(title, link, description,
								language, copyright, pubDate);
						feed.getChannels().add(feedChannel);
					}

					// Each item, whatever its position, is parsed by the inherited parseMessage
					// and appended to that single channel.
					FeedMessage feedMessage = parseMessage(nextElem);
					feedChannel.getMessages().add(feedMessage);

				}
			}
		}

		return feed;

	}

}
