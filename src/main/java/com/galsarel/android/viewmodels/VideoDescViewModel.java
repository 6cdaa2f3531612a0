/*
 * Uploads a video by reading the whole file into memory, encoding it as Base64 and sending the
 * text in one request. Reading and encoding run on AsyncTask.SERIAL_EXECUTOR. The encoded string
 * is then handed through Api.postOnMain to submitVideo, whose response or failure is posted to
 * UPLOAD_RESULT_KEY. SERIAL_EXECUTOR is one shared queue, also used by other classes here, so two
 * uploads are encoded one after the other.
 */
package com.galsarel.android.viewmodels;

import android.arch.lifecycle.ViewModel;
import android.os.AsyncTask;

import com.galsarel.android.apiservice.Api;
import com.galsarel.android.apiservice.Models.RequestFailedResult;
import com.galsarel.android.apiservice.Models.ResultPage;
import com.jeremyliao.livedatabus.LiveDataBus;

import debug.ErrorLogger;

import hprose.util.Base64;
import hprose.util.concurrent.Action;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class VideoDescViewModel extends ViewModel {
    public static final String UPLOAD_RESULT_KEY = "get_upload_result";

    /**
     * Returns at once; completion is signalled only through UPLOAD_RESULT_KEY.
     */
    public void uploadVideo(String videoPath){
        encodeVideoFile(videoPath);
    }

    private void encodeVideoFile(final String filePath){
        AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {

            @Override
            public void run() {
                try
                {
                    File file = new File(filePath);
                    FileInputStream fis = new FileInputStream(file);
                    BufferedInputStream bis = new BufferedInputStream(fis);
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    // Copies in 1024-byte chunks until read returns -1, so bos grows to the full
                    // file size. Base64 then adds about a third: a 3 MB file becomes roughly 4 MB
                    // of characters.
                    byte[] btBuf = new byte[1024];
                    int readLen;
                    try {
                        while ( (readLen = bis.read(btBuf,0,btBuf.length)) != -1)
                        {
                            bos.write(btBuf,0,readLen);
                        }
                    } finally {
                        // Closing the buffered stream also closes the FileInputStream under it,
                        // and the finally block runs even if a read throws.
                        bis.close();
                    }
                    final String base64Video = Base64.encode(bos.toByteArray());
                    Api.postOnMain(new Runnable() {
                        @Override
                        public void run() {
                            submitVideo(base64Video);
                        }
                    });
                } catch (IOException e) {
                    // An IOException, such as a missing file, is only logged. Nothing is posted to
                    // UPLOAD_RESULT_KEY, so observers receive no result for that call.
                    ErrorLogger.log(e);
                }
            }
        });
    }

    /**
     * Runs only after encoding has finished. The response is posted unchanged, and a failure
     * becomes a RequestFailedResult carrying the exception message.
     */
    private void submitVideo(String base64Video){
        Api.getFiles()
                .saveVideo(base64Video)
                .then(new Action<ResultPage>() {
                    @Override
                    public void call(ResultPage s) throws Throwable {
                        LiveDataBus.get()
                                .with(UPLOAD_RESULT_KEY)
                                .postValue(s);
                    }
                })
                .catchError(new Action<Throwable>() {
                    @Override
                    public void call(Throwable e) throws Throwable {
                        ErrorLogger.log(e);
                        LiveDataBus.get()
                                .with(UPLOAD_RESULT_KEY)
                                .postValue(new RequestFailedResult<String>(e.getMessage()));
                    }
                });
    }
}
