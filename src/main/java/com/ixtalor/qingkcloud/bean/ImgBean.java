/*
 * Result of an image upload. The server-side name in image_id is the value code can read back
 * through a getter.
 */
package com.ixtalor.qingkcloud.bean;

/**
 * 上传图片的结果：image_id 为服务器上的文件名，imgName 为原文件名
 */
public class ImgBean {
    private String image_id;
    private String imgName;

    public String getImage_id() {
        return image_id;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }
}
