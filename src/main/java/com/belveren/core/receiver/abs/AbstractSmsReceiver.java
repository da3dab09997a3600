package com.belveren.core.receiver.abs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import unnamed.MessagePart;
import unnamed.MessageParts;

/** Receives the SMS of a delivery, turns each into a message part and handles them together. */
public abstract class AbstractSmsReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
        if (messages == null || messages.length == 0) {
            return;
        }
        MessageParts parts = new MessageParts();
        for (SmsMessage message : messages) {
            if (message != null) {
                parts.add(toModel(message));
            }
        }
        if (handleMessages(context, parts) && isOrderedBroadcast()) {
            abortBroadcast();
        }
    }

    protected abstract MessagePart toModel(SmsMessage sms);

    /** Returns true when the message was the app's, so that no other app takes it. */
    protected abstract boolean handleMessages(Context context, MessageParts parts);
}
