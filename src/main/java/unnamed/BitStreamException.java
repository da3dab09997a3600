/*
 * Checked base exception for the bit encoders and decoders. The message is kept in its own field
 * and returned by getMessage, because it is not passed to the superclass.
 */
package unnamed;

/**
 * Basic Exception made for BitStream usage.
 */
public class BitStreamException extends Exception {

    // --------------------------------------
    // Fields
    // --------------------------------------

    private String message;

    // --------------------------------------
    // Initialization
    // --------------------------------------

    public BitStreamException(String message) {
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
