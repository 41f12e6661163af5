/*
 * Checks where the splash screen sends the user: to login when is_login is not stored, and to
 * MainActivity when it is, finishing itself in both cases.
 */
package com.zalmeza.forexadvisor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest extends AppTestBase {

    @Test
    public void opensLoginWhenNoUserIsStored() {
        ActivitySplash splash = launch(ActivitySplash.class);
        Intent next = nextIntent();
        assertEquals(ActivityLogin.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void opensMainAndResetsDrawerWhenLoggedIn() {
        prefs().save("is_login", true);
        prefs().save("btn_drawer", R.id.tv_chat);
        ActivitySplash splash = launch(ActivitySplash.class);
        // A logged-in start must reset btn_drawer to 0; the default of -1 makes the check fail if
        // the key was removed rather than set to 0.
        assertEquals(0, (int) prefs().get("btn_drawer", -1));
        Intent next = nextIntent();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
