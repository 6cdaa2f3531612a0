package com.galsarel.android.utils;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import io.rong.message.TextMessage;

/**
 * Marks every occurrence of a search keyword in a chat message in red, as the other search
 * results of the app mark their matches.
 */
public class KeywordHighlighter {

    private static final KeywordHighlighter INSTANCE = new KeywordHighlighter();

    private KeywordHighlighter() {
    }

    public static KeywordHighlighter getInstance() {
        return INSTANCE;
    }

    /**
     * Only text messages have text to search; any other message gives an empty text.
     */
    public CharSequence highlight(String keyword, Object message) {
        String text = message instanceof TextMessage ? ((TextMessage) message).getContent() : null;
        if (text == null) {
            return "";
        }
        SpannableString result = new SpannableString(text);
        if (TextUtils.isEmpty(keyword)) {
            return result;
        }
        int start = text.indexOf(keyword);
        while (start >= 0) {
            int end = start + keyword.length();
            result.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = text.indexOf(keyword, end);
        }
        return result;
    }
}
