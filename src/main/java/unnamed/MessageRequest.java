/*
 * Builds an HTTP request that posts a binary payload to a gateway. The constructor picks the URL
 * and adds the IPT, FROM_ADDRESS and TOKEN parameters, taken from the active user when there is
 * one. getBody then appends a MESSAGE field after the superclass body, with the payload
 * Base64-encoded without line breaks and then URL-encoded.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;

import com.android.volley.Response;

public final class MessageRequest extends ByteArrayRequest {

	private byte[] payload = null;

	public MessageRequest(
			Context context,
			ByteResponseCallback listener,
			Response.ErrorListener errorListener,
			RequestRecord request,
			byte[] payload,
			boolean responseRequired) {

		super(context,
				getGatewayUrl(context),
				errorListener,
				request,
				listener, responseRequired);

		User user = DatabaseManager.getUserStore(context).getActiveUser();

		this.addParam("IPT", "web");
		this.addParam("FROM_ADDRESS",user != null ? user.phoneNumber : "1234567890");
		this.addParam("TOKEN",user != null ? user.serverToken : "1324567890123456789012345");
		this.payload = payload;
	}

	private static String getGatewayUrl(Context context) {
		// A URL stored under specificUrlCompressed takes precedence; only when it is absent is the
		// host built from the operator name.
		String url = HashedPrefs.forPackage(BeBoundApp.instance.application).getString("specificUrlCompressed");
		if (url == null) {
			final String operator = ServiceAccessor.getOperatorName(context);
			url = "https://" + operator + ".gateway.example/mob/msg_input.php";
		}
		return url;
	}

	private byte[] buildMessageBody() {
		BitStream bit = new BitStream();
		try {
			// MESSAGE=<payload as URL-encoded Base64>&
			bit.appendValue(new StringEncoder(), "MESSAGE=");
			byte[] encodedPayload = Uri.encode(Base64.encodeToString(payload, Base64.NO_WRAP)).getBytes();
			bit.appendValue(new ByteArrayEncoder(), encodedPayload);
			bit.appendValue(new StringEncoder(), "&");
		} catch (BitAllocationException ex) {
			ex.printStackTrace();
		}
		byte [] output = bit.toByteArray();
		return output;
	}

	@Override
	public final byte[] getBody() {
		// The superclass body comes first, then MESSAGE=...&; if encoding fails, the exception is
		// printed and the stream's bytes are still returned.
		BitStream bit = new BitStream();
		try {
			// body from the superclass...
			bit.appendValue(new ByteArrayEncoder(), super.getBody());
			//  ...followed by the message parameter
			bit.appendValue(new ByteArrayEncoder(), buildMessageBody());
		} catch (BitAllocationException e) {
			e.printStackTrace();
		}
		byte [] output = bit.toByteArray();
		return output;
	}
}
