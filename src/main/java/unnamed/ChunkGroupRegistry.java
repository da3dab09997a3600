/*
 * Single shared instance holding a public map from group id to the chunk group being assembled.
 */
package unnamed;

import java.util.HashMap;

public final class ChunkGroupRegistry {
    private ChunkGroupRegistry() {}

    public HashMap<Long, ChunkGroup> groups = new HashMap<Long, ChunkGroup>();

    private static ChunkGroupRegistry instance = new ChunkGroupRegistry();

    public static ChunkGroupRegistry getInstance() {
        return instance;
    }
}
