/*
 * Handles taps on push notifications and routes them to a screen. A tap whose extras hold type 5
 * opens the url directly; any other type sends its newsid to a server existence check. A
 * successful check opens the matching detail screen, or goes through StartUpActivity when the app
 * is in the background. Empty extras, a failed check or a request error fall back to opening the
 * app only when it is in the background. The stored context connects onReceive to the asynchronous
 * callbacks.
 */
package com.welrora.shanghaibags.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.welrora.shanghaibags.App;
import com.welrora.shanghaibags.network.HttpResult;
import com.welrora.shanghaibags.network.NetWork;
import com.welrora.shanghaibags.network.apiEntity.CheckExistEntity;
import com.welrora.shanghaibags.ui.activity.ActivityDetailActivity;
import com.welrora.shanghaibags.ui.activity.AlbumActivity;
import com.welrora.shanghaibags.ui.activity.LiveDetailsActivity;
import com.welrora.shanghaibags.ui.activity.NewsContentActivity;
import com.welrora.shanghaibags.ui.activity.OutLinkActivity;
import com.welrora.shanghaibags.ui.activity.StartUpActivity;
import com.welrora.shanghaibags.ui.activity.WelfareDetailActivity;
import com.welrora.shanghaibags.util.Debug;
import com.welrora.shanghaibags.util.NetWorkUtil;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PushReceiver extends BroadcastReceiver {
	
	private static final String TAG = "PushReceiver";
	private Context context;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// Stored so the asynchronous checkExist callbacks can start activities after onReceive
		// returns.
		this.context = context;
		
		Bundle bundle = intent.getExtras();
		
		Debug.d(TAG, intent.getAction());
		// Other broadcast actions are only logged and otherwise ignored.
		if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Debug.e(TAG, "JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())");
			
			if (bundle != null) {
				String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
				// Missing, empty or "{}" extras carry no target, so only the app itself is opened.
				if ((!TextUtils.isEmpty(extra)) && (!"{}".equals(extra))) {
					try {
						JSONObject jObject = new JSONObject(extra);
						
						// getInt and getString throw when a key is missing or of the wrong type,
						// and the catch below then ends handling with nothing opened.
						int type = jObject.getInt("type");
						
						if (TYPE_OUT == type) {
							String url = jObject.getString("url");
							
							Debug.d(TAG, "type=" + type + ",url=" + url);
							
							// 直接打开外链：http/https 开头
							if (!(TextUtils.isEmpty(url) || (!url.startsWith("http")))) {
								Intent newIntent = new Intent(context, OutLinkActivity.class);
								newIntent.putExtra("key_link", url);
								newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(newIntent);
							}
						} else {
							String newsid = jObject.getString("newsid");
							
							Debug.d(TAG, "type=" + type + ",newsid=" + newsid);
							
							// 其他的需要调用Api判断
							checkExist(type, newsid);
						}
					} catch (Exception e) {
						e.printStackTrace();
						Debug.e(TAG, e.getMessage());
					}
				} else {
					openApp(context);
				}
			} else {
				openApp(context);
			}
		}
	}
	
	/**
	 * Starts StartUpActivity only when the app is in the background; in the foreground it leaves
	 * the current screen as it is.
	 */
	private void openApp(Context context) {
		if (App.getInstance().isRunBackground()) {
			Intent newIntent = new Intent(context, StartUpActivity.class);
			newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(newIntent);
		}
	}
	
	/**
	 * Codes for the "type" value in the push extras.
	 */
	private final int TYPE_NEWS = 1; // 新闻
	private final int TYPE_LIVE = 2; // 直播
	private final int TYPE_ACTIVITY = 3; // 活动
	private final int TYPE_WELFARE = 4; // 福利
	private final int TYPE_OUT = 5; // 外链
	private final int TYPE_ALBUM = 6; // 相册
	
	/**
	 * Asks the server whether the item still exists before opening it; with no connection it
	 * returns and nothing opens.
	 */
	private void checkExist(final int tempType, final String id) {
		
		if (!NetWorkUtil.isConnected()) {
			return;
		}
		
		// Created on first use and reused for later checks by this receiver instance.
		if (null == checkExistEntity) {
			checkExistEntity = new CheckExistEntity();
		}
		// The request runs on the IO scheduler, and the result is delivered on the main thread,
		// where activities are started.
		NetWork.getApi().checkExist(checkExistEntity.getParam(tempType, id)).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<HttpResult<Object>>() {
					@Override
					public void call(HttpResult<Object> result) {
						if (result.isSuccess()) {
							// In the background the type and id are handed to StartUpActivity
							// instead of opening the detail screen directly.
							if (App.getInstance().isRunBackground()) {
								Intent newIntent = new Intent(context, StartUpActivity.class);
								newIntent.putExtra("key_push_type", tempType);
								newIntent.putExtra("key_push_id", id);
								newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(newIntent);
							} else {
								// Each type uses its own extra key for the id. Type 5 never
								// reaches here, and any unknown type leaves newIntent null so
								// nothing opens.
								Intent newIntent = null;
								if (tempType == TYPE_NEWS) {
									newIntent = new Intent(context, NewsContentActivity.class);
									newIntent.putExtra("news_id", id);
								} else if (tempType == TYPE_LIVE) {
									newIntent = new Intent(context, LiveDetailsActivity.class);
									newIntent.putExtra("key_push_id", String.valueOf(id));
								} else if (tempType == TYPE_ACTIVITY) {
									newIntent = new Intent(context, ActivityDetailActivity.class);
									newIntent.putExtra("activity_id", String.valueOf(id));
								} else if (tempType == TYPE_WELFARE) {
									newIntent = new Intent(context, WelfareDetailActivity.class);
									newIntent.putExtra("id", String.valueOf(id));
								} else if (tempType == TYPE_ALBUM) {
									newIntent = new Intent(context, AlbumActivity.class);
									newIntent.putExtra("newsId", String.valueOf(id));
								}
								
								if (newIntent != null) {
									newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
									context.startActivity(newIntent);
								}
							}
							
						} else {
							// A check that does not succeed falls back to opening the app.
							openApp(context);
						}
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable e) {
						// Network or parsing errors are logged and then handled like a failed
						// check.
						Debug.e(TAG, e.getMessage());
						openApp(context);
					}
				});
	}
	
	private CheckExistEntity checkExistEntity;
	
}
