/*
 * Shares a link card to one social platform through the Umeng ShareAction and reports the outcome.
 * The title, text, link and thumbnail come from a SharedObject. The Umeng listener shows a toast
 * for success, failure or cancel. On success it may also report the share to one of two server
 * APIs, but only when the five-argument constructor supplied an id and a platform and the stored
 * user id is not -1.
 */
package com.welrora.shanghaibags.util;

import android.content.res.Resources;
import android.text.TextUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.model.SharedObject;
import com.welrora.shanghaibags.network.HttpResult;
import com.welrora.shanghaibags.network.NetWork;
import com.welrora.shanghaibags.network.apiEntity.ShareSuccessfulEntity;
import com.welrora.shanghaibags.network.apiEntity.radioTelevisionEntity.ShareSuccessEntity;
import com.welrora.shanghaibags.ui.base.BaseActivity;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 友盟分享
 */

public class UmShareUtil {

    private final String TAG = this.getClass().getName(); //日志
    /*分享内容*/
    private BaseActivity baseActivity;
    /**
     * umShare reads the image, link, title and text from this object, so it must be set before a
     * share starts.
     */
    private SharedObject sharedObject;
    /**
     * These stay null when the two-argument constructor is used, which makes onResult return
     * before any server report.
     */
    private String sharePlatform, shareType, shareId;
    /**
     * Created on the first success report that is not a news share, then reused for later reports
     * from this instance.
     */
    private ShareSuccessEntity shareSuccessEntity;
    /**
     * A shareType equal to "1" sends the report to the main API. Any other value, null included,
     * uses the radio-television API.
     */
    public static final String SHARE_TYPE_NEWS = "1";//新闻
    public static final String SHARE_TYPE_GOOD = "2";//商品


    /*分享反馈*/
    private final int SHARE_SUCESS = 0x01, SHARE_FAILURE = 0x02, SHARE_CANCEL = 0x03;
    /**
     * Taken from the activity at construction and used only for the toast strings in sharePrompt.
     */
    private Resources resources;

    /**
     * Use this form when a share needs no server report; the toast still appears.
     */
    public UmShareUtil(BaseActivity baseActivity, SharedObject sharedObject) {
        this.baseActivity = baseActivity;
        this.sharedObject = sharedObject;
        this.resources = baseActivity.getResources();
    }

    //分享成功后需上报服务器
    public UmShareUtil(BaseActivity baseActivity, SharedObject sharedObject, String shareId, String sharePlatform, String shareType) {
        // Chaining the constructors sets the activity, the object and the resources before the
        // report fields are filled in.
        this(baseActivity, sharedObject);
        this.shareId = shareId; //分享资源Id
        this.sharePlatform = sharePlatform; //资源平台
        this.shareType = shareType;//分享类型
    }

    /**
     * 友盟分享
     */
    public void umShare(SHARE_MEDIA shareMedia) {
        //分享
        UMImage thumb;
        // A null or empty image falls back to the bundled placeholder drawable. Otherwise the
        // image string is handed to UMImage as given.
        if (TextUtils.isEmpty(sharedObject.getImage()))
            thumb = new UMImage(baseActivity, R.drawable.ic_placeholder);
        else
            thumb = new UMImage(baseActivity, sharedObject.getImage());
        // The link is the page that is shared, and the title and text become the card's heading
        // and description.
        UMWeb web = new UMWeb(sharedObject.getLink());
        web.setTitle(sharedObject.getTitle());//标题
        web.setDescription(sharedObject.getText());//描述
        web.setThumb(thumb);  //缩略图
        // share() returns at once. The outcome arrives later through umShareListener, which drives
        // the toast and the report.
        new ShareAction(baseActivity)
                .withText(sharedObject.getText())  //文本内容
                .withMedia(web)  //分享链接
                .setPlatform(shareMedia)
                .setCallback(umShareListener)
                .share();
    }

    /*umeng的分享结果*/
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //分享开始的回调
        }

        // The toast is shown before the checks below, so a success without a report still tells
        // the user.
        @Override
        public void onResult(SHARE_MEDIA platform) {
            //分享Success成功的回调
            sharePrompt(platform, SHARE_SUCESS);
            final int userId = SpUtil.getInstance().getUserId();
            // The report is skipped when the id or the platform is null or empty, or when the
            // stored user id is -1.
            if (TextUtils.isEmpty(shareId) || TextUtils.isEmpty(sharePlatform) || userId == -1) {
                return;
            }
            if (SHARE_TYPE_NEWS.equals(shareType)) {
                    // The request runs on the io scheduler and is observed on the main thread.
                    // flatResponse unwraps the HttpResult, and either outcome is only logged, with
                    // no retry.
                    NetWork.getApi().shareSuccess(new ShareSuccessfulEntity()
                            .getParam(String.valueOf(userId), shareId, sharePlatform))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .flatMap(new Func1<HttpResult<Object>, Observable<Object>>() {
                                @Override
                                public Observable<Object> call(HttpResult<Object> result) {
                                    return NetWork.flatResponse(result);
                                }
                            }).subscribe(new Action1<Object>() {
                        @Override
                        public void call(Object o) {
                            Debug.d(TAG, String.valueOf(o));
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Debug.d(TAG, throwable.getMessage());
                        }
                    });
            } else {
                    if (shareSuccessEntity == null) {
                        shareSuccessEntity = new ShareSuccessEntity();
                    }
                    // Unlike the news branch, this parameter set also carries shareType.
                    NetWork.getRadioTelevisionApi().shareSuccess(
                            shareSuccessEntity.getParam(String.valueOf(userId), shareId,
                                    sharePlatform, shareType))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .flatMap(new Func1<HttpResult<Object>, Observable<Object>>() {
                                @Override
                                public Observable<Object> call(HttpResult<Object> result) {
                                    return NetWork.flatResponse(result);
                                }
                            }).subscribe(new Action1<Object>() {
                        @Override
                        public void call(Object o) {
                            Debug.d(TAG, String.valueOf(o));
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable e) {
                            Debug.d(TAG, e.getMessage());
                        }
                    });
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            //分享失败的回调
            Debug.e(TAG, "share error:" + t.getMessage());
            // The error is logged first, then the user sees the failure toast.
            sharePrompt(platform, SHARE_FAILURE);

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            //分享取消的回调
            sharePrompt(platform, SHARE_CANCEL);
        }

    };


    /*友盟分享提示*/
    private void sharePrompt(SHARE_MEDIA share_media, int shareStatus) {
        // This local shadows the field of the same name, so the field value sent in reports is not
        // changed here.
        String sharePlatform;

        // Platforms other than the four checked first all get the Qzone label. For example,
        // SHARE_MEDIA.QQ maps to share_qq.
        if (share_media == SHARE_MEDIA.SINA)
            sharePlatform = resources.getString(R.string.share_sina);
        else if (share_media == SHARE_MEDIA.WEIXIN)
            sharePlatform = resources.getString(R.string.share_wechat);
        else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE)
            sharePlatform = resources.getString(R.string.share_wechat_cirlce);
        else if (share_media == SHARE_MEDIA.QQ)
            sharePlatform = resources.getString(R.string.share_qq);
        else
            sharePlatform = resources.getString(R.string.share_qzone);

        // The toast text is the platform label followed by a status suffix, for example the QQ
        // label plus share_success. Any status other than success or failure gets the cancel
        // suffix.
        if (shareStatus == SHARE_SUCESS)
            ToastUtil.Infotoast(baseActivity, sharePlatform.concat(resources.getString(R.string.share_success)));
        else if (shareStatus == SHARE_FAILURE)
            ToastUtil.Infotoast(baseActivity, sharePlatform.concat(resources.getString(R.string.share_failure)));
        else
            ToastUtil.Infotoast(baseActivity, sharePlatform.concat(resources.getString(R.string.share_cancel)));
    }
}
