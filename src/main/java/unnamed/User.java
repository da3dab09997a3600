/*
 * Holds one user as plain public fields, with an empty constructor for filling them one at a time
 * and a full constructor that takes every field in declaration order.
 */
package unnamed;

/** The user of this device as the gateway knows it: a row of the User table. */
public class User {
    /**
     * Boxed so it can be null, as for a user built before being stored.
     */
    public Long id;
    public boolean active;
    public boolean mapped;
    public String iccid;
    public String phoneNumber;
    public int mccMncSim;
    public long credits;
    /**
     * Boxed so a missing validity date stays null; SignedIn fills it from the validity calendar in
     * milliseconds.
     */
    public Long creditsValidityDate;
    public String serverToken;
    public String serverCname;
    /**
     * The gateway's user id, by which SignedIn finds an existing row to update rather than insert.
     */
    public long serverId;
    public int charge;

    public User() {
    }

    public User(Long id, boolean active, boolean mapped, String iccid, String phoneNumber, int mccMncSim, long credits,
            Long creditsValidityDate, String serverToken, String serverCname, long serverId, int charge) {
        this.id = id;
        this.active = active;
        this.mapped = mapped;
        this.iccid = iccid;
        this.phoneNumber = phoneNumber;
        this.mccMncSim = mccMncSim;
        this.credits = credits;
        this.creditsValidityDate = creditsValidityDate;
        this.serverToken = serverToken;
        this.serverCname = serverCname;
        this.serverId = serverId;
        this.charge = charge;
    }
}
