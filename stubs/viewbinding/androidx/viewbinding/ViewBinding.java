// Stand-in for androidx.viewbinding (the Android Gradle plugin's runtime, not served by any registry):
// the one interface that generated bindings implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
