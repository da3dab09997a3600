/*
 * Routes internal request-lifecycle broadcasts to listeners. For a response, a sent request or an
 * error, it unpacks the parcelable from the bundle and calls the pending listener found for that
 * request, if any. It then always posts the same event to the RequestEventRegistry instance, so
 * general subscribers see it even when no per-request listener exists.
 */
package com.belveren.core.receiver;

import android.content.Context;
import android.content.Intent;

import com.belveren.common.model.request.Request;
import com.belveren.common.model.request.Response;
import com.belveren.marshall.receiver.MarshallReceiver;

import unnamed.RequestEventRegistry;
import unnamed.RequestListener;
import unnamed.ExtrasBundle;

public final class RequestReceiver extends MarshallReceiver {

    @Override
    public final void onMessage(Context context, Intent intent, ExtrasBundle bundle) {
        switch (intent.getAction()) {
            case "bebound.intent.action.internal.RECEIVE_RESPONSE":
                Response response = bundle.getParcelableExtra("bebound.extras.RESPONSE", Response.class.getClassLoader());
                // The pending listener is removed by token before it is called. postResponse then
                // runs whether or not a listener was found.
                RequestListener listener = RequestEventRegistry.getPendingHandler(response.getRequest());
                if (listener != null) {
                    RequestEventRegistry.removePendingHandler(response.getRequest().getToken());
                    listener.handleResponse(context, response);
                }
                RequestEventRegistry.getInstance().postResponse(context, response);
                break;
            case "bebound.intent.action.internal.REQUEST_SENT":
                Request sentRequest = bundle.getParcelableExtra("bebound.extras.REQUEST", Request.class.getClassLoader());
                // Unlike the response and error cases, the listener is not removed here, so it
                // stays registered for the later outcome of the same request.
                RequestListener listenerSent = RequestEventRegistry.getPendingHandler(sentRequest);
                if (listenerSent != null) {
                    listenerSent.handleRequest(context, sentRequest);
                }
                RequestEventRegistry.getInstance().postRequest(context, sentRequest);
                break;
            case "bebound.intent.action.internal.ERROR_REQUEST":
                Request request = bundle.getParcelableExtra("bebound.extras.REQUEST", Request.class.getClassLoader());
                // As with a response, the listener is removed by token before handleRequestError,
                // then the error is posted to the registry.
                RequestListener listenerError = RequestEventRegistry.getPendingHandler(request);
                if (listenerError != null) {
                    RequestEventRegistry.removePendingHandler(request.getToken());
                    listenerError.handleRequestError(context, request);
                }
                RequestEventRegistry.getInstance().postRequestError(context, request);
                break;
        }
    }

}
