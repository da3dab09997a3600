/*
 * Wraps an activity's existing content in a DrawerLayout built in code, with a white scrolling
 * column 280dp wide on the start side. The builder's settings are read once in the constructor.
 * Entries are then added with addItem and only become views when refresh runs, so refresh must
 * follow any addItem. Choosing an entry goes through select, which records that a choice was made,
 * tells the listener, and closes the drawer for navigation entries. DrawerState and ToolbarToggle
 * are inner views onto this same drawer and toggle.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A drawer of entries beside the activity's content. The first refresh chooses the first entry, so
 * the activity opens on its first screen.
 */
public final class NavigationDrawer {
    private final DrawerLayout drawerLayout;
    private final LinearLayout itemList;
    private final ScrollView drawerView;
    private final NavigationDrawerBuilder.ItemClickListener listener;
    private final boolean itemIcons;
    private final ActionBarDrawerToggle toggle;
    private final ToolbarToggle toolbarToggle = new ToolbarToggle();
    private final List<DrawerItem> items = new ArrayList<>();
    private boolean selected;

    NavigationDrawer(NavigationDrawerBuilder builder) {
        Context context = builder.activity;
        listener = builder.itemClickListener;
        itemIcons = builder.itemIcons;
        ViewGroup contentParent = (ViewGroup) builder.activity.findViewById(android.R.id.content);
        // Only the first child of the content frame is moved into the drawer; any further children
        // stay outside it.
        View content = contentParent.getChildAt(0);
        contentParent.removeView(content);
        drawerLayout = new DrawerLayout(context);
        drawerLayout.setFitsSystemWindows(builder.translucentStatus);
        // The content is added first, without a gravity, so DrawerLayout treats it as the main
        // view; the drawer column added next with START gravity becomes the sliding panel.
        drawerLayout.addView(content, new DrawerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        itemList = new LinearLayout(context);
        itemList.setOrientation(LinearLayout.VERTICAL);
        drawerView = new ScrollView(context);
        drawerView.setBackgroundColor(Color.WHITE);
        drawerView.addView(itemList);
        DrawerLayout.LayoutParams params = new DrawerLayout.LayoutParams(
                DisplayUtils.dpToPx(280, context.getResources()), ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = GravityCompat.START;
        drawerLayout.addView(drawerView, params);
        if (!builder.shadow) {
            // Without shadow the scrim is transparent, so the content is not dimmed while the
            // drawer is open.
            drawerLayout.setScrimColor(Color.TRANSPARENT);
        }
        contentParent.addView(drawerLayout);
        // The toggle exists only when a toolbar was given and the activity is an
        // AppCompatActivity; otherwise it stays null and ToolbarToggle has no effect. The two
        // zeros are the open and close description resources.
        if (builder.toolbar != null && builder.activity instanceof AppCompatActivity) {
            toggle = new ActionBarDrawerToggle(builder.activity, drawerLayout, builder.toolbar, 0, 0);
            drawerLayout.addDrawerListener(toggle);
            toggle.syncState();
        } else {
            toggle = null;
        }
    }

    public void addItem(DrawerItem item) {
        items.add(item);
    }

    /** Shows the entries added so far; the first time, chooses the first entry. */
    public void refresh() {
        // Rows are rebuilt from scratch on every call, so repeating refresh after more addItem
        // calls does not duplicate them.
        itemList.removeAllViews();
        Context context = itemList.getContext();
        int padding = DisplayUtils.dpToPx(16, context.getResources());
        for (final DrawerItem item : items) {
            if (item instanceof DrawerDivider) {
                // A divider becomes a 1-pixel light grey line with no click handling.
                View line = new View(context);
                line.setBackgroundColor(Color.LTGRAY);
                itemList.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                continue;
            }
            TextView view = new TextView(context);
            view.setPadding(padding, padding, padding, padding);
            view.setGravity(Gravity.CENTER_VERTICAL);
            view.setTextColor(Color.DKGRAY);
            // Headers show a title string and get no click listener, so they cannot be chosen.
            // Other entries use their title resource, and show an icon only when icons were
            // enabled and the icon resource is non-zero.
            if (item instanceof DrawerHeader) {
                view.setText(((DrawerHeader) item).getTitle());
            } else {
                view.setText(item.getTitleRes());
                if (itemIcons && item.getIconRes() != 0) {
                    view.setCompoundDrawablesWithIntrinsicBounds(item.getIconRes(), 0, 0, 0);
                    view.setCompoundDrawablePadding(padding);
                }
                view.setOnClickListener(v -> select(item));
            }
            itemList.addView(view);
        }
        // Once anything has been chosen, later refreshes do not choose again. If no entry is
        // selectable, nothing is chosen and the next refresh tries again.
        if (!selected) {
            for (DrawerItem item : items) {
                if (item.isSelectable()) {
                    select(item);
                    break;
                }
            }
        }
    }

    private void select(DrawerItem item) {
        // The flag is set before the listener runs, so a refresh triggered from inside the
        // listener does not choose a second entry. The listener's boolean result is not used here.
        selected = true;
        if (listener != null) {
            listener.onItemClick(item);
        }
        // Only navigation entries close the drawer; other entries leave it open.
        if (item.isNavigation()) {
            close();
        }
    }

    public DrawerLayout getDrawerLayout() {
        return drawerLayout;
    }

    public DrawerState getDrawerState() {
        // Each call returns a new object that reads live state, so isOpen reflects the drawer at
        // the moment it is called.
        return new DrawerState();
    }

    public void close() {
        drawerLayout.closeDrawer(drawerView);
    }

    public ToolbarToggle getToolbar() {
        return toolbarToggle;
    }

    /** Whether the drawer is open now. */
    public final class DrawerState {
        public boolean isOpen() {
            return drawerLayout.isDrawerOpen(drawerView);
        }
    }

    /** The drawer's button in the toolbar. */
    public final class ToolbarToggle {
        /** Lets the toolbar show a back arrow, or shows the drawer's button when back is off. */
        public void setBackEnabled(boolean enabled) {
            // Turning back on hides the drawer indicator, and turning it off shows it again.
            if (toggle != null) {
                toggle.setDrawerIndicatorEnabled(!enabled);
            }
        }
    }
}
