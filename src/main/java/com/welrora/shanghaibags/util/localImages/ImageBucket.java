package com.welrora.shanghaibags.util.localImages;

import java.util.List;

//这个存储的是每个文件夹下的图片信息。和文件夹信息
public class ImageBucket {
    /**
     * Starts at 0; imageList stays null until assigned.
     */
    public int count = 0;//图片的数量
    public String bucketName;//文件夹/相册名称
    public List<ImageItem> imageList;//另一个类 存的是每张图片的信息
}
