/*
 * Base for checking a uri for updates, with abstract readers for an error flag, update
 * availability and a message, and protected fields that subclasses can use to hold them.
 */
package org.velvarix;

public abstract class UpdatesChecker {

    protected boolean isError;
    protected boolean updatesAvailable;
    protected String updatesMessage;

    public abstract void checkForUpdates(String uri);

    public abstract boolean isError();

    public abstract boolean updatesAvailable();

    public abstract String getUpdatesMessage();
}
