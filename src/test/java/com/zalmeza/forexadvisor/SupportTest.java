/*
 * Walks one support ticket from creation to a first message. ActivitySupport starts with no
 * tickets, and its popup dialog rejects an empty title. A submitted ticket must reach the fake API
 * and appear as an open row. Tapping the row opens ActivitySmsTicket, which must load with
 * ActivitySupport.ticketsBeanSelected cleared and show a sent message as the user's own.
 */
package com.zalmeza.forexadvisor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SupportTest extends AppTestBase {

    @Test
    public void opensATicketAndWritesInIt() throws Exception {
        logInAsDemo();
        ActivitySupport support = launch(ActivitySupport.class);
        // The no-conversation notice must show before any ticket exists.
        idleUntil(() -> support.findViewById(R.id.tvNoConvo).getVisibility() == View.VISIBLE);

        click(support, R.id.ll_chat_support);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText title = dialog.findViewById(R.id.et_popup_title);
        dialog.findViewById(R.id.btn_popup_submit).performClick();
        // A submit with both title and description empty must flag the title.
        assertNotNull(title.getError());

        title.setText("Payment");
        ((EditText) dialog.findViewById(R.id.et_popup_desc)).setText("My card was charged twice");
        dialog.findViewById(R.id.btn_popup_submit).performClick();
        // The dialog closes once the ticket is created, and the fake API must then hold exactly
        // that one ticket.
        idleUntil(() -> !dialog.isShowing());
        assertEquals(1, api.tickets.size());

        ListView tickets = support.findViewById(R.id.lv_list_support);
        // Waits until the list reloads with the new ticket, the row that is opened below.
        idleUntil(() -> tickets.getAdapter() != null && tickets.getAdapter().getCount() == 1);
        View row = tickets.getAdapter().getView(0, null, tickets);
        assertEquals("Payment", ((TextView) row.findViewById(R.id.tv_problemName)).getText().toString());
        assertEquals("open", ((TextView) row.findViewById(R.id.tv_support_status)).getText().toString());

        tickets.performItemClick(row, 0, 0);
        Intent open = nextIntent();
        ActivitySupport.ticketsBeanSelected = null;     // the process was killed while the chat was in the background
        ActivitySmsTicket ticket = launch(open);
        ListView messages = ticket.findViewById(R.id.lv_TicketChatList);
        idleUntil(() -> ticket.findViewById(R.id.tvNoMsgs).getVisibility() == View.VISIBLE);
        ((EditText) ticket.findViewById(R.id.etSendTicketMessage)).setText("Any news?");
        click(ticket, R.id.ivSendTicketMessage);
        // The sent message must appear once, in the Me views, and the no-messages notice must hide
        // again.
        idleUntil(() -> messages.getAdapter().getCount() == 1);
        View mine = messages.getAdapter().getView(0, null, messages);
        assertEquals("Me", ((TextView) mine.findViewById(R.id.tvTittleTicketMsgMe)).getText().toString());
        assertEquals("Any news?", ((TextView) mine.findViewById(R.id.tvTicketMsgTxtMe)).getText().toString());
        assertFalse(ticket.findViewById(R.id.tvNoMsgs).getVisibility() == View.VISIBLE);
    }
}
