/*
 * Shows one URL in a WebView. The header title comes from the start intent or, when that title is
 * empty, from the loaded page. System back first walks the WebView's page history before it closes
 * the screen. The WebView is destroyed together with the activity.
 */
package com.prisavel.app.wanhua.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.prisavel.app.wanhua.R;
import com.prisavel.app.wanhua.base.BaseActivity;

/**
 * 网页：在WebView中显示url指向的页面
 * 调用方式：WebActivity.getStartIntent(context, title, url)
 */
public class WebActivity extends BaseActivity {

    public static final String PARAM_TITLE = "title";
    public static final String PARAM_URL = "url";

    private TextView tvHeaderTitle;
    private WebView webView;

    /**
     * Kept as a field so the page-title callback can test it later. Null and an empty string both
     * count as no title.
     */
    private String title;

    /**
     * A null title shows the page's own title once it is loaded.
     */
    public static Intent getStartIntent(Context context, String title, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(PARAM_TITLE, title);
        intent.putExtra(PARAM_URL, url);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        tvHeaderTitle = findViewById(R.id.tv_header_title);
        webView = findViewById(R.id.web_view);
        // The header arrow closes the screen at once. The system back key does not, because it
        // first steps back through the page history.
        findViewById(R.id.iv_header_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        title = getIntent().getStringExtra(PARAM_TITLE);
        // Shown at once. When it is empty, onReceivedTitle fills the header with the page title as
        // each page reports it.
        tvHeaderTitle.setText(title);

        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are enabled for the loaded pages, so pages that depend on
        // scripts or local storage can run.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Links open inside this page instead of an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                // Only the empty check decides this. With a caller title, page titles are ignored
                // even when the user follows links to other pages.
                if (TextUtils.isEmpty(title)) {
                    tvHeaderTitle.setText(pageTitle);
                }
            }
        });
        // Loading starts last, after both clients are installed, so the first navigation and the
        // first title already pass through them.
        webView.loadUrl(getIntent().getStringExtra(PARAM_URL));
    }

    @Override
    public void onBackPressed() {
        // Each back press undoes one page load. For example, after the user follows two links, it
        // takes three presses to leave the screen.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed here and must not be touched after this point.
        webView.destroy();
        super.onDestroy();
    }
}
