/*
 * Thin wrapper over Glide. loadImage adds a placeholder used both while loading and on failure.
 * displayImage and its two aliases load with no placeholder and only choose the transition.
 */
package app.image;

import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

/**
 * Shows images from a URL or a local file path in an ImageView through Glide. Requests go through
 * the application context, so a load finishing after its screen closed does no harm. A null or
 * empty address shows the placeholder, or nothing when there is none.
 */
public class ImageLoader {

    public static volatile ImageLoader instance;

    public static ImageLoader getInstance() {
        synchronized (ImageLoader.class) {
            if (instance == null) {
                instance = new ImageLoader();
            }
        }
        return instance;
    }

    /**
     * The placeholder is shown while loading and stays when the load fails.
     */
    public void loadImage(ImageView imageView, String url, int placeholderRes) {
        // Placeholder and error use the same resource, so a failed load looks the same as one
        // still running.
        Glide.with(imageView.getContext().getApplicationContext())
                .load(url)
                .placeholder(placeholderRes)
                .error(placeholderRes)
                .crossFade()
                .into(imageView);
    }

    /**
     * When crossFade is true the image fades in; otherwise it replaces the old one at once.
     */
    public void displayImage(ImageView imageView, String url, boolean crossFade) {
        // The builder is configured in place, so the animation choice below applies to this same
        // request.
        DrawableRequestBuilder<String> request = Glide.with(imageView.getContext().getApplicationContext()).load(url);
        if (crossFade) {
            request.crossFade();
        } else {
            request.dontAnimate();
        }
        request.into(imageView);
    }

    /**
     * display and loadIcon behave exactly as displayImage.
     */
    public void display(ImageView imageView, String url, boolean crossFade) {
        displayImage(imageView, url, crossFade);
    }

    public void loadIcon(ImageView imageView, String url, boolean crossFade) {
        displayImage(imageView, url, crossFade);
    }
}
