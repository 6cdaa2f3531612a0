// Stand-in for the RongCloud IM SDK, written for this app: answer of a conversation list load.
package io.rong.imkit.fragment;

public interface IHistoryDataResultCallback<T> {
    void onResult(T data);

    void onError();
}
