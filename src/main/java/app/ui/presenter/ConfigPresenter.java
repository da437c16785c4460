/*
 * Runs the two launch-time requests, login and app config, through ApiClient and delivers their
 * results on the main thread. Each success stores the returned data in its manager before telling
 * the view. Every subscription is registered so detachView cancels it. A reply counts as success
 * only when its code is 1 and it carries data.
 */
package app.ui.presenter;

import app.base.BasePresenter;
import app.config.AdConfigManager;
import app.net.ApiClient;
import app.net.ApiUrls;
import app.ui.contract.ConfigView;
import app.user.UserManager;

import com.google.gson.reflect.TypeToken;
import com.searchrt.shufang.domain.ResultInfo;
import com.vivo.mobilesafeurl.user.entity.AppConfigBean;
import com.vivo.mobilesafeurl.user.entity.AppUserInfo;

import java.lang.reflect.Type;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 描述：启动页的登录和应用配置
 */
public class ConfigPresenter extends BasePresenter<ConfigView> {

    /**
     * 描述：用设备号和OAID登录，登录用户交给UserManager
     */
    public void checkLogin() {
        String url = ApiUrls.getInstance().getLoginUrl();
        Map<String, String> params = buildParams(url);
        // The oaid is put into the map returned by buildParams before the request is built.
        params.put("oaid", UserManager.getInstance().getOaid());

        Type type = new TypeToken<ResultInfo<AppUserInfo>>() {
        }.getType();
        // For a normal reply RxJava calls onNext then onCompleted, so the view gets its login
        // result followed by complete(); a network or parse failure calls only onError, so
        // complete() is not sent.
        Subscriber<ResultInfo<AppUserInfo>> subscriber = new Subscriber<ResultInfo<AppUserInfo>>() {
            @Override
            public void onCompleted() {
                if (view != null) {
                    view.complete();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view != null) {
                    view.loginError(-1, textOrDefault(e.getMessage(), ""));
                }
            }

            @Override
            public void onNext(ResultInfo<AppUserInfo> result) {
                // Example: code 1 with data stores the user; code 0 with message "x" gives
                // loginError(0, "x"); a null result gives loginError(-1, "").
                if (result != null && 1 == result.getCode() && result.getData() != null) {
                    // The user is stored before loginSuccess, so the view can already read it from
                    // UserManager.
                    UserManager.getInstance().setUserInfo(result.getData());
                    if (view != null) {
                        view.loginSuccess();
                    }
                } else if (view != null) {
                    view.loginError(result != null ? result.getCode() : -1, result != null ? textOrDefault(result.getMessage(), "") : "");
                }
            }
        };
        // observeOn moves the callbacks to the main thread because they touch the view; the
        // subscription is kept so detachView can cancel it.
        addSubscription(ApiClient.getInstance().request(url, type, params, getHeaders(), cacheEnabled, encryptEnabled, logEnabled).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber));
    }

    /**
     * 描述：拉取应用配置，交给AdConfigManager（广告位配置随之进入AdCodeManager）
     */
    public void loadAppConfig() {
        String url = ApiUrls.getInstance().getConfigUrl();
        Map<String, String> params = buildParams(url);

        Type type = new TypeToken<ResultInfo<AppConfigBean>>() {
        }.getType();
        Subscriber<ResultInfo<AppConfigBean>> subscriber = new Subscriber<ResultInfo<AppConfigBean>>() {
            @Override
            public void onCompleted() {
                if (view != null) {
                    view.complete();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Transport failures report code -1 with the exception text, for example "HTTP
                // 500" from ApiClient.
                if (view != null) {
                    view.showErrorView(-1, textOrDefault(e.getMessage(), ""));
                }
            }

            @Override
            public void onNext(ResultInfo<AppConfigBean> result) {
                if (result != null && 1 == result.getCode() && result.getData() != null) {
                    // The config is saved before getConfigSuccess, so whatever the view does next
                    // finds it already loaded.
                    AdConfigManager.getInstance().setConfig(result.getData());
                    if (view != null) {
                        view.getConfigSuccess();
                    }
                } else if (view != null) {
                    view.showErrorView(result != null ? result.getCode() : -1, result != null ? textOrDefault(result.getMessage(), "") : "");
                }
            }
        };
        addSubscription(ApiClient.getInstance().request(url, type, params, getHeaders(), cacheEnabled, encryptEnabled, logEnabled).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber));
    }
}
