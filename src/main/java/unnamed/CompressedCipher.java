/*
 * Compresses request bodies with raw deflate and encrypts them with the AES/CTR scheme, and undoes
 * the compression for Base64 payloads. deflate and inflate must agree on the header-less format.
 * decodeAndInflate only decompresses and does no decryption.
 */
package unnamed;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

public final class CompressedCipher {
    /**
     * Compression comes before encryption because ciphertext does not compress; the record id
     * becomes the IV counter, and the core id selects the key file.
     */
    public static byte[] encryptWithCounter(byte[] uncompressedBody, RequestRecord r) throws IOException, CryptoException {
        byte[] req = deflate(uncompressedBody);
        return AesCtrHmac.encrypt(BeBoundApp.instance.application, req, EncryptionManager.getCoreId(), r.id.longValue());
    }

    public static byte[] decodeAndInflate(String base64Deflated) throws IOException, DataFormatException {
        // Decodes with Base64.DEFAULT, then inflates the raw stream.
        return inflate(Base64.decode(base64Deflated, Base64.DEFAULT));
    }

    public static byte[] deflate(byte[] req) throws IOException {
        // Level 9 is the strongest compression; nowrap=true writes raw deflate with no zlib header
        // or checksum, which is why inflate must also use nowrap.
        Deflater deflater = new Deflater(9, true);
        deflater.setInput(req);
        deflater.finish();

        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        byte[] read = new byte[1024];
        // Because finish() was called, looping until finished() drains all output in pieces of up
        // to 1024 bytes.
        while (!deflater.finished()) {
            baos.write(read, 0, deflater.deflate(read));
        }

        // Frees the native zlib memory held by the Deflater.
        deflater.end();
        byte[] result = baos.toByteArray();
        baos.close();

        return result;
    }

    public static byte[] inflate(byte[] req) throws IOException, DataFormatException {
        // nowrap must match deflate(). The loop stops once the final deflate block has been read,
        // and data that ends before it is refused.
        Inflater inflater = new Inflater(true);
        inflater.setInput(req);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        byte[] read = new byte[1024];
        try {
            while (!inflater.finished()) {
                int count = inflater.inflate(read);
                // A single zero count can occur while output is still pending, so only zero
                // together with needsInput is treated as an end of input.
                if (count == 0 && inflater.needsInput()) {
                    throw new DataFormatException("Compressed data is incomplete.");
                }
                baos.write(read, 0, count);
            }
        } finally {
            inflater.end();
        }
        byte[] result = baos.toByteArray();
        baos.close();

        return result;
    }
}
