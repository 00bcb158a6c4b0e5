/*
 * Launches MainActivity through AppTest and writes to standard output what it finds: the loaded
 * URL, the bottom navigation titles, the latest dialog, the cookies for url_home and every
 * recorded form. It then draws the window's decor view into a bitmap and writes it out as a PNG.
 */
package com.alnonex.gobujang;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Menu;
import android.view.View;
import android.webkit.CookieManager;

import app.ui2.WebFragment;

import java.io.FileOutputStream;
import java.util.Map;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app under Robolectric beside the stand-in backend, prints what the screen holds and
 * saves a screenshot: mvn test -Dtest=StartApp (left out of the plain test run).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        MainActivity activity = launch();
        System.out.println("URL loaded: " + WebFragment.webView.getUrl());
        Menu menu = activity.bottomNavigation.getMenu();
        for (int i = 0; i < menu.size(); i++) System.out.println("Bottom navigation: " + menu.getItem(i).getTitle());
        // This expects launch() to have shown a dialog; with none, getLatestDialog gives null and
        // the next line throws.
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("Dialog: " + dialog.getClass().getName() + (dialog.isShowing() ? ", showing" : ", closed"));
        System.out.println("Cookies: " + CookieManager.getInstance().getCookie(activity.getString(R.string.url_home)));
        for (Map<String, String> form : backend.posts) System.out.println("Backend got: " + form);

        View screen = activity.getWindow().getDecorView();
        // The decor view must already be laid out, because createBitmap rejects a zero width or
        // height. NATIVE graphics mode lets draw() put real pixels into the bitmap.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, which under Maven is the project folder.
        // The quality of 100 is ignored for PNG, which is lossless.
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screenshot.png");
    }
}
