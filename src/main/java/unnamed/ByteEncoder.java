/*
 * Turns a byte into 8 bits, most significant first, by testing each mask from 0x80 down. For
 * example, 0x05 gives 00000101, and null fails on unboxing.
 */
package unnamed;

public final class ByteEncoder extends Encoder<Byte> {

    @Override
    public final boolean[] encode(Byte value) {
        return byteToBits(value);
    }

    public static boolean[] byteToBits(Byte value) {
        return new boolean[] {
                (value & 0x80) != 0, (value & 0x40) != 0,
                (value & 0x20) != 0, (value & 0x10) != 0,
                (value & 0x8)  != 0, (value & 0x4)  != 0,
                (value & 0x2)  != 0, (value & 0x1)  != 0
        };
    }
}
