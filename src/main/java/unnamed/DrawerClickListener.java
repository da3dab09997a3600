/*
 * Click listener built through create(), which exposes only the View.OnClickListener type; a click
 * on the attached view calls AbsDrawerActivity.handleBackPressed for the stored activity.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.bebound.activity.AbsDrawerActivity;

public final class DrawerClickListener implements View.OnClickListener {
    private final AbsDrawerActivity activity;

    private DrawerClickListener(AbsDrawerActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(AbsDrawerActivity activity) {
        return new DrawerClickListener(activity);
    }

    @Override
    public final void onClick(View view) {
        AbsDrawerActivity.handleBackPressed(this.activity);
    }
}
