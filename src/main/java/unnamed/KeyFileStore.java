/*
 * Keeps one secret per id in a private app file named from the SHA-256 digest of the id, and
 * creates a random secret the first time an id is asked for. loadKey returns the raw file bytes,
 * which AesCtrHmac hashes into working keys. encryptSecretKey encrypts that same secret with an
 * embedded RSA public key and returns it as Base64 text.
 */
package unnamed;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

public final class KeyFileStore {
    /**
     * Reads the whole file in pieces of up to 48 bytes; a missing file leads to creation, so the
     * first call for an id creates and returns the key, and later calls read the same bytes back.
     */
    public static byte[] loadKey(Context context, String id) throws CryptoException {
        byte[] secretKey = null;
        try {
            FileInputStream fis = context.openFileInput(keyFileName(id));

            ByteArrayOutputStream sourceData = new ByteArrayOutputStream();
            byte[] data = new byte[48];
            int nRead;

            while ((nRead = fis.read(data)) != -1) {
                sourceData.write(data, 0, nRead);
            }

            sourceData.close();
            fis.close();

            secretKey = sourceData.toByteArray();
        } catch (FileNotFoundException e) {
            try {
                secretKey = createKeyFile(context, id);
            } catch (IOException e1) {
                throw new CryptoException(e1);
            }
        } catch (IOException e) {
            throw new CryptoException(e);
        }

        return secretKey;
    }

    private static String keyFileName(String id) {
        // SHA-256 of the id passed through Codec.encode; createKeyFile builds the same name
        // inline, so the two must stay in step.
        return new String(Codec.encode(Digests.sha256(id)));
    }

    public static boolean hasKeyFile(Context context, String id) {
        // Only checks that the file exists and never creates it.
        File f = context.getFileStreamPath(keyFileName(id));
        return f.exists();
    }

    public static byte[] createKeyFile(Context context, String id) throws IOException {
        // The secret is 48 random chars, stored as the bytes their string gives in the platform
        // default charset, so the byte count depends on which characters were drawn.
        String secretKey = RandomStrings.generate();
        byte[] sourceBytes = secretKey.getBytes();

        try {
            FileOutputStream stream = context.openFileOutput(new String(Codec.encode(Digests.sha256(id))), Context.MODE_PRIVATE);
            stream.write(sourceBytes);
            stream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // Returns bytes encoded from the string again, which match what was written to the file.
        return secretKey.getBytes();
    }


    /**
     * Encrypts the stored secret key with the hardcoded RSA public key.
     * @return secretKey RSA encoded string
     */
    public static String encryptSecretKey(Context context, String id) throws CryptoException {
        try {
            byte[] secretKey = loadKey(context, id);

            // With PKCS#1 v1.5 padding the input can be at most the modulus length minus 11 bytes;
            // larger input makes doFinal throw, and the error is wrapped as a CryptoException.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");

            String modulus = "BB3D27851AC2248887619D0678CCC91F06234057949E6DBC89F0C88B4E2B4A41305920679151F4C429C1C39BCF08AFE54D1A72D0CEC0CA7158FB583A2586E5012F05679E75D1C326EE2CDE645D8978A88DB0EB0803773B57DC58B02F6BF61D577A6111A2A5FA7C617DF272910259A157995F3B5DF18CB1902FB169A4F3A882F5E5749B610E8E9D0EABBADD3DFD6724B97E8FEB6B0162185B44CDF4E69CA88D82CC9B5DE2B9DC6556F9CF9EC8E0AD375B5630C6FB45618B9F06518A723330BA224A6E09EF6D7BB233D3EC5F2248E33500E3F11307C8EE90595606009102C80F4D8C878B010C927A5F142665621941321B44DF57437998637E4A1BECFCFF36D5A1";
            String exponent = "10001";

            // Builds the public key from the hex modulus and exponent above, each parsed in base
            // 16.
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(new BigInteger(modulus, 16), new BigInteger(exponent, 16)));
            cipher.init(Cipher.ENCRYPT_MODE, key);
            secretKey = cipher.doFinal(secretKey);

            // Base64.DEFAULT adds a line break every 76 characters and a trailing newline.
            return Base64.encodeToString(secretKey, Base64.DEFAULT);
        } catch (GeneralSecurityException e) {
            throw new CryptoException(e);
        }
    }
}
