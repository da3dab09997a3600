/*
 * Plain data holder for one gateway row with nine public fields. They are set either one by one
 * after the no-argument constructor, or all at once through the full constructor in declaration
 * order.
 */
package unnamed;

/** A gateway that takes the app's SMS: a row of the DestinationProvider table, chosen by the SIM's MCC-MNC or country. */
public class DestinationProvider {
    /**
     * Wrapper types let the id and the two flags be null, which primitive fields could not.
     */
    public Long id;
    public String name;
    public String countryOrigin;
    public String phoneNumber;
    public String prefix;
    public String countryRestriction;
    public String mccMncRestriction;
    public Boolean binarySmsEnabled;
    public Boolean nativeConcatEnabled;

    public DestinationProvider() {
    }

    public DestinationProvider(Long id, String name, String countryOrigin, String phoneNumber, String prefix, String countryRestriction,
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
