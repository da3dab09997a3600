/*
 * A parcelable FAQ item holding one title. writeToParcel and the Parcel constructor go through
 * TextUtils, so styling spans in the CharSequence survive parceling. toString yields the plain
 * title text.
 */
package com.github.pridedor.ui.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class FAQSection implements IFAQItem
{
    public final CharSequence title;

    public static final Parcelable.Creator<FAQSection> CREATOR = new Parcelable.Creator<FAQSection>()
    {
        public FAQSection createFromParcel(Parcel source)
        {
            return new FAQSection(source);
        }

        public FAQSection[] newArray(int size)
        {
            return new FAQSection[size];
        }
    };

    public FAQSection(CharSequence title)
    {
        this.title = title;
    }

    public FAQSection(Parcel in)
    {
        // Reads exactly what writeToParcel writes; the title is the only field.
        this.title = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
    }

    @Override
    public String toString()
    {
        return title.toString();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        TextUtils.writeToParcel(this.title, dest, flags);
    }
}
