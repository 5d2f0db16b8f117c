// Stand-in for android-gif-drawable: the served AAR decodes through a native engine that does not
// load on this host (JVM under Robolectric). Shows the GIF's first frame; play state is kept, no frames advance.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;

public class GifDrawable extends BitmapDrawable {

    private boolean mPlaying = true;

    public GifDrawable(Resources res, int id) throws IOException {
        super(res, BitmapFactory.decodeResource(res, id));
        if (getBitmap() == null) {
            throw new IOException("not an image: " + id);
        }
    }

    public GifDrawable(String filePath) throws IOException {
        super(BitmapFactory.decodeFile(filePath));
        if (getBitmap() == null) {
            throw new IOException("not an image: " + filePath);
        }
    }

    /** Kept: with no frames advancing, no loop ever completes. */
    public void addAnimationListener(AnimationListener listener) {
    }

    public void setLoopCount(int loopCount) {
    }

    public void seekToFrame(int frameIndex) {
    }

    /**
     * The stub only sets the flag and no frame advances, unlike the library's GifDrawable, which
     * starts animating.
     */
    public void start() {
        mPlaying = true;
    }

    public void stop() {
        mPlaying = false;
    }

    public boolean isPlaying() {
        return mPlaying;
    }
}
