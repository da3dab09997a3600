/*
 * Event type holding a Context and a Request, both passed unchanged to the ContextValueHolder base
 * constructor.
 */
package com.belveren.common.event.request;

import android.content.Context;

import com.belveren.common.model.request.Request;

import unnamed.ContextValueHolder;

public class ErrorEvent extends ContextValueHolder<Request> {
    public ErrorEvent(Context context, Request request) {
        super(context, request);
    }
}
