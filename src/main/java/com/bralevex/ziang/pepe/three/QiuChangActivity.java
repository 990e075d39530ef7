/*
 * Lets the user drag ten qiudui_01 markers and ten qiudui_02 markers over a court image chosen by
 * the "类型" string extra, and stack freehand strokes from a LinePathView as bitmap layers. onCreate
 * picks the background and how many markers of each group show, then sends every button to onClick
 * and every marker to onTouch. Each finished drag appends a QiuChangBean to the QiuChang history
 * and moves index to its end. The step-back and step-forward buttons walk index through that
 * history and reapply stored margins, and guiwei puts every marker back and empties the history.
 * updata flattens the drawing container into an ImageView kept in imageviewlist, so strokes can be
 * removed one layer at a time.
 */
package com.bralevex.ziang.pepe.three;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bralevex.ziang.pepe.R;
import com.bralevex.ziang.pepe.bean.QiuChangBean;
import com.bralevex.ziang.pepe.utils.ToastUtil;
import com.bralevex.ziang.pepe.view.LinePathView;
import com.bralevex.ziang.pepe.view.UIAlertView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity that serves as its own click listener for the buttons and its own touch listener for
 * all twenty markers, so one onClick switch and one onTouch switch on view id handle every
 * interaction. Its state is the marker move history with its cursor, the drag anchor shared by all
 * markers, and the list of stroke snapshot layers. Callbacks change that state, and so do the
 * public methods reachable through the static qiuchangactivity field.
 */
public class QiuChangActivity extends Activity implements View.OnClickListener,View.OnTouchListener {

    @ViewInject(R.id.activity_qiu_chang_back)
    RelativeLayout activity_qiu_chang_back;
    /**
     * Markers qiudui_01_01 to qiudui_01_10 form one group, whose visible count is set by
     * QiuChangOrange and stored in Orangenum. guiwei sends them back to 13 dp from the left and
     * 240 dp from the top, and a step back that finds no earlier move for one of them does the
     * same.
     */
    @ViewInject(R.id.qiudui_01_01)
    TextView qiudui_01_01;
    @ViewInject(R.id.qiudui_01_02)
    TextView qiudui_01_02;
    @ViewInject(R.id.qiudui_01_03)
    TextView qiudui_01_03;
    @ViewInject(R.id.qiudui_01_04)
    TextView qiudui_01_04;
    @ViewInject(R.id.qiudui_01_05)
    TextView qiudui_01_05;
    @ViewInject(R.id.qiudui_01_06)
    TextView qiudui_01_06;
    @ViewInject(R.id.qiudui_01_07)
    TextView qiudui_01_07;
    @ViewInject(R.id.qiudui_01_08)
    TextView qiudui_01_08;
    @ViewInject(R.id.qiudui_01_09)
    TextView qiudui_01_09;
    @ViewInject(R.id.qiudui_01_10)
    TextView qiudui_01_10;
    /**
     * Markers qiudui_02_01 to qiudui_02_10 form the second group, whose visible count is set by
     * QiuChangBlue and stored in Bluenum. Their start row is 13 dp from the left and 320 dp from
     * the top, both in guiwei and in the step-back fallback.
     */
    @ViewInject(R.id.qiudui_02_01)
    TextView qiudui_02_01;
    @ViewInject(R.id.qiudui_02_02)
    TextView qiudui_02_02;
    @ViewInject(R.id.qiudui_02_03)
    TextView qiudui_02_03;
    @ViewInject(R.id.qiudui_02_04)
    TextView qiudui_02_04;
    @ViewInject(R.id.qiudui_02_05)
    TextView qiudui_02_05;
    @ViewInject(R.id.qiudui_02_06)
    TextView qiudui_02_06;
    @ViewInject(R.id.qiudui_02_07)
    TextView qiudui_02_07;
    @ViewInject(R.id.qiudui_02_08)
    TextView qiudui_02_08;
    @ViewInject(R.id.qiudui_02_09)
    TextView qiudui_02_09;
    @ViewInject(R.id.qiudui_02_10)
    TextView qiudui_02_10;
    /**
     * Settings button; onClick opens QiuChangSheZhiActivity and passes the current type string
     * along.
     */
    @ViewInject(R.id.activity_qiu_chang_sehzhi)
    ImageView activity_qiu_chang_sehzhi;
    /**
     * Court background, replaced in onCreate according to the type string. If the string matches
     * none of the four branches, the layout's own image stays.
     */
    @ViewInject(R.id.activity_qiu_chang_bg)
    ImageView activity_qiu_chang_bg;
    /**
     * Number of QiuChang entries currently applied, from 0 to QiuChang.size(). A finished drag
     * sets it to the list size. A step back undoes entry index-1 and lowers it, a step forward
     * reapplies entry index and raises it, and guiwei sets it to 0.
     */
    int index=0;
    /**
     * Refresh button. After confirmation it resets every marker through guiwei and removes every
     * snapshot layer.
     */
    @ViewInject(R.id.shuaxinqiuchang)
    ImageView shuaxinqiuchang;
    /**
     * Step-back button, handled in onClick by undoing the latest applied history entry.
     */
    @ViewInject(R.id.tuiyibuan)
    ImageView tuiyibuan;
    /**
     * Step-forward button, handled in onClick by reapplying the next history entry that is not
     * applied.
     */
    @ViewInject(R.id.jinyibuan)
    ImageView jinyibuan;
    /**
     * Container that updata draws into a bitmap and that receives each snapshot ImageView as a
     * child. It is public, so it is reachable through qiuchangactivity.
     */
    @ViewInject(R.id.activity_qiu_chang_linepathviewbg)
    public RelativeLayout activity_qiu_chang_linepathviewbg;
    /**
     * Drawing surface. The color options set its stroke color, and updata clears it after each
     * snapshot.
     */
    @ViewInject(R.id.contract_sign_lpv)
    LinePathView contract_sign_lpv;
    /**
     * Removes the newest snapshot layer, so strokes are taken away one flattened layer at a time.
     */
    @ViewInject(R.id.clean_draw)
    ImageView clean_draw;
    @ViewInject(R.id.right_draw_ll)
    public LinearLayout right_draw_ll;
    @ViewInject(R.id.activity_qiu_chang_selectcolor_color01)
    ImageView activity_qiu_chang_selectcolor_color01;
    @ViewInject(R.id.activity_qiu_chang_selectcolor_color02)
    ImageView activity_qiu_chang_selectcolor_color02;
    @ViewInject(R.id.activity_qiu_chang_selectcolor_color03)
    ImageView activity_qiu_chang_selectcolor_color03;
    @ViewInject(R.id.activity_qiu_chang_selectcolor_color04)
    ImageView activity_qiu_chang_selectcolor_color04;
    /**
     * Row of four color options. huabi_color_draw shows it, and choosing any color hides it again.
     */
    @ViewInject(R.id.activity_qiu_chang_selectcolor_ll)
    public LinearLayout activity_qiu_chang_selectcolor_ll;
    /**
     * Pen button. It opens the color row, and its icon is swapped to the image matching the chosen
     * color.
     */
    @ViewInject(R.id.huabi_color_draw)
    ImageView huabi_color_draw;
    /**
     * Save button; onClick opens BaoChunActivity with the current type string.
     */
    @ViewInject(R.id.activity_qiu_chang_baochun)
    ImageView activity_qiu_chang_baochun;
    @ViewInject(R.id.contract_sign_shuiyin)
    public ImageView contract_sign_shuiyin;
    public int pos=0;
    /**
     * Screen height in pixels, read from the default display's metrics in onCreate. Public, so
     * reachable through qiuchangactivity.
     */
    public int screenHeight;
    @ViewInject(R.id.qiuchang_baocun)
    public RelativeLayout qiuchang_baocun;
    /**
     * Compared in onKeyDown with System.currentTimeMillis(). A gap above 2000 ms takes the
     * confirmation-dialog path; the field starts at 0.
     */
    private long mExitTime;
    /**
     * Points at the running instance from onCreate on. onDestroy clears it only while it still
     * points at that same instance, so a newer instance that already replaced it keeps its
     * reference.
     */
    public static QiuChangActivity qiuchangactivity;
    private PopupWindow typeSelectPopup;
    /**
     * Last raw screen position of the pointer during a drag, shared by every marker. It is set on
     * ACTION_DOWN and advanced after each ACTION_MOVE, and ACTION_UP measures the final offset
     * from it.
     */
    private int sx;
    private int sy;
    /**
     * Move history in the order the drags finished. Each entry holds the marker view and its left
     * and top margins in pixels. onCreate and guiwei each assign a new empty list.
     */
    List<QiuChangBean> QiuChang;
    /**
     * Snapshot layers in the order updata added them, so the last element is the newest. Each one
     * is also a child of activity_qiu_chang_linepathviewbg, and every add and remove touches both
     * places together.
     */
    List<ImageView> imageviewlist=new ArrayList<>();
    /**
     * Visible marker counts for the qiudui_02 group (Bluenum) and the qiudui_01 group (Orangenum).
     * onCreate sets them per type to 5, 10, 6 or 1, and QiuChangBlue and QiuChangOrange change
     * them. Both stay 0 when the type string matches no branch.
     */
    public int Bluenum=0;
    public int Orangenum=0;
    /**
     * Type string read from the "类型" extra. It picks the background and the marker counts, and it
     * is passed on unchanged to the save and settings activities.
     */
    String Tyoe;
    /**
     * Builds the board. It inflates and injects the views, colors the status bar, and picks the
     * background and marker counts from the type. It then records the screen height, creates the
     * empty history and wires every listener. The LOLLIPOP requirement comes from
     * Window.setStatusBarColor.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qiu_chang);
        // Fills every @ViewInject field from the inflated layout. It must run after
        // setContentView, and every field use below depends on it having run; before it the view
        // fields are null.
        ViewUtils.inject(this);

        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS makes the window draw the status bar background
        // itself. Without it the color set below has no visible effect.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        window.setStatusBarColor(Color.parseColor("#ffffff"));// 改变状态栏的颜色

        // The extra must be present, because equals is called on the result and a missing extra
        // throws NullPointerException. A value matching none of the four strings leaves the layout
        // background, keeps all twenty markers visible and leaves both counts at 0.
        Tyoe=getIntent().getStringExtra("类型");
        // Published before the type branches, so any code reading qiuchangactivity sees this
        // instance from here until onDestroy.
        qiuchangactivity=this;
        // Hides markers 06 to 10 in both groups and leaves 01 to 05, which matches the count of 5
        // stored for each group.
        if(Tyoe.equals("篮球全场")){
            activity_qiu_chang_bg.setImageResource(R.mipmap.lanqiuquanchang);
            qiudui_01_06.setVisibility(View.GONE);
            qiudui_01_07.setVisibility(View.GONE);
            qiudui_01_08.setVisibility(View.GONE);
            qiudui_01_09.setVisibility(View.GONE);
            qiudui_01_10.setVisibility(View.GONE);
            qiudui_02_06.setVisibility(View.GONE);
            qiudui_02_07.setVisibility(View.GONE);
            qiudui_02_08.setVisibility(View.GONE);
            qiudui_02_09.setVisibility(View.GONE);
            qiudui_02_10.setVisibility(View.GONE);
            Bluenum=5;
            Orangenum=5;
        }else if(Tyoe.equals("足球全场")){
            activity_qiu_chang_bg.setImageResource(R.mipmap.zuqiuquanchang);
            Bluenum=10;
            Orangenum=10;
        }else if(Tyoe.equals("排球全场")){
            activity_qiu_chang_bg.setImageResource(R.mipmap.paiqiuquanchang);
            qiudui_01_07.setVisibility(View.GONE);
            qiudui_01_08.setVisibility(View.GONE);
            qiudui_01_09.setVisibility(View.GONE);
            qiudui_01_10.setVisibility(View.GONE);
            qiudui_02_07.setVisibility(View.GONE);
            qiudui_02_08.setVisibility(View.GONE);
            qiudui_02_09.setVisibility(View.GONE);
            qiudui_02_10.setVisibility(View.GONE);
            Bluenum=6;
            Orangenum=6;
        }else if(Tyoe.equals("羽毛球全场")){
            activity_qiu_chang_bg.setImageResource(R.mipmap.yumaoqiuquanchang);
            qiudui_01_02.setVisibility(View.GONE);
            qiudui_01_03.setVisibility(View.GONE);
            qiudui_01_04.setVisibility(View.GONE);
            qiudui_01_01.setVisibility(View.GONE);
            qiudui_01_06.setVisibility(View.GONE);
            qiudui_01_07.setVisibility(View.GONE);
            qiudui_01_08.setVisibility(View.GONE);
            qiudui_01_09.setVisibility(View.GONE);
            qiudui_01_10.setVisibility(View.GONE);

            qiudui_02_02.setVisibility(View.GONE);
            qiudui_02_03.setVisibility(View.GONE);
            qiudui_02_04.setVisibility(View.GONE);
            qiudui_02_01.setVisibility(View.GONE);
            qiudui_02_06.setVisibility(View.GONE);
            qiudui_02_07.setVisibility(View.GONE);
            qiudui_02_08.setVisibility(View.GONE);
            qiudui_02_09.setVisibility(View.GONE);
            qiudui_02_10.setVisibility(View.GONE);
            Bluenum=1;
            Orangenum=1;
        }
        // heightPixels is the height in pixels of the default display as reported by these
        // metrics.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenHeight = dm.heightPixels;
        // The history starts empty and index stays at its default of 0. Until a marker has been
        // dragged, both step back and step forward only show their toast.
        QiuChang=new ArrayList<>();
        activity_qiu_chang_back.setOnClickListener(this);
        activity_qiu_chang_baochun.setOnClickListener(this);
        activity_qiu_chang_sehzhi.setOnClickListener(this);
        shuaxinqiuchang.setOnClickListener(this);
        tuiyibuan.setOnClickListener(this);
        jinyibuan.setOnClickListener(this);
        clean_draw.setOnClickListener(this);
        huabi_color_draw.setOnClickListener(this);
        // All twenty markers share one touch listener. A marker set to GONE gets no touches, so
        // only visible markers can add history entries.
        qiudui_01_01.setOnTouchListener(this);
        qiudui_01_02.setOnTouchListener(this);
        qiudui_01_03.setOnTouchListener(this);
        qiudui_01_04.setOnTouchListener(this);
        qiudui_01_05.setOnTouchListener(this);
        qiudui_01_06.setOnTouchListener(this);
        qiudui_01_07.setOnTouchListener(this);
        qiudui_01_08.setOnTouchListener(this);
        qiudui_01_09.setOnTouchListener(this);
        qiudui_01_10.setOnTouchListener(this);
        qiudui_02_01.setOnTouchListener(this);
        qiudui_02_02.setOnTouchListener(this);
        qiudui_02_03.setOnTouchListener(this);
        qiudui_02_04.setOnTouchListener(this);
        qiudui_02_05.setOnTouchListener(this);
        qiudui_02_06.setOnTouchListener(this);
        qiudui_02_07.setOnTouchListener(this);
        qiudui_02_08.setOnTouchListener(this);
        qiudui_02_09.setOnTouchListener(this);
        qiudui_02_10.setOnTouchListener(this);
        // The four color options share the click listener; each sets a stroke color and closes the
        // color row.
        activity_qiu_chang_selectcolor_color04.setOnClickListener(this);
        activity_qiu_chang_selectcolor_color03.setOnClickListener(this);
        activity_qiu_chang_selectcolor_color02.setOnClickListener(this);
        activity_qiu_chang_selectcolor_color01.setOnClickListener(this);
    }

    /**
     * Dispatches every button by view id: navigation, the refresh dialog, stepping through the
     * marker history, the color picker and removal of the newest stroke layer. Ids with no case
     * fall through with no effect.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.activity_qiu_chang_back:
                // Closes at once, without the confirmation dialog that the back key shows.
                finish();
                break;
            case R.id.activity_qiu_chang_baochun:
                // Passes the current type string on under the same "类型" key it was read from.
                startActivity(new Intent(QiuChangActivity.this,BaoChunActivity.class).putExtra("类型",Tyoe));
                break;
            case R.id.activity_qiu_chang_sehzhi:
                startActivity(new Intent(QiuChangActivity.this,QiuChangSheZhiActivity.class).putExtra("类型",Tyoe));
                break;
            case R.id.shuaxinqiuchang:
                // Refresh asks for confirmation first. The right button resets everything, and the
                // left one only closes the dialog.
                final UIAlertView delDialog=new UIAlertView(QiuChangActivity.this,"温馨提示","是否刷新","取消", "确定");
                delDialog.show();
                delDialog.setClicklistener(new UIAlertView.ClickListenerInterface() {
                    @Override
                    public void doLeft() {
                        // Dismissing is the only action of the left button; markers, history and
                        // layers stay as they are.
                        delDialog.dismiss();
                    }

                    @Override
                    public void doRight() {
                        // guiwei resets the markers and the history first. Then layers are removed
                        // from the last index down, so a removal never shifts an index still to be
                        // visited. Each layer leaves both the container and the list, keeping the
                        // two in step.
                        guiwei();
                        for (int i=imageviewlist.size()-1;i>=0;i--){
                            activity_qiu_chang_linepathviewbg.removeView(imageviewlist.get(i));
                            imageviewlist.remove(imageviewlist.get(i));
                        }
                        delDialog.dismiss();
                    }
                });
                break;
            case R.id.tuiyibuan:
                // Logs history size and cursor before stepping back.
                Log.e("Ziang",QiuChang.size()+"--"+index);
                // At least one entry must be in effect before stepping back. With none, the toast
                // is shown and nothing moves.
                if (index<1){
                    ToastUtil.showContent(QiuChangActivity.this,"不可以在后退了！");
                }else {
                    // Entry index-1 is the latest applied move. Undoing it means putting its
                    // marker where it stood before that move.
                    QiuChangBean qiuChangBean =QiuChang.get(index-1);
                    QiuChangBean earlier=null;
                    // Finds the latest entry in effect before the one being undone that belongs to
                    // the same marker: where the marker stood before.
                    for (int i=0;i<index-1;i++){
                        if (QiuChang.get(i).tv.getId()==qiuChangBean.tv.getId()){
                            earlier=QiuChang.get(i);
                        }
                    }
                    // Example: history A(100,200), B(50,60), A(300,400) with index 3. Undoing
                    // entry 2 (A) finds entry 0 as A's latest earlier entry, so A gets margins 100
                    // and 200 and index becomes 2. Undoing entry 1 (B) finds no earlier B entry
                    // and falls to the start-row branches below.
                    if (earlier!=null){
                        // Applies the margins stored in that marker's latest earlier entry.
                        RelativeLayout.LayoutParams qiudui0101Params = (RelativeLayout.LayoutParams) qiuChangBean.tv.getLayoutParams();
                        qiudui0101Params.leftMargin = earlier.leff;
                        qiudui0101Params.topMargin = earlier.top;
                        qiuChangBean.tv.setLayoutParams(qiudui0101Params);
                    }else if (qiuChangBean.tv.getId()== qiudui_01_01.getId()||qiuChangBean.tv.getId()==qiudui_01_02.getId()||qiuChangBean.tv.getId()==qiudui_01_03.getId()||qiuChangBean.tv.getId()==qiudui_01_04.getId()||qiuChangBean.tv.getId()==qiudui_01_05.getId()
                            ||qiuChangBean.tv.getId()==qiudui_01_06.getId()||qiuChangBean.tv.getId()==qiudui_01_07.getId()||qiuChangBean.tv.getId()==qiudui_01_08.getId()||qiuChangBean.tv.getId()==qiudui_01_09.getId()||qiuChangBean.tv.getId()==qiudui_01_10.getId()) {
                        // No earlier entry means the marker had no recorded move before this one,
                        // so it goes to its group's start row. For the 01 group that is 13 dp by
                        // 240 dp, the same place guiwei uses; at density 3.0 that is margins 39
                        // and 720 px.
                        RelativeLayout.LayoutParams qiudui0101Params = (RelativeLayout.LayoutParams) qiuChangBean.tv.getLayoutParams();
                        qiudui0101Params.leftMargin = dip2px(13);
                        qiudui0101Params.topMargin = dip2px(240);
                        qiuChangBean.tv.setLayoutParams(qiudui0101Params);
                    }else {
                        // Any marker outside the 01 group goes to the 02 group's start row of 13
                        // dp by 320 dp, again matching guiwei; at density 3.0 that is 39 and 960
                        // px.
                        RelativeLayout.LayoutParams qiudui0101Params = (RelativeLayout.LayoutParams) qiuChangBean.tv.getLayoutParams();
                        qiudui0101Params.leftMargin = dip2px(13);
                        qiudui0101Params.topMargin = dip2px(320);
                        qiuChangBean.tv.setLayoutParams(qiudui0101Params);
                    }
                    // The undone entry stays in QiuChang, so a step forward can reapply it.
                    index--;
                }

                break;
            case R.id.jinyibuan:
                Log.e("Ziang",QiuChang.size()+"--"+index);
                // index equal to the list size means every entry is applied, so there is nothing
                // to step forward to. This also covers the empty history, where both are 0.
                if (index == QiuChang.size()){
                    ToastUtil.showContent(QiuChangActivity.this,"不可以在回退了！");
                }else {
                    // Reapplies entry index as recorded, with right and bottom margins set to 0 as
                    // the drag code does, then advances the cursor. Example: after the two undos
                    // above index is 1, so entry 1 puts B back at 50, 60 and index becomes 2.
                    QiuChangBean qiuChangBean =QiuChang.get(index);
                    RelativeLayout.LayoutParams qiudui0101Params = (RelativeLayout.LayoutParams) qiuChangBean.tv.getLayoutParams();
                    qiudui0101Params.setMargins(qiuChangBean.leff, qiuChangBean.top, 0, 0);
                    qiuChangBean.tv.setLayoutParams(qiudui0101Params);
                    index++;


                }
                break;
            case R.id.huabi_color_draw:
                // Shows the color row; any of the four color options hides it again.
                activity_qiu_chang_selectcolor_ll.setVisibility(View.VISIBLE);
                break;
            case R.id.clean_draw:
                // Removes only the newest snapshot layer, from both the container and the list;
                // with no layers nothing happens. ImageView does not override equals, so
                // remove(Object) drops that exact last element.
                if (imageviewlist.size()!=0){
                    activity_qiu_chang_linepathviewbg.removeView(imageviewlist.get(imageviewlist.size()-1));
                    imageviewlist.remove(imageviewlist.get(imageviewlist.size()-1));
                }
                break;
            case R.id.activity_qiu_chang_selectcolor_color01:
                // Sets the stroke color for later drawing on contract_sign_lpv, hides the color
                // row and swaps the pen icon to the matching image. Strokes already flattened into
                // snapshot bitmaps keep the color they were drawn with.
                contract_sign_lpv.setmGesturePaintColor("#333333");
                activity_qiu_chang_selectcolor_ll.setVisibility(View.GONE);
                huabi_color_draw.setImageResource(R.mipmap.huabi01);
                break;
            case R.id.activity_qiu_chang_selectcolor_color02:
                // Same steps as the first color option, with its own color string and pen icon.
                contract_sign_lpv.setmGesturePaintColor("#3366cc");
                activity_qiu_chang_selectcolor_ll.setVisibility(View.GONE);
                huabi_color_draw.setImageResource(R.mipmap.huabi02);
                break;
            case R.id.activity_qiu_chang_selectcolor_color03:
                contract_sign_lpv.setmGesturePaintColor("#f6ba24");
                activity_qiu_chang_selectcolor_ll.setVisibility(View.GONE);
                huabi_color_draw.setImageResource(R.mipmap.huabi03);
                break;
            case R.id.activity_qiu_chang_selectcolor_color04:
                contract_sign_lpv.setmGesturePaintColor("#d93131");
                activity_qiu_chang_selectcolor_ll.setVisibility(View.GONE);
                huabi_color_draw.setImageResource(R.mipmap.huabi04);
                break;
        }
    }

    /**
     * Drags any marker. ACTION_DOWN stores the raw pointer position, and ACTION_MOVE shifts the
     * view by the pointer's movement since the last event. ACTION_UP writes the final position
     * into the view's margins and appends it to the history. Events other than these three are
     * consumed without effect.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The twenty cases differ only in which marker field they move and record, so a change to
        // the drag behaviour has to be repeated in every case.
        switch (view.getId()){
            case R.id.qiudui_02_10:
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        // Raw coordinates are relative to the screen, so they stay stable while
                        // the view under the finger moves; coordinates relative to the view would
                        // shift with it.
                        sx = (int) event.getRawX();
                        sy = (int) event.getRawY();
                        Log.e("Ziang", "按下了");
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int eventX = (int) event.getRawX();
                        int eventY = (int) event.getRawY();
                        int disX = eventX - sx;
                        int disY = eventY - sy;
                        int left = qiudui_02_10.getLeft();
                        int top = qiudui_02_10.getTop();
                        int right = qiudui_02_10.getRight();
                        int bottom = qiudui_02_10.getBottom();
                        // layout() moves the view's frame directly without touching its layout
                        // params, and the move lasts only until the parent lays out its children
                        // again. Example: DOWN at raw (500, 800) and MOVE to (510, 795) give disX
                        // 10 and disY -5, so a view at left 100, top 200 moves to 110, 195.
                        qiudui_02_10.layout(left + disX, top + disY, right + disX, bottom + disY);
                        // The anchor advances to the current point, so each MOVE applies only the
                        // movement since the previous event, not the total since DOWN.
                        sx = (int) event.getRawX();
                        sy = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // Adds whatever the pointer moved since the last MOVE to the view's
                        // current left and top. When the pointer has not moved since then, both
                        // offsets are 0 and the position stays.
                        int eventX2 = (int) event.getRawX();
                        int eventY2 = (int) event.getRawY();
                        int disX2 = eventX2 - sx;
                        int disY2 = eventY2 - sy;
                        int left2 = qiudui_02_10.getLeft();
                        int top2 = qiudui_02_10.getTop();
                        // Writing the position into the margins makes it survive the next layout
                        // pass, which would otherwise undo the frame set by layout(). getLeft and
                        // getTop are relative to the parent, and the right and bottom margins are
                        // reset to 0.
                        RelativeLayout.LayoutParams qiudui0101Params = (RelativeLayout.LayoutParams) qiudui_02_10.getLayoutParams();
                        qiudui0101Params.setMargins(left2 + disX2, top2 + disY2, 0, 0);
                        qiudui_02_10.setLayoutParams(qiudui0101Params);
                        // Every finished gesture, even one without movement, appends an entry
                        // holding the view and its new margins in pixels, then moves index to the
                        // end of the list.
                        QiuChangBean qiuChangBean = new QiuChangBean();
                        qiuChangBean.tv = qiudui_02_10;
                        qiuChangBean.leff = left2 + disX2;
                        qiuChangBean.top = top2 + disY2;
                        QiuChang.add(qiuChangBean);
                        // With index at the full size, step forward reports the end until a step
                        // back is taken.
                        index = QiuChang.size();
                        break;
                }
                break;
            // Same drag handling for qiudui_02_09, which is visible only for counts of 9 and 10
            // and, among the four type strings, only with the second.
            case R.id.qiudui_02_09:
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        sx = (int) event.getRawX();
                        sy = (int) event.getRawY();
                        Log.e("Ziang", "按下了");
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int eventX = (int) event.getRawX();
                        int eventY = (int) event.getRawY();
                        int disX = eventX - sx;
                        int disY = eventY - sy;
                        int left = qiudui_02_09.getLeft();
                        int top = qiudui_02_09.getTop();
                        int right = qiudui_02_09.getRight();
                        int bottom = qiudui_02_09.getBottom();
                        qiudui_02_09.layout(left + disX, top + disY, right + disX, bottom + disY);
                        sx = (int) event.getRawX();
                        sy = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        int eventX2 = (int) event.getRawX();
                        int eventY2 = (int) event.getRawY();
                        int disX2 = eventX2 - sx;
                        int disY2 = eventY2 - sy;
                        int left2 = qiudui_02_09.getLeft();
                        int top2 = qiudui_02_09.getTop();
                        RelativeLayout.LayoutParams qiudui0101Params = (RelativeLayout.LayoutParams) qiudui_02_09.getLayoutParams();
                        qiudui0101Params.setMargins(left2 + disX2, top2 + disY2, 0, 0);
                        qiudui_02_09.setLayoutParams(qiudui0101Params);
                        QiuChangBean qiuChangBean = new QiuChangBean();
                        qiuChangBean.tv = qiudui_02_09;
                        qiuChangBean.leff = left2 + disX2;
                        qiuChangBean.top = top2 + disY2;
                        QiuChang.add(qiuChangBean);
                        index = QiuChang.size();
                        break;
                }
                break;
            case R.id.qiudui_02_08:
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        sx = (int) event.getRawX();
                        sy = (int) event.getRawY();
                        Log.e("Ziang", "按下了");
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int eventX = (int) event.getRawX();
                        int eventY = (int) event.getRawY();
                        int disX = eventX - sx;
                        int disY = eventY - sy;
                        int left = qiudui_02_08.getLeft();
                        int top = qiudui_02_08.getTop();
                        int right = qiudui_02_08.getRight();
                        int bottom = qiudui_02_08.getBottom();
                        qiudui_02_08.layout(left + disX, top + disY, right + disX, bottom + disY);
                        sx = (int) event.getRawX();
                        sy = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        int eventX2 = (int) event.getRawX();
                        int eventY2 = (int) event.getRawY();
                        int disX2 = eventX2 - sx;
                        int disY2 = eventY2 - sy;
                        int left2 = qiudui_02_08.getLeft();
                        int top2 = qiudui_02_08.getTop();
                        RelativeLayout.LayoutParams qiudui0101Params = (RelativeLayout.LayoutParams) qiudui_02_08.getLayoutParams();
                        qiudui0101Params.setMargins(left2 + disX2, top2 + disY2, 0, 0);
                        qiudui_02_08.setLayoutParams(qiudui0101Params);
                        QiuChangBean qiuChangBean = new QiuChangBean();
                        qiuChangBean.tv = qiudui_02_08;
                        qiuChangBean.leff = left2 + disX2;
                        qiuChangBean.top = top2 + disY2;
                        QiuChang.add(qiuChangBean);
                        index = QiuChang.size();
                        break;
                }
                break;
            case R.id.qiudui_02_07:
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        sx = (int) event.getRawX();
                        sy = (int) event.getRawY();
                        Log.e("Ziang", "按下了");
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int eventX = (int) event.getRawX();
                        int eventY = (int) event.getRawY();
                        int disX = eventX - sx;
                        int disY = eventY - sy;
                        int left = qiudui_02_07.getLeft();
                        int top = qiudui_02_07.getTop();
                        int right = qiudui_02_07.getRight();
                        int bottom = qiudui_02_07.getBottom();
                        qiudui_02_07.layout(left + disX, top + disY, right + disX, bottom + disY);
                        sx = (int) event.getRawX();
                        sy = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        int eventX2 = (int) event.getRawX();
                        int eventY2 = (int) event.getRawY();
                        int disX2 = eventX2 - sx;
                        int disY2 = eventY2 - sy;
                        int left2 = qiudui_02_07.getLeft();
                        int top2 = qiudui_02_07.getTop();
                        RelativeLayout.LayoutParams qiudui0101Params = (RelativeLayout.LayoutParams) qiudui_02_07.getLayoutParams();
                        qiudui0101Params.setMargins(left2 + disX2, top2 + disY2, 0, 0);
                        qiudui_02_07.setLayoutParams(qiudui0101Params);
                        QiuChangBean qiuChangBean = new QiuChangBean();
                        qiuChangBean.tv = qiudui_02_07;
                        qiuChangBean.leff = left2 + disX2;
                        qiuChangBean.top = top2 + disY2;
                        QiuChang.add(qiuChangBean);
                        index = QiuChang.size();
                        break;
                }
                break;
            // qiudui_02_06 is visible for counts of 6 and above. Among the four type strings,
            // onCreate keeps it only for the second and third.
            case R.id.qiudui_02_06:
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        sx = (int) event.getRawX();
                        sy = (int) event.getRawY();
                        Log.e("Ziang", "按下了");
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int eventX = (int) event.getRawX();
                        int eventY = (int) event.getRawY();
                        int disX = eventX - sx;
                        int disY = eventY - sy;
                        int left = qiudui_02_06.getLeft();
                        int top = qiudui_02_06.getTop();
                        int right = qiudui_02_06.getRight();
                        int bottom = qiudui_02_06.getBottom();
                        qiudui_02_06.layout(left + disX, top + disY, right + disX, bottom + disY);
                        sx = (int) event.getRawX();
                        sy = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        int eventX2 = (int) event.getRawX();
                        int eventY2 = (int) event.getRawY();
                        int disX2 = eventX2 - sx;
                        int disY2 = eventY2 - sy;
                        int left2 = qiudui_02_06.getLeft();
                        int top2 = qiudui_02_06.getTop();
                        RelativeLayout.LayoutParams qiudui0101Params = (RelativeLayout.LayoutParams) qiudui_02_06.getLayoutParams();
                        qiudui0101Params.setMargins(left2 + disX2, top2 + disY2, 0, 0);
                        qiudui_02_06.setLayoutParams(qiudui0101Params);
                        QiuChangBean qiuChangBean = new QiuChangBean();
                        qiuChangBean.tv = qiudui_02_06;
                        qiuChangBean.leff = left2 + disX2;
                        qiuChangBean.top = top2 + disY2;
                        QiuChang.add(qiuChangBean);
                        index = QiuChang.size();
                        break;
                }
                break;
            // qiudui_02_01 is hidden by QiuChangBlue for counts 1 to 4, and while it is hidden it
            // cannot be dragged or add entries.
            case R.id.qiudui_02_01:
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        sx = (int) event.getRawX();
                        sy = (int) event.getRawY();
                        Log.e("Ziang", "按下了");
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int eventX = (int) event.getRawX();
                        int eventY = (int) event.getRawY();
                        int disX = eventX - sx;
                        int disY = eventY - sy;
                        int left = qiudui_02_01.getLeft();
                        int top = qiudui_02_01.getTop();
                        int right = qiudui_02_01.getRight();
                        int bottom = qiudui_02_01.getBottom();
                        qiudui_02_01.layout(left + disX, top + disY, right + disX, bottom + disY);
                        sx = (int) event.getRawX();
                        sy = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        int eventX2 = (int) event.getRawX();
                        int eventY2 = (int) event.getRawY();
                        int disX2 = eventX2 - sx;
                        int disY2 = eventY2 - sy;
                        int left2 = qiudui_02_01.getLeft();
                        int top2 = qiudui_02_01.getTop();
                        RelativeLayout.LayoutParams qiudui0101Params = (RelativeLayout.LayoutParams) qiudui_02_01.getLayoutParams();
                        qiudui0101Params.setMargins(left2 + disX2, top2 + disY2, 0, 0);
                        qiudui_02_01.setLayoutParams(qiudui0101Params);
                        QiuChangBean qiuChangBean = new QiuChangBean();
                        qiuChangBean.tv = qiudui_02_01;
                        qiuChangBean.leff = left2 + disX2;
                        qiuChangBean.top = top2 + disY2;
                        QiuChang.add(qiuChangBean);
                        index = QiuChang.size();
                        break;
                }
                break;
            case R.id.qiudui_02_02:
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        sx = (int) event.getRawX();
                        sy = (int) event.getRawY();
                        Log.e("Ziang", "按下了");
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int eventX = (int) event.getRawX();
                        int eventY = (int) event.getRawY();
                        int disX = eventX - sx;
                        int disY = eventY - sy;
                        int left = qiudui_02_02.getLeft();
                        int top = qiudui_02_02.getTop();
                        int right = qiudui_02_02.getRight();
                        int bottom = qiudui_02_02.getBottom();
                        qiudui_02_02.layout(left + disX, top + disY, right + disX, bottom + disY);
                        sx = (int) event.getRawX();
                        sy = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        int eventX2 = (int) event.getRawX();
                        int eventY2 = (int) event.getRawY();
                        int disX2 = eventX2 - sx;
                        int disY2 = eventY2 - sy;
                        int left2 = qiudui_02_02.getLeft();
                        int top2 = qiudui_02_02.getTop();
                        RelativeLayout.LayoutParams qiudui0101Params = (RelativeLayout.LayoutParams) qiudui_02_02.getLayoutParams();
                        qiudui0101Params.setMargins(left2 + disX2, top2 + disY2, 0, 0);
                        qiudui_02_02.setLayoutParams(qiudui0101Params);
                        QiuChangBean qiuChangBean = new QiuChangBean();
                        qiuChangBean.tv = qiudui_02_02;
                        qiuChangBean.leff = left2 + disX2;
                        qiuChangBean.top = top2 + disY2;
                        QiuChang.add(qiuChangBean);
                        index = QiuChang.size();
                        break;
                }
                break;
            case R.id.qiudui_02_03:
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        sx = (int) event.getRawX();
                        sy = (int) event.getRawY();
                        Log.e("Ziang", "按下了");
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int eventX = (int) event.getRawX();
                        int eventY = (int) event.getRawY();
                        int disX = eventX - sx;
                        int disY = eventY - sy;
                        int left = qiudui_02_03.getLeft();
                        int top = qiudui_02_03.getTop();
                        int right = qiudui_02_03.getRight();
                        int bottom = qiudui_02_03.getBottom();
                        qiudui_02_03.layout(left + disX, top + disY, right + disX, bottom + disY);
                        sx = (int) event.getRawX();
                        sy = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        int eventX2 = (int) event.getRawX();
                        int eventY2 = (int) event.getRawY();
                        int disX2 = eventX2 - sx;
                        int disY2 = eventY2 - sy;
                        int left2 = qiudui_02_03.getLeft();
                        int top2 = qiudui_02_03.getTop();
                        RelativeLayout.LayoutParams qiudui0101Params = (RelativeLayout.LayoutParams) qiudui_02_03.getLayoutParams();
                        qiudui0101Params.setMargins(left2 + disX2, top2 + disY2, 0, 0);
                        qiudui_02_03.setLayoutParams(qiudui0101Params);
                        QiuChangBean qiuChangBean = new QiuChangBean();
                        qiuChangBean.tv = qiudui_02_03;
                        qiuChangBean.leff = left2 + disX2;
                        qiuChangBean.top = top2 + disY2;
                        QiuChang.add(qiuChangBean);
                        index = QiuChang.size();
                        break;
                }
                break;
            case R.id.qiudui_02_04:
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        sx = (int) event.getRawX();
                        sy = (int) event.getRawY();
                        Log.e("Ziang", "按下了");
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int eventX = (int) event.getRawX();
                        int eventY = (int) event.getRawY();
                        int disX = eventX - sx;
                        int disY = eventY - sy;
                        int left = qiudui_02_04.getLeft();
                        int top = qiudui_02_04.getTop();
                        int right = qiudui_02_04.getRight();
                        int bottom = qiudui_02_04.getBottom();
                        qiudui_02_04.layout(left + disX, top + disY, right + disX, bottom + disY);
                        sx = (int) event.getRawX();
                        sy = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        int eventX2 = (int) event.getRawX();
                        int eventY2 = (int) event.getRawY();
                        int disX2 = eventX2 - sx;
                        int disY2 = eventY2 - sy;
                        int left2 = qiudui_02_04.getLeft();
                        int top2 = qiudui_02_04.getTop();
                        RelativeLayout.LayoutParams qiudui0101Params = (RelativeLayout.LayoutParams) qiudui_02_04.getLayoutParams();
                        qiudui0101Params.setMargins(left2 + disX2, top2 + disY2, 0, 0);
                        qiudui_02_04.setLayoutParams(qiudui0101Params);
                        QiuChangBean qiuChangBean = new QiuChangBean();
                        qiuChangBean.tv = qiudui_02_04;
                        qiuChangBean.leff = left2 + disX2;
                        qiuChangBean.top = top2 + disY2;
                        QiuChang.add(qiuChangBean);
                        index = QiuChang.size();
                        break;
                }
                break;
            // qiudui_02_05 stays visible for every count QiuChangBlue accepts, and it is the
            // single 02 marker the fourth type string keeps.
            case R.id.qiudui_02_05:
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        sx = (int) event.getRawX();
                        sy = (int) event.getRawY();
                        Log.e("Ziang", "按下了");
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int eventX = (int) event.getRawX();
                        int eventY = (int) event.getRawY();
                        int disX = eventX - sx;
                        int disY = eventY - sy;
                        int left = qiudui_02_05.getLeft();
                        int top = qiudui_02_05.getTop();
                        int right = qiudui_02_05.getRight();
                        int bottom = qiudui_02_05.getBottom();
                        qiudui_02_05.layout(left + disX, top + disY, right + disX, bottom + disY);
                        sx = (int) event.getRawX();
                        sy = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        int eventX2 = (int) event.getRawX();
                        int eventY2 = (int) event.getRawY();
                        int disX2 = eventX2 - sx;
                        int disY2 = eventY2 - sy;
                        int left2 = qiudui_02_05.getLeft();
                        int top2 = qiudui_02_05.getTop();
                        RelativeLayout.LayoutParams qiudui0101Params = (RelativeLayout.LayoutParams) qiudui_02_05.getLayoutParams();
                        qiudui0101Params.setMargins(left2 + disX2, top2 + disY2, 0, 0);
                        qiudui_02_05.setLayoutParams(qiudui0101Params);
                        QiuChangBean qiuChangBean = new QiuChangBean();
                        qiuChangBean.tv = qiudui_02_05;
                        qiuChangBean.leff = left2 + disX2;
                        qiuChangBean.top = top2 + disY2;
                        QiuChang.add(qiuChangBean);
                        index = QiuChang.size();
                        break;
                }
                break;
            // Same drag handling for the qiudui_01 group from here on. qiudui_01_10 is visible
            // only when QiuChangOrange is given 10 or, among the four type strings, only with the
            // second.
            case R.id.qiudui_01_10:
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        sx = (int) event.getRawX();
                        sy = (int) event.getRawY();
                        Log.e("Ziang", "按下了");
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int eventX = (int) event.getRawX();
                        int eventY = (int) event.getRawY();
                        int disX = eventX - sx;
                        int disY = eventY - sy;
                        int left = qiudui_01_10.getLeft();
                        int top = qiudui_01_10.getTop();
                        int right = qiudui_01_10.getRight();
                        int bottom = qiudui_01_10.getBottom();
                        qiudui_01_10.layout(left + disX, top + disY, right + disX, bottom + disY);
                        sx = (int) event.getRawX();
                        sy = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        int eventX2 = (int) event.getRawX();
                        int eventY2 = (int) event.getRawY();
                        int disX2 = eventX2 - sx;
                        int disY2 = eventY2 - sy;
                        int left2 = qiudui_01_10.getLeft();
                        int top2 = qiudui_01_10.getTop();
                        RelativeLayout.LayoutParams qiudui0101Params = (RelativeLayout.LayoutParams) qiudui_01_10.getLayoutParams();
                        qiudui0101Params.setMargins(left2 + disX2, top2 + disY2, 0, 0);
                        qiudui_01_10.setLayoutParams(qiudui0101Params);
                        QiuChangBean qiuChangBean = new QiuChangBean();
                        qiuChangBean.tv = qiudui_01_10;
                        qiuChangBean.leff = left2 + disX2;
                        qiuChangBean.top = top2 + disY2;
                        QiuChang.add(qiuChangBean);
                        index = QiuChang.size();
                        break;
                }
                break;
            case R.id.qiudui_01_09:
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        sx = (int) event.getRawX();
                        sy = (int) event.getRawY();
                        Log.e("Ziang", "按下了");
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int eventX = (int) event.getRawX();
                        int eventY = (int) event.getRawY();
                        int disX = eventX - sx;
                        int disY = eventY - sy;
                        int left = qiudui_01_09.getLeft();
                        int top = qiudui_01_09.getTop();
                        int right = qiudui_01_09.getRight();
                        int bottom = qiudui_01_09.getBottom();
                        qiudui_01_09.layout(left + disX, top + disY, right + disX, bottom + disY);
                        sx = (int) event.getRawX();
                        sy = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        int eventX2 = (int) event.getRawX();
                        int eventY2 = (int) event.getRawY();
                        int disX2 = eventX2 - sx;
                        int disY2 = eventY2 - sy;
                        int left2 = qiudui_01_09.getLeft();
                        int top2 = qiudui_01_09.getTop();
                        RelativeLayout.LayoutParams qiudui0101Params = (RelativeLayout.LayoutParams) qiudui_01_09.getLayoutParams();
                        qiudui0101Params.setMargins(left2 + disX2, top2 + disY2, 0, 0);
                        qiudui_01_09.setLayoutParams(qiudui0101Params);
                        QiuChangBean qiuChangBean = new QiuChangBean();
                        qiuChangBean.tv = qiudui_01_09;
                        qiuChangBean.leff = left2 + disX2;
                        qiuChangBean.top = top2 + disY2;
                        QiuChang.add(qiuChangBean);
                        index = QiuChang.size();
                        break;
                }
                break;
            case R.id.qiudui_01_08:
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        sx = (int) event.getRawX();
                        sy = (int) event.getRawY();
                        Log.e("Ziang", "按下了");
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int eventX = (int) event.getRawX();
                        int eventY = (int) event.getRawY();
                        int disX = eventX - sx;
                        int disY = eventY - sy;
                        int left = qiudui_01_08.getLeft();
                        int top = qiudui_01_08.getTop();
                        int right = qiudui_01_08.getRight();
                        int bottom = qiudui_01_08.getBottom();
                        qiudui_01_08.layout(left + disX, top + disY, right + disX, bottom + disY);
                        sx = (int) event.getRawX();
                        sy = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        int eventX2 = (int) event.getRawX();
                        int eventY2 = (int) event.getRawY();
                        int disX2 = eventX2 - sx;
                        int disY2 = eventY2 - sy;
                        int left2 = qiudui_01_08.getLeft();
                        int top2 = qiudui_01_08.getTop();
                        RelativeLayout.LayoutParams qiudui0101Params = (RelativeLayout.LayoutParams) qiudui_01_08.getLayoutParams();
                        qiudui0101Params.setMargins(left2 + disX2, top2 + disY2, 0, 0);
                        qiudui_01_08.setLayoutParams(qiudui0101Params);
                        QiuChangBean qiuChangBean = new QiuChangBean();
                        qiuChangBean.tv = qiudui_01_08;
                        qiuChangBean.leff = left2 + disX2;
                        qiuChangBean.top = top2 + disY2;
                        QiuChang.add(qiuChangBean);
                        index = QiuChang.size();
                        break;
                }
                break;
            case R.id.qiudui_01_07:
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        sx = (int) event.getRawX();
                        sy = (int) event.getRawY();
                        Log.e("Ziang", "按下了");
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int eventX = (int) event.getRawX();
                        int eventY = (int) event.getRawY();
                        int disX = eventX - sx;
                        int disY = eventY - sy;
                        int left = qiudui_01_07.getLeft();
                        int top = qiudui_01_07.getTop();
                        int right = qiudui_01_07.getRight();
                        int bottom = qiudui_01_07.getBottom();
                        qiudui_01_07.layout(left + disX, top + disY, right + disX, bottom + disY);
                        sx = (int) event.getRawX();
                        sy = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        int eventX2 = (int) event.getRawX();
                        int eventY2 = (int) event.getRawY();
                        int disX2 = eventX2 - sx;
                        int disY2 = eventY2 - sy;
                        int left2 = qiudui_01_07.getLeft();
                        int top2 = qiudui_01_07.getTop();
                        RelativeLayout.LayoutParams qiudui0101Params = (RelativeLayout.LayoutParams) qiudui_01_07.getLayoutParams();
                        qiudui0101Params.setMargins(left2 + disX2, top2 + disY2, 0, 0);
                        qiudui_01_07.setLayoutParams(qiudui0101Params);
                        QiuChangBean qiuChangBean = new QiuChangBean();
                        qiuChangBean.tv = qiudui_01_07;
                        qiuChangBean.leff = left2 + disX2;
                        qiuChangBean.top = top2 + disY2;
                        QiuChang.add(qiuChangBean);
                        index = QiuChang.size();
                        break;
                }
                break;
            // qiudui_01_06 follows the same visibility rules as qiudui_02_06, driven by
            // QiuChangOrange instead of QiuChangBlue.
            case R.id.qiudui_01_06:
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        sx = (int) event.getRawX();
                        sy = (int) event.getRawY();
                        Log.e("Ziang", "按下了");
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int eventX = (int) event.getRawX();
                        int eventY = (int) event.getRawY();
                        int disX = eventX - sx;
                        int disY = eventY - sy;
                        int left = qiudui_01_06.getLeft();
                        int top = qiudui_01_06.getTop();
                        int right = qiudui_01_06.getRight();
                        int bottom = qiudui_01_06.getBottom();
                        qiudui_01_06.layout(left + disX, top + disY, right + disX, bottom + disY);
                        sx = (int) event.getRawX();
                        sy = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        int eventX2 = (int) event.getRawX();
                        int eventY2 = (int) event.getRawY();
                        int disX2 = eventX2 - sx;
                        int disY2 = eventY2 - sy;
                        int left2 = qiudui_01_06.getLeft();
                        int top2 = qiudui_01_06.getTop();
                        RelativeLayout.LayoutParams qiudui0101Params = (RelativeLayout.LayoutParams) qiudui_01_06.getLayoutParams();
                        qiudui0101Params.setMargins(left2 + disX2, top2 + disY2, 0, 0);
                        qiudui_01_06.setLayoutParams(qiudui0101Params);
                        QiuChangBean qiuChangBean = new QiuChangBean();
                        qiuChangBean.tv = qiudui_01_06;
                        qiuChangBean.leff = left2 + disX2;
                        qiuChangBean.top = top2 + disY2;
                        QiuChang.add(qiuChangBean);
                        index = QiuChang.size();
                        break;
                }
                break;
            // Same drag handling, applied to qiudui_01_01. Team 01's markers are the ones sent
            // back to the 240 dp row when a step back finds no earlier move.
            case R.id.qiudui_01_01:
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        sx = (int) event.getRawX();
                        sy = (int) event.getRawY();
                        Log.e("Ziang", "按下了");
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int eventX = (int) event.getRawX();
                        int eventY = (int) event.getRawY();
                        int disX = eventX - sx;
                        int disY = eventY - sy;
                        int left = qiudui_01_01.getLeft();
                        int top = qiudui_01_01.getTop();
                        int right = qiudui_01_01.getRight();
                        int bottom = qiudui_01_01.getBottom();
                        qiudui_01_01.layout(left + disX, top + disY, right + disX, bottom + disY);
                        sx = (int) event.getRawX();
                        sy = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        int eventX2 = (int) event.getRawX();
                        int eventY2 = (int) event.getRawY();
                        int disX2 = eventX2 - sx;
                        int disY2 = eventY2 - sy;
                        int left2 = qiudui_01_01.getLeft();
                        int top2 = qiudui_01_01.getTop();
                        RelativeLayout.LayoutParams qiudui0101Params = (RelativeLayout.LayoutParams) qiudui_01_01.getLayoutParams();
                        qiudui0101Params.setMargins(left2 + disX2, top2 + disY2, 0, 0);
                        qiudui_01_01.setLayoutParams(qiudui0101Params);
                        QiuChangBean qiuChangBean = new QiuChangBean();
                        qiuChangBean.tv = qiudui_01_01;
                        qiuChangBean.leff = left2 + disX2;
                        qiuChangBean.top = top2 + disY2;
                        QiuChang.add(qiuChangBean);
                        index = QiuChang.size();
                        break;
                }
                break;
            case R.id.qiudui_01_02:
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        sx = (int) event.getRawX();
                        sy = (int) event.getRawY();
                        Log.e("Ziang", "按下了");
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int eventX = (int) event.getRawX();
                        int eventY = (int) event.getRawY();
                        int disX = eventX - sx;
                        int disY = eventY - sy;
                        int left = qiudui_01_02.getLeft();
                        int top = qiudui_01_02.getTop();
                        int right = qiudui_01_02.getRight();
                        int bottom = qiudui_01_02.getBottom();
                        qiudui_01_02.layout(left + disX, top + disY, right + disX, bottom + disY);
                        sx = (int) event.getRawX();
                        sy = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        int eventX2 = (int) event.getRawX();
                        int eventY2 = (int) event.getRawY();
                        int disX2 = eventX2 - sx;
                        int disY2 = eventY2 - sy;
                        int left2 = qiudui_01_02.getLeft();
                        int top2 = qiudui_01_02.getTop();
                        RelativeLayout.LayoutParams qiudui0101Params = (RelativeLayout.LayoutParams) qiudui_01_02.getLayoutParams();
                        qiudui0101Params.setMargins(left2 + disX2, top2 + disY2, 0, 0);
                        qiudui_01_02.setLayoutParams(qiudui0101Params);
                        QiuChangBean qiuChangBean = new QiuChangBean();
                        qiuChangBean.tv = qiudui_01_02;
                        qiuChangBean.leff = left2 + disX2;
                        qiuChangBean.top = top2 + disY2;
                        QiuChang.add(qiuChangBean);
                        index = QiuChang.size();
                        break;
                }
                break;
            case R.id.qiudui_01_03:
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        sx = (int) event.getRawX();
                        sy = (int) event.getRawY();
                        Log.e("Ziang", "按下了");
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int eventX = (int) event.getRawX();
                        int eventY = (int) event.getRawY();
                        int disX = eventX - sx;
                        int disY = eventY - sy;
                        int left = qiudui_01_03.getLeft();
                        int top = qiudui_01_03.getTop();
                        int right = qiudui_01_03.getRight();
                        int bottom = qiudui_01_03.getBottom();
                        qiudui_01_03.layout(left + disX, top + disY, right + disX, bottom + disY);
                        sx = (int) event.getRawX();
                        sy = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        int eventX2 = (int) event.getRawX();
                        int eventY2 = (int) event.getRawY();
                        int disX2 = eventX2 - sx;
                        int disY2 = eventY2 - sy;
                        int left2 = qiudui_01_03.getLeft();
                        int top2 = qiudui_01_03.getTop();
                        RelativeLayout.LayoutParams qiudui0101Params = (RelativeLayout.LayoutParams) qiudui_01_03.getLayoutParams();
                        qiudui0101Params.setMargins(left2 + disX2, top2 + disY2, 0, 0);
                        qiudui_01_03.setLayoutParams(qiudui0101Params);
                        QiuChangBean qiuChangBean = new QiuChangBean();
                        qiuChangBean.tv = qiudui_01_03;
                        qiuChangBean.leff = left2 + disX2;
                        qiuChangBean.top = top2 + disY2;
                        QiuChang.add(qiuChangBean);
                        index = QiuChang.size();
                        break;
                }
                break;
            case R.id.qiudui_01_04:
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        sx = (int) event.getRawX();
                        sy = (int) event.getRawY();
                        Log.e("Ziang", "按下了");
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int eventX = (int) event.getRawX();
                        int eventY = (int) event.getRawY();
                        int disX = eventX - sx;
                        int disY = eventY - sy;
                        int left = qiudui_01_04.getLeft();
                        int top = qiudui_01_04.getTop();
                        int right = qiudui_01_04.getRight();
                        int bottom = qiudui_01_04.getBottom();
                        qiudui_01_04.layout(left + disX, top + disY, right + disX, bottom + disY);
                        sx = (int) event.getRawX();
                        sy = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        int eventX2 = (int) event.getRawX();
                        int eventY2 = (int) event.getRawY();
                        int disX2 = eventX2 - sx;
                        int disY2 = eventY2 - sy;
                        int left2 = qiudui_01_04.getLeft();
                        int top2 = qiudui_01_04.getTop();
                        RelativeLayout.LayoutParams qiudui0101Params = (RelativeLayout.LayoutParams) qiudui_01_04.getLayoutParams();
                        qiudui0101Params.setMargins(left2 + disX2, top2 + disY2, 0, 0);
                        qiudui_01_04.setLayoutParams(qiudui0101Params);
                        QiuChangBean qiuChangBean = new QiuChangBean();
                        qiuChangBean.tv = qiudui_01_04;
                        qiuChangBean.leff = left2 + disX2;
                        qiuChangBean.top = top2 + disY2;
                        QiuChang.add(qiuChangBean);
                        index = QiuChang.size();
                        break;
                }
                break;
            // qiudui_01_05 stays visible for every count QiuChangOrange accepts, and it is the
            // single 01 marker the fourth type string keeps.
            case R.id.qiudui_01_05:
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        sx = (int) event.getRawX();
                        sy = (int) event.getRawY();
                        Log.e("Ziang", "按下了");
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int eventX = (int) event.getRawX();
                        int eventY = (int) event.getRawY();
                        int disX = eventX - sx;
                        int disY = eventY - sy;
                        int left = qiudui_01_05.getLeft();
                        int top = qiudui_01_05.getTop();
                        int right = qiudui_01_05.getRight();
                        int bottom = qiudui_01_05.getBottom();
                        qiudui_01_05.layout(left + disX, top + disY, right + disX, bottom + disY);
                        sx = (int) event.getRawX();
                        sy = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        int eventX2 = (int) event.getRawX();
                        int eventY2 = (int) event.getRawY();
                        int disX2 = eventX2 - sx;
                        int disY2 = eventY2 - sy;
                        int left2 = qiudui_01_05.getLeft();
                        int top2 = qiudui_01_05.getTop();
                        RelativeLayout.LayoutParams qiudui0101Params = (RelativeLayout.LayoutParams) qiudui_01_05.getLayoutParams();
                        qiudui0101Params.setMargins(left2 + disX2, top2 + disY2, 0, 0);
                        qiudui_01_05.setLayoutParams(qiudui0101Params);
                        QiuChangBean qiuChangBean = new QiuChangBean();
                        qiuChangBean.tv = qiudui_01_05;
                        qiuChangBean.leff = left2 + disX2;
                        qiuChangBean.top = top2 + disY2;
                        QiuChang.add(qiuChangBean);
                        index = QiuChang.size();
                        break;
                }
                break;
        }
        // Returning true for every event claims the gesture, so later MOVE and UP events reach
        // this listener. It also means the markers' own click handling never runs.
        return true;
    }
    /**
     * Returns all twenty markers to their group's start row and discards the move history: the 01
     * group to 13 dp by 240 dp, the 02 group to 13 dp by 320 dp. setLayoutParams makes the parent
     * lay them out again, which also replaces any frame left by layout() during a drag. Visibility
     * is not touched, so hidden markers are reset too and stay hidden.
     */
    private void  guiwei(){
        // Each block reads the marker's current params, changes only the left and top margins and
        // sets them back. The right and bottom margins keep their current values.
        RelativeLayout.LayoutParams qiudui0101Params = (RelativeLayout.LayoutParams) qiudui_01_01.getLayoutParams();
        qiudui0101Params.leftMargin = dip2px(13);
        qiudui0101Params.topMargin = dip2px(240);
        qiudui_01_01.setLayoutParams(qiudui0101Params);
        RelativeLayout.LayoutParams qiudui0102Params = (RelativeLayout.LayoutParams) qiudui_01_02.getLayoutParams();
        qiudui0102Params.leftMargin = dip2px(13);
        qiudui0102Params.topMargin = dip2px(240);
        qiudui_01_02.setLayoutParams(qiudui0102Params);
        RelativeLayout.LayoutParams qiudui0103Params = (RelativeLayout.LayoutParams) qiudui_01_03.getLayoutParams();
        qiudui0103Params.leftMargin = dip2px(13);
        qiudui0103Params.topMargin = dip2px(240);
        qiudui_01_03.setLayoutParams(qiudui0103Params);
        RelativeLayout.LayoutParams qiudui0104Params = (RelativeLayout.LayoutParams) qiudui_01_04.getLayoutParams();
        qiudui0104Params.leftMargin = dip2px(13);
        qiudui0104Params.topMargin = dip2px(240);
        qiudui_01_04.setLayoutParams(qiudui0104Params);
        RelativeLayout.LayoutParams qiudui0105Params = (RelativeLayout.LayoutParams) qiudui_01_05.getLayoutParams();
        qiudui0105Params.leftMargin = dip2px(13);
        qiudui0105Params.topMargin = dip2px(240);
        qiudui_01_05.setLayoutParams(qiudui0105Params);
        RelativeLayout.LayoutParams qiudui0106Params = (RelativeLayout.LayoutParams) qiudui_01_06.getLayoutParams();
        qiudui0106Params.leftMargin = dip2px(13);
        qiudui0106Params.topMargin = dip2px(240);
        qiudui_01_06.setLayoutParams(qiudui0106Params);
        RelativeLayout.LayoutParams qiudui0107Params = (RelativeLayout.LayoutParams) qiudui_01_07.getLayoutParams();
        qiudui0107Params.leftMargin = dip2px(13);
        qiudui0107Params.topMargin = dip2px(240);
        qiudui_01_07.setLayoutParams(qiudui0107Params);
        RelativeLayout.LayoutParams qiudui0108Params = (RelativeLayout.LayoutParams) qiudui_01_08.getLayoutParams();
        qiudui0108Params.leftMargin = dip2px(13);
        qiudui0108Params.topMargin = dip2px(240);
        qiudui_01_08.setLayoutParams(qiudui0108Params);
        RelativeLayout.LayoutParams qiudui0109Params = (RelativeLayout.LayoutParams) qiudui_01_09.getLayoutParams();
        qiudui0109Params.leftMargin = dip2px(13);
        qiudui0109Params.topMargin = dip2px(240);
        qiudui_01_09.setLayoutParams(qiudui0109Params);
        RelativeLayout.LayoutParams qiudui0110Params = (RelativeLayout.LayoutParams) qiudui_01_10.getLayoutParams();
        qiudui0110Params.leftMargin = dip2px(13);
        qiudui0110Params.topMargin = dip2px(240);
        qiudui_01_10.setLayoutParams(qiudui0110Params);
        // The 02 group's row sits 80 dp below the 01 group's row; at density 2.0 that is 640 px
        // against 480 px.
        RelativeLayout.LayoutParams qiudui0201Params = (RelativeLayout.LayoutParams) qiudui_02_01.getLayoutParams();
        qiudui0201Params.leftMargin = dip2px(13);
        qiudui0201Params.topMargin = dip2px(320);
        qiudui_02_01.setLayoutParams(qiudui0201Params);
        RelativeLayout.LayoutParams qiudui0202Params = (RelativeLayout.LayoutParams) qiudui_02_02.getLayoutParams();
        qiudui0202Params.leftMargin = dip2px(13);
        qiudui0202Params.topMargin = dip2px(320);
        qiudui_02_02.setLayoutParams(qiudui0202Params);
        RelativeLayout.LayoutParams qiudui0203Params = (RelativeLayout.LayoutParams) qiudui_02_03.getLayoutParams();
        qiudui0203Params.leftMargin = dip2px(13);
        qiudui0203Params.topMargin = dip2px(320);
        qiudui_02_03.setLayoutParams(qiudui0203Params);
        RelativeLayout.LayoutParams qiudui0204Params = (RelativeLayout.LayoutParams) qiudui_02_04.getLayoutParams();
        qiudui0204Params.leftMargin = dip2px(13);
        qiudui0204Params.topMargin = dip2px(320);
        qiudui_02_04.setLayoutParams(qiudui0204Params);
        RelativeLayout.LayoutParams qiudui0205Params = (RelativeLayout.LayoutParams) qiudui_02_05.getLayoutParams();
        qiudui0205Params.leftMargin = dip2px(13);
        qiudui0205Params.topMargin = dip2px(320);
        qiudui_02_05.setLayoutParams(qiudui0205Params);
        RelativeLayout.LayoutParams qiudui0206Params = (RelativeLayout.LayoutParams) qiudui_02_06.getLayoutParams();
        qiudui0206Params.leftMargin = dip2px(13);
        qiudui0206Params.topMargin = dip2px(320);
        qiudui_02_06.setLayoutParams(qiudui0206Params);
        RelativeLayout.LayoutParams qiudui0207Params = (RelativeLayout.LayoutParams) qiudui_02_07.getLayoutParams();
        qiudui0207Params.leftMargin = dip2px(13);
        qiudui0207Params.topMargin = dip2px(320);
        qiudui_02_07.setLayoutParams(qiudui0207Params);
        RelativeLayout.LayoutParams qiudui0208Params = (RelativeLayout.LayoutParams) qiudui_02_08.getLayoutParams();
        qiudui0208Params.leftMargin = dip2px(13);
        qiudui0208Params.topMargin = dip2px(320);
        qiudui_02_08.setLayoutParams(qiudui0208Params);
        RelativeLayout.LayoutParams qiudui0209Params = (RelativeLayout.LayoutParams) qiudui_02_09.getLayoutParams();
        qiudui0209Params.leftMargin = dip2px(13);
        qiudui0209Params.topMargin = dip2px(320);
        qiudui_02_09.setLayoutParams(qiudui0209Params);
        RelativeLayout.LayoutParams qiudui0210Params = (RelativeLayout.LayoutParams) qiudui_02_10.getLayoutParams();
        qiudui0210Params.leftMargin = dip2px(13);
        qiudui0210Params.topMargin = dip2px(320);
        qiudui_02_10.setLayoutParams(qiudui0210Params);
        // A new list replaces the old one, and index is reset with it, so index never exceeds the
        // new size. Afterwards step back and step forward both report that nothing is left.
        QiuChang =new ArrayList<>();
        index=0;
    }
    /**
     * Converts dp to pixels by the display density and adds 0.5 before the int cast, which rounds
     * non-negative results to the nearest pixel. Example: at density 1.5, 13 dp gives 19.5 + 0.5 =
     * 20 px; at density 3.0, 240 dp gives 720.5, cast to 720.
     */
    public int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
    /**
     * Flattens the drawing container into a new layer. It draws the container into a bitmap, adds
     * that bitmap as a full-size ImageView above the existing children and records it in
     * imageviewlist. It then clears contract_sign_lpv, so the stroke now exists only as the
     * bitmap. Each layer captures everything the container draws at that moment, earlier layers
     * included.
     */
    public void updata(){
        // The container must already be laid out, because a width or height of 0 makes
        // Bitmap.createBitmap throw IllegalArgumentException. ARGB_8888 uses 4 bytes per pixel, so
        // a 1080 by 1500 container takes 6,480,000 bytes per layer, held as long as the layer
        // stays in imageviewlist.
        Bitmap bitmap = Bitmap.createBitmap(activity_qiu_chang_linepathviewbg.getWidth(), activity_qiu_chang_linepathviewbg.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Renders the container and its visible children, including the strokes still on
        // contract_sign_lpv. This has to happen before the clear at the end, or the stroke would
        // be lost instead of kept as a layer.
        activity_qiu_chang_linepathviewbg.draw(canvas);

        // The encoded PNG bytes go to an in-memory stream; PNG is lossless, so the quality
        // argument of 100 does not change the result.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        //使用PNG格式将该bitmap写入baos流
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        // FIT_XY stretches the bitmap to whatever bounds the view is given, here the MATCH_PARENT
        // size set below.
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageBitmap(bitmap);
        imageviewlist.add(imageView);
        // Adding after the existing children puts the new layer last in drawing order, on top of
        // earlier layers.
        activity_qiu_chang_linepathviewbg.addView(imageView);
        // addView without params gives the child default RelativeLayout params, so the cast holds;
        // width and height are then widened to MATCH_PARENT.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.width =ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height=ViewGroup.LayoutParams.MATCH_PARENT;
        imageView.setLayoutParams(layoutParams);
        // Clearing after the snapshot leaves the drawing surface empty for the next stroke. Taking
        // this stroke away later means removing its layer through clean_draw.
        contract_sign_lpv.clear();
    }
    /**
     * Handles only the back key and passes every other key to the default handling. Returning true
     * for back stops the default behaviour, which would finish the activity at once.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // More than 2000 ms since mExitTime shows a confirmation dialog. Otherwise the home
            // screen is launched, which sends the task to the background without finishing this
            // activity.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                final UIAlertView delDialog=new UIAlertView(QiuChangActivity.this,"温馨提示","是否退出？退出记录无法保存！","取消", "确定");
                delDialog.show();
                delDialog.setClicklistener(new UIAlertView.ClickListenerInterface() {
                    @Override
                    public void doLeft() {
                        delDialog.dismiss();
                    }

                    @Override
                    public void doRight() {
                        // Only the right button ends the activity; the left one just closes the
                        // dialog and the board stays as it is.
                        finish();
                        delDialog.dismiss();
                    }
                });
            } else {
                // ACTION_MAIN with CATEGORY_HOME starts the home screen.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);

            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sets how many qiudui_02 markers are visible and records the count in Bluenum. Each branch
     * sets all ten markers, so the result does not depend on what was visible before. Markers
     * appear in the order 05, 04, 03, 02, 01, then 06 to 10: a value of 3 shows 03 to 05, and 7
     * shows 01 to 07. A value outside 1 to 10 updates Bluenum but leaves visibility as it was.
     */
    public void QiuChangBlue(int value){
        Bluenum=value;
        // A value of 1 keeps only qiudui_02_05, the same single marker the fourth type string
        // leaves in onCreate.
        if (value==1){
            qiudui_02_02.setVisibility(View.GONE);
            qiudui_02_03.setVisibility(View.GONE);
            qiudui_02_04.setVisibility(View.GONE);
            qiudui_02_01.setVisibility(View.GONE);
            qiudui_02_06.setVisibility(View.GONE);
            qiudui_02_07.setVisibility(View.GONE);
            qiudui_02_08.setVisibility(View.GONE);
            qiudui_02_09.setVisibility(View.GONE);
            qiudui_02_10.setVisibility(View.GONE);
            qiudui_02_05.setVisibility(View.VISIBLE);
        }else if (value==2){
            qiudui_02_02.setVisibility(View.GONE);
            qiudui_02_03.setVisibility(View.GONE);
            qiudui_02_01.setVisibility(View.GONE);
            qiudui_02_06.setVisibility(View.GONE);
            qiudui_02_07.setVisibility(View.GONE);
            qiudui_02_08.setVisibility(View.GONE);
            qiudui_02_09.setVisibility(View.GONE);
            qiudui_02_10.setVisibility(View.GONE);
            qiudui_02_04.setVisibility(View.VISIBLE);
            qiudui_02_05.setVisibility(View.VISIBLE);
        }else if (value==3){
            qiudui_02_02.setVisibility(View.GONE);
            qiudui_02_01.setVisibility(View.GONE);
            qiudui_02_06.setVisibility(View.GONE);
            qiudui_02_07.setVisibility(View.GONE);
            qiudui_02_08.setVisibility(View.GONE);
            qiudui_02_09.setVisibility(View.GONE);
            qiudui_02_10.setVisibility(View.GONE);
            qiudui_02_03.setVisibility(View.VISIBLE);
            qiudui_02_04.setVisibility(View.VISIBLE);
            qiudui_02_05.setVisibility(View.VISIBLE);
        }else if (value==4){
            qiudui_02_01.setVisibility(View.GONE);
            qiudui_02_06.setVisibility(View.GONE);
            qiudui_02_07.setVisibility(View.GONE);
            qiudui_02_08.setVisibility(View.GONE);
            qiudui_02_09.setVisibility(View.GONE);
            qiudui_02_10.setVisibility(View.GONE);
            qiudui_02_02.setVisibility(View.VISIBLE);
            qiudui_02_03.setVisibility(View.VISIBLE);
            qiudui_02_04.setVisibility(View.VISIBLE);
            qiudui_02_05.setVisibility(View.VISIBLE);
        }else if (value==5){
            qiudui_02_06.setVisibility(View.GONE);
            qiudui_02_07.setVisibility(View.GONE);
            qiudui_02_08.setVisibility(View.GONE);
            qiudui_02_09.setVisibility(View.GONE);
            qiudui_02_10.setVisibility(View.GONE);
            qiudui_02_01.setVisibility(View.VISIBLE);
            qiudui_02_02.setVisibility(View.VISIBLE);
            qiudui_02_03.setVisibility(View.VISIBLE);
            qiudui_02_04.setVisibility(View.VISIBLE);
            qiudui_02_05.setVisibility(View.VISIBLE);
        }else if (value==6){
            qiudui_02_07.setVisibility(View.GONE);
            qiudui_02_08.setVisibility(View.GONE);
            qiudui_02_09.setVisibility(View.GONE);
            qiudui_02_10.setVisibility(View.GONE);
            qiudui_02_01.setVisibility(View.VISIBLE);
            qiudui_02_02.setVisibility(View.VISIBLE);
            qiudui_02_03.setVisibility(View.VISIBLE);
            qiudui_02_04.setVisibility(View.VISIBLE);
            qiudui_02_05.setVisibility(View.VISIBLE);
            qiudui_02_06.setVisibility(View.VISIBLE);
        }else if (value==7){
            qiudui_02_08.setVisibility(View.GONE);
            qiudui_02_09.setVisibility(View.GONE);
            qiudui_02_10.setVisibility(View.GONE);
            qiudui_02_01.setVisibility(View.VISIBLE);
            qiudui_02_02.setVisibility(View.VISIBLE);
            qiudui_02_03.setVisibility(View.VISIBLE);
            qiudui_02_04.setVisibility(View.VISIBLE);
            qiudui_02_05.setVisibility(View.VISIBLE);
            qiudui_02_06.setVisibility(View.VISIBLE);
            qiudui_02_07.setVisibility(View.VISIBLE);
        }else if (value==8){
            qiudui_02_09.setVisibility(View.GONE);
            qiudui_02_10.setVisibility(View.GONE);
            qiudui_02_01.setVisibility(View.VISIBLE);
            qiudui_02_02.setVisibility(View.VISIBLE);
            qiudui_02_03.setVisibility(View.VISIBLE);
            qiudui_02_04.setVisibility(View.VISIBLE);
            qiudui_02_05.setVisibility(View.VISIBLE);
            qiudui_02_06.setVisibility(View.VISIBLE);
            qiudui_02_07.setVisibility(View.VISIBLE);
            qiudui_02_08.setVisibility(View.VISIBLE);
        }else if (value==9){
            qiudui_02_10.setVisibility(View.GONE);
            qiudui_02_01.setVisibility(View.VISIBLE);
            qiudui_02_02.setVisibility(View.VISIBLE);
            qiudui_02_03.setVisibility(View.VISIBLE);
            qiudui_02_04.setVisibility(View.VISIBLE);
            qiudui_02_05.setVisibility(View.VISIBLE);
            qiudui_02_06.setVisibility(View.VISIBLE);
            qiudui_02_07.setVisibility(View.VISIBLE);
            qiudui_02_08.setVisibility(View.VISIBLE);
            qiudui_02_09.setVisibility(View.VISIBLE);
        }else if (value==10){
            qiudui_02_10.setVisibility(View.VISIBLE);
            qiudui_02_01.setVisibility(View.VISIBLE);
            qiudui_02_02.setVisibility(View.VISIBLE);
            qiudui_02_03.setVisibility(View.VISIBLE);
            qiudui_02_04.setVisibility(View.VISIBLE);
            qiudui_02_05.setVisibility(View.VISIBLE);
            qiudui_02_06.setVisibility(View.VISIBLE);
            qiudui_02_07.setVisibility(View.VISIBLE);
            qiudui_02_08.setVisibility(View.VISIBLE);
            qiudui_02_09.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Does for the qiudui_01 group what QiuChangBlue does for qiudui_02, recording the count in
     * Orangenum, with the same show order and the same handling of values outside 1 to 10. Hiding
     * a marker leaves its margins and its QiuChang entries as they are, so a step back or forward
     * can still move a hidden marker.
     */
    public void QiuChangOrange(int value){
        Orangenum=value;
        // A value of 1 keeps only qiudui_01_05, matching what the fourth type string leaves in
        // onCreate.
        if (value==1){
            qiudui_01_02.setVisibility(View.GONE);
            qiudui_01_03.setVisibility(View.GONE);
            qiudui_01_04.setVisibility(View.GONE);
            qiudui_01_01.setVisibility(View.GONE);
            qiudui_01_06.setVisibility(View.GONE);
            qiudui_01_07.setVisibility(View.GONE);
            qiudui_01_08.setVisibility(View.GONE);
            qiudui_01_09.setVisibility(View.GONE);
            qiudui_01_10.setVisibility(View.GONE);
            qiudui_01_05.setVisibility(View.VISIBLE);
        }else if (value==2){
            qiudui_01_02.setVisibility(View.GONE);
            qiudui_01_03.setVisibility(View.GONE);
            qiudui_01_01.setVisibility(View.GONE);
            qiudui_01_06.setVisibility(View.GONE);
            qiudui_01_07.setVisibility(View.GONE);
            qiudui_01_08.setVisibility(View.GONE);
            qiudui_01_09.setVisibility(View.GONE);
            qiudui_01_10.setVisibility(View.GONE);
            qiudui_01_04.setVisibility(View.VISIBLE);
            qiudui_01_05.setVisibility(View.VISIBLE);
        }else if (value==3){
            qiudui_01_02.setVisibility(View.GONE);
            qiudui_01_01.setVisibility(View.GONE);
            qiudui_01_06.setVisibility(View.GONE);
            qiudui_01_07.setVisibility(View.GONE);
            qiudui_01_08.setVisibility(View.GONE);
            qiudui_01_09.setVisibility(View.GONE);
            qiudui_01_10.setVisibility(View.GONE);
            qiudui_01_03.setVisibility(View.VISIBLE);
            qiudui_01_04.setVisibility(View.VISIBLE);
            qiudui_01_05.setVisibility(View.VISIBLE);
        }else if (value==4){
            qiudui_01_01.setVisibility(View.GONE);
            qiudui_01_06.setVisibility(View.GONE);
            qiudui_01_07.setVisibility(View.GONE);
            qiudui_01_08.setVisibility(View.GONE);
            qiudui_01_09.setVisibility(View.GONE);
            qiudui_01_10.setVisibility(View.GONE);
            qiudui_01_02.setVisibility(View.VISIBLE);
            qiudui_01_03.setVisibility(View.VISIBLE);
            qiudui_01_04.setVisibility(View.VISIBLE);
            qiudui_01_05.setVisibility(View.VISIBLE);
        }else if (value==5){
            qiudui_01_06.setVisibility(View.GONE);
            qiudui_01_07.setVisibility(View.GONE);
            qiudui_01_08.setVisibility(View.GONE);
            qiudui_01_09.setVisibility(View.GONE);
            qiudui_01_10.setVisibility(View.GONE);
            qiudui_01_01.setVisibility(View.VISIBLE);
            qiudui_01_02.setVisibility(View.VISIBLE);
            qiudui_01_03.setVisibility(View.VISIBLE);
            qiudui_01_04.setVisibility(View.VISIBLE);
            qiudui_01_05.setVisibility(View.VISIBLE);
        }else if (value==6){
            qiudui_01_07.setVisibility(View.GONE);
            qiudui_01_08.setVisibility(View.GONE);
            qiudui_01_09.setVisibility(View.GONE);
            qiudui_01_10.setVisibility(View.GONE);
            qiudui_01_01.setVisibility(View.VISIBLE);
            qiudui_01_02.setVisibility(View.VISIBLE);
            qiudui_01_03.setVisibility(View.VISIBLE);
            qiudui_01_04.setVisibility(View.VISIBLE);
            qiudui_01_05.setVisibility(View.VISIBLE);
            qiudui_01_06.setVisibility(View.VISIBLE);
        }else if (value==7){
            qiudui_01_08.setVisibility(View.GONE);
            qiudui_01_09.setVisibility(View.GONE);
            qiudui_01_10.setVisibility(View.GONE);
            qiudui_01_01.setVisibility(View.VISIBLE);
            qiudui_01_02.setVisibility(View.VISIBLE);
            qiudui_01_03.setVisibility(View.VISIBLE);
            qiudui_01_04.setVisibility(View.VISIBLE);
            qiudui_01_05.setVisibility(View.VISIBLE);
            qiudui_01_06.setVisibility(View.VISIBLE);
            qiudui_01_07.setVisibility(View.VISIBLE);
        }else if (value==8){
            qiudui_01_09.setVisibility(View.GONE);
            qiudui_01_10.setVisibility(View.GONE);
            qiudui_01_01.setVisibility(View.VISIBLE);
            qiudui_01_02.setVisibility(View.VISIBLE);
            qiudui_01_03.setVisibility(View.VISIBLE);
            qiudui_01_04.setVisibility(View.VISIBLE);
            qiudui_01_05.setVisibility(View.VISIBLE);
            qiudui_01_06.setVisibility(View.VISIBLE);
            qiudui_01_07.setVisibility(View.VISIBLE);
            qiudui_01_08.setVisibility(View.VISIBLE);
        }else if (value==9){
            qiudui_01_10.setVisibility(View.GONE);
            qiudui_01_01.setVisibility(View.VISIBLE);
            qiudui_01_02.setVisibility(View.VISIBLE);
            qiudui_01_03.setVisibility(View.VISIBLE);
            qiudui_01_04.setVisibility(View.VISIBLE);
            qiudui_01_05.setVisibility(View.VISIBLE);
            qiudui_01_06.setVisibility(View.VISIBLE);
            qiudui_01_07.setVisibility(View.VISIBLE);
            qiudui_01_08.setVisibility(View.VISIBLE);
            qiudui_01_09.setVisibility(View.VISIBLE);
        }else if (value==10){
            qiudui_01_10.setVisibility(View.VISIBLE);
            qiudui_01_01.setVisibility(View.VISIBLE);
            qiudui_01_02.setVisibility(View.VISIBLE);
            qiudui_01_03.setVisibility(View.VISIBLE);
            qiudui_01_04.setVisibility(View.VISIBLE);
            qiudui_01_05.setVisibility(View.VISIBLE);
            qiudui_01_06.setVisibility(View.VISIBLE);
            qiudui_01_07.setVisibility(View.VISIBLE);
            qiudui_01_08.setVisibility(View.VISIBLE);
            qiudui_01_09.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Empty override; changes in pointer capture are ignored.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    /**
     * Clears the static reference only if it still points at this instance. A newer instance whose
     * onCreate ran before this one was destroyed has already replaced it and keeps its reference.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (qiuchangactivity == this) {
            qiuchangactivity = null;
        }
    }
}
