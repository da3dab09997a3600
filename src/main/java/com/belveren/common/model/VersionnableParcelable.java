package com.belveren.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A Parcelable whose parcel starts with the version of its layout, so that an app built against an
 * older API reads only the fields its version knows.
 */
public abstract class VersionnableParcelable<T> implements Parcelable, Serializable {
    /** The newest parcel layout: Response carries smsUsed from version 4 on. */
    public static final int CURRENT_API_VERSION = 4;

    private int apiVersion = CURRENT_API_VERSION;

    public VersionnableParcelable() {
    }

    /** Reads the version, then the fields through readFromParcel. */
    protected VersionnableParcelable(Parcel in) {
        readVersioned(in);
    }

    /** Reads the version written first by writeToParcel, then the fields of that version. */
    protected final void readVersioned(Parcel in) {
        apiVersion = in.readInt();
        readFromParcel(in, apiVersion);
    }

    public int getApiVersion() {
        return apiVersion;
    }

    /** Sets the version the next writeToParcel writes, for a receiver built against that API. */
    @SuppressWarnings("unchecked")
    public T withApiVersion(int apiVersion) {
        this.apiVersion = apiVersion;
        return (T) this;
    }

    protected abstract void readFromParcel(Parcel in, int version);

    protected abstract void writeToParcel(Parcel dest, int flags, int version);

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(apiVersion);
        writeToParcel(dest, flags, apiVersion);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
