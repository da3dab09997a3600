package unnamed;

public class MessageId {

    public Long id;
    public java.util.Date date;
    public byte kind;

    public MessageId() {
    }

    public MessageId(Long id, java.util.Date date, byte kind) {
        this.id = id;
        this.date = date;
        this.kind = kind;
    }

}
