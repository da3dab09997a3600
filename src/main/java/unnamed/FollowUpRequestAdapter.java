/*
 * Lists one app's stored requests in a RecyclerView. The list has a header row with the app name,
 * icon and an empty-state label, one row per request, and an empty footer. getItemViewType maps
 * each position to type 0, 1 or 2. onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills header and request rows. The requests list is held by reference, so its
 * owner can refill it and notify the adapter.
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

/**
 * Adapter used to display {@link AppRequest}s
 */
public final class FollowUpRequestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final String packageName;
    private final List<AppRequest> requests;
    private final Context context;
    /**
     * One formatter is reused for every bind, and its pattern is applied again before each date is
     * formatted.
     */
    private final SimpleDateFormat dateFormat;

    public FollowUpRequestAdapter(final Context context, final List<AppRequest> requests,
                           final String packageName) {
        this.context = context;
        this.requests = requests;
        this.dateFormat = new SimpleDateFormat();
        this.packageName = packageName;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than 0 or 2 gets the request item layout.
        if (viewType == 0) {
            return new HeaderViewHolder(
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.header_n4b_request, parent, false));
        } else if (viewType == 2) {
            return new FooterViewHolder(
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.footer_request, parent, false));
        }
        return new ItemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_request, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer rows, type 2, are not bound.
        if (holder.getItemViewType() == 0) {
            HeaderViewHolder header = (HeaderViewHolder) holder;
            // The name and icon are looked up each time the header binds. For an unknown package,
            // AppUtils gives "Empty" and a default icon.
            header.appNameLabel.setText(AppUtils.getAppName(packageName, context));
            header.icon.setImageDrawable(AppUtils.getAppIcon(packageName, context));
            // The label shows only while there are no requests.
            if (requests.isEmpty()) {
                header.requestLabel.setText("NO REQUEST");
            } else {
                header.requestLabel.setText(null);
            }

        } else if (holder.getItemViewType() == 1) {
            final ItemViewHolder item = ((ItemViewHolder) holder);
            // The header takes position 0, so requests start at index position - 1. With three
            // requests, positions 1 to 3 read indexes 0 to 2.
            final AppRequest request = requests.get(position - 1);
            String description = request.getDescription();
            if (description == null) {
                description = "No description found for this request";
            }
            item.descriptionLabel.setText(description);
            // Connectivity values 0, 1 and 2 set both a background and a label. Any other value
            // sets only the text and keeps the row's existing background.
            switch (request.getConnectivity()) {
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
            // Pending and failed requests show the sent date. Only successful requests show the
            // received date. A pending request shows no check icon.
            if (request.isPending()) {
                item.dateLabel.setText(dateFormat.format(
                        new Date(request.getSentDate().getTimeInMillis())));
                item.checkIcon.setImageDrawable(null);
            } else if (request.isSuccess()) {
                item.dateLabel.setText(dateFormat.format(
                        new Date(request.getReceivedDate().getTimeInMillis())));
                item.checkIcon.setImageResource(R.drawable.ic_ok);
            } else {
                item.dateLabel.setText(dateFormat.format(
                        new Date(request.getSentDate().getTimeInMillis())));
                item.checkIcon.setImageResource(R.drawable.ic_wrong);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Adds two rows for the header and footer, so an empty list still has 2 rows.
        return requests.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // 0: header, 2: footer, 1: request item
        return position == 0 ? 0 : position == requests.size() + 1 ? 2 : 1;
    }

    /**
     * Static, unlike the footer and item holders, which are inner classes tied to an adapter
     * instance.
     */
    final static class HeaderViewHolder extends RecyclerView.ViewHolder {
        private final ImageView icon;
        private final TextView appNameLabel, requestLabel;

        HeaderViewHolder(View v) {
            super(v);
            icon = (ImageView) v.findViewById(R.id.img_icon);
            appNameLabel = (TextView) v.findViewById(R.id.lbl_be_app_name);
            requestLabel = (TextView) v.findViewById(R.id.text_request);
        }
    }

    final class FooterViewHolder extends RecyclerView.ViewHolder {
        FooterViewHolder(View v) {
            super(v);
        }
    }

    final class ItemViewHolder extends RecyclerView.ViewHolder {
        private final TextView connectivityLabel, dateLabel, descriptionLabel;
        private final ImageView checkIcon;

        ItemViewHolder(View v) {
            super(v);
            connectivityLabel = (TextView) v.findViewById(R.id.lbl_connectivity);
            dateLabel = (TextView) v.findViewById(R.id.lbl_request_date);
            descriptionLabel = (TextView) v.findViewById(R.id.lbl_request_description);
            checkIcon = (ImageView) v.findViewById(R.id.img_check);
        }
    }
}
