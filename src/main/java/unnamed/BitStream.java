package unnamed;

/**
 * Growable bit sequence, most significant bit first within each byte, with a read cursor that only
 * readValue moves.
 */
public final class BitStream {

    // --------------------------------------
    // Internal fields
    // --------------------------------------

    private boolean[] mBits = new boolean[0];
    private int mPosition;

    // --------------------------------------
    // Initialization
    // --------------------------------------

    /**
     * Create an empty BitStream
     */
    public BitStream() {
    }

    /**
     * Create a BitStream initialized with a byte[] source
     * @param bytes byte[] source
     */
    public BitStream(byte[] bytes) {
        appendBytes(bytes);
    }

    /**
     * Create a BitStream initialized with the first two byte[] sources
     * @param bytesArray array of byte[] sources
     */
    public BitStream(byte[]... bytesArray) {
        // Precondition: at least two arrays. Only bytesArray[0] and bytesArray[1] are appended,
        // and fewer arguments throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < 2; i++) {
            appendBytes(bytesArray[i]);
        }
    }

    // --------------------------------------
    // Lower level operations
    // --------------------------------------

    /**
     * Append a boolean[] source to current content
     * @param source sequence of bits source
     * @return count of bits added
     */
    private int appendBits(boolean[] source) {
        return insertBits(source, mBits.length);
    }

    /**
     * Insert a boolean[] source in current content
     * @param source sequence of bits source
     * @param position position to insert the source
     * @return count of bits added
     */
    private int insertBits(boolean[] source, int position) {

        // copy pre-insert content
        boolean[] temp = mBits;
        // position must be within 0..mBits.length, otherwise System.arraycopy throws.
        boolean[] tempStart = new boolean[position];
        System.arraycopy(temp, 0, tempStart, 0, position);

        // copy post-insert content
        boolean[] tempEnd = new boolean[temp.length - position];
        System.arraycopy(temp, position, tempEnd, 0, temp.length - position);

        // copy pre-insert content, new bits, and post-insert content
        mBits = new boolean[temp.length + source.length];
        System.arraycopy(tempStart, 0, mBits, 0, tempStart.length);
        System.arraycopy(source, 0, mBits, tempStart.length, source.length);
        System.arraycopy(tempEnd, 0, mBits, tempStart.length + source.length, tempEnd.length);

        return source.length;
    }

    /**
     * When the current content is not a multiple of 8, pad bits until it is.
     */
    public final void padToByte() {
        // Example: 13 bits gives 13 % 8 = 5, so 3 false bits are appended to reach 16.
        int bitCount = mBits.length % 8;
        if (bitCount > 0) {
            appendBits(new boolean[8 - bitCount]);
        }
    }

    /**
     * Read byte[] from the stream.
     *
     * @param offset offset in bits
     * @param length bytes to read
     * @return result
     */
    public final byte[] readBytes(int offset, int length) {
        // offset is in bits and need not be byte-aligned; mPosition is neither used nor moved.
        boolean[] source = new boolean[length * 8];
        System.arraycopy(mBits, offset, source, 0, length * 8);

        // Stays null if decoding fails, after the stack trace is printed.
        byte[] bytes = null;
        try {
            bytes = new ByteArrayDecoder(length).decode(source, 0).value;
        } catch (BitStreamException exception) {
            exception.printStackTrace();
        }

        return bytes;
    }

    public final int getPosition() {
        return mPosition;
    }

    /**
     * @return count of bytes currently in mBits
     */
    public final int getByteCount() {
        // Rounds up: 13 bits count as 2 bytes.
        int byteCount = mBits.length / 8;
        if ((mBits.length % 8) > 0) {
            ++byteCount;
        }
        return byteCount;
    }

    /**
     * @return count of bits currently in mBits
     */
    public final int getBitCount() {
        return mBits.length;
    }

    /**
     * @return mBits as a byte[]
     */
    public final byte[] toByteArray() {
        int byteCount = getByteCount();
        // The copy's tail stays false, so a partial last byte is zero-padded in the output without
        // changing mBits.
        boolean[] source = new boolean[byteCount * 8];
        System.arraycopy(mBits, 0, source, 0, mBits.length);

        byte[] bytes = null;
        try {
            bytes = new ByteArrayDecoder(byteCount).decode(source, 0).value;
        } catch (BitStreamException exception) {
            exception.printStackTrace();
        }

        return bytes;
    }

    /**
     * Clear mBits and reset position at the beginning
     */
    public final void clear() {
        mBits = new boolean[0];
        mPosition = 0;
    }

    /**
     * Reset position at the beginning
     */
    public final void resetPosition() {
        mPosition = 0;
    }

    // --------------------------------------
    // Higher level operations
    // --------------------------------------

    public final int appendBytes(byte[] bytes) {
        return appendBits(ByteArrayEncoder.bytesToBits(bytes));
    }

    public final int appendStream(BitStream stream) {
        // Copies the other stream's bits; the two streams share no array afterwards.
        return appendBits(stream.mBits);
    }

    public final <T> int appendValue(Encoder<T> encoder, T value) throws BitAllocationException {
        return appendBits(encoder.encode(value));
    }

    public final <T> int prependValue(Encoder<T> encoder, T value) throws BitAllocationException {
        // mPosition is not shifted, so it now counts from the start of the prepended bits.
        return insertBits(encoder.encode(value), 0);
    }

    public final <T> T readValue(Decoder<?> decoder) throws BitStreamException {
        ReadResult<?> result = decoder.decode(mBits, mPosition);
        // Advances by the bits the decoder reports consuming, so each decoder must return exactly
        // what it read.
        mPosition += result.bits.length;
        return (T) result.value;
    }
}
