/*
 * Builds the fragment by reflection from the builder's second type argument, then hands it the
 * shared argument Bundle; any failure to construct it surfaces as an unchecked exception.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.lang.reflect.ParameterizedType;

/** Collects a fragment's arguments; build() makes the fragment of the builder's type with them. */
public abstract class FragmentBuilder<B extends FragmentBuilder<B, F>, F extends Fragment> {
    public final Bundle arguments = new Bundle();

    @SuppressWarnings("unchecked")
    public F build() {
        // The runtime class's direct superclass must carry a concrete fragment class at index 1. A
        // raw superclass fails the ParameterizedType cast, and a type variable fails the Class
        // cast.
        Class<F> type = (Class<F>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[1];
        try {
            // newInstance needs an accessible no-argument constructor on the fragment class.
            F fragment = type.newInstance();
            fragment.setArguments(arguments);
            return fragment;
        } catch (InstantiationException | IllegalAccessException e) {
            // Reflection failures are wrapped unchecked, so build() declares nothing.
            throw new IllegalStateException(e);
        }
    }
}
