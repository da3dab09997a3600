package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsManager;

import com.belveren.common.model.request.BeApplication;
import com.belveren.common.model.request.Operation;
import com.belveren.common.model.request.Response;

public class SmsRequestHandler extends RequestHandler<MessageParts, RequestEncoder<MessageParts>, ResponseResult> {

    private static final String TAG = SmsRequestHandler.class.getSimpleName();
    /**
     * Set only by the flag constructor; the Response constructor leaves it at false.
     */
    private boolean encrypted;
    public int partCount;

    public SmsRequestHandler(Context context, boolean encrypted) {
        super(context);
        this.encrypted = encrypted;
    }

    public SmsRequestHandler(Context context, Response response) {
        super(context, response);
    }

    /**
     * Binary comes from the explicit number's flag or, without a number, from the SIM-resolved
     * provider, with a null flag counting as false. A non-null global setting overrides both. A
     * missing provider throws, which sendRequest reports as -8; with an explicit number the
     * encoder gets a null provider.
     */
    @Override
    public final RequestEncoder compileRequest(RequestRecord requestRecord, Operation operation, BeApplication beAppRequest) {
        boolean isUsingBinary = false;
        DestinationProvider provider = null;

        if (requestRecord.specificPhonenumber == null) {
            provider = SimInfoProvider.resolveProvider(context);


            if (provider == null) {
                throw new RuntimeException("No provider found");
            }

            if (provider.binarySmsEnabled != null && provider.binarySmsEnabled) {
                isUsingBinary = true;
            }
        } else {
            isUsingBinary = requestRecord.specificPhonenumberBinaryEnabled != null && requestRecord.specificPhonenumberBinaryEnabled;
        }


        Boolean binaryOverride = BeBoundApp.instance.config.isBinarySmsEnabled();
        if (binaryOverride != null) {
            isUsingBinary = binaryOverride;
        }

        if (isUsingBinary) {
            return new ChunkedBinaryRequest(context, requestRecord, operation, beAppRequest, provider);
        } else {
            return new ChunkedTextRequest(context, requestRecord, operation, beAppRequest, provider);
        }

    }

    @Override
    public final ResponseResult decompile(MessageParts encodedPayload) {
        return createDecompiler(encodedPayload);
    }

    @Override
    protected final void sendPayload(RegisteredBeApp module, RequestRecord requestRecord, MessageParts compiledRequest, boolean responseRequired) {
        // An explicit number wins; otherwise the provider resolved for the SIM at send time
        // supplies the destination.
        String destination = "";
        MessageParts messages = compiledRequest;


        if (requestRecord.specificPhonenumber != null) {
            destination = requestRecord.specificPhonenumber;
        } else {
            DestinationProvider provider = SimInfoProvider.resolveProvider(context);
            destination = provider.phoneNumber;
        }

        // Each part gets its own sent-SMS row, inserted before sending because its id keys both
        // PendingIntents.
        for (MessagePart message : messages) {
            SmsSent smsRecord = new SmsSent();
            smsRecord.messageId = requestRecord.messageId;
            smsRecord.content = message.getText();
            smsRecord.destination = destination;
            smsRecord.requestId = requestRecord.id;

            if (message instanceof ConcatHeader) {
                smsRecord.concatenationId = String.valueOf(((ConcatHeader)message).getReference());
            }

            long id = DatabaseManager.getSmsSentStore(context).session.smsSentDao.insert(smsRecord);
            PendingIntent sentIntent = buildPendingIntent(requestRecord, message, id, "bebound.receiver.action.SMS_SENT_RECEIVER");
            PendingIntent deliveredIntent = buildPendingIntent(requestRecord, message, id, "bebound.receiver.action.SMS_DELIVERY_REPORT_RECEIVER");

            // Binary parts go out as data messages to port 1, text parts as ordinary text
            // messages.
            if (message.binary) {
                byte[] binaryPackage = message.data;

                BeBoundApp.instance.config.logTrace();

                SmsManager.getDefault().sendDataMessage(destination, null, (short) 1, binaryPackage, sentIntent, deliveredIntent);
            } else {
                String text = message.getText();
                BeBoundApp.instance.config.logTrace();
                SmsManager.getDefault().sendTextMessage(destination, null, text, sentIntent, deliveredIntent);
            }
        }
    }

    /**
     * Part kind chooses binary or text decoding, then encrypted picks the variant; e.g. all-binary
     * and unencrypted gives BinaryBlockDecoder. A list with both kinds throws.
     */
    public final ListResponseDecompiler createDecompiler(MessageParts parts) {
        ListResponseDecompiler decompiler;
        if (parts.containsOnlyBinarySms()) {

            if (encrypted) {
                decompiler = new ListBytesDecoder(context, parts);
            } else {
                decompiler = new BinaryBlockDecoder(context, parts);
            }

        } else if (parts.containsOnlyTextSms()) {


            if (encrypted) {
                decompiler = new JoinedStringDecoder(context, parts);
            } else {
                decompiler = new TextBlockDecoder(context, parts);
            }

        } else {
            throw new UnsupportedOperationException("Cannot decompile Text & Binary SMS simultaneously");
        }

        return decompiler;
    }


    @Override
    protected final void cancelActiveRequest() {
    }

    /**
     * Each part's broadcast carries the request id and sent-SMS row id. A part with a
     * concatenation header also carries its reference, total and part number.
     */
    private PendingIntent buildPendingIntent(RequestRecord requestRecord, MessagePart message, long smsRecordId, String action) {
        Bundle bundle = new Bundle();

        if (message instanceof ConcatHeader) {
            bundle.putChar("bebound.receiver.extras.SMS_PART_ID", ((ConcatHeader)message).getReference());
            bundle.putChar("bebound.receiver.extras.SMS_CONCAT_TOTAL", ((ConcatHeader) message).getTotalParts());
            bundle.putChar("bebound.receiver.extras.SMS_CONCAT_ID", ((ConcatHeader)message).getPartNumber());
        }

        bundle.putLong("bebound.receiver.extras.REQUEST_ID", requestRecord.id);
        bundle.putLong("bebound.receiver.extras.SMS_SENT_ID", smsRecordId);
        bundle.putLong("bebound.receiver.extras.SMS_SENT_ID", smsRecordId);


        // Using the row id as request code keeps the PendingIntents of different parts distinct,
        // because Android ignores extras when matching PendingIntents. FLAG_ONE_SHOT lets each be
        // sent only once.
        return PendingIntent.getBroadcast(
                context,
                (int) smsRecordId, //XXX: Beware of overflows.
                new Intent(action)
                        .putExtras(bundle),
                PendingIntent.FLAG_ONE_SHOT);
    }

    @Override
    public final void dispatchRequest(RequestRecord record, String appPackage) {
        super.dispatchRequest(record, appPackage);
    }


    /**
     * Fallback requests fail with -22 and their own message instead of the -13 timeout.
     */
    @Override
    protected final void onRequestTimeout(RequestRecord requestRecord, String packageName) {
        if (requestRecord.isFallbackRequest) {
            failRequest(requestRecord,
                    (short) -22,
                    "The automatic fallback failed due to a timeout.", packageName);

        } else {
            super.onRequestTimeout(requestRecord, packageName);
        }
    }
}
