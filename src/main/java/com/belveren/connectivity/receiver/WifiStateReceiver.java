/*
 * Ignores the broadcast's contents and, on every broadcast it receives, asks ConnectivityState to
 * refresh itself from the context.
 */
package com.belveren.connectivity.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.ConnectivityState;

public class WifiStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityState.refresh(context);
    }
}
