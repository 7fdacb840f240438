// Stand-in for the B4A runtime's WebView (the original runtime is not available); see README.
// Raises <event>_pagefinished(url) and <event>_longclick.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import anywheresoftware.b4a.BA;

public class WebViewWrapper extends ViewWrapper<WebView> {
    @Override
    public WebView createView(Context context) {
        return new WebView(context);
    }

    @Override
    public void hookEvents(BA ba, String eventName) {
        super.hookEvents(ba, eventName);
        getObject().setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                event("_pagefinished", url);
            }
        });
    }

    public void LoadHtml(String html) {
        getObject().loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
    }
}
