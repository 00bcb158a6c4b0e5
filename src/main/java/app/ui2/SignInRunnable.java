/*
 * POSTs the email as a form body to the home URL's /login page, inside the shared WebFragment web
 * view. It must run on the UI thread, after that view exists.
 */
package app.ui2;

import android.net.Uri;

import com.alnonex.gobujang.R;

import java.nio.charset.StandardCharsets;

/**
 * Hands the signed-in account's email to the web page.
 */
public class SignInRunnable implements Runnable {
    public String email;

    public SignInRunnable(String email) {
        this.email = email;
    }

    @Override
    public void run() {
        String url = WebFragment.webView.getContext().getString(R.string.url_home) + "/login";
        // Uri.encode escapes characters such as @ and +, so the body is a valid form value.
        WebFragment.webView.postUrl(url, ("email=" + Uri.encode(email)).getBytes(StandardCharsets.UTF_8));
    }
}
