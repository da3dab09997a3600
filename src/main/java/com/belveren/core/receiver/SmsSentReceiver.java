/*
 * Handles the sent-status callback for outgoing SMS. On success it stamps the stored sent-SMS
 * record with the current date. Once the message, or every part of a multi-part message, has a
 * sent date, it dispatches the request through SmsRequestHandler to the owning be app's package.
 */
package com.belveren.core.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belveren.core.engine.database.dao.SmsSentDao;

import java.util.Date;

import unnamed.RegisteredBeApp;
import unnamed.RequestRecord;
import unnamed.SmsSent;
import unnamed.SessionAware;
import unnamed.DatabaseManager;
import unnamed.SmsRequestHandler;

public class SmsSentReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any result other than RESULT_OK means the SMS wasn't reported as sent, so nothing is
        // recorded or dispatched.
        if (this.getResultCode() != Activity.RESULT_OK) {
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle.containsKey("bebound.receiver.extras.SMS_SENT_ID")) {
            // get data from sql (recipient & date)
            SmsSent sentSms = DatabaseManager.getSmsSentStore(context)
                    .findSmsSentById(bundle.getLong("bebound.receiver.extras.SMS_SENT_ID"));
            RequestRecord requestRecord = DatabaseManager.getRequestStore(context)
                    .findRequestById(bundle.getLong("bebound.receiver.extras.REQUEST_ID"));
            // Without a request record there is no app to answer, so it stops here.
            if (requestRecord == null) {
                return;
            }
            RegisteredBeApp clientInfo = DatabaseManager.getBeAppStore(context).findById(requestRecord.beAppId);
            // Both the sent-SMS record and the owning app must exist; otherwise the callback is
            // ignored.
            if (sentSms != null && clientInfo != null) {
                Character uniqueSmsId = null;
                if (bundle.containsKey("bebound.receiver.extras.SMS_PART_ID")) {
                    uniqueSmsId = bundle.getChar("bebound.receiver.extras.SMS_PART_ID");
                }
                SessionAware smsSentStore = DatabaseManager.getSmsSentStore(context);
                // mark the SMS as sent
                sentSms.sentDate = new Date();
                // This update happens before the count below, so the current part is no longer
                // counted as unsent.
                smsSentStore.session.smsSentDao.update(sentSms);
                // respond for a single SMS, or once no part of a long one is still unsent
                boolean shouldSendResponse = sentSms.concatenationId == null;
                if (!shouldSendResponse) {
                    if (uniqueSmsId != null) {
                        // Counts parts with the same concatenation id that still have no sentDate.
                        // Example: for a three-part message whose first two parts already have
                        // dates, the third part's callback counts 0 and dispatches. The second
                        // part's callback, arriving earlier, counts 1 and sends nothing.
                        long invokedNumber = smsSentStore.session.smsSentDao.queryBuilder()
                                .where(SmsSentDao.Properties.SentDate.isNull(),
                                        SmsSentDao.Properties.ConcatenationId.eq(String.valueOf(uniqueSmsId)))
                                .count();
                        shouldSendResponse = invokedNumber == 0;
                    } else {
                        // A concatenated message without a part id has nothing to count against,
                        // so it responds right away.
                        shouldSendResponse = true;
                    }
                }
                if (shouldSendResponse) {
                    new SmsRequestHandler(context, false).dispatchRequest(requestRecord, clientInfo.packageName);
                }
            }
        }
    }
}
