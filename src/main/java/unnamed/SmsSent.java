package unnamed;

import java.util.Date;

/** One SMS the app sent for a request: a row of the SmsSent table. sentDate is set once it is out. */
public class SmsSent {
    public Long id;
    public String destination;
    public long requestId;
    public byte messageId;
    public String content;
    public String concatenationId;
    public Date sentDate;

    public SmsSent() {
    }

    public SmsSent(Long id, String destination, long requestId, byte messageId, String content, String concatenationId,
            Date sentDate) {
        this.id = id;
        this.destination = destination;
        this.requestId = requestId;
        this.messageId = messageId;
        this.content = content;
        this.concatenationId = concatenationId;
        this.sentDate = sentDate;
    }
}
