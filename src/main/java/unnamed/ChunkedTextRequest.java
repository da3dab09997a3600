/*
 * Builds a text SMS request from the binary payload, which is deflated or encrypted,
 * Base64-encoded and prefixed with a marker. buildSmsPayload() yields the String that the other
 * overrides cast back, measure, split and wrap into message parts. A part sent whole or as a chunk
 * always starts with the provider name.
 */
package unnamed;

import android.content.Context;
import android.util.Base64;

import com.belveren.common.model.request.BeApplication;
import com.belveren.common.model.request.Operation;

import java.io.IOException;
import java.util.List;

public final class ChunkedTextRequest extends SmsPayloadEncoder<String> {
 
	public ChunkedTextRequest(Context context, RequestRecord record,
			Operation operation, BeApplication application, DestinationProvider provider) {
		super(context, record, operation, application, provider);
	}

	@Override
	protected List<?> splitPayload(Object value) {
		String s = (String)(value);
		// Room is left for 3 header characters and the provider name. 140 with a 4-character name
		// gives 133 characters per chunk.
		return StringChunks.chunk(s, getMaxLength() - 3 - getProviderName(context).length());
	}

	@Override
	protected ConcatenatedPart createPart(Object value, int position, char uuid, char nChunks) {
		String chunkOfBytes = (String)value;
  	  	// A part is the provider name, the uuid, the position's CharTable entry, the chunk count
  	  	// and the chunk text, so each header value takes one character; position must stay inside
  	  	// CharTable.table.
  	  	String part = this.getProviderName(context) + String.valueOf(uuid) + String.valueOf(CharTable.table[position]) + String.valueOf(nChunks) + chunkOfBytes;
		return new ConcatenatedPart(part);
	}

	@Override
	protected void addSinglePart(Object value, MessageParts parts) {
		String s = (String)value;
		// A payload sent whole gets only the provider name in front, with no uuid, position or
		// count.
		parts.add(new BaseMessagePart(getProviderName(context) + s));
	}

	@Override
	protected int payloadLength(Object value) {
		String bytes = (String)value;
		return bytes.length();
	}
	
	@Override
	protected Object buildSmsPayload() throws IOException, BitAllocationException, CryptoException {
		Object payload = null;
		// Base64.DEFAULT inserts line breaks, so all whitespace is stripped to keep the text on
		// one line. The prefix is "A" for counter encryption, or else the writer's encoding type
		// for deflated data.
		if(EncryptionManager.isEncryptionEnabled())
			if(record.encryptionEnabled)
				payload = "A" + Base64.encodeToString(CompressedCipher.encryptWithCounter(this.buildPayload(), record), Base64.DEFAULT).replaceAll("\\s","").replaceAll(" ", "");
			else
				payload = writer.getEncodingType() + Base64.encodeToString(CompressedCipher.deflate(this.buildPayload()), Base64.DEFAULT).replaceAll("\\s","").replaceAll(" ", "");
		else
			payload = writer.getEncodingType() + Base64.encodeToString(CompressedCipher.deflate(this.buildPayload()), Base64.DEFAULT).replaceAll("\\s","").replaceAll(" ", "");
		return payload;
	}

	@Override
	protected int getMaxLength() {
		// 140 unless the provider asks for large payloads, in which case 64000. An unset provider or
		// flag means 140.
		if(provider != null)
			if(provider.nativeConcatEnabled != null)
				return provider.nativeConcatEnabled == true ? 64000 : 140;
		
		return 140;
	}
}
