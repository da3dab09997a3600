package unnamed;

import android.content.Context;

import com.belveren.common.model.request.BeApplication;
import com.belveren.common.model.request.Operation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Encodes the request as bytes and splits it into parts within the message size limit. Every part
 * starts with the provider name.
 */
public final class ChunkedBinaryRequest extends SmsPayloadEncoder<byte[]> {
	public ChunkedBinaryRequest(Context context, RequestRecord record,
			Operation operation, BeApplication application, DestinationProvider provider) {
		super(context, record, operation, application, provider);
	}

	@Override
	protected List<?> splitPayload(Object value) {
		byte[] data = (byte[])value;
		// Room is left for 3 header values and the provider name. With 133 and a 4-byte name, each
		// chunk carries 126 data bytes.
		int maxChunkSize = getMaxLength() - 3 - getProviderName(context).getBytes().length;
		
		List<Object> chunks = new ArrayList<Object>();
		
		// A 300-byte payload with 126-byte chunks gives 3 chunks of 126, 126 and 48 bytes. An
		// empty payload gives no chunks.
		double nChunks = Math.ceil((double)(data.length) / maxChunkSize);
		for(int i = 0; i < nChunks; i++) {
			
			int chunkLength = maxChunkSize;
			if(data.length < i * maxChunkSize + maxChunkSize)
				chunkLength = data.length - i * maxChunkSize;
			
			byte[] chunk = new byte[chunkLength];
			System.arraycopy(data, i * maxChunkSize, chunk, 0, chunkLength);
			
			chunks.add(chunk);
		}
		
		return chunks;
	}

	@Override
	protected int getMaxLength() {
		// 64000 when the provider asks for large payloads. Otherwise 133, including when provider or
		// the flag is unset.
		if(provider != null)
			if(provider.nativeConcatEnabled != null)
				return  provider.nativeConcatEnabled == true ? 64000 : 133;
		
		return 133;
	}

	/**
	 * Part layout: provider name, uuid, the position mapped through CharTable, chunk count, then the
	 * chunk bytes.
	 */
	@Override
	protected ConcatenatedPart createPart(Object value, int position, char uuid,
			char nChunks) throws BitAllocationException {
		byte[] chunkOfBytes = (byte[])value;
		BitStream part = new BitStream();
  	  	part.appendValue(new StringEncoder(), this.getProviderName(context));
  	  	part.appendValue(new StringEncoder(), String.valueOf(uuid));
  	  	part.appendValue(new StringEncoder(), String.valueOf(CharTable.table[position]));
  	  	part.appendValue(new StringEncoder(), String.valueOf(String.valueOf(nChunks)));
  	  	part.appendBytes(chunkOfBytes);
		return new ConcatenatedPart(part.toByteArray());
	}

	@Override
	protected void addSinglePart(Object value, MessageParts parts)
			throws BitAllocationException {
		byte[] bytes = (byte[])value;
		BitStream part = new BitStream(bytes);
		part.prependValue(new StringEncoder(), getProviderName(context));
		parts.add(new BaseMessagePart(part.toByteArray()));
	}

	@Override
	protected int payloadLength(Object value) {
		byte[] bytes = (byte[])value;
		return bytes.length;
	}
	
	@Override
	protected Object buildSmsPayload() throws IOException, BitAllocationException,
			CryptoException {
		Object payload = null;
		// With encryption on, the record's encryptionEnabled flag selects encryptWithCounter behind an "A"
		// prefix. Otherwise the payload is deflated behind the writer's key.
		if(EncryptionManager.isEncryptionEnabled())
			if(record.encryptionEnabled)
				payload = (new BitStream("A".getBytes(), CompressedCipher.encryptWithCounter(this.buildPayload(), record))).toByteArray();
			else
				payload = new BitStream(this.writer.getEncodingType().getBytes(), CompressedCipher.deflate(this.buildPayload())).toByteArray();
		else
			payload = new BitStream(this.writer.getEncodingType().getBytes(), CompressedCipher.deflate(this.buildPayload())).toByteArray();
		return payload;
	}
}
