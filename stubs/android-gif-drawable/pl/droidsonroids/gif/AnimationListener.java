// Stand-in for android-gif-drawable (its native engine does not load on this host): hears a GIF's loops end.
package pl.droidsonroids.gif;

public interface AnimationListener {
    void onAnimationCompleted(int loopNumber);
}
