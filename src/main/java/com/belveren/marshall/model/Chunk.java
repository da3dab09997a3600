package com.belveren.marshall.model;

import android.os.Parcel;
import android.os.Parcelable;

/** One piece of an intent's extras too large for one broadcast; the pieces of a group share its id. */
public class Chunk implements Parcelable {
    private final int chunkId;
    private final int total;
    private final long group;
    private final String content;

    public Chunk(int chunkId, int total, long group, String content) {
        this.chunkId = chunkId;
        this.total = total;
        this.group = group;
        this.content = content;
    }

    protected Chunk(Parcel in) {
        this(in.readInt(), in.readInt(), in.readLong(), in.readString());
    }

    public int getChunkId() {
        return chunkId;
    }

    public int getTotal() {
        return total;
    }

    public long getGroup() {
        return group;
    }

    public String getContent() {
        return content;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Chunk && ((Chunk) o).chunkId == chunkId && ((Chunk) o).group == group;
    }

    @Override
    public int hashCode() {
        return (int) (group ^ (group >>> 32)) * 31 + chunkId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(chunkId);
        dest.writeInt(total);
        dest.writeLong(group);
        dest.writeString(content);
    }

    public static final Creator<Chunk> CREATOR = new Creator<Chunk>() {
        @Override
        public Chunk createFromParcel(Parcel in) {
            return new Chunk(in);
        }

        @Override
        public Chunk[] newArray(int size) {
            return new Chunk[size];
        }
    };
}
