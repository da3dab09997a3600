package unnamed;

import com.belveren.core.engine.event.BeBoundServicesReadyEvent;

/**
 * Listens to the services ready event.
 */
public final class ServicesReadySubscriber extends TargetHolder<PageHost> {

	public ServicesReadySubscriber(PageHost host) {
		super(host);
	}

	/**
	 * Listen to services ready event
	 * @param event a services ready event
	 */
	public final void onEvent(BeBoundServicesReadyEvent event) {
		// A null event is ignored.
		if (event != null) {
			target.onServicesReady();
		}
	}
}
