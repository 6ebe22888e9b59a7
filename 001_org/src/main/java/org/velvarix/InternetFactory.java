/*
 * Keeps one static InternetFactory that hands out UpdatesChecker objects; getInstance returns null
 * until it is set.
 */
package org.velvarix;

public abstract class InternetFactory {

    // Define factory
    private static InternetFactory internetFactory = null;

    // Getter
    public static InternetFactory getInstance() {
        return internetFactory;
    }

    // Setter
    public static void setInternetFactory(InternetFactory thisInternetFactory) {
        // Only the first non-null factory is kept; later calls change nothing.
        if(internetFactory == null) {
            internetFactory = thisInternetFactory;
        }
    }

    public abstract UpdatesChecker getUpdatesChecker();
}
