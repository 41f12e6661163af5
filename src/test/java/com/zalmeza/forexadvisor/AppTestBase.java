package com.zalmeza.forexadvisor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zalmeza.forexadvisor.util.SharedPrefsHelper;

import forexapi.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * Drives the app the way Android would: each started activity is launched in turn, and the main
 * looper runs while the app waits for its API.
 */
public abstract class AppTestBase {
    ApiServer api;

    @Before
    public void freshApp() throws Exception {
        api = ApiServer.start(RuntimeEnvironment.getApplication().getString(R.string.api_base_url));
        // The helper is a process-wide singleton bound to the first App; each test has a new App.
        Field instance = SharedPrefsHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void stopApi() {
        api.stop();
    }

    static SharedPrefsHelper prefs() {
        return SharedPrefsHelper.getInstance();
    }

    static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits for the app to start one of its activities and returns its intent. */
    static Intent nextIntent() {
        final Intent[] next = new Intent[1];
        idleUntil(() -> {
            next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next[0] != null && next[0].getComponent() != null;
        });
        return next[0];
    }

    static void assertOpens(Class<? extends Activity> expected, Intent intent) {
        assertEquals(expected.getName(), intent.getComponent().getClassName());
    }

    /** True once a view under root shows text, as a Snackbar's message does. */
    static boolean shows(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static void goOffline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Logs in through the login screen as the data file's premium user and opens the main screen. */
    static MainActivity logInAsDemo() throws Exception {
        return logIn("demo@example.com", "demo123");
    }

    static MainActivity logIn(String email, String password) throws Exception {
        ActivityLogin login = launch(ActivityLogin.class);
        type(login, R.id.et_loginEmail, email);
        type(login, R.id.et_loginPassword, password);
        click(login, R.id.btn_login);
        return launch(nextIntent());
    }

    /** Launches the activity that the app started last, as Android would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T launch(Intent intent) throws ClassNotFoundException {
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static <T extends Activity> T launch(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }
}
