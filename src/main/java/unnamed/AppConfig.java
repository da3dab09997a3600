package unnamed;

import java.util.List;

/** What a build of the app sets: its name, its subscription screen and its credit policies. */
public interface AppConfig {
    String getName();

    /** The activity that subscribes the user for another app. */
    Class getSubscribeActivityClass();

    Integer getIconResId();

    /** Whether requests may go as binary SMS whatever the gateway says; null leaves it to the gateway. */
    Boolean isBinarySmsEnabled();

    String getAppKey();

    /** The language prefix the gateway answers in. */
    String getLanguageId();

    /** The credit policy of requests sent over Wi-Fi. */
    RequestProcessor getWifiCreditPolicy();

    /** The credit policy of requests sent over mobile data. */
    RequestProcessor getDataCreditPolicy();

    /** The credit policy of requests sent by SMS. */
    RequestProcessor getSmsCreditPolicy();

    List<String> getPackageNames();

    List<MenuItemInfo.Item> getNotifications();

    /** Tells the credits a request used from the credits before and after it. */
    default CreditUsage getCreditUsage() {
        return new CreditUsage();
    }

    /** Logs the SMS about to be sent. */
    default void logTrace() {
    }
}
