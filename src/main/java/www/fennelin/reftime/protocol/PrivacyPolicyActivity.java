/*
 * Shows the privacy policy page in a WebView. onCreate sets the layout and status bar colour, then
 * initView does the rest: it hides the action bar, installs a client that keeps links inside the
 * view and refuses pages with certificate errors, configures the settings, and loads the policy
 * address. That address is parsed as an HttpUrl, mapped through CertPinnedClientHolder.toServer,
 * and loaded as a string.
 */
package www.fennelin.reftime.protocol;

import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.umeng.pro.CertPinnedClientHolder;
import com.umeng.pro.StatusBarHelper;

import okhttp3.HttpUrl;

import www.fennelin.reftime.R;

public class PrivacyPolicyActivity extends AppCompatActivity {

    /**
     * Parsed by HttpUrl.get, which throws IllegalArgumentException if the string is not a valid
     * http or https URL.
     */
    private static String privacyPolicyUrl = "https://policy.example/docs/PrivacyPolicy";
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        StatusBarHelper.setStatusBar(this, true, R.color.toolbarColor);
        initView();
    }

    private void initView() {
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar returns null when the theme has no action bar, hence the check.
        if (actionBar != null) {
            actionBar.hide();
        }


        webView = (WebView) findViewById(R.id.web_view);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //在当前WebView中打开链接
                return false;
            }

            // Cancelling stops the load instead of proceeding, so a page with an invalid
            // certificate shows nothing.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                //证书无效时拒绝加载
                handler.cancel();
            }
        });

        WebSettings settings = webView.getSettings();
        //设置支持运行javascript代码
        settings.setJavaScriptEnabled(true);
        //设置javascript可以打开窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置缓存，有缓存读缓存，无缓存从网络上获取
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        //设置webView的zoom
        settings.setSupportZoom(true);
        //设置使用宽视口
        settings.setUseWideViewPort(true);
        //设置排版方式
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //设置显示缩放控件
        settings.setDisplayZoomControls(true);
        //设置字体默认大小为12
        settings.setDefaultFontSize(12);

        // The address is routed through toServer before loading, so the URL actually loaded is
        // whatever that method returns.
        webView.loadUrl(CertPinnedClientHolder.toServer(HttpUrl.get(privacyPolicyUrl)).toString());

    }

}
