/*
 * Holds one stored request as plain public fields and converts it into the shared Request model.
 * toRequest copies the status, timestamps, token, type, tag and operation name. It then rebuilds
 * the parameter map by Base64-decoding parametersBase64 and reading a serialized ValueMap from the
 * bytes. DaoSession registers this class with requestDao.
 */
package unnamed;

import android.util.Base64;

import com.belveren.common.model.ValueMap;
import com.belveren.common.model.request.Request;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

public class RequestRecord {

    /**
     * Neither constructor sets these two flags, so they start as false.
     */
    public boolean synchronous;
    public boolean retryable;

    /**
     * Wrapper types let each column be null; the full constructor takes them in the order declared
     * below.
     */
    public Long id;
    public Byte messageId;
    public Long beAppId;
    public Long beAppVersion;
    public Short requestType;
    public Short requestStatusCode;
    public String requestStatusMessage;
    public Boolean cancelled;
    public Short priority;
    public String operationName;
    /**
     * Base64 text of a Java-serialized ValueMap, as toRequest expects it; null means the request
     * has no parameters.
     */
    public String parametersBase64;
    public Long token;
    public Long createdTime;
    public Long receivedTime;
    public Long compiledTime;
    public Long sentTime;
    public Boolean piggable;
    public String tag;
    public String description;
    public Long userCreditAtRequest;
    public Integer smsUsedForRequest;
    public Integer timeout;
    public String specificPhonenumber;
    public Boolean specificPhonenumberBinaryEnabled;
    public String uniqueRequestIdentifier;
    public Integer requestConnectivity;
    public Integer fallbackSmsTimeout;
    public Boolean isFallbackRequest;
    public Boolean encryptionEnabled;

    public RequestRecord() {
    }

    public RequestRecord(Long id, Byte messageId, Long beAppId, Long beAppVersion, Short requestType, Short requestStatusCode, String requestStatusMessage, Boolean cancelled, Short priority, String operationName, String parametersBase64, Long token, Long createdTime, Long receivedTime, Long compiledTime, Long sentTime, Boolean piggable, String tag, String description, Long userCreditAtRequest, Integer smsUsedForRequest, Integer timeout, String specificPhonenumber, Boolean specificPhonenumberBinaryEnabled, String uniqueRequestIdentifier, Integer requestConnectivity, Integer fallbackSmsTimeout, Boolean isFallbackRequest, Boolean encryptionEnabled) {
        this.id = id;
        this.messageId = messageId;
        this.beAppId = beAppId;
        this.beAppVersion = beAppVersion;
        this.requestType = requestType;
        this.requestStatusCode = requestStatusCode;
        this.requestStatusMessage = requestStatusMessage;
        this.cancelled = cancelled;
        this.priority = priority;
        this.operationName = operationName;
        this.parametersBase64 = parametersBase64;
        this.token = token;
        this.createdTime = createdTime;
        this.receivedTime = receivedTime;
        this.compiledTime = compiledTime;
        this.sentTime = sentTime;
        this.piggable = piggable;
        this.tag = tag;
        this.description = description;
        this.userCreditAtRequest = userCreditAtRequest;
        this.smsUsedForRequest = smsUsedForRequest;
        this.timeout = timeout;
        this.specificPhonenumber = specificPhonenumber;
        this.specificPhonenumberBinaryEnabled = specificPhonenumberBinaryEnabled;
        this.uniqueRequestIdentifier = uniqueRequestIdentifier;
        this.requestConnectivity = requestConnectivity;
        this.fallbackSmsTimeout = fallbackSmsTimeout;
        this.isFallbackRequest = isFallbackRequest;
        this.encryptionEnabled = encryptionEnabled;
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

        // The default is written back into this record as well, so after the call requestType
        // reads 0 rather than null.
        if (requestType == null) {
            requestType = (short) 0;
        }
        
        request.setRequestType(requestType);
        request.setTag(tag);
        request.setOperationName(operationName);

        // Returning early leaves the request's parameters unset rather than set to an empty map.
        if (parametersBase64 == null) {
            return request;
        }
        try {
            // The decoded bytes must begin with a Java serialization stream header, otherwise the
            // ObjectInputStream constructor throws IOException.
            byte [] base64Params = Base64.decode(parametersBase64.getBytes(), Base64.DEFAULT);
            final ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(base64Params));
            // If the stream holds an object of another class, readObject succeeds and this cast
            // then throws ClassCastException, which the catch below does not cover.
            ValueMap parameters = (ValueMap) in.readObject();
            in.close();
            request.setParameters(parameters);
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        }

        return request;
    }

}
