package unnamed;

import android.app.Application;

/**
 * Holds the application instance and its configuration stores.
 */
public final class BeBoundApp
{
    public static BeBoundApp instance;

    public Application application;

    public SyncState syncState;

    public AppConfig config;

    /**
     * Set once the services-ready event has been posted.
     */
    public boolean servicesReady = false;
}
