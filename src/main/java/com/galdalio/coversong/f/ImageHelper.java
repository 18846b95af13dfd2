package com.galdalio.coversong.f;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

/**
 * Loads remote images into views through the shared image loader.
 */
public final class ImageHelper {

    /**
     * Null options use the loader's default options.
     */
    public final static void loadImage(ImageView view, String url, DisplayImageOptions options) {
        ImageLoader.getInstance().displayImage(url, view, options);
    }

    /**
     * Same as loadImage, with the image fading in over 300 ms.
     */
    public final static void loadImageWithFade(ImageView view, String url, DisplayImageOptions options) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        if (options != null) {
            // Copies the caller's settings so they still apply; only the displayer is replaced,
            // and the caller's options object is left as it was.
            builder.cloneFrom(options);
        }
        // The fade lasts 300 milliseconds.
        DisplayImageOptions fadeOptions = builder.displayer(new FadeInBitmapDisplayer(300)).build();
        ImageLoader.getInstance().displayImage(url, view, fadeOptions);
    }
}
