package com.belveren.core.receiver;

import android.content.Context;

import com.belveren.common.model.request.PushMessage;
import com.belveren.core.receiver.abs.BeAppReceiver;

import unnamed.RecordMeta;
import unnamed.ProfileServiceDescriptor;

public class ProfileRequestReceiver extends BeAppReceiver {

    @Override
    protected final void onPush(Context context, PushMessage bundle) { }

    @Override
    protected final RecordMeta getAppInfo() {
        return ProfileServiceDescriptor.getInstance();
    }

}
