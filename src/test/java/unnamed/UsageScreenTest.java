package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belveren.common.model.ValueMap;
import com.syvetec.android.bebound.R;
import com.syvetec.android.bebound.activity.StoreActivity_;
import com.syvetec.android.bebound.activity.StoreScreenTest;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import stubs.SmsGateway;

/** The usage screen lists the requests the Be-Apps sent through the app. */
public class UsageScreenTest extends AppTest {
    @Test
    public void usageListsTheRequestsSent() throws Exception {
        ConnectivityTest.setNetwork(context, -1);
        TestApps.register(context, "com.example.news", 42, "key", R.xml.test_beapp);
        SmsGateway gateway = new SmsGateway(context, "BB", 40);
        // The gateway needs this manifest under the same id 42 that the request carries, since it
        // looks the Be-App up by that id to decode the request.
        gateway.addBeApp(42, new ManifestParser().parseManifest(R.xml.test_beapp, context, context.getPackageName()));
        TestApps.send(context, "bebound.intent.action.internal.SEND_REQUEST",
                TestApps.request("com.example.news", 42, "key", "post", new ValueMap().put("text", "one"), 60000));
        // receive() takes the SMS the app sent, confirms each as sent and decodes the requests;
        // only the first call, the post, gets an answer.
        gateway.answer(gateway.receive().get(0));
        SmsRoundTripTest.await("com.example.news", "bebound.intent.action.internal.RECEIVE_RESPONSE");
        // This echo request is never answered, so it is still pending when the screen opens.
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

    @Test
    public void reusedRowsShowTheirOwnRequest() {
        Calendar at = Calendar.getInstance();
        List<AppRequest> requests = new ArrayList<>();
        requests.add(new AppRequest(at, at, 0, "com.example.news", false, true, "done", 2));
        requests.add(new AppRequest(at, null, 0, "com.example.news", true, false, "waiting", 2));
        FrameLayout parent = new FrameLayout(context);

        // a row that showed an answered request, reused for a pending one, drops the check
        RequestAdapter usage = new RequestAdapter(context, requests);
        // View type 1 is a request row; the same holder is bound to the answered request at 0,
        // then to the pending one at 1.
        RecyclerView.ViewHolder row = usage.createViewHolder(parent, 1);
        usage.bindViewHolder(row, 0);
        usage.bindViewHolder(row, 1);
        assertNull(((ImageView) row.itemView.findViewById(R.id.img_check)).getDrawable());

        List<AppRequest> followed = new ArrayList<>();
        FollowUpRequestAdapter followUp = new FollowUpRequestAdapter(context, followed, context.getPackageName());
        RecyclerView.ViewHolder header = followUp.createViewHolder(parent, 0);
        // With the list still empty, the header shows the empty-state text.
        followUp.bindViewHolder(header, 0);
        TextView label = header.itemView.findViewById(R.id.text_request);
        assertEquals("NO REQUEST", label.getText().toString());
        followed.addAll(requests);
        // Rebinding the same header after the requests are added must clear that text.
        followUp.bindViewHolder(header, 0);
        assertEquals("", label.getText().toString());
        RecyclerView.ViewHolder item = followUp.createViewHolder(parent, 1);
        // The header takes position 0, so positions 1 and 2 are the two requests, bound answered
        // then pending.
        followUp.bindViewHolder(item, 1);
        followUp.bindViewHolder(item, 2);
        assertNull(((ImageView) item.itemView.findViewById(R.id.img_check)).getDrawable());
    }
}
