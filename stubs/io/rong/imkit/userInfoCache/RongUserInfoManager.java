// Stand-in for the RongCloud IM SDK, written for this app: names and portraits of users and
// groups, from the cache or else from the providers the app registered.
package io.rong.imkit.userInfoCache;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class RongUserInfoManager {
    private static final RongUserInfoManager INSTANCE = new RongUserInfoManager();

    private final Map<String, UserInfo> users = new HashMap<>();
    private final Map<String, Group> groups = new HashMap<>();
    private RongIM.UserInfoProvider userInfoProvider;
    private boolean cacheUserInfo;
    private RongIM.GroupInfoProvider groupInfoProvider;
    private boolean cacheGroupInfo;

    public static RongUserInfoManager getInstance() {
        return INSTANCE;
    }

    /** The cached user, else what the provider answers (it may answer later by a cache refresh), or null. */
    public UserInfo getUserInfo(String userId) {
        RongIM.UserInfoProvider provider;
        synchronized (this) {
            UserInfo cached = users.get(userId);
            if (cached != null || userInfoProvider == null) {
                return cached;
            }
            provider = userInfoProvider;
        }
        UserInfo info = provider.getUserInfo(userId);
        if (info != null && cacheUserInfo) {
            setUserInfo(info);
        }
        return info;
    }

    /** Stand-in only: caches the user; true if that changed the cache. */
    public synchronized boolean setUserInfo(UserInfo info) {
        return !info.equals(users.put(info.getUserId(), info));
    }

    /** Stand-in only: the cached group, else what the provider answers, or null. */
    public Group getGroupInfo(String groupId) {
        RongIM.GroupInfoProvider provider;
        synchronized (this) {
            Group cached = groups.get(groupId);
            if (cached != null || groupInfoProvider == null) {
                return cached;
            }
            provider = groupInfoProvider;
        }
        Group group = provider.getGroupInfo(groupId);
        if (group != null && cacheGroupInfo) {
            synchronized (this) {
                groups.put(groupId, group);
            }
        }
        return group;
    }

    public synchronized void setUserInfoProvider(RongIM.UserInfoProvider provider, boolean isCache) {
        userInfoProvider = provider;
        cacheUserInfo = isCache;
    }

    public synchronized void setGroupInfoProvider(RongIM.GroupInfoProvider provider, boolean isCache) {
        groupInfoProvider = provider;
        cacheGroupInfo = isCache;
    }
}
