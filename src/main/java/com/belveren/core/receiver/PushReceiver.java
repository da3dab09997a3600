/*
 * Turns an incoming push broadcast into a PushNotificationTask, carrying the message body, message
 * id and encryption flag. This happens only if the pushWebEnabled preference, on by default, is
 * set and both msg and msgId are present.
 */
package com.belveren.core.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import unnamed.PushNotificationTask;
import unnamed.HashedPrefs;

public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (HashedPrefs.forPackage(context).getBoolean("pushWebEnabled", true)
                && bundle.containsKey("msg") && bundle.containsKey("msgId")) {
            int messageId;
            // msgId may arrive as a String or an int; the String form is parsed with
            // Integer.parseInt.
            if (bundle.get("msgId") instanceof String) {
                messageId = Integer.parseInt(bundle.getString("msgId"));
            } else {
                messageId = bundle.getInt("msgId");
            }
            String body = bundle.getString("msg");
            // A missing crypt flag reads as false.
            boolean crypted = bundle.getBoolean("crypt");
            new PushNotificationTask(context, body, messageId, crypted).submit();
        }
    }
}
