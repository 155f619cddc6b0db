/*
 * Builds a fragment whose whole view is one WebView, created in onCreateView and passed to the
 * subclass's onInitCreateView before it is returned.
 */
package zensator.com.additional;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * A page that shows its text in a web view.
 */
public abstract class AppBarFragment extends Fragment {

    /**
     * Null until onCreateView runs, so setWebViewData must not be called before then.
     */
    WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(getActivity());
        onInitCreateView(webView);
        return webView;
    }

    public abstract void onInitCreateView(View view);

    public void setWebViewData(String html) {
        // With a null base URL the page loads as about:blank, so relative links and resources in
        // the HTML do not resolve to any site.
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }
}
