/*
 * Reacts to an internal connectivity-change broadcast in three steps. It records the change in
 * ConnectivityProvider's statistics, and submits a push registration task when ConnectivityState
 * reports a connection. It then forwards the old and new values to every other registered be app
 * as an ON_CONNECTIVITY_CHANGED intent.
 */
package com.belveren.core.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belveren.core.provider.ConnectivityProvider;

import unnamed.ConnectivityState;
import unnamed.RegisteredBeApp;
import unnamed.DatabaseManager;
import unnamed.PushRegistrationTask;
import unnamed.IntentSplitter;

public class ConnectivityReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // A missing extra reads as 0, which ConnectivityProvider charges as offline.
        int oldConnectivity = intent.getExtras().getInt("bebound.intent.extras.internal.OLD_CONNECTIVITY");
        int newConnectivity = intent.getExtras().getInt("bebound.intent.extras.internal.NEW_CONNECTIVITY");

        // The change is stored before push registration and module notification.
        ConnectivityProvider.recordConnectivityChange(context, oldConnectivity, newConnectivity);

        if (ConnectivityState.isConnected()) {
            new PushRegistrationTask(context, 0).submit();
        }

        // Notify modules
        for (RegisteredBeApp clientInfo : DatabaseManager.getBeAppStore(context).findAll()) {
            // Skips entries without a package name, and this app itself, which has just recorded
            // the change.
            if (clientInfo.packageName == null || clientInfo.packageName.equals(context.getPackageName())) {
                continue;
            }
            new IntentSplitter(context).sendChunked(new Intent()
                    .setPackage(clientInfo.packageName)
                    .setAction("bebound.intent.action.ON_CONNECTIVITY_CHANGED")
                    .putExtra("bebound.intent.extras.OLD_CONNECTIVITY", oldConnectivity)
                    .putExtra("bebound.intent.extras.NEW_CONNECTIVITY", newConnectivity));
        }
    }
}
