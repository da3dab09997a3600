/*
 * Base for converters that turn one value into a boolean[] of bits.
 */
package unnamed;

public abstract class Encoder<T> {

    public abstract boolean[] encode(T value) throws BitAllocationException;
}
