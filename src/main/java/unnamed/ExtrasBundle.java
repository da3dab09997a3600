/*
 * Wraps an Android Bundle with typed getters, each a direct call to the Bundle, so a missing key
 * gives the Bundle's default (false, 0 or null). Bundles passed in get a class loader set so that
 * custom Parcelable and Serializable values can be read.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;

public final class ExtrasBundle {
    public Bundle extras;

    public ExtrasBundle() {
        extras = new Bundle();
    }

    public ExtrasBundle(Bundle extras) {
        // Keeps the given bundle rather than a copy, so the class loader set below also applies to
        // every other holder of that bundle.
        this.extras = extras;
        // Uses the loader of the named request class; if that class cannot be found, the error is
        // printed and the bundle keeps its current loader.
        final String className = "com.belveren.common.model.request.Request";
        try {
            ClassLoader classLoader = Class.forName(className).getClassLoader();
            this.extras.setClassLoader(classLoader);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public final boolean getBooleanExtra(String key) {
        return extras.getBoolean(key);
    }

    public final Serializable getSerializableExtra(String key) {
        return extras.getSerializable(key);
    }

    public final boolean getBooleanOrDefault(String key, boolean value) {
        return extras.getBoolean(key, value);
    }

    public final boolean hasExtra(String key) {
        return extras.containsKey(key);
    }

    public final int getIntExtra(String key) {
        return extras.getInt(key);
    }

    public final String getStringExtra(String key) {
        return extras.getString(key);
    }

    public final short getShortExtra(String key) {
        return extras.getShort(key);
    }

    public final <T extends Parcelable> T getParcelableExtra(String key, ClassLoader classLoader) {
        // Replaces the bundle's class loader for this read and for later ones; the cast is
        // unchecked, so a value of another type fails where the caller assigns it.
        extras.setClassLoader(classLoader);
        Parcelable p = extras.getParcelable(key);
        return (T) p;
    }

    public final long getLongExtra(String key) {
        return extras.getLong(key);
    }

    /**
     * A missing key gives 2.
     */
    public final short getShortOrDefault(String key) {
        return extras.getShort(key, (short) 2);
    }
}
