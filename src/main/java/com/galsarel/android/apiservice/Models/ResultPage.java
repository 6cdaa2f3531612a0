package com.galsarel.android.apiservice.Models;

/**
 * Reply of most remote calls: a Result with its payload. Code "0" means success, and
 * RequestFailedResult uses "-1" for a request that did not reach the server.
 */
public class ResultPage<T> extends Result {

    private T data;

    public ResultPage() {
    }

    public ResultPage(String errCode, String errMsg) {
        super(errCode, errMsg);
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ResultPage{" +
                "errCode='" + getErrCode() + '\'' +
                ", errMsg='" + getErrMsg() + '\'' +
                ", data=" + data +
                '}';
    }
}
