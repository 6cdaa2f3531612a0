package com.galsarel.android.apiservice.Models;

/**
 * Reply of most remote calls: a code, a message and the payload. Code "0" means success, and
 * RequestFailedResult uses "-1" for a request that did not reach the server.
 */
public class ResultPage<T> {

    private String errCode;
    private String errMsg;
    private T data;

    public ResultPage() {
    }

    public ResultPage(String errCode, String errMsg) {
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    public boolean isSuccess() {
        return "0".equals(errCode);
    }

    public String getErrCode() {
        return errCode == null ? "" : errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public String getErrMsg() {
        return errMsg == null ? "" : errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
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
                "errCode='" + errCode + '\'' +
                ", errMsg='" + errMsg + '\'' +
                ", data=" + data +
                '}';
    }
}
