// Stand-in for the RongCloud IM SDK, written for this app: makes links in a TextView clickable.
package io.rong.imkit.widget;

import android.text.method.LinkMovementMethod;

public class LinkTextViewMovementMethod extends LinkMovementMethod {
    private static LinkTextViewMovementMethod instance;

    public static LinkTextViewMovementMethod getInstance() {
        if (instance == null) {
            instance = new LinkTextViewMovementMethod();
        }
        return instance;
    }
}
