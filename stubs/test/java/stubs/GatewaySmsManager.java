package stubs;

import android.app.PendingIntent;
import android.telephony.SmsManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSmsManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the gateway stand-in: the device's SmsManager, which hands every SMS the app sends to the
 * gateway's inbox instead of a radio.
 */
@Implements(SmsManager.class)
public class GatewaySmsManager extends ShadowSmsManager {
    /** One SMS as the gateway gets it, with the app's sent and delivered notices. */
    public static final class Sms {
        public final String destination;
        public final String text;
        public final byte[] data;
        public final PendingIntent sentIntent;
        public final PendingIntent deliveryIntent;

        Sms(String destination, String text, byte[] data, PendingIntent sentIntent, PendingIntent deliveryIntent) {
            this.destination = destination;
            this.text = text;
            this.data = data;
            this.sentIntent = sentIntent;
            this.deliveryIntent = deliveryIntent;
        }
    }

    private static final List<Sms> INBOX = new ArrayList<>();

    /** Takes the SMS received since the last call. */
    public static synchronized List<Sms> takeInbox() {
        List<Sms> inbox = new ArrayList<>(INBOX);
        INBOX.clear();
        return inbox;
    }

    private static synchronized void receive(Sms sms) {
        INBOX.add(sms);
    }

    @Implementation
    @Override
    protected void sendTextMessage(String destinationAddress, String scAddress, String text, PendingIntent sentIntent,
            PendingIntent deliveryIntent) {
        super.sendTextMessage(destinationAddress, scAddress, text, sentIntent, deliveryIntent);
        receive(new Sms(destinationAddress, text, null, sentIntent, deliveryIntent));
    }

    @Implementation
    @Override
    protected void sendDataMessage(String destinationAddress, String scAddress, short destinationPort, byte[] data,
            PendingIntent sentIntent, PendingIntent deliveryIntent) {
        super.sendDataMessage(destinationAddress, scAddress, destinationPort, data, sentIntent, deliveryIntent);
        receive(new Sms(destinationAddress, null, data, sentIntent, deliveryIntent));
    }
}
