package unnamed;

public final class BitUtils {

    /**
     * Computes ceil(log2(range size)): 0 to 255 is 256 values, so 8 bits; a single value needs 0.
     */
    public static int bitsNeeded(long upperBound, long lowerBound) {
        return (int) Math.ceil(
                Math.log(upperBound - lowerBound + 1) / Math.log(2)
        );
    }

    public static int bitsNeeded(long highest) {
        return bitsNeeded(highest, 0);
    }
}
