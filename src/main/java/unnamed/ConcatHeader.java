package unnamed;

/** The header of one part of a concatenated message. */
public interface ConcatHeader {
    char getReference();

    char getPartNumber();

    char getTotalParts();
}
