/*
 * Runs VungleRewardVideoAdapter through a misconfigured load, a real load, a cached load and a
 * show. It checks the Vungle SDK's state, the listener events and the logged event names. Every
 * step here reports at once, so no looper idling is needed.
 */
package com.up.ads.reward.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tj.sdk.Hosts;
import com.up.ads.mediation.AdParams;
import com.up.ads.tool.LogHelper;
import com.vungle.warren.Vungle;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VungleRewardVideoAdapterTest {

    @Test
    public void initsWithConsentLoadsCachesAndShows() {
        VungleRewardVideoAdapter adapter = VungleRewardVideoAdapter.create(Robolectric.setupActivity(android.app.Activity.class));
        AdParams params = Hosts.adParams("key", "app", null, null);
        adapter.setParams(params);
        Hosts.AdEvents events = new Hosts.AdEvents();
        adapter.setRewardListener(events);

        // No placement: a warning, and the SDK is not even started.
        adapter.load(events);
        // The missing placement is caught before Vungle is initialized, so only a configuration
        // warning is logged, as the first line.
        assertFalse(Vungle.isInitialized());
        assertEquals("VungleRewardVideoAdapter 配置有错，请检查配置参数", ShadowLog.getLogsForTag(LogHelper.TAG).get(0).msg);

        params.placementId = "P1";
        adapter.load(events);
        // With a placement, the load initializes Vungle with the opted-out consent status and
        // readies the ad.
        assertEquals(Vungle.Consent.OPTED_OUT, Vungle.getConsentStatus());
        assertTrue(adapter.isReady());
        // Cached already: reported at once, with no new request.
        adapter.load(events);

        // Makes the shown ad report a click, so clicked lands between opened and closed.
        Vungle.userClicks = true;
        adapter.show();
        // Both loads report the id "key_P1", built from the placement since the ad unit is null.
        assertEquals(Arrays.asList("loaded key_P1", "loaded key_P1", "opened", "clicked", "closed"), events.events);
        assertFalse(adapter.isReady());
        List<String> fills = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(LogHelper.TAG)) {
            if (item.msg.startsWith("event ")) {
                // Only event lines count, cut at the '?' to keep the name: the first load logs
                // _RDA_N_LOADED, and the cached one logs _RDA_N_CACHED_READY.
                fills.add(item.msg.substring(0, item.msg.indexOf('?')));
            }
        }
        assertEquals(Arrays.asList("event _RDA_N_LOADED", "event _RDA_N_CACHED_READY"), fills);
    }
}
