package com.welrora.shanghaibags.network.api;

import com.welrora.shanghaibags.model.VideoUploadResult;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 视频推流接口
 */
public interface VideoPushApi {

    //获取token信息
    @GET("getToken.php")
    Observable<VideoUploadResult> getToken(@Query("name") String name,@Query("size")String size);
    //获取开始位置
    @GET("getVideoStart.php")
    Observable<VideoUploadResult> getVideoStart(@Query("name") String name,@Query("size")String size,@Query("token") String token);
}
