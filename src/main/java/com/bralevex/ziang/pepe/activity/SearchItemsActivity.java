/*
 * Searches the points mall by keyword and shows the hits in a grid; tapping a cell opens the
 * product page. Pressing the keyboard's search action with non-empty text sends one GET for the
 * first 20 items across all categories. A "200" reply replaces the shared JSONArray and the
 * adapter redraws from it, with an empty-result label shown when nothing matched. The adapter and
 * the grid's click handler both index into that same array, so the array should only be swapped
 * together with notifyDataSetChanged.
 */
package com.bralevex.ziang.pepe.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bralevex.ziang.pepe.MouthpieceUrl;
import com.bralevex.ziang.pepe.R;
import com.bralevex.ziang.pepe.dialog.HttpDialog;
import com.bralevex.ziang.pepe.shoppingmall.CommodityDataActivity;
import com.bralevex.ziang.pepe.utils.ToastUtil;
import com.bralevex.ziang.pepe.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分商城搜索商品
 */
public class SearchItemsActivity extends Activity implements View.OnClickListener {
    @ViewInject(R.id.search_items_back)
    RelativeLayout search_items_back;
    @ViewInject(R.id.search_items_et)
    EditText search_items_et;
    @ViewInject(R.id.search_items_gv)
    GridView search_items_gv;
    @ViewInject(R.id.search_items_null)
    TextView search_items_null;
    /**
     * Starts empty, so the grid shows no cells before the first search. Each successful search
     * replaces it as a whole rather than appending to it.
     */
    JSONArray array = new JSONArray();
    GoodsAdapter adapter;
    HttpDialog dia;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_items);
        ViewUtils.inject(this);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor("#ffffff"));
        dia = new HttpDialog(this);
        dia.setCanceledOnTouchOutside(false);
        search_items_back.setOnClickListener(this);
        adapter = new GoodsAdapter();
        search_items_gv.setAdapter(adapter);
        search_items_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled. It is consumed (returns true) even when the
                // text is empty, in which case nothing is sent; other actions fall through to
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(search_items_et.getText().toString())) {
                        base_itemgetlist();
                    }
                    return true;
                }
                return false;
            }
        });
        search_items_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SearchItemsActivity.this, CommodityDataActivity.class);
                try {
                    // The same ITEM_ID value is passed under both GOODS_ID and ITEM_ID, with type
                    // 0. If the row lacks ITEM_ID, the exception is logged and the product screen
                    // still opens, without those extras.
                    intent.putExtra("GOODS_ID", array.getJSONObject(position).getString("ITEM_ID"));
                    intent.putExtra("ITEM_ID", array.getJSONObject(position).getString("ITEM_ID"));
                    intent.putExtra("type", 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_items_back:
                finish();
                break;
        }
    }

    /**
     * 按关键字搜索全部商品
     */
    private void base_itemgetlist() {
        // The query is fixed to page 1 with count 20, belong "全部" and type "综合", so at most the
        // first 20 hits are shown. The keyword is the raw text of the field, and a random Kelvo
        // value is added.
        dia.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("count", "20");
        params.addQueryStringParameter("page", "1");
        params.addQueryStringParameter("belong", "全部");
        params.addQueryStringParameter("keywords", search_items_et.getText().toString());
        params.addQueryStringParameter("type", "综合");
        params.addQueryStringParameter("Kelvo", "" + Utils.getrandom());
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, MouthpieceUrl.base_itemgetlist, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("KelvoS---搜索商品", responseInfo.result);
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    if ("200".equals(json.getString("status"))) {
                        // Assigning a new array and then calling notifyDataSetChanged is enough,
                        // because the adapter reads the field on every call. The empty label
                        // follows the new length: 0 hits shows it, and 3 hits hides it.
                        array = json.getJSONArray("data");
                        adapter.notifyDataSetChanged();
                        search_items_null.setVisibility(array.length() == 0 ? View.VISIBLE : View.GONE);
                    } else {
                        ToastUtil.showContent(SearchItemsActivity.this, json.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showContent(SearchItemsActivity.this, "请求异常，请稍后重试");
                }
                dia.dismiss();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.e("KelvoF-搜索商品", msg);
                ToastUtil.showContent(SearchItemsActivity.this, "请求异常，请稍后重试");
                dia.dismiss();
            }
        });
    }

    /**
     * Adapter over the shared array: getCount is the array length, while getItem and getItemId
     * return null and 0, so the position is the only link from a cell back to its data.
     */
    class GoodsAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return array.length();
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
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new cell is inflated on every call and convertView is ignored, so no reused view
            // carries state from another row.
            View view = View.inflate(SearchItemsActivity.this, R.layout.home_item, null);
            ImageView goods_img = (ImageView) view.findViewById(R.id.goods_img);
            TextView goods_content = (TextView) view.findViewById(R.id.goods_content);
            TextView goods_price = (TextView) view.findViewById(R.id.goods_price);
            TextView goods_sale = (TextView) view.findViewById(R.id.goods_sale);
            try {
                goods_content.setText(array.getJSONObject(position).getString("TITLE"));
                // The price gets the 积分 suffix. IMAGE may hold several comma-separated URLs and
                // only the first is loaded, e.g. "a.jpg,b.jpg" loads "a.jpg". A missing field
                // stops filling the rest of that cell, but the cell is still returned.
                goods_price.setText(array.getJSONObject(position).getString("PRICE") + "积分");
                goods_sale.setText("销量:" + array.getJSONObject(position).getString("SALE"));
                Utils.BJSloadImg(SearchItemsActivity.this, array.getJSONObject(position).getString("IMAGE").split(",")[0], goods_img);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return view;
        }
    }
}
