package unnamed;

import android.content.Context;

import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TextSmsHandler extends InboundMessageHandler<String>  {

    public TextSmsHandler(Context context) {
        super(context);
    }

    /**
     * The method for parsing a plain-text SMS.
     *
     * @return whether the text matched one of the known formats
     */
    public final boolean parseText(MessageParts objects) {
        long time = System.currentTimeMillis();
        boolean flag = false;
        String text = "";

        for (MessagePart object : objects) {
            text = text + object.getText();
        }

        // After the marker only letters, digits, '+', '/' and '=' are allowed; anything else, such
        // as a space or newline, makes the text fall through to the other formats.
        Matcher matcher = Pattern.compile("^[\\.]([A-Za-z0-9+/=]+)$").matcher(text);

        if (matcher.matches()) {
            this.encrypted = false;
            this.data = matcher.group(1);
            this.partCount = 1;
            this.timestamp = time;

            decompileAndDispatch();

            flag = true;
        } else if (Pattern.compile("^([a-z])([0-9])([0-9])([A-Za-z0-9+/=]+)$").matcher(text).matches()) {
            char concatReference = text.charAt(0);

            // Digits become zero-based table indexes: 'a12abc' gives reference 'a', table[0] as
            // total, table[1] as part, and payload 'abc'. A '0' or a digit past the table length
            // stores nothing and returns false.
            int countIndex = Integer.valueOf(text.substring(1, 2)) - 1;
            int partIndex = Integer.valueOf(text.substring(2, 3)) - 1;
            if (countIndex >= 0 && countIndex < CharTable.table.length
                    && partIndex >= 0 && partIndex < CharTable.table.length) {
                this.encrypted = false;

                char countChar = CharTable.table[countIndex];
                char partAlign = CharTable.table[partIndex];
                String smsPayload = text.substring(3);
                storeConcat(concatReference, countChar, partAlign, smsPayload, time);
                flag = true;
            }
        } else {
            matcher = Pattern.compile("^[\\;]([A-Za-z0-9+/=]+)$").matcher(text);
            String str;
            if (matcher.matches()) {
                this.encrypted = true;
                str = matcher.group(1);
                this.data = str;
                this.partCount = 1;
                this.timestamp = time;

                decompileAndDispatch();

                flag = true;
            } else if (Pattern.compile("^([a-z])([A-Z])([A-Z])([A-Za-z0-9+/=]+)$").matcher(text).matches()) {
                // Encrypted parts carry total and part as uppercase letters, lowercased here:
                // 'aBCxyz' gives 'b', 'c' and payload 'xyz'.
                char concatReference = text.charAt(0);
                this.encrypted = true;
                char countChar = text.substring(1, 2).toLowerCase().charAt(0);
                char partAlign = text.substring(2, 3).toLowerCase().charAt(0);

                str = text.substring(3);

                storeConcat(concatReference, countChar, partAlign, str, time);
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Stores the part's text unchanged. When the store returns a list, its contents are joined in
     * the returned order, partCount becomes the list size, and the result is dispatched; a null
     * list dispatches nothing.
     */
    private void storeConcat(char smsId, char total, char part, String payload, long time) {
        SmsPart smsPart = new SmsPart();

        smsPart.concatenationId = String.valueOf(smsId);
        smsPart.concatenationTotal = String.valueOf(total);
        smsPart.concatenationPart = String.valueOf(part);
        smsPart.receivedDate = new Date();
        smsPart.content = payload;

        List<SmsPart> storedParts = DatabaseManager.getConcatenatedSmsStore(context).findConcatenatedParts(smsPart);

        if (storedParts != null) {

            StringBuilder builder = new StringBuilder();
            for (SmsPart storedPart : storedParts) {
                builder.append(storedPart.content);
            }
            data = builder.toString();
            partCount = storedParts.size();
            this.timestamp = time;
            decompileAndDispatch();
        }
    }

    protected final DatedMessagePart buildRecord(String s) {
        return new DatedMessagePart(s);
    }

    /**
     * Runs on the dispatch task, so encrypted must still hold this message's value when the task
     * starts.
     */
    protected final SimpleDecompiler createDecompiler(String s) {
        return encrypted ? new Base64PayloadDecoder(context, s) : new TextPayloadDecoder(context, s);
    }
}
