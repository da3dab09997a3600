/*
 * Encodes a Boolean as one bit, and null as zero bits.
 */
package unnamed;

public final class BooleanEncoder extends Encoder<Boolean> {

    @Override
    public final boolean[] encode(Boolean value) {
        return value != null ? new boolean[]{value} : new boolean[0];
    }
}
