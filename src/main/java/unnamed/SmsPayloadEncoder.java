/*
 * Turns a built request payload into SMS message parts. encode builds the payload and, when it
 * fits within getMaxLength, adds it as a single part. Otherwise it splits the payload, takes a
 * concatenation id from the database and creates one part per group, stamping each with the shared
 * reference, its own number and the total. Subclasses supply the building, measuring, splitting
 * and part creation, and the resulting part count is stored on the request record.
 */
package unnamed;

import android.content.Context;

import com.belveren.common.model.request.BeApplication;
import com.belveren.common.model.request.Operation;
import com.belveren.core.engine.database.dao.ConcatenationIdDao;

import java.io.IOException;
import java.util.Date;
import java.util.List;

public abstract class SmsPayloadEncoder<T> extends BinaryPayloadEncoder {
    public DestinationProvider provider;

    public SmsPayloadEncoder(Context context, RequestRecord requestRecord, Operation operation, BeApplication module, DestinationProvider provider) {
        super(context, requestRecord, operation, module);
        this.provider = provider;
    }

    @Override
    public final Object encode() throws IOException, BitAllocationException, CryptoException {
        MessageParts messageParts = new MessageParts();
        Object buildObj = this.buildSmsPayload();
        // A payload exactly as long as the limit still goes out as one part.
        if (getMaxLength() >= this.payloadLength(buildObj)) {
            addSinglePart(buildObj, messageParts);
        } else {
            List<?> groups = this.splitPayload(buildObj);
            ConcatenationIdDao concatenationDao = DatabaseManager.getConcatenationIdStore(this.context).session.concatenationIdDao;
            // reuse the least recently used concatenation id
            ConcatenationId concatenationId = (ConcatenationId) concatenationDao.queryBuilder()
                    .orderAsc(ConcatenationIdDao.Properties.LastUsed)
                    .limit(1)
                    .unique();
            // Stamping the id with the current time and saving it moves the id to the back of the
            // order for the next multi-part message.
            concatenationId.lastUsed = new Date();
            concatenationDao.update(concatenationId);
            char reference = concatenationId.concatenationKey.charAt(0);
            // Counts map through CharTable by zero-based index: three groups give totalParts
            // table[2] and part numbers table[0] to table[2], so the group count must not exceed
            // the table's length.
            char totalParts = CharTable.table[groups.size() - 1];

            int index = 0;
            for (Object group : groups) {
                final ConcatenatedPart concatenatedPart = this.createPart(group, index, reference, totalParts);
                // Set after createPart, so every part carries these values whatever the subclass
                // filled in.
                concatenatedPart.reference = reference;
                concatenatedPart.partNumber = CharTable.table[index];
                concatenatedPart.totalParts = totalParts;
                messageParts.add(concatenatedPart);
                index++;
            }
        }
        // The SMS used for the request are the parts produced.
        super.record.smsUsedForRequest = messageParts.size();
        return messageParts;
    }

    public static String getProviderName(Context context) {
        DestinationProvider provider = SimInfoProvider.resolveProvider(context);
        // Returns an empty string rather than null when no provider is found or the provider has
        // no name.
        if (provider == null) {
            return "";
        }
        String name = provider.name;
        return name == null ? "" : name;
    }

    protected abstract List<?> splitPayload(Object object);

    protected abstract ConcatenatedPart createPart(Object object, int position, char reference, char totalParts) throws BitAllocationException;

    protected abstract void addSinglePart(Object object, MessageParts messageParts) throws BitAllocationException;

    protected abstract int payloadLength(Object object);

    protected abstract Object buildSmsPayload() throws IOException, BitAllocationException, CryptoException;

    protected abstract int getMaxLength();
}
