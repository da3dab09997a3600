/*
 * Carries a Context and a Request via ContextValueHolder; only the class distinguishes it from
 * ErrorEvent.
 */
package com.belveren.common.event.request;

import android.content.Context;

import com.belveren.common.model.request.Request;

import unnamed.ContextValueHolder;

public class RequestEvent extends ContextValueHolder<Request> {
    public RequestEvent(Context context, Request request) {
        super(context, request);
    }
}
