/*
 * An entity for one Be-App row in the local database, holding its store details and display order,
 * plus a helper that loads icon images with Picasso. Two instances are equal when their ids match,
 * and also when both ids are null.
 */
package unnamed;

import com.squareup.picasso.Picasso;
import android.content.Context;
import android.widget.ImageView;

public class BeApp {
    public Long id;
    public String name;
    public String version;
    public Float apkSize;
    public String packageName;
    public String category;
    public String description;
    public String iconUrl;
    public String bannerUrl;
    public Boolean isInstalled;
    public Long order;

    public BeApp() {
    }

    public BeApp(Long id, String name, String version, Float apkSize, String packageName, String category, String description, String iconUrl, String bannerUrl, Boolean isInstalled, Long order) {
        this.id = id;
        this.name = name;
        this.version = version;
        this.apkSize = apkSize;
        this.packageName = packageName;
        this.category = category;
        this.description = description;
        this.iconUrl = iconUrl;
        this.bannerUrl = bannerUrl;
        this.isInstalled = isInstalled;
        this.order = order;
    }

    public final boolean loadInto(ImageView imageView) {
        return loadImage(imageView, imageView.getContext(), this.iconUrl);
    }

    // Loads a remote URL, or otherwise a drawable resource of that name.
    public static boolean loadImage(ImageView imageView, Context context, String iconUrl) {
        boolean loaded = false;
        // Any exception, such as one from a null iconUrl, leaves the result false; true only means
        // the request was handed to Picasso, which loads the image asynchronously.
        try {
            // A value without the http prefix, such as app_icon, is looked up as a drawable
            // resource name in this app's own package.
            if (!iconUrl.startsWith("http")) {
                Picasso.with(context).load(context.getResources().getIdentifier(iconUrl, "drawable", context.getPackageName())).into(imageView, null);
            } else {
                Picasso.with(context).load(iconUrl).into(imageView, null);
            }
            loaded = true;
        } catch (Exception e) {
        }
        return loaded;
    }

    @Override
    public boolean equals(Object obj) {
        return obj != null && (obj instanceof BeApp) && (this.id == null ? ((BeApp) obj).id == null : this.id.equals(((BeApp) obj).id));
    }
}
