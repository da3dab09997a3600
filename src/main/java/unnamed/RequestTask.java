/*
 * Turns callback-based request outcomes into a blocking result. Three inner listeners stand in for
 * the caller's ones. Each records a response or an error, sets responded under the lock and
 * signals responseReady, then forwards to the original listener when there is one. call() waits on
 * that condition until responded is true, so it returns at once if a callback already fired. It
 * then throws the recorded error, rethrows an interruption, or returns the response.
 */
package unnamed;

import android.content.Context;

import com.belveren.common.model.request.Request;
import com.belveren.common.model.request.Response;

import java.util.concurrent.Callable;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import lombok.SneakyThrows;

/**
 * Wraps the request listeners into listeners that also record the outcome,
 * so that the response can be retrieved using a {@link java.util.concurrent.FutureTask}.
 */
final class RequestTask implements Callable<Response> {
	private Response response                      = null;
	private ServiceException error                  = null;
	/**
	 * responded, not response, ends the wait, because a failure also finishes with a null
	 * response.
	 */
	private boolean responded                      = false;
	private Lock lock                              = new ReentrantLock();
	private Condition responseReady                = lock.newCondition();
		
	/**
	 * These package-visible wrappers are what ServerRequest registers in place of the caller's
	 * listeners; the originals are kept as the delegates below.
	 */
	ResponseValidator responseListener   	 = new DelegatingResponseListener();
	RequestCallback failureListener  	 = new DelegatingFailureListener();
	RequestValidator connectionListener  	 = new DelegatingConnectionListener();
	
	private ResponseValidator responseDelegate;
	private RequestCallback failureDelegate;
	private RequestValidator connectionDelegate;
	
	public RequestTask(RequestValidator connectionListener, ResponseValidator responseListener, RequestCallback failureListener) {
		this.connectionDelegate = connectionListener;
		this.responseDelegate   = responseListener;
		this.failureDelegate    = failureListener;
	}
	
	final class DelegatingConnectionListener extends RequestValidator {

		@Override
		public boolean validateRequest(Context context, Request request) {
			// With no delegate the request is reported as not valid.
			return connectionDelegate != null ? 
					connectionDelegate.validateRequest(context, request) : false;
		}
	}
	
	final class DelegatingResponseListener extends ResponseValidator {

		@Override
		public boolean validateResponse(Context context, Response response, Request request) {
			// The response is stored and the waiters are woken before delegating, so the waiting
			// call() gets it whatever the delegate returns.
			RequestTask.this.lock.lock();
			RequestTask.this.response = response;
			RequestTask.this.responded = true;
			RequestTask.this.responseReady.signalAll();
			RequestTask.this.lock.unlock();
			
			return responseDelegate != null ? 
					responseDelegate.validateResponse(context, response, request) : false;
		}
		
	}
	
	/**
	 * Every callback here ends the wait with a null response and an error that call() rethrows.
	 * onRequestTimeout records a RequestTimeoutException.
	 */
	final class DelegatingFailureListener extends RequestCallback {

		@Override
		public boolean onRequestFailed(Context context, Request request, int errorCode, String errorMessage) {
			// The error is written before the lock is taken, so call() sees it once woken and
			// throws it instead of returning null.
			RequestTask.this.error = new RequestException(request, errorCode, errorMessage);
			RequestTask.this.lock.lock();
			RequestTask.this.response = null;
			RequestTask.this.responded = true;
			RequestTask.this.responseReady.signalAll();
			RequestTask.this.lock.unlock();
			
			return failureDelegate != null ? 
					failureDelegate.onRequestFailed(context, request, errorCode, errorMessage) : false;
		}
		
		@Override
		public boolean onRequestTimeout(Context context, Request request) {
			RequestTask.this.error = new RequestTimeoutException(request);
			RequestTask.this.lock.lock();
			RequestTask.this.response = null;
			RequestTask.this.responded = true;
			RequestTask.this.responseReady.signalAll();
			RequestTask.this.lock.unlock();
			
			return failureDelegate != null ? 
					failureDelegate.onRequestTimeout(context, request) : false;
		}

		@Override
		public boolean onResponseFailed(Context context, Request request, Response response, int errorCode, String errorMessage) {
			RequestTask.this.error = new ResponseException(response, errorCode, errorMessage);
			RequestTask.this.lock.lock();
			RequestTask.this.response = null;
			RequestTask.this.responded = true;
			RequestTask.this.responseReady.signalAll();
			RequestTask.this.lock.unlock();
			
			return failureDelegate != null ? 
					failureDelegate.onResponseFailed(context, request, response, errorCode, errorMessage) : false;
		}

		@Override
		public boolean onResponseReceived(Context context, Request request, Response response, int validationResult) {
			// A response that arrived but failed validation also ends the wait as an error,
			// carrying the validation result.
			RequestTask.this.error = new ResponseValidationException(response, validationResult);
			RequestTask.this.lock.lock();
			RequestTask.this.response = null;
			RequestTask.this.responded = true;
			RequestTask.this.responseReady.signalAll();
			RequestTask.this.lock.unlock();
			
			return failureDelegate != null ? 
					failureDelegate.onResponseReceived(context, request, response, validationResult) : false;
		}
	}

	@Override
	public Response call() {
		return this.awaitResponse();
	}
	
	@SneakyThrows
	private Response awaitResponse() {
		InterruptedException ex = null;
		
		this.lock.lock();
		try {
			// The loop guards against spurious wakeups; await() releases the lock while waiting.
			while(!responded)
				responseReady.await();
		} catch (InterruptedException e) {
			// An interruption stops the wait; the finally block still releases the lock.
			ex = e;
		} finally {
			this.lock.unlock();
		}
		
		// rethrow any executer exceptions
		if(this.error != null) {
			// A recorded error takes precedence over an interruption when both are present.
			throw error;
		}
		// rethrow any interruption exceptions
		else if(ex != null)
			throw ex;
		
		// Reached only after the response callback, since every failure callback also sets error.
		return this.response;
	}
}
