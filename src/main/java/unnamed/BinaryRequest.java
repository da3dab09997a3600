/*
 * Encodes a request as the bytes from buildPayload() with the writer's encoding type string
 * prepended, so the receiver can tell which parameter encoding follows.
 */
package unnamed;

import android.content.Context;

import com.belveren.common.model.request.BeApplication;
import com.belveren.common.model.request.Operation;

/**
 * Binary request builder. 
 */
public final class BinaryRequest extends BinaryPayloadEncoder<byte[]> {
	public BinaryRequest(Context context, RequestRecord record,
			Operation operation, BeApplication application) {
		super(context, record, operation, application);
	}

	@Override
	public byte[] encode() throws BitAllocationException {
		byte[] payload = this.buildPayload();
		BitStream stream = new BitStream(payload);
		stream.prependValue(new StringEncoder(), writer.getEncodingType());
		return stream.toByteArray();
	}
}
