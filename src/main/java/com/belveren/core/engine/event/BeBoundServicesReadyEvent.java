/*
 * Event object that carries only a Context; its held value is typed Void and is always passed as
 * null.
 */
package com.belveren.core.engine.event;

import android.content.Context;

import unnamed.ContextValueHolder;

public class BeBoundServicesReadyEvent extends ContextValueHolder<Void> {

    public BeBoundServicesReadyEvent(Context context) {
        super(context, null);
    }
}
