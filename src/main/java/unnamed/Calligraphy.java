package unnamed;

import android.app.Application;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/** Sets up Calligraphy's defaults before the application names its own font. */
public final class Calligraphy {
    public static void install(Application application) {
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder().build());
    }
}
