/*
 * Hides or reveals the toolbar when a list scroll settles, sliding it and the request list
 * together. onCreate caches the toolbar; onSettled picks a target offset from the scroll
 * direction, and animateToolbar tweens the toolbar's translation over 200 ms while moving and
 * resizing recyclerView to fill the freed space.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;

import com.syvetec.android.bebound.R;
import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;

public class ObservableBaseFragment extends ToolbarFragment implements ScrollListener {

    RequestAdapter adapter;

    protected AppPreferences store;

    ObservableRecyclerView recyclerView;
    private Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        toolbar = getToolbar();
    }

    @Override
    public final void onScrollChanged(int scrollY) {

    }

    @Override
    public final void onSettled(int scrollDirection) {

        // With no toolbar cached in onCreate, settling does nothing.
        if (toolbar != null) {

            if (scrollDirection == ScrollDirection.UP) {

                // Only a fully shown toolbar (offset 0) starts hiding, and only a fully hidden one
                // (offset minus its height) starts showing, so a settle while the toolbar is
                // part-way starts nothing.
                boolean shown = toolbar.getTranslationY() == 0;

                if (shown)
                    animateToolbar(-1.0F * toolbar.getHeight());
            } else if (scrollDirection == ScrollDirection.DOWN) {

                boolean hidden = toolbar.getTranslationY() == -1 * toolbar.getHeight();

                if (hidden)
                    animateToolbar(0.0F);
            }
        }
    }

    private void animateToolbar(float newY) {

        if (toolbar.getTranslationY() != newY) {

            ValueAnimator toolbarAnimator = ValueAnimator.ofFloat(toolbar.getTranslationY(), newY)
                    .setDuration(200L);

            ValueAnimator.AnimatorUpdateListener listener = new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public final void onAnimationUpdate(ValueAnimator animator) {

                    float translationY = (Float) animator.getAnimatedValue();
                    toolbar.setTranslationY(translationY);
                    recyclerView.setTranslationY(translationY);

                    // also resize request list
                    LinearLayout.LayoutParams layoutParams =
                            (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
                    // Height is the hidden amount plus the content height minus the top margin.
                    // Example: toolbar 56 px, content 1000 px, top margin 56 px gives 0 + 1000 −
                    // 56 = 944 when shown and 56 + 1000 − 56 = 1000 when fully hidden, so the list
                    // grows by exactly what the toolbar gives up.
                    int height = (int) (-translationY);
                    int contentHeight =
                            getActivity().findViewById(android.R.id.content).getHeight();
                    height += contentHeight - layoutParams.topMargin;
                    layoutParams.height = height;
                    recyclerView.requestLayout();
                }
            };

            toolbarAnimator.addUpdateListener(listener);
            toolbarAnimator.start();
        }
    }

    @Override
    public final String getToolbarTitle() {

        return getString(R.string.item_usage);
    }
}
