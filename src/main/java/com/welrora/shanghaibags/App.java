package com.welrora.shanghaibags;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.socialize.UMShareAPI;

import org.litepal.LitePal;

/**
 * The application: the app-wide context for SpUtil and the utilities, and the start-up of the
 * database (LitePal), the image loader and the share SDK.
 */
public class App extends Application {
    private static App instance;
    private boolean runBackground;

    public static App getInstance() {
        return instance;
    }

    public static UMShareAPI getUMShareAPI() {
        return UMShareAPI.get(instance);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LitePal.initialize(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    /**
     * Whether the home screen has been left; a push then opens the app from its start screen.
     */
    public boolean isRunBackground() {
        return runBackground;
    }

    public void setRunBackground(boolean runBackground) {
        this.runBackground = runBackground;
    }
}
