/*
 * Checked error raised when a value needs more bits than the encoder was allowed to use.
 */
package unnamed;

public final class BitAllocationException extends BitStreamException {

    public BitAllocationException(int bitNeeded, int bitAllocated, String value) {
        super("You wanted to allocate " + bitAllocated + " bits but you need " + bitNeeded + " to encode your value" + " (" + value + ")");
    }
}
