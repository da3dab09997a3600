package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/** A FragmentBuilder whose arguments are reached as args. */
public abstract class FragmentArgsBuilder<B extends FragmentArgsBuilder<B, F>, F extends Fragment> extends FragmentBuilder<B, F> {
    public final Bundle args = arguments;
}
