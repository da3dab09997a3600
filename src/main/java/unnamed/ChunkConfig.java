package unnamed;

public final class ChunkConfig {
    public static String extraKey = "com.belveren.extras.chunk";
    /**
     * Measured in Base64 characters, so 50000 per chunk. Sender and receiver must agree on
     * extraKey.
     */
    public static int chunkSize = 50 * 1000; // chunk length in characters

}
