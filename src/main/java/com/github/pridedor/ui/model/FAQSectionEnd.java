/*
 * An IFAQItem with no fields: it writes nothing to the parcel and reads nothing back, so only its
 * class tells it apart from other items.
 */
package com.github.pridedor.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FAQSectionEnd implements IFAQItem
{

    public static final Parcelable.Creator<FAQSectionEnd> CREATOR = new Parcelable.Creator<FAQSectionEnd>()
    {
        public FAQSectionEnd createFromParcel(Parcel source)
        {
            return new FAQSectionEnd(source);
        }

        public FAQSectionEnd[] newArray(int size)
        {
            return new FAQSectionEnd[size];
        }
    };

    public FAQSectionEnd() {}

    public FAQSectionEnd(Parcel in) {}

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {}
}
