// Stand-in for the LiveDataBus library, written for this app: one MutableLiveData per key, so a
// value set or posted under a key reaches the observers of that key.
//
// Sticky or not: observe() is NOT sticky, observeSticky() is. The app asks for stickiness where it
// wants it: the screens that read a value another screen set before starting them (the "list",
// "data_list", "order_key" and balance keys) all use observeSticky(). Plain observe() is used for
// answers and commands that must only count once: OccupationAuthenticationActivity sends "save_action"
// to its fragments, which submit on 1, and SearchWorkPlaceActivity observes "data_result" just before
// opening its city popup; a sticky observe() would re-run the last submit when the screen is opened
// again and close the popup at once with the last selection. So observe() delivers only values set
// after it was registered.
package com.jeremyliao.livedatabus;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public final class LiveDataBus {

    private static final LiveDataBus INSTANCE = new LiveDataBus();

    private final Map<String, BusLiveData<Object>> bus = new HashMap<>();

    private LiveDataBus() {
    }

    public static LiveDataBus get() {
        return INSTANCE;
    }

    /** The live data of this key; the type only shapes the caller's view of it. */
    @SuppressWarnings("unchecked")
    public synchronized <T> BusLiveData<T> with(String key, Class<T> type) {
        BusLiveData<Object> data = bus.get(key);
        if (data == null) {
            data = new BusLiveData<>();
            bus.put(key, data);
        }
        return (BusLiveData<T>) data;
    }

    public BusLiveData<Object> with(String key) {
        return with(key, Object.class);
    }

    public static class BusLiveData<T> extends MutableLiveData<T> {

        /** Counts the values set, so an observer can tell values set before it came from later ones. */
        private int version;
        private final Map<Observer<T>, Observer<T>> wrappers = new HashMap<>();

        @Override
        public void setValue(T value) {
            // postValue() ends here too, on the main thread
            version++;
            super.setValue(value);
        }

        /** Receives only values set after this call. */
        @Override
        public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<T> observer) {
            Observer<T> wrapper = wrappers.get(observer);
            if (wrapper == null) {
                wrapper = new NewValuesOnly<>(this, observer);
                wrappers.put(observer, wrapper);
            }
            super.observe(owner, wrapper);
        }

        /** Receives the current value too, if one was ever set, then every later one. */
        public void observeSticky(@NonNull LifecycleOwner owner, @NonNull Observer<T> observer) {
            super.observe(owner, observer);
        }

        @Override
        public void removeObserver(@NonNull Observer<T> observer) {
            // LiveData itself removes the wrapper when the owner is destroyed
            Observer<T> original = observer instanceof NewValuesOnly ? ((NewValuesOnly<T>) observer).observer : observer;
            Observer<T> wrapper = wrappers.remove(original);
            super.removeObserver(wrapper != null ? wrapper : observer);
        }
    }

    private static final class NewValuesOnly<T> implements Observer<T> {
        private final BusLiveData<T> data;
        private final Observer<T> observer;
        private final int startVersion;

        NewValuesOnly(BusLiveData<T> data, Observer<T> observer) {
            this.data = data;
            this.observer = observer;
            this.startVersion = data.version;
        }

        @Override
        public void onChanged(@Nullable T value) {
            if (data.version > startVersion) {
                observer.onChanged(value);
            }
        }
    }
}
