/*
 * Holds the seven arguments that DataUpload.postData takes in one object, in the same order, with
 * public fields and matching getters and setters. The bitmaps are held by reference.
 */
package com.MELDEREL;

import android.graphics.Bitmap;

public class PostDataEntity {
    public String url;
    public Bitmap headPic;
    /**
     * May be null, in which case DataUpload.prepData leaves the whole-picture field out of the
     * form.
     */
    public Bitmap wholePic;
    public String camId;
    public String pid;
    public String storeId;
    public String wid;

    /**
     * Stores each argument as given, with no null checks. headPic must therefore be set before the
     * values reach prepData, which encodes it unconditionally.
     */
    public PostDataEntity(String url, Bitmap headPic, Bitmap wholePic, String camId, String pid, String storeId, String wid) {
        this.url = url;
        this.headPic = headPic;
        this.wholePic = wholePic;
        this.camId = camId;
        this.pid = pid;
        this.storeId = storeId;
        this.wid = wid;
    }

    public String getCamId() {
        return camId;
    }

    public void setCamId(String camId) {
        this.camId = camId;
    }

    public Bitmap getHeadPic() {
        return headPic;
    }

    public void setHeadPic(Bitmap headPic) {
        this.headPic = headPic;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Bitmap getWholePic() {
        return wholePic;
    }

    public void setWholePic(Bitmap wholePic) {
        this.wholePic = wholePic;
    }

    public String getWid() {
        return wid;
    }

    public void setWid(String wid) {
        this.wid = wid;
    }
}
