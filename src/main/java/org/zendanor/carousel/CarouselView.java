/*
 * The setters only store settings, and start() reads them to build the pages, the dots and the
 * first position. One self-reposting task on this view's message queue moves the pages. Host
 * callbacks from with(), window attach and detach, and touches all start or cancel that same task
 * through resume() and stop(). onPageSelected keeps the title and dots on the shown image.
 */
package org.zendanor.carousel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.zendanor.carousel.listener.CarouselLifecycleListener;
import org.zendanor.carousel.listener.ImageloaderListener;
import org.zendanor.carousel.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * An image carousel: one page per image URL, drawn by the ImageloaderListener, a title bar and a row of
 * page dots at the bottom. With auto switch on it moves to the next page every delay ms (after the last
 * it goes back to the first); with loop on it can also be swiped past either end. It follows the
 * activity or fragment given to with(): switching stops when the host stops and starts again when the
 * host resumes.
 */
public class CarouselView extends FrameLayout implements CarouselLifecycleListener {
    /**
     * Pages per image when looping, so the pager can be swiped far either way.
     */
    private static final int LOOP_ROUNDS = 1000;

    /**
     * The pager fills the whole frame; the title-and-dots bar added after it is drawn over its
     * bottom edge.
     */
    private final ViewPager viewPager;
    private final TextView textTitle;
    private final LinearLayout llIndicator;

    private List<String> imageUrls = new ArrayList<>();
    private List<String> titles;
    private ImageloaderListener imageloaderListener;
    private OnItemClickListener onItemClickListener;
    private boolean autoSwitch;
    private boolean canLoop;
    private boolean interceptParent;
    /**
     * Milliseconds, used both for the first post in resume() and for each repost in switchTask.
     */
    private int delayTime = 3000;
    /**
     * Image count fixed at start(); page i shows image i % size.
     */
    private int size;
    /**
     * Set by start(); until then resume() posts nothing, so attaching or a host resume before
     * start() does not begin switching.
     */
    private boolean started;
    /**
     * The last activity or fragment given to with(); passing the same one again registers no
     * second set of callbacks.
     */
    private Object host;

    /**
     * Advances one page and reposts itself; the modulo wraps the last page to 0. With 3 images and
     * no loop, page 2 goes to 3 % 3 = 0. Without an adapter or with fewer than two images it stops
     * reposting.
     */
    private final Runnable switchTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = viewPager.getAdapter();
            if (adapter != null && size > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % adapter.getCount());
                postDelayed(this, delayTime);
            }
        }
    };

    public CarouselView(Context context) {
        this(context, null);
    }

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts dp to pixels; at density 2 the 8 dp padding is 16 px at the sides and 8 px at
        // top and bottom.
        float density = getResources().getDisplayMetrics().density;
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0x66000000);
        int pad = (int) (8 * density);
        bar.setPadding(pad, pad / 2, pad, pad / 2);
        textTitle = new TextView(context);
        textTitle.setTextColor(Color.WHITE);
        textTitle.setSingleLine(true);
        // Zero width with weight 1 gives the title all the bar's width that the dots do not take.
        bar.addView(textTitle, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        llIndicator = new LinearLayout(context);
        bar.addView(llIndicator, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Maps a pager page to an image index; with 3 images and looping, page 1501 shows
                // image 1501 % 3 = 1.
                showPage(position % size);
            }
        });
    }

    /**
     * Ties switching to the activity's resume and stop.
     */
    public CarouselView with(final Activity activity) {
        // A new host gets new callbacks, but those of an earlier host stay registered until that
        // host is destroyed.
        if (host != activity) {
            host = activity;
            // Application callbacks fire for every activity, so each one checks that the activity
            // is the given one.
            activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityResumed(Activity a) {
                    if (a == activity) CarouselView.this.onResume();
                }

                @Override
                public void onActivityStopped(Activity a) {
                    if (a == activity) CarouselView.this.onStop();
                }

                @Override
                public void onActivityDestroyed(Activity a) {
                    // Drops the callback when its activity is destroyed, so it no longer fires.
                    if (a == activity) a.getApplication().unregisterActivityLifecycleCallbacks(this);
                }

                @Override
                public void onActivityCreated(Activity a, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity a) {
                }

                @Override
                public void onActivityPaused(Activity a) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity a, Bundle outState) {
                }
            });
        }
        return this;
    }

    /**
     * Ties switching to the fragment's resume and stop.
     */
    public CarouselView with(final Fragment fragment) {
        // A fragment not yet added has no FragmentManager; nothing is registered and host stays
        // unchanged, so a later call can try again.
        if (host != fragment && fragment.getFragmentManager() != null) {
            host = fragment;
            // The false argument limits the callbacks to this manager's own fragments, not those
            // of child managers.
            fragment.getFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
                @Override
                public void onFragmentResumed(FragmentManager fm, Fragment f) {
                    if (f == fragment) CarouselView.this.onResume();
                }

                @Override
                public void onFragmentStopped(FragmentManager fm, Fragment f) {
                    if (f == fragment) CarouselView.this.onStop();
                }

                @Override
                public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
                    if (f == fragment) fm.unregisterFragmentLifecycleCallbacks(this);
                }
            }, false);
        }
        return this;
    }

    /**
     * The list is kept as given; its size is read only in start(), so changes take effect on the
     * next start().
     */
    public CarouselView setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
        return this;
    }

    public CarouselView setTitles(List<String> titles) {
        this.titles = titles;
        return this;
    }

    public CarouselView setImageLoaderListener(ImageloaderListener imageloaderListener) {
        this.imageloaderListener = imageloaderListener;
        return this;
    }

    public CarouselView setAutoSwitch(boolean autoSwitch) {
        this.autoSwitch = autoSwitch;
        return this;
    }

    public CarouselView setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        return this;
    }

    /**
     * When set, a touch on the carousel keeps the parent (a list, a pull-to-refresh frame) from taking
     * the gesture, so sideways swipes reach the pages.
     */
    public CarouselView setInterceptParent(boolean interceptParent) {
        this.interceptParent = interceptParent;
        return this;
    }

    /**
     * Takes effect from the next post; a task already queued keeps its old delay.
     */
    public CarouselView setDealyTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    /**
     * Read at click time, so it may be set before or after start().
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Builds the pages from the current image URLs and titles and starts switching.
     */
    public void start() {
        // Image count is fixed here; later list changes do not alter paging until start() runs
        // again.
        size = imageUrls.size();
        // Looping with 3 images gives 3 × 1000 = 3000 pages; one image, or looping off, gives one
        // page per image, so a single image never loops.
        final int count = canLoop && size > 1 ? size * LOOP_ROUNDS : size;
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return count;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Page 1502 with 3 images is index 2; the same index goes to the loader and the
                // click listener.
                final int index = position % size;
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                if (imageloaderListener != null) {
                    // The loader gets only the index, not the URL, and must find the image itself.
                    imageloaderListener.loadImage(getContext(), imageView, index);
                }
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onClick(v, index);
                        }
                    }
                });
                // Pages are built on demand and removed in destroyItem once the pager drops them.
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });

        float density = getResources().getDisplayMetrics().density;
        // Clears the dots of an earlier start() so a restart does not stack a second row.
        llIndicator.removeAllViews();
        // The size > 1 check leaves a single image with no dots.
        for (int i = 0; i < size && size > 1; i++) {
            View dot = new View(getContext());
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            // Each dot owns its own drawable, which showPage casts back to GradientDrawable to
            // recolor.
            dot.setBackground(drawable);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (6 * density), (int) (6 * density));
            params.leftMargin = (int) (4 * density);
            llIndicator.addView(dot, params);
        }
        // Starts mid-range when looping: 3 images give 3 × 500 = 1500, which is image 0 with 1500
        // pages of room on either side.
        int first = count > size ? size * (LOOP_ROUNDS / 2) : 0;
        // The jump has no animation. Moving to page 0 on a fresh adapter need not fire
        // onPageSelected, so the first image's title and dot are set directly below.
        viewPager.setCurrentItem(first, false);
        if (size > 0) {
            showPage(0);
        }
        started = true;
        // Queues the first switch, or cancels an old one if auto switch is off.
        resume();
    }

    /**
     * Stops automatic switching.
     */
    public void stop() {
        removeCallbacks(switchTask);
    }

    /**
     * Starts automatic switching again, when it is on and the carousel has been started.
     */
    public void resume() {
        // Cancels any queued task first, so repeated calls from attach, host resume and touch-up
        // never queue two tasks and double the speed.
        removeCallbacks(switchTask);
        if (started && autoSwitch && size > 1) {
            postDelayed(switchTask, delayTime);
        }
    }

    @Override
    public void onResume() {
        resume();
    }

    @Override
    public void onStop() {
        stop();
    }

    private void showPage(int index) {
        // The title is blank when there are no titles or fewer titles than images.
        textTitle.setText(titles != null && index < titles.size() ? titles.get(index) : "");
        // The current dot is solid white; the others are half-transparent white.
        for (int i = 0; i < llIndicator.getChildCount(); i++) {
            ((GradientDrawable) llIndicator.getChildAt(i).getBackground())
                    .setColor(i == index ? Color.WHITE : 0x88FFFFFF);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Asked during the down event, so the parent leaves the rest of this gesture to
                // the carousel.
                if (interceptParent && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Stops switching while a finger is down; up or cancel waits a full delay before
                // the next switch.
                stop();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                resume();
                break;
        }
        // Every event still goes on to the pager and its pages as usual.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes when the view is attached again, for example when a list shows it once more.
        resume();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the queued task so no switch runs while the view is detached.
        stop();
        super.onDetachedFromWindow();
    }
}
