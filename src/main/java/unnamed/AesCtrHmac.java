package unnamed;

import android.content.Context;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CTR encryption authenticated by a truncated SHA-256 based MAC.
 */
public final class AesCtrHmac {
	/** Used to hold Ks, K, IV to avoid excessive method signatures */
	public static final class KeyMaterial {
		/**
		 * Both keys are 16 bytes, the two halves of the 32-byte SHA-256 of the master key.
		 */
		byte[] macKey = new byte[16];
		byte[] aesKey = new byte[16];
		/**
		 * 16 bytes when set. The public constructor leaves it null and decrypt assigns the
		 * received IV.
		 */
		byte[] iv;

		public KeyMaterial(byte[] k) {
			// Derive K (AES key) and Ks (MAC key) from Kmaster.
			//
			// [K | Ks] = SHA256([Kmaster])

			byte[] sha256Key = Digests.sha256(k);

			// First half is the AES key, second half the MAC key. Swapping them would stop
			// existing messages from verifying and decrypting.
			System.arraycopy(sha256Key,  0, aesKey, 0, 16);
			System.arraycopy(sha256Key, 16, macKey, 0, 16);
		}

		private KeyMaterial(byte[] key, long counter) {
			this(key);
			// A fresh random nonce per message gives two messages with the same counter different
			// IVs. CTR with a repeated key and IV repeats the keystream.
			long nonce = new SecureRandom().nextLong();

			// IV = random nonce || counter; it is covered by the MAC.
			this.iv = ByteArrays.concat(ByteArrays.longToBytes(nonce), ByteArrays.longToBytes(counter));
		}
	}


	/**
	 * Encrypt given plaintext by AES/CTR
	 * 
	 * @param context android application context
     * @param data data to encrypt
	 * @param keyName key file identifier
	 * @param counter counter placed in the second half of the IV
	 * @return IV | E(data) | MAC(Ks, IV, E(data))
	 * @throws CryptoException escalates <pre>java.security.**Exception</pre>
	 */
	public static byte[] encrypt(Context context, byte[] data, String keyName, long counter) throws CryptoException {
		try {
			byte[] masterKey = KeyFileStore.loadKey(context, keyName);
			KeyMaterial keyMaterial = new KeyMaterial(masterKey, counter);
            Cipher cipher = createCipher(keyMaterial, Cipher.ENCRYPT_MODE);

            // CTR with no padding keeps the ciphertext the same length as the data.
            byte[] encrypted = cipher.doFinal(data);
            byte[] hmac = computeMac(keyMaterial.macKey, keyMaterial.iv, encrypted);

			// Total length is 16 + data.length + 10, so 100 bytes of data give 126.
			return ByteArrays.concat(keyMaterial.iv, encrypted, hmac);
		}
		catch (GeneralSecurityException e) {
			throw new CryptoException(e);
		}
	}

	/**
	 * Decrypt given ciphertext by AES/CTR
	 *
	 * @param context android application context
	 * @param encryptedData data
	 * @param keyName key file identifier
	 * @return P
	 * @throws CryptoException escalates <pre>java.security.**Exception</pre>
	 */
	public static byte[] decrypt(Context context, byte[] encryptedData, String keyName) throws CryptoException {
		try {
			byte[] masterKey = KeyFileStore.loadKey(context, keyName);
			KeyMaterial km = new KeyMaterial(masterKey);

			// extract IV and HMAC from the message. Then verify HMAC and abort
			// if it's incorrect.
			final int macSize = 10;
            // Layout matches encrypt: 16-byte IV, then ciphertext, then a 10-byte MAC. Input
            // shorter than 26 bytes cannot hold them.
            int encryptedSize = encryptedData.length - macSize - 16;
            if (encryptedSize < 0) {
                throw new CryptoException(new Exception("Message too short. Message corrupted."));
            }
            byte[] receivedIV = new byte[16];
            byte[] encrypted = new byte[encryptedSize];
            byte[] hmac = new byte[macSize];

            System.arraycopy(encryptedData, 0, receivedIV, 0, 16);
            System.arraycopy( encryptedData, 16, encrypted, 0, encrypted.length);
            System.arraycopy(encryptedData, encryptedData.length - macSize, hmac, 0, hmac.length);

			// The IV comes from the message, which is why the constructor without a counter is
			// used.
			km.iv = receivedIV;


			byte[] generatedHmac = computeMac(km.macKey, km.iv, encrypted);

			// Every byte is compared, with no early exit.
			boolean verify = true;
			for (int i = 0; i < macSize; i++) {
				if (generatedHmac[i] != hmac[i]) {
					verify = false;
				}
			}

			if (!verify) {
				throw new CryptoException(new Exception("HMAC doesn't correspond. Message corrupted."));
			}


            // Decryption happens only after the MAC has matched.
            Cipher cipher = createCipher(km, Cipher.DECRYPT_MODE);
            return cipher.doFinal(encrypted);
		}
		catch (GeneralSecurityException e) {
			throw new CryptoException(e);
		}
	}

    /**
     * Builds a new Cipher per call. keyMaterial.iv must already hold 16 bytes.
     */
    private static Cipher createCipher(KeyMaterial keyMaterial, int cipherMode) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
        Key k = new SecretKeySpec(keyMaterial.aesKey, "AES");
        IvParameterSpec parameters = new IvParameterSpec(keyMaterial.iv);
        cipher.init(cipherMode, k, parameters);
        return cipher;
    }

    /**
     * The MAC is the first 10 bytes of SHA256(Ks || SHA256(Ks || IV || c)). Encrypt and decrypt
     * must keep the same construction and truncation.
     */
    private static byte[] computeMac(byte[] macKey, byte[] iv, byte[] encrypted) {
        // SHA256(Ks || IV || c)
        byte[] first = Digests.sha256(ByteArrays.concat(macKey, iv, encrypted));

        // SHA256(Ks || SHA256(Ks || IV || c))
        byte[] generatedHmac = Digests.sha256(ByteArrays.concat(macKey, first));

        // Must equal macSize in decrypt, or every message fails verification.
        final int macSize = 10;

        byte[] mac = new byte[macSize];
        System.arraycopy(generatedHmac, 0, mac, 0, macSize);

        return mac;
    }
}
