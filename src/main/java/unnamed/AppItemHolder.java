/*
 * Holds the icon, name, card and has-app badge views of one app tile. They are looked up once in
 * the constructor so binding code can reuse them, and any field is null if the layout lacks its
 * id.
 */
package unnamed;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvetec.android.bebound.R;

public final class AppItemHolder extends RecyclerView.ViewHolder {
    public AppItemHolder(View view) {
        super(view);
        icon = (ImageView) view.findViewById(R.id.image_icon);
        name = (TextView) view.findViewById(R.id.lbl_be_app_name);
        card = (CardView) view.findViewById(R.id.card_beapp);
        hasAppBadge = (ImageView) view.findViewById(R.id.has_app);
    }

    public ImageView icon;
    public TextView name;
    public CardView card;
    public ImageView hasAppBadge;
}
