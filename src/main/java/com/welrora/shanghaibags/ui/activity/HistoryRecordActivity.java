/*
 * Displays stored HistoryRecord entries by day on a month calendar and lists the selected day's
 * records below it. initHistoryRecord loads every record through LitePal on an io thread and
 * groups them by "yyyy-MM-dd" into everydayRecord and dateLists. changeRecordHistory then selects
 * checkedDate, shows either the RecyclerView or the empty view, and rebuilds CalendarAdapter. The
 * grid is either expanded to 42 cells or collapsed to the one week that holds the selection. The
 * adapter reads the activity's isExplaned, checkedPosition, checkedDate and dayNumberExplaned, and
 * getView writes checkedPosition back. Month navigation shifts the static jumpMonth offset from
 * today's month, keeps current_month and current_year in step, and stops moving forward at the
 * current month.
 */
package com.welrora.shanghaibags.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.model.HistoryRecord;
import com.welrora.shanghaibags.ui.adapter.HistoryRecordAdapter;
import com.welrora.shanghaibags.ui.base.BaseActivity;
import com.welrora.shanghaibags.ui.dialog.PromptDialog;
import com.welrora.shanghaibags.util.CalendarUtil;
import com.welrora.shanghaibags.util.SpecialCalendarUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class HistoryRecordActivity extends BaseActivity {

    private PromptDialog clearDialog;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.no_foot_layout)
    LinearLayout noFootLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.gridview)
    GridView gridview;
    @BindView(R.id.text_pre_month)
    TextView textPreMonth;
    @BindView(R.id.text_next_month)
    TextView textNextMonth;
    @BindView(R.id.text_cur_month)
    TextView textCurMonth;
    @BindView(R.id.img_pre_month)
    ImageView imgPreMonth;
    @BindView(R.id.img_next_month)
    ImageView imgNextMonth;
    @BindView(R.id.text_clear_history)
    TextView textClearHistory;
    @BindView(R.id.ll_pre_month)
    LinearLayout llPreMonth;
    @BindView(R.id.ll_next_month)
    LinearLayout llNextMonth;
    @BindView(R.id.iv_explaned)
    ImageView imgExplaned;
    @BindView(R.id.night_view)
    View nightView;

    /**
     * ARGB colours for day labels: white for the selected date, grey for dates after today, dark
     * for clickable dates.
     */
    private final int DATE_SELECTED_COLOR = 0xFFFFFFFF;
    private final int DATE_UN_CLICKABLE_COLOR = 0xFF9B9B9B;
    private final int DATE_CLICKABLE_COLOR = 0xFF333333;



    /**
     * Year and month of the grid being shown. changeRecordHistory uses them to decide whether a
     * clicked date lies in an earlier or later month. They are seeded from checkedDate once
     * records load.
     */
    private int current_month;
    private int current_year;
    private HistoryRecordAdapter historyRecordAdapter;
    private List<HistoryRecord> historyRecords;

    /**
     * jumpMonth is static, so its value outlives the instance; initCalendar resets both offsets to
     * zero on every onResume.
     */
    private static int jumpMonth = 0;      //每次滑动，增加或减去一个月,默认为0（即显示当前月）
    private static int jumpYear = 0;       //滑动跨越一年，则增加或者减去一年,默认为0(即当前年)
    /**
     * Seven cells of the collapsed week. A null first element marks the row as stale, so the next
     * collapsed adapter refills it from checkedPosition; otherwise the stored row is kept.
     */
    private String[] dayNumberExplaned = new String[7];
    /**
     * True while the full 42-cell grid is shown and false while only one week is; the screen
     * starts collapsed.
     */
    private boolean isExplaned = false;
    /**
     * Counts months back from today's month: 0 is the current month and -1 the previous one.
     * setNextMonth disables forward navigation when the count returns to 0.
     */
    private int isLastMonth = 0; //判断是否是该月时间的变量
    /**
     * Today's year and month, the base that jumpMonth is added to in CalendarAdapter.
     */
    private int year_c = 0;
    private int month_c = 0;
    private CalendarAdapter calendarAdapter = null;
    private Map<String, List<HistoryRecord>> everydayRecord; //map集合，按日期分组的记录
    /**
     * Selected date as "yyyy-MM-dd", compared in getView against each cell's real date.
     */
    private String checkedDate = "";
    /**
     * Holds one entry per record, so a date with several records appears several times; getView
     * only asks whether it contains a date.
     */
    private ArrayList<String> dateLists = new ArrayList<>();
    /**
     * Index of the selected cell. It is in 42-cell space or 0..6 space, depending on which grid
     * getView last drew it in.
     */
    private int checkedPosition = 0;
    /**
     * Expanded-grid index remembered when a selection collapses the grid, and 0 otherwise.
     * Navigation uses it to turn a collapsed index back into a full-grid one.
     */
    private int checkedNoExplanedPostion = 0;
    /**
     * Whether forward navigation is allowed; setPreMonth sets it and setNextMonth clears it on
     * returning to the current month.
     */
    private boolean isNextMonthCanClick = false;
    /**
     * Posts the delayed toggle in onResume; onDestroy removes its pending callbacks.
     */
    private Handler handler = new Handler();

    public static void launch(Context context){
        context.startActivity(new Intent(context, HistoryRecordActivity.class));
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_history_record;
    }

    @Override
    protected void initData() {
        // Clears the window background and sets the title in the FZQK.ttf asset typeface.
        // historyRecords starts empty until a load replaces it.
        getWindow().setBackgroundDrawable(null);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "FZQK.ttf");
        textTitle.setTypeface(typeface);
        textTitle.setText(this.getResources().getText(R.string.history_title));
        historyRecords = new ArrayList<>();
    }

    /**
     * Resets the calendar to today. It clears the month offsets, selects today's date, writes the
     * three month labels and greys out the forward button, since no later month can be shown. The
     * adapter built here reads isExplaned and dayNumberExplaned as earlier use left them.
     */
    private void initCalendar() {
        checkedDate = CalendarUtil.getLastOrNextDate(new Date(), 0, "yyyy-MM-dd");
        jumpMonth = 0;      //每次滑动，增加或减去一个月,默认为0（即显示当前月）
        jumpYear = 0;       //滑动跨越一年，则增加或者减去一年,默认为0(即当前年)
        isLastMonth = 0;
        isNextMonthCanClick = false;

        textCurMonth.setText(CalendarUtil.getNowDate());
        // Labels are month offsets from today: with jumpMonth 0, the previous label shows offset
        // -1 and the next label offset +1, formatted as "MM月".
        int pre = jumpMonth - 1;
        textPreMonth.setText(CalendarUtil.getLastOrNextDate(new Date(), pre, "MM月"));
        int next = jumpMonth + 1;
        textNextMonth.setText(CalendarUtil.getLastOrNextDate(new Date(), next, "MM月"));
        Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-d");
        String currentDate = dateFormat.format(date);
        // "yyyy-M-d" has no zero padding, so the split parts parse directly as plain year and
        // month integers.
        year_c = Integer.parseInt(currentDate.split("-")[0]);
        month_c = Integer.parseInt(currentDate.split("-")[1]);
        calendarAdapter = new CalendarAdapter(this, jumpMonth, jumpYear, year_c, month_c);
        gridview.setAdapter(calendarAdapter);
        // Same grey as DATE_UN_CLICKABLE_COLOR, marking the next-month button as disabled.
        textNextMonth.setTextColor(0xFF9B9B9B);
        imgNextMonth.setImageResource(R.drawable.ic_forward_gray);
        if (isExplaned){
            imgExplaned.setImageResource(R.drawable.ic_user_history_unexplaned);
        }else{
            imgExplaned.setImageResource(R.drawable.ic_user_history_explaned);
        }
    }

    /**
     * Loads every record on an io thread and handles the result on the main thread, with the
     * loading view shown from subscription until unsubscription. The result handler rebuilds the
     * date indexes, then reselects checkedDate so the list matches the stored data.
     */
    private void initHistoryRecord(){
        Observable.create(new Observable.OnSubscribe<List<HistoryRecord>>() {
            @Override
            public void call(Subscriber<? super List<HistoryRecord>> subscriber) {
                // Also replaces the historyRecords field, which changeRecordHistory scans later;
                // the assignment happens on the io thread.
                historyRecords = DataSupport.findAll(HistoryRecord.class);
                subscriber.onNext(historyRecords);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoading();
                    }
                })
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        hideLoading();
                    }
                })
                .subscribe(new Action1<List<HistoryRecord>>() {
                    @Override
                    public void call(List<HistoryRecord> historyRecords) {
                        // Appends to dateLists without clearing it, so a repeat load adds
                        // duplicate dates. contains checks are unaffected, and clearHistoryRecord
                        // empties the list first.
                        for (int i = 0; i < historyRecords.size(); i++) {
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                            String currentDate = dateFormat.format(new Date(historyRecords.get(i).getTime()));
                            dateLists.add(currentDate);
                        }
                        // Groups records by formatted day, so two records on the same day land in
                        // one list under one key; changeRecordHistory hands that list to
                        // HistoryRecordAdapter.
                        everydayRecord = new HashMap<>();
                        for (int i = 0; i < historyRecords.size(); i++) {
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                            String date = dateFormat.format(new Date(historyRecords.get(i).getTime()));
                            if (everydayRecord.containsKey(date)) {
                                everydayRecord.get(date).add(historyRecords.get(i));
                            } else {
                                List<HistoryRecord> lists = new ArrayList<>();
                                lists.add(historyRecords.get(i));
                                everydayRecord.put(date, lists);
                            }
                        }
                        // checkedDate is "yyyy-MM-dd", so index 1 is the month and index 0 the
                        // year.
                        current_month = Integer.parseInt(checkedDate.split("-")[1]);
                        current_year = Integer.parseInt(checkedDate.split("-")[0]);
                        // Reselects the stored date with the stored cell index, which fills the
                        // record list for it.
                        changeRecordHistory(checkedDate,checkedPosition);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    /**
     * Deletes every HistoryRecord on an io thread, then on the main thread resets the screen and
     * reloads, which now finds no records.
     */
    private void clearHistoryRecord(){
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                Object result = DataSupport.deleteAll(HistoryRecord.class);
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoading();
                    }
                })
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        hideLoading();
                    }
                })
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object object) {
                        // dateLists is cleared here because initHistoryRecord only appends to it;
                        // initData also replaces historyRecords with an empty list before the
                        // reload.
                        dateLists.clear();
                        initData();
                        initCalendar();
                        initHistoryRecord();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the calendar for today on every resume and reloads records asynchronously, so
        // the list fills in once the load finishes.
        initCalendar();
        initHistoryRecord();
        // Starting collapsed, the first click expands the grid, so getView records the checked
        // cell's full-grid index in checkedPosition. The delayed second click collapses it again.
        // Because expanding nulled dayNumberExplaned[0], the collapsed week is rebuilt around that
        // cell.
        imgExplaned.post(new Runnable() {
            @Override
            public void run() {
                imgExplaned.performClick();
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                imgExplaned.performClick();
            }
        },200);
    }

    @Override
    protected void onDestroy() {
        // Drops the pending delayed click so it cannot run after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void bindEvent() {
        textClearHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is built with both listeners on the first click and reused
                // afterwards. Either button dismisses it; OK starts the delete first.
                if (clearDialog == null){
                    clearDialog = PromptDialog.show(HistoryRecordActivity.this,
                            getResources().getString(R.string.history_clear_confirm),
                            getResources().getString(R.string.history_clear_confirm2));
                    clearDialog.setOkListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            clearHistoryRecord();
                            clearDialog.dismiss();
                        }
                    });
                    clearDialog.setCancelListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            clearDialog.dismiss();
                        }
                    });
                }else{
                    clearDialog.show();
                }
            }
        });

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        imgExplaned.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles between the full grid and the collapsed week. Expanding nulls
                // dayNumberExplaned[0], so the collapse that follows rebuilds the week from the
                // checkedPosition the expanded getView recorded.
                if (isExplaned) {
                    imgExplaned.setImageResource(R.drawable.ic_user_history_explaned);
                    isExplaned = false;
                } else {
                    imgExplaned.setImageResource(R.drawable.ic_user_history_unexplaned);
                    isExplaned = true;
                    dayNumberExplaned[0] = null;
                }
                // A fresh adapter reruns fillDayNumbers for the new mode.
                calendarAdapter = new CalendarAdapter(HistoryRecordActivity.this, jumpMonth, jumpYear, year_c, month_c);
                gridview.setAdapter(calendarAdapter);
            }
        });

        llPreMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPreMonth();
                // Keeps current_month in step with the grid, wrapping January back to December of
                // the previous year.
                current_month--;
                if (current_month < 1) {
                    current_month = 12;
                    current_year--;
                }
            }
        });

        llNextMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNextMonth();
                if (isNextMonthCanClick){
                    // Wraps December forward to January of the following year; the flag is read
                    // after setNextMonth has updated it.
                    current_month++;
                    if (current_month > 12) {
                        current_month = 1;
                        current_year++;
                    }
                }
            }
        });
    }

    /**
     * Steps the grid back one month. It decrements jumpMonth, rebuilds the adapter and labels, and
     * enables forward navigation. The collapsed row is cleared first, so the new month's week is
     * recomputed from checkedPosition.
     */
    private void setPreMonth() {
        dayNumberExplaned[0] = null;
        // When expanded with a row-local index, this adds back the remembered row:
        // checkedNoExplanedPostion 23 and checkedPosition 2 give 3*7+2 = 23.
        if (checkedNoExplanedPostion != 0 && isExplaned && checkedPosition < 7) {
            checkedPosition = (checkedNoExplanedPostion / 7) * 7 + checkedPosition;
        }
        // Computed before jumpMonth is decremented, so it equals the new jumpMonth - 1: starting
        // from 0, the label shows offset -2 and the grid offset -1.
        int pre = jumpMonth - 2;
        textPreMonth.setText(CalendarUtil.getLastOrNextDate(new Date(), pre, "MM月"));
        jumpMonth--;
        calendarAdapter = new CalendarAdapter(HistoryRecordActivity.this, jumpMonth, jumpYear, year_c, month_c);
        gridview.setAdapter(calendarAdapter);
        textCurMonth.setText(CalendarUtil.getLastOrNextDate(new Date(), jumpMonth, "yyyy年MM月"));
        // A value below 0 means a past month is shown, so the next-month button turns dark and its
        // label shows the month after the new one.
        isLastMonth--;
        if (isLastMonth < 0) {
            textNextMonth.setTextColor(0xFF333333);
            imgNextMonth.setImageResource(R.drawable.ic_forward_black);
            int next = jumpMonth + 1;
            textNextMonth.setText(CalendarUtil.getLastOrNextDate(new Date(), next, "MM月"));
        }
        isNextMonthCanClick = true;
    }

    /**
     * Steps forward one month only while a past month is shown. Reaching isLastMonth 0 greys the
     * forward button and clears the flag, so further calls do nothing until setPreMonth runs.
     */
    private void setNextMonth() {
        if (isNextMonthCanClick) {
            if (checkedNoExplanedPostion != 0 && isExplaned && checkedPosition < 7) {
                checkedPosition = (checkedNoExplanedPostion / 7) * 7 + checkedPosition;
            }
            isLastMonth++;
            if (isLastMonth >= 0) {
                textNextMonth.setTextColor(0xFF9B9B9B);
                imgNextMonth.setImageResource(R.drawable.ic_forward_gray);
                isNextMonthCanClick = false;
            }
            // Both labels use the old jumpMonth: from -2, the next label shows offset 0 and the
            // previous label offset -2, matching the grid at -1 after the increment.
            int next = jumpMonth + 2;
            textNextMonth.setText(CalendarUtil.getLastOrNextDate(new Date(), next, "MM月"));
            int pre = jumpMonth;
            textPreMonth.setText(CalendarUtil.getLastOrNextDate(new Date(), pre, "MM月"));
            jumpMonth++;
            dayNumberExplaned[0] = null;
            calendarAdapter = new CalendarAdapter(HistoryRecordActivity.this, jumpMonth, jumpYear, year_c, month_c);
            gridview.setAdapter(calendarAdapter);
            textCurMonth.setText(CalendarUtil.getLastOrNextDate(new Date(), jumpMonth, "yyyy年MM月"));
        }
    }

    @Override
    protected String getPageName() {
        return getResources().getString(R.string.history_title);
    }

    /**
     * Selects a date from a clicked cell or a reload. date is "yyyy-MM-dd" and its month may be 00
     * or 13; position is the cell index in whichever grid was shown. If the date lies outside the
     * shown month, the grid first steps one month. It then shows that day's records or the empty
     * view, stores the selection, and collapses an expanded grid to the selected week.
     */
    private void changeRecordHistory(String date,int position) {
        int day = Integer.parseInt(date.split("-")[2]);
        int month = Integer.parseInt(date.split("-")[1]);
        int year = Integer.parseInt(date.split("-")[0]);
        // Cells from neighbouring months carry month 00 or 13 (see fillDayNumbers); these two blocks roll
        // them into a real month and year.
        if (month < 1) {
            year--;
            date = year + "-12" + "-" + Integer.parseInt(date.split("-")[2]);
            month = 12;
        }
        if (month > 12) {
            year++;
            if (day < 10) {
                date = year + "-01-0" + day;
            } else {
                date = year + "-01-" + day;
            }
            month = 1;
        }
        // An earlier month steps the grid back once; for example, a leading cell clicked while
        // current_month is 5 gives month 4.
        if (year<current_year || (year==current_year && month < current_month)){
            setPreMonth();
            // The posted click runs after this method returns, so it toggles from the isExplaned
            // value set below and rebuilds the grid for the new month.
            imgExplaned.post(new Runnable() {
                @Override
                public void run() {
                    imgExplaned.performClick();
                }
            });
        }

        // A later month steps forward; for example, month 13 in a December grid has already become
        // January of the next year. setNextMonth does nothing while forward navigation is
        // disabled.
        if (year>current_year || (year==current_year && month > current_month)){
            setNextMonth();
            imgExplaned.post(new Runnable() {
                @Override
                public void run() {
                    imgExplaned.performClick();
                }
            });
        }

        // Records the selected date's month as the shown month.
        current_month = month;
        current_year = year;

        // Scans for any record on the selected day. The first match shows that day's grouped list
        // from everydayRecord and stops the loop. The empty view is shown only after the last
        // record fails to match.
        if (historyRecords.size()>0){
            for (int i = 0;i < historyRecords.size();i++){
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String currentDate = dateFormat.format(new Date(historyRecords.get(i).getTime()));
                if (date.equals(currentDate)) {
                    noFootLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    historyRecordAdapter = new HistoryRecordAdapter(everydayRecord.get(currentDate));
                    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setAdapter(historyRecordAdapter);
                    // A selection made in the expanded grid collapses it and remembers the
                    // full-grid index, so navigation can convert the collapsed index back.
                    if (isExplaned) {
                        checkedNoExplanedPostion = position;
                        isExplaned = false;
                    } else {
                        checkedNoExplanedPostion = 0;
                    }
                    checkedPosition = position;
                    checkedDate = date;
                    // The rebuilt adapter fills the collapsed week from checkedPosition when
                    // dayNumberExplaned[0] is null, and otherwise keeps the stored week.
                    calendarAdapter = new CalendarAdapter(HistoryRecordActivity.this, jumpMonth, jumpYear, year_c, month_c);
                    gridview.setAdapter(calendarAdapter);
                    break;
                }else{
                    if (i == historyRecords.size()-1){
                        noFootLayout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        if (isExplaned) {
                            checkedNoExplanedPostion = position;
                            isExplaned = false;
                        } else {
                            checkedNoExplanedPostion = 0;
                        }
                        checkedPosition = position;
                        checkedDate = date;
                        calendarAdapter = new CalendarAdapter(HistoryRecordActivity.this, jumpMonth, jumpYear, year_c, month_c);
                        gridview.setAdapter(calendarAdapter);
                    }
                }
            }
        }else{
            // With no records at all, shows the empty view and stores the selection without
            // scanning.
            noFootLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            if (isExplaned) {
                checkedNoExplanedPostion = position;
                isExplaned = false;
            }
            checkedPosition = position;
            checkedDate = date;
            calendarAdapter = new CalendarAdapter(HistoryRecordActivity.this, jumpMonth, jumpYear, year_c, month_c);
            gridview.setAdapter(calendarAdapter);
        }
        // The icon follows the final isExplaned value, which after a selection is the collapsed
        // state.
        if (!isExplaned){
            imgExplaned.setImageResource(R.drawable.ic_user_history_explaned);
        }else{
            imgExplaned.setImageResource(R.drawable.ic_user_history_unexplaned);
        }
    }

    /**
     * Adapter over one month's calendar cells. The constructor resolves the target year and month
     * and fills dayNumber. getCount and getItem switch between the 42 cells and the activity's
     * 7-cell collapsed row based on isExplaned. getView colours each cell and binds its click.
     */
    class CalendarAdapter extends BaseAdapter {
        private boolean isLeapyear = false;
        private int daysOfMonth = 0;
        private int dayOfWeek = 0;
        private int lastDaysOfMonth = 0;
        private Context context;
        /**
         * Six weeks of 7 cells, each entry "day..yyyy-MM-dd". Splitting on "." gives the label at
         * index 0 and the date at index 2.
         */
        private String[] dayNumber = new String[42];
        private SpecialCalendarUtil specialCalendar = null;
        private String currentYear = "";
        private String currentMonth = "";

        /**
         * fillDayNumbers runs inside this constructor and reads isExplaned, checkedPosition and
         * dayNumberExplaned from the activity, so set those before building an adapter.
         */
        public CalendarAdapter(Context context, int jumpMonth, int jumpYear, int year_c, int month_c) {
            this.context = context;
            specialCalendar = new SpecialCalendarUtil();
            // Adds the offset to today's month and normalises the result; stepYear is recomputed
            // from year_c in each branch. Month 3 with offset 11 gives 14, which becomes month 2
            // of the next year. A sum of exactly 12 stays December of year_c.
            int stepYear = year_c + jumpYear;
            int stepMonth = month_c + jumpMonth;
            if (stepMonth > 0) {
                if (stepMonth % 12 == 0) {
                    stepYear = year_c + stepMonth / 12 - 1;
                    stepMonth = 12;
                } else {
                    stepYear = year_c + stepMonth / 12;
                    stepMonth = stepMonth % 12;
                }
            } else {
                // Sums at or below zero: month 3 with offset -3 gives 0, which becomes December of
                // the previous year. A sum of -12 gives December two years back, and -13 gives
                // November two years back.
                stepYear = year_c - 1 + stepMonth / 12;
                stepMonth = stepMonth % 12 + 12;
            }
            currentYear = String.valueOf(stepYear); // 得到当前的年份
            currentMonth = String.valueOf(stepMonth); // 得到本月 //（jumpMonth为滑动的次数，每滑动一次就增加一月或减一月）
            getCalendar(Integer.parseInt(currentYear), Integer.parseInt(currentMonth));
        }

        /**
         * Returns 42 when expanded and 7 when collapsed.
         */
        @Override
        public int getCount() {
            if (isExplaned) {
                return dayNumber.length;
            } else {
                return dayNumberExplaned.length;
            }
        }

        @Override
        public String getItem(int position) {
            if (isExplaned) {
                return dayNumber[position];
            } else {
                return dayNumberExplaned[position];
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.item_user_hostory_calendar, null);
            }
            final TextView tv = (TextView) view.findViewById(R.id.tvtext);
            ImageView iv = (ImageView) view.findViewById(R.id.iv_has_data);
            // Splitting "day..yyyy-MM-dd" on "." yields the day, an empty string and the date.
            String dayLabel = getItem(position).split("\\.")[0];
            final String cellDate = getItem(position).split("\\.")[2];
            SpannableString sp = new SpannableString(dayLabel);
            String year = cellDate.split("-")[0];
            String month = cellDate.split("-")[1];
            String day = cellDate.split("-")[2];
            // Cells of the neighbouring month carry month 00 or 13 in January and December grids;
            // records and the checked date use the real date.
            String key = month.equals("00") ? (Integer.parseInt(year) - 1) + "-12-" + day
                    : month.equals("13") ? (Integer.parseInt(year) + 1) + "-01-" + day : cellDate;
            // Today's year, month and day, taken from the same "yyyy-MM-dd" format used for
            // checkedDate.
            String toYear = CalendarUtil.getLastOrNextDate(new Date(),0, "yyyy-MM-dd").split("-")[0];
            String toMonth = CalendarUtil.getLastOrNextDate(new Date(),0, "yyyy-MM-dd").split("-")[1];
            String toDay = CalendarUtil.getLastOrNextDate(new Date(),0, "yyyy-MM-dd").split("-")[2];
            // Cells after today are grey and get no new listener; today and earlier are clickable.
            // The comparison uses the raw cell month, so a trailing month-13 cell in a
            // current-year December grid counts as future.
            if (Integer.parseInt(year) > Integer.parseInt(toYear)){
                tv.setTextColor(DATE_UN_CLICKABLE_COLOR);
            }else if (Integer.parseInt(year) == Integer.parseInt(toYear)){

                if (Integer.parseInt(month) > Integer.parseInt(toMonth)){
                    tv.setTextColor(DATE_UN_CLICKABLE_COLOR);
                }else if (Integer.parseInt(month) == Integer.parseInt(toMonth)){
                    if (Integer.parseInt(day) > Integer.parseInt(toDay)) {
                        tv.setTextColor(DATE_UN_CLICKABLE_COLOR);
                    }else {
                        tv.setTextColor(DATE_CLICKABLE_COLOR);
                        // Passes the raw cellDate, whose 00 or 13 month changeRecordHistory rolls
                        // over, along with this cell's index in the grid being shown.
                        view.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                changeRecordHistory(cellDate,position);
                            }
                        });
                    }
                }else {
                    tv.setTextColor(DATE_CLICKABLE_COLOR);
                    view.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            changeRecordHistory(cellDate,position);
                        }
                    });
                }
            }else{
                tv.setTextColor(DATE_CLICKABLE_COLOR);
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        changeRecordHistory(cellDate,position);
                    }
                });
            }

            // The selected date overrides the clickable colour. Storing its position here is how
            // checkedPosition follows the grid; fillDayNumbers then uses it to pick the collapsed row.
            if (checkedDate.equals(key)) {
                iv.setImageResource(R.drawable.ic_user_history_checked);
                iv.setVisibility(View.VISIBLE);
                tv.setTextColor(DATE_SELECTED_COLOR);
                checkedPosition = position;


            } else {
                // Shows the data marker for a day that has records but is not selected.
                if (dateLists.contains(key)){
                    iv.setImageResource(R.drawable.ic_user_hostory_has_data);
                    iv.setVisibility(View.VISIBLE);
                }else{
                    iv.setVisibility(View.GONE);
                }
            }
            tv.setText(sp);
            return view;
        }

        /**
         * Fetches the month's length, the first day's column and the previous month's length, then
         * fills the cells. fillDayNumbers depends on these fields being set first.
         */
        public void getCalendar(int year, int month) {
            isLeapyear = specialCalendar.isLeapYear(year); // 是否为闰年
            daysOfMonth = specialCalendar.getDaysOfMonth(isLeapyear, month); // 某月的总天数
            dayOfWeek = specialCalendar.getWeekdayOfMonth(year, month); // 某月第一天为星期几
            lastDaysOfMonth = specialCalendar.getDaysOfMonth(isLeapyear, month - 1); // 上一个月的总天数
            fillDayNumbers(year, month);
        }

        //将一个月中的每一天的值添加入数组dayNumber中
        private void fillDayNumbers(int year, int month) {
            int j = 1;
            for (int i = 0; i < dayNumber.length; i++) {
                if (i < dayOfWeek) { // 前一个月
                    // Leading cells count back from the previous month's last day: with dayOfWeek
                    // 3 and a 30-day previous month, cells 0..2 get days 28, 29 and 30.
                    int temp = lastDaysOfMonth - dayOfWeek + 1 + i;
                    String i_str ;
                    if (temp>=10){
                        // The previous month keeps the same year, so a January grid labels these
                        // cells month 00.
                        if ((month - 1)>=10) {
                            i_str = year + "-" + (month - 1) + "-" + temp;
                        }else {
                            i_str = year + "-0" + (month - 1) + "-" + temp;
                        }
                    }else {
                        if ((month - 1)>=10) {
                            i_str = year + "-" + (month - 1) + "-0" + temp;
                        }else {
                            i_str = year + "-0" + (month - 1) + "-0" + temp;
                        }
                    }
                    dayNumber[i] = temp + "" + ".." + i_str;

                } else if (i < daysOfMonth + dayOfWeek) { // 本月
                    // Current month: with dayOfWeek 3, cell 3 is day 1 and the last day sits at
                    // index daysOfMonth + 2.
                    int temp = i - dayOfWeek + 1;
                    String i_str ;
                    if (temp>=10){
                        if ((month)>=10) {
                            i_str = year + "-" + (month) + "-" + temp;
                        }else {
                            i_str = year + "-0" + (month) + "-" + temp;
                        }
                    }else {
                        if ((month)>=10) {
                            i_str = year + "-" + (month) + "-0" + temp;
                        }else {
                            i_str = year + "-0" + (month) + "-0" + temp;
                        }
                    }
                    dayNumber[i] = i - dayOfWeek + 1 + "" + ".." + i_str;
                } else { // 下一个月
                    // Trailing cells number from 1 via j and use month + 1 in the same year, so a
                    // December grid labels them month 13.
                    int next = month + 1;
                    String next_str;
                    if (j>=10){
                        if (next>=10){
                            next_str = year + "-" + next + "-" + j;
                        }else {
                            next_str = year + "-0" + next + "-" + j;
                        }
                    }else {
                        if (next>=10){
                            next_str = year + "-" + next + "-0" + j;
                        }else {
                            next_str = year + "-0" + next + "-0" + j;
                        }
                    }
                    dayNumber[i] = j + "" + ".." + next_str;
                    j++;
                }
            }

            // 收起状态下只保留选中日期所在的那一行
            if (!isExplaned) {
                // Integer division picks the week: checkedPosition 23 gives row 3, and cells
                // 21..27 are copied.
                int row = checkedPosition / 7;
                int x = row * 7;
                int k = 0;
                // The week is copied only when marked stale; otherwise the previous week stays,
                // which is why navigation and expanding clear dayNumberExplaned[0].
                if (dayNumberExplaned[0] == null) {
                    for (int i = x; i < x + 7; i++) {
                        dayNumberExplaned[k] = dayNumber[i];
                        k++;
                    }
                }
            }
        }


    }
}
