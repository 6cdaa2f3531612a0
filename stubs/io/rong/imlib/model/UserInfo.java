// Stand-in for the RongCloud IM SDK, written for this app: a user's name and portrait.
package io.rong.imlib.model;

import android.net.Uri;

public class UserInfo {
    private final String userId;
    private final String name;
    private final Uri portraitUri;

    public UserInfo(String userId, String name, Uri portraitUri) {
        this.userId = userId;
        this.name = name;
        this.portraitUri = portraitUri;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public Uri getPortraitUri() {
        return portraitUri;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof UserInfo)) {
            return false;
        }
        UserInfo other = (UserInfo) o;
        return String.valueOf(userId).equals(String.valueOf(other.userId))
                && String.valueOf(name).equals(String.valueOf(other.name))
                && String.valueOf(portraitUri).equals(String.valueOf(other.portraitUri));
    }

    @Override
    public int hashCode() {
        return String.valueOf(userId).hashCode();
    }
}
