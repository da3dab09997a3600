package unnamed;

import android.net.Uri;

import com.tjeannin.provigen.ProviGenBaseContract;
import com.tjeannin.provigen.annotation.Column;
import com.tjeannin.provigen.annotation.ContentUri;

/** The Be-Apps registered with this app, and when each last sent a request. */
public interface BeApplicationContract extends ProviGenBaseContract {

    @Column(Column.Type.TEXT)
    String APP_PACKAGE_NAME = "appPackageName";

    @Column(Column.Type.INTEGER)
    String LAST_REQUEST_DATE = "lastRequestDate";

    @ContentUri
    Uri CONTENT_URI = Uri.parse("content://com.belveren.core.provider.BeApplicationProvider/beapplication");
}
