/*
 * Covers the address book: listing, adding through the region picker, editing, deleting and
 * choosing the default. addresses() logs in a member and creates one server address per name. It
 * then opens the list and waits until it shows that many rows. Rows are rendered by asking the
 * adapter for a fresh view at a position, and clicks on the buttons in those views drive the edit,
 * delete and default actions.
 */
package com.bralevex.ziang.pepe.user;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevex.ziang.pepe.AppTest;
import com.bralevex.ziang.pepe.R;
import com.bralevex.ziang.pepe.adress.AddAddressActivity;
import com.bralevex.ziang.pepe.adress.AddressListActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class AddressTest extends AppTest {
    /**
     * Set by addresses(); the no-detail test reads it to create an address after the list is
     * already open.
     */
    private JSONObject member;

    /** the list as the Me tab opens it, with the member's addresses */
    private AddressListActivity addresses(String... names) throws Exception {
        member = loggedIn();
        for (String name : names) {
            // The address is the region, a space, then a detail part made from the name, so "孙七"
            // is stored as "天津市-市辖区-和平区 孙七家". The edit test expects exactly that detail text back.
            call("/address/creat", "memberid", member.getString("MEMBER_ID"), "name", name, "phone", "13600000000", "address", "天津市-市辖区-和平区 " + name + "家");
        }
        AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class).setup().get();
        // With no names this waits for zero rows, so an empty list is accepted.
        waitFor(() -> rows(list).getAdapter().getCount() == names.length);
        return list;
    }

    private static ListView rows(AddressListActivity list) {
        return list.findViewById(R.id.address_list_listView);
    }

    private static View row(AddressListActivity list, int position) {
        // A null convertView makes the adapter inflate a new row each time, so each call reflects
        // the adapter's current data.
        return rows(list).getAdapter().getView(position, null, rows(list));
    }

    private static String name(AddressListActivity list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.item_address_name)).getText().toString();
    }

    @Test
    public void addAnAddressWithTheRegionPicker() throws Exception {
        AddressListActivity list = addresses();
        click(list, R.id.address_list_addaddress);
        AddAddressActivity add = next(list, AddAddressActivity.class).get();
        type(add, R.id.address_add_name, "赵六");
        type(add, R.id.address_add_phone, "13500000000");
        click(add, R.id.address_add_assign);
        // Saving with only a name and phone fails with this toast, because no area or detail has
        // been given yet.
        assertEquals("请安要求填写信息！", toast());
        click(add, R.id.address_Add_area);
        // Confirming the picker without moving it selects the first region, "北京市-市辖区-东城区".
        clickText(dialog(), "确定");
        assertEquals("北京市-市辖区-东城区", ((TextView) add.findViewById(R.id.address_Add_area)).getText().toString());
        type(add, R.id.address_add_details, "长安街1号");
        click(add, R.id.address_add_assign);
        assertEquals("地址添加成功！", toast());
        waitFor(() -> rows(list).getAdapter().getCount() == 1);
        // The detail line shown in the row is the area, a space and the detail text.
        assertEquals("北京市-市辖区-东城区 长安街1号", ((TextView) row(list, 0).findViewById(R.id.item_address_details)).getText().toString());
    }

    @Test
    public void editAnAddress() throws Exception {
        AddressListActivity list = addresses("孙七");
        row(list, 0).findViewById(R.id.item_address_list_updata).performClick();
        AddAddressActivity edit = next(list, AddAddressActivity.class).get();
        assertEquals("孙七家", ((TextView) edit.findViewById(R.id.address_add_details)).getText().toString());
        type(edit, R.id.address_add_name, "孙八");
        click(edit, R.id.address_add_assign);
        assertEquals("地址编制成功！", toast());
        // The list refreshes after the edit is saved, so the first row's name is polled until it
        // changes.
        waitFor(() -> name(list, 0).equals("孙八"));
    }

    @Test
    public void editAnAddressThatHasNoDetailPart() throws Exception {
        AddressListActivity list = addresses();
        // This address has no space and no detail part after the region.
        call("/address/creat", "memberid", member.getString("MEMBER_ID"), "name", "钱三", "phone", "13600000000", "address", "天津市-市辖区-和平区");
        // The address was created after the list opened, so the list is reloaded by hand.
        list.base_addressgetlist();
        waitFor(() -> rows(list).getAdapter().getCount() == 1);
        row(list, 0).findViewById(R.id.item_address_list_updata).performClick();
        AddAddressActivity edit = next(list, AddAddressActivity.class).get();
        // With no space in the stored address, the detail field opens empty instead of failing.
        assertEquals("", ((TextView) edit.findViewById(R.id.address_add_details)).getText().toString());
    }

    @Test
    public void deleteAnAddress() throws Exception {
        AddressListActivity list = addresses("周九", "吴十");
        row(list, 0).findViewById(R.id.item_address_list_del).performClick();
        assertEquals("删除地址成功！", toast());
        // Deleting the first of two rows leaves one.
        waitFor(() -> rows(list).getAdapter().getCount() == 1);
    }

    @Test
    public void setTheDefaultAddress() throws Exception {
        AddressListActivity list = addresses("郑一", "王二");
        // The first address created for a member is marked default with MR "1".
        assertEquals("1", server.find("address", "NAME", "郑一").getString("MR"));
        // Row order is not assumed, so 王二's position is looked up by name.
        int wang = name(list, 0).equals("王二") ? 0 : 1;
        row(list, wang).findViewById(R.id.setdefault).performClick();
        assertEquals("设置默认地址成功", toast());
        waitFor(() -> "1".equals(server.find("address", "NAME", "王二").optString("MR")));
        // Making 王二 the default also clears 郑一's MR to "0", so only one address is default at a
        // time.
        assertEquals("0", server.find("address", "NAME", "郑一").getString("MR"));
    }
}
