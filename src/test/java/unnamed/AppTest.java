package unnamed;

import android.content.Context;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.GatewaySmsManager;

/** A test of the app as Robolectric starts it from its manifest, on a device whose SMS reach the gateway stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GatewaySmsManager.class)
public abstract class AppTest {
    protected final Context context = RuntimeEnvironment.getApplication();

    /** The app's singletons that hold the application of an earlier test are let go. */
    @Before
    public void freshSingletons() throws Exception {
        for (Class<?> type : new Class<?>[]{DatabaseHolder.class, RequestManager.class}) {
            for (java.lang.reflect.Field field : type.getDeclaredFields()) {
                if (field.getType() == type && java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }
}
