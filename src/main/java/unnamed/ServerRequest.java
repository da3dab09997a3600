/*
 * Turns an app's request into a stored record and sends it over one channel. The bundle
 * constructor copies extras into builder fields. send() calls buildRecord(), which checks
 * authentication, manifest, operation and parameters, reserves a message id and snapshots the
 * request into a RequestRecord. send() then wraps the callbacks in a RequestTask, registers the
 * pending handler, picks JSON HTTP, compressed HTTP, SMS or piggyback, and returns a FutureTask
 * that blocks until a callback fires. The status codes set along the way go into the record.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Base64;

import com.belveren.common.model.ValueMap;
import com.belveren.common.model.request.BeApplication;
import com.belveren.common.model.request.Operation;
import com.belveren.common.model.request.Response;
import com.belveren.common.model.request.parameter.Parameter;
import com.belveren.core.engine.database.dao.MessageIdDao;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Date;
import java.util.concurrent.FutureTask;

@SuppressWarnings("serial")
public final class ServerRequest extends RequestBuilder<ServerRequest> {
	/**
	 * valideted and checked are copied as they are into record.synchronous and record.retryable.
	 */
	public boolean valideted = true;
	
	public long createdTime;
	
	public String sessionToken;
	
	public boolean checked = true;
	
	public boolean isFallbackRequest = false;
	
	private String specificPhonenumber;
	
	private BeApplication application;
	
	public RegisteredBeApp appInfo;
	
	private long timeTransmitted;
	
	private Operation serverOperation;
	
	/**
	 * status and statusMessage hold the last check passed in buildRecord() and are copied into the
	 * record.
	 */
	private short status;
	
	private String statusMessage;
	
	private boolean specificPhonenumberBinaryEnabled;
	
	public ServerRequest() {
		super();
	}
	
	/**
	 * Each extra is read into a local first, then applied through the builder setters below;
	 * optional extras are applied only when hasExtra reports them.
	 */
	public ServerRequest(Context context, ExtrasBundle bundle) {
		long beAppId;
		String sessionToken;
		String operationName;
		long requestId;
		ValueMap parameters;
		String payload;
		short type;
		boolean checkParameters;
		boolean checkMapping;
		int timeout;
		boolean hasFallbackSms;
		boolean hasDescription;
		boolean hasRequestType;
		boolean hasResponse;
		boolean hasUUID;
		boolean piggyBackingEnabled;
		boolean encryptionEnabled;
		
		beAppId     	  = bundle.getLongExtra("bebound.extras.APP_ID");
		sessionToken  	  = bundle.getStringExtra("bebound.extras.SESSION_TOKEN");
		operationName      = bundle.getStringExtra("bebound.extras.OPERATION_NAME");
		requestId  	  = bundle.getLongExtra("bebound.extras.REQUEST_TOKEN");
		parameters  	  = (ValueMap) bundle.getSerializableExtra("bebound.extras.PARAMETERS");
		payload     	  = bundle.getStringExtra("bebound.extras.REQUEST_TAG");
		
		// The PRIORITY extra becomes priority; type is reused below for the TYPE extra, which sets
		// requestType instead.
		type              = bundle.getShortOrDefault("bebound.extras.PRIORITY");
		checkParameters      = bundle.getBooleanExtra("bebound.extras.CHECK_PARAMETERS");
		checkMapping      = bundle.getBooleanExtra("bebound.extras.CHECK_MAPPING");
		timeout       = bundle.getIntExtra("bebound.extras.TIMEOUT");
		timeTransmitted   = bundle.getLongExtra("bebound.extras.TIME_TRANSMITTED");
		hasFallbackSms    = bundle.hasExtra("bebound.extras.FALLBACK_SMS");
		hasRequestType    = (bundle.hasExtra("bebound.extras.TYPE"));
		hasDescription    = bundle.hasExtra("bebound.extras.DESCRIPTION");
		hasResponse       = bundle.hasExtra("bebound.extras.debug.RESPONSE");
		hasUUID           = bundle.hasExtra("bebound.extras.UNIQUE_REQUEST_IDENTIFIER");
		
		piggyBackingEnabled = bundle.getBooleanOrDefault("bebound.extras.PIGGYBACK_ENABLED", false);
		// Encryption defaults to on and piggyback to off when their extras are absent.
		encryptionEnabled   = bundle.getBooleanOrDefault("bebound.extras.ENCRYPTION_ENABLED", true); 
		
		if(!encryptionEnabled)
			disableEncryption();
		
		// context must be set before setAppId(), which uses it for the Be-App store lookup and the
		// application load.
		this.context        = context;
		setAppId(beAppId);
		this.sessionToken   = sessionToken;
		this.name           = operationName;
		this.requestId    	= requestId;
		this.priority        = type;
		setParameters(parameters);
		// The request tag extra holds JSON, parsed into a generic Object: maps, lists, strings,
		// and numbers as doubles. payloadToJson() writes it back. A null tag gives a null payload.
		setPayload(new GsonBuilder().create().fromJson(payload, Object.class));
		
		// A timeout of -1 falls back to 120000.
		if(timeout == -1)
			setTimeout(120000);
		else
			setTimeout(timeout);
			
		if(hasFallbackSms)
			this.fallbackSmsTimeout = bundle.getIntExtra("bebound.extras.FALLBACK_SMS");
		
		if(!checkMapping)
			disableMappingCheck();
		
		if(!checkParameters)
			disableParameterCheck();
		
		if(hasDescription)
			setDescription(bundle.getStringExtra("bebound.extras.DESCRIPTION"));
		
		// A TYPE extra forces the channel in send(); only in this case does an enabled piggyback
		// also disable retry.
		if(hasRequestType) {
			type = bundle.getShortExtra("bebound.extras.TYPE");
			setRequestType(type);
			
			if(piggyBackingEnabled)
				disableRetry();
		}
		
		if(hasResponse)
			setResponse((Response) bundle.getParcelableExtra("bebound.extras.debug.RESPONSE", Response.class.getClassLoader()));
		
		// buildRecord() checks this identifier against the stored requests and rejects a duplicate
		// with -21.
		if(hasUUID)
			setUniqueRequestIdentifier(bundle.getStringExtra("bebound.extras.UNIQUE_REQUEST_IDENTIFIER"));
	}
	
	/**
	 * Looks up the {@link RegisteredBeApp} of the given Be-App and sets it for the {@link ServerRequest}.
	 * 
	 * @param beApplicationId the id of the Be-App.
	 * @return the {@link ServerRequest} for method chaining.
	 */
	public final ServerRequest setAppId(long beApplicationId) {
		// A missing Be-App leaves appInfo null, which buildRecord() later rejects as not
		// authenticated.
		RegisteredBeApp beApplicationInfo = DatabaseManager.getBeAppStore(context).findById(beApplicationId);
		return this.setAppInfo(beApplicationInfo);
	}

	private ServerRequest setAppInfo(RegisteredBeApp beApplication) {
		this.appInfo = beApplication;
		if(this.appInfo != null)
			try {
				// Apps whose application needs no authentication skip the mapping check; if the
				// package or manifest can't be loaded, the check setting stays as it was.
				if(!this.appInfo.loadApplication(context).isAuthenticationRequired())
					this.disableMappingCheck();
			} catch (PackageManager.NameNotFoundException
					| ManifestException e) { }
		return this;
	}
	
	/**
	 * Numbers were parsed as doubles, so a tag holding 3 is written back as 3.0.
	 */
	public final String payloadToJson() {
		Gson g = new GsonBuilder().create();
		return g.toJson(this.payload);
	}
	
	/**
	 * Runs the checks in a fixed order. Each failure throws RequestStatusException with its own
	 * code (-12, -6, -1, -2, -4 or -3, -21), and each pass advances status. An operation with file
	 * parameters has requestType forced to 1, overriding any earlier type. A message id is
	 * reserved only after every check has passed.
	 */
	private RequestRecord buildRecord() throws RequestStatusException {
		// context, parameters and name must all be set, normally by the bundle constructor.
		if(context == null || parameters == null || name == null)
			throw new RequestStatusException(this, (short) -12, "Error during request creation");
		setStatus((short) 0, "Request not created");
		
		// Check authentication
		if(sessionToken == null || appInfo == null || 
				!sessionToken.equals(this.appInfo.sessionToken))
			throw new RequestStatusException(this, (short) -6, "Be-App not authenticated");
		setStatus((short) 7, "Be-App authentication checked");
		
		// Check request priority
		if(requestType == null)
			if(RequestUtils.getForcedRequestType(context) != 0)
				setRequestType(RequestUtils.getForcedRequestType(context));
			
		// Check validity of the Be-App
		ManifestParser parser = new ManifestParser();
		// The parsed manifest supplies the operation that is looked up by name below.
		try {
			application = parser.parseManifest(this.appInfo.manifestId, context, 
					this.appInfo.packageName);
			setStatus((short) 2, "Be-App manifest checked");
		} catch (PackageManager.NameNotFoundException | ManifestException e) {
			throw new RequestStatusException(this, (short) -1, "Be-App manifest not parsable");
		}

		// Check validity of the operation
		this.serverOperation = this.application.getServerOperationWithName(this.name);
		if(this.serverOperation == null)
			throw new RequestStatusException(this, (short) -2, this.name + "does not exists" );
		setStatus((short) 3, "Operation checked");
		
		// Initialize the parameters
		if(checkParameters)
			initParameters();
		
		// Check for files
		if(serverOperation.containFileParameterInRequest())
			this.requestType = (short) 1;
		
		// Reject a request whose unique identifier was already sent
		if(this.uniqueRequestIdentifier != null && DatabaseManager.getRequestStore(context).findRequestByUniqueIdentifier(this.uniqueRequestIdentifier) != null)
			throw new RequestStatusException(this, (short) -21, "Request with id " + this.uniqueRequestIdentifier + " already sent.");
		
		// Take the least recently used message id and mark it as used now
		MessageIdDao messageIdDao = DatabaseManager.getMessageIdStore(context).session.messageIdDao;
		// Ordering by lastUsed ascending picks the id that has gone unused longest, and updating
		// lastUsed moves it to the back, so ids rotate through the stored set.
		MessageId msgId = (MessageId) messageIdDao.queryBuilder().orderAsc(MessageIdDao.Properties.LastUsed).limit(1).unique();
		msgId.lastUsed = new Date();
		messageIdDao.update(msgId);
		// The message id becomes record.messageId, sent as "i" in JSON and as the first
		// sub-header byte in binary.
		byte messageId = msgId.messageId;
		
		User user = DatabaseManager.getUserStore(context).getActiveUser();
		
		RequestRecord requestRecord = new RequestRecord();
		
		requestRecord.token         = this.requestId;
		requestRecord.timeout     = this.timeout;
		requestRecord.cancelled    = false;
		requestRecord.smsUsedForRequest    = 0;
		// 0 when no user is stored.
		requestRecord.userCreditAtRequest = user != null ? user.credits : 0;
	    
		// WRAP REQUEST
		requestRecord.description                = this.description;
		// Status here is 4 when the parameters were checked, otherwise 3.
		requestRecord.requestStatusCode     = this.status;
		requestRecord.requestStatusMessage  = this.statusMessage;
		requestRecord.operationName         = this.name;
		requestRecord.beAppId               = appInfo.id;
		requestRecord.beAppVersion              = appInfo.version;
		requestRecord.messageId                  = messageId;
		
		requestRecord.priority              = this.priority;
		
		// Add the parameters
		ValueMap vm = this.parameters;
		// The parameter map is stored with Java serialisation as Base64; on an IOException
		// parametersBase64 stays unset and the record is still returned.
		try {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            ObjectOutputStream so = new ObjectOutputStream(bo);
            so.writeObject(vm);
            so.close();
            requestRecord.parametersBase64 = android.util.Base64.encodeToString(bo.toByteArray(), android.util.Base64.DEFAULT);
		}
		catch (IOException e) {
            e.printStackTrace();
		}
		
		requestRecord.tag = payloadToJson();
		
		requestRecord.synchronous = this.valideted;
		requestRecord.retryable   = this.checked;
		
		// receivedTime takes the bundle's TIME_TRANSMITTED value.
		requestRecord.receivedTime = this.timeTransmitted;
		requestRecord.createdTime  = this.createdTime;
		requestRecord.specificPhonenumber    = this.specificPhonenumber;
		requestRecord.specificPhonenumberBinaryEnabled    = this.specificPhonenumberBinaryEnabled;
		requestRecord.uniqueRequestIdentifier  = this.uniqueRequestIdentifier;
		requestRecord.fallbackSmsTimeout    = this.fallbackSmsTimeout;
		requestRecord.isFallbackRequest      = this.isFallbackRequest;
		requestRecord.encryptionEnabled      = encryptionEnabled;
		
		return requestRecord;
	}
	
	/**
	 * Sets the status of the {@link ServerRequest}.
	 * 
	 * @param code the status code to set.
	 * @param message the status message to set.
	 */
	private void setStatus(short code, String message) {
		this.status        = code;
		this.statusMessage = message;
	}
	
	/**
	 * Sets the values of the operation's request parameters and checks that
	 * no mandatory parameter is missing.
	 */
	@Override
	public final void initParameters() throws RequestStatusException {
		// Only parameters declared by the operation are read; extra entries in parameters are
		// ignored.
		for(Parameter param : this.serverOperation.getRequestParameters()) {
			Object value = this.parameters.get(param.getName());
			// A value that is present must pass the parameter's validation (-4), and a missing one
			// is allowed only for optional parameters (-3). The first failure stops the loop, so
			// the parameters before it keep their set values.
			if(value != null)
				try {
					param.setValue(value);
				} catch (ValidationException e) {
					throw new RequestStatusException(this, (short) -4, e.getMessage());
				}
			else
				if(!param.isOptional())
					throw new RequestStatusException(this, (short) -3, "Parameter \"" + param.getName() + "\" missing");
		}
		setStatus((short) 4, "Parameters checked");
	}
	
	/**
	 * Builds a new {@link ServerRequest} and sends it.
	 * 
	 * @return a {@link FutureTask} that waits for the response.
	 * @throws RequestStatusException 
	 */
	public final FutureTask<Response> send() throws RequestStatusException {
		requestId = getRequestId();
		
		// buildRecord() runs outside the try below, so its RequestStatusException reaches the
		// caller rather than being broadcast.
		RequestRecord requestRecord = buildRecord();
		// The dispatch starts with flags from the disabled request types, which the priority
		// switch below may overwrite.
		RequestDispatch requestDispatch = new RequestDispatch();
		requestDispatch.context     = context;
		requestDispatch.record      = requestRecord;
		requestDispatch.response    = response;
		requestDispatch.appInfo     = appInfo;
		requestDispatch.operation   = serverOperation;
		
		// Without a forced request type, priority sets the channels: 1 allows SMS and piggyback, 2 SMS
		// only, 3 piggyback only, 4 neither. Any value above 5 behaves like 2.
		if(requestType == null)
			switch(priority) {
				case 1 :
					requestDispatch.piggybackAllowed    = true;
					requestDispatch.smsAllowed   = true;
					break;
				case 2 :
					requestDispatch.piggybackAllowed    = false;
					requestDispatch.smsAllowed   = true;
					break;
				case 3 :
				    requestDispatch.piggybackAllowed    = true;
					requestDispatch.smsAllowed   = false;
					break;
				case 4 :
					requestDispatch.piggybackAllowed    = false;
					requestDispatch.smsAllowed   = false;
					break;
				// Priority 5 queues the record for piggyback at once and keeps the constructor
				// flags; the channel selection below still runs.
				case 5 :
					RequestUtils.enqueuePiggyBack(context, requestRecord);
					break;
				// Priorities of 0 and below land here too.
				default :
					requestDispatch.piggybackAllowed  	 = false;
					requestDispatch.smsAllowed 	 = true;
					break;
			}
		
		// Use chained callback to handle the response
		RequestTask responseHandler = new RequestTask(requestListener, responseCallback, errorCallback);
		// The caller's listeners become the task's delegates, and these fields are swapped for the
		// task's wrappers ahead of buildCallback().
		requestListener  	= responseHandler.connectionListener;
		responseCallback 	= responseHandler.responseListener;
		errorCallback    	= responseHandler.failureListener;

		defaultCallback  = buildCallback();
		// The handler is registered under the request id before any channel is tried.
		RequestEventRegistry.putPendingHandler(getRequestId(), defaultCallback);
		
		try {
			if(requestType == null) {
				// Without a forced type the request goes over HTTP JSON, compressed HTTP or SMS,
				// otherwise it is queued for piggyback.
				boolean dispatched = false;
				// Example: when connected over mobile data with JSON allowed and no file
				// parameters, the Wi-Fi/WiMAX test fails, so the compressed branch is tried and
				// records connectivity 1 if compressed HTTP is allowed.
				if(ConnectivityState.isConnected()) {
					// HTTP_JSON
					if(requestDispatch.operation.containFileParameterInRequest()
							|| (ConnectivityState.getSnapshot().isWifiOrWimax() && requestDispatch.jsonAllowed)) {
						// requestType is 1 for HTTP JSON, 2 for compressed HTTP and 3 for SMS.
						// requestConnectivity is 0 on Wi-Fi, 1 on other connections and 2 for SMS.
						requestDispatch.record.requestType = (short) 1;
						if(ConnectivityState.isWifiConnected())
							requestDispatch.record.requestConnectivity = 0;
						else
							requestDispatch.record.requestConnectivity = 1;
						
						RequestHandler jsonHandler = new JsonRequestProcessor(requestDispatch.context, requestDispatch.response);
						requestDispatch.dispatch(jsonHandler);
						dispatched = true;
					}
					// HTTP_COMPRESSED
					else
					if(requestDispatch.canSendByHttp()) {
						requestDispatch.record.requestType = (short) 2;
						if(ConnectivityState.isWifiConnected())
							requestDispatch.record.requestConnectivity = 0;
						else
							requestDispatch.record.requestConnectivity = 1;
						
						RequestHandler compressedHandler = new CompressedRequestProcessor(requestDispatch.context, requestDispatch.response);
						requestDispatch.dispatch(compressedHandler);
						dispatched = true;
					}
				}
				// Reached when offline or when neither HTTP branch applied.
				if(!dispatched) {
					// SMS
					if(!ConnectivityState.isAirplaneMode() && requestDispatch.smsAllowed) {
						requestDispatch.record.requestType  = (short) 3;
						requestDispatch.record.requestConnectivity = 2;
						
						RequestHandler smsHandler = new SmsRequestHandler(requestDispatch.context, requestDispatch.response);
						requestDispatch.dispatch(smsHandler);
					} else
						if(requestDispatch.piggybackAllowed)
							RequestUtils.enqueuePiggyBack(requestDispatch.context, requestDispatch.record);
						else
							throw new RequestStatusException(requestDispatch.record, (short) -5, "No connectivity available.");
				}
			} else {
				// A forced request type picks the channel without checking connectivity. Values other
				// than 1 to 3 go to piggyback when allowed.
				switch (requestType) {
				case 2:
					if(LogSettings.getInstance().requestLogEnabled)
						RequestLog.getInstance().log("Sending request over COMPRESSED HTTP");
					
					requestDispatch.record.requestType = (short) 2;
					if(ConnectivityState.isWifiConnected())
						requestDispatch.record.requestConnectivity = 0;
					else
						requestDispatch.record.requestConnectivity = 1;
					
					RequestHandler compressedHandler = new CompressedRequestProcessor(requestDispatch.context, requestDispatch.response);
					requestDispatch.dispatch(compressedHandler);
					break;
				// Forced JSON ignores jsonAllowed; an operation with file parameters always
				// arrives here, since buildRecord() sets requestType to 1.
				case 1: 
					if(LogSettings.getInstance().requestLogEnabled)
						RequestLog.getInstance().log("Sending request over JSON HTTP");
					
					if(ConnectivityState.isWifiConnected())
						requestDispatch.record.requestConnectivity = 0;
					else
						requestDispatch.record.requestConnectivity = 1;
					
					requestDispatch.record.requestType = (short) 1;
					RequestHandler jsonHandler = new JsonRequestProcessor(requestDispatch.context, requestDispatch.response);
					requestDispatch.dispatch(jsonHandler);
					break;
				// Forced SMS is sent even in airplane mode and regardless of smsAllowed.
				case 3: 
					if(LogSettings.getInstance().requestLogEnabled)
						RequestLog.getInstance().log("Sending request over SMS");
					
					requestDispatch.record.requestType  = (short) 3;
					requestDispatch.record.requestConnectivity = 2;
					
					RequestHandler smsHandler = new SmsRequestHandler(requestDispatch.context, requestDispatch.response);
					requestDispatch.dispatch(smsHandler);
					break;
				default:
					if(requestDispatch.piggybackAllowed)
						RequestUtils.enqueuePiggyBack(requestDispatch.context, requestDispatch.record);
					else
						throw new RequestStatusException(requestDispatch.record, (short) -5, "No connectivity available.");
					break;
				}
			}
		} catch (RequestStatusException e) {
			// Dispatch failures, including the credit refusals from RequestDispatch.dispatch(),
			// are broadcast to the app's package instead of thrown.
			RequestUtils.broadcastErrorRequest(context, e.getRequest(), appInfo.packageName, appInfo.id);
		}
		// The FutureTask is returned after a broadcast failure too; running it blocks in
		// RequestTask.call() until a wrapped listener fires.
		return new FutureTask<Response>(responseHandler);
	}
}
