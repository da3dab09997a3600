/*
 * Builds a Response from a decoded reply. run extends the header read with the error code, finds
 * the stored request by message id and reads the payload lengths. buildResponse then sets the
 * credits, the original request and the status. It reads the server operation's response
 * parameters only when the error code is zero.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import com.belveren.common.model.request.Operation;
import com.belveren.common.model.request.Response;
import com.belveren.common.model.request.parameter.Parameter;

import java.io.UnsupportedEncodingException;
import java.util.List;

public abstract class ResponseDecompiler<I> extends Decompiler<I> implements ResponseResult {
    protected RequestRecord responseInfo;

    @Override
    public final Response getResult() throws PackageManager.NameNotFoundException, UnsupportedEncodingException, ReasonException, BitStreamException {
        return buildResponse();
    }

    public ResponseDecompiler(Context context, I message) {
        super(context, message);
    }

    @Override
    public final void run() throws PackageManager.NameNotFoundException, UnsupportedEncodingException, ReasonException, BitStreamException {
        super.run();
        // The error code must be read before readPayloadLengths, which skips the lengths when the
        // code is nonzero.
        super.errorCode = super.decoded.readValue(new VarIntDecoder());
        this.responseInfo = DatabaseManager.getRequestStore(super.context).findRequestByMessageId(super.msgId.shortValue());
        super.readPayloadLengths();
    }

    public final Response buildResponse() throws PackageManager.NameNotFoundException, UnsupportedEncodingException, ReasonException, BitStreamException {
        this.run();
        ResponseBuilder newCredits = new CreditUpdateBuilder()
                .withNewCredits(super.credits.longValue())
                .withRequest(this.responseInfo.toRequest())
                .setStatus(super.errorCode.intValue(), super.application.getStatusCodeWithId(super.errorCode.intValue()));
        // On an error, for example code 2, the response carries only the credits, request and
        // status, and no parameters are read.
        if (super.errorCode.longValue() == 0L) {
            this.addParameters(super.application.getServerOperationWithName(this.responseInfo.operationName));
            newCredits.setParameters(super.parameters);
        }
        Response resp = newCredits.buildResponse();
        return resp;
    }

    @Override
    protected final List<Parameter> getParameters(Operation operation) {
        return operation.getResponseParameters();
    }
}
