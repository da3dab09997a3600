package unnamed;

public final class ServicesReadyBus extends EventRegistry {
	private static ServicesReadyBus INSTANCE = new ServicesReadyBus();

	/**
	 * Provides access to the services ready bus singleton
	 * @return the services ready bus singleton
	 */
	public static ServicesReadyBus getInstance() {
		return INSTANCE;
	}

	/**
	 * Register the provided page
	 * @param page the page to register
	 */
	@Override
	public final void register(Object page) {
		// Any object that is not a PageHost throws ClassCastException here.
		deliverServicesReady((PageHost) page);
	}

	/**
	 * Register the page and notify it right away if the services are already ready
	 * @param activity the page to receive the services ready notification
	 */
	public final void deliverServicesReady(PageHost activity) {
		// Calls the superclass directly. Calling this class's register would recurse back into
		// this method.
		super.register(activity);

		// A page registered after services became ready is notified right away, or it would miss
		// the event.
		if (BeBoundApp.instance.servicesReady) {
			activity.onServicesReady();
		}
	}

	/**
	 * Create a services ready subscriber for the provided object
	 * @param page the subscriber object
	 * @return a services ready subscriber
	 */
	@Override
	public final TargetHolder createSubscriber(Object page) {
		return new ServicesReadySubscriber((PageHost) page);
	}
}
