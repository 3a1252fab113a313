/*
 * Titled prompt dialog with an OK button and an optional cancel button, each shown in the app
 * font. The constructors only store the title, content, OK label and cancel visibility. onCreate,
 * which runs on the first show, inflates the layout, finds the views and applies those values. The
 * text setters and listener methods work on the views found there, so they must be called after
 * show; the static show helpers return an already shown dialog.
 */
package com.welrora.shanghaibags.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.util.FontsManager;

/**
 * 功能描述:提示的Dialog
 * 取消和确认按钮可以使用setCancelListener(View.OnClickListener listener)
 * setOkListener(View.OnClickListener listener)
 */

public class PromptDialog extends Dialog {
    private TextView textTitle, textContent;
    private Button btnCancel, btnOk;
    private String title, content, okStr;
    /**
     * Defaults to true, so the constructors without this flag keep the cancel button visible.
     */
    private boolean isShowCancel = true;

    public PromptDialog(Context context, String title, String content, boolean isShowCancel) {
        super(context, R.style.MyDialog);
        this.title = title;
        this.content = content;
        this.isShowCancel = isShowCancel;
    }

    public PromptDialog(Context context, String title, String content) {
        super(context, R.style.MyDialog);
        this.title = title;
        this.content = content;
    }

    public PromptDialog(Context context, String title, String content, String okStr) {
        this(context, title, content);
        this.okStr = okStr;
    }

    /**
     * Each show helper sets cancelable to false, so neither the back key nor an outside touch
     * closes the dialog; the caller's button listeners must dismiss it.
     */
    public static PromptDialog show(Context context, String title, String content, String okStr) {
        PromptDialog dialog = new PromptDialog(context, title, content, okStr);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    public static PromptDialog show(Context context, String title, String content) {
        PromptDialog dialog = new PromptDialog(context, title, content);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    public static PromptDialog show(Context context, String title, String content, boolean isShowCancel) {
        PromptDialog dialog = new PromptDialog(context, title, content, isShowCancel);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_prompt);
        textTitle = (TextView) findViewById(R.id.dialog_prompt_title);
        textContent = (TextView) findViewById(R.id.dialog_prompt_content);
        btnCancel = (Button) findViewById(R.id.dialog_prompt_cancle);
        btnOk = (Button) findViewById(R.id.dialog_prompt_ok);
        if (!isShowCancel) {
            btnCancel.setVisibility(View.GONE);
        } else {
            btnCancel.setVisibility(View.VISIBLE);
        }
        FontsManager.changeFonts(textTitle);
        FontsManager.changeFonts(textContent);
        FontsManager.changeFonts(btnCancel);
        FontsManager.changeFonts(btnOk);

        // Null or empty values keep the text the layout already defines. For example, okStr is
        // null unless the four-string constructor was used, so the OK button keeps its layout
        // label.
        if (!TextUtils.isEmpty(title)) {
            textTitle.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            textContent.setText(content);
        }

        if (!TextUtils.isEmpty(okStr)) {
            btnOk.setText(okStr);
        }
    }

    /**
     * Needs onCreate to have run; before the first show textContent is still null, and a non-empty
     * argument throws NullPointerException. Empty text is ignored.
     */
    public void setTextContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            textContent.setText(content);
        }
    }

    public void setTextOk(String ok) {
        if (!TextUtils.isEmpty(ok)) {
            btnOk.setText(ok);
        }
    }

    public void setTextCancel(String cancel) {
        if (!TextUtils.isEmpty(cancel)) {
            btnCancel.setText(cancel);
        }
    }

    /**
     * Replaces any earlier listener. A click dismisses the dialog only if the listener does so.
     */
    public void setCancelListener(View.OnClickListener listener) {
        btnCancel.setOnClickListener(listener);
    }

    public void setOkListener(View.OnClickListener listener) {
        btnOk.setOnClickListener(listener);
    }
}
