/*
 * Checks the counter stored under fullscr_ad_display. Each opened screen adds one, and when online
 * the interstitial is printed to standard output and the counter goes back to 0. From 8, the first
 * open makes 9 without an ad, and the second shows it and resets the counter. From 9 while
 * offline, the count goes to 10 and nothing is shown.
 */
package com.zalmeza.forexadvisor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

@RunWith(RobolectricTestRunner.class)
public class FullScreenAdTest extends AppTestBase {

    /** Opens a screen and returns what the app printed meanwhile. */
    static String open() {
        // System.out is swapped for a buffer only while the screen opens, and it is restored in
        // finally even if launching throws.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            launch(ActivityForgotPassword.class);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            System.setOut(out);
        }
        return printed.toString();
    }

    @Test
    public void everyTenthScreenOpenedOnlineShowsTheInterstitial() {
        prefs().save("fullscr_ad_display", 8);
        assertFalse(open().contains("interstitial shown"));
        assertTrue(open().contains("interstitial shown: " + RuntimeEnvironment.getApplication().getString(R.string.admob_fullscreen_ad_id)));
        assertEquals(0, (int) prefs().get("fullscr_ad_display", -1));

        prefs().save("fullscr_ad_display", 9);
        goOffline();
        assertFalse(open().contains("interstitial shown"));
        assertEquals(10, (int) prefs().get("fullscr_ad_display", -1));
    }
}
