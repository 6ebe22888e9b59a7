package org.allatra.stream;

import java.util.ArrayList;
import java.util.List;

/**
 * A feed (RSS, RDF or Atom): its channels.
 */
public class Feed {

    /**
     * Empty when made; callers add channels through the returned live list.
     */
    private final List<FeedChannel> channels = new ArrayList<>();

    public Feed() {
    }

    public List<FeedChannel> getChannels() {
        return channels;
    }
}
