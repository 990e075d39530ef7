/*
 * Runs a keyword search screen that sends the typed text to one of two server list endpoints and
 * shows the returned JSON array in a single ListView. The int extra "type" picks the route: 0
 * queries the article list and renders rows with LookAdapter, and any other value queries the
 * square list and renders rows with GuangChang. Both row adapters hand comma-separated image URLs
 * to TentativeMoreAdapter for the grid inside each row. Row buttons send like, follow and
 * collection requests, and each success response with status "200" re-runs a search with the box's
 * current text, which installs a new adapter so fresh counts and flags appear. Every request
 * shares the one HttpDialog `dia`, shown before each send and dismissed in each callback.
 */
package com.bralevex.ziang.pepe.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bralevex.ziang.pepe.MouthpieceUrl;
import com.bralevex.ziang.pepe.R;
import com.bralevex.ziang.pepe.dialog.HttpDialog;
import com.bralevex.ziang.pepe.home.DataActivity;
import com.bralevex.ziang.pepe.home.PersonDataActivity;
import com.bralevex.ziang.pepe.home.SquareActivity;
import com.bralevex.ziang.pepe.home.WZShiPinActivity;
import com.bralevex.ziang.pepe.login.LoginActivity;
import com.bralevex.ziang.pepe.utils.PreferenceUtil;
import com.bralevex.ziang.pepe.utils.ToastUtil;
import com.bralevex.ziang.pepe.utils.Utils;
import com.bralevex.ziang.pepe.view.CircularImage;
import com.bralevex.ziang.pepe.view.NoScrollGridView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as click listener only for the submit view, which closes the screen; searches
 * start from the keyboard's search action instead, through the editor listener set in onCreate.
 */
public class SearchActivity extends Activity implements View.OnClickListener{
    /**
     * Filled by ViewUtils.inject in onCreate; each successful search replaces its adapter with a
     * new one built from the response, rather than updating rows of the old adapter in place.
     */
    @ViewInject(R.id.campus_nlsv)
    ListView campus_nlsv;
    /**
     * Its current text is the keyword for the first search and also for every refresh after a
     * like, follow or collection request, so text edited after a search is what the refresh sends.
     */
    @ViewInject(R.id.homepager_search)
    EditText homepager_search;
    /**
     * Tapping this view only finishes the activity; see onClick.
     */
    @ViewInject(R.id.activity_search_submit)
    TextView activity_search_submit;
    /**
     * One dialog shared by every request method: each calls show before sending and each callback
     * calls dismiss. A refresh started inside a success callback calls show before that outer
     * callback reaches its own dismiss.
     */
    HttpDialog dia;
    /**
     * Read once in onCreate from the launching intent's "type" int extra, defaulting to 0.
     * Searches and the like and follow refreshes send 0 to the article list and any other value,
     * such as 1 or 2, to the square list.
     */
    int type = 0;
    /**
     * Compound icons for the like markers: the zan pair is drawn on LookAdapter's like count and
     * the xin pair on GuangChang's share view, the down variant of each marking the liked state.
     * All four get bounds in onCreate, since setCompoundDrawables needs drawables whose bounds are
     * already set.
     */
    Drawable drawableup, drawabledown, drawableupxin, drawabledownxin;
    /**
     * Marked for API 21 because Window.setStatusBarColor exists only from that level onward.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Injection must come after setContentView, since the @ViewInject fields are looked up in
        // the inflated layout; the listener calls just below would otherwise run on null fields.
        ViewUtils.inject(this);
        dia = new HttpDialog(this);
        // A tap outside the dialog does not close it, so it stays up until a callback dismisses
        // it.
        dia.setCanceledOnTouchOutside(false);
        Window window = this.getWindow();
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is required for setStatusBarColor to take effect;
        // together the two calls paint the status bar white.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor("#ffffff"));
        type = getIntent().getIntExtra("type", 0);
        activity_search_submit.setOnClickListener(this);
        // Handles only IME_ACTION_SEARCH. Returning true consumes that action even for an empty
        // box, where nothing is sent; any other action returns false so the editor's default
        // handling still runs.
        homepager_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId==EditorInfo.IME_ACTION_SEARCH){
                    String search= homepager_search.getText().toString();
                    // TextUtils.isEmpty catches only a zero-length string, so a box holding just
                    // spaces is still sent as a keyword.
                    if(TextUtils.isEmpty(search)){
                        return true ;
                    }else{
                        // For example, type 0 with the text "tea" calls base_textgetlist("tea"),
                        // while type 1 with the same text calls base_squaregetlist("tea").
                        if(type==0){
                            base_textgetlist(search);
                        }else{
                            base_squaregetlist(search);
                        }
                    }
                    return true;
                }
                return false;
            }
        });
        // Each icon gets bounds equal to its intrinsic size; a 48 by 48 icon, for instance, gets
        // the rectangle from (0,0) to (48,48), which is what lets it show as a left compound
        // drawable.
        drawableup = getResources().getDrawable(R.mipmap.zan_ic);
        drawableup.setBounds(0, 0, drawableup.getIntrinsicWidth(), drawableup.getIntrinsicHeight());
        drawabledown = getResources().getDrawable(R.mipmap.zan_green);
        drawabledown.setBounds(0, 0, drawabledown.getIntrinsicWidth(), drawabledown.getIntrinsicHeight());
        drawableupxin = getResources().getDrawable(R.mipmap.xin_gcic);
        drawableupxin.setBounds(0, 0, drawableupxin.getIntrinsicWidth(), drawableupxin.getIntrinsicHeight());
        drawabledownxin = getResources().getDrawable(R.mipmap.xin_green);
        drawabledownxin.setBounds(0, 0, drawabledownxin.getIntrinsicWidth(), drawabledownxin.getIntrinsicHeight());
    }
    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.activity_search_submit){
            finish();
        }

    }

    /**
     * Shared by all three adapters; each one fills only the fields that exist in the layout it
     * inflates, leaving the rest null for that kind of row. The holder is stored as the view's tag
     * and read back when the list hands in a recycled view.
     */
    class ViewHolder {
        TextView look_item_username, look_item_content, look_item_describe, look_item_zan, look_item_pl, look_item_share, look_item_attention, tentative_gif_img;
        CircularImage look_item_pic;
        NoScrollGridView look_item_sg;
        ImageView tentative_more_img, guanchang_ic;
        RelativeLayout look_item_zan_ll;
        TextView guangchang_item_guanzhu,look_item_bq;
    }

    /**
     * Renders article results, one row per element of the JSON array, from keys such as NICK,
     * AVATAR, TITLE, CREATED, islike, ZD and SUM1 to SUM3. A TYPE of "4" marks an entry that opens
     * WZShiPinActivity; every other TYPE opens DataActivity.
     */
    class LookAdapter extends BaseAdapter {
        /**
         * Kept by reference for the adapter's life; a refresh builds a new adapter around the new
         * array instead of changing this one.
         */
        JSONArray jsondata;

        public LookAdapter(JSONArray data) {
            jsondata = data;
        }

        /**
         * An empty data array yields an empty list with no rows drawn.
         */
        @Override
        public int getCount() {
            return jsondata.length();
        }

        /**
         * Every position gets a null item and id 0; the listeners read the row's JSONObject from
         * jsondata by the captured index instead.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {

            ViewHolder holder = null;
            if (view != null) {
                holder = (ViewHolder) view.getTag();
            } else {
                // Inflated with a null parent, so the root's own layout_* attributes are not
                // applied against the ListView; the holder then caches each child lookup for
                // reuse.
                view = View.inflate(SearchActivity.this, R.layout.look_item, null);
                holder = new ViewHolder();
                holder.look_item_username = (TextView) view.findViewById(R.id.look_item_username);
                holder.look_item_pic = (CircularImage) view.findViewById(R.id.look_item_pic);
                holder.look_item_content = (TextView) view.findViewById(R.id.look_item_content);
                holder.look_item_sg = (NoScrollGridView) view.findViewById(R.id.look_item_sg);
                holder.look_item_describe = (TextView) view.findViewById(R.id.look_item_describe);
                holder.look_item_zan = (TextView) view.findViewById(R.id.look_item_zan);
                holder.look_item_pl = (TextView) view.findViewById(R.id.look_item_pl);
                holder.look_item_share = (TextView) view.findViewById(R.id.look_item_share);
                holder.look_item_zan_ll = (RelativeLayout) view.findViewById(R.id.look_item_zan_ll);
                holder.look_item_attention = ((TextView) view.findViewById(R.id.look_item_attention));
                view.setTag(holder);
            }
            // A JSONException from any missing key skips the rest of this row's bindings; the grid
            // item listener and row click below are set outside this try, so they are attached
            // either way.
            try {
                // IMAGE holds comma-separated URLs; without that key the grid is hidden and gets
                // no new adapter.
                if (jsondata.getJSONObject(i).has("IMAGE")) {
                    holder.look_item_sg.setVisibility(View.VISIBLE);
                    // String.split drops trailing empty pieces, so "u1" and "u1," both give one
                    // element, while "u1,u2,u3,u4" gives four.
                    String[] sz = jsondata.getJSONObject(i).getString("IMAGE").split(",");
                    // A single image gets one column and the single-image cell layout in
                    // TentativeMoreAdapter; two or more use three columns, so four URLs fill two
                    // rows of three and one.
                    if (sz.length == 1) {
                        holder.look_item_sg.setNumColumns(1);
                    } else {
                        holder.look_item_sg.setNumColumns(3);
                    }
                    // For TYPE "4" the grid adapter gets mode "2", TEXT_ID as the video value and
                    // TITLE as the title, so tapping an image opens the player; other types get
                    // mode "1" with empty strings, and no per-image click is set.
                    if (jsondata.getJSONObject(i).getString("TYPE").equals("4")) {
                        holder.look_item_sg.setAdapter(new TentativeMoreAdapter(sz, "2", jsondata.getJSONObject(i).getString("TEXT_ID"), jsondata.getJSONObject(i).getString("TITLE")));
                    } else {
                        holder.look_item_sg.setAdapter(new TentativeMoreAdapter(sz, "1", "", ""));
                    }
                } else {
                    holder.look_item_sg.setVisibility(View.GONE);
                }
                holder.look_item_username.setText(jsondata.getJSONObject(i).getString("NICK"));
                // The avatar is loaded from the AVATAR URL through Utils.BJSloadImg; tapping it
                // opens PersonDataActivity for the row's MEMBERID, passed as USERID.
                Utils.BJSloadImg(SearchActivity.this, jsondata.getJSONObject(i).getString("AVATAR"), holder.look_item_pic);
                holder.look_item_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent in = new Intent(SearchActivity.this, PersonDataActivity.class);
                        Utils.putIntent(in);
                        try {
                            in.putExtra("USERID", jsondata.getJSONObject(i).getString("MEMBERID"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        startActivity(in);
                    }
                });
                holder.look_item_content.setText(jsondata.getJSONObject(i).getString("TITLE"));
                holder.look_item_describe.setText(Utils.getSJC(jsondata.getJSONObject(i).getString("CREATED"), Utils.getCurrentDate2()));
                // An islike of exactly "1" selects the green icon and #1db584 text; any other
                // value, including "0", selects the grey pair. Both branches set icon and color,
                // so a recycled row never keeps the previous row's state.
                if (jsondata.getJSONObject(i).getString("islike").equals("1")) {
                    holder.look_item_zan.setCompoundDrawables(drawabledown, null, null, null);
                    holder.look_item_zan.setTextColor(Color.parseColor("#1db584"));
                } else {
                    holder.look_item_zan.setCompoundDrawables(drawableup, null, null, null);
                    holder.look_item_zan.setTextColor(Color.parseColor("#708090"));
                }
                // Guests are sent to LoginActivity. For a logged-in user the tap toggles by
                // islike, choosing the unlike request for "1" and the like request otherwise; TYPE
                // "4" picks the video endpoints, others the text endpoints. Nothing changes
                // locally: the success callback re-fetches the list.
                holder.look_item_zan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Utils.isLogin()) {
                            try {
                                if (jsondata.getJSONObject(i).getString("islike").equals("1")) {
                                    if (jsondata.getJSONObject(i).getString("TYPE").equals("4")) {
                                        base_videojaclick1(jsondata.getJSONObject(i).getString("TEXT_ID"));
                                    } else {
                                        base_textclick1(jsondata.getJSONObject(i).getString("TEXT_ID"));
                                    }
                                } else {
                                    if (jsondata.getJSONObject(i).getString("TYPE").equals("4")) {
                                        base_videojaclick(jsondata.getJSONObject(i).getString("TEXT_ID"));
                                    } else {
                                        base_textclick(jsondata.getJSONObject(i).getString("TEXT_ID"));
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Intent in = new Intent(SearchActivity.this, LoginActivity.class);
                            startActivity(in);
                        }
                    }
                });
                // The attention label shows only when ZD is present and exactly "1"; a missing key
                // or any other value hides it, which also clears the state left on a recycled row.
                if (jsondata.getJSONObject(i).has("ZD")) {
                    if (jsondata.getJSONObject(i).getString("ZD").equals("1")) {
                        holder.look_item_attention.setVisibility(View.VISIBLE);
                    } else {
                        holder.look_item_attention.setVisibility(View.GONE);
                    }
                } else {
                    holder.look_item_attention.setVisibility(View.GONE);
                }

                // SUM1, SUM2 and SUM3 fill the zan, pl and share counters in that order; each
                // getString throws if its key is absent, ending this row's binding at that point.
                holder.look_item_zan.setText(jsondata.getJSONObject(i).getString("SUM1"));
                holder.look_item_pl.setText(jsondata.getJSONObject(i).getString("SUM2"));
                holder.look_item_share.setText(jsondata.getJSONObject(i).getString("SUM3"));

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A tap on any cell ignores the cell's position and opens the same detail screen as a
            // tap on the row body, carrying the whole record as extras.
            holder.look_item_sg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        if (jsondata.getJSONObject(i).getString("TYPE").equals("4")) {
                            // Video entries pass TEXT_ID both as FILE and as ID, and use a fixed
                            // BELONG literal in place of the record's own BELONG value.
                            Intent in = new Intent(SearchActivity.this, WZShiPinActivity.class);
                            Utils.putIntent(in);
                            in.putExtra("type", "外部");
                            in.putExtra("FILE", jsondata.getJSONObject(i).getString("TEXT_ID"));
                            in.putExtra("TITLE", jsondata.getJSONObject(i).getString("TITLE"));
                            in.putExtra("NICK", jsondata.getJSONObject(i).getString("NICK"));
                            in.putExtra("AVATAR", jsondata.getJSONObject(i).getString("AVATAR"));
                            in.putExtra("CONTENT", jsondata.getJSONObject(i).getString("CONTENT"));
                            in.putExtra("BELONG", "文章");
                            in.putExtra("CREATED", jsondata.getJSONObject(i).getString("CREATED"));
                            in.putExtra("isattention", jsondata.getJSONObject(i).getString("isattention"));
                            in.putExtra("MEMBERID", jsondata.getJSONObject(i).getString("MEMBERID"));
                            in.putExtra("iscollection", jsondata.getJSONObject(i).getString("iscollection"));
                            in.putExtra("ID", jsondata.getJSONObject(i).getString("TEXT_ID"));
                            in.putExtra("islike", jsondata.getJSONObject(i).getString("islike"));
                            in.putExtra("SUM1", jsondata.getJSONObject(i).getString("SUM1"));
                            startActivity(in);
                        } else {
                            // Every field of the record is copied as a string extra; IMAGE is
                            // added only when present, so the receiving screen reads null for it
                            // otherwise.
                            Intent intent = new Intent(SearchActivity.this, DataActivity.class);
                            intent.putExtra("type", "外部");
                            Utils.putIntent(intent);
                            // This inner catch lets startActivity still run, carrying only the
                            // extras that were set before the key that failed.
                            try {
                                intent.putExtra("TEXT_ID", jsondata.getJSONObject(i).getString("TEXT_ID"));
                                intent.putExtra("TYPE", jsondata.getJSONObject(i).getString("TYPE"));
                                intent.putExtra("SUM2", jsondata.getJSONObject(i).getString("SUM2"));
                                intent.putExtra("SUM1", jsondata.getJSONObject(i).getString("SUM1"));
                                intent.putExtra("MEMBERID", jsondata.getJSONObject(i).getString("MEMBERID"));
                                intent.putExtra("NICK", jsondata.getJSONObject(i).getString("NICK"));
                                intent.putExtra("SUM3", jsondata.getJSONObject(i).getString("SUM3"));
                                intent.putExtra("BELONG", jsondata.getJSONObject(i).getString("BELONG"));
                                intent.putExtra("CREATED", jsondata.getJSONObject(i).getString("CREATED"));
                                intent.putExtra("TITLE", jsondata.getJSONObject(i).getString("TITLE"));
                                intent.putExtra("CONTENT", jsondata.getJSONObject(i).getString("CONTENT"));
                                intent.putExtra("AVATAR", jsondata.getJSONObject(i).getString("AVATAR"));
                                intent.putExtra("iscollection", jsondata.getJSONObject(i).getString("iscollection"));
                                intent.putExtra("isattention", jsondata.getJSONObject(i).getString("isattention"));
                                intent.putExtra("islike", jsondata.getJSONObject(i).getString("islike"));
                                if (jsondata.getJSONObject(i).has("IMAGE")) {
                                    intent.putExtra("IMAGE", jsondata.getJSONObject(i).getString("IMAGE"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            startActivity(intent);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            // Mirrors the grid handler so that taps on the row body and on an image lead to the
            // same screen. In the video branch SUM1 is read with getInt and put as an int, which
            // throws unless the value parses as a number; the grid handler puts it as a string.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (jsondata.getJSONObject(i).getString("TYPE").equals("4")) {
                            Intent in = new Intent(SearchActivity.this, WZShiPinActivity.class);
                            Utils.putIntent(in);
                            in.putExtra("type", "外部");
                            in.putExtra("FILE", jsondata.getJSONObject(i).getString("TEXT_ID"));
                            in.putExtra("TITLE", jsondata.getJSONObject(i).getString("TITLE"));
                            in.putExtra("NICK", jsondata.getJSONObject(i).getString("NICK"));
                            in.putExtra("AVATAR", jsondata.getJSONObject(i).getString("AVATAR"));
                            in.putExtra("CONTENT", jsondata.getJSONObject(i).getString("CONTENT"));
                            in.putExtra("BELONG", "文章");
                            in.putExtra("CREATED", jsondata.getJSONObject(i).getString("CREATED"));
                            in.putExtra("isattention", jsondata.getJSONObject(i).getString("isattention"));
                            in.putExtra("MEMBERID", jsondata.getJSONObject(i).getString("MEMBERID"));
                            in.putExtra("iscollection", jsondata.getJSONObject(i).getString("iscollection"));
                            in.putExtra("ID", jsondata.getJSONObject(i).getString("TEXT_ID"));
                            in.putExtra("islike", jsondata.getJSONObject(i).getString("islike"));
                            in.putExtra("SUM1", jsondata.getJSONObject(i).getInt("SUM1"));
                            startActivity(in);
                        } else {
                            Intent intent = new Intent(SearchActivity.this, DataActivity.class);
                            intent.putExtra("type", "外部");
                            Utils.putIntent(intent);
                            try {
                                intent.putExtra("TEXT_ID", jsondata.getJSONObject(i).getString("TEXT_ID"));
                                intent.putExtra("TYPE", jsondata.getJSONObject(i).getString("TYPE"));
                                intent.putExtra("SUM2", jsondata.getJSONObject(i).getString("SUM2"));
                                intent.putExtra("SUM1", jsondata.getJSONObject(i).getString("SUM1"));
                                intent.putExtra("MEMBERID", jsondata.getJSONObject(i).getString("MEMBERID"));
                                intent.putExtra("NICK", jsondata.getJSONObject(i).getString("NICK"));
                                intent.putExtra("SUM3", jsondata.getJSONObject(i).getString("SUM3"));
                                intent.putExtra("BELONG", jsondata.getJSONObject(i).getString("BELONG"));
                                intent.putExtra("CREATED", jsondata.getJSONObject(i).getString("CREATED"));
                                intent.putExtra("TITLE", jsondata.getJSONObject(i).getString("TITLE"));
                                intent.putExtra("CONTENT", jsondata.getJSONObject(i).getString("CONTENT"));
                                intent.putExtra("AVATAR", jsondata.getJSONObject(i).getString("AVATAR"));
                                intent.putExtra("iscollection", jsondata.getJSONObject(i).getString("iscollection"));
                                intent.putExtra("isattention", jsondata.getJSONObject(i).getString("isattention"));
                                intent.putExtra("islike", jsondata.getJSONObject(i).getString("islike"));
                                if (jsondata.getJSONObject(i).has("IMAGE")) {
                                    intent.putExtra("IMAGE", jsondata.getJSONObject(i).getString("IMAGE"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            startActivity(intent);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            return view;
        }
    }

    /**
     * Renders square results from the guangchang_item layout. Beyond the shared fields it binds a
     * follow label, a collection icon, a tag line from BQ and a heart marker, and taps on the row
     * body or its grid open SquareActivity for the record's SQUARE_ID.
     */
    class GuangChang extends BaseAdapter {
        JSONArray jsondata;

        public GuangChang(JSONArray data) {
            jsondata = data;
        }

        @Override
        public int getCount() {
            return jsondata.length();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {

            ViewHolder holder = null;
            if (view != null) {
                holder = (ViewHolder) view.getTag();
            } else {
                view = View.inflate(SearchActivity.this, R.layout.guangchang_item, null);
                holder = new ViewHolder();
                holder.look_item_username = (TextView) view.findViewById(R.id.look_item_username);
                holder.look_item_pic = (CircularImage) view.findViewById(R.id.look_item_pic);
                holder.look_item_content = (TextView) view.findViewById(R.id.look_item_content);
                holder.look_item_sg = (NoScrollGridView) view.findViewById(R.id.look_item_sg);
                holder.look_item_describe = (TextView) view.findViewById(R.id.look_item_describe);
                holder.look_item_zan = (TextView) view.findViewById(R.id.look_item_zan);
                holder.look_item_pl = (TextView) view.findViewById(R.id.look_item_pl);
                holder.look_item_share = (TextView) view.findViewById(R.id.look_item_share);
                holder.guanchang_ic = (ImageView) view.findViewById(R.id.guanchang_ic);
                holder.guangchang_item_guanzhu = (TextView) view.findViewById(R.id.guangchang_item_guanzhu);
                holder.look_item_zan_ll = (RelativeLayout) view.findViewById(R.id.look_item_zan_ll);
                holder.look_item_bq=(TextView) view.findViewById(R.id.look_item_bq);
                view.setTag(holder);
            }
            try {
                // Here the image key is IMAGES. The record's own TYPE goes to the grid adapter, so
                // only TYPE "2" shows the play overlay; VIDEO, when present, becomes the player's
                // video value and CONTENT its title.
                if (jsondata.getJSONObject(i).has("IMAGES")) {
                    holder.look_item_sg.setVisibility(View.VISIBLE);
                    String[] sz = jsondata.getJSONObject(i).getString("IMAGES").split(",");
                    if (sz.length == 1) {
                        holder.look_item_sg.setNumColumns(1);
                    } else {
                        holder.look_item_sg.setNumColumns(3);
                    }
                    if (jsondata.getJSONObject(i).has("VIDEO")) {
                        holder.look_item_sg.setAdapter(new TentativeMoreAdapter(sz, jsondata.getJSONObject(i).getString("TYPE"),jsondata.getJSONObject(i).getString("VIDEO"),jsondata.getJSONObject(i).getString("CONTENT")));
                    } else {
                        holder.look_item_sg.setAdapter(new TentativeMoreAdapter(sz, jsondata.getJSONObject(i).getString("TYPE"),"",jsondata.getJSONObject(i).getString("CONTENT")));
                    }
                } else {
                    holder.look_item_sg.setVisibility(View.GONE);
                }
                holder.look_item_username.setText(jsondata.getJSONObject(i).getString("NICK"));
                Utils.BJSloadImg(SearchActivity.this, jsondata.getJSONObject(i).getString("AVATAR"), holder.look_item_pic);
                // CONTENT, not TITLE, is the main text line for square rows.
                holder.look_item_content.setText(jsondata.getJSONObject(i).getString("CONTENT"));
                holder.look_item_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent in = new Intent(SearchActivity.this, PersonDataActivity.class);
                        Utils.putIntent(in);
                        try {
                            in.putExtra("USERID", jsondata.getJSONObject(i).getString("MEMBERID"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        startActivity(in);
                    }
                });
                holder.look_item_describe.setText(Utils.getSJC(jsondata.getJSONObject(i).getString("CREATED"), Utils.getCurrentDate2()));
                // The counters are bound in the opposite order to LookAdapter: SUM3 goes to the
                // zan view and SUM1 to the share view, which also carries the heart marker set
                // below.
                holder.look_item_zan.setText(jsondata.getJSONObject(i).getString("SUM3"));
                holder.look_item_pl.setText(jsondata.getJSONObject(i).getString("SUM2"));
                holder.look_item_share.setText(jsondata.getJSONObject(i).getString("SUM1"));
                // An islike of exactly "1" gives the green heart with #1db584 text; any other
                // value gives the grey heart and #708090.
                if (jsondata.getJSONObject(i).getString("islike").equals("1")) {
                    holder.look_item_share.setCompoundDrawables(drawabledownxin, null, null, null);
                    holder.look_item_share.setTextColor(Color.parseColor("#1db584"));
                } else {
                    holder.look_item_share.setCompoundDrawables(drawableupxin, null, null, null);
                    holder.look_item_share.setTextColor(Color.parseColor("#708090"));
                }
                // The label shows the followed state only for an isattention of exactly "1".
                // Tapping unfollows when followed and otherwise calls base_attentioncreat, whose
                // success is logged as a follow.
                if (jsondata.getJSONObject(i).getString("isattention").equals("1")) {
                    holder.guangchang_item_guanzhu.setText("已关注");
                } else {
                    holder.guangchang_item_guanzhu.setText("关注");
                }
                holder.guangchang_item_guanzhu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A guest tap only opens LoginActivity; no follow request is sent.
                        if (Utils.isLogin()){
                            try {
                                if (jsondata.getJSONObject(i).getString("isattention").equals("1")) {
                                    base_attentiondel(jsondata.getJSONObject(i).getString("MEMBERID"));
                                } else {
                                    base_attentioncreat(jsondata.getJSONObject(i).getString("MEMBERID"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }else{
                            Intent in=new Intent(SearchActivity.this, LoginActivity.class);
                            startActivity(in);
                        }
                    }
                });
                // Toggles on iscollection: exactly "0" sends the add request and any other value
                // the remove request, each keyed by SQUARE_ID. A successful response re-runs the
                // square search so the icon is redrawn.
                holder.guanchang_ic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (jsondata.getJSONObject(i).getString("iscollection").equals("0")) {
                                base_collectioncreat(jsondata.getJSONObject(i).getString("SQUARE_ID"));
                            } else {
                                base_collectiondel(jsondata.getJSONObject(i).getString("SQUARE_ID"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                // The icon checks for "1" while the tap checks for "0", so a value that is neither
                // shows the plain icon yet a tap sends the remove request.
                if (jsondata.getJSONObject(i).getString("iscollection").equals("1")) {
                    holder.guanchang_ic.setImageResource(R.mipmap.shoucang_huang);
                } else {
                    holder.guanchang_ic.setImageResource(R.mipmap.shoucanghei);
                }
                // BQ is a comma list of tags joined into one line, each prefixed with "#" and
                // separated by two spaces; "sun,sea" becomes "#sun  #sea", and an empty BQ becomes
                // a lone "#".
                if(jsondata.getJSONObject(i).has("BQ")){
                    String[] sz=jsondata.getJSONObject(i).getString("BQ").split(",");
                    String a="";
                    for (int u = 0; u < sz.length; u++) {
                        if(a.equals("")){
                            a= "#"+sz[u];
                        }else{
                            a+="  #"+sz[u] ;
                        }
                    }
                    holder.look_item_bq.setText(a);
                } else {
                    // A missing BQ clears the label so a recycled row shows no stale tags.
                    holder.look_item_bq.setText("");
                }
                // Opens SquareActivity with the full record; VIDEO and IMAGES fall back to empty
                // strings when absent, so the receiver always gets a non-null value for both.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(SearchActivity.this, SquareActivity.class);
                        Utils.putIntent(intent);
                        intent.putExtra("type", "外部");
                        try {
                            intent.putExtra("SQUARE_ID", jsondata.getJSONObject(i).getString("SQUARE_ID"));
                            intent.putExtra("SUM2", jsondata.getJSONObject(i).getString("SUM2"));
                            intent.putExtra("SUM1", jsondata.getJSONObject(i).getString("SUM1"));
                            intent.putExtra("MEMBERID", jsondata.getJSONObject(i).getString("MEMBERID"));
                            intent.putExtra("NICK", jsondata.getJSONObject(i).getString("NICK"));
                            intent.putExtra("SUM3", jsondata.getJSONObject(i).getString("SUM3"));
                            intent.putExtra("CREATED", jsondata.getJSONObject(i).getString("CREATED"));
                            intent.putExtra("CONTENT", jsondata.getJSONObject(i).getString("CONTENT"));
                            intent.putExtra("AVATAR", jsondata.getJSONObject(i).getString("AVATAR"));
                            intent.putExtra("TYPE", jsondata.getJSONObject(i).getString("TYPE"));
                            intent.putExtra("iscollection", jsondata.getJSONObject(i).getString("iscollection"));
                            intent.putExtra("islike", jsondata.getJSONObject(i).getString("islike"));
                            if (jsondata.getJSONObject(i).has("VIDEO")) {
                                intent.putExtra("VIDEO", jsondata.getJSONObject(i).getString("VIDEO"));
                            }else{
                                intent.putExtra("VIDEO", "");
                            }
                            if (jsondata.getJSONObject(i).has("IMAGES")) {
                                intent.putExtra("IMAGES", jsondata.getJSONObject(i).getString("IMAGES"));
                            }else{
                                intent.putExtra("IMAGES", "");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        startActivity(intent);
                    }
                });
                // Sends the same extras as the row click, except that IMAGES is left out entirely
                // when absent rather than set to an empty string.
                holder.look_item_sg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(SearchActivity.this, SquareActivity.class);
                        Utils.putIntent(intent);
                        intent.putExtra("type", "外部");
                        try {
                            intent.putExtra("SQUARE_ID", jsondata.getJSONObject(i).getString("SQUARE_ID"));
                            intent.putExtra("SUM2", jsondata.getJSONObject(i).getString("SUM2"));
                            intent.putExtra("SUM1", jsondata.getJSONObject(i).getString("SUM1"));
                            intent.putExtra("MEMBERID", jsondata.getJSONObject(i).getString("MEMBERID"));
                            intent.putExtra("NICK", jsondata.getJSONObject(i).getString("NICK"));
                            intent.putExtra("SUM3", jsondata.getJSONObject(i).getString("SUM3"));
                            intent.putExtra("CREATED", jsondata.getJSONObject(i).getString("CREATED"));
                            intent.putExtra("CONTENT", jsondata.getJSONObject(i).getString("CONTENT"));
                            intent.putExtra("AVATAR", jsondata.getJSONObject(i).getString("AVATAR"));
                            intent.putExtra("TYPE", jsondata.getJSONObject(i).getString("TYPE"));
                            intent.putExtra("iscollection", jsondata.getJSONObject(i).getString("iscollection"));
                            intent.putExtra("islike", jsondata.getJSONObject(i).getString("islike"));
                            if (jsondata.getJSONObject(i).has("VIDEO")) {
                                intent.putExtra("VIDEO", jsondata.getJSONObject(i).getString("VIDEO"));
                            }else{
                                intent.putExtra("VIDEO", "");
                            }
                            if (jsondata.getJSONObject(i).has("IMAGES")) {
                                intent.putExtra("IMAGES", jsondata.getJSONObject(i).getString("IMAGES"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        startActivity(intent);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return view;
        }
    }

    /**
     * Feeds the image grid inside a row, one cell per URL in array. The mode string decides each
     * cell: "2" shows the tentative_gif_img overlay and makes the image open PlayVideoActivity
     * with the video and title values; any other mode hides the overlay and sets no per-image
     * click.
     */
    class TentativeMoreAdapter extends BaseAdapter {
        String[] array;
        /**
         * type is the mode compared against "2"; video and title are only handed to
         * PlayVideoActivity as its VIDEO and TITLE extras.
         */
        String type,video,title;

        public TentativeMoreAdapter(String[]arr,String type,String video,String title){
            array=arr;
            this.type=type;
            this.video=video;
            this.title=title;
        }
        @Override
        public int getCount() {
            return array.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder holder = null;
            if (view != null) {
                holder = (ViewHolder) view.getTag();
            } else {
                if(array.length==1){
                    view = View.inflate(SearchActivity.this, R.layout.yy_tiem, null);
                }else{
                    view = View.inflate(SearchActivity.this, R.layout.xx_tiem, null);
                }
                holder = new ViewHolder();
                holder.tentative_more_img = (ImageView) view.findViewById(R.id.tentative_more_img);
                holder.tentative_gif_img = (TextView) view.findViewById(R.id.tentative_gif_img);
                view.setTag(holder);
            }
            // Each cell loads its own URL by position, so cell 2 of "a,b,c" shows "c".
            Utils.BJSloadImg(SearchActivity.this,array[i],holder.tentative_more_img);
            if (type.equals("2")) {
                holder.tentative_gif_img.setVisibility(View.VISIBLE);
                // A click listener makes the image consume its own taps, so for these cells the
                // grid's item listener in the row adapter does not fire and the player opens
                // instead.
                holder.tentative_more_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(SearchActivity.this, PlayVideoActivity.class).putExtra("VIDEO",video).putExtra("TITLE",title));
                    }
                });
            } else {
                holder.tentative_gif_img.setVisibility(View.GONE);
            }
            return view;
        }

    }

    /**
     * Fetches page 1 of the article list with count 100 for the keyword, with belong set to "全部"
     * and the stored USER_ID, which is an empty string when none is saved. A "200" status installs
     * a new LookAdapter; any other status shows the server's msg as a toast.
     */
    public void base_textgetlist(String keywords) {
        dia.show();
        RequestParams params=new RequestParams();
        params.addQueryStringParameter("page","1");
        params.addQueryStringParameter("count","100");
        params.addQueryStringParameter("belong","全部");
        params.addQueryStringParameter("keywords",keywords);
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID",""));
        // Every request method adds a Ziang parameter holding a value from Utils.getrandom
        // converted to text.
        params.addQueryStringParameter("Ziang", Utils.getrandom()+"");
        HttpUtils http=new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_textgetlist, params, new RequestCallBack<String>() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The raw response is logged before parsing, so a body that fails to parse still
                // appears in the log.
                Log.e("ZiangS---文章",responseInfo.result+"");
                try {
                    JSONObject object=new JSONObject(responseInfo.result);
                    // status is compared as a string; JSONObject.getString turns a numeric 200
                    // into "200", so both a numeric and a text status match.
                    if("200".equals(object.getString("status"))){
                        campus_nlsv.setAdapter(new LookAdapter( object.getJSONArray("data")));
                    }else{
                        ToastUtil.showContent(SearchActivity.this,object.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached after success, after a non-200 status and after a parse error alike,
                // since the catch above does not return.
                dia.dismiss();
            }

            @Override
            public void onFailure(com.lidroid.xutils.exception.HttpException error, String s) {
                Log.e("ZiangF-文章",s);
                ToastUtil.showContent(SearchActivity.this,"请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }
    /**
     * Sends the logged-in user as memberid and the target member as userid. On a "200" it re-runs
     * whichever search matches type, using the box's current text, so the follow label is redrawn
     * from fresh server data.
     */
    private void base_attentioncreat(String userid) {
        dia.show();
        RequestParams params=new RequestParams();
        params.addQueryStringParameter("memberid",PreferenceUtil.getString("USER_ID",""));
        params.addQueryStringParameter("userid",userid);
        params.addQueryStringParameter("Ziang", Utils.getrandom()+"");
        HttpUtils http=new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_attentioncreat, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("ZiangS---关注",responseInfo.result);
                try {
                    JSONObject object=new JSONObject(responseInfo.result);
                    if("200".equals(object.getString("status"))){
                        // The refresh calls dia.show before this callback reaches its own dismiss
                        // just below.
                        if(type==0){
                            base_textgetlist(homepager_search.getText().toString());
                        }else{
                            base_squaregetlist(homepager_search.getText().toString());
                        }
                    }else{
                        ToastUtil.showContent(SearchActivity.this,object.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(com.lidroid.xutils.exception.HttpException error, String s) {
                Log.e("ZiangF-关注",s);
                ToastUtil.showContent(SearchActivity.this,"请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }
    /**
     * The reverse of base_attentioncreat, with the same parameters. On success it refreshes the
     * same way.
     */
    private void base_attentiondel(String userid) {
        // Called from GuangChang's follow label when the row's isattention is exactly "1".
        dia.show();
        RequestParams params=new RequestParams();
        params.addQueryStringParameter("memberid",PreferenceUtil.getString("USER_ID",""));
        params.addQueryStringParameter("userid",userid);
        params.addQueryStringParameter("Ziang", Utils.getrandom()+"");
        HttpUtils http=new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_attentiondel, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("ZiangS---取消关注",responseInfo.result);
                try {
                    JSONObject object=new JSONObject(responseInfo.result);
                    if("200".equals(object.getString("status"))){
                        if(type==0){
                            base_textgetlist(homepager_search.getText().toString());
                        }else{
                            base_squaregetlist(homepager_search.getText().toString());
                        }
                    }else{
                        ToastUtil.showContent(SearchActivity.this,object.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(com.lidroid.xutils.exception.HttpException error, String s) {
                Log.e("ZiangF-取消关注",s);
                ToastUtil.showContent(SearchActivity.this,"请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }
    /**
     * Like request for a non-video entry, sending textid and the user with type fixed at "1".
     * LookAdapter calls it when islike is not "1", and success refreshes the list the same way the
     * follow requests do.
     */
    private void base_textclick(String textid) {
        dia.show();
        RequestParams params=new RequestParams();
        params.addQueryStringParameter("textid",textid);
        params.addQueryStringParameter("userid",PreferenceUtil.getString("USER_ID",""));
        params.addQueryStringParameter("type","1");
        params.addQueryStringParameter("Ziang", Utils.getrandom()+"");
        HttpUtils http=new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_textclick, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("ZiangS---点赞",responseInfo.result);
                try {
                    JSONObject object=new JSONObject(responseInfo.result);
                    if("200".equals(object.getString("status"))){
                        if(type==0){
                            base_textgetlist(homepager_search.getText().toString());
                        }else{
                            base_squaregetlist(homepager_search.getText().toString());
                        }
                    }else{
                        ToastUtil.showContent(SearchActivity.this,object.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(com.lidroid.xutils.exception.HttpException error, String s) {
                Log.e("ZiangF-点赞",s);
                ToastUtil.showContent(SearchActivity.this,"请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }

    /**
     * Takes the same parameters as base_textclick but targets base_textclick1; LookAdapter calls
     * it when islike is exactly "1".
     */
    private void base_textclick1(String textid) {
        dia.show();
        RequestParams params=new RequestParams();
        params.addQueryStringParameter("textid",textid);
        params.addQueryStringParameter("userid",PreferenceUtil.getString("USER_ID",""));
        params.addQueryStringParameter("type","1");
        params.addQueryStringParameter("Ziang", Utils.getrandom()+"");
        HttpUtils http=new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_textclick1, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("ZiangS---取消点赞",responseInfo.result);
                try {
                    JSONObject object=new JSONObject(responseInfo.result);
                    if("200".equals(object.getString("status"))){
                        if(type==0){
                            base_textgetlist(homepager_search.getText().toString());
                        }else{
                            base_squaregetlist(homepager_search.getText().toString());
                        }
                    }else{
                        ToastUtil.showContent(SearchActivity.this,object.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(com.lidroid.xutils.exception.HttpException error, String s) {
                Log.e("ZiangF-取消点赞",s);
                ToastUtil.showContent(SearchActivity.this,"请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }
    /**
     * Uses the same paging, user and Ziang parameters as base_textgetlist but no belong value; a
     * "200" status installs a new GuangChang adapter over the returned data array.
     */
    public void base_squaregetlist(String keywords) {
        dia.show();
        RequestParams params=new RequestParams();
        params.addQueryStringParameter("page","1");
        params.addQueryStringParameter("count","100");
        params.addQueryStringParameter("keywords",keywords);
        params.addQueryStringParameter("userid", PreferenceUtil.getString("USER_ID",""));
        params.addQueryStringParameter("Ziang", Utils.getrandom()+"");
        HttpUtils http=new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_squaregetlist, params, new RequestCallBack<String>() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("ZiangS---广场",responseInfo.result+"");
                try {
                    JSONObject object=new JSONObject(responseInfo.result);
                    if("200".equals(object.getString("status"))){
                        campus_nlsv.setAdapter(new GuangChang( object.getJSONArray("data")));
                    }else{
                        ToastUtil.showContent(SearchActivity.this,object.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(com.lidroid.xutils.exception.HttpException error, String s) {
                Log.e("ZiangF-广场",s);
                ToastUtil.showContent(SearchActivity.this,"请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }

    /**
     * Adds the square entry with this id to the user's collection. On success it always re-runs
     * the square search regardless of type, since only GuangChang rows carry the collection icon.
     */
    private void base_collectioncreat(String id) {
        dia.show();
        RequestParams params=new RequestParams();
        params.addQueryStringParameter("id",id);
        params.addQueryStringParameter("userid",PreferenceUtil.getString("USER_ID",""));
        params.addQueryStringParameter("Ziang", Utils.getrandom()+"");
        HttpUtils http=new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_collectioncreat, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("ZiangS---收藏",responseInfo.result);
                try {
                    JSONObject object=new JSONObject(responseInfo.result);
                    if("200".equals(object.getString("status"))){
                        base_squaregetlist(homepager_search.getText().toString());
                    }else{
                        ToastUtil.showContent(SearchActivity.this,object.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(com.lidroid.xutils.exception.HttpException error, String s) {
                Log.e("ZiangF-收藏",s);
                ToastUtil.showContent(SearchActivity.this,"请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }

    /**
     * Removes the square entry with this id from the user's collection; its parameters and its
     * square-list refresh match base_collectioncreat.
     */
    private void base_collectiondel(String id) {
        dia.show();
        RequestParams params=new RequestParams();
        params.addQueryStringParameter("id",id);
        params.addQueryStringParameter("userid",PreferenceUtil.getString("USER_ID",""));
        params.addQueryStringParameter("Ziang", Utils.getrandom()+"");
        HttpUtils http=new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_collectiondel, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("ZiangS---取消收藏",responseInfo.result);
                try {
                    JSONObject object=new JSONObject(responseInfo.result);
                    if("200".equals(object.getString("status"))){
                        base_squaregetlist(homepager_search.getText().toString());
                    }else{
                        ToastUtil.showContent(SearchActivity.this,object.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(com.lidroid.xutils.exception.HttpException error, String s) {
                Log.e("ZiangF-取消收藏",s);
                ToastUtil.showContent(SearchActivity.this,"请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }
    /**
     * Like request for a TYPE "4" entry, sending its TEXT_ID as videojaid with type fixed at "1";
     * success refreshes whichever search matches type.
     */
    private void base_videojaclick(String textid) {
        dia.show();
        RequestParams params=new RequestParams();
        params.addQueryStringParameter("videojaid",textid);
        params.addQueryStringParameter("userid",PreferenceUtil.getString("USER_ID",""));
        params.addQueryStringParameter("type","1");
        params.addQueryStringParameter("Ziang", Utils.getrandom()+"");
        HttpUtils http=new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_videojaclick, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("ZiangS---点赞",responseInfo.result);
                try {
                    JSONObject object=new JSONObject(responseInfo.result);
                    if("200".equals(object.getString("status"))){
                        if(type==0){
                            base_textgetlist(homepager_search.getText().toString());
                        }else{
                            base_squaregetlist(homepager_search.getText().toString());
                        }
                    }else{
                        ToastUtil.showContent(SearchActivity.this,object.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(com.lidroid.xutils.exception.HttpException error, String s) {
                Log.e("ZiangF-点赞",s);
                ToastUtil.showContent(SearchActivity.this,"请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }

    /**
     * Sends the same parameters as base_videojaclick to base_videojaclick1; LookAdapter calls it
     * for a TYPE "4" entry whose islike is exactly "1".
     */
    private void base_videojaclick1(String textid) {
        dia.show();
        RequestParams params=new RequestParams();
        params.addQueryStringParameter("videojaid",textid);
        params.addQueryStringParameter("userid",PreferenceUtil.getString("USER_ID",""));
        params.addQueryStringParameter("type","1");
        params.addQueryStringParameter("Ziang", Utils.getrandom()+"");
        HttpUtils http=new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_videojaclick1, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("ZiangS---取消点赞",responseInfo.result);
                try {
                    JSONObject object=new JSONObject(responseInfo.result);
                    if("200".equals(object.getString("status"))){
                        if(type==0){
                            base_textgetlist(homepager_search.getText().toString());
                        }else{
                            base_squaregetlist(homepager_search.getText().toString());
                        }
                    }else{
                        ToastUtil.showContent(SearchActivity.this,object.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(com.lidroid.xutils.exception.HttpException error, String s) {
                Log.e("ZiangF-取消点赞",s);
                ToastUtil.showContent(SearchActivity.this,"请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }
}
