package unnamed;

import android.util.Base64;

import com.belveren.common.model.ValueMap;
import com.belveren.common.model.request.Request;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

public class RequestRecord {

    public boolean synchronous;
    public boolean retryable;

    public Long id;
    public Byte type;
    public Long beAppId;
    public Long beCoreId;
    public Short requestType;
    public Short requestStatusCode;
    public String requestStatusMessage;
    public Boolean successful;
    public Short priority;
    public String operationName;
    public String parametersBase64;
    public Long token;
    public Long createdTime;
    public Long receivedTime;
    public Long compiledTime;
    public Long sentTime;
    public Boolean acknowledged;
    public String tag;
    public String origin;
    public Long correlationId;
    public Integer retryCount;
    public Integer partCount;
    public String recipient;
    public Boolean delivered;
    public String messageBody;
    public Integer segmentCount;
    public Integer errorCode;
    public Boolean flagged;
    public Boolean deleted;

    public RequestRecord() {
    }

    public RequestRecord(Long id, Byte type, Long beAppId, Long beCoreId, Short requestType, Short tmpStatusCode, String tmpStatusMessage, Boolean successful, Short priority, String operationName, String parametersBase64, Long token, Long createdTime, Long receivedTime, Long compiledTime, Long sentTime, Boolean acknowledged, String tag, String origin, Long correlationId, Integer retryCount, Integer partCount, String recipient, Boolean delivered, String messageBody, Integer segmentCount, Integer errorCode, Boolean flagged, Boolean deleted) {
        this.id = id;
        this.type = type;
        this.beAppId = beAppId;
        this.beCoreId = beCoreId;
        this.requestType = requestType;
        this.requestStatusCode = tmpStatusCode;
        this.requestStatusMessage = tmpStatusMessage;
        this.successful = successful;
        this.priority = priority;
        this.operationName = operationName;
        this.parametersBase64 = parametersBase64;
        this.token = token;
        this.createdTime = createdTime;
        this.receivedTime = receivedTime;
        this.compiledTime = compiledTime;
        this.sentTime = sentTime;
        this.acknowledged = acknowledged;
        this.tag = tag;
        this.origin = origin;
        this.correlationId = correlationId;
        this.retryCount = retryCount;
        this.partCount = partCount;
        this.recipient = recipient;
        this.delivered = delivered;
        this.messageBody = messageBody;
        this.segmentCount = segmentCount;
        this.errorCode = errorCode;
        this.flagged = flagged;
        this.deleted = deleted;
    }

    public final Request toRequest() {
        final Request request = new Request();

        /* Global properties */
        request.setRequestStatusCode(requestStatusCode);
        request.setRequestStatusMessage(requestStatusMessage);

        /* Timestamps */
        if(createdTime != null)
            request.setTimestamp("com.belveren.timestamp.beapp.createdtime", createdTime);
        if(receivedTime != null)
            request.setTimestamp("com.belveren.timestamp.becore.receivedtime", receivedTime);
        if(compiledTime != null)
            request.setTimestamp("com.belveren.timestamp.becore.compiledtime", compiledTime);
        if(sentTime != null)
            request.setTimestamp("com.belveren.timestamp.becore.senttime", sentTime);

        /* Request metadata */
        request.setToken(token);

        if (requestType == null) {
            requestType = (short) 0;
        }
        
        request.setRequestType(requestType);
        request.setTag(tag);
        request.setOperationName(operationName);

        if (parametersBase64 == null) {
            return request;
        }
        try {
            byte [] base64Params = Base64.decode(parametersBase64.getBytes(), Base64.DEFAULT);
            final ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(base64Params));
            ValueMap parameters = (ValueMap) in.readObject();
            in.close();
            request.setParameters(parameters);
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        }

        return request;
    }

}
