// Stand-in for the Weibo SDK, written for this app: the text of a share.
package com.sina.weibo.sdk.api;

public class TextObject extends BaseMediaObject {
    public String text;
}
