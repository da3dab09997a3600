/*
 * Stored entity that pairs a concatenation key string with its row id and last-use time;
 * DaoSession maps it to concatenationIdDao.
 */
package unnamed;

public class ConcatenationId {

    public Long id;
    public java.util.Date lastUsed;
    public String concatenationKey;

    public ConcatenationId() {
    }

    public ConcatenationId(Long id, java.util.Date lastUsed, String concatenationKey) {
        this.id = id;
        this.lastUsed = lastUsed;
        this.concatenationKey = concatenationKey;
    }

}
