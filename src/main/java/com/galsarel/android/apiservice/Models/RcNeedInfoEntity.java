package com.galsarel.android.apiservice.Models;

/**
 * What the chat needs of a user (IMember.getInfoById): name and avatar.
 */
public class RcNeedInfoEntity {

    private String nickname;
    private String icon;

    public String getNickname() {
        return nickname == null ? "" : nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getIcon() {
        return icon == null ? "" : icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
