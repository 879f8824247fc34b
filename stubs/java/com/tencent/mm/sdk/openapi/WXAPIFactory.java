// Stand-in for the WeChat open SDK's WXAPIFactory: hands out an IWXAPI with no WeChat client behind it (nothing is sent, nothing comes back),
// unless a test sets WeChat Pay to pay: then a pay request is taken and the merchant's server is told its prepay id was paid.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class WXAPIFactory {

    /** The merchant's payment notification address (the one the app's Alipay order string names). */
    private static final String NOTIFY_URL = "http://api.shop.example/recevie.aspx";

    private static volatile boolean paysForTest;

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, true);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new NoClientApi(appId);
    }

    /** Test hook: true makes every later pay request paid (the merchant's server is told; the test delivers WeChat's answer); false restores no client. */
    public static void setPaysForTest(boolean pays) {
        paysForTest = pays;
    }

    /** No WeChat app is installed: registering succeeds, requests are not sent, intents carry no response. */
    private static final class NoClientApi implements IWXAPI {

        private String appId;

        NoClientApi(String appId) {
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            return false;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!paysForTest || !(req instanceof PayReq)) {
                return false;
            }
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(NOTIFY_URL).openConnection();
                c.setDoOutput(true);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(("prepay_id=" + URLEncoder.encode(((PayReq) req).prepayId, "UTF-8")).getBytes(StandardCharsets.UTF_8));
                }
                c.getInputStream().close();
                return true;
            } catch (IOException e) {
                return false;
            }
        }
    }
}
