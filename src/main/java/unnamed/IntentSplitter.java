/*
 * Broadcasts an intent with large extras by writing the extras to a parcel, Base64-encoding the
 * bytes and cutting the text into fixed-size pieces. Each piece goes out in a copy of the original
 * intent whose extras are replaced by one chunk object holding its zero-based index, the total
 * count and a random group id shared by every piece, which a ChunkGroup can later gather and join.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.util.Base64;

import com.belveren.marshall.model.Chunk;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Set;

public final class IntentSplitter {
    private Context context;

    public IntentSplitter(Context context) {
        this.context = context;
    }

    public final void sendChunked(Intent serializableIntent) {
        Bundle bundle = serializableIntent.getExtras();
        // An intent with no extras is sent unchanged as a single broadcast.
        if (bundle == null || bundle.isEmpty()) {
            context.sendBroadcast(serializableIntent);
        } else {
            // Wrapping sets the request class loader on the bundle before it is written.
            ExtrasBundle extras = new ExtrasBundle(bundle);


            Parcel parcel = Parcel.obtain();
            extras.extras.writeToParcel(parcel, 0);
            byte[] parcelBytes = parcel.marshall();
            // The parcel is recycled right after marshalling and must not be used again.
            parcel.recycle();

            String content = Base64.encodeToString(parcelBytes, Base64.DEFAULT);

            int chunkSize = ChunkConfig.chunkSize;
            int cur = 0;
            List<String> chunks = new ArrayList<String>();
            // Cuts off chunkSize characters while more than that remains; 120,000 characters at
            // 50,000 give pieces of 50,000, 50,000 and 20,000. A text of exactly chunkSize stays
            // one piece.
            while (content.length() > chunkSize) {
                chunks.add(content.substring(0, chunkSize));
                content = content.substring(chunkSize);
            }
            chunks.add(content);


            List<Bundle> bundles = new ArrayList<Bundle>();
            // One random id for the whole group lets a receiver tell apart pieces of different
            // messages.
            long groupId = new Random().nextLong();
            for (String chunk : chunks) {
                Bundle b = new Bundle();
                Chunk c = new Chunk(cur, chunks.size(), groupId, chunk);
                b.putParcelable(ChunkConfig.extraKey, c);
                bundles.add(b);
                cur++;
            }

            for (Bundle b : bundles) {
                Intent sending = withExtras(serializableIntent, b);
                context.sendBroadcast(sending);
            }
        }
    }

    /**
     * Copies the intent, removes every existing extra and adds the chunk bundle, so the action,
     * data and other fields are kept. It is reached only when the intent has extras, so getExtras
     * is not null here.
     */
    private static Intent withExtras(Intent intent, Bundle extras) {
        Intent nintent = new Intent(intent);
        Bundle oldEx = nintent.getExtras();
        Set<String> keys = oldEx.keySet();
        for (String key : keys) {
            nintent.removeExtra(key);
        }
        nintent.putExtras(extras);
        return nintent;
    }
}
