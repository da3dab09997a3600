/*
 * ProviGen contract for the user table. Each annotated constant is a column name with its SQLite
 * type, and CONTENT_URI addresses the table for UserProvider and its helpers.
 */
package com.belveren.core.provider.contract;

import android.net.Uri;

import com.tjeannin.provigen.ProviGenBaseContract;
import com.tjeannin.provigen.annotation.Column;
import com.tjeannin.provigen.annotation.ContentUri;

public interface UserContract extends ProviGenBaseContract {

    @Column("INTEGER")
    String ID = "userId";

    @Column("TEXT")
    String PHONE_NUMBER = "phoneNumber";

    @Column("TEXT")
    String ICCID = "iccid";

    @Column("INTEGER")
    String MCC_MNC = "mccMnc";

    @Column("INTEGER")
    String CREDITS = "credits";

    /**
     * The stored column is named creditsValidity, which differs from the constant's name.
     */
    @Column("INTEGER")
    String CREDITS_VALIDITY_DATE = "creditsValidity";

    @ContentUri
    Uri CONTENT_URI = Uri.parse(
            "content://com.belveren.core.provider.UserProvider/user");
}
