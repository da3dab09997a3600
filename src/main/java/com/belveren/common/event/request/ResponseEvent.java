/*
 * Carries a Context and a Response, passed unchanged to the ContextValueHolder base constructor.
 */
package com.belveren.common.event.request;

import android.content.Context;

import com.belveren.common.model.request.Response;

import unnamed.ContextValueHolder;

public class ResponseEvent extends ContextValueHolder<Response> {
    public ResponseEvent(Context context, Response response) {
        super(context, response);
    }
}
