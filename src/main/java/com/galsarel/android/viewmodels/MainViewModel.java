/*
 * Covers app start-up work: an upgrade check, downloading the update APK with progress reporting,
 * and loading orders near their due date. The requests post their page or a RequestFailedResult to
 * their keys. downloadApk streams the file to the public Downloads folder on the serial executor.
 * It posts integers to DOWNLOAD_PROGRESS_KEY: 0 at start, whole percentages while reading, 100 at
 * the end and -1 on failure. The saved file's path is kept for getDownloadPath.
 */
package com.galsarel.android.viewmodels;

import android.arch.lifecycle.ViewModel;
import android.os.AsyncTask;
import android.os.Environment;

import com.galsarel.android.apiservice.Api;
import com.galsarel.android.apiservice.Models.MustReturnEntity;
import com.galsarel.android.apiservice.Models.RequestFailedResult;
import com.galsarel.android.apiservice.Models.ResultPage;
import com.galsarel.android.apiservice.Models.UpdateBean;
import com.galsarel.android.utils.IoUtils;
import com.jeremyliao.livedatabus.LiveDataBus;

import debug.ErrorLogger;

import hprose.util.concurrent.Action;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

public class MainViewModel extends ViewModel {
    public static final String UPDATE_KEY = "update";
    /**
     * Carries Integer values: 0 to 100 for progress, and -1 for an error.
     */
    public static final String DOWNLOAD_PROGRESS_KEY = "download_progress";
    public static final String MUST_RETURN_KEY = "must_return";
    /**
     * Written by the download worker once the target file is known, and read through
     * getDownloadPath.
     */
    private String downloadPath;

    public void checkUpgrade() {
        Api.getInit().checkUpgrade(1)
                .then(new Action() {
                    @Override
                    public void call(Object o) throws Throwable {
                        handleResult((ResultPage<UpdateBean>) o);
                    }

                    public void handleResult(ResultPage<UpdateBean> listResultPage) {
                        LiveDataBus.get().with(UPDATE_KEY).postValue(listResultPage);
                    }
                })
                .catchError(new Action() {
                    @Override
                    public void call(Object o) throws Throwable {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable error) {
                        ErrorLogger.report(error);
                        LiveDataBus.get().with(UPDATE_KEY).postValue(new RequestFailedResult(error.getMessage()));
                    }
                });
    }

    /**
     * 下载
     */
    public void downloadApk(final String apkUrl, final String filename) {
        // Runs on the serial executor, so a second download starts only after the first finishes.
        AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                //设置 SSLContext，使用系统默认的 TrustManager
                try {
                    // Passing null key and trust managers makes init use the platform defaults.
                    // setDefaultSSLSocketFactory replaces the process-wide default for later HTTPS
                    // connections, not just this one. A failure here posts -1.
                    SSLContext sslContext = SSLContext.getInstance("TLS");
                    sslContext.init(null, null, new SecureRandom());
                    HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
                } catch (KeyManagementException e1) {
                    ErrorLogger.report(e1);
                    LiveDataBus.get().with(DOWNLOAD_PROGRESS_KEY).postValue(-1);
                } catch (NoSuchAlgorithmException e) {
                    ErrorLogger.report(e);
                    LiveDataBus.get().with(DOWNLOAD_PROGRESS_KEY).postValue(-1);
                }

                //设置 HostnameVerifier，仍由原有的校验器检查证书与主机名
                final HostnameVerifier defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
                final HostnameVerifier updateVerifier = new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostName, SSLSession session) {
                        // A host is accepted only if its name contains "updates.example" and the
                        // platform default verifier also accepts it. The verifier is installed
                        // only on this connection.
                        return hostName.contains("updates.example") && defaultVerifier.verify(hostName, session);
                    }
                };
                HttpURLConnection urlConnection = null;
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    URL url = new URL(apkUrl);
                    urlConnection = (HttpURLConnection) url.openConnection();
                    if (urlConnection instanceof HttpsURLConnection) {
                        ((HttpsURLConnection) urlConnection).setHostnameVerifier(updateVerifier);
                    }
                    urlConnection.setRequestMethod("GET");
                    // Connecting and each read may take up to 10 seconds before an IOException
                    // ends the download with -1.
                    urlConnection.setConnectTimeout(10000);
                    urlConnection.setReadTimeout(10000);
                    // Is -1 when the server sends no length. total is then not positive, so no
                    // intermediate percentages are posted, only 0 and 100.
                    int total = urlConnection.getContentLength();
                    is = urlConnection.getInputStream();
                    BufferedInputStream bis = new BufferedInputStream(is);
                    byte[] buffer = new byte[1024];
                    int len;

                    int process = 0;
                    // Saved as filename in the public Downloads directory. FileOutputStream
                    // truncates an existing file, so an older download of the same name is
                    // overwritten.
                    File file = new File(Environment
                            .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                            .getAbsolutePath() + "/" + filename);
                    if (!file.exists()) {
                        System.out.println(file.createNewFile());
                    } else {
                        System.out.println("----文件已存在");
                    }
                    // Set before any bytes are written, so the path can point to a partial file
                    // while a download is running or after it fails.
                    downloadPath = file.getAbsolutePath();
                    fos = new FileOutputStream(file);

                    LiveDataBus.get().with(DOWNLOAD_PROGRESS_KEY).postValue(0);
                    while ((len = bis.read(buffer, 0, buffer.length)) != -1) {
                        fos.write(buffer, 0, len);
                        fos.flush();
                        process += len;
                        // Posts only when the whole percentage changes. Multiplying by 100L avoids
                        // int overflow on large files. With total 2048 and 1024-byte reads, the
                        // first read moves 0 to 50 and the second moves 50 to 100.
                        if (total > 0 && process * 100L / total != (process - len) * 100L / total) {

                            // 更新进度条
                            LiveDataBus.get().with(DOWNLOAD_PROGRESS_KEY).postValue((int) (process * 100L / total));
                        }
                    }
                    // Sent after the stream ends even if the loop already posted 100, so observers
                    // may see 100 twice.
                    LiveDataBus.get().with(DOWNLOAD_PROGRESS_KEY).postValue(100);
                } catch (MalformedURLException e2) {
                    ErrorLogger.report(e2);
                    LiveDataBus.get().with(DOWNLOAD_PROGRESS_KEY).postValue(-1);
                } catch (IOException e3) {
                    ErrorLogger.report(e3);
                    LiveDataBus.get().with(DOWNLOAD_PROGRESS_KEY).postValue(-1);
                } finally {
                    // Runs on success and on failure. The connection is closed and both streams
                    // are shut with closeQuietly, so close errors do not override the posted
                    // result.
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                    IoUtils.closeQuietly(is);
                    IoUtils.closeQuietly(fos);
                }
            }
        });

    }

    /**
     * Returns an empty string, never null, before any download has started.
     */
    public String getDownloadPath() {
        if (downloadPath == null) {
            return "";
        }
        return downloadPath;
    }

    /**
     * 即将逾期订单
     */
    public void loadMustReturnOrders() {
        // Overdue-soon orders are posted to MUST_RETURN_KEY as received.
        Api.getInit().getOverTimeOrder()
                .then(new Action() {
                    @Override
                    public void call(Object o) throws Throwable {
                        handleResult((ResultPage<List<MustReturnEntity>>) o);
                    }

                    public void handleResult(ResultPage<List<MustReturnEntity>> listResultPage) throws Throwable {
                        LiveDataBus.get().with(MUST_RETURN_KEY).postValue(listResultPage);
                    }
                })
                .catchError(new Action() {
                    @Override
                    public void call(Object o) throws Throwable {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable error) throws Throwable {
                        ErrorLogger.report(error);
                        LiveDataBus.get().with(MUST_RETURN_KEY).postValue(new RequestFailedResult(error.getMessage()));
                    }
                });
    }
}
