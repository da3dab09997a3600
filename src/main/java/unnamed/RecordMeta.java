package unnamed;

/**
 * A meta object, which define reference fields.
 */
public interface RecordMeta {
    /**
     * If implemented, return the name used to identify the record in application.
     * @return name of the record, if defined
     */
    String getName();

    /**
     * If implemented, return a timestamp of the record.
     * @return timestamp of the record, if defined
     */
    long getTimestamp();

    /**
     * If implemented, return the identification code of the record.
     * @return code of the record, if defined
     */
    int getCode();

}
