/*
 * Pairs a decoded value with the exact bits read for it; their length tells the caller how far to
 * advance.
 */
package unnamed;

public final class ReadResult<T> {

    // --------------------------------------
    // Fields
    // --------------------------------------

    public T value;
    boolean[] bits;

    // --------------------------------------
    // Initialization
    // --------------------------------------

    public ReadResult(T value, boolean[] bits) {
        this.bits = bits;
        this.value = value;
    }
}
