package unnamed;

/**
 * Compares two long values.
 */
public interface LongComparator
{
    /**
     * Compares its two primitive arguments for order.
     *
     * @param p1    a long: value for comparison.
     * @param p2    a long: value for comparison.
     * @return an integer: the comparison result.
     */
    public int compare(long p1, long p2);
}
