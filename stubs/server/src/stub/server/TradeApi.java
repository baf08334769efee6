// Stand-in for the app's API server (stubs/server): the purchase, order, payment, coupon and redeem-code
// endpoints over products, prices, coupons, orders and redeem codes kept in memory,
// seeded from seed.json ("trade"). An order is placed unpaid; it becomes paid only when the billing
// stand-in (the Alipay PayTask of stubs/android) reports the payment to the order's notify_url, as a
// billing service notifies a merchant's server. A paid order or a redeemed code adds or extends the
// account's cloud phones or proxy IPs in Devices.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stub.server.UserApi.post;

/**
 * The endpoints of transaction.api.TransactionApiInterface at its paths. Prices are in fen. A sku's
 * unit price is its ladder price for the quantity (activityGoodsInfo.ladderPrice: min..max), else its
 * salePrice; upgrades cost the sku's upgradePrice per phone. Settlement and order both compute it;
 * an order whose payPrice differs from it is placed at the computed price with priceDiff 1.
 */
final class TradeApi {
    static final String API = UserApi.API;
    /** Where the billing stand-in reports a payment (unsigned: it is not the app that calls). */
    static final String NOTIFY = "/trade-notify/alipay";

    /** An unknown product, sku, order or coupon. */
    static final int NO_SUCH_GOODS = 2201;
    /** The quantity is outside the sku's limits, or there is nothing to renew. */
    static final int BAD_QUANTITY = 2202;
    /** The payment channel is not offered. */
    static final int BAD_CHANNEL = 2203;

    static final class Order {
        long id;
        String no;
        long userId;
        String bizType;
        String productType;
        long spuId;
        String spuName;
        long skuId;
        String skuName;
        int count;
        String osVersion;
        List<Long> instanceIds = new ArrayList<>();
        List<Long> proxyIpIds = new ArrayList<>();
        String country;
        String payChannelCode;
        long payPrice;
        String currency;
        long createTime;
        long payOrderId;
        boolean paid;
        final List<Long> allocated = new ArrayList<>();
    }

    static final class Redeem {
        String code;
        String redeemType;
        long spuId;
        long durationMs;
        long usedBy;
        long instanceId;
        long time;
        boolean cleared;
    }

    private final Store store;
    private final JsonObject trade;
    private final Map<Long, JsonObject> products = new LinkedHashMap<>();
    private final Map<Long, Order> orders = new LinkedHashMap<>();
    private final Map<String, Redeem> codes = new LinkedHashMap<>();
    /** The retention offers made to each account: sku to its offered price, for one order of one. */
    private final Map<Long, Map<Long, Long>> offers = new LinkedHashMap<>();
    private long nextOrderId = 9001;

    TradeApi(Store store, JsonObject seed) {
        this.store = store;
        this.trade = seed.has("trade") ? seed.getAsJsonObject("trade") : new JsonObject();
        if (trade.has("products")) {
            for (JsonElement e : trade.getAsJsonArray("products")) products.put(e.getAsJsonObject().get("spuId").getAsLong(), e.getAsJsonObject());
        }
        store.upgradable = spuId -> products.containsKey(spuId) && products.values().stream().anyMatch(p -> p.get("spuId").getAsLong() != spuId
            && p.get("productType").equals(products.get(spuId).get("productType")) && upgradable(p));
        if (trade.has("redeemCodes")) {
            for (JsonElement e : trade.getAsJsonArray("redeemCodes")) {
                JsonObject o = e.getAsJsonObject();
                Redeem c = new Redeem();
                c.code = o.get("code").getAsString();
                c.redeemType = o.get("redeemType").getAsString();
                c.spuId = o.get("spuId").getAsLong();
                c.durationMs = o.get("durationHours").getAsLong() * Devices.HOUR;
                codes.put(c.code, c);
            }
        }
    }

    Map<String, UserApi.Endpoint> endpoints() {
        Map<String, UserApi.Endpoint> e = new LinkedHashMap<>();
        e.put(API + "/trade/spu-list", post(this::spuList));
        e.put(API + "/trade/spu-simple-list", post(this::spuList));
        e.put(API + "/trade/spu-get", post(this::spuGet));
        e.put(API + "/trade/order/payWay", post(r -> {
            store.signedIn(r.bearer());
            return trade.get("payWays");
        }));
        e.put(API + "/trade/order/settlement", post(this::settlement));
        e.put(API + "/trade/order/gateway", post(this::placeOrder));
        e.put(API + "/trade/order/detail", post(this::orderDetail));
        e.put(API + "/trade/order/page", post(this::orderPage));
        e.put(API + "/trade/retain-goods", post(this::retainGoods));
        e.put(API + "/asset/coupon-page", post(this::couponPage));
        e.put(API + "/asset/goods-coupon-list", post(r -> goodsCoupons(r, false)));
        e.put(API + "/asset/goods-coupon-optimal", post(r -> goodsCoupons(r, true)));
        e.put(API + "/asset/redeem-exchange", post(this::redeem));
        e.put(API + "/asset/redeem-history", post(this::redeemHistory));
        e.put(API + "/asset/redeem-clean-history", post(this::redeemClean));
        return e;
    }

    // ---- products and prices

    /**
     * spu-list (bizType, instanceId, productType) and spu-simple-list (productType): product heads; for
     * an upgrade of a phone, the other products it can be upgraded to (a sku with an upgradePrice); for
     * an upgrade without a phone (instanceId 0: the phone picker), the products whose phones can move.
     */
    private Object spuList(Request r) {
        Store.Account me = store.signedIn(r.bearer());
        String type = r.field("productType");
        boolean upgrade = "upgrade".equals(r.field("bizType"));
        long instanceId = DeviceApi.longField(r, "instanceId");
        long upgraded = upgrade && instanceId != 0 ? store.devices.own(me.userId, instanceId).spuId : 0;
        JsonArray list = new JsonArray();
        for (JsonObject p : products.values()) {
            if (!type.isEmpty() && !type.equals(p.get("productType").getAsString())) continue;
            if (upgraded != 0 && (p.get("spuId").getAsLong() == upgraded || !upgradable(p))) continue;
            if (upgrade && upgraded == 0 && !store.upgradable.test(p.get("spuId").getAsLong())) continue;
            JsonObject o = new JsonObject();
            for (String k : new String[]{"spuId", "spuName", "productCategory", "spuIcon"}) o.add(k, p.get(k));
            list.add(o);
        }
        return list;
    }

    private static boolean upgradable(JsonObject product) {
        for (JsonElement s : product.getAsJsonArray("skuList")) if (s.getAsJsonObject().get("upgradePrice").getAsLong() > 0) return true;
        return false;
    }

    /**
     * spu-get (spuId, bizType, ipType, instanceId): the product with its OS versions, skus and specs; an
     * upgrade's skus are its upgrade goods (purchaseType U01, shown at their upgradePrice), the others' the rest.
     */
    private Object spuGet(Request r) {
        store.signedIn(r.bearer());
        JsonObject p = product(DeviceApi.longField(r, "spuId"));
        JsonObject o = new JsonObject();
        for (String k : new String[]{"spuId", "spuName", "osVersionOptions", "specList"}) o.add(k, p.get(k));
        JsonArray skus = new JsonArray();
        boolean upgrade = "upgrade".equals(r.field("bizType"));
        for (JsonElement s : p.getAsJsonArray("skuList")) if (upgrade == "U01".equals(s.getAsJsonObject().get("purchaseType").getAsString())) skus.add(s);
        o.add("skuList", skus);
        return o;
    }

    private JsonObject product(long spuId) {
        JsonObject p = products.get(spuId);
        if (p == null) throw new ApiError(NO_SUCH_GOODS, "No such product: " + spuId);
        return p;
    }

    /** The product that sells the sku, or an error. */
    private JsonObject productOfSku(long skuId) {
        for (JsonObject p : products.values()) {
            for (JsonElement s : p.getAsJsonArray("skuList")) if (s.getAsJsonObject().get("skuId").getAsLong() == skuId) return p;
        }
        throw new ApiError(NO_SUCH_GOODS, "No such goods: " + skuId);
    }

    private static JsonObject sku(JsonObject product, long skuId) {
        for (JsonElement s : product.getAsJsonArray("skuList")) if (s.getAsJsonObject().get("skuId").getAsLong() == skuId) return s.getAsJsonObject();
        throw new ApiError(NO_SUCH_GOODS, "No such goods: " + skuId);
    }

    /** The unit price of count of the sku: the ladder price whose range holds count, else salePrice. */
    static long unitPrice(JsonObject sku, int count, String bizType) {
        if ("upgrade".equals(bizType)) return sku.get("upgradePrice").getAsLong();
        JsonElement act = sku.get("activityGoodsInfo");
        if (act != null && act.isJsonObject()) {
            for (JsonElement l : act.getAsJsonObject().getAsJsonArray("ladderPrice")) {
                JsonObject step = l.getAsJsonObject();
                if (count >= step.get("min").getAsInt() && count <= step.get("max").getAsInt()) return step.get("goodsPrice").getAsLong();
            }
        }
        return sku.get("salePrice").getAsLong();
    }

    private static JsonObject items(Request r) {
        if (r.json == null) throw ApiError.badRequest("Expected a JSON body");
        JsonObject body = JsonParser.parseString(r.json).getAsJsonObject();
        if (!body.has("items") || body.getAsJsonArray("items").isEmpty()) throw ApiError.badRequest("Missing items");
        return body;
    }

    /** settlement ({items:[{skuId,count}]}): each item's unit price and the order's total, discount and pay price. */
    private Object settlement(Request r) {
        store.signedIn(r.bearer());
        JsonObject body = items(r);
        JsonArray out = new JsonArray();
        long total = 0, pay = 0;
        String currency = "CNY";
        for (JsonElement e : body.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            long skuId = item.get("skuId").getAsLong();
            int count = item.get("count").getAsInt();
            JsonObject sku = sku(productOfSku(skuId), skuId);
            checkCount(sku, count);
            long unit = unitPrice(sku, count, "");
            currency = sku.get("currency").getAsString();
            total += sku.get("orgPrice").getAsLong() * count;
            pay += unit * count;
            JsonObject o = new JsonObject();
            o.addProperty("skuId", skuId);
            o.addProperty("count", count);
            o.addProperty("price", unit);
            o.addProperty("currency", currency);
            out.add(o);
        }
        JsonObject price = new JsonObject();
        price.addProperty("totalPrice", total);
        price.addProperty("discountPrice", total - pay);
        price.addProperty("payPrice", pay);
        price.addProperty("currency", currency);
        JsonObject o = new JsonObject();
        o.addProperty("orderType", 1);
        o.add("items", out);
        o.add("price", price);
        return o;
    }

    private static void checkCount(JsonObject sku, int count) {
        int max = sku.get("maxLimit").getAsInt();
        if (count < 1 || count > max) throw new ApiError(BAD_QUANTITY, "Quantity must be 1 to " + max);
    }

    // ---- orders and payment

    /**
     * gateway (PayRequestBean JSON: payChannelCode, payPrice, bizType, returnUrl, country, items): places
     * an unpaid order of the first item and answers what the channel's SDK needs (payContent).
     */
    private Object placeOrder(Request r) {
        Store.Account me = store.signedIn(r.bearer());
        JsonObject body = items(r);
        String channel = body.has("payChannelCode") ? body.get("payChannelCode").getAsString() : "";
        if (!channelOffered(channel)) throw new ApiError(BAD_CHANNEL, "Payment method not available: " + channel);
        JsonObject item = body.getAsJsonArray("items").get(0).getAsJsonObject();
        long skuId = item.get("skuId").getAsLong();
        JsonObject product = productOfSku(skuId);
        JsonObject sku = sku(product, skuId);
        Order o = new Order();
        o.bizType = body.get("bizType").getAsString();
        if (item.has("instanceIds") && item.get("instanceIds").isJsonArray()) {
            for (JsonElement id : item.getAsJsonArray("instanceIds")) o.instanceIds.add(id.getAsLong());
        }
        if (item.has("proxyIpIds") && item.get("proxyIpIds").isJsonArray()) {
            for (JsonElement id : item.getAsJsonArray("proxyIpIds")) o.proxyIpIds.add(id.getAsLong());
        }
        boolean renews = o.bizType.equals("renewal") || o.bizType.equals("upgrade");
        if (renews) {
            if (o.instanceIds.isEmpty()) throw new ApiError(BAD_QUANTITY, "Choose the cloud phones first");
            for (long id : o.instanceIds) store.devices.own(me.userId, id);
        }
        boolean renewsProxies = o.bizType.equals("renewal_proxy_ip");
        if (renewsProxies) {
            if (o.proxyIpIds.isEmpty()) throw new ApiError(BAD_QUANTITY, "Choose the proxy IPs first");
            for (long id : o.proxyIpIds) store.devices.ownProxy(me.userId, id);
        }
        o.count = renews ? o.instanceIds.size() : renewsProxies ? o.proxyIpIds.size() : item.get("count").getAsInt();
        o.country = body.has("country") && !body.get("country").isJsonNull() ? body.get("country").getAsString() : "";
        checkCount(sku, o.count);
        o.id = nextOrderId++;
        o.no = String.format(Locale.ROOT, "T%012d", o.id);
        o.userId = me.userId;
        o.productType = product.get("productType").getAsString();
        o.spuId = product.get("spuId").getAsLong();
        o.spuName = product.get("spuName").getAsString();
        o.skuId = skuId;
        o.skuName = sku.get("skuName").getAsString();
        o.osVersion = item.has("osVersion") && !item.get("osVersion").isJsonNull() ? item.get("osVersion").getAsString() : "";
        o.payChannelCode = channel;
        Long offer = o.bizType.equals("subscribe") && o.count == 1 ? offers.getOrDefault(me.userId, Map.of()).get(skuId) : null;
        o.payPrice = offer != null ? offer : unitPrice(sku, o.count, o.bizType) * o.count;
        if (offer != null) offers.get(me.userId).remove(skuId);
        o.currency = sku.get("currency").getAsString();
        o.createTime = store.now();
        o.payOrderId = 70000000L + o.id;
        orders.put(o.id, o);
        store.log.accept("order " + o.id + " placed: " + o.bizType + " " + o.count + " x sku " + skuId + " for " + o.payPrice);
        JsonObject a = new JsonObject();
        a.addProperty("orderId", o.id);
        a.addProperty("payOrderId", o.payOrderId);
        a.addProperty("payContent", payContent(o, r));
        a.addProperty("payChannelCode", channel);
        a.addProperty("priceDiff", body.get("payPrice").getAsLong() == o.payPrice ? 0 : 1);
        return a;
    }

    private boolean channelOffered(String channel) {
        for (JsonElement w : trade.getAsJsonArray("payWays")) {
            for (JsonElement c : w.getAsJsonObject().getAsJsonArray("enablePayChannelCodes")) if (c.getAsString().equals(channel)) return true;
        }
        return false;
    }

    /** Alipay's order string (with the notify_url of this server), WeChat's pay request, or a cashier page. */
    private static String payContent(Order o, Request r) {
        String yuan = String.format(Locale.ROOT, "%d.%02d", o.payPrice / 100, o.payPrice % 100);
        return switch (o.payChannelCode) {
            case "alipay_app" -> "out_trade_no=" + o.payOrderId + "&total_amount=" + yuan + "&subject=" + enc(o.skuName)
                + "&notify_url=" + enc(r.origin() + NOTIFY);
            case "wx_app" -> "{\"partnerId\":\"1900000109\",\"prepayId\":\"wx" + o.payOrderId + "\",\"nonceStr\":\"" + o.no
                + "\",\"timeStamp\":\"" + o.createTime / 1000 + "\",\"packageValue\":\"Sign=WXPay\",\"sign\":\"" + Request.md5Hex(o.no) + "\"}";
            default -> r.origin() + "/cashier/" + o.payOrderId;
        };
    }

    private static String enc(String s) {
        return java.net.URLEncoder.encode(s, java.nio.charset.StandardCharsets.UTF_8);
    }

    /**
     * The billing stand-in's payment notice (out_trade_no, total_amount, trade_status=TRADE_SUCCESS):
     * the order is paid once, at its amount, and fulfilled.
     */
    Object paymentNotice(Request r) {
        long payOrderId = DeviceApi.longField(r, "out_trade_no");
        Order o = null;
        for (Order x : orders.values()) if (x.payOrderId == payOrderId) o = x;
        if (o == null) throw new ApiError(NO_SUCH_GOODS, "No such payment: " + payOrderId);
        String amount = String.format(Locale.ROOT, "%d.%02d", o.payPrice / 100, o.payPrice % 100);
        if (!"TRADE_SUCCESS".equals(r.field("trade_status")) || !amount.equals(r.field("total_amount"))) {
            throw ApiError.badRequest("Payment notice does not match the order");
        }
        if (!o.paid) {
            o.paid = true;
            fulfil(o);
            store.log.accept("order " + o.id + " paid");
        }
        return null;
    }

    /**
     * A paid order adds count phones (subscribe), or extends (renewal) or upgrades its phones; a proxy
     * order adds count proxies of its product in its country, or extends its proxies.
     */
    private void fulfil(Order o) {
        JsonObject sku = sku(products.get(o.spuId), o.skuId);
        long duration = sku.get("measureDuration").getAsLong() * Devices.HOUR;
        switch (o.bizType) {
            case "subscribe" -> {
                for (int i = 0; i < o.count; i++) {
                    o.allocated.add(store.devices.addPhone(o.userId, o.spuId, o.spuName, o.osVersion, duration).id);
                }
            }
            case "renewal" -> {
                for (long id : o.instanceIds) o.allocated.add(store.devices.extendPhone(id, duration).id);
            }
            case "upgrade" -> {
                for (long id : o.instanceIds) {
                    Devices.Phone p = store.devices.own(o.userId, id);
                    p.spuId = o.spuId;
                    p.spuName = o.spuName;
                    o.allocated.add(id);
                }
            }
            case "subscribe_proxy_ip" -> {
                String ipType = products.get(o.spuId).get("ipType").getAsString();
                for (int i = 0; i < o.count; i++) {
                    o.allocated.add(store.devices.addProxy(o.userId, o.spuId, o.spuName, o.country, ipType, duration).id);
                }
            }
            case "renewal_proxy_ip" -> {
                for (long id : o.proxyIpIds) o.allocated.add(store.devices.extendProxy(o.userId, id, duration).id);
            }
            default -> { }
        }
    }

    private Order myOrder(Request r) {
        Store.Account me = store.signedIn(r.bearer());
        Order o = orders.get(DeviceApi.longField(r, "orderId"));
        if (o == null || o.userId != me.userId) throw new ApiError(NO_SUCH_GOODS, "No such order");
        return o;
    }

    /** order/detail (orderId): the order with its phones (those it added or renewed, once paid). */
    private Object orderDetail(Request r) {
        Order o = myOrder(r);
        JsonObject d = head(o);
        d.addProperty("orderNo", o.no);
        d.addProperty("productType", o.productType);
        d.addProperty("ipTypeLabel", "");
        d.addProperty("spuName", o.spuName);
        d.addProperty("payModeName", payModeName(o.payChannelCode));
        d.addProperty("osVersion", o.osVersion);
        d.addProperty("payStatus", o.paid);
        JsonObject item = new JsonObject();
        item.addProperty("skuId", o.skuId);
        item.addProperty("count", o.count);
        item.addProperty("skuName", o.skuName);
        JsonArray phones = new JsonArray(), proxies = new JsonArray();
        boolean proxyOrder = o.productType.equals("proxy_ip");
        for (long id : o.paid ? o.allocated : proxyOrder ? o.proxyIpIds : o.instanceIds) {
            Devices.Phone p = proxyOrder ? null : store.devices.phones.get(id);
            if (p != null) phones.add(phone(p));
            Devices.Proxy x = proxyOrder ? store.devices.proxies.get(id) : null;
            if (x != null) proxies.add(proxy(x));
        }
        item.add("instances", phones);
        item.add("proxyIps", proxies);
        item.addProperty("totalInstanceCount", String.valueOf(o.count));
        item.addProperty("allocatedInstanceCount", String.valueOf(o.allocated.size()));
        JsonArray items = new JsonArray();
        items.add(item);
        d.add("items", items);
        return d;
    }

    private JsonObject head(Order o) {
        JsonObject d = new JsonObject();
        d.addProperty("orderId", o.id);
        d.addProperty("skuName", o.skuName);
        d.addProperty("payPrice", o.payPrice);
        d.addProperty("bizType", o.bizType);
        d.addProperty("orderStatus", o.paid ? "paid" : "unpaid");
        d.addProperty("orderStatusLabel", o.paid ? "Paid" : "Unpaid");
        d.addProperty("currency", o.currency);
        d.addProperty("createTime", o.createTime);
        return d;
    }

    private String payModeName(String channel) {
        for (JsonElement w : trade.getAsJsonArray("payWays")) {
            for (JsonElement c : w.getAsJsonObject().getAsJsonArray("enablePayChannelCodes")) {
                if (c.getAsString().equals(channel)) return w.getAsJsonObject().get("payModeName").getAsString();
            }
        }
        return channel;
    }

    /** A phone as an order shows it (basic.bean.InstanceBean). */
    private JsonObject phone(Devices.Phone p) {
        JsonObject o = new JsonObject();
        o.addProperty("instanceId", p.id);
        o.addProperty("instanceCode", p.code);
        o.addProperty("spuId", p.spuId);
        o.addProperty("spuName", p.spuName);
        o.addProperty("spuIcon", "");
        o.addProperty("groupId", p.groupId);
        o.addProperty("proxyIpId", p.proxyIpId);
        o.addProperty("expTime", p.expTime);
        o.addProperty("tagName", p.name);
        o.addProperty("osType", "android");
        o.addProperty("osVersion", p.osVersion);
        for (String k : new String[]{"disableReason", "expReminder", "idcCode", "apkUploadUrl", "screenshotUrl"}) o.addProperty(k, "");
        o.addProperty("region", p.region);
        return o;
    }

    /** A proxy as an order shows it (basic.bean.ProxyIpBean). */
    private JsonObject proxy(Devices.Proxy x) {
        JsonObject o = new JsonObject();
        o.addProperty("proxyIpId", x.id);
        o.addProperty("spuId", x.spuId);
        o.addProperty("ipType", x.ipType);
        o.addProperty("proxyName", x.name);
        o.addProperty("host", x.host);
        o.addProperty("port", x.port);
        o.addProperty("protocol", x.protocol);
        o.addProperty("country", x.country);
        o.addProperty("source", x.source);
        o.addProperty("leftTime", Math.max(0, x.expTime - store.now()));
        return o;
    }

    /** order/page (productTypes, ordType, keyword, pageNo, pageSize): the caller's orders, newest first. */
    private Object orderPage(Request r) {
        Store.Account me = store.signedIn(r.bearer());
        List<String> types = List.of(r.field("productTypes").split(","));
        String ordType = r.field("ordType");
        String keyword = r.field("keyword").trim().toLowerCase(Locale.ROOT);
        List<Order> mine = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.userId != me.userId || !r.field("productTypes").isEmpty() && !types.contains(o.productType)) continue;
            if (!ordType.isEmpty() && !o.bizType.equals(ordType)) continue;
            if (!keyword.isEmpty() && !o.no.toLowerCase(Locale.ROOT).contains(keyword) && !o.skuName.toLowerCase(Locale.ROOT).contains(keyword)) continue;
            mine.add(0, o);
        }
        return DeviceApi.page(r, mine, this::head);
    }

    /**
     * retain-goods (goodsId): the seeded retention offer of the sku being left, or an error when none;
     * the account's next order of one of the offered sku is placed at the offered price.
     */
    private Object retainGoods(Request r) {
        Store.Account me = store.signedIn(r.bearer());
        long skuId = DeviceApi.longField(r, "goodsId");
        if (trade.has("retain")) {
            for (JsonElement e : trade.getAsJsonArray("retain")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("forSkuId").getAsLong() != skuId) continue;
                JsonObject sku = sku(productOfSku(o.get("skuId").getAsLong()), o.get("skuId").getAsLong());
                JsonObject a = new JsonObject();
                a.addProperty("skuId", sku.get("skuId").getAsLong());
                a.addProperty("skuName", sku.get("skuName").getAsString());
                a.addProperty("goodsActId", o.get("goodsActId").getAsLong());
                a.addProperty("payPrice", sku.get("salePrice").getAsLong() * o.get("percent").getAsLong() / 100);
                offers.computeIfAbsent(me.userId, k -> new LinkedHashMap<>()).put(sku.get("skuId").getAsLong(), a.get("payPrice").getAsLong());
                a.addProperty("goodsCode", "R" + skuId);
                a.addProperty("picUrl", "");
                a.addProperty("currency", sku.get("currency").getAsString());
                return a;
            }
        }
        throw new ApiError(NO_SUCH_GOODS, "No offer for this goods");
    }

    // ---- coupons

    /**
     * A seeded coupon of the caller as the app reads it (basic.bean.CouponBean), its status computed:
     * "used", "exp" when past expTime, "unavl" before startTime, else "avl".
     */
    private JsonObject coupon(JsonObject c) {
        JsonObject o = c.deepCopy();
        long now = store.now();
        String status = c.has("used") && c.get("used").getAsBoolean() ? "used"
            : c.get("expTime").getAsLong() < now ? "exp" : c.get("startTime").getAsLong() > now ? "unavl" : "avl";
        o.addProperty("couponStatus", status);
        o.remove("userId");
        o.remove("used");
        o.remove("skuIds");
        return o;
    }

    private List<JsonObject> coupons(long userId) {
        List<JsonObject> list = new ArrayList<>();
        if (trade.has("coupons")) {
            for (JsonElement e : trade.getAsJsonArray("coupons")) if (e.getAsJsonObject().get("userId").getAsLong() == userId) list.add(e.getAsJsonObject());
        }
        return list;
    }

    /** coupon-page (couponStatus, current): the caller's coupons of that status (any when empty), 10 a page. */
    private Object couponPage(Request r) {
        Store.Account me = store.signedIn(r.bearer());
        String status = r.field("couponStatus");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : coupons(me.userId)) {
            JsonObject o = coupon(c);
            if (status.isEmpty() || status.equals(o.get("couponStatus").getAsString())) list.add(o);
        }
        int pageNo = Math.max(1, DeviceApi.intField(r, "current"));
        JsonArray page = new JsonArray();
        for (int i = (pageNo - 1) * 10; i < Math.min(list.size(), pageNo * 10); i++) page.add(list.get(i));
        JsonObject o = new JsonObject();
        o.add("list", page);
        o.add("page", DeviceApi.pageInfo(list.size(), 10, pageNo));
        return o;
    }

    /**
     * goods-coupon-list (goodsId): the caller's coupons that apply to the sku; goods-coupon-optimal: of
     * those that are usable now, the one with the largest discount (an error when none).
     */
    private Object goodsCoupons(Request r, boolean best) {
        Store.Account me = store.signedIn(r.bearer());
        long skuId = DeviceApi.longField(r, "goodsId");
        JsonArray list = new JsonArray();
        JsonObject top = null;
        for (JsonObject c : coupons(me.userId)) {
            boolean applies = false;
            for (JsonElement id : c.getAsJsonArray("skuIds")) applies |= id.getAsLong() == skuId;
            if (!applies) continue;
            JsonObject o = coupon(c);
            list.add(o);
            if (o.get("couponStatus").getAsString().equals("avl") && (top == null || o.get("discount").getAsLong() > top.get("discount").getAsLong())) top = o;
        }
        if (!best) return list;
        if (top == null) throw new ApiError(NO_SUCH_GOODS, "No usable coupon for this goods");
        return top;
    }

    // ---- redeem codes

    /**
     * redeem-exchange (redeemCodes, one a line or comma; redeemType 0 new phones / 1 renewal;
     * instanceIds for renewal, one per code in order; osVersion): each code adds a phone of its product
     * or extends the phone it is paired with; a used, unknown or other-type code fails with its reason.
     */
    private Object redeem(Request r) {
        Store.Account me = store.signedIn(r.bearer());
        String type = r.field("redeemType");
        List<String> given = new ArrayList<>();
        for (String s : r.field("redeemCodes").split("[,\\s]+")) if (!s.isBlank()) given.add(s.trim());
        if (given.isEmpty()) throw ApiError.badRequest("Missing redeemCodes");
        List<Long> phones = type.equals("1") ? DeviceApi.ids(r, "instanceIds") : List.of();
        JsonArray ok = new JsonArray(), failed = new JsonArray();
        for (int i = 0; i < given.size(); i++) {
            String code = given.get(i);
            Redeem c = codes.get(code);
            String reason = c == null ? "This code does not exist"
                : c.usedBy != 0 ? "This code has already been used"
                : !c.redeemType.equals(type) ? (type.equals("1") ? "This code is not for renewal" : "This code is for renewal only")
                : type.equals("1") && i >= phones.size() ? "No cloud phone chosen for this code" : null;
            if (reason == null && type.equals("1")) {
                Devices.Phone p = store.devices.own(me.userId, phones.get(i));
                if (p.spuId != c.spuId) reason = "This code does not fit " + p.spuName;
            }
            if (reason != null) {
                JsonObject f = new JsonObject();
                f.addProperty("redeemCode", code);
                f.addProperty("failReason", reason);
                failed.add(f);
                continue;
            }
            JsonObject product = product(c.spuId);
            Devices.Phone p = type.equals("1") ? store.devices.extendPhone(phones.get(i), c.durationMs)
                : store.devices.addPhone(me.userId, c.spuId, product.get("spuName").getAsString(), r.field("osVersion"), c.durationMs);
            c.usedBy = me.userId;
            c.instanceId = p.id;
            c.time = store.now();
            JsonObject s = new JsonObject();
            s.addProperty("redeemCode", code);
            s.addProperty("instanceId", p.id);
            ok.add(s);
        }
        JsonObject o = new JsonObject();
        o.add("failList", failed);
        o.add("successList", ok);
        return o;
    }

    /** redeem-history (redeemCode: part of a code, pageNo, pageSize): the caller's redeemed codes, newest first. */
    private Object redeemHistory(Request r) {
        Store.Account me = store.signedIn(r.bearer());
        String part = r.field("redeemCode").trim();
        List<Redeem> mine = new ArrayList<>();
        for (Redeem c : codes.values()) {
            if (c.usedBy == me.userId && !c.cleared && c.code.contains(part)) mine.add(c);
        }
        mine.sort((a, b) -> Long.compare(b.time, a.time));
        return DeviceApi.page(r, mine, c -> {
            Devices.Phone p = store.devices.phones.get(c.instanceId);
            JsonObject o = new JsonObject();
            o.addProperty("redeemCode", c.code);
            o.addProperty("redeemType", c.redeemType);
            o.addProperty("redeemDuration", c.durationMs);
            o.addProperty("instanceName", p == null ? "" : p.name.isEmpty() ? p.code : p.name);
            o.addProperty("spuName", product(c.spuId).get("spuName").getAsString());
            o.addProperty("redeemTime", c.time);
            o.addProperty("osVersion", p == null ? "" : p.osVersion);
            return o;
        });
    }

    /** redeem-clean-history: hides the caller's redeemed codes from the history. */
    private Object redeemClean(Request r) {
        Store.Account me = store.signedIn(r.bearer());
        for (Redeem c : codes.values()) if (c.usedBy == me.userId) c.cleared = true;
        return null;
    }
}
