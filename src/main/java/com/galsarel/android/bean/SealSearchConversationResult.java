package com.galsarel.android.bean;

import io.rong.imlib.model.Conversation;

/**
 * One conversation found by a message search, with how many of its messages matched. The
 * message search screen fills in id, title and portraitUri as it shows the row.
 */
public class SealSearchConversationResult {

    private Conversation conversation;
    private int matchCount;
    private String id;
    private String title;
    private String portraitUri;

    public Conversation getConversation() {
        return conversation;
    }

    public void setConversation(Conversation conversation) {
        this.conversation = conversation;
    }

    public int getMatchCount() {
        return matchCount;
    }

    public void setMatchCount(int matchCount) {
        this.matchCount = matchCount;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPortraitUri() {
        return portraitUri == null ? "" : portraitUri;
    }

    public void setPortraitUri(String portraitUri) {
        this.portraitUri = portraitUri;
    }
}
