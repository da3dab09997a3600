package unnamed;

public class ConcatenationId {

    public Long id;
    public java.util.Date date;
    public String concatenationKey;

    public ConcatenationId() {
    }

    public ConcatenationId(Long id, java.util.Date date, String concatenationKey) {
        this.id = id;
        this.date = date;
        this.concatenationKey = concatenationKey;
    }

}
