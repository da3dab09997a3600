package unnamed;

import android.content.Context;
import android.util.Base64;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class BinarySmsHandler extends InboundMessageHandler<byte[]> {
    private static final String TAG = BinarySmsHandler.class.getSimpleName();

    public BinarySmsHandler(Context context) {
        super(context);
    }

    /**
     * Every path returns true: rejected headers, stored-but-incomplete parts and swallowed
     * number-format or stream errors included. The result therefore carries no success
     * information.
     */
    public final boolean parseBinary(MessageParts bindataList) {
        long time = System.currentTimeMillis();
        BitStream binaryResult = new BitStream();
        Iterator<MessagePart> binit = bindataList.iterator();

        while (binit.hasNext()) {
            MessagePart part = binit.next();

            // Parts are appended in iteration order, so the joined stream follows the order of the
            // list.
            binaryResult.appendBytes(part.data);
        }

        try {
            byte b = binaryResult.readValue(new ByteDecoder());

            // Any first byte other than 46 or 59 is taken as the start of a header; for example
            // bytes beginning 'a','1','2' give reference 'a'.
            if (b != 46 && b != 59) {
                // Part of a concatenated message, identified by a 3-character header
                this.data = binaryResult.toByteArray();
                // Rewinds so the header is reread as three characters from byte 0, while data
                // keeps the full bytes, header included, for the payload copy below.
                binaryResult.resetPosition();

                String concatId = binaryResult.readValue(new StringDecoder(3)); ///XXX: NPE risk.
                // Lowercasing the whole header means letter counts reach the else branches already
                // lower case, so only digit versus non-digit decides the encrypted flag.
                concatId = concatId.toLowerCase();

                char concatReference = concatId.charAt(0);
                char countChar = concatId.charAt(1);
                char partAlign = concatId.charAt(2);

                // A digit N from 1 to the table length maps to CharTable.table[N - 1] and marks
                // the message plain, e.g. '2' gives table[1]. A '0' or a digit past the table
                // returns without storing the part.
                if (Character.isDigit(countChar)) {
                    int intCountChar = Integer.valueOf(String.valueOf(countChar));
                    if (intCountChar < 1 || intCountChar > CharTable.table.length) {
                        return true;
                    }
                    countChar = CharTable.table[intCountChar - 1];
                    this.encrypted = false;
                } else {
                    countChar = Character.toLowerCase(countChar);
                    this.encrypted = true;
                }

                if (Character.isDigit(partAlign)) {
                    int intCountPart = Integer.valueOf(String.valueOf(partAlign));
                    if (intCountPart < 1 || intCountPart > CharTable.table.length) {
                        return true;
                    }
                    partAlign = CharTable.table[intCountPart - 1];
                    // encrypted ends up as decided by this third character, since it is assigned
                    // after the count check.
                    this.encrypted = false;
                } else {
                    partAlign = Character.toLowerCase(partAlign);
                    this.encrypted = true;
                }

                // Drops the three header bytes: a 10-byte part yields a 7-byte payload.
                byte[] smsPayload = new byte[binaryResult.getByteCount() - 3];
                System.arraycopy(data, 3, smsPayload, 0, smsPayload.length);
                storeConcat(concatReference, countChar, partAlign, smsPayload, time);
            } else {
                // Single message: '.' (46) marks plain data, ';' (59) encrypted data
                this.encrypted = (b == 59);
                // Drops the single marker byte; partCount is the number of SMS parts received.
                this.data = new byte[binaryResult.getByteCount() - 1];
                this.partCount = bindataList.size();
                this.timestamp = time;
                System.arraycopy(binaryResult.toByteArray(), 1, data, 0, data.length);

                decompileAndDispatch();
            }
        } catch (NumberFormatException | BitStreamException ignore) {

        }
        return true;
    }

    /**
     * Stores this part and asks the store for the parts of the same concatenation. A null result
     * dispatches nothing. Otherwise each stored part's content is decoded and appended in the
     * returned order, and the joined bytes are dispatched with the list size as partCount.
     */
    private void storeConcat(char smsId, char total, char part, byte[] data, long time) {
        SmsPart smsPart = new SmsPart();
        smsPart.concatenationId = String.valueOf(smsId);
        smsPart.concatenationTotal = String.valueOf(total);
        smsPart.concatenationPart = String.valueOf(part);
        smsPart.receivedDate = new Date();
        // Bytes are kept as Base64 text in the store and decoded again on reassembly.
        smsPart.content = Base64.encodeToString(data, Base64.DEFAULT);
        List<SmsPart> result = DatabaseManager.getConcatenatedSmsStore(context).findConcatenatedParts(smsPart);
        if (result != null) {
            BitStream bitStream = new BitStream();

            for (SmsPart s : result) {
                bitStream.appendBytes(Base64.decode(s.content, Base64.DEFAULT));
            }

            this.data = bitStream.toByteArray();
            this.partCount = result.size();
            this.timestamp = time;
            decompileAndDispatch();
        }
    }

    protected final DatedMessagePart buildRecord(byte[] bytes) {
        return new DatedMessagePart(bytes);
    }

    protected final SimpleDecompiler createDecompiler(byte[] payload) {
        return encrypted ? new VerifiedPayloadDecoder(context, payload) : new PayloadInflater(context, payload);
    }
}
