package com.belveren.store.beapp.event;

/** What happened to a request of the store's catalogue Be-App. */
public class BeAppEvent {
    public static class OnSentEvent extends BeAppEvent {
    }

    public static class ResponseNotValidatedEvent extends BeAppEvent {
    }

    public static class TimeoutEvent extends BeAppEvent {
    }

    public static class FailedEvent extends BeAppEvent {
        public final int httpCode;
        public final String error;

        public FailedEvent(int httpCode, String error) {
            this.httpCode = httpCode;
            this.error = error;
        }
    }

    public static class ErrorEvent extends FailedEvent {
        public ErrorEvent(int httpCode, String error) {
            super(httpCode, error);
        }
    }
}
