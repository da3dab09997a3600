/*
 * Base for the request encoders: stores the context, record and operation that subclasses read
 * when encode() produces their format-specific output of type T.
 */
package unnamed;

import android.content.Context;

import com.belveren.common.model.request.Operation;

import java.io.IOException;

public abstract class RequestEncoder<T> {
	public Operation operation;

	public RequestRecord record;
	public Context context;
	
	public RequestEncoder(Context context, RequestRecord record, Operation operation) {
		this.context = context;
		this.operation = operation;
		this.record = record;
	}
	
	public abstract T encode() throws IOException, BitAllocationException, CryptoException;
}
