/*
 * Thrown when a read needs more bits than remain in the source.
 */
package unnamed;

public final class MissingBitsException extends BitStreamException {

	public MissingBitsException(int missingBitCount) {
		super("There isn't enough bits to complete"
				+ " the operation (" + missingBitCount + " bits missing)");
	}
}
