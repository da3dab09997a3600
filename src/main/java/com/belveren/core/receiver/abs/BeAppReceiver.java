package com.belveren.core.receiver.abs;

import android.content.Context;
import android.content.Intent;

import com.belveren.common.model.request.PushMessage;
import com.belveren.marshall.receiver.MarshallReceiver;

import unnamed.ExtrasBundle;
import unnamed.BuiltInBeApp;
import unnamed.BeAppRegistration;

/**
 * A Be-App built into this app. It is registered with the app's services when they start, and
 * takes the pushes the gateway sends it.
 */
public abstract class BeAppReceiver extends MarshallReceiver {

    @Override
    public final void onMessage(Context context, Intent intent, ExtrasBundle extras) {
        if ("bebound.intent.action.internal.RECEIVE_PUSH".equals(intent.getAction())
                && extras.getLongExtra("bebound.extras.APP_ID") == getAppInfo().getAppId()) {
            onPush(context, extras.<PushMessage>getParcelableExtra("bebound.extras.PUSH_MESSAGE", PushMessage.class.getClassLoader()));
        }
    }

    /** Registers this Be-App: its key, id and manifest, in this very package. */
    public final void register(Context context) {
        BuiltInBeApp app = getAppInfo();
        BeAppRegistration.register(context, app.getAppId(), app.getAppKey(), app.getManifestId(), context.getPackageName(), false);
    }

    protected abstract void onPush(Context context, PushMessage message);

    protected abstract BuiltInBeApp getAppInfo();
}
