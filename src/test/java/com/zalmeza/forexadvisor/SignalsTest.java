/*
 * Checks the signal list on MainActivity: which signals a free user sees, that a cached list from
 * home_data shows without a progress dialog, and that tapping a row opens ActivityDetails with the
 * right pair, pips and colours. Each test logs in, waits until the list view has an adapter, then
 * reads main.signalsArrayList or builds row views from the adapter. The details test launches
 * ActivityDetails with its static selection cleared, so the screen must work from its intent.
 */
package com.zalmeza.forexadvisor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalmeza.forexadvisor.adapters.MainListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SignalsTest extends AppTestBase {

    /**
     * Collects the pair names in list order, the form the order assertions compare.
     */
    static List<String> pairs(MainActivity main) {
        List<String> pairs = new ArrayList<>();
        for (int i = 0; i < main.signalsArrayList.size(); i++) {
            pairs.add(main.signalsArrayList.get(i).getPair());
        }
        return pairs;
    }

    @Test
    public void freeUserSeesFreeOpenSignalsThenClosedOnesEachOnce() throws Exception {
        MainActivity main = logIn("free@example.com", "free123");
        ListView list = main.findViewById(R.id.lv_list);
        idleUntil(() -> list.getAdapter() != null);
        // GBP/JPY is missing from the free user's list although the raw home_data still holds it,
        // so the list is filtered after caching.
        assertEquals(List.of("EUR/USD", "USD/JPY", "USD/CHF", "AUD/USD"), pairs(main));
        assertTrue(prefs().get("home_data", "").contains("GBP/JPY"));

        // Row 3 (AUD/USD) is expected to be disabled for a free user, while row 2 (USD/CHF), also
        // closed, is expected not to be.
        View closedPremium = list.getAdapter().getView(3, null, list);
        assertEquals(View.VISIBLE, closedPremium.findViewById(R.id.ll_disable).getVisibility());
        assertEquals(View.GONE, closedPremium.findViewById(R.id.ll_enable).getVisibility());
        View closedFree = list.getAdapter().getView(2, null, list);
        assertEquals(View.GONE, closedFree.findViewById(R.id.ll_disable).getVisibility());
    }

    @Test
    public void cachedSignalsShowFirstWithoutProgress() throws Exception {
        logInAsDemo();
        String cached = prefs().get("home_data", "");
        assertTrue(cached.contains("GBP/JPY"));
        // With the server stopped, the five pairs below can only come from the home_data that the
        // demo login cached.
        api.stop();

        MainActivity main = launch(MainActivity.class);
        assertEquals(List.of("EUR/USD", "GBP/JPY", "USD/JPY", "USD/CHF", "AUD/USD"), pairs(main));
        // No dialog owned by this activity may be showing while the cached list is displayed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.getOwnerActivity() == main && dialog.isShowing());
        }
        // Restarts the API server so that api refers to a running server again.
        api = forexapi.ApiServer.start(main.getString(R.string.api_base_url));
    }

    @Test
    public void tappingASignalShowsItsDetails() throws Exception {
        MainActivity main = logInAsDemo();
        ListView list = main.findViewById(R.id.lv_list);
        idleUntil(() -> list.getAdapter() != null);

        // Position 0 of the demo list is EUR/USD, an open signal.
        list.performItemClick(null, 0, 0);
        Intent intent = nextIntent();
        ActivityDetails.getSignalBeanSelectedFromHome = null;     // the process was killed while the details were in the background
        ActivityDetails open = launch(intent);
        TextView pips = open.findViewById(R.id.tv_pips);
        assertEquals("EUR/USD", ((TextView) open.findViewById(R.id.tv_currency)).getText().toString());
        assertEquals("+25", pips.getText().toString());
        assertEquals(Color.GREEN, pips.getCurrentTextColor());

        // Position 3 of the demo list (EUR/USD, GBP/JPY, USD/JPY, USD/CHF) is USD/CHF, a closed
        // signal expected in red with status close.
        list.performItemClick(null, 3, 3);
        ActivityDetails closed = launch(nextIntent());
        assertEquals("USD/CHF", ((TextView) closed.findViewById(R.id.tv_currency)).getText().toString());
        assertEquals(Color.RED, ((TextView) closed.findViewById(R.id.tv_pips)).getCurrentTextColor());
        assertNotNull(closed.findViewById(R.id.tv_action).getBackground());
        assertEquals("close", ((TextView) closed.findViewById(R.id.tv_status)).getText().toString());
    }
}
