/*
 * Checks the legacy AdMob adapter, which getInstance shares per context. It loads, shows and
 * reports leaving the app as a click, and after a reload and destroy it is no longer ready.
 */
package com.up.ads.reward.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.ads.MobileAds;
import com.tj.sdk.Hosts;
import com.up.ads.UPAdsSdk;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdmobRewardVideoAdapterTest {

    @Test
    public void loadsShowsCountsLeavingAsClickAndDestroys() {
        Context context = RuntimeEnvironment.getApplication();
        UPAdsSdk.init(context);
        AdmobRewardVideoAdapter adapter = AdmobRewardVideoAdapter.getInstance(context);
        // getInstance hands back the same adapter for the same context.
        assertSame(adapter, AdmobRewardVideoAdapter.getInstance(context));
        adapter.setParams(Hosts.adParams("key", "app", "unit-2", null));
        Hosts.AdEvents events = new Hosts.AdEvents();
        adapter.setRewardListener(events);

        adapter.load(events);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(adapter.isReady());
        adapter.show();
        // opened arrives during show, while rewarded and closed wait for the looper, so the leave
        // sent here lands as clicked between them.
        MobileAds.getRewardedVideoAdInstance(context).leaveApplication();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("loaded key_unit-2", "opened", "clicked", "rewarded", "closed"), events.events);

        adapter.load(events);
        shadowOf(Looper.getMainLooper()).idle();
        // Destroying right after a fresh load still leaves the adapter not ready.
        adapter.destroy();
        assertFalse(adapter.isReady());
    }
}
