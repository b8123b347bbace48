/*
 * Kind 4 prints HTML to PDF: run, on the UI thread, loads the HTML into a WebView, and once the page
 * has finished loading a print job named jobName is handed to the PrintManager and the Result is
 * answered true. A failure is answered PRINT_FAILED.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import io.flutter.plugin.common.MethodChannel;

public final class ActivityRunnable extends WebViewClient implements Runnable {
    public final Activity activity;
    public final String html;
    public final MethodChannel.Result result;
    public final String jobName;
    public final int kind;
    public WebView webView;

    public ActivityRunnable(Activity activity, String html, MethodChannel.Result result, String jobName, int kind) {
        this.activity = activity;
        this.html = html;
        this.result = result;
        this.jobName = jobName;
        this.kind = kind;
    }

    @Override
    public final void run() {
        try {
            // The WebView is kept in a field so that it lives until the page has loaded.
            webView = new WebView(activity);
            webView.setWebViewClient(this);
            webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        } catch (Exception e) {
            fail(e);
        }
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        try {
            PrintManager printManager = (PrintManager) activity.getSystemService(Context.PRINT_SERVICE);
            printManager.print(jobName, view.createPrintDocumentAdapter(jobName), new PrintAttributes.Builder().build());
            result.success(Boolean.TRUE);
        } catch (Exception e) {
            fail(e);
        }
        webView = null;
    }

    public final void fail(Exception e) {
        String message = e.getMessage();
        result.error("PRINT_FAILED", message != null ? message : "Impossible d'imprimer le document", null);
    }
}
