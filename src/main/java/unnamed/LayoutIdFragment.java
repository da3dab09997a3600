/*
 * Inflates whatever layout resource ID is stored in layoutId, which subclasses such as
 * ArgumentLayoutFragment set before the view is created.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class LayoutIdFragment extends ToolbarFragment {

    int layoutId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(layoutId, container, false);

        return rootView;
    }

    @Override
    public final int getOptionsFlags() {

        return 3;
    }
}
