/*
 * Copies a User's id, ICCID, MCC/MNC, credits validity date, credits and phone number into the
 * ContentValues of one UserProvider row.
 */
package unnamed;

import com.belveren.core.provider.contract.UserContract;

/** A row of UserProvider. */
public final class UserValues extends ValuesBuilder {
    public UserValues() {
    }

    /**
     * Only these six columns are filled; the other User fields stay out of the row.
     */
    public UserValues(User user) {
        values.put(UserContract.ID, user.id);
        values.put(UserContract.ICCID, user.iccid);
        values.put(UserContract.MCC_MNC, user.mccMncSim);
        values.put(UserContract.CREDITS_VALIDITY_DATE, user.creditsValidityDate);
        setCredits(user.credits).setPhoneNumber(user.phoneNumber);
    }

    /**
     * Returns this so calls can chain, as the constructor does with the phone number.
     */
    public UserValues setCredits(long credits) {
        values.put(UserContract.CREDITS, credits);
        return this;
    }

    public UserValues setPhoneNumber(String phoneNumber) {
        values.put(UserContract.PHONE_NUMBER, phoneNumber);
        return this;
    }
}
