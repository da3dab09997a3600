package unnamed;

import com.belveren.core.engine.event.BeBoundServicesReadyEvent;

/**
 * An implementation of {@link Runnable} that marks the services as ready and
 * posts a {@link BeBoundServicesReadyEvent} for the held application.
 */
public final class ServicesReadyNotifier implements Runnable
{
    private final BeBoundApp appHolder;

    /**
     * Constructs a new instance of this class for the specified holder.
     *
     * @param app The holder whose application gets notified.
     */
    private ServicesReadyNotifier(BeBoundApp app)
    {
        this.appHolder = app;
    }

    public static Runnable create(BeBoundApp app)
    {
        return new ServicesReadyNotifier(app);
    }

    @Override
    public final void run()
    {
        this.appHolder.servicesReady = true;
        ServicesReadyBus.getInstance().eventBus.post(new BeBoundServicesReadyEvent(appHolder.application));
    }
}
