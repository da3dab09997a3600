package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.belveren.common.model.ValueMap;
import com.belveren.common.model.request.Request;
import com.belveren.common.model.request.Response;

import java.util.Calendar;

/**
 * Signs the user of this SIM in with the gateway, through the built-in profile Be-App: the answer
 * is stored as the active user, and the profile listeners are told how it went.
 */
public final class SubscriptionHelper {
    /**
     * With checkOnly, tells whether the user is signed in, and signs in when not and sendRequest
     * allows it; otherwise signs in. Returns whether the user is signed in, or the sign-in was sent.
     */
    public static boolean subscribe(Context context, boolean checkOnly, boolean sendRequest) {
        if (checkOnly && PartnerCodeResolver.getPartnerCode(context) != 1984) {
            return true;
        }
        if (!sendRequest && checkOnly) {
            return false;
        }
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        BuiltInBeApp profile = ProfileServiceDescriptor.getInstance();
        ServerRequest request = ServiceAccessor.createRequest().setAppId(profile.getAppId());
        request.name = "authenticate";
        request.sessionToken = profile.getAppKey();
        request.addParameter("iccid", String.valueOf(telephony.getSimSerialNumber()))
                .addParameter("mccmnc", parseLong(telephony.getSimOperator()))
                .setTimeout(120000)
                .setResponseCallback(new SignedIn())
                .setErrorCallback(new SignInFailed());
        String phone = telephony.getLine1Number();
        if (phone != null) {
            request.addParameter("phone", phone);
        }
        try {
            request.send();
            return !checkOnly;
        } catch (RequestStatusException e) {
            ProfileEventRegistry.getInstance().postUserAuthError(context, e.getRequest().getRequestStatusCode());
            return false;
        }
    }

    private static Long parseLong(String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /** Keeps the signed-in user as the active one. */
    static final class SignedIn extends ResponseValidator {
        @Override
        public boolean validateResponse(Context context, Response response, Request request) {
            ValueMap values = response.getResponseParameters();
            UserStore store = DatabaseManager.getUserStore(context);
            User user = store.getUserByServerId(values.getLong("userId", 0));
            boolean known = user != null;
            if (!known) {
                user = new User();
                user.serverId = values.getLong("userId", 0);
            }
            user.active = true;
            user.serverToken = values.getString("token", "");
            user.serverCname = values.getString("cname", "");
            user.phoneNumber = values.getString("phone");
            user.credits = values.getLong("credits", 0);
            Calendar validity = values.getCalendar("validity");
            user.creditsValidityDate = validity != null ? validity.getTimeInMillis() : null;
            user.charge = (int) values.getLong("charge", 0);
            user.iccid = request.getParameters().getString("iccid");
            user.mccMncSim = request.getParameters().getInt("mccmnc", 0);
            if (known) {
                store.updateUser(user);
            } else {
                store.insertUser(user);
            }
            // A partner code starting with "999" is a subscribed user's.
            if (user.serverToken.startsWith("999")) {
                ProfileEventRegistry.getInstance().postSubscription(context);
            } else {
                ProfileEventRegistry.getInstance().postUserAuth(context);
            }
            return true;
        }
    }

    /** Tells the profile listeners that the sign-in failed, with its status code. */
    static final class SignInFailed extends RequestCallback {
        @Override
        public boolean onRequestFailed(Context context, Request failedRequest, int errorCode, String errorMessage) {
            ProfileEventRegistry.getInstance().postUserAuthError(context, errorCode);
            return true;
        }

        @Override
        public boolean onResponseFailed(Context context, Request request, Response response, int errorCode, String errorMessage) {
            ProfileEventRegistry.getInstance().postUserAuthError(context, errorCode);
            return true;
        }
    }
}
