package com.belveren.common.event.profile;

import android.content.Context;

import unnamed.ContextValueHolder;

/**
 * Event emitted after successful user authentication
 */
public class UserAuthEvent extends ContextValueHolder<Void> {
    /**
     * Carries no value; the holder's value is always null.
     */
    public UserAuthEvent(Context context) {
        super(context, null);
    }
}
