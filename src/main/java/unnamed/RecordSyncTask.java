package unnamed;

import android.content.Context;

import com.belveren.common.model.request.BeApplication;
import com.belveren.common.model.request.Operation;
import com.belveren.core.engine.database.dao.ConcatenationIdDao;

import java.io.IOException;
import java.util.Date;
import java.util.List;

/**
 * Encodes one input either as a single message or, when it has more items than getMaxItems allows,
 * as numbered parts that all share one concatenation reference.
 */
public abstract class RecordSyncTask<T> extends BinaryPayloadEncoder {
    public Config config;

    public RecordSyncTask(Context context, RequestRecord requestRecord, Operation operation, BeApplication module, Config config) {
        super(context, requestRecord, operation, module);
        this.config = config;
    }

    @Override
    public final Object encode() throws IOException, BitAllocationException, CryptoException {
        MessageParts messageParts = new MessageParts();
        Object buildObj = this.loadInput();
        // Exactly getMaxItems items still fit in one message; only a larger count is split.
        if (getMaxItems() >= this.countItems(buildObj)) {
            fillItems(buildObj, messageParts);
        } else {
            List<?> groups = this.splitItems(buildObj);
            ConcatenationIdDao concatenationDao = DatabaseManager.getEventStore(this.context).session.concatenationIdDao;
            // reuse the least recently used concatenation id
            ConcatenationId concatenationId = (ConcatenationId) concatenationDao.queryBuilder()
                    .orderAsc(ConcatenationIdDao.Properties.LastUsed)
                    .limit(1)
                    .unique();
            // Stamping the time takes this id off the least recently used end of the ordering, so
            // consecutive split messages get different references.
            concatenationId.lastUsed = new Date();
            concatenationDao.update(concatenationId);
            char reference = concatenationId.concatenationKey.charAt(0);
            // The part count is the table entry at size minus one. For example, 3 groups give
            // chars[2], with part numbers chars[0], chars[1] and chars[2]. An empty split, or more
            // groups than the table holds, throws.
            char totalParts = CharTable.table[groups.size() - 1];

            int index = 0;
            for (Object group : groups) {
                final ConcatenatedPart concatenatedPart = this.createItem(group, index, reference, totalParts);
                // Set after createItem, so every part carries these values whatever the subclass
                // filled in.
                concatenatedPart.reference = reference;
                concatenatedPart.partNumber = CharTable.table[index];
                concatenatedPart.totalParts = totalParts;
                messageParts.add(concatenatedPart);
                index++;
            }
        }
        // The retry count equals the number of parts produced.
        super.record.retryCount = messageParts.size();
        return messageParts;
    }

    /**
     * Never returns null: a missing provider or a missing name both give an empty string.
     */
    public static String getConfigName(Context context) {
        Config provider = SimInfoProvider.resolveProvider(context);
        if (provider == null) {
            return "";
        }
        String name = provider.name;
        return name == null ? "" : name;
    }

    protected abstract List<?> splitItems(Object object);

    protected abstract ConcatenatedPart createItem(Object object, int n, char c, char c2) throws BitAllocationException;

    protected abstract void fillItems(Object object, MessageParts messageParts) throws BitAllocationException;

    protected abstract int countItems(Object object);

    protected abstract Object loadInput() throws IOException, BitAllocationException, CryptoException;

    protected abstract int getMaxItems();
}
