/*
 * Robolectric tests cover two store goods screens, the brand area filtered by class and the
 * discounted goods list, for a logged-in member. Each screen is opened with `open` and given time
 * to load, then its goods are read through the ShopCarAdapter that sits behind the list's header
 * wrapper. Classes can be in the top row or in a grid that the down arrow reveals. `classes` reads
 * both places in that order, and `chooseClass` searches them in the same order.
 */
package com.cydelor.youtushop.activity.goods;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cydelor.youtushop.AppDriver;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.activity.SpecialtyActivity;
import com.cydelor.youtushop.activity.StoreSpecialActivity;
import com.cydelor.youtushop.adapter.ShopCarAdapter;
import com.cydelor.youtushop.bean.StoreGoodsListDataBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import shopserver.Shop;

/** The brand area by class (StoreSpecialActivity) and the goods sold below their market price (SpecialtyActivity). */
@RunWith(RobolectricTestRunner.class)
public class StorePagesTest {

    @Before
    public void setUp() throws Exception {
        Shop shop = AppDriver.server().shop();
        AppDriver.loginAs("13800000001");
        // the login also keeps the key under "key", where the requests of these screens read it
    }

    @After
    public void tearDown() throws Exception {
        AppDriver.settle();
    }

    @Test
    public void brandAreaShowsAllThenOneClass() throws Exception {
        Activity brand = open(StoreSpecialActivity.class);
        // "全部" comes first, then the classes from the shop data.
        assertEquals("[全部, 饮料酒水, 休闲零食, 汽车用品]", classes(brand).toString());
        // With "全部" chosen, all four goods are listed.
        assertEquals(4, goods(brand).getItemCount());

        // After the class is chosen the list reloads, so the test waits before counting.
        chooseClass(brand, "饮料酒水");
        AppDriver.idle(1000);
        assertEquals(2, goods(brand).getItemCount());
        assertEquals("矿泉水 550ml×24", item(brand, 0).getGoods_name());
        assertEquals("可乐 330ml×6", item(brand, 1).getGoods_name());
    }

    @Test
    public void goodsOnSaleWithTheirDiscountSortedBySales() throws Exception {
        Activity sale = open(SpecialtyActivity.class);
        // 103, 104, 102 and 201 cost less than their market price; the newest first
        assertEquals(4, goods(sale).getItemCount());
        assertEquals("有机鸡蛋 30枚", item(sale, 0).getGoods_name());
        ListView list = (ListView) sale.findViewById(R.id.listView);
        View row = goods(sale).getView(0, null, list);
        // The label gives the price in tenths of the market price, so "8折" means 80 %.
        assertEquals("8折", ((TextView) row.findViewById(R.id.tvDiscount)).getText().toString());

        // Tapping tvSale re-sorts the list by sales count, highest first.
        sale.findViewById(R.id.tvSale).performClick();
        AppDriver.idle(1000);
        // Sales counts come as strings, so the whole list is compared as its toString text.
        assertEquals("[800, 150, 56, 45]", sales(sale).toString());
    }

    private Activity open(Class<? extends Activity> screen) throws Exception {
        Activity a = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), screen));
        // The same 1500 ms idle as the other screens, so the first load has finished before
        // returning.
        AppDriver.idle(1500);
        return a;
    }

    /** The class names: those in the top row, then those behind the "more" arrow. */
    private static List<String> classes(Activity brand) {
        List<String> names = new ArrayList<>();
        ViewGroup top = (ViewGroup) brand.findViewById(R.id.llItem);
        for (int i = 0; i < top.getChildCount(); i++) {
            names.add(((TextView) top.getChildAt(i).findViewById(R.id.tvItem)).getText().toString());
        }
        GridView more = (GridView) brand.findViewById(R.id.gridView);
        // Grid items are built through the adapter's getView, so they can be read even while the
        // grid is not shown.
        for (int i = 0; i < more.getAdapter().getCount(); i++) {
            View v = more.getAdapter().getView(i, null, more);
            names.add(((TextView) v.findViewById(R.id.tvItem)).getText().toString());
        }
        return names;
    }

    /**
     * Looks in the top row first. Failing that, it opens the grid and clicks the matching item. It
     * throws AssertionError when neither place has the name.
     */
    private static void chooseClass(Activity brand, String name) {
        ViewGroup top = (ViewGroup) brand.findViewById(R.id.llItem);
        for (int i = 0; i < top.getChildCount(); i++) {
            TextView item = (TextView) top.getChildAt(i).findViewById(R.id.tvItem);
            if (name.equals(item.getText().toString())) {
                item.performClick();
                return;
            }
        }
        // The arrow is tapped before the grid click, as a member would do.
        brand.findViewById(R.id.imgDown).performClick();
        GridView more = (GridView) brand.findViewById(R.id.gridView);
        for (int i = 0; i < more.getAdapter().getCount(); i++) {
            View v = more.getAdapter().getView(i, null, more);
            if (name.equals(((TextView) v.findViewById(R.id.tvItem)).getText().toString())) {
                // The position i is passed as both position and id.
                more.performItemClick(v, i, i);
                return;
            }
        }
        throw new AssertionError("no class " + name);
    }

    private static ShopCarAdapter goods(Activity a) {
        ListView list = (ListView) a.findViewById(R.id.listView);
        // The cast only works while the list keeps its header wrapper and a ShopCarAdapter behind
        // it.
        return (ShopCarAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private static StoreGoodsListDataBean item(Activity a, int i) {
        // The adapter's items are the goods beans in display order.
        return (StoreGoodsListDataBean) goods(a).getItem(i);
    }

    private static List<String> sales(Activity a) {
        List<String> sales = new ArrayList<>();
        // Reads goods_salenum for every row, in adapter order, to check the sort.
        for (int i = 0; i < goods(a).getItemCount(); i++) {
            sales.add(item(a, i).getGoods_salenum());
        }
        return sales;
    }
}
