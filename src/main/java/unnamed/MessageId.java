/*
 * Stored entity that pairs a one-byte message id with its row id and last-use time.
 */
package unnamed;

public class MessageId {

    public Long id;
    public java.util.Date lastUsed;
    public byte messageId;

    public MessageId() {
    }

    public MessageId(Long id, java.util.Date lastUsed, byte messageId) {
        this.id = id;
        this.lastUsed = lastUsed;
        this.messageId = messageId;
    }

}
