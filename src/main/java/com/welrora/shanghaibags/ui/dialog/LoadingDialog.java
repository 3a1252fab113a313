/*
 * Modal waiting dialog that shows an optional message in the app font. The text passed at
 * construction is kept until onCreate, when the layout exists, and is applied there.
 */
package com.welrora.shanghaibags.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.util.FontsManager;

/**
 * @description: 提示用户等待的dialog
 */

public class LoadingDialog extends Dialog {

    private TextView mTxtContent;
    private String  mStrContent;

    public LoadingDialog(Context context, String content) {
        super(context, R.style.MyDialog);
        mStrContent = content;
    }

    /**
     * 显示dialog，点击外部不会取消
     */
    public static LoadingDialog show(Context context, String content) {
        // Only touches outside are blocked; the back key can still cancel the dialog, since
        // setCancelable is left unchanged.
        LoadingDialog dialog = new LoadingDialog(context,content);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        mTxtContent = (TextView) findViewById(R.id.dialog_loading_text);
        FontsManager.changeFonts(mTxtContent);
        // A null or empty message leaves the layout's own text in place.
        if (!TextUtils.isEmpty(mStrContent)) {
            mTxtContent.setText(mStrContent);
        }
    }

}
