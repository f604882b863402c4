/*
 * Runs AdmobNewRewardVideoAdapter inside a resumed game activity, with UPAdsSdk.init registering
 * ClickTracker. Each test checks the listener events, the AdRequest last loaded, or the click
 * events logged under the library's tag. AdRequest.lastLoaded and child mode are static, so setUp
 * resets both.
 */
package com.up.ads.reward.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.tj.sdk.Hosts;
import com.up.ads.UPAdsSdk;
import com.up.ads.tool.AccessPrivacyInfoManager;
import com.up.ads.tool.LogHelper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdmobNewRewardVideoAdapterTest {

    private ActivityController<Activity> game;
    private AdmobNewRewardVideoAdapter adapter;
    private final Hosts.AdEvents events = new Hosts.AdEvents();

    @Before
    public void setUp() {
        // setup runs create, start and resume, so ClickTracker holds the game as the last started
        // activity.
        game = Robolectric.buildActivity(Activity.class).setup();
        UPAdsSdk.init(game.get());
        UPAdsSdk.setChild(false);
        AdRequest.lastLoaded = null;
        adapter = AdmobNewRewardVideoAdapter.create(game.get());
        // No placement is given, so the ad id becomes "key_unit-1".
        adapter.setParams(Hosts.adParams("key", null, "unit-1", null));
        adapter.setRewardListener(events);
    }

    private void load() {
        adapter.load(events);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Collects the click event lines logged so far, so a test can check whether one was logged and
     * which params it carried.
     */
    private String clickEvents() {
        StringBuilder found = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(LogHelper.TAG)) {
            if (item.msg.startsWith("event _NEW_RDA_N_CLICK")) {
                found.append(item.msg).append('\n');
            }
        }
        return found.toString();
    }

    @Test
    public void loadsShowsAndRewards() {
        // Given the application rather than an activity, create returns null.
        assertNull(AdmobNewRewardVideoAdapter.create(RuntimeEnvironment.getApplication()));
        load();
        assertTrue(adapter.isReady());
        adapter.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("loaded key_unit-1", "opened", "rewarded", "closed"), events.events);
        assertFalse(adapter.isReady());
    }

    @Test
    public void requestFollowsConsentAndChildMode() {
        load();
        Bundle extras = AdRequest.lastLoaded.getNetworkExtrasBundle(AdMobAdapter.class);
        // Without accepted privacy info, the request carries npa=1 and is not child-directed.
        assertEquals("1", extras.getString("npa"));
        assertFalse(AdRequest.lastLoaded.childDirected);

        // After consent and child mode, npa is gone, content is capped at rating G, and the
        // request is child-directed.
        AccessPrivacyInfoManager.setPrivacyInfoAccepted(game.get(), true);
        UPAdsSdk.setChild(true);
        load();
        extras = AdRequest.lastLoaded.getNetworkExtrasBundle(AdMobAdapter.class);
        assertNull(extras.getString("npa"));
        assertEquals("G", extras.getString("max_ad_content_rating"));
        assertTrue(AdRequest.lastLoaded.childDirected);
    }

    @Test
    public void emptyAdUnitRequestsNothing() {
        adapter.setParams(Hosts.adParams("key", null, "", null));
        load();
        // An empty ad unit stops the load before any request or listener call; only a
        // configuration warning is logged, as the first line under the tag.
        assertNull(AdRequest.lastLoaded);
        assertTrue(events.events.isEmpty());
        assertEquals("AdmobNewRewardVideoAdapter 配置有错，请检查配置参数", ShadowLog.getLogsForTag(LogHelper.TAG).get(0).msg);
    }

    @Test
    public void leavingTheAppWhileTheAdIsOpenIsAClick() {
        load();
        adapter.show();
        // The ad's own screen starts over the game (Robolectric runs the ad to its end meanwhile):
        // the game stopping is no click.
        ActivityController<Activity> adScreen = Robolectric.buildActivity(Activity.class).setup();
        // The ad screen started last, so ClickTracker's top is not the game, and the game's stop
        // returns early without a click.
        game.pause().stop();
        assertEquals("", clickEvents());
        // Within 1500 ms of the close, the ad's screen leaves for another app.
        adScreen.pause().stop();
        assertEquals(Arrays.asList("loaded key_unit-1", "opened", "rewarded", "closed", "clicked"), events.events);
        String click = clickEvents();
        // The click event carries the encoded unit name, the adapter's current request id and an
        // __open_to_click value.
        assertTrue(click, click.contains("__ad_unit=key+reward") && click.contains("__ad_id=" + adapter.getRequestId())
                && click.contains("__open_to_click="));

        // The registration has ended: leaving the app again is no click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // The game becomes top again and then stops, but no listener is registered, so the count
        // stays at five.
        game.start();
        game.stop();
        assertEquals(5, events.events.size());
    }
}
