package com.github.pridedor.ui.model;

import android.os.Parcel;

/** A numbered question and its answer. */
public class FAQ implements IFAQItem {
    public final int number;
    public final String question;
    public final String answer;

    public FAQ(int number, String question, String answer) {
        this.number = number;
        this.question = question;
        this.answer = answer;
    }

    protected FAQ(Parcel in) {
        this(in.readInt(), in.readString(), in.readString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(number);
        dest.writeString(question);
        dest.writeString(answer);
    }

    public static final Creator<FAQ> CREATOR = new Creator<FAQ>() {
        @Override
        public FAQ createFromParcel(Parcel in) {
            return new FAQ(in);
        }

        @Override
        public FAQ[] newArray(int size) {
            return new FAQ[size];
        }
    };
}
