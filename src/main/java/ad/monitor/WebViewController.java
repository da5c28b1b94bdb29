package ad.monitor;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import diagnostics2.ExceptionReporter;

import java.util.HashMap;

import org.cocos2dx.javascript.AppActivity;

/**
 * Keeps one WebView per Activity and destroys one that is replaced or released. Every public
 * method returns at once while enabled is false; it starts true.
 */
public class WebViewController {
  private WebViewController() {}
  public HashMap webViewByActivity = new HashMap<>();
  private boolean enabled = true;

  /**
   * 安全销毁 WebView
   *
   * @param webView 需要销毁的 WebView
   */
  private void destroyWebView(WebView webView) {
    // Exceptions from destroy are reported and swallowed so the caller still updates the map.
    try {
      webView.destroy();
    } catch (Exception e) {
      ExceptionReporter.reportException(e, "org/cocos2dx/javascript/ad/WebViewController", "destroyWeb");
    }
  }

  private static abstract class WebViewControllerHolder {
    private static final WebViewController instance = new WebViewController();

    static WebViewController getInstance() {
      return instance;
    }
  }

  public static WebViewController getInstance() {
    return WebViewControllerHolder.getInstance();
  }

  /**
   * Depth-first search in child order. Returns the first WebView found, or null when there is none
   * or the traversal throws.
   */
  private WebView findWebView(View view) {
    try {
      if (view instanceof WebView) {
        return (WebView) view;
      }
      if (view instanceof ViewGroup) {
        ViewGroup vg = (ViewGroup) view;
        for (int i = 0; i < vg.getChildCount(); i++) {
          WebView wv = findWebView(vg.getChildAt(i));
          if (wv != null) {
            return wv;
          }
        }
      }
    } catch (Exception e) {
      ExceptionReporter.reportException(e, "org/cocos2dx/javascript/ad/WebViewController", "findWebView");
    }
    return null;
  }

  /**
   * Searches the whole window from the decor view, so the activity must be non-null and have a
   * window.
   */
  public WebView getActivityWebView(Activity context) {
    View view = context.getWindow().getDecorView();
    return findWebView(view);
  }

  /**
   * 检查并替换当前 Activity 关联的 WebView。
   * <p>
   * 该方法会根据当前 Activity 尝试寻找对应的 WebView 实例，若旧 WebView 存在且已不等于新 WebView，则先销毁旧 WebView，再保存新的 WebView。
   *
   * @param activity 当前 Activity
   */
  public void updateWebView(Activity activity) {
    if (!enabled) {
      return;
    }
    if (webViewByActivity != null) {
      WebView webview = getActivityWebView(activity);
      WebView oldWebView = (WebView) webViewByActivity.get(activity);
      // The same instance is already recorded, so nothing changes. Otherwise the old WebView is
      // destroyed before the new one, possibly null, is stored.
      if (webview != null && webview == oldWebView) {

      } else {
        if (oldWebView != null) {
          destroyWebView(oldWebView);
        }
        // Stores null when the activity has no WebView, so the key stays present.
        webViewByActivity.put(activity, webview);
      }
    }
  }

  /**
   * 释放 WebView
   *
   * @param activity 需要释放 WebView 的 Activity
   */
  public void releaseWebView(Activity activity) {
    if (!enabled) {
      return;
    }
    if (webViewByActivity != null) {
      WebView oldWebView = (WebView) webViewByActivity.get(activity);
      // The entry is removed only when a non-null WebView was stored; a null entry stays in the
      // map.
      if (oldWebView != null) {
        destroyWebView(oldWebView);
        webViewByActivity.remove(activity);
      }
    }
  }

  /**
   * 若尚未记录，则保存该 Activity 中的 WebView
   *
   * @param activity 目标 Activity
   */
  public void onActivityCreated(Activity activity) {
    if (!enabled) {
      return;
    }
    // AppActivity is never tracked.
    if (activity instanceof AppActivity) {
      return;
    }
    if (webViewByActivity != null) {
      WebView oldWebView = (WebView) webViewByActivity.get(activity);

      // Records only when nothing is stored yet and never replaces an entry; updateWebView does
      // replacement.
      if (oldWebView == null) {
        WebView webview = getActivityWebView(activity);
        if (webview != null) {
          webViewByActivity.put(activity, webview);
        }
      }
    }
  }

  /**
   * 若尚未记录，则保存该 Activity 中的 WebView
   *
   * @param activity 目标 Activity
   */
  public void onActivityResumed(Activity activity) {
    if (!enabled) {
      return;
    }
    if (activity instanceof AppActivity) {
      return;
    }
    if (webViewByActivity != null) {
      WebView oldWebView = (WebView) webViewByActivity.get(activity);

      if (oldWebView == null) {
        WebView webview = getActivityWebView(activity);
        if (webview != null) {
          webViewByActivity.put(activity, webview);
        }
      }
    }
  }
}
