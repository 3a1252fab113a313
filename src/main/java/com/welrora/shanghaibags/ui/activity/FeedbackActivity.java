/*
 * Shows a feedback form where the user enters a phone number and an opinion and submits them.
 * initData sets the title and fills in the phone number when SpUtil has one stored. Two flags
 * record whether each field has been edited: the first time a field gets focus it is cleared, its
 * text is set to black and its flag is set. Commit requires both flags and non-empty text, and
 * commitOpinion then checks connectivity and the phone format before posting. The request's
 * Subscription is kept so onDestroy can cancel it, and doOnUnsubscribe hides the loading
 * indicator.
 */
package com.welrora.shanghaibags.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.network.HttpResult;
import com.welrora.shanghaibags.network.NetWork;
import com.welrora.shanghaibags.network.apiEntity.FeedbackEntity;
import com.welrora.shanghaibags.ui.base.BaseActivity;
import com.welrora.shanghaibags.util.Debug;
import com.welrora.shanghaibags.util.NetWorkUtil;
import com.welrora.shanghaibags.util.PatternUtil;
import com.welrora.shanghaibags.util.SpUtil;
import com.welrora.shanghaibags.util.ToastUtil;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.edit_phone_number)
    EditText editPhoneNumber;
    @BindView(R.id.edit_opinion)
    EditText editOpinion;
    @BindView(R.id.rl_btn_commit)
    RelativeLayout rlBtnCommit;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    @BindView(R.id.tv_text_count)
    TextView tvTextCount;
    /**
     * Tag used when logging request errors.
     */
    private final String TAG = getClass().getName();
    /**
     * Becomes true on the field's first focus, or in initData when a stored phone number is filled
     * in. Until then, the first focus clears whatever text the field shows.
     */
    private boolean isEditedPhoneNumber = false;
    /**
     * Same rule as the phone flag, applied to the opinion field.
     */
    private boolean isEditedOpinion = false;
    /**
     * Created on the first commit and reused for later ones.
     */
    private FeedbackEntity feedbackEntity;
    /**
     * Held so that onDestroy can cancel a request that is still in progress.
     */
    private Subscription subscription;

    /**
     * Starts the screen without any extras.
     */
    public static void launch(Context context){
        Intent intent = new Intent(context,FeedbackActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected int bindLayout() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initData() {
        getWindow().setBackgroundDrawable(null);
        // The typeface is loaded from the assets file and applied only to the title.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "FZQK.ttf");
        textTitle.setTypeface(typeface);
        textTitle.setText(getResources().getText(R.string.feedback_title));
        // A stored phone number is filled in and its flag set, so focusing the field later does
        // not clear it.
        if (!SpUtil.getInstance().getPhone().equals("")) {
            editPhoneNumber.setText(SpUtil.getInstance().getPhone());
            isEditedPhoneNumber = true;
        }
    }

    @Override
    protected String getPageName() {
        return getResources().getString(R.string.feedback_title);
    }

    @Override
    protected void bindEvent() {
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        rlBtnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags must be set first; otherwise feedback_both_empty shows even when one
                // field has text. The phone number is then checked before the opinion, so if both
                // are empty the phone message is the one shown.
                if (isEditedOpinion && isEditedPhoneNumber) {
                    if (TextUtils.isEmpty(editPhoneNumber.getText())) {
                        ToastUtil.Infotoast(FeedbackActivity.this, getResources().getString(R.string.feedback_phone_empty));

                    } else if (TextUtils.isEmpty(editOpinion.getText())) {
                        ToastUtil.Infotoast(FeedbackActivity.this, getResources().getString(R.string.feedback_opinion_empty));
                    } else {
                        commitOpinion();
                    }
                } else
                    ToastUtil.Infotoast(FeedbackActivity.this, getResources().getString(R.string.feedback_both_empty));
            }
        });

        editPhoneNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Runs once per field, because the flag blocks it after that: it wipes the current
                // text and switches the text color to black.
                if (!isEditedPhoneNumber && hasFocus) {
                    editPhoneNumber.setText("");
                    editPhoneNumber.setTextColor(Color.BLACK);
                    isEditedPhoneNumber = true;
                }
            }
        });

        editOpinion.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!isEditedOpinion && hasFocus) {
                    editOpinion.setText("");
                    editOpinion.setTextColor(Color.BLACK);
                    isEditedOpinion = true;
                }
            }
        });
        // The watcher updates the character counter and warns once the text goes past 300
        // characters.
        editOpinion.addTextChangedListener(new EditChangedListener());
        // Tapping the background resets the counter to the hint when the opinion is empty, removes
        // focus from both fields and hides the keyboard.
        rlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(editOpinion.getText())) {
                    tvTextCount.setText(getText(R.string.feedback_opinion_hint));
                }
                editPhoneNumber.clearFocus();
                editOpinion.clearFocus();
                InputMethodManager imm = (InputMethodManager) FeedbackActivity.this
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                View focus = getCurrentFocus();
                // getCurrentFocus can return null after the clearFocus calls, in which case the
                // keyboard is left alone.
                if (focus != null) {
                    imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }

            }
        });
    }

    /**
     * Both checks return early, before showLoading, so no indicator is left showing when they
     * fail.
     */
    private void commitOpinion() {

        if (!NetWorkUtil.isConnected()) {
            ToastUtil.Infotoast(this, getResources().getString(R.string.not_network));
            return;
        }
        if (!PatternUtil.isMobile(editPhoneNumber.getText().toString())) {
            ToastUtil.Infotoast(this, getResources().getString(R.string.feedback_phone_format_error));
            return;
        }

        showLoading();
        if (feedbackEntity == null) {
            feedbackEntity = new FeedbackEntity();
        }
        // The request body is built from getLocalUserId, the phone text and the opinion text.
        subscription = NetWork.getApi()
                .commitFeedback(feedbackEntity.getParam(getLocalUserId(), editPhoneNumber.getText().toString(), editOpinion.getText().toString()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        hideLoading();
                    }
                })
                .subscribe(new Action1<HttpResult<Object>>() {
                    @Override
                    public void call(HttpResult<Object> objectHttpResult) {
                        // Only result code 1 counts as success and closes the screen; any other
                        // code shows the failure toast and keeps the form open.
                        if (objectHttpResult.getResultCode() == 1) {
                            ToastUtil.Infotoast(FeedbackActivity.this, getResources().getString(R.string.feedback_commit_success));
                            FeedbackActivity.this.finish();
                        } else {
                            ToastUtil.Infotoast(FeedbackActivity.this, getResources().getString(R.string.feedback_commit_failed));
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Debug.d(TAG, throwable.getMessage());
                        ToastUtil.Infotoast(FeedbackActivity.this, getResources().getString(R.string.feedback_commit_failed));
                    }
                });
    }


    /**
     * temp keeps the sequence passed to beforeTextChanged, and charMaxNum is the 300-character
     * limit that afterTextChanged checks.
     */
    class EditChangedListener implements TextWatcher {
        private CharSequence temp = "";
        private final int charMaxNum = 300;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // The counter shows the current length followed by the hint2 string, for example 12
            // characters gives "12" followed by that text.
            tvTextCount.setText(s.length() + getResources().getString(R.string.feedback_opinion_hint2));

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only shows a toast; the text itself is not trimmed when it goes over the limit.
            if (temp.length() > charMaxNum) {
                ToastUtil.Infotoast(getApplicationContext(), getResources().getString(R.string.feedback_opinion_limit));
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling a pending request also triggers doOnUnsubscribe, which hides the loading
        // indicator.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }
}
