// Stand-in for the RongCloud IM SDK, written for this app: the send-a-file plugin.
package io.rong.imkit.widget.provider;

import io.rong.imkit.plugin.IPluginModule;

public class FilePlugin implements IPluginModule {
}
