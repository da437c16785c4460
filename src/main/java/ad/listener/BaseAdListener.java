package ad.listener;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * Base for express ad callbacks. Every callback except onError has an empty default, so subclasses
 * override only the events they need.
 */
public abstract class BaseAdListener {

    /**
     * 描述：广告展示通知
     *
     * @param view
     */
    public void onAdShow(View view) {

    }


    /**
     * 描述：广告点击通知
     *
     * @param view
     */
    public void onAdClick(View view, float x, float y) {

    }

    /**
     * 描述：广告关闭通知
     *
     * @param view
     */
    public void onAdClose(View view) {

    }

    /**
     * 描述：广告模板渲染成功通知
     *
     * @param view
     */
    public void onAdRenderSuccess(View view) {

    }

    /**
     * 描述：广告模板渲染成功通知，带渲染后的宽高(dp)
     *
     * @param view
     * @param width
     * @param height
     */
    public void onAdRenderSuccess(View view, float width, float height) {

    }

    /**
     * 描述：激励广告互动通知
     *
     * @param view
     * @param type
     * @param extra
     */
    public void onAdEvent(View view, String type, int extra) {

    }

    /**
     * 描述：广告加载通知
     *
     * @param ads
     */
    public void onAdLoad(List<TTNativeExpressAd> ads) {

    }

    /**
     * 描述：广告错误通知
     *
     * @param code
     * @param message
     */
    public abstract void onError(int code, String message);

}
