/*
 * Builds a fresh WebView for the url in its arguments. It turns on JavaScript, sets the app's user
 * agent and wires FileChooser and the HttpPoster bridge before loading. The view is kept in a
 * static field, so each onCreateView replaces the view that SignInRunnable and the tests reach.
 */
package app.ui2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import app.model.User;

public class WebFragment extends Fragment {
    /** The web view on screen; the bridge and the sign-in result post into it. */
    public static WebView webView;

    /** For re-creation by the system; the url is kept in the arguments. */
    public WebFragment() {
    }

    public WebFragment(String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(requireActivity());
        // Without JavaScript the page could not call the bridge.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUserAgentString(User.userAgent);
        // pages open in this web view, not in a browser
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new FileChooser(requireActivity()));
        // Added before loadUrl, so the page sees AndroidFunction from its first load.
        webView.addJavascriptInterface(new HttpPoster(requireActivity()), "AndroidFunction");
        // requireArguments throws if the fragment was built with the no-arg constructor and given
        // no arguments.
        webView.loadUrl(requireArguments().getString("url"));
        return webView;
    }
}
