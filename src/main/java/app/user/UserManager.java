/*
 * Keeps in memory the user the server returned last, and gives the device an ID that is made once
 * and stored in PreferenceStore. buildParams puts both IDs into a new map. postAdStat and
 * getUserInfo add their own keys to that map and send it through requestUser. requestUser replaces
 * userInfo only when the reply succeeds, then calls the callback on the main thread. Every getter
 * reads that shared userInfo, so until a request succeeds they return defaults: "" for the ID, "0"
 * for the counts and false for VIP.
 */
package app.user;

import android.text.TextUtils;

import app.model.callback.ResultCallback;
import app.net.ApiClient;
import app.net.ApiUrls;
import app.util.PreferenceStore;

import com.google.gson.reflect.TypeToken;
import com.searchrt.shufang.domain.ResultInfo;
import com.vivo.mobilesafeurl.user.entity.AppUserInfo;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 描述：登录用户、设备号和观看次数
 */
public class UserManager {

    public static volatile UserManager instance;

    /**
     * The class lock is taken on every call, and the instance is created on the first call only.
     */
    public static UserManager getInstance() {
        synchronized (UserManager.class) {
            if (instance == null) {
                instance = new UserManager();
            }
        }
        return instance;
    }

    /**
     * The user the server returned last; null until login.
     */
    public AppUserInfo userInfo;

    public void setUserInfo(AppUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getUserId() {
        // A missing user or user ID gives "" rather than null, so request maps never carry a null
        // userid.
        return userInfo != null && userInfo.getUserid() != null ? userInfo.getUserid() : "";
    }

    /**
     * Made once per install and kept in preferences, so the server knows the device again.
     */
    public String getDeviceId() {
        String deviceId = PreferenceStore.getInstance().getString("device_id");
        // A missing or empty stored value counts as absent, so the first call makes and stores a
        // random UUID and later calls read the same one back.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString();
            PreferenceStore.getInstance().putString("device_id", deviceId);
        }
        return deviceId;
    }

    public void setOaid(String oaid) {
        PreferenceStore.getInstance().putString("oaid", oaid);
    }

    public String getOaid() {
        String oaid = PreferenceStore.getInstance().getString("oaid");
        // PreferenceStore.getString returns null for an unset key, which becomes "" here.
        return oaid != null ? oaid : "";
    }

    public String getLookNum() {
        // The "0" default applies only when no user is held; a held user returns whatever the
        // server sent, which may be null.
        return userInfo != null ? userInfo.getLook_num() : "0";
    }

    public String getConfigNum() {
        return userInfo != null ? userInfo.getConfig_num() : "0";
    }

    public boolean isVip() {
        // Only the exact text "1" counts as VIP, so "true" or " 1" give false.
        return userInfo != null && "1".equals(userInfo.getVip());
    }

    /**
     * Params every request carries: the logged-in user and the device.
     */
    public Map<String, String> buildParams() {
        Map<String, String> params = new HashMap<>();
        params.put("userid", getUserId());
        params.put("device_id", getDeviceId());
        return params;
    }

    /**
     * 描述：上报一次看完的视频，userId 为 null 时是当前用户；成功时回传更新后的用户
     */
    public void postAdStat(String userId, String adSource, String adPosition, String adType, String adCode, ResultCallback callback) {
        Map<String, String> params = buildParams();
        // A non-null userId replaces the current user's ID that buildParams put in; device_id
        // stays the one from this device.
        if (userId != null) {
            params.put("userid", userId);
        }
        params.put("ad_source", adSource);
        params.put("ad_position", adPosition);
        params.put("ad_type", adType);
        params.put("ad_code", adCode);
        requestUser(ApiUrls.getInstance().getAdStatUrl(), params, callback);
    }

    /**
     * 描述：刷新用户信息（观看次数、会员状态）
     */
    public void getUserInfo(ResultCallback callback) {
        requestUser(ApiUrls.getInstance().getUserInfoUrl(), buildParams(), callback);
    }

    /**
     * Keeps the user the server returns and hands it to the callback on the main thread.
     */
    public final void requestUser(String url, Map<String, String> params, final ResultCallback callback) {
        // The anonymous TypeToken subclass keeps the full generic type, so the reply's data is
        // parsed as AppUserInfo rather than a plain map.
        Type type = new TypeToken<ResultInfo<AppUserInfo>>() {
        }.getType();
        // No headers are sent (an empty map), and observeOn moves the subscriber's calls onto the
        // Android main thread, so callbacks may touch views.
        ApiClient.getInstance().request(url, type, params, new HashMap<String, String>(), false, false, true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultInfo<AppUserInfo>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport or parse failure reports code -1; String.valueOf turns a
                        // null message into the text "null".
                        callback.onError(-1, String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onNext(ResultInfo<AppUserInfo> result) {
                        // Success needs both code 1 and non-null data; code 1 with null data falls
                        // to the error branch.
                        if (result != null && 1 == result.getCode() && result.getData() != null) {
                            setUserInfo(result.getData());
                            callback.onSuccess(result.getData());
                        } else {
                            // For example, a reply {code: 0, message: "x"} gives onError(0, "x"),
                            // and a null reply gives onError(-1, "").
                            callback.onError(result != null ? result.getCode() : -1, result != null ? result.getMessage() : "");
                        }
                    }
                });
    }
}
