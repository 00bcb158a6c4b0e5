/*
 * Drives the app's report posts and checks them as the local Backend records them. The tests cover
 * the event log, the installed-games report sent by the InstalledAppList service, a usage list
 * posted both to the backend and to the page, and the crash handler. Each test calls launch() from
 * AppTest first. It then sets the shared static state that the sending code reads: AppState
 * fields, GobujangApp.prefs or WebFragment.webView. Recorded forms are read back through
 * postsWith, and posts to the page are caught by a PostRecorder set as WebFragment.webView.
 */
package com.alnonex.gobujang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import app.auth.NetworkTask;
import app.model.AppInfo;
import app.ui2.AppState;
import app.ui2.HttpPoster;
import app.ui2.WebFragment;

import com.alnonex.gobujang.service.InstalledAppList;

import backend.Backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class ReportsTest extends AppTest {

    @Test
    public void theEventLogPostsWhatTheBackendNeedsOnlyWhenOnline() {
        launch();
        AppState.currentApp = new AppInfo("A1", GAME, "game.apk", null);
        AppState.gameUid = "G1";
        GobujangApp.prefs.saveString("userCode", "U1");
        // The form is read at once, with no idle(), so sendLog must have posted it before it
        // returns; get(0) throws if no logType 16 form was recorded.
        NetworkTask.sendLog(16);
        Map<String, String> form = backend.postsWith("logType", "16").get(0);
        assertEquals("10", form.get("case"));
        assertEquals("A1", form.get("appCode"));
        assertEquals("G1", form.get("gameUID"));
        assertEquals("U1", form.get("userCode"));
        // If no appUID was stored, both sides are null, so this check also passes when the form
        // carries no appUID.
        assertEquals(GobujangApp.prefs.prefs.getString("appUID", null), form.get("appUID"));
        assertTrue(form.containsKey("androidID"));

        // With no active network the connectivity manager reports the device offline, and that
        // must keep the next log from being sent.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        NetworkTask.sendLog(18);
        assertTrue(backend.postsWith("logType", "18").isEmpty());
    }

    @Test
    public void theGamesReportHasEachInstalledStoredGameOnce() {
        MainActivity activity = launch();
        installGame();
        // GAME appears twice, next to a package that installGame() never installed, so the report
        // must drop the missing one and list GAME only once.
        GobujangApp.prefs.saveStringList("packageName", new ArrayList<>(Arrays.asList(GAME, "com.example.removed", GAME)));
        runNextService(InstalledAppList.class);
        Map<String, String> form = backend.postsWith("case", "11").get(0);
        assertEquals("1", form.get("flag"));
        assertEquals("[\"" + GAME + "\"]", form.get("appList"));

        PostRecorder page = new PostRecorder(activity);
        WebFragment.webView = page;
        new HttpPoster(activity).postAppUsageList();
        idle();
        // A second run of InstalledAppList, after the bridge call, is expected to report with flag
        // 3 instead of 1.
        runNextService(InstalledAppList.class);
        // Index 1, because the flag-1 report from the first run stays at index 0.
        assertEquals("3", backend.postsWith("case", "11").get(1).get("flag"));
        assertEquals(app.getString(R.string.url_mygame), page.url);
        assertTrue(page.data, page.data.startsWith("case=11&flag=3&"));
        assertEquals("[\"" + GAME + "\"]", Backend.form(page.data).get("appList"));
    }

    @Test
    public void aUsageListWithAnAmpersandArrivesWholeInBothPosts() {
        MainActivity activity = launch();
        PostRecorder page = new PostRecorder(activity);
        WebFragment.webView = page;
        // An unencoded ampersand would split the field: Backend.form would read appList as ["Tom
        // and drop the piece Jerry"], since that piece has no '='.
        String list = "[\"Tom & Jerry\"]";
        NetworkTask.postAppUsage(list, 3);
        assertEquals(list, backend.postsWith("flag", "3").get(0).get("appList"));
        assertEquals(list, Backend.form(page.data).get("appList"));
    }

    @Test
    public void aCrashIsLoggedAndHandedOn() {
        launch();
        List<Throwable> handedOn = new ArrayList<>();
        // The cast throws ClassCastException unless launch() left a CrashHandler installed as the
        // default uncaught-exception handler.
        GobujangApp.CrashHandler crash = (GobujangApp.CrashHandler) Thread.getDefaultUncaughtExceptionHandler();
        ((GobujangApp) app).defaultHandler = (thread, e) -> handedOn.add(e);
        // The lambda put into defaultHandler records whatever the crash handler passes on, so the
        // test can inspect it.
        Throwable e = new IllegalStateException();
        // Called directly, so no thread really dies; the handler must post exactly one logType 92
        // form and then pass on the very same Throwable.
        crash.uncaughtException(Thread.currentThread(), e);
        assertEquals(1, backend.postsWith("logType", "92").size());
        assertSame(e, handedOn.get(0));
    }
}
