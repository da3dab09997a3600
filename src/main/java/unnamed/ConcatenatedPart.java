package unnamed;

/** One part of a message split over several SMS that share a reference. */
public class ConcatenatedPart extends MessagePart implements ConcatHeader {
    public char reference;
    public char partNumber;
    public char totalParts;

    public ConcatenatedPart(byte[] data) {
        super(data);
    }

    public ConcatenatedPart(String text) {
        super(text);
    }

    @Override
    public char getReference() {
        return reference;
    }

    @Override
    public char getPartNumber() {
        return partNumber;
    }

    @Override
    public char getTotalParts() {
        return totalParts;
    }
}
