// Stand-in for android-gif-drawable's GifDrawable (its native decoder cannot load here): shows the first frame BitmapFactory decodes.
package pl.droidsonroids.gif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;

public class GifDrawable extends BitmapDrawable {

    /**
     * Throws GifIOException when the file is no image BitmapFactory can decode.
     */
    public GifDrawable(String filePath) throws IOException {
        super(null, decode(filePath));
    }

    private static Bitmap decode(String filePath) throws GifIOException {
        // Decodes one still frame; the library plays every frame of a GIF.
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        if (bitmap == null) {
            throw new GifIOException("Not an image: " + filePath);
        }
        return bitmap;
    }
}
