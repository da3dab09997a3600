package unnamed;

import java.util.Date;

/** One received part of a concatenated SMS, kept until all parts are there: a row of SmsReceived. */
public class SmsPart {
    public Long id;
    public String content;
    public Date receivedDate;
    public String concatenationId;
    public String concatenationPart;
    public String concatenationTotal;

    public SmsPart() {
    }

    public SmsPart(Long id, String content, Date receivedDate, String concatenationId, String concatenationPart,
            String concatenationTotal) {
        this.id = id;
        this.content = content;
        this.receivedDate = receivedDate;
        this.concatenationId = concatenationId;
        this.concatenationPart = concatenationPart;
        this.concatenationTotal = concatenationTotal;
    }
}
