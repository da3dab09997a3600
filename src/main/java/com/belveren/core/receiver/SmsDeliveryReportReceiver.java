/*
 * On a delivery report carrying an SMS id, it looks up the stored sent-SMS record, the request
 * record, and the request's registered be app. It returns without writing or sending anything.
 */
package com.belveren.core.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import unnamed.RegisteredBeApp;
import unnamed.RequestRecord;
import unnamed.SmsSent;
import unnamed.DatabaseManager;

public class SmsDeliveryReportReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle.containsKey("bebound.receiver.extras.SMS_SENT_ID")) {
            SmsSent sentSms = DatabaseManager.getSmsSentStore(context)
                    .findSmsSentById(bundle.getLong("bebound.receiver.extras.SMS_SENT_ID"));
            RequestRecord requestRecord = DatabaseManager.getRequestStore(context)
                    .findRequestById(bundle.getLong("bebound.receiver.extras.REQUEST_ID"));
            // The app is looked up only when the request record exists.
            RegisteredBeApp clientInfo = null;
            if (requestRecord != null) {
                clientInfo = DatabaseManager.getBeAppStore(context).findById(requestRecord.beAppId);
            }
            if (requestRecord == null || clientInfo == null || sentSms != null) {
                return;
            }
        }
    }

}
