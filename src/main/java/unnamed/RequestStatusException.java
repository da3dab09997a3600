package unnamed;

import com.belveren.common.model.request.Request;

public final class RequestStatusException extends ValidationException {
	private Request request;

	/**
	 * Create a request status validation exception from a server request
	 * @param response the server request
	 * @param status the request status code
	 * @param statusMessage additional error message
	 */
	public RequestStatusException(ServerRequest serverRequest, short status, String statusMessage) {
		// Exceptions are swallowed, so the request may be partly filled or null.
		try {
			request = new Request();
			request.setToken(serverRequest.requestId);
			request.setOperationName(serverRequest.name);
			request.setRequestStatusCode(status);
			request.setRequestStatusMessage(statusMessage);
			request.setParameters(serverRequest.parameters);
			request.setTag(serverRequest.payloadToJson());
		} catch (Exception ignored) {
		}
	}

	/**
	 * Create a new RequestStatusException from a persisted request object, which is then deleted
	 * @param entity the request object holding critical data
	 * @param status the request status code
	 * @param statusMessage additional error message
	 */
	public RequestStatusException(RequestRecord entity, short status, String statusMessage) {
		// Exceptions are swallowed, so getRequest may return a partial request.
		try {
			request = new Request();
			request.setToken(entity.token);
			request.setOperationName(entity.operationName);
			request.setRequestStatusCode(status);
			request.setRequestStatusMessage(statusMessage);
			request.setParameters(entity.toRequest().getParameters());
			request.setTag(entity.tag);

			// Called only after every field is copied, so a failure here leaves the copy complete.
			DatabaseManager.getRequestStore(BeBoundApp.instance.application).session.requestDao.delete(entity);
		} catch (Exception ignored) {
		}
	}

	/**
	 * Returns the request
	 * @return the request
	 */
	public final Request getRequest() {
		return request;
	}
}
