/*
 * Lists the stored screenshots of one app as image thumbnails, resolving the app from its id in
 * the constructor. getItemCount and onBindViewHolder each query the screenshots table for that app
 * id. getItemCount returns the row count; onBindViewHolder takes the URL at the bound position and
 * loads it into the thumbnail.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syvetec.android.bebound.R;
import com.belveren.store.beapp.database.dao.ScreenshotsDao;

import java.util.ArrayList;
import java.util.List;

public class ScreenshotAdapter extends RecyclerView.Adapter {

    private BeApp group;

    private Context context;
    private static String TAG =ScreenshotAdapter.class.getName();
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ThumbnailHolder thumbnailHolder = (ThumbnailHolder)holder;
        BeApp beapp = group;
        ImageView screenshot= thumbnailHolder.thumbnail;
        Context thumbnailContext =thumbnailHolder.thumbnail.getContext();
        long id =beapp.id;
        DatabaseHolder databaseHolder=DatabaseHolder.getInstance(thumbnailContext);
        List<ScreenshotEntity> screenshotEntities = databaseHolder.session.screenshotsDao.queryBuilder().where(ScreenshotsDao.Properties.IdBeapp.eq(id)).list();
        List<String> screenshotAdresses = new ArrayList<>();
        for (ScreenshotEntity item : screenshotEntities) {
            screenshotAdresses.add(item.url);
        }
        // The position indexes this query's result, so it relies on the rows coming back in the
        // same order and number as in getItemCount. With 3 rows, positions 0 to 2 map to the first
        // to third URL.
        String url= screenshotAdresses.get(position);
        BeApp.loadImage(screenshot,
                screenshot.getContext(), url);

        }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_screenshot, parent, false);
        // Every holder shares the single ScreenshotClickHandler instance as its click callback.
        return new ThumbnailHolder(view, ScreenshotClickHandler.getInstance());
        }

    public ScreenshotAdapter(Context context, long id) {
        this.group = AppPackageUtils.getAppById(context,id);
        this.context=context;
        }


    @Override
    public int getItemCount() {
       long id =group.id;
        DatabaseHolder databaseHolder= DatabaseHolder.getInstance(context);
        // A fresh query runs on every call, so the count follows rows added or removed for this
        // app.
        return  databaseHolder.session.screenshotsDao.queryBuilder().where(ScreenshotsDao.Properties.IdBeapp.eq(id)).list().size();
        }



    /**
     * Makes the whole item view clickable and forwards each tap to the ClickCallback given at
     * construction.
     */
    static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final ImageView thumbnail;
        private final ClickCallback clickCallback;

        ThumbnailHolder(View view, ClickCallback clickCallback) {
            super(view);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnails_screenshot);
            this.clickCallback = clickCallback;
            view.setOnClickListener(this);
        }

        @Override
        public final void onClick(View view) {
            ClickCallback callback = this.clickCallback;
            getPosition();
            callback.onThumbnailClick();
        }

        interface ClickCallback {

            void onThumbnailClick();
        }
    }
}
