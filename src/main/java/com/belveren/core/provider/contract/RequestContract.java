/*
 * ProviGen contract for the request table. Each String constant annotated with @Column names a
 * column and gives its SQLite type. CONTENT_URI is the address that the provider helpers and the
 * ContentResolver use for this table.
 */
package com.belveren.core.provider.contract;

import android.net.Uri;

import com.tjeannin.provigen.ProviGenBaseContract;
import com.tjeannin.provigen.annotation.Column;
import com.tjeannin.provigen.annotation.ContentUri;

public interface RequestContract extends ProviGenBaseContract {

    @Column(value = "INTEGER")
    String ID = "requestId";

    @Column(value = "TEXT")
    String BE_APP_PACKAGE_NAME = "beAppPackageName";

    /**
     * ProviGen takes the table name from the URI's last path segment, here request. The authority
     * part must match the provider's declared authority.
     */
    @ContentUri
    Uri CONTENT_URI = Uri.parse(
            "content://com.belveren.core.provider.RequestProvider/request");

    @Column(value = "TEXT")
    String DESCRIPTION = "description";

    @Column(value = "INTEGER")
    String CREDITS_USED = "creditsUsed";

    @Column(value = "INTEGER")
    String PENDING = "pending";

    @Column(value = "INTEGER")
    String SUCCESS = "success";

    @Column(value = "INTEGER")
    String SENT_DATE = "sentDate";

    @Column(value = "INTEGER")
    String RECEIVED_DATE = "receivedDate";

    @Column(value = "INTEGER")
    String CONNECTIVITY = "connectivity";
}
