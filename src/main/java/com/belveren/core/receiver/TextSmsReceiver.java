package com.belveren.core.receiver;

import android.content.Context;
import android.telephony.SmsMessage;

import com.belveren.core.receiver.abs.AbstractSmsReceiver;

import unnamed.DatedMessagePart;
import unnamed.MessageParts;
import unnamed.TextSmsHandler;

/** Takes the gateway's answers that come as text SMS, where the gateway sends no binary SMS. */
public class TextSmsReceiver extends AbstractSmsReceiver {

    @Override
    protected final DatedMessagePart toModel(SmsMessage sms) {
        return new DatedMessagePart(sms.getMessageBody());
    }

    @Override
    protected final boolean handleMessages(Context context, MessageParts parts) {
        return new TextSmsHandler(context).parseText(parts);
    }
}
