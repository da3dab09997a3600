package unnamed;

import com.belveren.core.engine.event.BeBoundServicesReadyEvent;

/**
 * An implementation of {@link Runnable} that marks the services as ready and
 * posts a {@link BeBoundServicesReadyEvent} for the held application.
 */
public final class ServicesReadyNotifier implements Runnable
{
    private final AppHolder appHolder;

    /**
     * Constructs a new instance of this class for the specified holder.
     *
     * @param app The holder whose application gets notified.
     */
    private ServicesReadyNotifier(AppHolder app)
    {
        this.appHolder = app;
    }

    public static Runnable create(AppHolder app)
    {
        return new ServicesReadyNotifier(app);
    }

    @Override
    public final void run()
    {
        this.appHolder.servicesReady = true;
        ServicesReadyBus.getInstance().eventBus.postEvent(new BeBoundServicesReadyEvent(appHolder.application));
    }
}
