/*
 * Gathers the chunks of one split message, turns away duplicates, and reports when the expected
 * number have arrived. Once the group is complete, the chunks are sorted by id and their contents
 * joined to rebuild the original text.
 */
package unnamed;

import com.belveren.marshall.model.Chunk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public final class ChunkGroup extends ArrayList<Chunk> {
    /**
     * Expected number of chunks, fixed when the group is built.
     */
    private int groupSize;

    public ChunkGroup(int groupSize) {
        super();
        this.groupSize = groupSize;
    }

    /**
     * Only compares sizes, so it depends on add turning away duplicates.
     */
    public final boolean isComplete() {
        return size() == groupSize;
    }

    public final String getCompleteContent() {
        // Sorts the list itself by chunk id, so chunks may arrive in any order.
        Collections.sort(this, new ChunkIdComparator());

        StringBuilder sb = new StringBuilder();
        for (Chunk chunk : this) {
            sb.append(chunk.getContent());
        }
        return sb.toString();
    }

    @Override
    public final boolean add(Chunk object) {
        // A chunk equal to one already held, by Chunk.equals, is not added and false is returned.
        return !contains(object) && super.add(object);
    }

    @Override
    public final boolean contains(Object object) {

        if (object instanceof Chunk) {
            Chunk pin = (Chunk) object;
            boolean result = false;

            for (Chunk key : this) {
                if (key != null && key.equals(pin)) {
                    result = true;
                    break;
                }
            }
            return result;
        }
        return super.contains(object);
    }

    static final class ChunkIdComparator implements Comparator {
        private ChunkIdComparator() {}

        @Override
        public final int compare(Object o, Object o2) {
            Chunk a = (Chunk) o;
            Chunk b = (Chunk) o2;
            // Subtraction gives ascending id order.
            return a.getChunkId() - b.getChunkId();
        }
    }
}
