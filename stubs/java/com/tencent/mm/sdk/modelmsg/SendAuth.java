// Stand-in for the WeChat open SDK's SendAuth: the sign-in response carrying the authorization code.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendAuth {

    private SendAuth() {
    }

    public static class Resp extends BaseResp {

        public String code;

        public Resp() {
        }

        @Override
        public int getType() {
            return 1;
        }
    }
}
