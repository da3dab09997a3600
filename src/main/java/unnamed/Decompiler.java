/*
 * Reads the common header of a decoded bit stream and then the operation parameters. Construction
 * fills decoded through parse, which here delegates to toPayload. run then reads the credits, the
 * payload length, the trailing strings section, the message id and the module id, and loads the
 * module and its application. Subclasses extend run, call readPayloadLengths, and pass an
 * Operation to addParameters, which reads each parameter listed by getParameters into parameters
 * through the shared reader.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import com.belveren.common.model.ValueMap;
import com.belveren.common.model.request.BeApplication;
import com.belveren.common.model.request.Operation;
import com.belveren.common.model.request.parameter.Parameter;

import java.io.UnsupportedEncodingException;
import java.util.List;

public abstract class Decompiler<I> extends PayloadDecoder<I, BitStream> {
    protected Long msgId;
    protected Long moduleId;
    protected Long credits;

    protected BeApplication application;
    protected RegisteredBeApp module;

    protected ParameterReader reader;

    /**
     * Field initializers like this run only after the PayloadDecoder constructor has called parse,
     * so parse must not rely on these fields.
     */
    protected StringBuffer text = new StringBuffer();
    protected ValueMap parameters = new ValueMap();

    protected Long payloadLength;
    protected Long stringsLength;
    protected Long errorCode = 0L;

    @Override
    public BitStream parse(I message) {
        return this.toPayload(message);
    }

    public abstract BitStream toPayload(I message);

    protected abstract List<Parameter> getParameters(Operation res);

    public Decompiler(Context context, I message) {
        super(context, message);
    }

    public void run() throws PackageManager.NameNotFoundException, UnsupportedEncodingException, ReasonException, BitStreamException {
        // The reader gets the same text buffer that the strings section is appended to a few steps
        // later.
        this.reader = new ParameterBitCodec(decoded, text);

        credits = decoded.readValue(new VarIntDecoder());
        SessionUpdater.updateCredits(this.context, credits);

        // the strings section follows the bit payload whose length is read here
        long payloadBytes = decoded.readValue(new VarIntDecoder());
        int position = decoded.getPosition();
        if (payloadBytes < 0L || position > decoded.getBitCount()
                || payloadBytes > (decoded.getBitCount() - position) / 8) {
            throw new UnsupportedEncodingException("Payload length exceeds message size");
        }
        // The strings start right after the payload. With position 16, 400 bits in the stream and
        // a 10-byte payload, the offset is 96 and (400 - 96) / 8 = 38 bytes are read as UTF-8.
        int stringsOffset = (int) (payloadBytes * 8L) + position;
        int byteCount = (decoded.getBitCount() - stringsOffset) / 8;
        byte[] bytes = decoded.readBytes(stringsOffset, byteCount);
        this.text.append(new String(bytes, "UTF-8"));

        this.msgId = decoded.readValue(new UnsignedLongDecoder(8));

        this.moduleId = decoded.readValue(new VarIntDecoder());

        this.module = DatabaseManager.getBeAppStore(this.context).findById(this.moduleId.longValue());

        this.application = this.module.getBeApplication(this.context);
    }

    protected final void readPayloadLengths() throws BitStreamException {
        if (errorCode == 0L) {
            this.payloadLength = decoded.readValue(new VarIntDecoder());
            this.stringsLength = decoded.readValue(new VarIntDecoder());
        } else {
            new StringBuilder("An error responded : ").append(errorCode);
        }
    }

    protected final void addParameters(Operation operation) {
        // A parameter that fails to read is skipped, and logged by name when compiler logging is
        // on; the remaining parameters still go into parameters.
        for (final Parameter param : getParameters(operation)) {
            try {
                this.reader.putParameter(this.parameters, param);
            } catch (Exception e) {
                if (LogSettings.getInstance().compilerLogEnabled) {
                    CompilerLog.getInstance().log("Cannot decompile " + param.getName());
                }
            }
        }
    }
}
