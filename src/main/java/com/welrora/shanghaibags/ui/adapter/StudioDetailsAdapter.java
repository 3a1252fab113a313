/*
 * Feeds a pinned-section RecyclerView with a news timeline in which date header rows sit between
 * news rows. Each model entry maps to one of two row types. Date sections can be pinned by the
 * list. News rows get a body chosen per entry by ContentHolderFactory: video, image grid, single
 * image or plain text. A news row keeps its current body and replaces it on every bind, first
 * unregistering a video body's network receiver. Video bodies track play state in each entry's
 * local video info, which a background polling thread also reads and writes.
 */
package com.welrora.shanghaibags.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ta.utdid2.android.utils.StringUtils;
import com.umeng.socialize.utils.Log;
import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.model.StudioDetailsModel;
import com.welrora.shanghaibags.receiver.NetChangeReceiver;
import com.welrora.shanghaibags.ui.activity.ImagePagerActivity;
import com.welrora.shanghaibags.ui.base.BaseAdapterCanSetItemType;
import com.welrora.shanghaibags.ui.base.BaseHolder;
import com.welrora.shanghaibags.ui.base.BaseVideoActivity;
import com.welrora.shanghaibags.ui.dialog.PromptDialog;
import com.welrora.shanghaibags.ui.widget.NoScrollGridView;
import com.welrora.shanghaibags.ui.widget.PinnedSectionRecyclerView;
import com.welrora.shanghaibags.ui.widget.roundImage.RoundedImageView;
import com.welrora.shanghaibags.ui.widget.video.VideoControllerLittle;
import com.welrora.shanghaibags.ui.widget.video.VideoView;
import com.welrora.shanghaibags.util.ImageHelper;
import com.welrora.shanghaibags.util.ImageUtil;
import com.welrora.shanghaibags.util.NetWorkUtil;
import com.welrora.shanghaibags.util.ScreenUtil;
import com.welrora.shanghaibags.util.SpUtil;
import com.welrora.shanghaibags.util.SpannableUtil;
import com.welrora.shanghaibags.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Section lookups rely on each entry already carrying its section and next-section positions; the
 * adapter does not compute them.
 */
public class StudioDetailsAdapter extends BaseAdapterCanSetItemType implements PinnedSectionRecyclerView.Adapter{

	/**
	 * Held by reference rather than copied, so the caller's edits to the list show up on the next
	 * bind.
	 */
	private List<StudioDetailsModel.ListBean> newsList;
	/**
	 * Set from the parent in onCreateView, so it is null until the first row is created.
	 */
	private Context context;
	private SimpleDateFormat dateFormat;
	/**
	 * Handed to every news row on bind, and from there to its video body; it may be null.
	 */
	private OnItemVideoPlayListener mOnItemVideoPlayListener;
	private List<Boolean> bgColor;

	public void setOnItemVideoPlayListener(OnItemVideoPlayListener onItemVideoPlayListener) {
		mOnItemVideoPlayListener = onItemVideoPlayListener;
	}

	public interface OnItemVideoPlayListener {
		void onPlay(StudioDetailsModel.ListBean listBean);
		void onSetFullScreen(StudioDetailsModel.ListBean listBean);
	}

	/**
	 * Both lists are stored as given; newsList may be null, which getCount treats as empty.
	 */
	public StudioDetailsAdapter(List<StudioDetailsModel.ListBean> list,List<Boolean> bgColor) {
		this.newsList = list;
		this.bgColor = bgColor;
		dateFormat = new SimpleDateFormat("yyyy-MM-dd\tHH:mm:ss");
	}

	@Override
	protected int getCount() {
		// A null list yields zero rows rather than throwing.
		if (newsList == null) {
			return 0;
		}
		return newsList.size();
	}

	// -400: news container item, -500: pinned date section item
	@Override
	protected RecyclerView.ViewHolder onCreateView(ViewGroup parent, int viewType) {
		// Every holder receives this context. The video body later casts it to Activity and
		// BaseVideoActivity, so the list must live in such an activity.
		context = parent.getContext();
		if (viewType == -400) {
			View view = LayoutInflater.from(context).inflate(R.layout.item_studio_news_container,
					parent, false);
			return new StudioNewsContainerHolder(context, view);
		}
		if (viewType == -500) {
			View view = LayoutInflater.from(context).inflate(R.layout.item_studio_news_date, parent,
					false);
			return new StudioNewsDateHolder(view);
		}
		return null;
	}

	@Override
	protected void onBindView(RecyclerView.ViewHolder holder, int position) {
		// Positions at or past the end of newsList are skipped without binding.
		if (position < newsList.size()) {
			// Rows typed -500 are date headers; every other row is treated as a news container and
			// cast to that holder.
			if (holder.getItemViewType() == -500)
				((StudioNewsDateHolder) holder).setData(newsList.get(position));
			else {
				StudioNewsContainerHolder newsContainerHolder = (StudioNewsContainerHolder) holder;
				// The listener is set before setData because setData passes it on to a newly
				// created video body.
				newsContainerHolder.setOnItemVideoPlayListener(mOnItemVideoPlayListener);
				newsContainerHolder.setData(newsList.get(position));
			}
		}
	}

	@Override
	public int getItemViewType(int position) {
		// The bounds check comes first, so positions past the list fall through to the base class
		// instead of throwing.
		if (position < newsList.size() && newsList.get(position).isDateSection()) {
			return -500;
		}
		return super.getItemViewType(position);
	}

	@Override
	public boolean isPinnedSectionItem(int position) {
		// Example: an entry whose isDateSection is true gives -500 here, so the list pins it.
		return getItemViewType(position) == -500;
	}

	@Override
	public int findSectionPosition(int position) {
		// Returns the position precomputed on the entry without any range check, so position must
		// lie inside newsList.
		return newsList.get(position).getSectionPosition();
	}

	@Override
	public int findNextSectionPosition(int position) {
		// Also read straight from the entry, with the same requirement that position is inside
		// newsList.
		return newsList.get(position).getNextSectionPosition();
	}

	/**
	 * Holder for a date header row; it shows only the entry's date string.
	 */
	public static class StudioNewsDateHolder extends BaseHolder {

		@BindView(R.id.text_date) TextView textDate;

		StudioNewsDateHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}

		public void setData(StudioDetailsModel.ListBean listBean) {
			textDate.setText(listBean.getDate());
		}
	}

	/**
	 * Holder for one news row. The header fields are filled directly, and the body is a
	 * ContentHolder view swapped into layoutContainer on every bind.
	 */
	public static class StudioNewsContainerHolder extends BaseHolder {

		Context context;

		@BindView(R.id.img_photo) RoundedImageView imgPhoto;
		@BindView(R.id.text_channel) TextView textChannel;
		@BindView(R.id.text_name) TextView textName;
		@BindView(R.id.text_time) TextView textTime;
		@BindView(R.id.text_title) TextView textTitle;
		@BindView(R.id.layout_container) LinearLayout layoutContainer;

		/**
		 * The body currently in layoutContainer, kept so a video body's receiver can be
		 * unregistered when the row is reused.
		 */
		private ContentHolder mContentHolder;

		private OnItemVideoPlayListener mOnItemVideoPlayListener;

		StudioNewsContainerHolder(Context context, View itemView) {
			super(itemView);
			this.context = context;
			ButterKnife.bind(this, itemView);
		}

		public void setData(StudioDetailsModel.ListBean listBean) {
			ImageUtil.loadAvator(context,imgPhoto,listBean.getReporterAvatar());
			// The channel is wrapped in brackets; for example, a channel "Sports" reads
			// "[Sports]".
			textChannel.setText("[" + listBean.getReporterChannel() + "]");
			textName.setText(listBean.getReporterName());
			SimpleDateFormat format = new SimpleDateFormat("HH:mm");
			// The timestamp is in seconds and is multiplied by 1000 to get the milliseconds format
			// expects; for example, 1500 becomes 1500000 ms.
			textTime.setText(format.format(listBean.getTimestamp() * 1000L));
			List<SpannableUtil.StringWithStyle> stringWithStyles = new ArrayList<>();
			stringWithStyles.add(new SpannableUtil.StringWithStyle(listBean.getTitle()));
			boolean needShowLinkImg = false;
			// Activity type "4" always gets the link icon. Otherwise the link type decides: 1, 3,
			// 4, 6, 7, 8, 9 and 100 show the icon, and any other value, such as 2 or 5, does not.
			if ("4".equals(listBean.getActivityType())) {
				needShowLinkImg = true;
			} else {
				switch (listBean.getLinkType()) {
					case 1:
					case 3:
					case 4:
					case 6:
					case 7:
					case 8:
					case 9:
					case 100:
						needShowLinkImg = true;
						break;
					default:
						break;
				}
			}
			if (needShowLinkImg) {
				// Two spaces separate the title from the icon. The "picture" segment is the text
				// that carries the ic_studio_link drawable.
				stringWithStyles.add(new SpannableUtil.StringWithStyle("  "));
				stringWithStyles.add(new SpannableUtil.StringWithStyle(""));
				Drawable drawableBehind = ContextCompat.getDrawable(context, R.drawable.ic_studio_link);
				// Gives the drawable a 16dp square; a drawable without bounds would draw at zero
				// size.
				drawableBehind.setBounds(0, 0, ScreenUtil.dipToPx(context, 16), ScreenUtil.dipToPx(context, 16));
				stringWithStyles.add(
						new SpannableUtil.StringWithStyle("picture").setDrawable(drawableBehind));
			}
			textTitle.setText(SpannableUtil.buildSpannable(stringWithStyles));

			// A reused row may still hold a video body whose receiver was registered on the
			// context, so that receiver is unregistered before the body is dropped.
			if (mContentHolder instanceof ContentVideoHolder
					&& ((ContentVideoHolder) mContentHolder).receiver != null) {
				context.unregisterReceiver(((ContentVideoHolder) mContentHolder).receiver);
			}
			ContentHolder contentHolder = ContentHolderFactory.create(context, listBean);
			mContentHolder = contentHolder;
			// Clears the previous entry's body before the new one is added, since the row view is
			// reused.
			layoutContainer.removeAllViews();
			if (contentHolder != null) {
				layoutContainer.addView(contentHolder.getView());
			}
			// The listener is set after create, which has already run setData and forcePlay on the
			// new body, so it only serves later taps.
			if(contentHolder instanceof ContentVideoHolder) {
				((ContentVideoHolder)contentHolder).setOnItemVideoPlayListener(mOnItemVideoPlayListener);
			}
		}

		public void setOnItemVideoPlayListener(OnItemVideoPlayListener onItemVideoPlayListener) {
			mOnItemVideoPlayListener = onItemVideoPlayListener;
		}
	}

	/**
	 * Chooses the body type for an entry and returns it already filled with that entry's data.
	 */
	public static class ContentHolderFactory {

		public static ContentHolder create(Context context, StudioDetailsModel.ListBean listBean) {
			ContentHolder contentHolder;
			// The checks run in order, so a video URL wins over images. An entry with a URL and
			// three images gets a video body, one with no URL and two images gets the grid, one
			// image gets the single-image body, and no images gets text only.
			if (!StringUtils.isEmpty(listBean.getVideourl())) {
				contentHolder = new ContentVideoHolder(context);
			} else if (listBean.getImages().size() > 1) {
				contentHolder = new ContentImgsHolder(context);
			} else if (listBean.getImages().size() == 1) {
				contentHolder = new ContentImgHolder(context);
			} else {
				contentHolder = new ContentTextHolder(context);
			}
			// setData runs here, before the caller attaches the view or sets any listener.
			contentHolder.setData(listBean);
			return contentHolder;
		}
	}

	/**
	 * Body for a video entry: a cover image with a play button, plus inline playback through the
	 * VideoView and its small controller. The intent to play lives in the entry's local video info
	 * (force-play, playing, last position, activity paused). That state is shared with the polling
	 * thread started in startVideoPlay and with whatever handles onPlay.
	 */
	public static class ContentVideoHolder extends ContentHolder implements
			IMediaPlayer.OnInfoListener,IMediaPlayer.OnErrorListener,
			IMediaPlayer.OnPreparedListener, IMediaPlayer.OnCompletionListener,IMediaPlayer.OnErrorCompletionListener {

		@BindView(R.id.text_content) TextView textContent;
		@BindView(R.id.videoView) VideoView videoView;
		@BindView(R.id.videoController) public VideoControllerLittle videoController;
		@BindView(R.id.rl_video_loading) public RelativeLayout rlVideoLoading;
		@BindView(R.id.rl_img_video) public RelativeLayout rlImgVideo;
		@BindView(R.id.img_video) public ImageView imgVideo;
		@BindView(R.id.img_live_action) public ImageView imgLiveAction;
		@BindView(R.id.view_prepared) public View viewPrepared;

		boolean isPlaying = false;
		/**
		 * Set by setFull so the polling thread does not stop playback when the position drops
		 * during the hand-off to full screen.
		 */
		boolean isFullPlaying = false;
		/**
		 * Set once the user accepts mobile data in the prompt, so later forcePlay calls start
		 * without asking again.
		 */
		boolean isAllowPlayWithNoWifi = false;
		private PromptDialog promptDialog;
		/**
		 * Registered in initVideo on the row's context; the container holder unregisters it when
		 * it replaces this body.
		 */
		private NetChangeReceiver receiver;

		OnItemVideoPlayListener mOnItemVideoPlayListener;
		StudioDetailsModel.ListBean mData;

		public ContentVideoHolder(Context context) {
			super(context);
		}

		@Override
		int getLayoutRes() {
			return R.layout.item_studio_news_content_video;
		}

		@Override
		public void setData(StudioDetailsModel.ListBean listBean) {
			// Playing is reset on every bind. Force-play is kept, so forcePlay at the end can
			// resume an entry the user asked to play.
			listBean.getLocalVideoInfo().setPlaying(false);
			// mData must be set before initVideo, which loads the entry's first image as the
			// cover; a video entry therefore needs at least one image.
			mData = listBean;
			textContent.setText(listBean.getSummary());
			textContent.setVisibility(StringUtils.isEmpty(listBean.getSummary()) ? View.GONE : View.VISIBLE);

			// A 16:9 frame 86dp narrower than the screen. For example, on a 1080px screen at
			// density 3, 86dp is 258px, so the width is 822 and the height is 822*9/16 = 462 after
			// integer division.
			int imageWidth = ScreenUtil.width(context).px - ScreenUtil.dipToPx(context, 86);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rlImgVideo.getLayoutParams();
			params.width = imageWidth;
			params.height = imageWidth * 9 / 16;
			rlImgVideo.setLayoutParams(params);
			initVideo();
			// Tapping play marks force-play and asks the listener to play. With no listener,
			// nothing happens and the flag is left unchanged.
			imgLiveAction.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (mOnItemVideoPlayListener != null) {
						mData.getLocalVideoInfo().setForcePlay(true);
						mOnItemVideoPlayListener.onPlay(mData);
					}
				}
			});

			// Starts or stops according to force-play, so rebinding an entry with force-play off
			// stops any playback in this view.
			forcePlay();
		}

		public void setOnItemVideoPlayListener(OnItemVideoPlayListener onItemVideoPlayListener) {
			mOnItemVideoPlayListener = onItemVideoPlayListener;
		}

		public void forcePlay() {
			if (mData.getLocalVideoInfo().isForcePlay()) {
				// The no-network toast does not return, so the checks below still run.
				if (!NetWorkUtil.isConnected()) {
					ToastUtil.Infotoast(context, context.getResources().getString(R.string.not_network));
				}
				// Once mobile playback has been accepted in the prompt, the network type is no
				// longer checked.
				if (isAllowPlayWithNoWifi) {
					startVideoPlay();
				} else {
					if (!NetWorkUtil.isWifi(context)) {
						// When the stored setting forbids mobile playback, only a toast is shown.
						// When the setting allows it, the user is asked in the prompt.
						if (!SpUtil.getInstance().getAllowMoblie()) {
							ToastUtil.Infotoast(context,
									context.getResources().getString(R.string.video_play_not_wifi_prompt));
						} else {
							showPrompt();
						}
					} else {
						startVideoPlay();
					}
				}
			} else {
				stopVideoPlay();
			}
		}

		public void showPrompt() {
			// The dialog is created once and reused. It is shown again unless it is already
			// showing and playback has already been allowed.
			if (promptDialog == null || !promptDialog.isShowing() || !isAllowPlayWithNoWifi) {
				if (promptDialog == null) {
					promptDialog = PromptDialog.show(context,
							context.getResources().getString(R.string.video_play_not_wifi_title),
							context.getResources().getString(R.string.video_play_not_wifi_content),
							context.getResources().getString(R.string.video_play_not_wifi_continue));
					promptDialog.setCancelListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Cancel withdraws consent, so the next forcePlay off wifi prompts
							// again.
							isAllowPlayWithNoWifi = false;
							hidePrompt();
						}
					});
					promptDialog.setOkListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// OK hides the controller's play prompt before starting, so onPrepared
							// does not pause the video.
							videoController.setShowPlayPrompt(false);
							isAllowPlayWithNoWifi = true;
							startVideoPlay();
							hidePrompt();
						}
					});
				} else {
					promptDialog.show();
				}
			}
		}

		private void hidePrompt() {
			if (promptDialog != null && promptDialog.isShowing()) {
				promptDialog.dismiss();
			}
		}

		private void startVideoPlay() {
			// Clears the full-screen flag left by an earlier setFull, so the new poll can stop
			// playback when it ends.
			isFullPlaying = false;
			// An empty URL leaves every view and flag as it was.
			if (TextUtils.isEmpty(mData.getVideourl())) {
				return;
			}
			viewPrepared.setVisibility(View.VISIBLE);
			imgLiveAction.setVisibility(View.GONE);
			imgVideo.setVisibility(View.GONE);
			rlVideoLoading.setVisibility(View.VISIBLE);
			videoView.setVideoPath(mData.getVideourl());
			videoView.requestFocus();
			// Resumes only when the saved position is above 100. A value of 100 or less, including
			// -1 after completion, starts from the beginning.
			if (mData.getLocalVideoInfo().getLastPlayPosition() <= 100) {
				videoController.setVideoPlayOrPause(true);
			} else {
				videoController.setVideoPlayOrPause(true,(int)mData.getLocalVideoInfo().getLastPlayPosition()
				);
			}
			((Activity)context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			mData.getLocalVideoInfo().setPlaying(true);
			// The saved position is reset to 0 once handed to the controller, so the poll's stop
			// branch only fires after the poll has recorded a positive position.
			mData.getLocalVideoInfo().setLastPlayPosition(0);


			// Polls every 500 ms off the UI thread while force-play is on and the activity is not
			// paused, recording the current position. When the position falls back to 0 after
			// being positive and full screen was not requested, the poll clears force-play, which
			// ends the loop, and posts stopVideoPlay.
			new Thread(new Runnable() {
				boolean checking = true;
				@Override
				public void run() {
					while (mData.getLocalVideoInfo().isForcePlay() && !mData.getLocalVideoInfo().isActivityPause()) {
						try {
							Thread.sleep(500);
							if (videoView.getCurrentPosition() > 0) {
								mData.getLocalVideoInfo().setLastPlayPosition(videoView.getCurrentPosition());
							} else if (mData.getLocalVideoInfo().getLastPlayPosition() > 0) {
								Log.e("HH : checking = false");
								if(!isFullPlaying){
									Log.e("HH : !isFullPlaying");
									mData.getLocalVideoInfo().setForcePlay(false);
									// The stop changes views, so it is posted to the video view to
									// run on the UI thread.
									videoView.post(new Runnable() {
										@Override
										public void run() {
											Log.e("HH : stopVideoPlay");
											stopVideoPlay();
										}
									});
								}
							}
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			}).start();
		}

		protected void stopVideoPlay() {
			// The entry flags are cleared even when the views are gone, so the model stops asking
			// for playback either way.
			mData.getLocalVideoInfo().setPlaying(false);
			mData.getLocalVideoInfo().setForcePlay(false);
			if (videoView == null) {
				return;
			}
			videoController.setVideoPlayOrPause(false);
			videoView.stopPlayback();
			imgVideo.setVisibility(View.VISIBLE);
			imgLiveAction.setVisibility(View.VISIBLE);
			rlVideoLoading.setVisibility(View.GONE);
			((Activity)context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}

		/**
		 * Registers this body for every player callback and ties the controller to the hosting
		 * activity, which must be a BaseVideoActivity or the cast throws.
		 */
		private void initVideo() {
			videoView.setOnPreparedListener(this);
			videoView.setOnErrorListener(this);
			videoView.setOnInfoListener(this);
			videoView.setOnCompletionListener(this);
			videoView.setOnErrorCompletionListener(this);
			videoController.setPlayerController((BaseVideoActivity) context, videoView, false);

			// A new receiver is registered on each bind; it listens for connectivity changes and
			// reports them to the activity.
			IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
			receiver = new NetChangeReceiver();
			receiver.setActivity( (BaseVideoActivity) context);
			context.registerReceiver(receiver, filter);
			videoController.setVisibility(View.VISIBLE);
			ImageUtil.load(context,imgVideo,mData.getImages().get(0));
		}

		@Override
		public boolean onError(IMediaPlayer mediaPlayer, int i, int i1) {
			return false;
		}

		@Override
		public void onCompletion(IMediaPlayer mediaPlayer) {
			// Normal completion and error completion share the same reset.
			onCompletionAndError(mediaPlayer);
		}

		@Override
		public void onErrorCompletion(IMediaPlayer iMediaPlayer) {
			onCompletionAndError(iMediaPlayer);
		}

		@OnClick(R.id.img_full_small)
		public void setFull(){
			// Set before stopVideoPlay so the polling thread does not treat this stop as the end
			// of playback. The listener is called without a null check, so one must be set before
			// this button is tapped.
			isFullPlaying = true;
			stopVideoPlay();
			mOnItemVideoPlayListener.onSetFullScreen(mData);
		}

		@Override
		public boolean onInfo(IMediaPlayer mediaPlayer, int i, int i1) {
			// Shows the loading overlay while buffering. It hides that overlay, together with the
			// prepared overlay, when buffering ends or 200 ms after rendering starts.
			switch (i) {
				case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
					rlVideoLoading.setVisibility(View.VISIBLE);
					// On wifi, a buffering start or a rotation change asks the controller to play.
					if (!isPlaying) {
						if (NetWorkUtil.isWifi(context)) {
							videoController.setVideoPlayOrPause(true);
						}
					}
					break;
				case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
					rlVideoLoading.setVisibility(View.GONE);
					viewPrepared.setVisibility(View.GONE);
					break;
				case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
					if (rlVideoLoading.getVisibility() == View.VISIBLE) {
						rlVideoLoading.postDelayed(new Runnable() {
							@Override
							public void run() {
								rlVideoLoading.setVisibility(View.GONE);
								viewPrepared.setVisibility(View.GONE);
							}
						},200);
					}
					break;
				case IMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED:
					if (!isPlaying) {
						if (NetWorkUtil.isWifi(context)) {
							videoController.setVideoPlayOrPause(true);
						}
					}
					break;
				default:
					break;
			}
			// Returning true marks every info event as consumed.
			return true;
		}

		@Override
		public void onPrepared(IMediaPlayer mediaPlayer) {
			// While the controller still shows its play prompt, a prepared video is paused instead
			// of starting.
			if (videoController.getShowPlayPrompt()) {
				videoController.setVideoPlayOrPause(false);
			}
		}

		private void onCompletionAndError(IMediaPlayer mediaPlayer) {
			videoController.reset();
			// -1 is not above 100, so the next startVideoPlay begins from zero instead of the
			// finished position.
			mData.getLocalVideoInfo().setLastPlayPosition(-1);
			imgVideo.setVisibility(View.VISIBLE);
			imgLiveAction.setVisibility(View.VISIBLE);
			rlVideoLoading.setVisibility(View.GONE);
		}

	}

	/**
	 * Body for an entry with two or more images, shown as a grid.
	 */
	public static class ContentImgsHolder extends ContentHolder {

		@BindView(R.id.text_content) TextView textContent;
		@BindView(R.id.grid_image) NoScrollGridView gridImgs;

		public ContentImgsHolder(Context context) {
			super(context);
		}

		@Override
		int getLayoutRes() {
			return R.layout.item_studio_news_content_imgs;
		}

		public void setData(StudioDetailsModel.ListBean listBean) {
			textContent.setText(listBean.getSummary());
			textContent.setVisibility(StringUtils.isEmpty(listBean.getSummary()) ? View.GONE : View.VISIBLE);
			// Two images use two columns, and three or more use three, so four images give a row
			// of three and a row of one.
			if (listBean.getImages().size() == 2) {
				gridImgs.setNumColumns(2);
			} else {
				gridImgs.setNumColumns(3);
			}
			StudioNewsImageAdapter adapter = new StudioNewsImageAdapter(listBean.getImages());
			gridImgs.setAdapter(adapter);
		}
	}

	public static class ContentImgHolder extends ContentHolder {

		/**
		 * Screen width minus 86dp, computed on each bind and read by the load callback.
		 */
		int imageWidth;
		@BindView(R.id.text_content) TextView textContent;
		@BindView(R.id.img_one) ImageView img;

		public ContentImgHolder(Context context) {
			super(context);
		}

		@Override
		int getLayoutRes() {
			return R.layout.item_studio_news_content_img;
		}

		public void setData(final StudioDetailsModel.ListBean listBean) {
			textContent.setText(listBean.getSummary());
			textContent.setVisibility(StringUtils.isEmpty(listBean.getSummary()) ? View.GONE : View.VISIBLE);
			// The placeholder is set first so the previous image does not show while the new one
			// loads.
			img.setImageResource(R.drawable.ic_placeholder);
			imageWidth = ScreenUtil.width(context).px - ScreenUtil.dipToPx(context, 86);
			// Initializes the shared ImageLoader with defaults if nothing else has, since
			// displayImage needs an initialized loader.
			if (!ImageLoader.getInstance().isInited()) {
				ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
			}
			// The placeholder covers empty URLs and failed loads, and RGB_565 uses two bytes per
			// pixel instead of four.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.ic_placeholder)
					.showImageOnFail(R.drawable.ic_placeholder)
					.cacheInMemory(true)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.build();
			ImageLoader.getInstance().displayImage(listBean.getImages().get(0), img, options,
					new ImageLoadingListener() {
						@Override
						public void onLoadingStarted(String s, View view) {

						}

						@Override
						public void onLoadingFailed(String s, View view, FailReason failReason) {

						}

						@Override
						public void onLoadingComplete(String s, View view, Bitmap bitmap) {
							// The loaded bitmap is resized to the row width, and the view's height
							// is set to the returned bitmap's height.
							bitmap = ImageHelper.resizeImage(bitmap, imageWidth);
							LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) img.getLayoutParams();
							params.width = imageWidth;
							params.height = bitmap.getHeight();
							img.setLayoutParams(params);
							img.setImageBitmap(bitmap);
						}

						@Override
						public void onLoadingCancelled(String s, View view) {

						}
					});
			img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens the image pager at index 0; getImages must return an ArrayList or this
					// cast fails.
					ImagePagerActivity.launch(context, 0, (ArrayList<String>) listBean.getImages());
				}
			});
		}
	}

	/**
	 * Body for an entry with no video and no images: only the summary, hidden when it is empty.
	 */
	public static class ContentTextHolder extends ContentHolder  {

		@BindView(R.id.text_content) TextView textContent;

		public ContentTextHolder(Context context) {
			super(context);
		}

		@Override
		int getLayoutRes() {
			return R.layout.item_studio_news_content_text;
		}

		public void setData(StudioDetailsModel.ListBean listBean) {
			textContent.setText(listBean.getSummary());
			textContent.setVisibility(StringUtils.isEmpty(listBean.getSummary()) ? View.GONE : View.VISIBLE);
		}
	}

	/**
	 * Base for the four body types. The constructor inflates the layout and binds the fields, and
	 * setData fills them.
	 */
	public static abstract class ContentHolder {

		View rootView;
		Context context;

		public ContentHolder(Context context) {
			this.context = context;
			// getLayoutRes is called from this constructor before subclass fields are initialized,
			// so overrides must return a constant. The view is inflated without a parent and gets
			// one when it is added to a row's container.
			rootView = LayoutInflater.from(context).inflate(getLayoutRes(), null);
			ButterKnife.bind(this, rootView);
		}

		abstract int getLayoutRes();

		public abstract void setData(StudioDetailsModel.ListBean listBean);

		public View getView() {
			return rootView;
		}
	}
}
