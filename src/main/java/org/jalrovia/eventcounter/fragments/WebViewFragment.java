/*
 * Makes a new WebView in each onCreateView and loads the url field. That field lives only in
 * memory, so init must run before the view is made.
 */
package org.jalrovia.eventcounter.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Shows one web page, set by init before the fragment is added.
 */
public class WebViewFragment extends Fragment {
    private String url;

    public void init(String url) {
        this.url = url;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(getActivity());
        webView.loadUrl(url);
        return webView;
    }
}
