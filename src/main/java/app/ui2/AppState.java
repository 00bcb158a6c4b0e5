/*
 * Static slots that the bridge, services and receivers share for the game in play. Nothing resets
 * them, so each keeps its last value.
 */
package app.ui2;

import app.model.AppInfo;

public class AppState {
    /** The game last asked for; its appCode goes into every log. */
    public static AppInfo currentApp;
    /** The game waiting to start once the permissions are met. */
    public static AppInfo pendingApp;
    /** The game being uninstalled. */
    public static AppInfo uninstallTarget;
    /**
     * Stays empty until playApp stores the gameUid the page passed in.
     */
    public static String gameUid = "";
}
