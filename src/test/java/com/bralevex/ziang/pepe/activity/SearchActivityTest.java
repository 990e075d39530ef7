package com.bralevex.ziang.pepe.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevex.ziang.pepe.AppTest;
import com.bralevex.ziang.pepe.MainActivity;
import com.bralevex.ziang.pepe.R;
import com.bralevex.ziang.pepe.home.SquareActivity;
import com.bralevex.ziang.pepe.pager.CampusPager;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SearchActivityTest extends AppTest {
    private static String content(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.look_item_content)).getText().toString();
    }

    @Test
    public void squarePostsAreSearchedByKeyword() throws Exception {
        loggedIn();
        String poster = member("").getString("MEMBER_ID");
        String word = "毽子" + newPhone().substring(7);
        call("/square/creat", "memberid", poster, "content", "课间踢" + word, "type", "1");
        call("/square/creat", "memberid", poster, "content", "跳房子", "type", "1");
        String wanted = call("/square/creat", "memberid", poster, "content", word + "比赛报名", "type", "1").getJSONObject("data").getString("ID");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.rg_content_fragment.check(R.id.rb_bottom_campus);
        CampusPager.campuspager.getView().findViewById(R.id.home_title_more).performClick();
        SearchActivity search = next(main, SearchActivity.class).get();
        ListView list = search.findViewById(R.id.campus_nlsv);
        EditText box = search.findViewById(R.id.homepager_search);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNull(list.getAdapter());
        box.setText(word);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(word + "比赛报名", content(list, 0));
        assertEquals("课间踢" + word, content(list, 1));
        list.getAdapter().getView(0, null, list).performClick();
        assertEquals(wanted, next(search, SquareActivity.class).get().getIntent().getStringExtra("SQUARE_ID"));
    }
}
