/*
 * Robolectric tests for the school side: logging in to a school by name and password, picking a
 * class, and listing, searching, adding, deleting and editing its students, plus entering one PE
 * item for a whole class. Before each test, school() logs a member in and puts a new school with
 * classes 3-1 and 3-2 into server's room and banji tables. student() adds students to 3-2 through
 * /student/addstudent. classIntent() carries the schoolname and BANJI extras, so the class screens
 * are launched directly instead of through the login.
 */
package com.bralevex.ziang.pepe.three;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevex.ziang.pepe.AppTest;
import com.bralevex.ziang.pepe.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class SchoolTest extends AppTest {
    /**
     * Static so it keeps counting across tests: school() names schools 实验小学0, 实验小学1 and so on, so
     * no two tests share a school name.
     */
    private static int schools;
    /**
     * Set by school() before each test and read by student() and classIntent().
     */
    private String school;

    /** the operators set up a school with two classes */
    @Before
    public void school() throws Exception {
        loggedIn();
        school = "实验小学" + schools++;
        // s123 is the password the login test types.
        server.add("room", new JSONObject().put("SCHOOLNAME", school).put("PASSWORD", "s123"));
        for (String banji : new String[]{"3-1", "3-2"}) server.add("banji", new JSONObject().put("SCHOOLNAME", school).put("BANJI", banji));
    }

    private JSONObject student(String name, String xingbie) throws Exception {
        // Every student lands in class 3-2, with a register number made from G and the name's
        // hashCode.
        return call("/student/addstudent", "schoolname", school, "banji", "3-2", "banjibianhao", "3-2", "name", name,
                "xuejihao", "G" + name.hashCode(), "banjimingcheng", "三年级二班", "xingbie", xingbie).getJSONObject("data");
    }

    private Intent classIntent(Class<?> screen) {
        // BANJI holds one class here. SelectClassActivity is given a JSON array of classes under
        // the same key instead.
        return new Intent().setClassName("com.bralevex.ziang.pepe", screen.getName()).putExtra("schoolname", school).putExtra("BANJI", "3-2");
    }

    private static String rowText(ListView list, int position, int id) {
        // These are plain ListViews, so row n sits at adapter position n with no header offset.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void logInToASchoolOpensItsClassesAndIsRemembered() {
        LoginSchoolActivity login = Robolectric.buildActivity(LoginSchoolActivity.class).setup().get();
        type(login, R.id.login_password, "s123");
        click(login, R.id.login_btn);
        // An empty school name is refused before any password check.
        assertEquals("请输入学校名称", toast());
        type(login, R.id.login_username, school);
        type(login, R.id.login_password, "bad");
        click(login, R.id.login_btn);
        assertEquals("密码错误", toast());
        type(login, R.id.login_password, "s123");
        click(login, R.id.login_btn);
        // Logging in does not start the class list at once, so the test waits for the started
        // intent.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        SelectClassActivity classes = next(login, SelectClassActivity.class).get();
        assertEquals(school, ((TextView) classes.findViewById(R.id.activity_select_class_title)).getText().toString());
        assertEquals(2, ((ListView) classes.findViewById(R.id.select_goods_type_summary)).getAdapter().getCount());
        // The password must not appear in any request address the server logged.
        assertTrue("the password stays out of every address", server.log.stream().noneMatch(a -> a.contains("s123")));

        LoginSchoolActivity again = Robolectric.buildActivity(LoginSchoolActivity.class).setup().get();
        // A second login screen finishes by itself once a school is remembered. It forwards the
        // remembered classes, whose BANJI text includes 3-1.
        waitFor(again::isFinishing);
        assertTrue(next(again, SelectClassActivity.class).get().getIntent().getStringExtra("BANJI").contains("3-1"));
    }

    @Test
    public void aClassOpensStudentsOrPEItems() {
        Intent intent = classIntent(SelectClassActivity.class).putExtra("BANJI", "[{\"BANJI\":\"3-1\"},{\"BANJI\":\"3-2\"}]");
        SelectClassActivity classes = Robolectric.buildActivity(SelectClassActivity.class, intent).setup().get();
        ListView list = classes.findViewById(R.id.select_goods_type_summary);
        // Item 1 of the JSON array is 3-2, the class both of the next screens receive.
        list.performItemClick(null, 1, 1);
        Dialog choice = dialog();
        // Layout A of the choice dialog opens the roster with BANJI, and layout B opens the PE
        // item list with schoolname.
        choice.findViewById(R.id.select_student_type_layout_A).performClick();
        assertEquals("3-2", next(classes, ClaeeUserActivity.class).get().getIntent().getStringExtra("BANJI"));
        choice.findViewById(R.id.select_student_type_layout_B).performClick();
        assertEquals(school, next(classes, SelectPEActivity.class).get().getIntent().getStringExtra("schoolname"));
    }

    @Test
    public void rosterSearchesAndOpensAStudent() throws Exception {
        student("王小明", "1");
        student("李小红", "2");
        ClaeeUserActivity roster = Robolectric.buildActivity(ClaeeUserActivity.class, classIntent(ClaeeUserActivity.class)).setup().get();
        ListView list = roster.findViewById(R.id.claee_user_lv);
        waitFor(() -> list.getAdapter().getCount() == 2);
        EditText search = roster.findViewById(R.id.activity_claee_user_search);
        search.setText("小红");
        // Searching runs on the keyboard's search action, not on each typed change.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> list.getAdapter().getCount() == 1);
        // Only 李小红 matches 小红, and her xingbie 2 shows as 女.
        assertEquals("女", rowText(list, 0, R.id.claeeuser_item_sex));
        list.performItemClick(null, 0, 0);
        StudentDataActivity data = next(roster, StudentDataActivity.class).get();
        assertEquals("李小红", ((TextView) data.findViewById(R.id.activity_claee_user_title)).getText().toString());
    }

    @Test
    public void addAStudentToTheClass() {
        ClaeeUserActivity roster = Robolectric.buildActivity(ClaeeUserActivity.class, classIntent(ClaeeUserActivity.class)).setup().get();
        click(roster, R.id.rschool_circle_submit);
        AddStudentActivity add = next(roster, AddStudentActivity.class).get();
        type(add, R.id.activity_she_hui_shi_hjh, "赵小刚");
        type(add, R.id.activity_she_hui_shi_xm, "G3201");
        type(add, R.id.activity_she_hui_shi_gx, "三年级二班");
        click(add, R.id.activity_cheng_shi_guan_li_submit);
        // Sex is picked from a dialog. Submitting without it is refused even when the other fields
        // are filled.
        assertEquals("请选择性别！", toast());
        click(add, R.id.activity_she_hui_shi_xb);
        clickText(dialog(), "男");
        click(add, R.id.activity_cheng_shi_guan_li_submit);
        assertEquals("添加学生成功！", toast());
        ListView list = roster.findViewById(R.id.claee_user_lv);
        // The roster, still open under the form, lists the new student after the add.
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("赵小刚", rowText(list, 0, R.id.claeeuser_item_name));
        assertEquals("男", rowText(list, 0, R.id.claeeuser_item_sex));
    }

    @Test
    public void addingFromThePEListLandsInItsClass() {
        // PEStudentActivity also needs a PE extra naming the item it shows.
        PEStudentActivity pe = Robolectric.buildActivity(PEStudentActivity.class,
                classIntent(PEStudentActivity.class).putExtra("PE", "身高(厘米)")).setup().get();
        click(pe, R.id.rschool_circle_submit);
        AddStudentActivity add = next(pe, AddStudentActivity.class).get();
        type(add, R.id.activity_she_hui_shi_hjh, "孙小美");
        type(add, R.id.activity_she_hui_shi_xm, "G3202");
        type(add, R.id.activity_she_hui_shi_gx, "三年级二班");
        click(add, R.id.activity_she_hui_shi_xb);
        clickText(dialog(), "女");
        click(add, R.id.activity_cheng_shi_guan_li_submit);
        assertEquals("添加学生成功！", toast());
        ListView list = pe.findViewById(R.id.claee_user_lv);
        waitFor(() -> list.getAdapter().getCount() == 1);
        // A student added from the PE screen appears in that screen's list.
        assertEquals("孙小美", rowText(list, 0, R.id.claeeuser_item_name));
    }

    @Test
    public void longPressDeletesAStudent() throws Exception {
        JSONObject st = student("周小亮", "1");
        ClaeeUserActivity roster = Robolectric.buildActivity(ClaeeUserActivity.class, classIntent(ClaeeUserActivity.class)).setup().get();
        ListView list = roster.findViewById(R.id.claee_user_lv);
        waitFor(() -> list.getAdapter().getCount() == 1);
        // The long-click listener is called directly with a null view and position 0.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        Dialog confirm = dialog();
        assertEquals("是否删除该学生？", ((TextView) confirm.findViewById(R.id.tvMessage)).getText().toString());
        confirm.findViewById(R.id.tvBtnRight).performClick();
        waitFor(() -> list.getAdapter().getCount() == 0);
        // Confirming removes the student from the server as well as from the list.
        assertEquals(null, server.find("student", "ID", st.getString("STUDENT_ID")));
    }

    @Test
    public void editAStudentsRecordWithItsChecks() throws Exception {
        JSONObject st = student("吴小华", "1");
        // A stored 50x8 time of 1'40 is shown as 1分40秒.
        server.find("student", "ID", st.getString("STUDENT_ID")).put("PAO50X8", "1'40");
        ClaeeUserActivity roster = Robolectric.buildActivity(ClaeeUserActivity.class, classIntent(ClaeeUserActivity.class)).setup().get();
        ListView list = roster.findViewById(R.id.claee_user_lv);
        waitFor(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        StudentDataActivity data = next(roster, StudentDataActivity.class).get();
        click(data, R.id.activity_aplly_news_pager_pao50x8_miao);
        assertEquals("1分40秒", ((TextView) data.findViewById(R.id.activity_aplly_news_pager_pao50x8_miao)).getText().toString());
        click(data, R.id.add_student_submit);
        // Submitting with nothing changed hides student_data_title.
        assertEquals(View.GONE, data.findViewById(R.id.student_data_title).getVisibility());
        type(data, R.id.activity_aplly_news_pager_lihuarq, "230");
        click(data, R.id.add_student_submit);
        assertEquals("身高范围0～220", toast());
        // Height must lie from 0 to 220: 230 is refused, and so is a lone dot.
        type(data, R.id.activity_aplly_news_pager_lihuarq, ".");
        click(data, R.id.add_student_submit);
        assertEquals("身高范围0～220", toast());

        type(data, R.id.activity_aplly_news_pager_lihuarq, "150");
        click(data, R.id.activity_aplly_news_pager_pao800_ll);
        TimePickerDialog picker = (TimePickerDialog) dialog();
        // The picker's hour and minute serve as minutes and seconds: 3 and 25 show as 0325 and are
        // saved as 3'25.
        picker.updateTime(3, 25);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("0325", ((TextView) data.findViewById(R.id.activity_aplly_news_pager_pao800_miao)).getText().toString());
        click(data, R.id.add_student_submit);
        assertEquals("修改成功！", toast());
        JSONObject saved = server.find("student", "ID", st.getString("STUDENT_ID"));
        assertEquals("150", saved.getString("SHENGAO"));
        assertEquals("3'25", saved.getString("PAO800"));
    }

    @Test
    public void enterOnePEItemForTheClass() throws Exception {
        // Grade 3's items are one comma-separated ITEMS string, which the item list shows as two
        // rows.
        server.add("peitems", new JSONObject().put("NIANJI", "3").put("ITEMS", "身高(厘米),800米跑(分·秒)"));
        JSONObject girl = student("郑小丽", "2");
        student("钱小军", "1");
        SelectPEActivity items = Robolectric.buildActivity(SelectPEActivity.class, classIntent(SelectPEActivity.class)).setup().get();
        ListView itemList = items.findViewById(R.id.select_goods_type_summary);
        waitFor(() -> itemList.getAdapter() != null && itemList.getAdapter().getCount() == 2);
        // Position 1 is the second item, 800米跑(分·秒), which becomes the title of the next screen.
        itemList.performItemClick(null, 1, 1);
        PEStudentActivity pe = next(items, PEStudentActivity.class).get();
        assertEquals("800米跑(分·秒)", ((TextView) pe.findViewById(R.id.activity_claee_user_title)).getText().toString());
        ListView list = pe.findViewById(R.id.claee_user_lv);
        // Only one of the two students is listed for this item, and the row's value is saved to
        // 郑小丽.
        waitFor(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        EditText time = row.findViewById(R.id.claeeuser_item_tvb);
        time.setText("0470");
        time.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The four digits are read as minutes then seconds. 0470 is refused with the item's format
        // message.
        assertEquals("请按要求输入800米跑(分·秒)！", toast());
        time.setText("0410");
        time.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> "4'10".equals(server.find("student", "ID", girl.optString("STUDENT_ID")).optString("PAO800")));
        // 0410 is stored as 4'10 and shown back in the row as 4分10秒.
        waitFor(() -> rowText(list, 0, R.id.claeeuser_item_tvb).equals("4分10秒"));
        View shown = list.getAdapter().getView(0, null, list).findViewById(R.id.claeeuser_item_tvb);
        // When focus leaves the shown field, a request is sent whose address carries grade=410.
        shown.getOnFocusChangeListener().onFocusChange(shown, false);
        waitFor(() -> server.log.stream().anyMatch(a -> a.contains("grade=410&")));

        PEStudentActivity height = Robolectric.buildActivity(PEStudentActivity.class,
                classIntent(PEStudentActivity.class).putExtra("PE", "身高(厘米)")).setup().get();
        ListView all = height.findViewById(R.id.claee_user_lv);
        // The height item lists both students.
        waitFor(() -> all.getAdapter().getCount() == 2);
        EditText value = all.getAdapter().getView(0, null, all).findViewById(R.id.claeeuser_item_et);
        value.setText("260");
        value.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The height row's input is claeeuser_item_et, and 260 is refused with a message naming
        // the unit and range.
        assertEquals("身高单位厘米 0～220", toast());
    }
}
