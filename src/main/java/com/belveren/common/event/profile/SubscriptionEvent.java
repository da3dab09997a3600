package com.belveren.common.event.profile;

import android.content.Context;

import unnamed.ContextValueHolder;

/**
 * Event emitted after a successful subscription
 */
public class SubscriptionEvent extends ContextValueHolder<Void> {
    /**
     * Carries no value; the holder's value is always null.
     */
    public SubscriptionEvent(Context context) {
        super(context, null);
    }
}
