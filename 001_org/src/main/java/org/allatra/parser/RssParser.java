/*
 * Converts between the platform's Feed objects and RSS or RDF element trees. serialize builds an
 * RSS root with one Channel element per FeedChannel and one Item per message. parse handles both
 * layouts. A channel that contains its items is read whole by parseChannel. A channel without
 * items has its children spliced into the top-level walk, so items that follow it as siblings, as
 * in RDF, are gathered into a channel built from the header values seen before them. parseMessage
 * turns one item element into a FeedMessage for both paths and for AtomParser.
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

public class RssParser implements ParserDef {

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
		Element rootElem = XMLFactory.getInstance().createElement("RSS");

		for (FeedChannel feedChannel : feed.getChannels()) {

			// Unlike the Atom form, each channel gets its own Channel element under the root,
			// attached before its children are added.
			Element channelElem = XMLFactory.getInstance().createElement(
					"Channel");
			rootElem.addContent(channelElem);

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
						"Description");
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
				// The date element name is the lowercase pubDate, while the other names here are
				// capitalised.
				Element nextElem = XMLFactory.getInstance().createElement(
						"pubDate");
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

			// Each Item carries up to five children, one per non-null field among title,
			// description, link, author and guid.
			for (FeedMessage ms : messages) {
				Element nextElem = XMLFactory.getInstance()
						.createElement("Item");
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
							.createElement("Description");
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
					Element nextElem2 = XMLFactory.getInstance()
							.createElement("Guid");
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
		// When no feed element is found, the loop is skipped and an empty Feed comes back.
		Element rootElem = FeedParser.getRssElement(toParse);

		if (rootElem != null) {

			// The children are copied into a new Vector because the loop may insert a channel's
			// children into this list. The copy keeps those insertions out of the element tree,
			// and because the size check is re-read on each pass, the loop reaches the inserted
			// children.
			Vector<Node> elemList = new Vector<Node>(rootElem.getChildren());
			for (int i = 0; i < elemList.size(); i++) {
				Element nextElem = (Element) elemList.get(i);
				if (FeedParser.isTitle(nextElem.getName())) {
					title = nextElem.getText();
				} else if (FeedParser.isDescription(nextElem.getName())) {
					description = nextElem.getText();
				} else if (FeedParser.isLink(nextElem.getName())) {
					link = nextElem.getText();
				} else if (FeedParser.isLanguage(nextElem.getName())) {
					language = nextElem.getText();
				} else if (FeedParser.isCopyright(nextElem.getName())) {
					copyright = nextElem.getText();
				} else if (FeedParser.isPubDate(nextElem.getName())) {
					pubDate = nextElem.getText();
				} else if (FeedParser.isChannel(nextElem.getName())) {

					// The result replaces feedChannel even when it is null, so items that follow
					// start a fresh channel rather than joining an earlier one.
					feedChannel = parseChannel(nextElem);
					// A null result means the channel held no items, so its children are inserted
					// right after it and this same loop reads its title and other header values.
					// For example, take a channel holding title T, followed by item A and item B:
					// parseChannel returns null, T is spliced in and read, and A creates a channel
					// titled T that B then joins.
					if (feedChannel != null) {
						feed.getChannels().add(feedChannel);
					} else {
						// RDF: the channel's details go with the items that follow it.
						elemList.addAll(i + 1, nextElem.getChildren());
					}

				} else if (FeedParser.isItem(nextElem.getName())) {

					// RDF: the items follow the channel.
					if (feedChannel == null) {

						// Header values are taken as they stand at the first item after
						// feedChannel becomes null, and later header elements no longer affect
						// this channel.
						feedChannel = new FeedChannel(title, link, description,
								language, copyright, pubDate);
						feed.getChannels().add(feedChannel);
					}

					FeedMessage feedMessage = parseMessage(nextElem);
					feedChannel.getMessages().add(feedMessage);

				}
			}

		}

		return feed;

	}

	/**
	 * Takes a serialized representation of a channel in the form specified by
	 * the node spec, and parses it into a channel representation.
	 * 
	 * @param toParse
	 *            Element serialization of parsed node.
	 * @return Channel representation of parsed channel serialization, or null
	 *         if it has no items.
	 */
	public FeedChannel parseChannel(final Element toParse) {

		// Stays null until the first item, which lets parse tell a channel with no items from one
		// with items.
		FeedChannel feedChannel = null;

		String title = null;
		String link = null;
		String description = null;
		String language = null;
		String copyright = null;
		String pubDate = null;

		Element rootElem = toParse;

		if (rootElem != null) {

			Vector<Node> elemList = rootElem.getChildren();
			for (int i = 0; i < elemList.size(); i++) {

				Element nextElem = (Element) elemList.get(i);
				if (FeedParser.isTitle(nextElem.getName())) {
					title = nextElem.getText();
				} else if (FeedParser.isDescription(nextElem.getName())) {
					description = nextElem.getText();
				} else if (FeedParser.isLink(nextElem.getName())) {
					link = nextElem.getText();
				} else if (FeedParser.isLanguage(nextElem.getName())) {
					language = nextElem.getText();
				} else if (FeedParser.isCopyright(nextElem.getName())) {
					copyright = nextElem.getText();
				} else if (FeedParser.isPubDate(nextElem.getName())) {
					pubDate = nextElem.getText();
				} else if (FeedParser.isItem(nextElem.getName())) {

					if (feedChannel == null) {

						// Built from the header values read before the first item; headers placed
						// after it are read but not used.
						feedChannel = new FeedChannel(title, link, description,
								language, copyright, pubDate);
					}

					FeedMessage feedMessage = parseMessage(nextElem);
					feedChannel.getMessages().add(feedMessage);

				}
			}
		}

		return feedChannel;

	}

	protected FeedMessage parseMessage(final Element rootElem) {

		FeedMessage feedMessage = new FeedMessage();

		// An element whose name is not an item yields a FeedMessage on which no setter is called.
		if (FeedParser.isItem(rootElem.getName())) {

			Vector<Node> elemList = rootElem.getChildren();

			// Extract Info.

			for (int i = 0; i < elemList.size(); i++) {
				Element nextElem = (Element) elemList.get(i);
				if (FeedParser.isTitle(nextElem.getName())) {
					feedMessage.setTitle(nextElem.getText());
				} else if (FeedParser.isDescription(nextElem.getName())) {
					feedMessage.setDescription(nextElem.getText());
				} else if (FeedParser.isLink(nextElem.getName())) {
					// Prefers the href attribute used by Atom links and falls back to the element
					// text used by RSS.
					String href = nextElem.getAttributeValue("href");
					feedMessage.setLink(href != null ? href : nextElem.getText());
				} else if (FeedParser.isAuthor(nextElem.getName())) {
					// An author with a name child, as in Atom, contributes that child's text;
					// otherwise the author element's own text is used.
					Element name = nextElem.getChild("name");
					feedMessage.setAuthor(name != null ? name.getText() : nextElem.getText());
				} else if (FeedParser.isGuid(nextElem.getName())) {
					feedMessage.setGuid(nextElem.getText());
				} else if (FeedParser.isPubDate(nextElem.getName())) {
					// Dates are read per message here as well as per channel in parse and
					// parseChannel.
					feedMessage.setPubDate(nextElem.getText());
				}
			}

		}

		return feedMessage;

	}

}
