/*
 * Passes the boolean "state" extra of the broadcast, together with the receiving context, to
 * ConnectivityState.setAirplaneMode.
 */
package com.belveren.connectivity.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.ConnectivityState;

public class AirplaneModeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {
        ConnectivityState.setAirplaneMode(context, intent.getExtras().getBoolean("state"));
    }
}
