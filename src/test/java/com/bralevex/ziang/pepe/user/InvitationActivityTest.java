/*
 * Checks the invitation screen. After a friend registers with the member's invite code, the screen
 * shows the code, a success count of 1 and the friend's nickname. Sharing raises the share count
 * to 1, and the copy button puts the code on the clipboard.
 */
package com.bralevex.ziang.pepe.user;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevex.ziang.pepe.AppTest;
import com.bralevex.ziang.pepe.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class InvitationActivityTest extends AppTest {
    private static String text(InvitationActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void invitedFriendsAndSharesAreCounted() throws Exception {
        JSONObject member = loggedIn();
        JSONObject friend = member(member.getString("YQM"));
        InvitationActivity invitation = Robolectric.buildActivity(InvitationActivity.class).setup().get();
        ListView friends = invitation.findViewById(R.id.activity_invitation_lv);
        // The adapter is set and the success count reads "1" before any row is read.
        waitFor(() -> friends.getAdapter() != null && text(invitation, R.id.activity_invitation_yqcg).equals("1"));
        assertEquals(member.getString("YQM"), text(invitation, R.id.activity_invitation_yqm));
        // This plain ListView has no header, so the friend is at position 0.
        TextView name = friends.getAdapter().getView(0, null, friends).findViewById(R.id.memberfindbyyqm_item_name);
        assertEquals(friend.getString("NICK"), name.getText().toString());

        click(invitation, R.id.activity_invitation_share);
        dialog().findViewById(R.id.share_wx).performClick();
        // Tapping the share option in the dialog raises the share count to "1".
        waitFor(() -> text(invitation, R.id.activity_invitation_yqzs).equals("1"));

        click(invitation, R.id.activity_invitation_fzyqm);
        assertEquals("已复制到剪贴板！", toast());
        ClipboardManager clipboard = (ClipboardManager) invitation.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the invite code itself.
        assertEquals(member.getString("YQM"), clipboard.getText().toString());
    }
}
