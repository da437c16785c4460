/*
 * Fetches the index screen from the server, then splices feed ads into its task list before
 * handing it to an IndexView. loadIndex and requestTasks each post a request through ApiClient,
 * observe it on the Android main thread, and route the parsed ResultInfo either to an error view
 * or to insertAds. insertAds copies the source, type and code from the stream config in
 * AdCodeManager onto the ad item config, loads ads from one of two ad managers and inserts each
 * returned ad at a listed position. The shared loading flag makes loadIndex return early until a
 * callback clears it.
 */
package app.dialogs;

import ad.config.AdCodeManager;
import ad.config.KsAdManager;
import ad.config.CsjAdManager;
import ad.listener.BaseAdListener;
import ad.listener.FeedAdListener;

import app.base.BasePresenter;
import app.net.ApiClient;
import app.net.ApiUrls;
import app.util.AdDisplayUtil;
import app.util.Logger;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.google.gson.reflect.TypeToken;
import com.kwad.sdk.api.KsFeedAd;
import com.searchrt.shufang.domain.ResultInfo;
import com.vivo.mobilesafeurl.ad.entity.AdConfig;
import com.vivo.mobilesafeurl.main.bean.Index;
import com.vivo.mobilesafeurl.main.bean.IndexData;

import rx.Subscriber;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

public class IndexPresenter extends BasePresenter<IndexView> implements DataView<IndexView> {
    /**
     * Shows the loading view, then requests the index; the loading flag makes repeat calls return
     * early until onCompleted, onError or onNext resets it.
     */
    public void loadIndex() {
        if (loading) return;
        loading = true;

        if (view != null) {
            view.showLoadingView();
        }
        String url = ApiUrls.getInstance().getIndexUrl();
        Map<String, String> params = buildParams(url);

        // The anonymous TypeToken subclass keeps the generic argument Index at runtime so Gson can
        // parse the body as ResultInfo<Index>; a plain class literal would lose it to erasure.
        Type type = new TypeToken<ResultInfo<Index>>() {
        }.getType();
        // Error codes sent to the view: -1 for a failed request or a null result, -2 when a
        // successful result has an empty or missing task list, and the server's own code for
        // anything else.
        Subscriber<ResultInfo<Index>> subscriber = new Subscriber<ResultInfo<Index>>() {
            @Override
            public void onCompleted() {
                loading = false;
                if (view != null) {
                    view.complete();
                }
            }

            @Override
            public void onError(Throwable e) {
                loading = false;
                if (view != null) {
                    view.showErrorView(-1, "");
                }
            }

            @Override
            public void onNext(ResultInfo<Index> result) {
                // loading is cleared before insertAds runs, so a new loadIndex may start while ads
                // are still loading; the ad callbacks clear it again.
                loading = false;
                if (view != null) {
                    if (result != null) {
                        if (1 == result.getCode() && result.getData() != null) {
                            // The header texts are shown first, so they appear even when the task
                            // list turns out to be empty.
                            view.showIndex(result.getData().getState(), result.getData().getTips_txt(), result.getData().getUnlock_tips_txt());
                            List<IndexData> list = result.getData().getTask_list();
                            if (list != null && list.size() > 0) {

                                // The ad callbacks insert into this same task list object and show
                                // it, so the view receives the list with ads mixed in.
                                insertAds(result.getData());

                            } else {
                                view.showErrorView(-2, textOrDefault(result.getMessage(), ""));
                            }
                        } else {
                            // A code other than 1, or code 1 with no data, reports
                            // result.getCode() with the message; code 1 with null data therefore
                            // reaches the view as error code 1.
                            view.showErrorView(result.getCode(), textOrDefault(result.getMessage(), ""));
                        }
                    } else {
                        view.showErrorView(-1, "");
                    }
                }
            }
        };
        // Results are observed on the main thread so every view call in the subscriber runs on the
        // UI thread; the subscription goes to addSubscription together with the cache, encryption
        // and logging switches.
        addSubscription(ApiClient.getInstance().request(url, type, params, getHeaders(), cacheEnabled, encryptEnabled, logEnabled).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber));
    }


    /**
     * Requests tasks for the given key and arguments and handles the reply the same way loadIndex
     * does, ending in insertAds. Unlike loadIndex it neither checks nor sets loading and shows no
     * loading view, though its callbacks still clear loading.
     */
    public void requestTasks(final String key, final String num, String category, String id) {

        String url = ApiUrls.getInstance().getTasksUrl();
        Map<String, String> params = buildParams(url);
        params.put("", "");
        params.put("key", key);
        params.put("num", "");
        params.put("", num);
        params.put("", category);
        params.put("", id);

        Type type = new TypeToken<ResultInfo<Index>>() {
        }.getType();
        Subscriber<ResultInfo<Index>> subscriber = new Subscriber<ResultInfo<Index>>() {
            @Override
            public void onCompleted() {
                loading = false;
                if (view != null) {
                    view.complete();
                }
            }

            @Override
            public void onError(Throwable e) {
                loading = false;
                if (view != null) {
                    view.showErrorView(-1, "");
                }
            }

            @Override
            public void onNext(ResultInfo<Index> result) {
                loading = false;
                if (view != null) {
                    if (result != null) {
                        if (1 == result.getCode() && result.getData() != null) {
                            view.showIndex(result.getData().getState(), result.getData().getTips_txt(), result.getData().getUnlock_tips_txt());
                            List<IndexData> list = result.getData().getTask_list();
                            if (list != null && list.size() > 0) {
                                insertAds(result.getData());

                            } else {
                                view.showErrorView(-2, textOrDefault(result.getMessage(), ""));
                            }
                        } else {
                            view.showErrorView(result.getCode(), textOrDefault(result.getMessage(), ""));
                        }
                    } else {
                        view.showErrorView(-1, "");
                    }
                }
            }
        };
        // Uses the same main-thread subscription path as loadIndex.
        addSubscription(ApiClient.getInstance().request(url, type, params, getHeaders(), cacheEnabled, encryptEnabled, logEnabled).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber));
    }

    /**
     * Shows index's task list with ads inserted where possible; each branch either shows the list,
     * with or without ads, or reports error -2, and clears loading. It returns at once when no
     * view is attached, and index must be non-null.
     */
    public final void insertAds(final Index index) {
        if (view == null) {
            return;
        }

        List<IndexData> list = index.getTask_list();
        if (list != null && list.size() > 0) {

            final AdConfig config = index.getAd_item_config();
            // Ads are tried only when isAdEnabled accepts the item config; otherwise the plain
            // list is shown.
            if (isAdEnabled(index.getAd_item_config())) {
                AdConfig itemConfig = index.getAd_item_config();

                // The item config keeps its show positions but takes source, type and code from
                // the stream config, so the server's item config decides where ads go and
                // AdCodeManager decides which ads.
                AdConfig streamConfig = AdCodeManager.getInstance().getStreamConfig();
                itemConfig.setAd_source(streamConfig.getAd_source());
                itemConfig.setAd_type(streamConfig.getAd_type());
                itemConfig.setAd_code(streamConfig.getAd_code());
                // One ad is requested per entry in adPositions, so the request count equals the
                // number of positions.
                final String[] adPositions = itemConfig.getShow_index().split("");
                if ("".equals(itemConfig.getAd_source())) {

                    // The ad width is the screen width in dp minus 18 dp on each side; on a 360 dp
                    // screen that gives 324 dp.
                    CsjAdManager.getInstance().loadExpressAd("", config.getAd_type(), config.getAd_code(), adPositions.length,
                            AdDisplayUtil.getInstance().getScreenWidthDp() - 18 * 2, new BaseAdListener() {
                                @Override
                                public void onAdLoad(List<TTNativeExpressAd> ttNativeExpressAds) {

                                    loading = false;
                                    if (view != null) {
                                        List<IndexData> taskList = index.getTask_list();
                                        final String[] adPositions = itemConfig.getShow_index().split("");
                                        int adCount = ttNativeExpressAds.size();
                                        // Pairs the i-th ad with the i-th position and stops when
                                        // either runs out; each insert shifts the later items, so
                                        // later positions count in the grown list. Example: 5
                                        // tasks, positions 2 and 7, two ads: the first goes to
                                        // index 2, giving 6 items, then 7 is past the end, so the
                                        // second is appended and the loop stops.
                                        for (int i = 0; i < adCount && adPositions.length > i; i++) {
                                            int pos = AdDisplayUtil.getInstance().parseInt(adPositions[i]);
                                            TTNativeExpressAd expressAd = ttNativeExpressAds.get(i);
                                            // Each express ad is rendered here, before its item
                                            // reaches the view.
                                            expressAd.render();
                                            IndexData adItem = new IndexData();
                                            adItem.setItemCategory("");
                                            adItem.setExpressAd(expressAd);

                                            // Once a position reaches or passes the current size,
                                            // the ad is appended and no further ads are placed, so
                                            // at most one ad lands at the end.
                                            if (taskList == null || taskList.size() <= pos) {
                                                taskList.add(adItem);
                                                break;
                                            } else {
                                                taskList.add(pos, adItem);
                                            }

                                        }
                                        view.showIndex(taskList);
                                    }
                                }

                                @Override
                                public void onError(int code, String message) {
                                    loading = false;
                                    if (view != null) {
                                        view.showIndex(index.getTask_list());

                                    }
                                }
                            });
                } else if ("".equals(itemConfig.getAd_source())) {

                    // Same flow as the express branch, using KsAdManager feed ads, which are
                    // stored on the item without a render call.
                    KsAdManager.getInstance().loadFeedAd(itemConfig.getAd_code(), adPositions.length, new FeedAdListener() {
                        @Override
                        public void onFeedAdLoad(List<KsFeedAd> feedAds) {
                            Logger.debug("", "" + feedAds.size());
                            loading = false;
                            if (view != null) {
                                List<IndexData> taskList = index.getTask_list();
                                final String[] adPositions = itemConfig.getShow_index().split("");
                                int adCount = feedAds.size();
                                for (int i = 0; i < adCount && adPositions.length > i; i++) {
                                    int pos = AdDisplayUtil.getInstance().parseInt(adPositions[i]);
                                    KsFeedAd feedAd = feedAds.get(i);

                                    IndexData adItem = new IndexData();
                                    adItem.setItemCategory("");
                                    adItem.setKsFeedAd(feedAd);

                                    // Same rule: a position at or beyond the list size appends
                                    // this ad and ends the loop.
                                    if (taskList == null || taskList.size() <= pos) {
                                        taskList.add(adItem);
                                        break;
                                    } else {
                                        taskList.add(pos, adItem);
                                    }

                                }
                                view.showIndex(taskList);
                            }
                        }

                        @Override
                        public void onError(int code, String message) {
                            loading = false;
                            if (view != null) {
                                view.showIndex(index.getTask_list());

                            }
                        }
                    });
                } else {
                    // Any other ad source loads nothing and shows the list as it arrived.
                    loading = false;
                    view.showIndex(index.getTask_list());
                }


            } else {
                loading = false;
                view.showIndex(index.getTask_list());
            }

        } else {
            // The shown callers only reach insertAds with a non-empty list, so this branch covers
            // direct calls; it reports error -2 with no message.
            loading = false;
            view.showErrorView(-2, "");
        }
    }
}
