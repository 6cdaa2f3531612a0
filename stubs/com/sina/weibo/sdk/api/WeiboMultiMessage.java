// Stand-in for the Weibo SDK, written for this app: one share (text and/or a page).
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public BaseMediaObject mediaObject;
}
