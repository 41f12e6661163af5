/*
 * Drives the login screen under Robolectric through its four ways in: email and password with
 * field checks, email while offline, Google, and Facebook. Each test starts ActivityLogin and then
 * either acts on its views or feeds a sign-in result back to it. It then checks the next started
 * activity and what ended up in prefs(). The Google and Facebook tests play the account picker's
 * part: they pass receiveResult an intent with "id", "email" and "name" extras, the extras the
 * sign-in classes read.
 */
package com.zalmeza.forexadvisor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.zalmeza.forexadvisor.util.DATA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestBase {

    @Test
    public void emailLoginMarksEmptyFieldsShowsServerErrorAndOpensMain() throws Exception {
        ActivityLogin login = launch(ActivityLogin.class);
        // With both fields empty only the email error is asserted; the password error is checked
        // only after an email has been typed.
        click(login, R.id.btn_login);
        assertNotNull(((EditText) login.findViewById(R.id.et_loginEmail)).getError());

        type(login, R.id.et_loginEmail, "demo@example.com");
        click(login, R.id.btn_login);
        assertNotNull(((EditText) login.findViewById(R.id.et_loginPassword)).getError());

        type(login, R.id.et_loginPassword, "wrong");
        click(login, R.id.btn_login);
        // The wrong password gets its error from the server, so the test waits for the message to
        // appear instead of asserting right after the click.
        idleUntil(() -> shows(login.getWindow().getDecorView(), "Wrong password"));

        type(login, R.id.et_loginPassword, "demo123");
        click(login, R.id.btn_login);
        // Only the correct password, demo123, leads on to MainActivity, and only then are the
        // login flag, profile and token expected in prefs.
        assertOpens(MainActivity.class, nextIntent());
        assertTrue(prefs().get("is_login", false));
        assertEquals("Demo", prefs().getLogin().getFirst_name());
        assertEquals("premium_user", prefs().getLogin().getUser_type());
        assertFalse(prefs().get("API_TOKEN", "").isEmpty());
    }

    @Test
    public void offlineLoginSendsNothingAndSaysSo() {
        // Offline from the start, the click must show only the no-network message: it must neither
        // start an activity nor store a token.
        goOffline();
        ActivityLogin login = launch(ActivityLogin.class);
        type(login, R.id.et_loginEmail, "demo@example.com");
        type(login, R.id.et_loginPassword, "demo123");
        click(login, R.id.btn_login);
        idleUntil(() -> shows(login.getWindow().getDecorView(), DATA.NO_NETWORK_MESSAGE));
        // Null here means the click started no activity of any kind.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(prefs().has("API_TOKEN"));
    }

    @Test
    public void googleLoginRegistersTheAccountAndOpensMain() throws Exception {
        ActivityLogin login = launch(ActivityLogin.class);
        click(login, R.id.btn_loginGoogle);
        // The Google button starts the account picker for a result; the test answers it itself, as
        // if the user had picked account g-42.
        ShadowActivity.IntentForResult picker = shadowOf(login).getNextStartedActivityForResult();
        Intent account = new Intent().putExtra("id", "g-42").putExtra("email", "gina@example.com").putExtra("name", "Gina");
        shadowOf(login).receiveResult(picker.intent, Activity.RESULT_OK, account);

        assertOpens(MainActivity.class, nextIntent());
        assertEquals("gina@example.com", prefs().getLogin().getEmail());
        // The Google id must reach the server as social_id on the last user the fake API
        // registered.
        assertEquals("g-42", api.users.get(api.users.size() - 1).get("social_id"));
    }

    @Test
    public void facebookLoginAsksForTheProfileAndOpensMain() throws Exception {
        ActivityLogin login = launch(ActivityLogin.class);
        click(login, R.id.btn_loginFb);
        ShadowActivity.IntentForResult facebook = shadowOf(login).getNextStartedActivityForResult();
        // 64206 is the request code LoginManager starts its login screen with; receiveResult below
        // answers that same request.
        assertEquals(64206, facebook.requestCode);
        Intent user = new Intent().putExtra("id", "fb-7").putExtra("email", "finn@example.com").putExtra("name", "Finn");
        shadowOf(login).receiveResult(facebook.intent, Activity.RESULT_OK, user);

        assertOpens(MainActivity.class, nextIntent());
        // The name extra Finn must end up stored as the user's first name.
        assertEquals("Finn", prefs().getLogin().getFirst_name());
        assertTrue(prefs().get("is_login", false));
    }
}
