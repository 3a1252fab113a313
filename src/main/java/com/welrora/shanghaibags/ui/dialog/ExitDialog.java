/*
 * Builds a logout confirmation dialog for a BaseActivity. newInstance keeps the activity on the
 * instance and loads the title and message into static fields; a(Bundle) builds an AlertDialog
 * from those statics with confirm and cancel buttons. b(Bundle) may overwrite the same statics
 * from g(), and a(Bundle) reads them, so which text appears depends on which ran last.
 */
package com.welrora.shanghaibags.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.welrora.shanghaibags.App;
import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.event.LogoutEvent;
import com.welrora.shanghaibags.util.EventBus;
import com.welrora.shanghaibags.util.UserManager;
import com.welrora.shanghaibags.ui.base.BaseActivity;

public class ExitDialog extends DialogFragment {
    /**
     * Holds the AlertDialog built in a(Bundle) so the cancel listener can dismiss it by this name.
     */
    private AlertDialog dialog ;
    /**
     * These keys, like title and message below, are static and shared by every ExitDialog
     * instance.
     */
    private static String titleKey="title";
    private static String messageKey="message";

    private static String title;
    private static String message;
    private BaseActivity activity;

    /**
     * Each call overwrites the static title and message, so every ExitDialog instance
     * shows the values from the most recent call; the activity is kept per instance.
     */
    public static ExitDialog newInstance(BaseActivity activity) {
        ExitDialog fragment = new ExitDialog();
        fragment.activity=activity;
        title=App.getInstance().getString(R.string.user_logout);
        message=App.getInstance().getString(R.string.confim_user_logout);
        return fragment;
    }

    @Override
    public Dialog a(Bundle savedInstanceState) {
        dialog = new AlertDialog.Builder(i()).a(title)
                .b(message)
                .a(R.string.commit, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The LogoutEvent, carrying an empty string, is posted before
                        // UserManager.logout() is called.
                        EventBus.getInstance().post(new LogoutEvent(""));
                        UserManager.getInstance().logout();
                        dialog.dismiss();
                        // The confirmed path also finishes the activity currently hosting
                        // this dialog.
                        ((Activity) i()).finish();
                    }
                }).b(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // ExitDialog.this is required because the listener's own parameter is also
                        // named dialog; this dismisses the built AlertDialog.
                        ExitDialog.this.dialog.dismiss();
                    }
                }).b();
        return dialog;
    }

    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);
        // When g() returns null, the values from newInstance stay; otherwise both are replaced,
        // and a missing key yields null from Bundle.getString.
        if (g() != null) {
            title = g().getString(titleKey);
            message = g().getString(messageKey);
        }
    }
}
