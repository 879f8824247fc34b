// Stand-in for the Alipay mobile payment SDK's AliPay: no payment is made; pay() answers "cancelled" (6001) unless a test sets another
// answer. Only a test-set paid answer (9000) tells the merchant's server, as Alipay does: the order string's out_trade_no to its notify_url.
package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AliPay {

    /** The SDK's answer when the user leaves the payment: resultStatus 6001. */
    public static final String UNPAID_RESULT = "resultStatus={6001};memo={用户中途取消};result={}";

    private static volatile String resultForTest;

    private final Activity activity;
    private final Handler handler;

    public AliPay(Activity activity, Handler handler) {
        // Neither the activity nor the handler is used, though the SDK shows its payment pages
        // over the activity.
        this.activity = activity;
        this.handler = handler;
    }

    /** Blocks in the SDK; here it answers at once. Never null. */
    public String pay(String orderInfo) {
        String answer = resultForTest;
        if (answer != null && answer.contains("resultStatus={9000}")) {
            // Alipay's servers send this notice themselves, with trade_status and a signature;
            // here the device posts out_trade_no alone, unsigned.
            notifyMerchant(orderInfo);
        }
        return answer != null ? answer : UNPAID_RESULT;
    }

    /** Posts the order string's out_trade_no to its notify_url. */
    private static void notifyMerchant(String orderInfo) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(URLDecoder.decode(field(orderInfo, "notify_url"), "UTF-8")).openConnection();
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(("out_trade_no=" + URLEncoder.encode(field(orderInfo, "out_trade_no"), "UTF-8")).getBytes(StandardCharsets.UTF_8));
            }
            c.getInputStream().close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static String field(String orderInfo, String key) {
        Matcher m = Pattern.compile("(^|&)" + key + "=\"([^\"]*)\"").matcher(orderInfo);
        return m.find() ? m.group(2) : "";
    }

    /** Test hook: the raw result string every later pay() returns (e.g. "resultStatus={9000};memo={};result={...}"); null restores the unpaid answer. */
    public static void setResultForTest(String result) {
        resultForTest = result;
    }
}
