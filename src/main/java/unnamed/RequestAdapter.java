/*
 * Shows a list of AppRequest entries in a RecyclerView, followed by one extra footer row.
 * getItemViewType marks the position just after the last request as type 2 (footer) and every
 * other position as type 1. onCreateViewHolder inflates footer_request or item_request to match
 * that type. onBindViewHolder fills only type 1 rows, with a description, a connectivity badge, a
 * date and a status icon. One SimpleDateFormat is reused for every bind.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvetec.android.bebound.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public final class RequestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<AppRequest> items;

    /**
     * Shared across binds; its pattern is set again on each bind before formatting.
     */
    private SimpleDateFormat dateFormat;

    public RequestAdapter(Context context, List<AppRequest> items) {
        super();
        this.context = context;
        this.items = items;
        dateFormat = new SimpleDateFormat();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 2) {
            return new FooterViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.footer_request,
                            parent, false));
        }
        return new RequestViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_request, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == 1) {
            RequestViewHolder item = (RequestViewHolder) holder;
            // Type 1 rows occur only at positions below items.size(), so this index always falls
            // inside the list.
            AppRequest req = items.get(position);

            if (req != null) {

                String descr = req.getDescription();

                if (descr == null)
                    descr = "No description found for this request";

                item.descriptionLabel.setText(descr);

                // The connectivity code picks the badge and label: 0 is WiFi, 1 is WEB and 2 is
                // SMS; any other value gets the text "Unknown" and its background is left as it
                // is.
                switch (req.getConnectivity()) {
                    case 0:
                        item.connectivityLabel.setBackgroundResource(R.drawable.bg_bt_rect_wifi);
                        item.connectivityLabel.setText("WiFi");
                        break;
                    case 1:
                        item.connectivityLabel.setBackgroundResource(R.drawable.bg_bt_rect_web);
                        item.connectivityLabel.setText("WEB");
                        break;
                    case 2:
                        item.connectivityLabel.setBackgroundResource(R.drawable.bg_bt_rect_sms);
                        item.connectivityLabel.setText("SMS");
                        break;
                    default:
                        item.connectivityLabel.setText("Unknown");
                        break;
                }

                dateFormat.applyPattern("dd/MM/yyyy HH:mm:ss");
                // Pending requests show the sent date and no icon, successful ones the received
                // date with the ok icon, and the rest the sent date with the wrong icon, so
                // getReceivedDate is read only for successes.
                if (req.isPending()) {
                    item.dateLabel.setText(dateFormat.format(new Date(req.getSentDate().getTimeInMillis())));
                    item.checkImage.setImageDrawable(null);
                } else if (req.isSuccess()) {
                    item.dateLabel.setText(dateFormat.format(new Date(req.getReceivedDate().getTimeInMillis())));
                    item.checkImage.setImageResource(R.drawable.ic_ok);
                } else {
                    item.dateLabel.setText(dateFormat.format(new Date(req.getSentDate().getTimeInMillis())));
                    item.checkImage.setImageResource(R.drawable.ic_wrong);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // One row more than the list, for the footer: 3 requests give a count of 4, with the
        // footer at position 3.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == items.size() ? 2 : 1;
    }

    final class FooterViewHolder extends RecyclerView.ViewHolder {
        private FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    final class RequestViewHolder extends RecyclerView.ViewHolder {
        private final TextView connectivityLabel;
        private final TextView dateLabel;
        private final TextView descriptionLabel;
        private final ImageView checkImage;

        private RequestViewHolder(View itemView) {
            super(itemView);
            connectivityLabel = (TextView) itemView.findViewById(R.id.lbl_connectivity);
            dateLabel = (TextView) itemView.findViewById(R.id.lbl_request_date);
            descriptionLabel = (TextView) itemView.findViewById(R.id.lbl_request_description);
            checkImage = (ImageView) itemView.findViewById(R.id.img_check);
        }
    }
}
