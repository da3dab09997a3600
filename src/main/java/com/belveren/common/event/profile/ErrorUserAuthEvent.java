/*
 * Wraps an authentication failure's Integer value with the sending Context, handing both unchanged
 * to the ContextValueHolder constructor.
 */
package com.belveren.common.event.profile;

import android.content.Context;

import unnamed.ContextValueHolder;

/**
 * Event emitted after unsuccessful user authentication
 */
public class ErrorUserAuthEvent extends ContextValueHolder<Integer> {
    public ErrorUserAuthEvent(Context context, Integer value) {
        super(context, value);
    }
}
