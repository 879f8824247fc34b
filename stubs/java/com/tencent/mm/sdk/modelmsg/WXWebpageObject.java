// Stand-in for the WeChat open SDK's WXWebpageObject: the web page a share points at.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject {

    public String webpageUrl;

    public WXWebpageObject() {
    }
}
