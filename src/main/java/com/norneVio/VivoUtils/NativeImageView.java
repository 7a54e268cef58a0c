/*
 * An ImageView that downloads an image from a URL on a new background thread and decodes it with
 * BitmapFactory. It then posts back to the view's thread, where it sets the bitmap and calls
 * success, or calls failed.
 */
package com.norneVio.VivoUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class NativeImageView extends ImageView {

    public interface SetImgCallBack {
        void success();

        void failed();
    }

    public NativeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageURL(final String url, final SetImgCallBack callBack) {
        new Thread(() -> {
            Bitmap bitmap = null;
            // Any exception is swallowed. The bitmap then stays null, as it also does when
            // decodeStream cannot read the data, and the callback gets failed().
            try (InputStream in = new URL(url).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception ignored) {
            }
            final Bitmap result = bitmap;
            // post runs this on the UI thread, where views may be changed. Each call starts its
            // own thread, so for overlapping calls the last result to be posted wins. callBack
            // must be non-null.
            post(() -> {
                if (result == null) {
                    callBack.failed();
                } else {
                    setImageBitmap(result);
                    callBack.success();
                }
            });
        }).start();
    }
}
