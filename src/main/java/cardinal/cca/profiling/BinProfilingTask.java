/*
 * Builds a WebView with JavaScript and DOM storage enabled for the given BinProfilingSession,
 * stores it back on the session and loads the session's url. Load errors and SSL errors are logged
 * through the session's logger as 10412 and 10413.
 */
package cardinal.cca.profiling;

import android.annotation.SuppressLint;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cardinal.cca.processor.ProcessingError;

public class BinProfilingTask implements Runnable {

    public final BinProfilingSession session;

    public BinProfilingTask(BinProfilingSession session) {
        this.session = session;
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void run() {
        this.session.webView = new WebView(this.session.context);

        this.session.webView.getSettings().setJavaScriptEnabled(true);
        this.session.webView.getSettings().setDomStorageEnabled(true);
        this.session.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                // Only logs; the load is not retried.
                session.logger.logEvent("BinProfilingTask", new ProcessingError(10412, "ReceivedError: Error Code " + errorCode));
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                session.logger.logEvent("BinProfilingTask", new ProcessingError(10413, "ReceivedSslError : " + sslError.toString()));
                // Cancelling the handler stops the load on any SSL error instead of proceeding
                // past it.
                sslErrorHandler.cancel();
            }
        });
        session.webView.loadUrl(session.url);

    }
}
