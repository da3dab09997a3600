package unnamed;

import unnamed.RequestProcessor.ResultCode;

import android.content.Context;

import com.belveren.common.model.request.Operation;
import com.belveren.common.model.request.Response;

/**
 * A delegate class that hands the {@link ServerRequest} to the chosen {@link RequestHandler}.
 */
public final class RequestDispatch {
	
	/**
	 * The necessary Android {@link Context}.
	 */
	public Context context;
	
	/**
	 * The {@link Response} to send back to the caller.
	 */
	public Response response;
	
	/**
	 * The {@link RequestRecord} that represent the {@link ServerRequest}.
	 */
	public RequestRecord record;
	
	/**
	 * A flag indicating if the {@link ServerRequest} may be queued for piggyback
	 * when it can't be sent right away.
	 */
	public boolean piggybackAllowed;
	
	/**
	 * A flag indicating if it's ok to send the {@link ServerRequest} over SMS.
	 */
	public boolean smsAllowed;
	
	/**
	 * A flag indicating if it's ok to send the {@link ServerRequest} over HTTP in compressed mode.
	 */
	private boolean compressedAllowed;
	
	/**
	 * The {@link Operation} linked to the {@link ServerRequest} as it is defined in the
	 * Be-App's manifest.
	 */
	public Operation operation;
	
	/**
	 * A flag indicating if it's ok to send the {@link ServerRequest} over HTTP in JSON mode.
	 */
	public boolean jsonAllowed;
	
	/**
	 * Passed to the credit policy and the handler. send() fills it.
	 */
	RegisteredBeApp appInfo;
	
	/**
	 * connected starts true, so piggyback stays possible unless send() clears it. A type is allowed
	 * unless isRequestTypeDisabled, with the same codes stored in record.requestType: 3 SMS, 2
	 * compressed, 1 JSON.
	 */
	public RequestDispatch() {
		this.piggybackAllowed   		 = true;
		this.smsAllowed  		 = !RequestUtils.isRequestTypeDisabled(BeBoundApp.instance.application, (short) 3);
		this.compressedAllowed   = !RequestUtils.isRequestTypeDisabled(BeBoundApp.instance.application, (short) 2);
		this.jsonAllowed         = !RequestUtils.isRequestTypeDisabled(BeBoundApp.instance.application, (short) 1);
	}
	
	/**
	 * Returns a flag whether it's possible to send the request over HTTP or not.
	 */
	public final boolean canSendByHttp() {
		// An operation with file parameters never goes compressed, only over JSON HTTP.
		return ConnectivityState.isConnected()
				&& compressedAllowed
				&& !operation.containFileParameterInRequest();
	}
	
	/**
	 * Dispatch the {@link ServerRequest} with the chosen {@link RequestHandler}.
	 */
	public final void dispatch(RequestHandler requestHandler) throws RequestStatusException {
		// Status 6 is set before the record goes to the DAO and the credit policy.
		record.requestStatusCode = (short) 6;
		record.requestStatusMessage = "Request type found";
		
		DatabaseManager.getRequestStore(context).session.requestDao.insertOrReplace(record);
		
		User user = DatabaseManager.getUserStore(context).getActiveUser();
		
		// Only OK sends. Every other result throws, and send() turns that into a broadcast.
		switch(CreditPolicyDispatcher.getInstance().process(context, record, appInfo, user)) {
			case ResultCode.OK:
				requestHandler.sendRequest(appInfo, record, operation);
				break;
			case ResultCode.ERROR_NO_CREDIT:
				throw new RequestStatusException(record, (short) -14, "No such enough credits.");     
			case ResultCode.ERROR_CREDIT_NOT_VALID:
				throw new RequestStatusException(record, (short) -15, "Validity date not valid.");
			case ResultCode.USER_NOT_AUTHENTICATED:
				throw new RequestStatusException(record, (short) -7, "User not authenticated");
			default:
				throw new RequestStatusException(record, (short) -16, "Be-Bound refused the request.");
		}
	}
}
