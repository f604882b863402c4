/*
 * Checks that Android builds MainApplication from the manifest, and that its start makes an
 * initSdk call on XhanceSdk, which keeps its calls as strings.
 */
package com.tj.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.xhance.sdk.XhanceSdk;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    @Test
    public void startFromManifestInitsXhance() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
        // Only the last recorded call is compared, so calls made before it don't matter.
        assertEquals("initSdk [YOUR_XHANCE_DEV_KEY, MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBANxFqEnsUpy8Im4eMS24Bj4ERnXQzhGhQOE3srP6DZvcY2c81tvvZnKUpEXDq09+F/BI8RWcnIlgBtlO2aZcRXMCAwEAAQ==,"
                + " https://adv-track.xhance.io, 32400]", XhanceSdk.calls.get(XhanceSdk.calls.size() - 1));
    }
}
