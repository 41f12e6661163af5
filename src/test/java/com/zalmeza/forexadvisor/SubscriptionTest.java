/*
 * Checks the subscription list and Visa checkout for the demo user, plus the checkout's offline
 * error page. The first test finds the user's current package marked in the RecyclerView and opens
 * PaymentVisa for another package. It then imitates the payment page's redirect by calling the
 * WebView client's onPageStarted with the thank-you URL. Back from the confirmation must return to
 * MainActivity with a cleared task.
 */
package com.zalmeza.forexadvisor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest extends AppTestBase {

    /**
     * Reads the label of the row at that adapter position; the list must already be laid out, or
     * findViewHolderForAdapterPosition gives null and this throws.
     */
    static String label(RecyclerView packages, int position) {
        View row = packages.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(R.id.tv_subscribe)).getText().toString();
    }

    @Test
    public void marksTheUsersPackageAndPaysForAnother() throws Exception {
        logInAsDemo();
        ActivitySubscription subscription = launch(ActivitySubscription.class);
        RecyclerView packages = subscription.findViewById(R.id.rvSubs);
        idleUntil(() -> packages.getAdapter() != null);
        // A manual measure and layout at 2000x600 creates the view holders that label() and the
        // clicks below need.
        packages.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        packages.layout(0, 0, 2000, 600);
        assertEquals(3, packages.getAdapter().getItemCount());
        assertEquals("Subscribed", label(packages, 1));
        assertEquals("Subscribe", label(packages, 0));

        // Clicking the package the user already has (row 1) must start nothing, since the next
        // intent checked has to be row 0's checkout.
        packages.findViewHolderForAdapterPosition(1).itemView.performClick();
        packages.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent checkout = nextIntent();
        assertOpens(PaymentVisa.class, checkout);
        assertEquals("1", checkout.getStringExtra("package_id"));
        assertEquals("1", checkout.getStringExtra("user_id"));

        PaymentVisa payment = launch(checkout);
        WebView web = payment.findViewById(R.id.ToCheckout_webView);
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("pkg_id=1"));
        // Still package 2 while the page loads: the stored package should change only once the
        // thank-you URL is reached.
        assertEquals("2", prefs().getLogin().getPkg_id());

        // Reaching the thank-you URL must store package 1 and show a confirmation dialog.
        shadowOf(web).getWebViewClient().onPageStarted(web, "http://shop.example/demo/forex/payment/thank_you", null);
        assertEquals("1", prefs().getLogin().getPkg_id());
        assertTrue(((AlertDialog) ShadowDialog.getLatestDialog()).isShowing());
        payment.onBackPressed();
        Intent home = nextIntent();
        assertOpens(MainActivity.class, home);
        // A non-zero result means FLAG_ACTIVITY_CLEAR_TASK is set, so MainActivity starts in a
        // fresh task.
        assertNotEquals(0, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    @Test
    public void offlineCheckoutShowsTheBundledErrorPage() {
        goOffline();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentVisa.class).putExtra("package_id", "3");
        PaymentVisa payment = Robolectric.buildActivity(PaymentVisa.class, intent).setup().get();
        WebView web = payment.findViewById(R.id.ToCheckout_webView);
        // Offline, the WebView must load the error page bundled under assets/net_error instead of
        // the checkout page.
        assertEquals("file:///android_asset/net_error/index.html", shadowOf(web).getLastLoadedUrl());
    }
}
