/*
 * Draws a drawable divider after RecyclerView items and reserves room for it so that it does not
 * overlap the next item. When the adapter is an ItemListAdapter, both getItemOffsets and onDraw
 * ask hasFollowingFaq for each item's adapter position, so a divider appears only where that
 * returns true. For any other adapter, every child gets a divider. Both methods must apply the
 * same rule, or the reserved gaps and the drawn lines drift apart.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private Drawable divider;

    /**
     * The constructor fixes this to VERTICAL, so dividers run horizontally below each item.
     */
    private int orientation;

    public DividerItemDecoration(Context context, int dividerRes) {
        divider = context.getResources().getDrawable(dividerRes);
        orientation = LinearLayoutManager.VERTICAL;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left, right, top, bottom;

        // The divider spans the parent's width inside its left and right padding.
        if (orientation == LinearLayoutManager.VERTICAL) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            int childCount = parent.getChildCount();

            for (int i = 0; i < childCount; i ++) {
                View child = parent.getChildAt(i);
                // Skips the child unless the next adapter item is also a FAQ row, which matches
                // the zero offset set in getItemOffsets.
                if (parent.getAdapter() instanceof ItemListAdapter) {
                    int pos = parent.getChildAdapterPosition(child);
                    if (!((ItemListAdapter) parent.getAdapter()).hasFollowingFaq(pos))
                        continue;
                }

                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Draws inside the gap that getItemOffsets reserved. For example, a child bottom
                // of 100, a bottom margin of 0 and an intrinsic height of 2 give bounds from top
                // 100 to bottom 102.
                top = child.getBottom() + layoutParams.bottomMargin;
                bottom = top + divider.getIntrinsicHeight();
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        } else {
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
            int childCount = parent.getChildCount();

            for (int i = 0; i < childCount; i ++) {
                View child = parent.getChildAt(i);
                if (parent.getAdapter() instanceof ItemListAdapter) {
                    int pos = parent.getChildAdapterPosition(child);
                    if (!((ItemListAdapter) parent.getAdapter()).hasFollowingFaq(pos))
                        continue;
                }

                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                left = child.getRight() + layoutParams.rightMargin;
                right = left + divider.getIntrinsicHeight();
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        boolean divide = true;
        RecyclerView.Adapter adapter = parent.getAdapter();
        // Any other adapter keeps divide true, so every item gets the offset.
        if (adapter instanceof ItemListAdapter) {
            int pos = parent.getChildAdapterPosition(view);
            if (!((ItemListAdapter) adapter).hasFollowingFaq(pos))
                divide = false;
        }


        // The offset is added only below (vertical) or to the right (horizontal) of the item,
        // where onDraw paints the divider.
        if (!divide)
            outRect.set(0, 0, 0, 0);
        else if(orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }
}
