/*
 * Stand-in for the device SDK's web pages, whose servers can't be had: a WebView showing a small
 * page made for its WebType and device; its links open further pages, and back goes through the
 * WebView's history.
 */
package com.baidu.duer.smartmate.web.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.duer.smartmate.out.WebType;

import java.util.Locale;

public class WebViewFragment extends Fragment {

    private static final String SCHEME = "duer://";
    private static final String ARG_TYPE = "web_type";
    private static final String ARG_DEVICE_ID = "device_id";

    private WebView webView;

    public static WebViewFragment newInstance(WebType type, String deviceId) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_TYPE, type);
        args.putString(ARG_DEVICE_ID, deviceId);
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(getActivity());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith(SCHEME)) {
                    show(url);
                    return true;
                }
                return false;
            }
        });
        show(SCHEME + getArguments().getSerializable(ARG_TYPE).toString().toLowerCase(Locale.US));
        return webView;
    }

    private void show(String url) {
        String deviceId = getArguments().getString(ARG_DEVICE_ID);
        String html = "<html><body><h1>" + getArguments().getSerializable(ARG_TYPE) + "</h1>"
                + (deviceId == null ? "" : "<p>设备：" + deviceId + "</p>")
                + "<p>" + url + "</p><a href=\"" + url + "/more\">更多</a></body></html>";
        webView.loadDataWithBaseURL(url, html, "text/html", "utf-8", url);
    }

    public boolean canGoBack() {
        return webView != null && webView.canGoBack();
    }

    public void goBack() {
        webView.goBack();
    }
}
