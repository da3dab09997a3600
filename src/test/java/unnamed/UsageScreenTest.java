package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v7.widget.RecyclerView;

import com.belveren.common.model.ValueMap;
import com.syvetec.android.bebound.R;
import com.syvetec.android.bebound.activity.StoreActivity_;
import com.syvetec.android.bebound.activity.StoreScreenTest;

import org.junit.Test;

import stubs.SmsGateway;

/** The usage screen lists the requests the Be-Apps sent through the app. */
public class UsageScreenTest extends AppTest {
    @Test
    public void usageListsTheRequestsSent() throws Exception {
        ConnectivityTest.setNetwork(context, -1);
        TestApps.register(context, "com.example.news", 42, "key", R.xml.test_beapp);
        SmsGateway gateway = new SmsGateway(context, "BB", 40);
        gateway.addBeApp(42, new ManifestParser().parseManifest(R.xml.test_beapp, context, context.getPackageName()));
        TestApps.send(context, "bebound.intent.action.internal.SEND_REQUEST",
                TestApps.request("com.example.news", 42, "key", "post", new ValueMap().put("text", "one"), 60000));
        gateway.answer(gateway.receive().get(0));
        SmsRoundTripTest.await("com.example.news", "bebound.intent.action.internal.RECEIVE_RESPONSE");
        TestApps.send(context, "bebound.intent.action.internal.SEND_REQUEST",
                TestApps.request("com.example.news", 42, "key", "echo", new ValueMap(), 60000));

        StoreActivity_ store = StoreScreenTest.launch();
        StoreScreenTest.choose(store, "Usage");
        RecyclerView list = store.findViewById(R.id.list_requests);
        // one row a request, and the footer
        assertEquals(2, list.getAdapter().getItemCount());
        assertNotNull(StoreScreenTest.find(list, "post"));
        assertNotNull(StoreScreenTest.find(list, "SMS"));
    }
}
