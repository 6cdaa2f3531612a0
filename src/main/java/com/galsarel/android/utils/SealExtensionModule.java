/*
 * Extension module installed by RongImManager in place of the kit's default one. Every lifecycle
 * and emoticon override here only delegates to DefaultExtensionModule. The real change is in
 * getPluginModules, which picks the extension plugins by conversation type. Public-service
 * conversations get only the image plugin, customer-service conversations get the default set
 * minus the file plugin, and all other types get the default set unchanged.
 */
package com.galsarel.android.utils;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.RongExtension;
import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imkit.widget.provider.FilePlugin;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

public class SealExtensionModule extends DefaultExtensionModule {

    @Override
    public void onInit(String appKey) {
        super.onInit(appKey);
    }

    @Override
    public void onDisconnect() {
        super.onDisconnect();
    }

    @Override
    public void onConnect(String token) {
        super.onConnect(token);

    }

    @Override
    public void onAttachedToExtension(RongExtension extension) {
        super.onAttachedToExtension(extension);

    }

    @Override
    public void onDetachedFromExtension() {
        super.onDetachedFromExtension();
    }

    @Override
    public void onReceivedMessage(Message message) {
        super.onReceivedMessage(message);
    }

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        if (conversationType.equals(Conversation.ConversationType.PUBLIC_SERVICE)) {
            // A fresh list holding just ImagePlugin, whatever the parent would offer.
            List<IPluginModule> pluginModules = new ArrayList<IPluginModule>();
            pluginModules.add(new ImagePlugin());
            return pluginModules;
        } else if (conversationType == Conversation.ConversationType.CUSTOMER_SERVICE) {
            List<IPluginModule> pluginModules = super.getPluginModules(conversationType);

            // 客服会话中去掉文件插件
            if (conversationType == Conversation.ConversationType.CUSTOMER_SERVICE && pluginModules != null) {
                // Removes only the first FilePlugin found. The break ends the loop right after the
                // removal, so the index shift caused by remove never affects the iteration.
                for (int i = 0; i < pluginModules.size(); i++) {
                    IPluginModule module = pluginModules.get(i);
                    if (module instanceof FilePlugin) {
                        pluginModules.remove(module);
                        break;
                    }
                }
            }
            // This is the same list object the parent returned, edited in place.
            return pluginModules;
        } else {
            return super.getPluginModules(conversationType);
        }
    }

    @Override
    public List<IEmoticonTab> getEmoticonTabs() {
        return super.getEmoticonTabs();
    }

}
