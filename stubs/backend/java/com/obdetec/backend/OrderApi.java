// Backend stand-in (part): lesson hours, checkout, orders, payments (never paid by itself), addresses.
package com.obdetec.backend;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Goods (hour packages and the 129 course), regions (orders.json), each user's orders and delivery
 * addresses. Billing is not rebuilt: an order is created unpaid (payStatus and tradeStatus 10) and
 * a payment only gets pay parameters that no WeChat or Alipay accepts; nothing here marks an order
 * paid, so pay/sycNotify answers "not paid" and the teacher QR code is refused until something
 * outside the stand-in sets payStatus 100.
 */
public final class OrderApi {
    private static final String PROD = "aienglishprod/";

    public static class Goods {
        public int id;
        public String name;
        public String coverUrl;
        public double price;
        public double unitPrice;
        public double unlinePrice;
    }

    public static class Area {
        public String areaCode;
        public String areaName;
    }

    public static class Address {
        public int id;
        public String userId;
        public String name;
        public String phone;
        public String provinceCode;
        public String provinceName;
        public String cityCode;
        public String cityName;
        public String areaCode;
        public String areaName;
        public String address;
        public boolean isDefault;
    }

    /** payStatus 10 unpaid, 100 paid; tradeStatus 10 to pay, 20/21 paid, 100 finished, 90 cancelled. */
    public static class Order {
        public int orderId;
        public String orderNum;
        public String userId;
        public int spuId;
        public String spuName;
        public String spuCoverUrl;
        public double getMoney;
        public int addressId;
        public int payStatus = 10;
        public int tradeStatus = 10;
        public long tradeTime;
        public long payTime;
        /** The trade number of each payment started for the order. */
        public List<String> outTradeNos = new ArrayList<>();
    }

    /** The layout of orders.json, and the state kept with it. */
    public static class Data {
        public List<Goods> hourGoods = new ArrayList<>();
        public Goods course;
        public List<Area> provinces = new ArrayList<>();
        /** Parent area code -> its cities or districts. */
        public Map<String, List<Area>> areas = new LinkedHashMap<>();
        public List<Order> orders = new ArrayList<>();
        public List<Address> addresses = new ArrayList<>();
        public int nextOrderId = 1001;
        public int nextAddressId = 1;
    }

    private final BackendState state;

    private OrderApi(BackendState state) {
        this.state = state;
    }

    public static void register(BackendServer server, BackendState state) {
        OrderApi api = new OrderApi(state);
        server.route(PROD + "user/center/get/hour", api::hour);
        server.route(PROD + "app/goods/lessonPeriod/page", api::goodsPage);
        server.route(PROD + "order/person/confirm", api::confirm);
        server.route(PROD + "order/person/course/pay", req -> api.pay(req, 2));
        server.route(PROD + "order/person/hour/pay", req -> api.pay(req, 1));
        server.route(PROD + "order/person/pay/retry/", api::retry);
        server.route(PROD + "order/person/query", api::query);
        server.route("thirdserver/admin/pay/sycNotify", api::sycNotify);
        server.route(PROD + "app/qrcodeuser/getPayQrCode", api::payQrCode);
        server.route(PROD + "user/address/find", api::addresses);
        server.route(PROD + "user/address/save", api::saveAddress);
        server.route(PROD + "user/address/get/", api::address);
        server.route(PROD + "user/address/deleted/", api::deleteAddress);
        server.route("thirdserver/base/area/province", req -> Reply.ok(data(state).provinces));
        server.route("thirdserver/base/area/getByParent", api::areas);
    }

    public static Data data(BackendState state) {
        return state.data("orders", Data.class);
    }

    Reply hour(Request req) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("hour", LessonState.of(state).hours(req.requireUser()));
        return Reply.ok(data);
    }

    /** POST {pageIndex, pageSize}: a page of the hour packages. */
    Reply goodsPage(Request req) {
        req.requireUser();
        List<Goods> list = new ArrayList<>();
        for (Goods g : page(data(state).hourGoods, req)) {
            list.add(withUrl(req, g));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        return Reply.ok(data);
    }

    /** GET {spuType 1 hour package / 2 the 129 course, spuId}: the goods to buy. */
    Reply confirm(Request req) {
        req.requireUser();
        Goods g = goods(req.intParam("spuType", 0), req.intParam("spuId", 0));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("spuId", g.id);
        data.put("spuName", g.name);
        data.put("spuCoverUrl", LessonState.url(req, g.coverUrl));
        data.put("price", g.price);
        return Reply.ok(data);
    }

    /** POST {addressId, spuId, payMode 1 WeChat / 2 Alipay}: a new unpaid order and its pay parameters. */
    Reply pay(Request req, int spuType) {
        BackendState.User user = req.requireUser();
        Goods g = goods(spuType, req.intParam("spuId", 0));
        Address a = addressOf(user, req.intParam("addressId", 0));
        if (a == null) {
            return Reply.fail("400", "请选择收货地址");
        }
        int payMode = payMode(req.intParam("payMode", 0));
        Data data = data(state);
        Order o = new Order();
        o.orderId = data.nextOrderId++;
        o.orderNum = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(state.now())) + o.orderId;
        o.userId = user.userId;
        o.spuId = g.id;
        o.spuName = g.name;
        o.spuCoverUrl = g.coverUrl;
        o.getMoney = g.price;
        o.addressId = a.id;
        o.tradeTime = state.now();
        data.orders.add(o);
        return Reply.ok(payParams(o, payMode));
    }

    /** POST .../{orderId}/{payId}: new pay parameters for an unpaid order of the user. */
    Reply retry(Request req) {
        BackendState.User user = req.requireUser();
        String[] ids = req.pathTail().split("/");
        Order o = null;
        for (Order x : data(state).orders) {
            if (x.userId.equals(user.userId) && ids.length == 2 && ids[0].equals("" + x.orderId)) {
                o = x;
            }
        }
        if (o == null) {
            return Reply.fail("400", "订单不存在");
        }
        if (o.payStatus != 10 || o.tradeStatus == 90) {
            return Reply.fail("400", "订单状态已变更");
        }
        return Reply.ok(payParams(o, payMode(Integer.parseInt(ids[1]))));
    }

    /** GET {pageIndex, pageSize, tradeStatus (none = all)}: the user's orders, newest first. */
    Reply query(Request req) {
        BackendState.User user = req.requireUser();
        int tradeStatus = req.intParam("tradeStatus", 0);
        List<Order> mine = new ArrayList<>();
        for (Order o : data(state).orders) {
            if (o.userId.equals(user.userId) && (tradeStatus == 0 || o.tradeStatus == tradeStatus)) {
                mine.add(0, o);
            }
        }
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Order o : page(mine, req)) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("orderId", o.orderId);
            row.put("orderNum", o.orderNum);
            row.put("spuName", o.spuName);
            row.put("spuCoverUrl", LessonState.url(req, o.spuCoverUrl));
            row.put("getMoney", o.getMoney);
            row.put("payStatus", o.payStatus);
            row.put("tradeStatus", o.tradeStatus);
            row.put("tradeTimeStr", f.format(new Date(o.tradeTime)));
            row.put("payTimeStr", o.payTime == 0 ? "" : f.format(new Date(o.payTime)));
            list.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        return Reply.ok(data);
    }

    /** POST {outTradeNo, tradeNo}: the app reports a payment; only an order already paid is confirmed. */
    Reply sycNotify(Request req) {
        String outTradeNo = req.param("outTradeNo", "");
        for (Order o : data(state).orders) {
            if (o.outTradeNos.contains(outTradeNo)) {
                return o.payStatus == 100 ? Reply.ok(null) : Reply.fail("400", "未查询到支付结果");
            }
        }
        return Reply.fail("400", "交易不存在");
    }

    /** GET {userId, orderNum}: the course consultant's card for a paid order of the user. */
    Reply payQrCode(Request req) {
        BackendState.User user = req.requireUser();
        String orderNum = req.param("orderNum", "");
        for (Order o : data(state).orders) {
            if (o.userId.equals(user.userId) && o.orderNum.equals(orderNum)) {
                if (o.payStatus != 100) {
                    return Reply.fail("400", "订单未支付");
                }
                LessonState.Adviser a = LessonState.of(state).advisers.get(0);
                LessonState.Adviser out = new LessonState.Adviser();
                out.relatedPersonnelPic = LessonState.url(req, a.relatedPersonnelPic);
                out.relatedPersonnelName = a.relatedPersonnelName;
                out.relatedPersonnelType = a.relatedPersonnelType;
                out.qrPic = LessonState.url(req, a.qrPic);
                out.wechatAccount = a.wechatAccount;
                return Reply.ok(out);
            }
        }
        return Reply.fail("400", "订单不存在");
    }

    Reply addresses(Request req) {
        BackendState.User user = req.requireUser();
        List<Address> list = new ArrayList<>();
        for (Address a : data(state).addresses) {
            if (a.userId.equals(user.userId)) {
                list.add(a);
            }
        }
        return Reply.ok(list);
    }

    /**
     * POST {id (none = new), name, phone, provinceCode/Name, cityCode/Name, areaCode/Name, address,
     * isDefault}: every field is needed; a user's first address and one saved as default become the default.
     */
    Reply saveAddress(Request req) {
        BackendState.User user = req.requireUser();
        for (String key : new String[] {"name", "phone", "provinceCode", "cityCode", "areaCode", "address"}) {
            if (req.param(key, "").trim().isEmpty()) {
                return Reply.fail("400", "请填写完整的收货信息");
            }
        }
        Data data = data(state);
        Address a;
        if (req.intParam("id", 0) != 0) {
            a = addressOf(user, req.intParam("id", 0));
            if (a == null) {
                return Reply.fail("400", "地址不存在");
            }
        } else {
            a = new Address();
            a.id = data.nextAddressId++;
            a.userId = user.userId;
            a.isDefault = true;
            for (Address x : data.addresses) {
                a.isDefault &= !x.userId.equals(user.userId);
            }
            data.addresses.add(a);
        }
        a.name = req.param("name").trim();
        a.phone = req.param("phone").trim();
        a.provinceCode = req.param("provinceCode");
        a.provinceName = req.param("provinceName", "");
        a.cityCode = req.param("cityCode");
        a.cityName = req.param("cityName", "");
        a.areaCode = req.param("areaCode");
        a.areaName = req.param("areaName", "");
        a.address = req.param("address").trim();
        if (Boolean.parseBoolean(req.param("isDefault", "false")) && !a.isDefault) {
            for (Address x : data.addresses) {
                if (x.userId.equals(user.userId)) {
                    x.isDefault = x == a;
                }
            }
        }
        return Reply.ok("保存成功", null);
    }

    Reply address(Request req) {
        Address a = addressOf(req.requireUser(), parseId(req.pathTail()));
        return a == null ? Reply.fail("400", "地址不存在") : Reply.ok(a);
    }

    /** POST .../{id}: removes the address; when it was the default, the user's first one left becomes it. */
    Reply deleteAddress(Request req) {
        BackendState.User user = req.requireUser();
        Address a = addressOf(user, parseId(req.pathTail()));
        if (a == null) {
            return Reply.fail("400", "地址不存在");
        }
        Data data = data(state);
        data.addresses.remove(a);
        if (a.isDefault) {
            for (Address x : data.addresses) {
                if (x.userId.equals(user.userId)) {
                    x.isDefault = true;
                    break;
                }
            }
        }
        return Reply.ok("删除成功", null);
    }

    Reply areas(Request req) {
        List<Area> list = data(state).areas.get(req.param("parentAreaCode", ""));
        return Reply.ok(list == null ? new ArrayList<Area>() : list);
    }

    private Goods goods(int spuType, int spuId) {
        if (spuType == 2) {
            return data(state).course;
        }
        for (Goods g : data(state).hourGoods) {
            if (spuType == 1 && g.id == spuId) {
                return g;
            }
        }
        throw Reply.failure("400", "商品不存在");
    }

    private Address addressOf(BackendState.User user, int id) {
        for (Address a : data(state).addresses) {
            if (a.id == id && a.userId.equals(user.userId)) {
                return a;
            }
        }
        return null;
    }

    private static int parseId(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int payMode(int payMode) {
        if (payMode != 1 && payMode != 2) {
            throw Reply.failure("400", "请选择支付方式");
        }
        return payMode;
    }

    /** A new payment of the order: WeChat's PayReq fields (1) or Alipay's order string (2), signed by no one. */
    private Map<String, Object> payParams(Order o, int payMode) {
        String outTradeNo = o.orderNum + "-" + (o.outTradeNos.size() + 1);
        o.outTradeNos.add(outTradeNo);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("orderNum", o.orderNum);
        data.put("outTradeNo", outTradeNo);
        if (payMode == 1) {
            data.put("appId", "stand-in");
            data.put("partnerId", "stand-in");
            // WeChat Pay issues a prepay_id only through its own unified-order call. This stub
            // instead builds the id from the trade number, so no WeChat prepay order stands behind
            // it.
            data.put("prepayId", "wx" + outTradeNo);
            data.put("nonceStr", state.randomDigits(16));
            data.put("timeStamp", "" + state.now() / 1000);
            data.put("paySign", "stand-in");
        } else {
            String biz = "{\"out_trade_no\":\"" + outTradeNo + "\",\"total_amount\":\"" + o.getMoney + "\",\"subject\":\"" + o.spuName + "\"}";
            try {
                // Alipay's app-pay order string also needs the common parameters charset,
                // sign_type, timestamp and version, plus a sign computed over all the parameters.
                // This stub sends only app_id, biz_content, method and a fixed sign.
                data.put("aliAppBody", "app_id=stand-in&biz_content=" + URLEncoder.encode(biz, "UTF-8")
                        + "&method=alipay.trade.app.pay&sign=stand-in");
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return data;
    }

    private static <T> List<T> page(List<T> all, Request req) {
        int size = Math.max(1, req.intParam("pageSize", 10));
        int from = (Math.max(1, req.intParam("pageIndex", 1)) - 1) * size;
        return from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static Goods withUrl(Request req, Goods g) {
        Goods out = new Goods();
        out.id = g.id;
        out.name = g.name;
        out.coverUrl = LessonState.url(req, g.coverUrl);
        out.price = g.price;
        out.unitPrice = g.unitPrice;
        out.unlinePrice = g.unlinePrice;
        return out;
    }
}
