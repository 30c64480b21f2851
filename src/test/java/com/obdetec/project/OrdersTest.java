/*
 * Drives the order, account and address screens of the app through a test host against an
 * in-process backend and checks both the screens and the backend's order and address records. Each
 * test logs in a fresh phone, opens the my tab, and then taps ids by name, with idleNetwork()
 * draining pending requests before any assertion that depends on a reply. Helpers seed addresses
 * and orders straight into the backend state under its lock, the same monitor the Alipay shadow
 * takes when it marks an order paid. Tests that take a backend route down with down() register the
 * route again in a finally block, so a failed assertion cannot leave the route missing for later
 * tests.
 */
package com.obdetec.project;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.obdetec.backend.BackendState;
import com.obdetec.backend.LessonState;
import com.obdetec.backend.OrderApi;
import com.obdetec.host.AppHost;
import com.obdetec.project.Activity.Acount.MyAcountActivity;
import com.obdetec.project.Activity.Dress.MyDressActivity;
import com.obdetec.project.Activity.Order.MyOrderActivity;
import com.obdetec.project.Activity.Order.PayMethodActivity;
import com.obdetec.project.Activity.WebviewActivity;
import com.obdetec.project.Contants.Contants;
import com.obdetec.project.Fragment.OderFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class OrdersTest extends AppCase {

    /** Signs a new phone in with its SMS code and opens the my tab. */
    private BackendState.User loginToMyTab() {
        BackendState.User user = login(newPhone());
        host.click("home_3");
        host.idleNetwork();
        return user;
    }

    /**
     * Reads the order module's data out of the shared backend state; callers that iterate or
     * mutate it hold the lock on backend.getState() themselves.
     */
    private OrderApi.Data orders() {
        return OrderApi.data(backend.getState());
    }

    /**
     * Copies the user's orders into a new list while holding the state lock, so callers can read
     * the result after the lock is released.
     */
    private List<OrderApi.Order> ordersOf(BackendState.User user) {
        List<OrderApi.Order> list = new ArrayList<>();
        synchronized (backend.getState()) {
            for (OrderApi.Order o : orders().orders) {
                if (o.userId.equals(user.userId)) {
                    list.add(o);
                }
            }
        }
        return list;
    }

    /**
     * Same scan as ordersOf, over addresses: filters by userId into a fresh list while holding the
     * state lock.
     */
    private List<OrderApi.Address> addressesOf(BackendState.User user) {
        List<OrderApi.Address> list = new ArrayList<>();
        synchronized (backend.getState()) {
            for (OrderApi.Address a : orders().addresses) {
                if (a.userId.equals(user.userId)) {
                    list.add(a);
                }
            }
        }
        return list;
    }

    /**
     * Appends an address for the user straight into the backend, with fixed phone and region
     * fields that the checkout assertions compare against. Only the user's first address is stored
     * as default: `first` is read before the new one is added.
     */
    private OrderApi.Address address(BackendState.User user, String name) {
        boolean first = addressesOf(user).isEmpty();
        synchronized (backend.getState()) {
            OrderApi.Address a = new OrderApi.Address();
            a.id = orders().nextAddressId++;
            a.userId = user.userId;
            a.name = name;
            a.phone = "13700000000";
            a.provinceName = "广东省";
            a.cityName = "深圳市";
            a.areaName = "南山区";
            a.address = "科技园1号";
            a.isDefault = first;
            orders().addresses.add(a);
            return a;
        }
    }

    /** An order as the checkout makes it; paid as only a payment provider could make it. */
    private OrderApi.Order order(BackendState.User user, String name, boolean paid) {
        synchronized (backend.getState()) {
            OrderApi.Order o = new OrderApi.Order();
            // Ids come from the backend's own counter, so the order number follows the id; id 7
            // gives "T7". The price of 99 matches the "￥99" the screens show.
            o.orderId = orders().nextOrderId++;
            o.orderNum = "T" + o.orderId;
            o.userId = user.userId;
            o.spuName = name;
            o.getMoney = 99;
            o.tradeTime = backend.getState().now();
            // Only paid orders get statuses of 100 and a pay time; unpaid ones keep the Order
            // defaults.
            if (paid) {
                o.payStatus = 100;
                o.tradeStatus = 100;
                o.payTime = o.tradeTime;
            }
            orders().orders.add(o);
            return o;
        }
    }

    /**
     * Text of the n-th view with this id name, for ids that repeat across list rows.
     */
    private String text(String id, int n) {
        return ((TextView) host.find(id, n)).getText().toString();
    }

    /**
     * Row count comes from the adapter, so it includes rows that are not laid out on screen.
     */
    private int rows(View list) {
        return ((RecyclerView) list).getAdapter().getItemCount();
    }

    /** Answers the family lock on top: the right product, or a wrong one. */
    private void answerLock(boolean right) {
        assertNotNull(host.dialog());
        // The expected answer is the product of the two numbers on the dialog, as a string; for 3
        // and 4 it is "12".
        String product = "" + Integer.parseInt(host.text("firstnum")) * Integer.parseInt(host.text("secondnum"));
        for (int i = 0; i < 6; i++) {
            // With right=true this clicks the first of the six cells that shows the product; with
            // right=false, the first cell that shows anything else.
            if (product.equals(text("num", i)) == right) {
                host.click("num", i);
                return;
            }
        }
        throw new AssertionError("no " + right + " answer");
    }

    /**
     * Finds the order list fragment whose statusType equals t among the top activity's fragments;
     * the tests use 0 for all orders, 1 for orders to pay and 2 for finished ones.
     */
    private OderFragment tab(int t) {
        for (Fragment f : ((FragmentActivity) host.top()).getSupportFragmentManager().getFragments()) {
            if (f instanceof OderFragment && ((OderFragment) f).statusType == t) {
                return (OderFragment) f;
            }
        }
        throw new AssertionError("no tab " + t);
    }

    /**
     * Triggers the load-more gesture, then advances the clock by 1500 ms on both sides of draining
     * the network, so the next page is fetched and appended before the caller counts rows.
     */
    private void loadMore(View refreshlayout) {
        ((SmartRefreshLayout) refreshlayout).autoLoadMore();
        host.advance(1500);
        host.idleNetwork();
        host.advance(1500);
    }

    @Test
    public void hourAccountShowsTheHoursAndPagesThePackages() {
        BackendState.User user = loginToMyTab();
        synchronized (backend.getState()) {
            // Hours are added under the state lock before the account screen opens, so its first
            // request already returns 5.
            LessonState.of(backend.getState()).addHours(user, 5);
        }
        host.click("myAccount_R");
        assertTrue(on(MyAcountActivity.class));
        host.idleNetwork();
        assertEquals("5", host.text("hour"));
        // The package list pages in tens: the first load gives 10 rows, one load-more reaches 12,
        // and a further load-more adds nothing.
        assertEquals(10, rows(host.find("recycleview")));
        assertEquals("1课时", host.text("name"));
        assertEquals("￥99", host.text("price"));
        loadMore(host.find("refreshlayout"));
        assertEquals(12, rows(host.find("recycleview")));
        loadMore(host.find("refreshlayout"));
        assertEquals(12, rows(host.find("recycleview")));
    }

    @Test
    public void familyLockAsksAgainOnAWrongAnswerAndOpensCheckoutOnTheRightOne() {
        loginToMyTab();
        host.click("myAccount_R");
        host.idleNetwork();
        // The second package (index 1) goes through the lock; its checkout is expected to carry
        // spuid 102 and type 1.
        host.click("image_L", 1);
        answerLock(false);
        assertNotNull(host.dialog());
        // A wrong answer clears the typed result and keeps the dialog up, so the right answer can
        // still be given on the same dialog.
        assertEquals("", host.text("result"));
        assertTrue(on(MyAcountActivity.class));
        answerLock(true);
        assertNull(host.dialog());
        assertTrue(on(PayMethodActivity.class));
        assertEquals(102, host.top().getIntent().getIntExtra("spuid", 0));
        assertEquals(1, host.top().getIntent().getIntExtra("type", 0));
    }

    @Test
    public void checkoutCreatesUnpaidOrdersAndThePaymentsAnswerUnpaid() {
        BackendState.User user = loginToMyTab();
        // The address is seeded before checkout opens, and as the user's first one it is default,
        // so the checkout screen fills it in without a pick.
        OrderApi.Address home = address(user, "王小明");
        host.click("myAccount_R");
        host.idleNetwork();
        host.click("image_L");
        answerLock(true);
        assertTrue(on(PayMethodActivity.class));
        host.idleNetwork();
        assertEquals("1课时", host.text("name"));
        assertEquals("￥99", host.text("payprice"));
        assertEquals("王小明  13700000000", host.text("adressname"));
        assertEquals("广东省深圳市南山区科技园1号", host.text("adress"));

        // The first submit uses the preselected payment method and is expected to fail; the second
        // switches to WeChat, which is refused because the app is not installed.
        host.click("submit");
        assertTrue(host.waitFor(() -> "支付失败".equals(host.toast()), 5000));
        host.click("wxcheckimage");
        host.click("submit");
        assertTrue(host.waitFor(() -> "请先安装微信".equals(host.toast()), 5000));
        List<OrderApi.Order> mine = ordersOf(user);
        // Each submit creates its own backend order even though neither payment goes through,
        // hence two orders with the same product and address.
        assertEquals(2, mine.size());
        for (OrderApi.Order o : mine) {
            assertEquals(10, o.payStatus);
            assertEquals(101, o.spuId);
            assertEquals(home.id, o.addressId);
        }
        assertTrue(on(PayMethodActivity.class));
    }

    @Test
    public void checkoutWithoutAnAddressIsRefusedUntilOneIsChosen() {
        BackendState.User user = loginToMyTab();
        host.click("myAccount_R");
        host.idleNetwork();
        host.click("image_L");
        answerLock(true);
        host.idleNetwork();
        assertEquals("请添加收货地址 >", host.text("noadress"));
        host.click("submit");
        // Submitting with no address is refused on the device, before any order is created.
        assertEquals("请添加收货地址", host.toast());

        address(user, "王小明");
        // Both addresses go straight into the backend; the picker screen loads them on opening,
        // and row 1 is the second, non-default one.
        OrderApi.Address office = address(user, "李小红");
        host.click("adress_L");
        assertTrue(on(MyDressActivity.class));
        host.idleNetwork();
        host.click("adress_L", 1);
        assertTrue(on(PayMethodActivity.class));
        host.idleNetwork();
        assertEquals("李小红  13700000000", host.text("adressname"));
        host.click("submit");
        host.idleNetwork();
        // The order must carry the address picked in the list, not the default one.
        assertEquals(office.id, ordersOf(user).get(0).addressId);
    }

    @Test
    public void addressesAreAddedEditedAndDeletedAndEmptyFieldsRefused() {
        BackendState.User user = loginToMyTab();
        host.click("myPlace_R");
        assertTrue(on(MyDressActivity.class));
        host.idleNetwork();
        assertEquals(View.VISIBLE, host.find("null_R").getVisibility());

        host.click("add");
        // The form is checked field by field: an empty name is refused first, and after name,
        // phone and street are filled, the missing area is refused next.
        host.click("submit");
        assertEquals("请输入收货人姓名", host.toast());
        host.type("name_edit", "王小明");
        host.type("phone_edit", "13700000000");
        host.type("adress_edit", "长安街1号");
        host.click("submit");
        assertEquals("请选择所在地区", host.toast());
        host.click("area_text");
        host.idleNetwork();
        // The area picker has three levels; confirming each one without scrolling takes the first
        // entry, giving the region text asserted below.
        for (int level = 0; level < 3; level++) {
            host.click("sure");
            host.idleNetwork();
        }
        assertEquals("北京市 北京市 东城区", host.text("area_text"));
        host.click("submit");
        host.idleNetwork();
        assertNull(host.dialog());

        host.click("add");
        host.type("name_edit", "李小红");
        host.type("phone_edit", "13600000000");
        host.type("adress_edit", "人民路2号");
        host.click("area_text");
        host.idleNetwork();
        for (int level = 0; level < 3; level++) {
            host.click("sure");
            host.idleNetwork();
        }
        // The second address is marked default before saving, and the list shows it as row 1.
        host.click("defaultimage");
        host.click("submit");
        host.idleNetwork();
        assertEquals(2, rows(host.find("recycleview")));
        assertEquals("李小红  13600000000", text("name", 1));

        host.click("edit", 0);
        host.idleNetwork();
        assertEquals("北京市 北京市 东城区", host.text("area_text"));
        host.type("name_edit", "王大明");
        host.click("submit");
        host.idleNetwork();
        assertEquals("王大明  13700000000", text("name", 0));

        // After row 1 is deleted, the one address left is the edited first one, still default and
        // carrying the area code stored from the picker.
        host.click("delete", 1);
        host.idleNetwork();
        assertEquals(1, rows(host.find("recycleview")));
        // Opened from the my tab, tapping a row keeps the address screen open instead of returning
        // to checkout.
        host.click("adress_L");
        assertTrue(on(MyDressActivity.class));
        List<OrderApi.Address> left = addressesOf(user);
        assertEquals(1, left.size());
        assertEquals("王大明", left.get(0).name);
        assertEquals("110101", left.get(0).areaCode);
        assertTrue(left.get(0).isDefault);
    }

    @Test
    public void orderTabsPageAndShowTheEmptyPanel() {
        BackendState.User user = loginToMyTab();
        host.click("myOrder_R");
        assertTrue(on(MyOrderActivity.class));
        host.idleNetwork();
        // With no orders, each of the three tabs shows its empty panel.
        for (int t = 0; t < 3; t++) {
            assertEquals(View.VISIBLE, tab(t).getView().findViewById(R.id.null_R).getVisibility());
        }
        // The list is left and reopened so that the seeded orders are loaded fresh.
        host.back();

        // Seeds 1 paid and 11 unpaid orders: 12 in all, 11 to pay, 1 finished.
        order(user, "已完成的课时", true);
        for (int i = 0; i < 11; i++) {
            order(user, "待付款的课时" + i, false);
        }
        host.click("myOrder_R");
        host.idleNetwork();
        View all = tab(0).getView();
        assertEquals(10, rows(all.findViewById(R.id.recycleview)));
        loadMore(all.findViewById(R.id.refreshlayout));
        assertEquals(12, rows(all.findViewById(R.id.recycleview)));
        // The to-pay tab shows only its first page of 10 of the 11 unpaid orders.
        assertEquals(10, rows(tab(1).getView().findViewById(R.id.recycleview)));
        RecyclerView done = tab(2).getView().findViewById(R.id.recycleview);
        assertEquals(1, rows(done));
        View row = done.getLayoutManager().findViewByPosition(0);
        assertEquals("已完成的课时", ((TextView) row.findViewById(R.id.name)).getText().toString());
        // A finished order's row hides the pay button and shows the payment time instead.
        assertEquals(View.GONE, row.findViewById(R.id.pay).getVisibility());
        assertTrue(((TextView) row.findViewById(R.id.time1)).getText().toString().startsWith("支付时间："));
    }

    @Test
    public void aFailedOrderQueryKeepsThePageAndLeavesNoRowToPay() {
        BackendState.User user = loginToMyTab();
        for (int i = 0; i < 12; i++) {
            order(user, "待付款的课时" + i, false);
        }
        host.click("myOrder_R");
        host.idleNetwork();
        View all = tab(0).getView();
        SmartRefreshLayout refresh = all.findViewById(R.id.refreshlayout);
        // The pay button of the first to-pay row is taken while the list still holds it, so it can
        // be clicked after the list reloads during an outage.
        View pay = ((RecyclerView) tab(1).getView().findViewById(R.id.recycleview)).getLayoutManager().findViewByPosition(0).findViewById(R.id.pay);
        down("aienglishprod/order/person/query");
        try {
            loadMore(refresh);
            // A failed page query must leave the refresh layout idle, not stuck in loading, so a
            // later load-more can still run.
            assertEquals(RefreshState.None, refresh.getState());
            // Registering the order routes again brings the query back, and the next load-more
            // reaches all 12 rows.
            OrderApi.register(backend, backend.getState());
            loadMore(refresh);
            assertEquals(12, rows(all.findViewById(R.id.recycleview)));

            down("aienglishprod/order/person/query");
            // Returning from a detail page while the query is down makes the list reload and fail;
            // clicking the row's pay button afterwards must not open the lock dialog.
            host.top().startActivity(new Intent(host.top(), WebviewActivity.class)
                    .putExtra("url", Contants.Deatil129URL).putExtra("title", ""));
            host.settle();
            host.back();
            host.idleNetwork();
            pay.performClick();
            host.settle();
            assertNull(host.dialog());
        } finally {
            OrderApi.register(backend, backend.getState());
        }
    }

    @Test
    public void anUnpaidOrdersPayButtonRetriesThePaymentAfterTheLock() {
        BackendState.User user = loginToMyTab();
        OrderApi.Order o = order(user, "4课时", false);
        host.click("myOrder_R");
        host.idleNetwork();
        View row = ((RecyclerView) tab(1).getView().findViewById(R.id.recycleview)).getLayoutManager().findViewByPosition(0);
        row.findViewById(R.id.pay).performClick();
        host.settle();
        // The retry goes through the same lock as a new checkout, and a wrong answer only clears
        // the typed result.
        answerLock(false);
        assertEquals("", host.text("result"));
        answerLock(true);
        assertEquals("4课时", host.text("title"));
        assertEquals("￥99", host.text("payprice"));
        host.click("submit");
        assertTrue(host.waitFor(() -> "支付失败".equals(host.toast()), 5000));
        // The retry records exactly one new trade number on the existing order, and without a real
        // provider the order stays at status 10.
        assertEquals(1, o.outTradeNos.size());
        assertEquals(10, o.payStatus);
    }

    @Test
    @Config(shadows = OrdersTest.AlipayCashier.class)
    public void aPaidCourseShowsTheTeachersCardOnlyOnceTheBackendHasThePayment() {
        BackendState.User user = loginToMyTab();
        address(user, "王小明");
        host.top().startActivity(new Intent(host.top(), WebviewActivity.class)
                .putExtra("url", Contants.Deatil129URL).putExtra("title", ""));
        host.settle();
        ((WebviewActivity) host.top()).new AndroidtoJs().ToActivityUrl("2");
        host.settle();
        answerLock(true);
        assertTrue(on(PayMethodActivity.class));
        host.idleNetwork();
        assertEquals("129元体验课", host.text("name"));

        // The shadow cashier answers success either way, but with pays=false it does not update
        // the backend, so the app's follow-up query finds no payment and shows no teacher dialog.
        AlipayCashier.pays = false;
        host.click("submit");
        assertTrue(host.waitFor(() -> "未查询到支付结果".equals(host.toast()), 5000));
        assertNull(host.dialog());

        AlipayCashier.pays = true;
        host.click("submit");
        assertTrue(host.waitFor(() -> host.dialog() != null, 5000));
        assertEquals("李老师", host.text("teachername"));
        // Each submit created its own order, so two exist even though only the second was paid.
        assertEquals(2, ordersOf(user).size());
    }

    /** The Alipay cashier's part: it answers paid (9000) and, when it pays, the payment reaches the backend. */
    @Implements(PayTask.class)
    public static class AlipayCashier {
        /**
         * Set by the test before each submit and read by payV2; false makes the cashier answer
         * success without recording the payment.
         */
        static boolean pays;
        /**
         * Captures the value of the out_trade_no key from the decoded order string, up to its
         * closing quote.
         */
        private static final Pattern OUT_TRADE_NO = Pattern.compile("\"out_trade_no\":\"([^\"]+)\"");

        @Implementation
        protected Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) throws Exception {
            // The order string is URL-encoded, so it is decoded before matching; the match must
            // succeed, or the test fails inside the pay call.
            Matcher m = OUT_TRADE_NO.matcher(URLDecoder.decode(orderInfo, "UTF-8"));
            assertTrue(m.find());
            BackendState state = AppHost.backend().getState();
            synchronized (state) {
                for (OrderApi.Order o : OrderApi.data(state).orders) {
                    // Every order holding this trade number among its outTradeNos is marked paid
                    // under the state lock, the same monitor the test helpers take.
                    if (pays && o.outTradeNos.contains(m.group(1))) {
                        o.payStatus = 100;
                        o.tradeStatus = 20;
                        o.payTime = state.now();
                    }
                }
            }
            // The answer always carries status 9000 and echoes the trade number back, whether or
            // not the backend was updated.
            Map<String, String> result = new HashMap<>();
            result.put("resultStatus", "9000");
            result.put("result", "{\"alipay_trade_app_pay_response\":{\"out_trade_no\":\"" + m.group(1) + "\",\"trade_no\":\"2024\"}}");
            return result;
        }
    }
}
