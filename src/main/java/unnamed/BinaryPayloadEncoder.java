/*
 * Builds the binary request payload: an offset-prefixed header, a bit-packed body holding the
 * operation id and the parameters, then the collected strings after byte padding. buildPayload()
 * first empties the head, body and string buffers. It then lets the ParameterBitCodec held in
 * writer append each parameter to body and stringBody, and finally prepends the lengths and header
 * values. Subclasses call buildPayload() and wrap or prefix its bytes.
 */
package unnamed;

import android.content.Context;

import com.belveren.common.model.request.BeApplication;
import com.belveren.common.model.request.Operation;
import com.belveren.common.model.request.parameter.Parameter;

/**
 * The abstract class representing all binary payload encoders.
 */
public abstract class BinaryPayloadEncoder<T> extends RequestEncoder<T> {
	/**
	 * head, body and stringBody are reused across calls, and buildPayload() clears all three
	 * first, so a repeated call starts from empty buffers.
	 */
	private BitStream head;
	private BitStream body;
	private StringBuffer stringBody;
	private int stringOffset = 0;
	
	public ParameterWriter writer;
	private BeApplication application;
	
	public BinaryPayloadEncoder(Context context, RequestRecord record, Operation operation, BeApplication application) {
		super(context, record, operation);
		this.head           = new BitStream();
		this.body     	    = new BitStream();
		this.stringBody     = new StringBuffer();
		// writer shares body and stringBody with this class, so the parameters it compiles land in
		// the same buffers that buildPayload() later measures.
		this.writer 	    = new ParameterBitCodec(body, stringBody);
		this.application    = application;
	}
	
	/**
	 * Returns the built payload.
	 */
	public final byte[] buildPayload() throws BitAllocationException {
		head.clear();
		body.clear();
		stringBody.setLength(0);
		
		int operationId = operation.getOperationId();
		int serverOperations = application.getServerOperations().size();
		// The id field is only as wide as the largest operation index, serverOperations - 1,
		// requires.
		int bits = BitUtils.bitsNeeded(serverOperations - 1);
		body.appendValue(new IntegerEncoder(bits), operationId);
		
		for(Parameter parameter : operation.getRequestParameters())
			writer.compile(parameter);
		
		// Two prepends follow, so the final body reads string count, then body length, then
		// operation id and parameters.
		body.prependValue(new VarLongEncoder(), body.getByteCount());
		
		String string       = stringBody.toString();
		// Counts the code points of the collected strings, not their encoded bytes.
		int stringByteCount = string.codePointCount(0, string.length());
		
		body.prependValue(new VarLongEncoder(), stringByteCount);
		
		BitStream subHead = new BitStream();
		subHead.appendValue(new IntegerEncoder(8), record.messageId);
		subHead.appendValue(new VarLongEncoder(), record.beAppId);
		subHead.appendValue(new VarLongEncoder(), record.beAppVersion);
		
		// The offset covers the sub-header and the body with its two length prefixes, but not its
		// own encoded value, so it is measured from just after that value.
		stringOffset = body.getByteCount() + subHead.getByteCount();
		head.appendValue(new VarLongEncoder(), stringOffset);
		head.appendStream(subHead);
		
		BitStream payload = new BitStream();
		payload.appendStream(head);
		payload.appendStream(body);
		// Padding aligns the string section to a byte boundary so it can be read as whole bytes at
		// the offset.
		payload.padToByte();
		payload.appendValue(new StringEncoder(), stringBody.toString());
		
		CompilerLog.getInstance().log(new LogChannel.LogEntryBuilder()
	    	.title("Compilation")
			.line("Compiling request #" + record.messageId)
	    	.separator()
	    	.line("PROTOCOL        : " + writer.getEncodingType())
			.line("STRING OFFSET   : " + stringOffset)
			.line("PAYLOAD LENGTH  : " + body.getByteCount())
			.line("OPERATION       : " + operation.getOperationId())
			.line("OPERATION NAME  : " + operation.getName())
			.line("MESSAGE ID      : " + record.messageId)
			.line("BE-APP ID       : " + record.beAppId)
			.line("BE-APP VERSION  : " + record.beAppVersion)
	    	.separator()
	    	.line("REQUEST BYTES : \n" + HexDump.hexDump(payload.toByteArray())));
		
		return payload.toByteArray();
	}
}
