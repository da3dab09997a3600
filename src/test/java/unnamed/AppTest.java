package unnamed;

import android.content.Context;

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
}
