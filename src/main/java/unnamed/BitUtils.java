package unnamed;

public final class BitUtils {

    /**
     * Computes ceil(log2(range size)): 0 to 255 is 256 values, so 8 bits; a single value needs 0.
     */
    public static int bitsNeeded(long upperBound, long lowerBound) {
        // The bit length of the largest offset, in integers: a floating-point log2 rounds up past
        // some exact powers of two.
        return 64 - Long.numberOfLeadingZeros(upperBound - lowerBound);
    }

    public static int bitsNeeded(long highest) {
        return bitsNeeded(highest, 0);
    }
}
