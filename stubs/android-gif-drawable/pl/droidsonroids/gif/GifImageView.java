// Stand-in for android-gif-drawable (its native engine does not load on this host): the view showing a GifDrawable.
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {

    public GifImageView(Context context) {
        super(context);
    }

    /**
     * A GIF given as src in XML shows as a plain ImageView image.
     */
    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
