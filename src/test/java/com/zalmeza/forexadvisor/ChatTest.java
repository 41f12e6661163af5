/*
 * Checks the chat screen against the local ApiServer. A message from sender 0, put on the server
 * before launch, shows as Admin with its text and a relative time ending in ago. Its own-message
 * layout is hidden, and the empty notice is gone. Sending with an empty box marks an error. A
 * typed message appears as a second row titled Me, and the box is cleared.
 */
package com.zalmeza.forexadvisor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ChatTest extends AppTestBase {

    /**
     * Reads the text of a TextView, found by id, within one list row.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsAdminAndOwnMessagesAndSendsANewOne() throws Exception {
        logInAsDemo();
        Map<String, String> fromAdmin = new LinkedHashMap<>();
        fromAdmin.put("id", "1");
        fromAdmin.put("sender_id", "0");
        fromAdmin.put("receiver_id", "1");
        fromAdmin.put("msg", "Welcome aboard");
        fromAdmin.put("app_id", "1");
        fromAdmin.put("created_date", "2020-01-01 10:00:00");
        api.chats.add(fromAdmin);

        ActivityChat chat = launch(ActivityChat.class);
        ListView list = chat.findViewById(R.id.lv_chatList);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // Rows are built straight from the adapter, so they exist even when the list has not laid
        // them out.
        View admin = list.getAdapter().getView(0, null, list);
        assertEquals("Admin", text(admin, R.id.tvTittleOther));
        assertEquals("Welcome aboard", text(admin, R.id.tvMsgTextOther));
        assertTrue(text(admin, R.id.tvDateTimeOther).endsWith("ago"));
        assertEquals(View.GONE, admin.findViewById(R.id.layMyMsg).getVisibility());
        assertEquals(View.GONE, chat.findViewById(R.id.tvNoData).getVisibility());

        EditText message = chat.findViewById(R.id.etSendMessage);
        click(chat, R.id.ivSendMessage);
        assertEquals("Please type your message", message.getError().toString());

        message.setText("How is EUR/USD?");
        click(chat, R.id.ivSendMessage);
        idleUntil(() -> list.getAdapter().getCount() == 2);
        View mine = list.getAdapter().getView(1, null, list);
        assertEquals("Me", text(mine, R.id.tvTittleMe));
        assertEquals("How is EUR/USD?", text(mine, R.id.tvMsgTxtMe));
        assertEquals("", message.getText().toString());
    }
}
