// Stand-in for the RongCloud IM SDK, written for this app: the send-a-picture plugin.
package io.rong.imkit.plugin;

public class ImagePlugin implements IPluginModule {
}
