/*
 * Receiver for the built-in profile service. Pushes are ignored, and its app info is the
 * ProfileServiceDescriptor singleton.
 */
package com.belveren.core.receiver;

import android.content.Context;

import com.belveren.common.model.request.PushMessage;
import com.belveren.core.receiver.abs.BeAppReceiver;

import unnamed.BuiltInBeApp;
import unnamed.ProfileServiceDescriptor;

public class ProfileRequestReceiver extends BeAppReceiver {

    @Override
    protected final void onPush(Context context, PushMessage bundle) { }

    @Override
    protected final BuiltInBeApp getAppInfo() {
        return ProfileServiceDescriptor.getInstance();
    }

}
