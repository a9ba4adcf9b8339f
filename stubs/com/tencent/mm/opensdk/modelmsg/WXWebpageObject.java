// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk), which the registry does not serve: a web page.
package com.tencent.mm.opensdk.modelmsg;

public class WXWebpageObject {
    public String webpageUrl;
}
