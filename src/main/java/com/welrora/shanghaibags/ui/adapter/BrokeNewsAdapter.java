/*
 * Shows a list of BrokeNews posts in a RecyclerView. Each row has an avatar, nickname, colored tag
 * chips, collapsible text, no image, one image or an image grid, a time relative to the server
 * clock, and a nested list of comments. The base adapter drives getCount, onCreateView and
 * onBindView. onCreateView captures the context and grid widths that onBindView then uses, so a
 * row must be created before any bind. Per-post display state lives on the BrokeNews objects in
 * the shared list, so it survives row reuse: the measured line count (-1 until measured), whether
 * the text is expanded, and whether comments are expanded. Comment and show/hide clicks are handed
 * to optional listeners by position.
 */
package com.welrora.shanghaibags.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.model.BrokeNews;
import com.welrora.shanghaibags.model.BrokeNewsComment;
import com.welrora.shanghaibags.ui.activity.ImagePagerActivity;
import com.welrora.shanghaibags.ui.base.BaseAdapter;
import com.welrora.shanghaibags.ui.base.BaseHolder;
import com.welrora.shanghaibags.ui.widget.ExpendTextView;
import com.welrora.shanghaibags.ui.widget.NoScrollGridView;
import com.welrora.shanghaibags.ui.widget.NoScrollLinearLayoutManager;
import com.welrora.shanghaibags.ui.widget.roundImage.RoundedImageView;
import com.welrora.shanghaibags.util.ImageUtil;
import com.welrora.shanghaibags.util.ListUtil;
import com.welrora.shanghaibags.util.ScreenUtil;
import com.welrora.shanghaibags.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class BrokeNewsAdapter extends BaseAdapter {
    private final String TAG = getClass().getName();
    /**
     * Held by reference, not copied. Changes the caller makes show up on the next bind, and the
     * click and measure callbacks write state back into this same list.
     */
    private List<BrokeNews> brokeNewses;
    /**
     * The reference instant that each post's newstime is described against in onBindView.
     */
    private long serverTime;
    /**
     * Assigned in onCreateView from the RecyclerView parent, so it is null until the first row is
     * created.
     */
    private Context context;
    private SendCommentListener sendCommentListener;

    /**
     * Pixel widths for the image grid. They are recomputed on every onCreateView and read on every
     * multi-image bind.
     */
    private int gridNormalWidth;
    private int gridSpecialWidth;
    /**
     * Replaced on every bind of a post that has comments, so these fields only ever refer to the
     * most recently bound row's comment list.
     */
    private BrokeCommentAdapter commentAdapter;

    private NoScrollLinearLayoutManager linearLayouManager;
    private ShowHideCommentListener showHideCommentListener;

    /**
     * A null list is allowed and shows zero rows.
     */
    public BrokeNewsAdapter(List<BrokeNews> brokeNewses, long serverTime) {
        this.brokeNewses = brokeNewses;
        this.serverTime = serverTime;
    }

    /** The server's clock from the latest page, which post times are shown against. */
    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    /**
     * May be left unset, in which case the message icon click does nothing.
     */
    public void setSendCommentListener(SendCommentListener sendCommentListener) {
        this.sendCommentListener = sendCommentListener;
    }

    /**
     * May be left unset, in which case the comment arrow click does nothing.
     */
    public void setShowHideCommentListener(ShowHideCommentListener showHideCommentListener) {
        this.showHideCommentListener = showHideCommentListener;
    }

    @Override
    protected int getCount() {
        if (brokeNewses == null) {
            return 0;
        } else {
            return brokeNewses.size();
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateView(ViewGroup parent, int viewType) {
        this.context = parent.getContext();

        //初始化Grid的宽度
        gridNormalWidth = ScreenUtil.width(context).px - ScreenUtil.dipToPx(context, 72 + 8 + 16);
        // gridNormalWidth is the screen width minus 96dp. The two-column width takes two thirds of
        // that width less 16dp, plus 8dp. Example on a 1080px screen at density 3: normal = 1080 -
        // 288 = 792, and special = (792 - 48) * 2 / 3 + 24 = 520.
        gridSpecialWidth = (gridNormalWidth - ScreenUtil.dipToPx(context, 16)) * 2 / 3 + ScreenUtil.dipToPx(context, 8);
        View view = LayoutInflater.from(context).inflate(R.layout.item_brokenews, parent, false);
        return new BrokeNewsHolder(view);
    }

    @Override
    protected void onBindView(final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateView only ever creates BrokeNewsHolder rows.
        BrokeNewsHolder newsHolder = (BrokeNewsHolder) holder;
        //造成错乱的主要原因是:列表优化导致复用了,为了解决,先把能控制的都重设一遍
        newsHolder.textNewstext.setText("");
        newsHolder.textNewstext.setMaxLines(100);
        newsHolder.textShowSwitch.setVisibility(View.VISIBLE);

        final BrokeNews brokeNews = brokeNewses.get(position);
        ImageUtil.loadAvator(context, newsHolder.imgUserPortrait, brokeNews.getPoster());
        newsHolder.textNickName.setText(brokeNews.getNickname());

        newsHolder.textNewstext.setText(brokeNews.getNewstext());
        // ExpendTextView reports a line count through this callback. The first value seen for a
        // post is cached in its linesCount, which is -1 when not yet measured. Later binds then
        // choose the toggle state from the cache instead of waiting for a new report.
        newsHolder.textNewstext.setExpendListener(new ExpendTextView.ExpendListener() {
            @Override
            public void onExpendLines(int lines) {
                BrokeNews b = brokeNewses.get(position);

                // First report of more than 3 lines (e.g. 5 with a cache of -1): the text is
                // collapsed to 3 lines and the "full text" toggle is shown. A report of 2 with a
                // cache of -1 skips this branch, and because -1 <= 3 it hides the toggle. Once 5
                // is cached, neither branch runs.
                if (lines > 3 && b.getLinesCount() == -1) {
                    ((BrokeNewsHolder) holder).textShowSwitch.setVisibility(View.VISIBLE);
                    ((BrokeNewsHolder) holder).textNewstext.setMaxLines(3);
                    ((BrokeNewsHolder) holder).textShowSwitch.setText(context.getResources().getString(R.string.full_text));
                    ((BrokeNewsHolder) holder).textShowSwitch.setVisibility(View.VISIBLE);
                } else if (b.getLinesCount() <= 3) {
                    ((BrokeNewsHolder) holder).textShowSwitch.setVisibility(View.GONE);
                }

                // Only the first report is stored, so a later re-measure of a collapsed 3-line
                // view cannot overwrite the real count.
                if (b.getLinesCount() == -1) {
                    b.setLinesCount(lines);
                    brokeNewses.set(position, b);
                }
            }
        });

        //领取是否是展开,进行状态显示
        if (brokeNews.getLinesCount() > 3) {
            // A cached count above 3 restores the state the user left: all lines with "put away",
            // or 3 lines with "full text".
            newsHolder.textShowSwitch.setVisibility(View.VISIBLE);
            if (brokeNews.isShowExpend()) {
                newsHolder.textNewstext.setMaxLines(100);
                newsHolder.textShowSwitch.setText(context.getResources().getString(R.string.put_away));
            } else {
                newsHolder.textNewstext.setMaxLines(3);
                newsHolder.textShowSwitch.setText(context.getResources().getString(R.string.full_text));
            }
        } else {
            // This branch is also reached for a post not yet measured (-1), so the toggle stays
            // hidden until the listener reports more than 3 lines.
            newsHolder.textShowSwitch.setVisibility(View.GONE);
        }

        // The click switches the line limit and label from the stored showExpend flag, then flips
        // the flag so the next bind of this post shows the same state.
        newsHolder.textShowSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (brokeNewses.get(position).isShowExpend()) {
                    ((BrokeNewsHolder) holder).textNewstext.setMaxLines(3);
                    ((BrokeNewsHolder) holder).textShowSwitch.setText(context.getResources().getString(R.string.full_text));
                } else {
                    ((BrokeNewsHolder) holder).textNewstext.setMaxLines(100);
                    ((BrokeNewsHolder) holder).textShowSwitch.setText(context.getResources().getString(R.string.put_away));
                }

                //重设是否展开
                BrokeNews b = brokeNewses.get(position);
                b.setShowExpend(!brokeNews.isShowExpend());
                brokeNewses.set(position, b);
            }
        });

        // Measured against serverTime rather than the device clock, so the text depends on the
        // value last passed to setServerTime.
        newsHolder.textTime.setText(TimeUtil.getDescriptionTime(brokeNews.getNewstime(), serverTime));

        final List<String> images = brokeNews.getImages();

        // Three layouts: nothing for a null or empty list, one large image, or a grid for two or
        // more.
        if (ListUtil.isEmpty(images)) {
            newsHolder.gridView.setVisibility(View.GONE);
            newsHolder.imgOne.setVisibility(View.GONE);
        } else if (images.size() == 1) {
            newsHolder.gridView.setVisibility(View.GONE);
            newsHolder.imgOne.setVisibility(View.VISIBLE);

            ImageUtil.load(context, newsHolder.imgOne, images.get(0));
            newsHolder.imgOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImagePagerActivity.launch(context, 0, (ArrayList<String>) images);
                }
            });
        } else {
            // The cast requires the grid's layout params to be FrameLayout ones. Height is reset
            // to WRAP_CONTENT on each bind, so the non-scrolling grid takes the height of its
            // rows.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) newsHolder.gridView.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            // Exactly four images form a 2x2 grid at the narrower width (520px in the example
            // above). Any other count from two up uses three columns at the full grid width.
            if (images.size() == 4) {
                newsHolder.gridView.setNumColumns(2);
                layoutParams.width = gridSpecialWidth;
            } else {
                newsHolder.gridView.setNumColumns(3);
                layoutParams.width = gridNormalWidth;
            }

            newsHolder.gridView.setLayoutParams(layoutParams);
            newsHolder.gridView.setVisibility(View.VISIBLE);
            newsHolder.imgOne.setVisibility(View.GONE);
            // A fresh adapter per bind, since the grid cell may be reused by a post with different
            // images.
            BrokeNewsImageAdapter adapter = new BrokeNewsImageAdapter(images);
            newsHolder.gridView.setAdapter(adapter);
        }

        //添加动态设置的tag
        newsHolder.llKeyboard.removeAllViews();
        // The chip row was emptied just above, because a reused row would otherwise keep the
        // previous post's chips.
        if (!ListUtil.isEmpty(brokeNews.getKeyboard())) {
            for (BrokeNews.Keyboard keyboard : brokeNews.getKeyboard()) {
                // A tag gets a chip only if it has text and a color string of at least 6
                // characters; all other tags are skipped.
                if (!TextUtils.isEmpty(keyboard.getText()) && !TextUtils.isEmpty(keyboard.getColor()) && keyboard.getColor().length() >= 6) {
                    TextView textView = new TextView(context);
                    textView.setBackgroundResource(R.drawable.bg_item_broke_tag);
                    // mutate() gives this chip its own drawable state, so setting the stroke does
                    // not recolor every other view using bg_item_broke_tag. The cast requires that
                    // resource to be a GradientDrawable.
                    GradientDrawable drawable = (GradientDrawable) textView.getBackground().mutate();
                    drawable.setStroke(2, Color.parseColor(keyboard.getColor()));
                    // Each chip is a fixed 48dp wide with an 8dp gap on its left, and its 10sp
                    // text and 2px border share the tag's color.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtil.dipToPx(context, 48), ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.leftMargin = ScreenUtil.dipToPx(context, 8);
                    textView.setLayoutParams(params);
                    textView.setGravity(Gravity.CENTER);
                    int p = ScreenUtil.dipToPx(context, 3);
                    textView.setPadding(p, p, p, p);
                    textView.setText(keyboard.getText());
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                    textView.setTextColor(Color.parseColor(keyboard.getColor()));
                    newsHolder.llKeyboard.addView(textView);
                }
            }
        }

        // Hands the bound position to the listener. The adapter itself does not open any comment
        // input.
        newsHolder.imgMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sendCommentListener != null) {
                    sendCommentListener.sendComment(position);
                }
            }
        });

        List<BrokeNewsComment> brokeNewsCommentList = brokeNews.getBrokeNewsCommentList();
        if (ListUtil.isEmpty(brokeNewsCommentList)) {
            newsHolder.recyclerViewComment.setVisibility(View.GONE);
            newsHolder.imgShowHideComment.setVisibility(View.GONE);
        } else {
            newsHolder.recyclerViewComment.setVisibility(View.VISIBLE);
            // With fewer than 3 comments the arrow is hidden. Its listener is replaced with a
            // no-op so a reused row does not keep another post's show/hide action.
            if (brokeNewsCommentList.size() < 3) {
                newsHolder.imgShowHideComment.setVisibility(View.GONE);
                newsHolder.imgShowHideComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            } else {
                newsHolder.imgShowHideComment.setVisibility(View.VISIBLE);
                // This adapter only reads commentExpand to pick the arrow; the click just reports
                // the position to ShowHideCommentListener.
                if (brokeNews.isCommentExpand()) {
                    newsHolder.imgShowHideComment.setImageResource(R.drawable.ic_arrow_up);
                } else {
                    newsHolder.imgShowHideComment.setImageResource(R.drawable.ic_arrow_down);
                }

                newsHolder.imgShowHideComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (showHideCommentListener != null) {
                            showHideCommentListener.showOrHideComment(position);
                        }
                    }
                });
            }
            /**
             * 动态显示评论信息
             */
            commentAdapter = null;
            // A new comment adapter and layout manager are built on every bind, so a reused row
            // always shows this post's comments.
            commentAdapter = new BrokeCommentAdapter(context, brokeNewsCommentList);
            linearLayouManager = new NoScrollLinearLayoutManager(context);
            newsHolder.recyclerViewComment.setLayoutManager(linearLayouManager);
            newsHolder.recyclerViewComment.setAdapter(commentAdapter);

        }
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter. The fields are
     * package-private so the generated _ViewBinding class in this package can assign them.
     */
    public class BrokeNewsHolder extends BaseHolder {
        @BindView(R.id.img_user_portrait)
        RoundedImageView imgUserPortrait;
        @BindView(R.id.text_nickName)
        TextView textNickName;
        @BindView(R.id.ll_keyboard)
        LinearLayout llKeyboard;
        @BindView(R.id.text_newstext)
        ExpendTextView textNewstext;
        @BindView(R.id.text_show_switch)
        TextView textShowSwitch;
        @BindView(R.id.img_one)
        ImageView imgOne;
        @BindView(R.id.grid_image)
        NoScrollGridView gridView;
        @BindView(R.id.text_time)
        TextView textTime;
        @BindView(R.id.img_message)
        ImageView imgMessage;
        @BindView(R.id.recycler_view_comment)
        RecyclerView recyclerViewComment;
        @BindView(R.id.img_show_hide_comment)
        ImageView imgShowHideComment;

        public BrokeNewsHolder(View view) {
            super(view);
            // Fills the fields above through BrokeNewsAdapter$BrokeNewsHolder_ViewBinding; they
            // are null until this runs.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the adapter position captured when the row was bound.
     */
    public interface SendCommentListener {
        void sendComment(int position);
    }

    public interface ShowHideCommentListener {
        void showOrHideComment(int position);
    }

}
