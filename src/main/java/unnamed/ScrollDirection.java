/*
 * Int codes for scroll direction: STOP is 1, UP is 2 and DOWN is (1 << 1) | 1, which is 3.
 */
package unnamed;

public final class ScrollDirection {
    public static final int
            STOP = 1,
            UP = 1 << 1,
            DOWN = 1 << 1 | 1;

    private static final int[] DIRECTIONS = new int[] { STOP, UP, DOWN };

    public static int[] values() {
        // Returns a copy, so callers cannot change the shared array.
        return DIRECTIONS.clone();
    }

    protected ScrollDirection() {}
}
