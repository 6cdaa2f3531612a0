/*
 * Bridges the RongIM kit to the app's data through a single lazily created instance. init must run
 * once before use. It registers this object as the kit's user, group and group-member provider and
 * as its connection listener, configures read receipts and message icons, installs the styled
 * private-conversation template, swaps the default extension module and creates the user cache.
 * User info is supplied asynchronously: lookups return null, and a cache hit or server reply is
 * later pushed into the kit with refreshUserInfoCache. Group lookups supply nothing, and a
 * rejected token triggers a reconnect with the stored login token.
 */
package com.galsarel.android.utils;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.galsarel.android.adapter.StyledPrivateConversationProvider;
import com.galsarel.android.apiservice.Api;
import com.galsarel.android.apiservice.Models.LoginBean;
import com.galsarel.android.apiservice.Models.RcNeedInfoEntity;
import com.galsarel.android.apiservice.Models.ResultPage;

import hprose.util.concurrent.Action;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.LinkedHashMap;
import java.util.List;

public class RongImManager implements RongIM.GroupInfoProvider,
        RongIM.IGroupMembersProvider,
        RongIM.UserInfoProvider, RongIMClient.ConnectionStatusListener {

    public static final String SYSTEM_MSG_ID = "system_msg";  //系统通知会话
    public static final String KEFU_ID = "kefu";  //在线客服会话

    /**
     * Maps a user id to the UserInfo last pushed to the kit. It is created in init with an initial
     * capacity of two but has no size limit, and refreshLoginUserInfo empties it.
     */
    private LinkedHashMap<String, UserInfo> userInfoCache;

    private RongImManager() {
    }

    /**
     * Holder idiom: the JVM creates INSTANCE when getInstance first touches this class, and class
     * initialisation guarantees one instance even when threads race.
     */
    private static class SingletonHolder {
        static final RongImManager INSTANCE = new RongImManager();
    }

    public static RongImManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void init() {

        RongIM.setConnectionStatusListener(this);

        RongIM.setUserInfoProvider(this, true);
        // 设置群组信息的提供者。
        RongIM.setGroupInfoProvider(this, true);

        // 设置已读回执
        setReadReceiptTypes();

        // 开启显示新消息提示
        RongIM.getInstance().enableNewComingMessageIcon(true);
        // 开启消息已读和未读数目。
        RongIM.getInstance().enableUnreadMessageIcon(true);

        RongIM.getInstance().setGroupMembersProvider(this);

        RongIM.getInstance().registerConversationTemplate(new StyledPrivateConversationProvider());

        replaceExtensionModule();

        // refreshLoginUserInfo dereferences this field without a null check, so it needs init to
        // have run.
        userInfoCache = new LinkedHashMap<>(2);
    }

    /**
     * Replaces the kit's first DefaultExtensionModule with a SealExtensionModule. If there is no
     * such module or no list, nothing is registered. SealExtensionModule extends
     * DefaultExtensionModule, so a second init would find it and swap in a fresh one.
     */
    private void replaceExtensionModule() {
        List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
        IExtensionModule defaultModule = null;
        if (moduleList != null) {
            for (IExtensionModule module : moduleList) {
                if (module instanceof DefaultExtensionModule) {
                    defaultModule = module;
                    break;
                }
            }
            if (defaultModule != null) {
                RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
                RongExtensionManager.getInstance().registerExtensionModule(new SealExtensionModule());
            }
        }

    }

    /**
     * 设置已读回执的会话类型
     */
    private void setReadReceiptTypes() {
        // Read receipts are enabled for these four conversation types only.
        Conversation.ConversationType[] readReceiptTypes = new Conversation.ConversationType[]{
                Conversation.ConversationType.CUSTOMER_SERVICE,
                Conversation.ConversationType.PRIVATE,
                Conversation.ConversationType.GROUP,
                Conversation.ConversationType.DISCUSSION};
        RongIM.getInstance().setReadReceiptConversationTypeList(readReceiptTypes);
    }

    @Override
    public UserInfo getUserInfo(String userId) {
        // Returns null in every case; the kit receives the data later through
        // refreshUserInfoCache. The system and customer-service ids return without any fetch.
        if (SYSTEM_MSG_ID.equals(userId))
            return null;
        if (KEFU_ID.equals(userId))
            return null;

        fetchUserInfo(userId);
        return null;
    }

    private void fetchUserInfo(final String userId) {
        if (TextUtils.isEmpty(userId))
            return;

        // A cached entry is pushed to the kit again and no request is made. An empty id has
        // already returned before this point.
        if (userInfoCache != null) {
            UserInfo userinfo = userInfoCache.get(userId);
            if (userinfo != null) {
                RongIM.getInstance().refreshUserInfoCache(userinfo);
                Logger.logError("getUserInfo from cache " + userId + " " + userinfo.getName() + " " + userinfo.getPortraitUri());
                return;
            }
        }
        // On a miss the member API is queried. The reply is asynchronous, so repeated lookups of
        // the same id before it arrives each send a request.
        Api.getMember().getInfoById(userId).then(new Action() {
            @Override
            public void call(Object o) throws Throwable {
                handleResult((ResultPage<RcNeedInfoEntity>) o);
            }

            public void handleResult(ResultPage<RcNeedInfoEntity> resultPage) throws Throwable {
                // Only a successful reply is cached and pushed. A failure leaves the kit without
                // info for that id, and the next getUserInfo for it asks the server again.
                if (resultPage.isSuccess()) {
                    Logger.logError("开始更新用户信息---" + resultPage.getData().toString());
                    UserInfo userInfo = new UserInfo(userId, resultPage.getData().getNickname(), Uri.parse(resultPage.getData().getIcon()));
                    userInfoCache.put(userId, userInfo);
                    RongIM.getInstance().refreshUserInfoCache(userInfo);
                }
            }
        });
    }

    /**
     * Pushes the logged-in user's own name and portrait to the kit and resets the cache to hold
     * only that user, so every other user is fetched again. An empty member id does nothing.
     */
    public void refreshLoginUserInfo() {
        LoginBean loginInfo = JxtUserInfoManager.get().getLoginInfo();
        if (loginInfo.getMember_id().isEmpty())
            return;
        UserInfo userinfo = new UserInfo(loginInfo.getMember_id(), loginInfo.getNickname(), Uri.parse(loginInfo.getIcon()));
        RongIM.getInstance().refreshUserInfoCache(userinfo);
        userInfoCache.clear();
        userInfoCache.put(loginInfo.getMember_id(), userinfo);
    }

    @Override
    public void getGroupMembers(String groupId, RongIM.IGroupMemberCallback callback) {
        // No member list is provided; the callback always receives null.
        callback.onGetGroupMembersResult(null);
    }

    @Override
    public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus status) {
        // Only TOKEN_INCORRECT is handled. The reconnect reuses the stored login token and is
        // skipped when that token is empty.
        if (status == RongIMClient.ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT) {
            String token = JxtUserInfoManager.get().getLoginInfo().getToken();
            if (!TextUtils.isEmpty(token)) {
                JxtUserInfoManager.get().connect(token);
            } else {
                Log.e("seal", "token is empty, can not reconnect");
            }
        }
    }

    /**
     * 获取群组信息的方法逻辑。
     *
     * @param groupId 融云全局 ID，群组 ID。
     * @return 群组信息。
     */
    @Override
    public Group getGroupInfo(String groupId) {
        // No group data is supplied, so the kit gets null for every group.
        return null;
    }

}
