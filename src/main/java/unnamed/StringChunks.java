/*
 * Splits a string into fixed-size pieces and concatenates pieces back in list order, so
 * join(chunk(s, n)) gives s again.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Utility for splitting the String in chunks and reconstructing that chunks
 * back to string.
 */
public final class StringChunks {

    public static List<String> chunk(String toSplit, int chunkSize) {
        List<String> chunks = new ArrayList<>();

        // Every chunk but the last has exactly chunkSize characters and the last holds the rest,
        // so "abcde" with size 2 gives ab, cd, e. A string no longer than chunkSize, including an
        // empty one, yields a single chunk.
        while (toSplit.length() > chunkSize) {
            chunks.add(toSplit.substring(0, chunkSize));
            toSplit = toSplit.substring(chunkSize);
        }
        chunks.add(toSplit);

        return chunks;
    }

    public static String join(List<String> chunks) {
        StringBuilder concat = new StringBuilder();
        for (String element : chunks) {
            concat.append(element);
        }
        return concat.toString();
    }
}
