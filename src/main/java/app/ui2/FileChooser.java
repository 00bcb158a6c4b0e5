/*
 * Answers the page's file input by always preparing a camera output file first. It then starts
 * either the camera alone or a chooser that offers the camera as an extra choice. The callback and
 * the camera Uri are kept in static fields, so the activity's onActivityResult can answer the page
 * later.
 */
package app.ui2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Answers the web page's file inputs; MainActivity.onActivityResult hands the result to the callback.
 */
public class FileChooser extends WebChromeClient {
    /**
     * Only one request can be pending: a second chooser overwrites the first callback.
     */
    public static ValueCallback<Uri[]> filePathCallback;
    /** Where the camera writes its picture, used when the result has no intent. */
    public static String imageFilePath;

    public Activity activity;

    public FileChooser(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams params) {
        filePathCallback = callback;
        // The millisecond timestamp keeps successive photo names apart.
        File photo = new File(activity.getExternalFilesDir(null), "photo_" + System.currentTimeMillis() + ".jpg");
        Uri photoUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", photo);
        // Holds the FileProvider content Uri as a string, not a filesystem path.
        imageFilePath = photoUri.toString();
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        camera.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        // Lets the camera app write through the content Uri.
        camera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // onActivityResult tells the two cases apart by request code: 236 for the camera alone,
        // 521 for the chooser.
        if (params.isCaptureEnabled()) {
            activity.startActivityForResult(camera, 236);
        } else {
            Intent chooser = Intent.createChooser(params.createIntent(), null);
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
            activity.startActivityForResult(chooser, 521);
        }
        // Returning true tells WebView that this code will invoke the callback.
        return true;
    }
}
