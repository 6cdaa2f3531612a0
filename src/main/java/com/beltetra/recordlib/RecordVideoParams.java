/*
 * Holds the settings for one video recording (request path, saved video name, company, video path,
 * size limit and time limit) and lets them be passed between Android components as a Parcelable.
 * Two static factories fill an instance through the setters; only createWithUrl sets the request
 * path. The Parcel constructor and writeToParcel form a matched pair that must handle the fields
 * in the same order. The four string getters turn null into an empty string.
 */
package com.beltetra.recordlib;

import android.os.Parcel;
import android.os.Parcelable;

public class RecordVideoParams implements Parcelable {

    private String url;// 请求路径

    private String name;// 保存的视频名称

    private String company;

    private String videoPath;

    private long maxSize;// 文件大小

    private long maxTime;// 最大录制时间


    public RecordVideoParams() {

    }

    /**
     * Reads name, company, videoPath, maxSize, maxTime and then url, which is exactly the order
     * writeToParcel writes them; changing one side alone shifts every later read onto the wrong
     * value.
     */
    protected RecordVideoParams(Parcel in) {
        name = in.readString();
        company = in.readString();
        videoPath = in.readString();
        maxSize = in.readLong();
        maxTime = in.readLong();
        url = in.readString();
    }

    /**
     * Android uses this creator to rebuild instances and arrays when unparcelling, for example
     * from Intent extras.
     */
    public static final Creator<RecordVideoParams> CREATOR = new Creator<RecordVideoParams>() {
        @Override
        public RecordVideoParams createFromParcel(Parcel parcel) {
            return new RecordVideoParams(parcel);
        }

        @Override
        public RecordVideoParams[] newArray(int i) {
            return new RecordVideoParams[i];
        }
    };

    /**
     * @param name      保存的视频名称
     * @param company   company
     * @param maxSize   文件大小
     * @param maxTime   最大录制时间
     * @param videoPath videoPath
     */
    public static RecordVideoParams create(String name, String company, long maxSize, long maxTime, String videoPath) {
        // Leaves url unset, so getUrl on the result returns an empty string rather than null.
        RecordVideoParams recordVideoParams = new RecordVideoParams();
        recordVideoParams.setName(name);
        recordVideoParams.setCompany(company);
        recordVideoParams.setMaxSize(maxSize);
        recordVideoParams.setMaxTime(maxTime);
        recordVideoParams.setVideoPath(videoPath);
        return recordVideoParams;
    }

    /**
     * @param url       请求路径
     * @param name      保存的视频名称
     * @param company   company
     * @param maxSize   文件大小
     * @param maxTime   最大录制时间
     * @param videoPath videoPath
     */
    public static RecordVideoParams createWithUrl(String url, String name, String company, long maxSize, long maxTime, String videoPath) {
        RecordVideoParams recordVideoParams = new RecordVideoParams();
        recordVideoParams.setUrl(url);
        recordVideoParams.setName(name);
        recordVideoParams.setCompany(company);
        recordVideoParams.setMaxSize(maxSize);
        recordVideoParams.setMaxTime(maxTime);
        recordVideoParams.setVideoPath(videoPath);
        return recordVideoParams;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The url field is written last even though it is declared first, so this order must
        // mirror the Parcel constructor.
        parcel.writeString(name);
        parcel.writeString(company);
        parcel.writeString(videoPath);
        parcel.writeLong(maxSize);
        parcel.writeLong(maxTime);
        parcel.writeString(url);
    }

    public String getUrl() {
        // All four string getters follow this pattern, so they never return null, even for a field
        // that was never set. The raw null is still written to the parcel and shown by toString.
        return url == null ? "" : url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCompany() {
        return company == null ? "" : company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getVideoPath() {
        return videoPath == null ? "" : videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public long getMaxSize() {
        return maxSize;
    }

    public void setMaxSize(long maxSize) {
        this.maxSize = maxSize;
    }

    public long getMaxTime() {
        return maxTime;
    }

    public void setMaxTime(long maxTime) {
        this.maxTime = maxTime;
    }

    @Override
    public String toString() {
        // Reads the fields directly, so unset strings print as null, unlike the getters.
        return "RecordVideoParams{" +
                "url=" + '\'' + url + '\'' +
                'n' + "ame=" + '\'' + name + '\'' +
                ", company='" + company + '\'' +
                ", videoPath='" + videoPath + '\'' +
                ", maxSize=" + maxSize +
                ", maxTime=" + maxTime + '}';
    }
}
