// Stand-in for the Weibo SDK, written for this app: a shared web page.
package com.sina.weibo.sdk.api;

public class WebpageObject extends BaseMediaObject {
}
