package com.syvetec.android.bebound.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.syvetec.android.bebound.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppTest;

public class StoreScreenTest extends AppTest {
    @Test
    public void startShowsTheStoreAndThePresentationOverIt() {
        StoreActivity_ store = Robolectric.buildActivity(StoreActivity_.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView list = store.findViewById(R.id.list_beapp);
        assertNotNull(list);
        Intent next = shadowOf(store).getNextStartedActivity();
        assertEquals(PresentationActivity_.class.getName(), next.getComponent().getClassName());
    }
}
