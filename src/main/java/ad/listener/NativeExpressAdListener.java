/*
 * Adds one required callback to the base ad callbacks, which receives the loaded list of
 * NativeExpressADView items.
 */
package ad.listener;

import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.List;

public abstract class NativeExpressAdListener extends BaseAdListener {


    /**
     * 描述：SDK返回的视频模版数据
     *
     * @param ads
     */
    public abstract void onNativeExpressLoad(List<NativeExpressADView> ads);
}
