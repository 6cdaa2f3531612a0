package com.galsarel.android.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManagerGlobal;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galsarel.android.activity.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The host's part of running the app under Robolectric: starts it at SplashActivity, keeps the
 * stack of activities it starts (started for a result or not, finished, cleared), lets time and
 * the main looper run while the backend answers, and acts as a user: tap a view by id name or
 * text or class, type into a view, press Enter, scroll a list, press back, open a declared
 * activity, answer a permission request or another app's screen.
 */
public class AppDriver {

    /** One screen on the stack, and who waits for its result. */
    private static final class Entry {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final Entry caller;

        Entry(ActivityController<? extends Activity> controller, Intent intent, Entry caller) {
            this.controller = controller;
            this.intent = intent;
            this.caller = caller;
        }

        Activity activity() {
            return controller.get();
        }
    }

    /** A request to an activity outside the app (settings, a picker), waiting for an answer. */
    public static final class External {
        public final Intent intent;
        final Entry caller;

        External(Intent intent, Entry caller) {
            this.intent = intent;
            this.caller = caller;
        }
    }

    private final List<Entry> stack = new ArrayList<>();
    private final List<External> externals = new ArrayList<>();
    private final List<Intent> launched = new ArrayList<>();
    private final StringBuilder log = new StringBuilder();
    private int toastsSeen;
    private boolean echo;

    /** Grants every permission the manifest asks for, as on a device where they were granted. */
    public static void grantAllPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        try {
            String[] permissions = app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_PERMISSIONS)
                    .requestedPermissions;
            if (permissions != null) {
                shadowOf(app).grantPermissions(permissions);
            }
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the app at SplashActivity and lets it run until it is quiet. */
    public static AppDriver start() {
        RecorderDevice.install();
        PlayerDevice.install();
        AppDriver driver = new AppDriver();
        driver.toastsSeen = ShadowToast.shownToastCount();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        driver.launch(launch, null);
        driver.settle();
        return driver;
    }

    /** Prints each screen the driver reaches and the texts on it to standard output. */
    public AppDriver echo(boolean on) {
        echo = on;
        return this;
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).activity();
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T current(Class<T> type) {
        Activity activity = current();
        if (!type.isInstance(activity)) {
            throw new AssertionError("on " + name(activity) + ", not " + type.getSimpleName() + "\n" + screen());
        }
        return (T) activity;
    }

    public List<External> externals() {
        return externals;
    }

    /** The intents of the app's screens the driver opened, in order. */
    public List<Intent> launched() {
        return launched;
    }

    /** Everything printed so far (screens, toasts, outside requests). */
    public String log() {
        return log.toString();
    }

    // ---- time and the main looper ----

    /**
     * Lets the app run: the main looper and the clock advance in steps of real time, started
     * activities are opened, finished ones closed and their results handed back, until nothing
     * has happened for a while (the backend answers on other threads, so quiet is measured in
     * real time). Near timers are waited for during the first 4 s of the clock only, so a
     * repeating one (a code countdown, a ticker) does not hold every action for 20 s.
     */
    public AppDriver settle() {
        int quiet = 0;
        long deadline = System.currentTimeMillis() + 20_000;
        long timersUntil = SystemClock.uptimeMillis() + 4000;
        while (quiet < 8 && System.currentTimeMillis() < deadline) {
            boolean busy = step(25, SystemClock.uptimeMillis() < timersUntil);
            quiet = busy ? 0 : quiet + 1;
        }
        return this;
    }

    /** Lets the given time pass, on the clock and in real time, then settles. */
    public AppDriver waitFor(long millis) {
        long end = SystemClock.uptimeMillis() + millis;
        while (SystemClock.uptimeMillis() < end) {
            step(Math.min(50, end - SystemClock.uptimeMillis()), true);
        }
        return settle();
    }

    private boolean step(long millis, boolean timers) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // A task due within a second (a splash delay, a short timer) counts as work to wait for.
        Duration next = looper.getNextScheduledTaskTime();
        boolean busy = !looper.isIdle() || Requests.IN_FLIGHT.get() > 0 || (timers && next.toMillis() > 0
                && next.toMillis() - SystemClock.uptimeMillis() < 1000);
        looper.idle();
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        looper.idleFor(Duration.ofMillis(millis));
        if (!stack.isEmpty()) {
            computeScrolls(current().getWindow().getDecorView());
        }
        busy |= followStarts();
        busy |= closeFinished();
        noteToasts();
        for (String playing : PlayerDevice.startedPlaying()) {
            print("(playing: " + playing + ")");
        }
        return busy;
    }

    /** Moves what scrolls by a Scroller (a pager going to a page) on, as drawing a frame would. */
    private static void computeScrolls(View view) {
        view.computeScroll();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                computeScrolls(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    // ---- the activity stack ----

    private boolean followStarts() {
        Application app = RuntimeEnvironment.getApplication();
        List<ShadowActivity.IntentForResult> started = new ArrayList<>();
        ShadowActivity.IntentForResult next;
        while ((next = shadowOf(app).getNextStartedActivityForResult()) != null) {
            started.add(0, next);
        }
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the same starts, already taken above with their request codes
        }
        Entry caller = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        for (ShadowActivity.IntentForResult start : started) {
            Class<? extends Activity> target = resolve(start.intent);
            if (target == null) {
                externals.add(new External(start.intent, start.requestCode >= 0 ? caller : null));
                print("(outside the app: " + start.intent + ")");
                continue;
            }
            if ((start.intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                for (Entry entry : new ArrayList<>(stack)) {
                    entry.activity().finish();
                }
                closeFinished();
            } else if ((start.intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && bringBack(target, start.intent)) {
                continue;
            }
            launch(start.intent, start.requestCode >= 0 ? caller : null);
        }
        return !started.isEmpty();
    }

    private boolean bringBack(Class<? extends Activity> target, Intent intent) {
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (target.isInstance(stack.get(i).activity())) {
                for (int j = stack.size() - 1; j > i; j--) {
                    stack.get(j).activity().finish();
                }
                closeFinished();
                stack.get(i).controller.newIntent(intent);
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private Class<? extends Activity> resolve(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        String name = null;
        if (intent.getComponent() != null) {
            if (!intent.getComponent().getPackageName().equals(app.getPackageName())) {
                return null;
            }
            name = intent.getComponent().getClassName();
        } else {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            ActivityInfo activityInfo = info == null ? null : info.activityInfo;
            if (activityInfo == null || !app.getPackageName().equals(activityInfo.packageName)) {
                return null;
            }
            name = activityInfo.name;
        }
        try {
            return (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private void launch(Intent intent, Entry caller) {
        Class<? extends Activity> target = resolve(intent);
        if (!stack.isEmpty()) {
            Entry top = stack.get(stack.size() - 1);
            if (!top.activity().isFinishing()) {
                top.controller.pause();
            }
        }
        launched.add(intent);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(target, intent);
        Entry entry = new Entry(controller, intent, caller);
        stack.add(entry);
        controller.setup();
        for (Entry below : stack) {
            if (below != entry && !below.activity().isFinishing()) {
                below.controller.stop();
            }
        }
        print(screen());
    }

    private boolean closeFinished() {
        boolean closed = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            Entry entry = stack.get(i);
            Activity activity = entry.activity();
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                continue;
            }
            boolean wasTop = i == stack.size() - 1;
            stack.remove(i);
            closed = true;
            if (!activity.isDestroyed()) {
                entry.controller.pause().stop().destroy();
            }
            if (entry.caller != null && stack.contains(entry.caller)) {
                ShadowActivity finished = shadowOf(activity);
                shadowOf(entry.caller.activity()).receiveResult(entry.intent,
                        finished.getResultCode(), finished.getResultIntent());
            }
            if (wasTop && !stack.isEmpty()) {
                Entry top = stack.get(stack.size() - 1);
                if (!top.activity().isFinishing()) {
                    top.controller.restart().resume();
                    print(screen());
                }
            }
        }
        return closed;
    }

    /** Answers the oldest request to an activity outside the app, as that activity would. */
    public AppDriver answerExternal(int resultCode, Intent data) {
        if (externals.isEmpty()) {
            throw new AssertionError("no request outside the app is waiting\n" + screen());
        }
        External external = externals.remove(0);
        if (external.caller != null && stack.contains(external.caller)) {
            shadowOf(external.caller.activity()).receiveResult(external.intent, resultCode, data);
        }
        return settle();
    }

    // ---- permissions ----

    /** Answers the top activity's last permission request: granted or denied. */
    public AppDriver answerPermissions(boolean grant) {
        Activity activity = current();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null) {
            throw new AssertionError("no permission request\n" + screen());
        }
        int[] results = new int[request.requestedPermissions.length];
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        } else {
            java.util.Arrays.fill(results, android.content.pm.PackageManager.PERMISSION_DENIED);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return settle();
    }

    // ---- the user's actions ----

    /**
     * Taps the view with this id name, this text or this class's simple name ("name#2" is the
     * third such view).
     */
    public AppDriver tap(String target) {
        View view = find(target);
        ViewParent parent = view.getParent();
        View child = view;
        while (!view.hasOnClickListeners() && parent instanceof View) {
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(child);
                list.performItemClick(child, position, list.getItemIdAtPosition(position));
                return settle();
            }
            if (((View) parent).hasOnClickListeners()) {
                view = (View) parent;
                break;
            }
            child = (View) parent;
            parent = parent.getParent();
        }
        if (view instanceof android.widget.CompoundButton || view.hasOnClickListeners() || view.isClickable()) {
            view.performClick();
        } else {
            throw new AssertionError("nothing happens on a tap of " + target + "\n" + screen());
        }
        return settle();
    }

    /** Types text into the view with this id name (its text is replaced). */
    public AppDriver type(String target, String text) {
        View view = find(target);
        if (!(view instanceof TextView)) {
            throw new AssertionError(target + " takes no text\n" + screen());
        }
        view.requestFocus();
        ((TextView) view).setText(text);
        return settle();
    }

    /** Presses the keyboard's Enter key in the view with this id name, as the keyboard sends it. */
    public AppDriver enter(String target) {
        View view = find(target);
        view.requestFocus();
        current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        return settle();
    }

    /** Scrolls the list with this id name to its end. */
    public AppDriver scroll(String target) {
        View view = find(target);
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        } else if (view instanceof AbsListView) {
            AbsListView list = (AbsListView) view;
            list.setSelection(list.getCount() - 1);
        } else {
            throw new AssertionError(target + " is no list\n" + screen());
        }
        return settle();
    }

    /**
     * Starts an activity the manifest declares, by its class's simple or full name, with these
     * string extras, on top of the current screen, as the activity manager does for am start -n.
     */
    public AppDriver open(String activity, Map<String, String> extras) {
        Application app = RuntimeEnvironment.getApplication();
        ActivityInfo[] declared;
        try {
            declared = app.getPackageManager().getPackageInfo(app.getPackageName(),
                    android.content.pm.PackageManager.GET_ACTIVITIES).activities;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        for (ActivityInfo info : declared) {
            if (info.name.equals(activity) || info.name.endsWith("." + activity)) {
                Intent intent = new Intent().setClassName(app, info.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                for (Map.Entry<String, String> extra : extras.entrySet()) {
                    intent.putExtra(extra.getKey(), extra.getValue());
                }
                app.startActivity(intent);
                return settle();
            }
        }
        throw new AssertionError("the manifest declares no activity " + activity);
    }

    /** Presses back: closes the top pop-up or dialog, or goes back from the top activity. */
    public AppDriver back() {
        Dialog dialog = topDialog();
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        } else if (dialog != null) {
            dialog.onBackPressed();
        } else {
            // the back key, so the activity's own key handling comes first
            current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
        return settle();
    }

    /** The view with this id name, text or class, looked up in the top window first. */
    public View find(String target) {
        int index = 0;
        String key = target;
        int hash = target.lastIndexOf('#');
        if (hash > 0 && target.substring(hash + 1).matches("\\d+")) {
            index = Integer.parseInt(target.substring(hash + 1));
            key = target.substring(0, hash);
        }
        Application app = RuntimeEnvironment.getApplication();
        int id = app.getResources().getIdentifier(key, "id", app.getPackageName());
        List<View> roots = roots();
        for (int r = roots.size() - 1; r >= 0; r--) {
            List<View> found = new ArrayList<>();
            collect(roots.get(r), id, key, found);
            if (found.size() > index) {
                return found.get(index);
            }
        }
        throw new AssertionError("no view " + target + "\n" + screen());
    }

    private static void collect(View view, int id, String text, List<View> found) {
        if (!onScreen(view)) {
            return;
        }
        if ((id != 0 && view.getId() == id)
                || (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim()))
                || isA(view, text)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), id, text, found);
            }
        }
    }

    /** Whether the view's class, or a class it extends, has this simple name ("ImageView"). */
    private static boolean isA(View view, String simpleName) {
        for (Class<?> type = view.getClass(); type != Object.class; type = type.getSuperclass()) {
            if (type.getSimpleName().equals(simpleName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shown, and at least partly inside its window (not on a pager's page off to the side), or in
     * a scroll view on screen, where the user scrolls to it.
     */
    private static boolean onScreen(View view) {
        return view.getVisibility() == View.VISIBLE
                && (view.getWidth() == 0 || view.getGlobalVisibleRect(new android.graphics.Rect()) || inScrollView(view));
    }

    private static boolean inScrollView(View view) {
        for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
            if (parent instanceof android.widget.ScrollView || parent instanceof android.support.v4.widget.NestedScrollView) {
                return onScreen((View) parent);
            }
        }
        return false;
    }

    /** The windows on screen, bottom first: the top activity, its dialogs and popups. */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        Activity top = current();
        List<View> below = new ArrayList<>();
        for (Entry entry : stack) {
            if (entry.activity() != top) {
                below.add(entry.activity().getWindow().getDecorView());
            }
        }
        for (String name : global.getViewRootNames()) {
            View root = global.getRootView(name);
            if (root == null || !root.isShown() || below.contains(root)) {
                continue;
            }
            android.content.Context context = root.getContext();
            while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
                context = ((android.content.ContextWrapper) context).getBaseContext();
            }
            if (context instanceof Activity && context != top) {
                continue;
            }
            roots.add(root);
        }
        if (roots.isEmpty() && top != null) {
            roots.add(top.getWindow().getDecorView());
        }
        return roots;
    }

    private Dialog topDialog() {
        List<Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    // ---- what is on screen ----

    /** The top activity's name and the texts of the visible views of its windows. */
    public String screen() {
        StringBuilder out = new StringBuilder();
        out.append("== ").append(name(current())).append(" ==\n");
        Application app = RuntimeEnvironment.getApplication();
        for (View root : roots()) {
            texts(root, app, out);
        }
        return out.toString();
    }

    private static void texts(View view, Application app, StringBuilder out) {
        if (!onScreen(view)) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText();
            boolean hint = shown.length() == 0 && text.getHint() != null && view instanceof EditText;
            if (shown.length() > 0 || hint) {
                out.append("  ");
                if (view.getId() != View.NO_ID) {
                    try {
                        out.append(app.getResources().getResourceEntryName(view.getId())).append(": ");
                    } catch (android.content.res.Resources.NotFoundException ignored) {
                        // an id made in code
                    }
                }
                out.append(hint ? "[" + text.getHint() + "]" : shown.toString().replace('\n', ' ')).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), app, out);
            }
        }
    }

    private void noteToasts() {
        int count = ShadowToast.shownToastCount();
        if (count != toastsSeen) {
            toastsSeen = count;
            print("(toast: " + ShadowToast.getTextOfLatestToast() + ")");
        }
    }

    /** The text of the latest toast, or null. */
    public String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ShadowToast.getTextOfLatestToast();
    }

    private static String name(Activity activity) {
        return activity == null ? "(no screen)" : activity.getClass().getSimpleName();
    }

    private void print(String text) {
        log.append(text).append('\n');
        if (echo) {
            System.out.println(text);
        }
    }

    /** Prints the current screen (to standard output when echo is on). */
    public AppDriver show() {
        print(screen());
        return this;
    }
}
