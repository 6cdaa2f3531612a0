/*
 * Static gateway to the remote API: one shared Hprose HTTP client, pointed at API_ROOT plus
 * "/api", backs every service getter, and postOnMain moves work onto the Android main thread.
 * Callers set the auth token with setToken, which stores it as a header on that shared client, so
 * proxies fetched from it send the header too. Each getter goes through getClient, which attaches
 * a LogFilter, then asks the client for a typed proxy bound to a server-side service name.
 * AbsMainAction relies on postOnMain to deliver results to UI code.
 */
package com.galsarel.android.apiservice;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.galsarel.android.apiservice.Services.IAdvert;
import com.galsarel.android.apiservice.Services.IAreas;
import com.galsarel.android.apiservice.Services.IBalance;
import com.galsarel.android.apiservice.Services.ICommission;
import com.galsarel.android.apiservice.Services.IDict;
import com.galsarel.android.apiservice.Services.IExpertPreadd;
import com.galsarel.android.apiservice.Services.IExperts;
import com.galsarel.android.apiservice.Services.IFeedBack;
import com.galsarel.android.apiservice.Services.IFiles;
import com.galsarel.android.apiservice.Services.IHelp;
import com.galsarel.android.apiservice.Services.IHotSearch;
import com.galsarel.android.apiservice.Services.IInit;
import com.galsarel.android.apiservice.Services.IInvite;
import com.galsarel.android.apiservice.Services.IMember;
import com.galsarel.android.apiservice.Services.IMemberAuth;
import com.galsarel.android.apiservice.Services.IOrders;
import com.galsarel.android.apiservice.Services.IOrgMember;
import com.galsarel.android.apiservice.Services.IPay;
import com.galsarel.android.apiservice.Services.IUpdate;
import com.galsarel.android.apiservice.Services.IWorkPlace;

import hprose.client.HproseHttpClient;

public class Api {

    /**
     * The system property galsarel.api.root points the app at another server (the backend
     * replacement in stubs/ on this machine).
     */
    public static final String API_ROOT = System.getProperty("galsarel.api.root", "https://www.api.example");

    /**
     * Created lazily on the first postOnMain call and bound to the main looper, so posted
     * runnables run on the UI thread.
     */
    private static Handler mainHandler;
    /**
     * Runs the task at once when the caller is already on the main thread, so it keeps its order
     * with the surrounding main-thread code; from any other thread it queues the task and returns
     * straight away.
     */
    public static void postOnMain(Runnable run) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            run.run();
        } else {
            mainHandler.post(run);
        }

    }

    /**
     * Created once when the class loads; every service proxy and the token header share this
     * instance.
     */
    private static HproseHttpClient client = new HproseHttpClient(API_ROOT + "/api");

    /**
     * Installs a new LogFilter on each call before handing back the shared client.
     */
    private static HproseHttpClient getClient() {
        client.setFilter(new LogFilter());
        return client;
    }

    /**
     * A null or empty token is ignored, so any header set earlier stays in place; nothing here
     * clears it.
     */
    public static void setToken(String token) {
        if (TextUtils.isEmpty(token)){
            return;
        }
        getClient().setHeader("token", token);
    }

    /**
     * Each getter differs only in the interface and the service name string, which names the
     * remote service the returned proxy calls.
     */
    public static IHotSearch getSearch() {
        return getClient().useService(IHotSearch.class, "hotSearch");
    }

    public static IMember getMember() {
        return getClient().useService(IMember.class, "member");
    }

    public static IOrders getOrders() {
        return getClient().useService(IOrders.class, "orders");
    }

    public static IExperts getExperts() {
        return getClient().useService(IExperts.class, "experts");
    }

    public static IMemberAuth getMemberAuth() {
        return getClient().useService(IMemberAuth.class, "memberAuth");
    }


    public static IAreas getAreas() {
        return getClient().useService(IAreas.class, "areas");
    }

    public static IOrgMember getOrgMember() {
        return getClient().useService(IOrgMember.class, "orgMember");
    }

    public static IDict getDict() {
        return getClient().useService(IDict.class, "dict");
    }

    public static IUpdate getVersion() {
        return getClient().useService(IUpdate.class, "update");
    }

    public static IAdvert getAd() {
        return getClient().useService(IAdvert.class, "advert");
    }

    public static IFeedBack getFeedBack() {
        return getClient().useService(IFeedBack.class, "feedback");
    }

    public static IBalance getBalance() {
        return getClient().useService(IBalance.class, "balance");
    }

    public static ICommission getCommission() {
        return getClient().useService(ICommission.class, "commission");
    }

    public static IHelp getHelp() {
        return getClient().useService(IHelp.class, "helps");
    }

    public static IPay getPay() {
        return getClient().useService(IPay.class, "pay");
    }

    public static IFiles getFiles() {
        return getClient().useService(IFiles.class, "files");
    }

    public static IExpertPreadd getExpertPreadd() {
        return getClient().useService(IExpertPreadd.class, "expertPreadd");
    }

    public static IInvite getInvite() {
        return getClient().useService(IInvite.class, "invite");
    }

    public static IInit getInit() {
        return getClient().useService(IInit.class, "init");
    }

    public static IWorkPlace getWorkPlace() {
        return getClient().useService(IWorkPlace.class, "workplace");
    }
}
