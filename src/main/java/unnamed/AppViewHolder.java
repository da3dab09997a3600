/*
 * Holds the icon, name label and container views of one app row, so binding code can set them
 * without looking them up again.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvetec.android.bebound.R;

/**
 * {@link RecyclerView.ViewHolder} for an app item.
 */
public final class AppViewHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public TextView label;
    public LinearLayout container;

    /**
     * @param itemView the item {@link View}.
     */
    public AppViewHolder(View itemView) {
        super(itemView);
        // Each lookup returns null when the id is missing from the layout. Each cast assumes the
        // layout's view type.
        this.icon = (ImageView) itemView.findViewById(R.id.image_icon);
        this.label = (TextView) itemView.findViewById(R.id.lbl_be_app_name);
        this.container = (LinearLayout) itemView.findViewById(R.id.view_app);
    }
}
