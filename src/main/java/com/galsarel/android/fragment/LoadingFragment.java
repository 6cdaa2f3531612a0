/*
 * Base fragment that shows and hides a modal loading dialog which cannot be cancelled, and posts
 * work to the main thread. showLoading creates the dialog on first use, and hideLoading discards
 * it, so the next show builds a fresh one. onDestroyView hides the dialog so that it does not
 * outlive the view.
 */
package com.galsarel.android.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galsarel.android.R;
import com.galsarel.android.view.LoadingDialog;

import java.lang.ref.WeakReference;

public class LoadingFragment extends Fragment {

    private LoadingDialog loadingDialog;
  
    public void showLoading() {
        if(loadingDialog == null) {
          // Without an activity there is no window to host the dialog, so the call does nothing.
          if(getActivity() == null) return;
          loadingDialog = new LoadingDialog(getActivity(), R.style.NormalDialog);
          loadingDialog.setCanceledOnTouchOutside(false);
          loadingDialog.setCancelable(false);
          loadingDialog.show();
        } else loadingDialog.show();
  
    }
  
    public void hideLoading() {
        // Only a dialog that is showing gets released; nulling the field makes the next
        // showLoading create a new one.
        if(loadingDialog != null && loadingDialog.isShowing()) {
          loadingDialog.dismiss();
          loadingDialog.cancel();
          loadingDialog = null;
        }
    }
    
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    protected  <T extends View> T  findView(View parent, int resId) {
        return parent.findViewById(resId);
    }

    @Override
    public void onDestroyView() {
        hideLoading();
        super.onDestroyView();
    }

    public Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    public void postTask() {
        // The task runs later on the main looper and calls onDelayedRun only if the fragment has
        // not been garbage collected.
        mainHandler.post(new PostedTask(this));
    }

    /**
     * Hook that postTask runs; it is empty here, for subclasses to override.
     */
    public void onDelayedRun() {}

    // Holds the fragment weakly so a pending post does not keep it alive.
    private static class PostedTask implements Runnable {
        private WeakReference<LoadingFragment> fragmentRef;

        private PostedTask(LoadingFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void run() {
            LoadingFragment fragment = fragmentRef.get();
            if (null != fragment) {
                fragment.onDelayedRun();
            }
        }
    }
}
