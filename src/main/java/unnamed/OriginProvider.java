/*
 * A plain holder for one operator row. Its fields are public and boxed, so any column may be null.
 * The full constructor assigns each column to the field of the same name, and the empty
 * constructor leaves every field null.
 */
package unnamed;

/** An operator a SIM may come from: a row of the OriginProvider table. */
public class OriginProvider {
    public Long id;
    public String name;
    public String countryOrigin;
    public String phoneNumber;
    public String prefix;
    public String countryRestriction;
    public String mccMncRestriction;
    /**
     * The flags are boxed, so unboxing a null one into a boolean throws NullPointerException.
     */
    public Boolean binarySmsEnabled;
    public Boolean nativeConcatEnabled;

    public OriginProvider() {
    }

    public OriginProvider(Long id, String name, String countryOrigin, String phoneNumber, String prefix, String countryRestriction,
            String mccMncRestriction, Boolean binarySmsEnabled, Boolean nativeConcatEnabled) {
        this.id = id;
        this.name = name;
        this.countryOrigin = countryOrigin;
        this.phoneNumber = phoneNumber;
        this.prefix = prefix;
        this.countryRestriction = countryRestriction;
        this.mccMncRestriction = mccMncRestriction;
        this.binarySmsEnabled = binarySmsEnabled;
        this.nativeConcatEnabled = nativeConcatEnabled;
    }
}
