/*
 * Stand-in for HighLight's callback interfaces (zhy.com.highlight; no registry serves the library).
 */
package zhy.com.highlight.interfaces;

public interface HighLightInterface {

    /** Called once the activity's content has been laid out, so target views have their places. */
    interface OnLayoutCallback {
        void onLayouted();
    }
}
