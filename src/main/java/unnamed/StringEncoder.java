/*
 * Encodes a string as its UTF-8 bytes, eight bits each, with no length prefix; for example, "ab"
 * gives 16 bits.
 */
package unnamed;

import java.nio.charset.Charset;

public final class StringEncoder extends Encoder<String> {

    @Override
    public final boolean[] encode(String value) {
        return ByteArrayEncoder.bytesToBits(
                value.getBytes(Charset.forName("UTF-8"))
        );
    }
}
