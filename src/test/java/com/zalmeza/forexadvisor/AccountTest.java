/*
 * Robolectric tests of the account flows against the local ApiServer from AppTestBase: sign-up
 * with SMS code confirmation and resend, password reset by email, the password change and the rate
 * and share links on the profile, and logout from the side menu. Each test types into views and
 * clicks them by id, waits on the main looper with idleUntil for the server's answer, and checks
 * field errors, toasts, snackbars, stored preferences and the server's user records. Screens that
 * the app opens are followed with nextIntent and launch.
 */
package com.zalmeza.forexadvisor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTestBase {

    @Test
    public void signUpThenConfirmTheResentCodeThenLogin() throws Exception {
        ActivitySignUp signUp = launch(ActivitySignUp.class);
        type(signUp, R.id.et_username, "Nina");
        type(signUp, R.id.et_userEmail, "nina@example.com");
        type(signUp, R.id.et_phoneNumber, "5550199");
        type(signUp, R.id.et_userPassword, "pw1");
        type(signUp, R.id.confirm_password, "pw1");
        click(signUp, R.id.btn_signUp);
        // Last name was never typed, so sign-up must mark that field. The check runs at once,
        // without idling the looper.
        assertEquals("Required field", ((EditText) signUp.findViewById(R.id.et_userLastName)).getError().toString());

        type(signUp, R.id.et_userLastName, "Ng");
        click(signUp, R.id.btn_signUp);
        // nextIntent waits for the sign-up answer and for the confirmation screen to start.
        ActivityConfirmCode confirm = launch(nextIntent());
        // The new account is expected as the last user record on the server, holding the code that
        // the server issued.
        Map<String, String> nina = api.users.get(api.users.size() - 1);
        // The app keeps the server's code in preferences under sms_code and saves the new user as
        // the login.
        assertEquals(nina.get("sms_key"), prefs().get("sms_code", ""));
        assertEquals("Nina", prefs().getLogin().getFirst_name());

        // A code that differs from the stored one only gives a toast.
        type(confirm, R.id.et_smsCode, "abcdef");
        click(confirm, R.id.btn_verify);
        assertEquals("Enter valid code", ShadowToast.getTextOfLatestToast());

        // The old code is kept so that the wait below can tell when the resend has stored a
        // different one. It ends only if the server issues a new code.
        String first = nina.get("sms_key");
        click(confirm, R.id.tv_resend);
        idleUntil(() -> !first.equals(prefs().get("sms_code", "")));
        assertEquals(nina.get("sms_key"), prefs().get("sms_code", ""));
        type(confirm, R.id.et_smsCode, nina.get("sms_key"));
        click(confirm, R.id.btn_verify);
        // The right code leads to the login screen, and the server marks the user verified.
        assertOpens(ActivityLogin.class, nextIntent());
        assertEquals("true", nina.get("verified"));
    }

    @Test
    public void forgotPasswordMarksBadEmailAndLeadsBackToLogin() throws Exception {
        ActivityForgotPassword forgot = launch(ActivityForgotPassword.class);
        type(forgot, R.id.enterEmail, "not-an-email");
        click(forgot, R.id.button_changePass);
        // A malformed address is marked on the field at once.
        assertEquals("Invalid Email", ((EditText) forgot.findViewById(R.id.enterEmail)).getError().toString());

        type(forgot, R.id.enterEmail, "nobody@mail.example-2.org");
        click(forgot, R.id.button_changePass);
        idleUntil(() -> "No account with this email".equals(ShadowToast.getTextOfLatestToast()));
        // After a failed lookup, the latest dialog has no new_button, so no way on to login is
        // offered.
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.new_button));

        // The toast below names the address in lower case, so the lookup must ignore case between
        // the app and the server.
        type(forgot, R.id.enterEmail, "Demo@Example.com");
        click(forgot, R.id.button_changePass);
        idleUntil(() -> "Password reset instructions sent to demo@example.com".equals(ShadowToast.getTextOfLatestToast()));
        ShadowDialog.getLatestDialog().findViewById(R.id.new_button).performClick();
        assertOpens(ActivityLogin.class, nextIntent());
    }

    @Test
    public void profileChangesPasswordOnlyWithTheRightOldOne() throws Exception {
        logInAsDemo();
        ActivityProfile profile = launch(ActivityProfile.class);
        assertTrue(shows(profile.getWindow().getDecorView(), "demo@example.com"));
        click(profile, R.id.tv_change);
        Dialog popup = ShadowDialog.getLatestDialog();
        EditText oldPassword = popup.findViewById(R.id.old_password);
        EditText newPassword = popup.findViewById(R.id.new_password);
        // Saving with both fields empty must mark each of them.
        popup.findViewById(R.id.btnSavePassword).performClick();
        assertNotNull(oldPassword.getError());
        assertNotNull(newPassword.getError());

        oldPassword.setText("guess");
        newPassword.setText("fresh1");
        popup.findViewById(R.id.btnSavePassword).performClick();
        // A wrong old password is reported in a snackbar, found by its text in the view tree, and
        // the stored password stays demo123.
        idleUntil(() -> shows(profile.getWindow().getDecorView(), "Old password is incorrect"));
        assertEquals("demo123", api.users.get(0).get("password"));

        oldPassword.setText("demo123");
        popup.findViewById(R.id.btnSavePassword).performClick();
        // With the right old password, the same popup updates the server record and then closes.
        idleUntil(() -> "Password has been updated".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("fresh1", api.users.get(0).get("password"));
        assertFalse(popup.isShowing());

        click(profile, R.id.rateUs);
        // Rate opens the market page of the app's own package. Share opens a chooser whose wrapped
        // intent's text includes the app name.
        assertEquals("market://details?id=" + profile.getPackageName(),
                shadowOf(profile.getApplication()).getNextStartedActivity().getDataString());
        click(profile, R.id.shareApp);
        Intent share = shadowOf(profile.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT)
                .contains(profile.getString(R.string.app_name)));
    }

    @Test
    public void logoutFromTheSideMenuClearsTheLoginAndOpensLogin() throws Exception {
        MainActivity main = logInAsDemo();
        click(main, R.id.tv_logout);
        // Tapping logout turns its label red before btn1 of the confirmation dialog is pressed.
        assertEquals(Color.RED, ((TextView) main.findViewById(R.id.tv_logout)).getCurrentTextColor());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn1).performClick();
        Intent next = nextIntent();
        assertOpens(ActivityLogin.class, next);
        // The login intent must carry FLAG_ACTIVITY_CLEAR_TASK, and both is_login and API_TOKEN
        // must be gone from preferences.
        assertNotEquals(0, next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        assertFalse(prefs().has("is_login"));
        assertFalse(prefs().has("API_TOKEN"));
    }
}
