package com.welrora.shanghaibags;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The application: the app-wide context for SpUtil and the utilities, and the start-up of the
 * image loader.
 */
public class App extends Application {
    private static App instance;
    private boolean runBackground;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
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
