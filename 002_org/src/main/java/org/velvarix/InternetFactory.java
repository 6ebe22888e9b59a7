package org.velvarix;

/**
 * <p>
 * This is an abstract class for making available specific internet library 
 * objects, that should normally only have a closed-ended number of members, 
 * and each of them should preferably only be available as a singleton.
 * </p>
 */
public abstract class InternetFactory {

    /**
     * Volatile so that an instance set by one thread is seen by others.
     */
    private static volatile InternetFactory internetFactory = null;
    
    /**
     * Only the first call that finds no instance takes effect; later calls are ignored. Passing
     * null leaves it unset.
     */
    public static void setInstance (InternetFactory thisInternetFactory) {
        if (internetFactory == null) {
            internetFactory = thisInternetFactory;
        }
    }
    
    /**
     * Returns null until setInstance has been given a non-null factory.
     */
    public static InternetFactory getInstance() {
        return internetFactory;
    }
    
    public abstract UpdatesChecker getUpdatesChecker();

}
