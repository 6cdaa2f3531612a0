/*
 * Hprose callback base that moves results onto the Android main thread: call forwards each value
 * through Api.postOnMain to callOnMain.
 */
package com.galsarel.android.apiservice;

import hprose.util.concurrent.Action;

public abstract class AbsMainAction<V> implements Action<V>{
    @Override
    public void call(final V v) throws Throwable {
        Api.postOnMain(new Runnable() {
            @Override
            public void run() {
                callOnMain(v);
            }
        });
    }

    public abstract void callOnMain(V v);
}
