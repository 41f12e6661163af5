/*
 * Checks the navigation drawer shared by the logged-in screens. Each entry must open its screen
 * and save its view id under btn_drawer. The next screen must then colour that entry red and the
 * others gray. logInAsDemo supplies the first drawer screen, and each later screen is launched
 * from the intent the previous click started. The back test draws frames so the drawer's slide
 * animation can finish.
 */
package com.zalmeza.forexadvisor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SideMenuTest extends AppTestBase {

    /**
     * The text colour of a drawer entry is all the highlight assertions look at.
     */
    static int color(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void eachEntryOpensItsScreenAndTheNextDrawerScreenKeepsTheHighlight() throws Exception {
        ActivityBaseDrawer screen = logInAsDemo();
        int[] entries = {R.id.tv_chat, R.id.tv_support, R.id.tv_Subscription, R.id.tv_home};
        Class<?>[] screens = {ActivityChat.class, ActivitySupport.class, ActivitySubscription.class, MainActivity.class};
        // Chat, support, subscription, then home closes the loop. The index (i + 1) % length
        // checks that the following entry stays gray, wrapping from home back to chat: for i = 3
        // it is entries[0], tv_chat.
        for (int i = 0; i < entries.length; i++) {
            click(screen, entries[i]);
            assertEquals(entries[i], (int) prefs().get("btn_drawer", 0));
            Intent next = nextIntent();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            screen = launch(next);
            assertEquals(Color.RED, color(screen, entries[i]));
            assertEquals(Color.GRAY, color(screen, entries[(i + 1) % entries.length]));
        }

        click(screen, R.id.tv_profile);
        assertOpens(ActivityProfile.class, nextIntent());

        click(screen, R.id.tv_Performance);
        // Performance opens a dialog holding btn_analysis_popup rather than a screen. A freshly
        // launched chat screen still shows it in red, so the click must have stored its id.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotEquals(null, ShadowDialog.getLatestDialog().findViewById(R.id.btn_analysis_popup));
        assertEquals(Color.RED, color(launch(ActivityChat.class), R.id.tv_Performance));
    }

    @Test
    public void backClosesTheOpenDrawerAndStaysOnTheScreen() throws Exception {
        MainActivity main = logInAsDemo();
        click(main, R.id.ivMenu);
        // The drawer opens and closes with an animation, so each condition is polled between drawn
        // frames.
        drawUntil(main, () -> main.mDrawerLayout.isDrawerOpen(Gravity.START));
        // Back with the drawer open must only close it; isFinishing staying false shows the
        // activity was not finished.
        main.onBackPressed();
        drawUntil(main, () -> !main.mDrawerLayout.isDrawerOpen(Gravity.START));
        assertFalse(main.isFinishing());
    }

    /** Draws the screen's frames, as a device does while the drawer slides, until the condition holds. */
    static void drawUntil(Activity activity, BooleanSupplier condition) {
        // An off-screen 480x800 bitmap gives draw() somewhere to render each frame.
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        idleUntil(() -> {
            // 16 ms per step is about one frame at 60 frames per second.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            activity.getWindow().getDecorView().draw(canvas);
            return condition.getAsBoolean();
        });
    }
}
