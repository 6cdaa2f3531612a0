// Stand-in for the RongCloud IM SDK, written for this app: an input bar plugin (the plain input
// bar lists none; modules hand them out by conversation type).
package io.rong.imkit.plugin;

public interface IPluginModule {
}
