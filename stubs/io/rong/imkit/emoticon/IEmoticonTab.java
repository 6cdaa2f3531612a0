// Stand-in for the RongCloud IM SDK, written for this app: an emoticon tab of the input bar (the
// plain input bar has none).
package io.rong.imkit.emoticon;

public interface IEmoticonTab {
}
