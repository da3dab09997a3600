/*
 * Maps the active user's server token to an int code: 1984 when there is no active user or token,
 * 1982 when the token starts with 999, otherwise 1983.
 */
package unnamed;

import android.content.Context;

public final class PartnerCodeResolver {
    public static int getPartnerCode(Context context) {
        String partnerCode;
        int code = 1984;
        User current = DatabaseManager.getUserStore(context).getActiveUser();
        if (!(current == null || current.serverToken == null)) {
            partnerCode = current.serverToken;
            if (partnerCode.startsWith("999")) {
                code = 1982;
            } else {
                code = 1983;
            }
        }
        return code;
    }
}
