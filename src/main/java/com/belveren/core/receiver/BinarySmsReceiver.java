/*
 * SMS receiver for binary messages. It overrides the two AbstractSmsReceiver hooks: it turns each
 * PDU into a DatedMessagePart from its raw user-data bytes, and it hands the collected parts to
 * BinarySmsHandler.parseBinary, returning its result.
 */
package com.belveren.core.receiver;

import android.content.Context;
import android.telephony.SmsMessage;

import com.belveren.core.receiver.abs.AbstractSmsReceiver;

import unnamed.BinarySmsHandler;
import unnamed.MessageParts;
import unnamed.DatedMessagePart;
import unnamed.HexDump;

public class BinarySmsReceiver extends AbstractSmsReceiver {

    @Override
    protected final DatedMessagePart toModel(SmsMessage smsPdu) {
        return new DatedMessagePart(smsPdu.getUserData());
    }

    @Override
    protected final boolean handleMessages(Context context, MessageParts parts) {
        return new BinarySmsHandler(context).parseBinary(parts);
    }

}
