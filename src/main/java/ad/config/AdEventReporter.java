/*
 * Reports ad lifecycle events to a logging endpoint and turns ad SDK error codes into analytics
 * events. Each report method passes a status code to sendEvent, which fills an AdEventLog with
 * package, user and device fields and hands a SendEventTask to ThreadManager to run. The task adds
 * site and soft ids, serializes the log to JSON, URL-encodes it into a query parameter alongside a
 * seconds timestamp, and makes a blocking GET call through a lazily built OkHttp client.
 * reportErrorCode is a separate path: it maps numeric codes to an event name and a per-SDK tag,
 * and logErrorEvent then records an analytics event, the message keyed by code, and a custom crash
 * log.
 */
package ad.config;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.umeng.umcrash.UMCrash;
import com.vivo.mobilesafeurl.ad.entity.AdEventLog;
import com.vivo.mobilesafeurl.base.LibApplication;
import com.vivo.mobilesafeurl.start.entity.AppParamsInfo;
import com.vivo.mobilesafeurl.user.entity.AppException;

import app.config.AppConfig;
import app.config.ChannelManager;
import app.config.ChannelReader;
import app.model.callback.ResultCallback;
import app.user.UserManager;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 描述：广告事件上报
 */
public class AdEventReporter {

    public Gson gson;
    public OkHttpClient httpClient;
    /**
     * Filled by the first SendEventTask that reads it successfully and reused by later tasks.
     * While it is null, each task tries the read again.
     */
    public AppParamsInfo appParams;
    /**
     * Crash-log tags used by reportErrorCode, one for each group of SDK error codes.
     */
    public String ttExceptionTag = "TTRewardVideoException";
    public String tsExceptionTag = "TSRewardVideoException";
    public String ksExceptionTag = "KSRewardVideoException";

    public static volatile AdEventReporter instance = null;

    /**
     * The class lock around the null check stops concurrent first calls from creating two
     * instances.
     */
    public static AdEventReporter getInstance() {
        synchronized (AdEventReporter.class) {
            if (instance == null) {
                instance = new AdEventReporter();
            }
        }
        return instance;
    }


    public void init() {

    }

    public void release() {

    }

    public void reportAdStage(String adType, ResultCallback callback) {
    }


    /**
     * Built on first use with 15-second connect, write and read timeouts, then shared by every
     * send.
     */
    public final OkHttpClient getHttpClient() {
        if (httpClient == null) {
            httpClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .build();
        }
        return httpClient;
    }

    public final Gson getGson() {
        if (null == gson) {
            gson = new Gson();
        }
        return gson;
    }

    /**
     * 描述：广告展示
     *
     * @param adSource 广告来源
     * @param adType   广告类型
     * @param adCode   广告ID
     */
    public void reportShow(String adSource, String adPosition, String adType, String adCode) {
        // Status codes are "1" for load, "2" for error, "3" for show and "4" for reward. Load and
        // show always send error code "0" and an empty event text.
        sendEvent(adSource, adPosition, adType, adCode, "3", "0", "");
    }

    public void reportLoad(String adSource, String adPosition, String adType, String adCode) {
        sendEvent(adSource, adPosition, adType, adCode, "1", "0", "");
    }

    /**
     * 描述：广告错误上报
     *
     * @param adSource 广告来源
     * @param adType   广告类型
     * @param adCode   广告ID
     * @param errorCode 错误码
     * @param event     错误描述
     */
    public void reportError(String adSource, String adPosition, String adType, String adCode, String errorCode, String event) {
        // The SDK error code and description are passed through as given and sent with status "2".
        sendEvent(adSource, adPosition, adType, adCode, "2", errorCode, event);
    }



    public void reportReward(String adSource, String adPosition, String adType, String adCode, String errorCode, String event) {
        sendEvent(adSource, adPosition, adType, adCode, "4", errorCode, event);
    }


    public final void sendEvent(String adSource, String adPosition, String adType, String adCode, String adStatus, String errorCode, String event) {
        // A call with an empty adCode or adStatus is dropped without any notice and queues
        // nothing.
        if (!TextUtils.isEmpty(adCode) && !TextUtils.isEmpty(adStatus)) {
            AdEventLog adEventLog = new AdEventLog();
            adEventLog.setAd_code(adCode);
            adEventLog.setAd_position(adPosition);
            adEventLog.setAd_source(adSource);
            adEventLog.setAd_status(adStatus);
            adEventLog.setAd_type(adType);
            adEventLog.setError_code(errorCode);
            adEventLog.setEvent(event);
            adEventLog.setPackage_name("com.example.rewardapp");
            adEventLog.setUserid(UserManager.getInstance().getUserId());
            adEventLog.setDevice_id(UserManager.getInstance().getDeviceId());
            adEventLog.setApp_version("10000");
            // The log is built on the caller's thread, while the site ids, serialization and
            // network call happen inside the task.
            ThreadManager.getInstance().execute(new SendEventTask(adEventLog));
        }
    }

    /**
     * This is an inner (non-static) class, so it reads and writes the outer appParams and uses the
     * outer client and Gson.
     */
    public class SendEventTask implements Runnable {

        public AdEventLog event;

        public SendEventTask(AdEventLog event) {
            this.event = event;
        }

        @Override
        public void run() {
            // The event is nulled after a successful send, so running the same task a second time
            // sends nothing.
            if (null != event) {
                if (null == appParams) {
                    appParams = ChannelReader.getInstance().getAppParams(LibApplication.getInstance().getContext());
                }
                if (null != appParams) {
                    event.setSite_id(appParams.getSite_id());
                    event.setSoft_id(appParams.getSoft_id());
                } else {
                    // When no app params can be read, the site id falls back to the channel and
                    // the soft id to "0".
                    event.setSite_id(ChannelManager.getInstance().getChannel());
                    event.setSoft_id("0");
                }
                Map<String, String> params = new HashMap<>();
                // The TypeToken fixes the serialized type to AdEventLog.
                String json = getGson().toJson(event, new TypeToken<AdEventLog>() {
                }.getType());
                try {
                    // UTF-8 is a charset every Java platform must support, so the catch below is
                    // not expected to run. If it did, the URL would go out with no parameters at
                    // all.
                    params.put("data", URLEncoder.encode(json, "UTF-8"));
                    // 时间戳，传入当前时间10位(秒)
                    params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000L));

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // buildUrl does no encoding of its own, which is why the JSON is encoded above.
                // The timestamp is plain digits.
                String url = buildUrl(AppConfig.getInstance().getAdLogUrl(), params);
                // Request.Builder defaults to GET, so the whole event travels in the query string.
                Request request = new Request.Builder().url(url).build();
                try {
                    // The response is not inspected, only closed. Any call that completes without an
                    // exception clears the event. A failed call is only logged, with no retry.
                    getHttpClient().newCall(request).execute().close();
                    event = null;
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 描述：构建url地址
     */
    public final String buildUrl(String url, Map<String, String> args) {
        // The first parameter gets '?' unless the url already contains one; all later ones get
        // '&'. For example, "base" with data=x and timestamp=1 gives "base?data=x&timestamp=1",
        // though HashMap order is not fixed. Values are appended as given, not encoded here.
        StringBuilder sb = new StringBuilder(url);
        // A null or empty map returns the url unchanged.
        if (args != null && args.size() > 0) {
            boolean urlHasQuery = url.contains("?");
            int index = 0;
            for (Map.Entry<String, String> entry : args.entrySet()) {
                if (index == 0 && !urlHasQuery){
                    sb.append("?" + entry.getKey() + "=" + entry.getValue());
                }else {
                    sb.append("&" + entry.getKey() + "=" + entry.getValue());
                }
                index++;
            }
        }
        return sb.toString();
    }

    /**
     * 描述：按SDK错误码上报友盟事件
     */
    public void reportErrorCode(Context context, String adCode, int errorCode, String message, String adScene) {

        // Each recognised code selects an event name and a tag for logErrorEvent, whose first
        // argument decides whether anything is logged. Codes not listed here are ignored. For
        // example, 5004 enters this first group and goes to tsExceptionTag with
        // "event_sdk_no_ad_tx".
        if (errorCode == 20001 || errorCode == 5004 ||errorCode ==40003 ||errorCode ==40002
                ||errorCode ==40004 ||errorCode ==6000) {
            // Within the no-ad group, 5004 and 6000 use the ts tag, 40002 to 40004 use the ks tag,
            // and only 20001 reaches the tt branch.
            if(errorCode ==5004||errorCode ==6000){
                logErrorEvent(context,!TextUtils.isEmpty(""),tsExceptionTag,  "event_sdk_no_ad_tx", errorCode, message, adCode, adScene);
            }else if(errorCode ==40003 ||errorCode ==40002 ||errorCode ==40004){
                logErrorEvent(context,!TextUtils.isEmpty(""),ksExceptionTag,  "event_sdk_no_ad_ks", errorCode, message, adCode, adScene);
            }else{
                logErrorEvent(context,!TextUtils.isEmpty("YOUR_TT_APP_ID"),ttExceptionTag,  "event_sdk_no_ad", errorCode, message, adCode, adScene);
            }
        } else if (errorCode == 40024||errorCode == 40029) {
            logErrorEvent(context,!TextUtils.isEmpty("YOUR_TT_APP_ID"),ttExceptionTag,  "event_sdk_update", errorCode, message, adCode, adScene);
        } else if (errorCode == 40016||errorCode == 40006||errorCode ==4003||errorCode ==330004||errorCode ==330002) {
            if(errorCode ==4003){
                logErrorEvent(context,!TextUtils.isEmpty(""),tsExceptionTag,  "event_sdk_id_invalid_tx", errorCode, message, adCode, adScene);
            }else if(errorCode == 40016||errorCode == 40006){
                // The extra check makes the report flag false for 40016, while 40006 shares the
                // same event name and tag.
                logErrorEvent(context,!TextUtils.isEmpty("YOUR_TT_APP_ID")&&errorCode!=40016,ttExceptionTag, "event_sdk_id_invalid", errorCode, message, adCode, adScene);
            }else{
                logErrorEvent(context,!TextUtils.isEmpty(""),ksExceptionTag, "event_sdk_id_invalid_ks", errorCode, message, adCode, adScene);
            }
        } else if (errorCode == 40009||errorCode == 310002) {
            if(errorCode == 40009){
                logErrorEvent(context,!TextUtils.isEmpty("YOUR_TT_APP_ID"),ttExceptionTag,  "event_sdk_appid_invalid", errorCode, message, adCode, adScene);
            }else{
                logErrorEvent(context,!TextUtils.isEmpty(""),ksExceptionTag,  "event_sdk_appid_invalid_ks", errorCode, message, adCode, adScene);
            }
        } else if (errorCode == 40018||errorCode ==310004||errorCode ==5006) {
            if(errorCode ==40018){
                logErrorEvent(context,!TextUtils.isEmpty("YOUR_TT_APP_ID"),ttExceptionTag,  "event_sdk_packagename_invalid", errorCode, message, adCode, adScene);
            }else if(errorCode ==5006){
                logErrorEvent(context,!TextUtils.isEmpty(""),tsExceptionTag,  "event_sdk_packagename_invalid_tx", errorCode, message, adCode, adScene);
            }else{
                logErrorEvent(context,!TextUtils.isEmpty(""),ksExceptionTag,  "event_sdk_packagename_invalid_ks", errorCode, message, adCode, adScene);
            }
        } else if (errorCode == 40021) {
            logErrorEvent(context,!TextUtils.isEmpty("YOUR_TT_APP_ID"),ttExceptionTag,  "event_sdk_sha1_invalid", errorCode, message, adCode, adScene);
        } else if (errorCode == 5019||errorCode ==310003) {
            if(errorCode == 5019){
                logErrorEvent(context,!TextUtils.isEmpty("YOUR_TT_APP_ID"),ttExceptionTag,  "event_sdk_appid_forbid", errorCode, message, adCode, adScene);
            }else{
                logErrorEvent(context,!TextUtils.isEmpty(""),ksExceptionTag,  "event_sdk_appid_forbid_ks", errorCode, message, adCode, adScene);
            }
        } else if (errorCode == 5018||errorCode ==330003) {
            if(errorCode ==5018){
                logErrorEvent(context,!TextUtils.isEmpty("YOUR_TT_APP_ID"),ttExceptionTag,  "event_sdk_id_forbid", errorCode, message, adCode, adScene);
            }else{
                logErrorEvent(context,!TextUtils.isEmpty(""),ksExceptionTag,  "event_sdk_id_forbid_ks", errorCode, message, adCode, adScene);
            }
        } else if (errorCode == 320003) {
            logErrorEvent(context,!TextUtils.isEmpty(""),ksExceptionTag,  "event_sdk_account_forbid", errorCode, message, adCode, adScene);
        }
    }

    /**
     * Does nothing when report is false. Otherwise it logs three records: an event count under the
     * event name, the message under "error_event_content", and a JSON crash log filed under
     * errorTag.
     */
    public final void logErrorEvent(Context context, boolean report, String errorTag, String event, int errorCode, String message, String adCode, String adScene) {
        if (report) {
            MobclickAgent.onEvent(context,event);
            Map<String, Object> params = new HashMap<>();
            // The map key is the code as text. For example, code 40009 with message "x" gives
            // {"40009": "x"}.
            params.put(errorCode + "", message);
            MobclickAgent.onEventObject(context, "error_event_content", params);

            //添加友盟崩溃日志
            String data = new Gson().toJson(new AppException(errorCode, message, adCode, adScene));
            UMCrash.generateCustomLog(data, errorTag);
        }
    }

}
