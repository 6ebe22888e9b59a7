package org.allatra.stream;

import java.util.ArrayList;
import java.util.List;

/**
 * A channel of a feed: its details and its messages.
 */
public class FeedChannel {

    private final String title;
    private final String link;
    private final String description;
    private final String language;
    private final String copyright;
    private final String pubDate;
    /**
     * The reference is final but the list is not, so anyone holding it can add or remove messages.
     */
    private final List<FeedMessage> messages = new ArrayList<>();

    public FeedChannel(String title, String link, String description, String language,
            String copyright, String pubDate) {
        this.title = title;
        this.link = link;
        this.description = description;
        this.language = language;
        this.copyright = copyright;
        this.pubDate = pubDate;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public String getDescription() {
        return description;
    }

    public String getLanguage() {
        return language;
    }

    public String getCopyright() {
        return copyright;
    }

    public String getPubDate() {
        return pubDate;
    }

    public List<FeedMessage> getMessages() {
        return messages;
    }
}
