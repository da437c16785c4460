/*
 * Base presenter that holds the view and collects request subscriptions. It supplies the params,
 * headers and request flags that subclasses pass to ApiClient.
 */
package app.base;

import android.text.TextUtils;

import app.user.UserManager;

import com.vivo.mobilesafeurl.ad.entity.AdConfig;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds the attached view and the requests started for it; detaching drops both.
 */
public class BasePresenter<V> {
    public V view;
    public boolean loading;
    /**
     * These three flags are forwarded unchanged to ApiClient.request by subclasses.
     */
    public boolean cacheEnabled = false;
    public boolean encryptEnabled = false;
    public boolean logEnabled = true;
    public CompositeSubscription subscriptions = new CompositeSubscription();

    public void attachView(V view) {
        this.view = view;
    }

    /**
     * Unsubscribes every running request, so no result reaches a gone view.
     */
    public void detachView() {
        this.view = null;
        // clear unsubscribes but keeps the composite usable, so the presenter can be attached
        // again and start new requests; unsubscribe would instead make every later add cancel at
        // once.
        subscriptions.clear();
    }

    public void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    /**
     * Form params every request carries: the logged-in user and the device.
     */
    public Map<String, String> buildParams(String url) {
        // The url is not used; every endpoint gets the same map from UserManager.
        return UserManager.getInstance().buildParams();
    }

    public Map<String, String> getHeaders() {
        return new HashMap<>();
    }

    public String textOrDefault(String text, String defaultText) {
        // Null and empty text both give the default; for example, a null error message becomes "".
        return TextUtils.isEmpty(text) ? defaultText : text;
    }

    /**
     * An ad row is inserted only when the config says where (show_index).
     */
    public boolean isAdEnabled(AdConfig config) {
        // A null config and an empty show_index both mean no ad.
        return config != null && !TextUtils.isEmpty(config.getShow_index());
    }
}
