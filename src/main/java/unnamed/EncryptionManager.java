package unnamed;

/**
 * Payload encryption with the device's secret key file. Without that key (it is made only when the
 * key is exchanged with the gateway) payloads go and come in the clear.
 */
public final class EncryptionManager {
    /** The name of the device's key file. */
    public static String getCoreId() {
        return BeBoundApp.instance.application.getPackageName();
    }

    public static boolean isEncryptionEnabled() {
        return KeyFileStore.hasKeyFile(BeBoundApp.instance.application, getCoreId());
    }

    /** Opens an incoming payload sealed with the device's key; a clear one is returned as it is. */
    public static byte[] decrypt(byte[] data) throws CryptoException {
        if (!isEncryptionEnabled()) {
            return data;
        }
        return AesCtrHmac.decrypt(BeBoundApp.instance.application, data, getCoreId());
    }
}
