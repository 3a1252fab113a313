/*
 * Retrofit interface built by NetWork.getRadioTelevisionApi through
 * RetrofitUtil.createRadioTelevision, so its index.php path resolves against the base URL that
 * factory sets. Each call posts a Map and wraps its model in HttpResult.
 */
package com.welrora.shanghaibags.network.api;

import com.welrora.shanghaibags.model.PayResult;
import com.welrora.shanghaibags.model.RadioTelevisionUser;
import com.welrora.shanghaibags.model.UnreadMessage;
import com.welrora.shanghaibags.network.HttpResult;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 文广相关接口
 */

public interface RadioTelevisionApi {
    //支付
    @POST("index.php")
    Observable<HttpResult<PayResult>> pay(@Body Map map);

    //用户信息接口
    @POST("index.php")
    Observable<HttpResult<RadioTelevisionUser>> userInfo(@Body Map map);

    //消息通知
    @POST("index.php")
    Observable<HttpResult<UnreadMessage>> unreadMessage(@Body Map map);

    //点赞接口
    @POST("index.php")
    Observable<HttpResult<Object>> liveVote(@Body Map body);

    /**
     * Same signature as Api.shareSuccess, but sent through this interface's own client.
     */
    @POST("index.php")
    Observable<HttpResult<Object>> shareSuccess(@Body Map body);
}
