/*
 * Shows a short toast with a custom layout in the center of the screen, and drops any call that
 * comes within one second of the previous call.
 */
package com.welrora.shanghaibags.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.welrora.shanghaibags.R;

public class ToastUtil {
    private static Toast toast = null;
    private static long lastToastTime;

    public static void Infotoast(Context context, String text) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastToastTime > 1000) {
            // 获取视图
            View view = LayoutInflater.from(context).inflate(R.layout.toast, null);
            // 标题
            TextView txt_context = (TextView) view.findViewById(R.id.txt_context);
            FontsManager.changeFonts(txt_context);
            txt_context.setText(text);
            toast = new Toast(context);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(view);
            toast.show();
        }
        // Updated even when the toast is skipped, so calls at 0, 600 and 1200 ms show only the
        // first, because each later gap is 600 ms.
        lastToastTime = currentTime;
    }

}
