/*
 * Retrofit interface obtained through NetWork.getApi, whose calls post a Map body, except
 * uploadImg, which is multipart. Each call returns an Observable of HttpResult wrapping the model
 * named in its signature. Paths are relative, either index.php or index, and resolve against the
 * base URL that RetrofitUtil.create sets. Many methods share a path and body type, so which
 * operation the server performs is decided by the map's contents rather than by the method name.
 * Passing each emitted HttpResult through NetWork.flatResponse yields the body on success and an
 * APIException otherwise.
 */
package com.welrora.shanghaibags.network.api;

import com.welrora.shanghaibags.model.ActivityDetailBean;
import com.welrora.shanghaibags.model.AudioVisualModel;
import com.welrora.shanghaibags.model.BindPhoneModel;
import com.welrora.shanghaibags.model.BrokeCommentList;
import com.welrora.shanghaibags.model.BrokeNewsList;
import com.welrora.shanghaibags.model.BrokeNewsTypes;
import com.welrora.shanghaibags.model.CheckVersion;
import com.welrora.shanghaibags.model.ColumnDetailsModel;
import com.welrora.shanghaibags.model.ColumnList;
import com.welrora.shanghaibags.model.Columns;
import com.welrora.shanghaibags.model.FashionListBean;
import com.welrora.shanghaibags.model.ForecastBean;
import com.welrora.shanghaibags.model.HomeListBean;
import com.welrora.shanghaibags.model.JournalistBean;
import com.welrora.shanghaibags.model.LiveAll;
import com.welrora.shanghaibags.model.LiveDetail;
import com.welrora.shanghaibags.model.LiveDetailsBean;
import com.welrora.shanghaibags.model.LiveRoomList;
import com.welrora.shanghaibags.model.MagicBean;
import com.welrora.shanghaibags.model.MoreDicuss;
import com.welrora.shanghaibags.model.NavigationList;
import com.welrora.shanghaibags.model.NewHomeListBean;
import com.welrora.shanghaibags.model.NewsContentBean;
import com.welrora.shanghaibags.model.StudioDetailsModel;
import com.welrora.shanghaibags.model.TopicListBean;
import com.welrora.shanghaibags.model.UpdataAvataBean;
import com.welrora.shanghaibags.model.UploadImageBean;
import com.welrora.shanghaibags.model.UserInfoModel;
import com.welrora.shanghaibags.model.WelfareList;
import com.welrora.shanghaibags.model.WelfareWinner;
import com.welrora.shanghaibags.network.HttpResult;
import com.welrora.shanghaibags.newly.model.GovernmentBean;
import com.welrora.shanghaibags.newly.model.MediaBean;
import com.welrora.shanghaibags.newly.model.MediaSonBean;
import com.welrora.shanghaibags.newly.model.PudongAdBean;
import com.welrora.shanghaibags.newly.model.PudongBean;
import com.welrora.shanghaibags.newly.model.PudongSonBean;
import com.welrora.shanghaibags.newly.model.PudongVideoBean;
import com.welrora.shanghaibags.newly.model.PudongZhongBean;
import com.welrora.shanghaibags.newly.model.PudongZhuantiBean;
import com.welrora.shanghaibags.newly.model.ServiceBean;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

/**
 * 带有回调的请求接口类
 */
public interface Api {

    //取消定投、关注、点赞
    @POST("index.php")
    Observable<HttpResult<Object>> changeFocus(@Body Map body);

    //栏目列表
    @POST("index.php")
    Observable<HttpResult<NewHomeListBean>> getColumnList(@Body Map body);

    //中心媒体底部推荐列表
    @POST("index.php")
    Observable<HttpResult<FashionListBean>> getFashionList(@Body Map body);

    //视听
    @POST("index.php")
    Observable<HttpResult<AudioVisualModel>> getAudioVisual(@Body Map body);

    //主持人
    @POST("index.php")
    Observable<HttpResult<HomeListBean>> getHostList(@Body Map body);

    //记者列表
    @POST("index.php")
    Observable<HttpResult<List<JournalistBean>>> getReporterList(@Body Map body);

    //绑定第三方账号
    @POST("index.php")
    Observable<HttpResult<Object>> bindThird(@Body Map body);

    /**
     * Same path and body type as getColumn and getColumnList. Only the response model, Columns
     * here, differs, so the map has to request data of this shape.
     */
    @POST("index.php")
    Observable<HttpResult<Columns>> getColumns(@Body Map body);

    @POST("index.php")
    Observable<HttpResult<BrokeNewsList>> brokeNewsList(@Body Map body);

    @POST("index.php")
    Observable<HttpResult<BrokeNewsTypes>> brokeNewsType(@Body Map body);

    @POST("index.php")
    Observable<HttpResult<BrokeCommentList>> getMoreComment(@Body Map body);

    /**
     * The reply is parsed into the comment class nested in NewsContentBean, the model that
     * newsContent returns.
     */
    @POST("index.php")
    Observable<HttpResult<NewsContentBean.CommentsBean>> sendDiscuss(@Body Map body);

    /**
     * Object response types, as here, bind no model class, so callers rely on the HttpResult
     * success state and message.
     */
    @POST("index.php")
    Observable<HttpResult<Object>> commitBrokeNews(@Body Map body);

    //获取验证码
    @POST("index.php")
    Observable<HttpResult<Object>> getVerifyCode(@Body Map body);

    //获取导航列表
    @POST("index.php")
    Observable<HttpResult<NavigationList>> getNavigationList(@Body Map body);

    //全部直播
    @POST("index.php")
    Observable<HttpResult<LiveAll>> getLiveAll(@Body Map body);

    //直播详情
    @POST("index.php")
    Observable<HttpResult<LiveDetail>> getLiveDetail(@Body Map body);

    //微直播详情
    @POST("index.php")
    Observable<HttpResult<LiveDetailsBean>> getLiveDetails(@Body Map body);

    /**
     * Untyped result like commitBrokeNews. A failed sign-up reaches flatResponse subscribers as an
     * APIException.
     */
    @POST("index.php")
    Observable<HttpResult<Object>> signWelfare(@Body Map body);

    //获取活动详情
    @POST("index.php")
    Observable<HttpResult<ActivityDetailBean>> getActivityDetail(@Body Map body);

    //获取栏目
    @POST("index.php")
    Observable<HttpResult<ColumnList>> getColumn(@Body Map body);

    /**
     * Pairs with getNewColumnDetails, which returns the same ColumnDetailsModel from the index
     * path instead of index.php.
     */
    @POST("index.php")
    Observable<HttpResult<ColumnDetailsModel>> getColumnDetails(@Body Map body);

    //搜索 电视
    @POST("index.php")
    Observable<HttpResult<HomeListBean>> searchNews(@Body Map body);

    //搜索 美听
    @POST("index")
    Observable<HttpResult<HomeListBean>> searchNewNews(@Body Map body);

    /**
     * Returns LiveRoomList. getLiveAll, getLiveDetail and getLiveDetails post to the same path,
     * each with its own model.
     */
    @POST("index.php")
    Observable<HttpResult<LiveRoomList>> getLiveRoomList(@Body Map body);

    //评论点赞
    @POST("index.php")
    Observable<HttpResult<Object>> likeOrCancelLike(@Body Map body);

    //获取直播间评论列表
    @POST("index.php")
    Observable<HttpResult<Object>> getLiveComments(@Body Map body);

    /**
     * Like changeFocus, this posts to index.php with an untyped result, so only the map tells the
     * two apart.
     */
    @POST("index.php")
    Observable<HttpResult<Object>> itemSubscribe(@Body Map body);

    //获取专题列表
    @POST("index.php")
    Observable<HttpResult<TopicListBean>> getTopicList(@Body Map body);

    @Multipart
    @POST("index.php")
    Observable<HttpResult<UploadImageBean>> uploadImg(@Part("cmd") RequestBody cmd,
                                                      @Part("ts") RequestBody ts,
                                                      @Part("params[verify]") RequestBody verify,
                                                      @Part MultipartBody.Part file);

    //更换头像
    @POST("index.php")
    Observable<HttpResult<UpdataAvataBean>> updateAvatar(@Body Map body);

    //反馈
    @POST("index.php")
    Observable<HttpResult<Object>> commitFeedback(@Body Map body);

    //获取用户积分
    @POST("index.php")
    Observable<HttpResult<MagicBean>> getUserPoints(@Body Map body);

    //微直播投票
    @POST("index.php")
    Observable<HttpResult<Object>> favorOrCancelFavor(@Body Map body);

    /**
     * Untyped response. Whether the check passed is read from the HttpResult success state, which
     * flatResponse turns into onNext or an APIException.
     */
    @POST("index.php")
    Observable<HttpResult<Object>> checkExist(@Body Map body);

    //设置性别
    @POST("index.php")
    Observable<HttpResult<UserInfoModel>> setSex(@Body Map body);

    @POST("index.php")
    Observable<HttpResult<StudioDetailsModel>> getStudioDetails(@Body Map body);

    //查看用户信息
    @POST("index.php")
    Observable<HttpResult<UserInfoModel>> getUserInfo(@Body Map body);

    //更多评论
    @POST("index.php")
    Observable<HttpResult<MoreDicuss>> moreDicussess(@Body Map body);

    //设置用户姓名
    @POST("index.php")
    Observable<HttpResult<UserInfoModel>> setUserName(@Body Map body);

    //报名参赛
    @POST("index.php")
    Observable<HttpResult<Object>> joinActivity(@Body Map body);

    //记者详情
    @POST("index.php")
    Observable<HttpResult<JournalistBean>> getReporterDetail(@Body Map body);

    //检查版本信息
    @POST("index.php")
    Observable<HttpResult<CheckVersion>> checkVersion(@Body Map body);

    //福利列表
    @POST("index.php")
    Observable<HttpResult<WelfareList>> getWelfareList(@Body Map body);

    //福利详情
    @POST("index.php")
    Observable<HttpResult<ForecastBean>> getWelfareDetail(@Body Map body);

    //中奖列表
    @POST("index.php")
    Observable<HttpResult<List<WelfareWinner>>> getWinnerList(@Body Map body);

    //手机号登录
    @POST("index.php")
    Observable<HttpResult<UserInfoModel>> login(@Body Map body);

    //第三方登录
    @POST("index.php")
    Observable<HttpResult<UserInfoModel>> thirdLogin(@Body Map body);

    //绑定手机号
    @POST("index.php")
    Observable<HttpResult<BindPhoneModel>> bindPhone(@Body Map body);

    /**
     * Counterpart of bindThird, with the same path and untyped response. Only the map
     * distinguishes unbinding from binding.
     */
    @POST("index.php")
    Observable<HttpResult<Object>> unbindThird(@Body Map body);

    @POST("index.php")
    Observable<HttpResult<Object>> addLike(@Body Map body);

    /**
     * From here through newnewsContent, every call uses the index path rather than index.php, as
     * searchNewNews does. Most of these return models from the newly.model package.
     */
    @POST("index")
    Observable<HttpResult<PudongBean>> getPudongBean(@Body Map body);

    @POST("index")
    Observable<HttpResult<PudongSonBean>> getPudongSonBean(@Body Map body);

    @POST("index")
    Observable<HttpResult<ColumnDetailsModel>> getNewColumnDetails(@Body Map body);

    @POST("index")
    Observable<HttpResult<PudongAdBean>> getPudongAdBean(@Body Map body);

    @POST("index")
    Observable<HttpResult<PudongZhongBean>> getPudongZhongBean(@Body Map body);

    @POST("index")
    Observable<HttpResult<ServiceBean>> getServiceBean(@Body Map body);

    @POST("index")
    Observable<HttpResult<GovernmentBean>> getGovernmentBean(@Body Map body);

    @POST("index")
    Observable<HttpResult<MediaBean>> getMediaBean(@Body Map body);

    @POST("index")
    Observable<HttpResult<MediaSonBean>> getMediaSonBean(@Body Map body);

    @POST("index")
    Observable<HttpResult<PudongZhuantiBean>> getPudongZhuantiBean(@Body Map body);

    @POST("index")
    Observable<HttpResult<PudongVideoBean>> getPudongVideoBean(@Body Map body);

    /**
     * Returns the same NewsContentBean as newsContent below, but from the index path.
     */
    @POST("index")
    Observable<HttpResult<NewsContentBean>> newnewsContent(@Body Map body);

    @POST("index.php")
    Observable<HttpResult<NewsContentBean>> newsContent(@Body Map body);

    //分享成功调用
    @POST("index.php")
    Observable<HttpResult<Object>> shareSuccess(@Body Map body);
}
