/*
 * Stand-in for the Alipay SDK's cashier (com.alipay.sdk:alipaysdk-android is not served here, and there
 * is no Alipay on this host). payV2 reads the order string the app got from its server (Alipay's
 * "key=value&..." form: out_trade_no, total_amount, notify_url) and answers unpaid: resultStatus 6001,
 * the user left the cashier. Only a test's own call to setPaid(true) makes it pay: then it reports the
 * payment to the order's notify_url the way Alipay notifies a merchant's server (a form POST of
 * out_trade_no, total_amount and trade_status=TRADE_SUCCESS) and answers 9000 once the server took it.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class PayTask {

    private static volatile boolean paid = false;

    /** For tests only: whether the cashier pays the orders it is given (false: the user cancels). */
    public static void setPaid(boolean value) {
        paid = value;
    }

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> order = parse(orderInfo == null ? "" : orderInfo);
        Map<String, String> result = new HashMap<>();
        String tradeNo = order.get("out_trade_no");
        if (tradeNo == null || tradeNo.isEmpty()) {
            result.put("resultStatus", "4000");
            result.put("memo", "Order information is malformed");
            result.put("result", "");
            return result;
        }
        if (!paid) {
            result.put("resultStatus", "6001");
            result.put("memo", "Payment cancelled by the user");
            result.put("result", "");
            return result;
        }
        String amount = order.getOrDefault("total_amount", "");
        try {
            notifyMerchant(order.get("notify_url"), tradeNo, amount);
        } catch (IOException e) {
            result.put("resultStatus", "6002");
            result.put("memo", "Network error: " + e.getMessage());
            result.put("result", "");
            return result;
        }
        result.put("resultStatus", "9000");
        result.put("memo", "");
        result.put("result", "{\"out_trade_no\":\"" + tradeNo + "\",\"total_amount\":\"" + amount + "\"}");
        return result;
    }

    private static void notifyMerchant(String notifyUrl, String tradeNo, String amount) throws IOException {
        if (notifyUrl == null || notifyUrl.isEmpty()) throw new IOException("no notify_url");
        String body = "out_trade_no=" + URLEncoder.encode(tradeNo, "UTF-8")
                + "&total_amount=" + URLEncoder.encode(amount, "UTF-8")
                + "&trade_status=TRADE_SUCCESS";
        HttpURLConnection c = (HttpURLConnection) new URL(notifyUrl).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        int status = c.getResponseCode();
        c.disconnect();
        if (status != 200) throw new IOException("notify answered HTTP " + status);
    }

    private static Map<String, String> parse(String orderInfo) {
        Map<String, String> map = new LinkedHashMap<>();
        for (String pair : orderInfo.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            try {
                map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
                map.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return map;
    }
}
