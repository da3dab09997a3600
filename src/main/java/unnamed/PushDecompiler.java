/*
 * Builds a PushMessage from a decoded push. getResult runs the header read, which here also reads
 * the payload lengths and selects the device operation. It then fills the message with the
 * received time, type, credits, operation name and the parameters read for that operation's
 * request parameters. getMessageId and getModule read fields set by run, so they are meaningful
 * only after getResult.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import com.belveren.common.model.request.Operation;
import com.belveren.common.model.request.PushMessage;
import com.belveren.common.model.request.parameter.Parameter;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.List;

public abstract class PushDecompiler<I> extends Decompiler<I> implements PushResult {
    private Operation operation;

    public abstract short getType();

    public PushDecompiler(Context context, I message) {
        super(context, message);
    }

    @Override
    public final PushMessage getResult() throws PackageManager.NameNotFoundException, UnsupportedEncodingException, ReasonException, BitStreamException {
        return this.buildPushMessage();
    }

    private PushMessage buildPushMessage() throws PackageManager.NameNotFoundException, UnsupportedEncodingException, ReasonException, BitStreamException {
        // run must come first: it sets operation, credits and module, which the lines below read.
        this.run();
        PushMessageHolder pushMessageHolder = new PushMessageHolder();
        pushMessageHolder.pushMessage.setReceivedTime(Calendar.getInstance());
        pushMessageHolder.pushMessage.setType(this.getType());
        pushMessageHolder.pushMessage.setNewCredits(super.credits);
        pushMessageHolder.pushMessage.setOperationName(this.operation.getName());
        this.addParameters(this.operation);
        pushMessageHolder.pushMessage.setMessageParameters(super.parameters);
        return pushMessageHolder.pushMessage;
    }

    @Override
    public final void run() throws PackageManager.NameNotFoundException, UnsupportedEncodingException, ReasonException, BitStreamException {
        super.run();
        this.readPayloadLengths();
        long opId = 0;
        // With a single operation no id is stored and index 0 is used. Otherwise the id field's
        // width comes from BitUtils.bitsNeeded for the largest index, size - 1, for example 4 when
        // there are five operations.
        if (super.application.getDeviceOperations().size() > 1) {
            try {
                opId = super.decoded.readValue(new UnsignedLongDecoder(BitUtils.bitsNeeded(super.application.getDeviceOperations().size() - 1, 0L)));
            } catch (BitStreamException e) {
                // an unreadable operation id falls back to the first operation
            }
        }
        this.operation = super.application.getDeviceOperationWithId((int) opId);
    }

    @Override
    protected final List<Parameter> getParameters(Operation operation) {
        return operation.getRequestParameters();
    }

    @Override
    public final RegisteredBeApp getModule() {
        return super.module;
    }

    @Override
    public final int getMessageId() {
        return super.msgId.intValue();
    }
}
