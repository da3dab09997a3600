/*
 * Common contract for decoders that produce a typed result; getResult may fail on a missing
 * package, bad encoding, validation, or a bit stream read error.
 */
package unnamed;

import android.content.pm.PackageManager;

import java.io.UnsupportedEncodingException;

public interface ResultSource<T> {
    public T getResult()
            throws PackageManager.NameNotFoundException,
            UnsupportedEncodingException,
            ValidationException,
            BitStreamException;
}
