/*
 * Drives one outgoing request through its lifecycle and back to the app that asked for it.
 * sendRequest records it and either answers from a preset response or has the subclass compile and
 * send the payload. dispatchRequest marks it sent and arms a timeout, and processRawResponse
 * decodes the reply. deliverResponse or failRequest finish the request, each writing a status,
 * broadcasting to the app's package and updating the request and app providers. The timeout
 * reaches onComplete through the DelayedCallbackTask callback, relying on currentRequest and
 * appPackage saved by dispatchRequest.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Vibrator;

import com.belveren.common.model.request.BeApplication;
import com.belveren.common.model.request.Operation;
import com.belveren.common.model.request.Request;
import com.belveren.common.model.request.Response;
import com.belveren.core.provider.BeApplicationProvider;
import com.belveren.core.provider.RequestProvider;

import java.util.Calendar;

public abstract class RequestHandler<E, R extends RequestEncoder<E>, D extends ResponseResult> implements DelayedCallbackTask.Callback {

    public Context context;

    /**
     * Preset response from the two-argument constructor; when present, sendRequest delivers or
     * fails with it instead of sending the payload.
     */
    private Response response;
    /**
     * Saved by dispatchRequest because onComplete takes no parameters.
     */
    private RequestRecord currentRequest;
    private String appPackage;
    /**
     * Used by processRawResponse as the receipt timestamp; nothing in this class assigns it.
     */
    protected long receivedTime;
    /**
     * Kept as a field so the catch block in sendRequest can fail the same record.
     */
    protected RequestRecord request;

    protected RequestHandler(Context context) {
        this(context, null);
    }


    protected RequestHandler(Context context, Response response) {
        this.context = context;
        this.response = response;
    }

    /**
     * Any exception, including one from compileRequest or the encoder, fails the request with code
     * -8 and the exception's message.
     */
    public final void sendRequest(RegisteredBeApp moduleInfo, RequestRecord record, Operation operation) {
        this.request = record;
        try {
            String appPackage = moduleInfo.packageName;
            // Connectivity code stored with the request: 2 when requestType is 3, otherwise 0 on
            // Wi-Fi, 1 on mobile data, and -1 when neither is connected.
            int internalConnectivity = -1;

            if (request.requestType.shortValue() == 3) {
                internalConnectivity = 2;
            } else if (ConnectivityState.isWifiConnected()) {
                internalConnectivity = 0;
            } else if (ConnectivityState.isDataConnected()) {
                internalConnectivity = 1;
            }


            RequestProvider.insertRequest(context,
                    new RequestResultValues(request)
                            .setBeAppPackageName(appPackage)
                            .setConnectivity(internalConnectivity)
            );

            BeApplication beAppRequest = moduleInfo.loadApplication(context);
            R encoder = compileRequest(request, operation, beAppRequest);
            E payload = encoder.encode();

            // Status 8 is written only after encoding succeeded; an earlier failure leaves just
            // the inserted row and the -8 failure.
            request.compiledTime = Calendar.getInstance().getTimeInMillis();
            DatabaseManager.getRequestStore(context).updateStatus(request, (short) 8, "Request compiled");


            // With a preset response nothing is transmitted. The request is marked sent, then a
            // non-negative status code delivers the response, and a negative one becomes the
            // stored failure cause.
            if (response != null) {
                response.setRequest(request.toRequest());
                DatabaseManager.getRequestStore(context).updateStatus(request, (short) 9, "Request sent");
                if (response.getStatusCode() >= 0) {
                    deliverResponse(request, response, appPackage);
                } else {
                    failRequest(request, (short) response.getStatusCode(), response.getStatusMessage(), appPackage);
                }

            } else {
                // The subclass transmits the payload; whether a response is expected comes from
                // the operation.
                sendPayload(moduleInfo, request, payload, operation.isResponseRequired());
            }
        } catch (Exception e) {
            e.printStackTrace();
            failRequest(request, (short) -8, e.getMessage(), moduleInfo.packageName);
        }
    }


    /**
     * A cancelled request is ignored. Cancellation is tested again after the module lookup, and a
     * request cancelled by then gets neither delivery nor failure.
     */
    public final void processRawResponse(RequestRecord request, E rawData) {

        if (!request.cancelled) {
            RegisteredBeApp module = DatabaseManager.getBeAppStore(context).findById(request.beAppId);
            if (request.cancelled) {
                return;
            }

            // Optional 100 ms vibration, controlled by a shared preference that defaults to off.
            if (context.getSharedPreferences("com.belveren.preferences", Context.MODE_PRIVATE).getBoolean("vibrateOnResponse", false)) {
                Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                v.vibrate(100);
            }

            Response response = null;

            try {
                ResponseResult decompiledResponse = decompile(rawData);
                response = decompiledResponse.getResult();
                response.setTimestamp("com.belveren.timestamp.becore.receivedtime", this.receivedTime);
                response.setTimestamp("com.belveren.timestamp.becore.decompiledtime", Calendar.getInstance().getTimeInMillis());
            } catch (Exception | OutOfMemoryError e) {
                // An OutOfMemoryError while decoding fails with -23, any caught exception with
                // -11; either way no status 10 is written.
                if (e instanceof OutOfMemoryError) {
                    failRequest(request, (short) -23, "Response too large to be decompressed.", module.packageName);
                } else {
                    failRequest(request, (short) -11, "Impossible to parse response", module.packageName);
                }
                return;
            }
            // Status 10 follows any decode that did not throw, even when the result is null and
            // the request then fails with -11.
            DatabaseManager.getRequestStore(context).updateStatus(request, (short) 10, "Response received");

            if (response != null) {
                deliverResponse(request, response, module.packageName);
            } else {
                failRequest(request, (short) -11, "Impossible to parse response", module.packageName);
            }
        }
    }


    /**
     * Marks the request as sent, notifies the calling Be-App and, when a response is expected,
     * schedules the timeout callback.
     */
    public void dispatchRequest(final RequestRecord requestRecord, final String appPackage) {
        // Saved for onComplete, which fires later through the DelayedCallbackTask callback.
        currentRequest = requestRecord;
        this.appPackage = appPackage;

        if (context.getSharedPreferences("com.belveren.preferences", Context.MODE_PRIVATE).getBoolean("vibrateOnRequest", false)) {
            Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(100);
        }

        requestRecord.sentTime = Calendar.getInstance().getTimeInMillis();
        DatabaseManager.getRequestStore(context).updateStatus(requestRecord, (short) 9, "Request sent");

        // The broadcast request is adapted to the library version in the target package. A package
        // that cannot be found skips only this broadcast, not the steps below.
        Request request = requestRecord.toRequest();
        long beAppId = requestRecord.beAppId;
        try {
            int apiVersion = AppInfo.getLibraryVersionCode(context, appPackage);
            Bundle bundle = new Bundle();
            bundle.putParcelable("bebound.extras.REQUEST", request.withApiVersion(apiVersion));
            // The app id extra is only added when the target package is this app's own.
            if (appPackage.equals(context.getPackageName())) {
                bundle.putLong("bebound.extras.APP_ID", beAppId);
            }
            Broadcasts.sendBroadcast(context, appPackage, "bebound.intent.action.internal.REQUEST_SENT", bundle);
        } catch (PackageManager.NameNotFoundException ignore) {
        }

        try {
            BeApplication beApp = DatabaseManager.getBeAppStore(context).findById(requestRecord.beAppId).loadApplication(context);
            Operation operation = beApp.getServerOperationWithName(requestRecord.operationName);

            // A response-bearing operation is recorded as pending and not yet successful; one
            // without a response is recorded as finished and successful right away.
            updateRequestRecord(
                    requestRecord,
                    appPackage,
                    operation.haveResponse(),
                    !operation.haveResponse(),
                    computeCreditsUsed(requestRecord)
            );


            // The timeout is armed only when a response is required and timeout is positive; with
            // 0 onComplete is never scheduled.
            if (operation.isResponseRequired()) {
                // launch delayedCallbackTask, delayCallback == timeout
                if (requestRecord.timeout > 0) {
                    new DelayedCallbackTask(requestRecord.timeout, this).submit();
                }
            } else { // no response required
                // Without a required response the request is completed here with status 12 and a
                // null response.
                DatabaseManager.getRequestStore(context).updateStatus(requestRecord, (short) 12, "Request performed");
                broadcastResponse(requestRecord, null, appPackage);
            }
        } catch (PackageManager.NameNotFoundException | ManifestException ignore) {
        }
    }


    /**
     * Records the request as no longer pending and successful, with the credits used computed now.
     */
    private void broadcastResponse(RequestRecord requestRecord, Response response, String appPackage) {

        updateRequestRecord(
                requestRecord,
                appPackage,
                false,
                true,
                computeCreditsUsed(requestRecord)
        );


        try {
            ErrorTracker tracker = ErrorTracker.getInstance();
            User user = DatabaseManager.getUserStore(context).getActiveUser();
            long appSequence = user.id;
            int messageId = requestRecord.messageId;
            long beAppCreationTime = response.getRequest().getTimestamp("com.belveren.timestamp.beapp.createdtime");
            long beCoreReceivedTime = response.getRequest().getTimestamp("com.belveren.timestamp.becore.receivedtime");
            long beCoreCompiledTime = response.getRequest().getTimestamp("com.belveren.timestamp.becore.compiledtime");
            long beCoreSentTime = response.getRequest().getTimestamp("com.belveren.timestamp.becore.senttime");
            long beServerReceivedTime =response.getTimestamp("com.belveren.timestamp.becore.receivedtime");
            long beServerDecompilationTime = response.getTimestamp("com.belveren.timestamp.becore.decompiledtime");
        } catch (Exception e) {}
    }

    /**
     * Steps run in order: status 11, the broadcast to the app, the record update in
     * broadcastResponse, then timing statistics.
     */
    public final void deliverResponse(RequestRecord request, Response response, String appPackage) {


        if (request.cancelled) {
            return;
        }

        // onComplete checks for status 11; once it is written, a later timeout leaves the request
        // alone.
        DatabaseManager.getRequestStore(context).updateStatus(request, (short) 11, "Response parsed");
        long beAppId = request.beAppId;
        try {
            int apiVersion = AppInfo.getLibraryVersionCode(context, appPackage);
            Bundle bundle = new Bundle();
            bundle.putParcelable("bebound.extras.RESPONSE", response.withApiVersion(apiVersion));
            if (appPackage.equals(context.getPackageName())) {
                bundle.putLong("bebound.extras.APP_ID", beAppId);
            }
            Broadcasts.sendBroadcast(context, appPackage, "bebound.intent.action.internal.RECEIVE_RESPONSE", bundle);
        } catch (PackageManager.NameNotFoundException ignore) {
        }

        broadcastResponse(request, response, appPackage);

        // Durations in ms from timestamps on the request and response, with a missing timestamp
        // read as 0. Example: created at 1000 and core-received at 1040 give 40 ms for the first
        // entry.
        try {
            long coreToServerReceivedTime =
                    response.getRequest().getTimestamp("com.belveren.timestamp.becore.receivedtime", 0L) -
                            response.getRequest().getTimestamp("com.belveren.timestamp.beapp.createdtime", 0L);

            long coreFunction =
                    response.getRequest().getTimestamp("com.belveren.timestamp.becore.compiledtime", 0L) -
                            response.getRequest().getTimestamp("com.belveren.timestamp.becore.receivedtime", 0L);


            long coreToServerSentTime =
                    response.getTimestamp("com.belveren.timestamp.becore.receivedtime", 0L) -
                            response.getRequest().getTimestamp("com.belveren.timestamp.becore.senttime", 0L);

            long serverFunction =
                    response.getTimestamp("com.belveren.timestamp.becore.decompiledtime", 0L) -
                            response.getTimestamp("com.belveren.timestamp.becore.receivedtime", 0L);

            // The shared log instance is created on first use.
            if (AlwaysOnLog.INSTANCE == null) {
                AlwaysOnLog.INSTANCE = new AlwaysOnLog();
            }

            AlwaysOnLog.INSTANCE.log((new LogChannel.LogEntryBuilder())
                            .setTitle("Statistics")
                            .addEntry("Be-App → Be-Bound services", coreToServerReceivedTime + "ms")
                            .addEntry("Compilation", coreFunction + "ms")
                            .addEntry("RequestTime", coreToServerSentTime + "ms")
                            .addEntry("Decompilation", serverFunction + "ms")
            );
        } catch (Exception e) {}
    }


    /**
     * errorCause doubles as the stored status code. The request is then broadcast as an error and
     * recorded as neither pending nor successful.
     */
    public final void failRequest(RequestRecord request, short errorCause, String errorMessage, String packageName) {

        DatabaseManager.getRequestStore(context).updateStatus(request, errorCause, errorMessage);
        RequestUtils.broadcastErrorRequest(context, request.toRequest(), packageName, request.beAppId);

        updateRequestRecord(
                request,
                packageName,
                false,
                false,
                computeCreditsUsed(request));
        ErrorTracker.ErrorCause e = null;

        // Maps four known codes to tracker causes; any other code, such as -8 or -23, leaves e
        // null.
        switch (errorCause) {
            case -13:
                e = ErrorTracker.ErrorCause.TIMEOUT;
                break;

            case -11:
                e = ErrorTracker.ErrorCause.ERROR_PARSING_RESPONSE;

                break;

            case -18:
                e = ErrorTracker.ErrorCause.SERVER_INTERNAL_ERROR;
                break;

            case -17:
                e = ErrorTracker.ErrorCause.SERVER_NOT_REACHABLE;
                break;
        }


        try {
            ErrorTracker tracker = ErrorTracker.getInstance();
            User user = DatabaseManager.getUserStore(context).getActiveUser();
            long appSequence = user.id;
            long errorId = System.currentTimeMillis();
            int messageId = request.messageId;
            String cause = e.cause;
        } catch (Exception ex) {}
    }


    /**
     * Returns 0 when no credit-usage configuration exists. Otherwise the configured rule is given
     * the credits recorded at request time and the active user's current credits, using 0 when no
     * user is active.
     */
    private int computeCreditsUsed(RequestRecord requestRecord) {
        CreditUsage creditUsage = BeBoundApp.instance.config.getCreditUsage();
        User user = DatabaseManager.getUserStore(context).getActiveUser();

        int creditUsed = 0;
        if (creditUsage != null) {
            requestRecord.smsUsedForRequest.intValue();
            creditUsed = creditUsage.creditsUsed(
                    requestRecord.userCreditAtRequest,
                    user != null ? user.credits : 0L
            );
        }

        return creditUsed;
    }

    /**
     * receivedDate is 0 while the request is pending and the current time once it is finished. The
     * app with this package name also gets the current date as its last request date.
     */
    private void updateRequestRecord(RequestRecord requestRecord, String packageName, boolean isPending, boolean isSuccessful, int creditsUsed) {

        RequestProvider.updateRequests(context,
                new RequestResultValues(requestRecord)
                        .setReceivedDate(isPending ? 0L : System.currentTimeMillis())
                        .setPending(isPending)
                        .setSuccess(isSuccessful)
                        .setBeAppPackageName(packageName)
                        .setCreditsUsed(creditsUsed),
                "requestId = " + requestRecord.id);

        BeApplicationProvider.updateApplications(context,
                new BeApplicationValues()
                        .setLastRequestDate(Calendar.getInstance()),
                "appPackageName = ?",
                new String[]{packageName});
    }


    /**
     * Timeout callback. It reloads the request saved by dispatchRequest and, unless its status is
     * already 11, marks it cancelled, stores -13, lets the subclass cancel its transport, and
     * calls onRequestTimeout. A missing record or status 11 means nothing happens.
     */
    @Override
    public final void onComplete() {
        RequestRecord request = DatabaseManager.getRequestStore(context).findRequestById(currentRequest.id);

        if ((request != null) && (request.requestStatusCode.shortValue() != 11)) {
            if (request != null && request.requestStatusCode.shortValue() != 11) {
                request.cancelled = true;
                DatabaseManager.getRequestStore(context).updateStatus(request, (short) -13, "The request failed due to a timeout.");
                cancelActiveRequest();
            }
            onRequestTimeout(request, appPackage);
        }
    }

    protected abstract void cancelActiveRequest();

    public abstract R compileRequest(RequestRecord requestRecord, Operation operation, BeApplication app);

    public abstract D decompile(E e);

    /**
     * Called by sendRequest only when no preset response exists; must transmit the encoded
     * payload.
     */
    protected abstract void sendPayload(RegisteredBeApp module, RequestRecord requestRecord, E payload, boolean responseRequired);

    /**
     * The method to be called when the timeout occurs.
     * Overrode by sms request handler.
     *
     * @param record Request record
     */
    protected void onRequestTimeout(RequestRecord record, String packageName) {
        // failRequest writes -13 again as the status and adds the error broadcast and record
        // update.
        failRequest(record, (short) -13, "The request failed due to a timeout.", packageName);
    }
}
