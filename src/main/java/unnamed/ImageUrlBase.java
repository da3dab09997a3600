/*
 * A ModRequestCallbacks subclass with a protected constructor that keeps a base image URL built at
 * class load from the store application's name.
 */
package unnamed;

import com.belveren.store.StoreApplication;

public class ImageUrlBase extends ModRequestCallbacks {
    private static final String TAG = ImageUrlBase.class.getName();
    private static final String imageBaseUrl = ("https://" + StoreApplication.getInstance().getName() + ".appstore.example/img/");

    protected ImageUrlBase() {
    }
}
