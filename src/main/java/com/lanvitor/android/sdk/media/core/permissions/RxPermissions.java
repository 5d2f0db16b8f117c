/*
 * requestEach answers at once when every permission is held; otherwise it reuses or attaches one
 * headless RequestFragment, parks a PublishSubject and the asked names on it, and asks for the
 * missing ones. The fragment's result callback emits one Permission per asked name and completes,
 * and request folds those into one boolean.
 */
package com.lanvitor.android.sdk.media.core.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Runtime permissions as Rx streams: permissions already held answer at once, the others are
 * asked through a headless fragment of the activity, and the answers come from its
 * onRequestPermissionsResult.
 */
public class RxPermissions {
    /**
     * Tag under which the fragment is found again, so repeated requests on one activity reuse the
     * same RequestFragment.
     */
    static final String TAG = "RxPermissions";

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /** One answer for all: true when every permission is granted. */
    public Observable<Boolean> request(String... permissions) {
        // toList waits for completion, so the boolean comes only after every answer; an empty
        // permission list gives true.
        return requestEach(permissions).toList().toObservable().map(list -> {
            for (Permission p : list) {
                if (!p.granted) return false;
            }
            return true;
        });
    }

    /** One answer a permission, in the order given. */
    public Observable<Permission> requestEach(String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (activity.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) missing.add(p);
        }
        // All held: answers synchronously with every name granted, and no fragment is attached.
        if (missing.isEmpty()) {
            List<Permission> all = new ArrayList<>();
            for (String p : permissions) all.add(new Permission(p, true));
            return Observable.fromIterable(all);
        }
        RequestFragment fragment = fragment();
        PublishSubject<Permission> subject = PublishSubject.create();
        // Stored before requestPermissions so the callback finds them; being a PublishSubject, it
        // gives nothing to a subscriber that arrives after the answer.
        fragment.pending = subject;
        fragment.asked = permissions;
        // Only the missing names are asked; the rest are answered from the current state in the
        // callback.
        fragment.requestPermissions(missing.toArray(new String[0]), RequestFragment.CODE);
        return subject;
    }

    private RequestFragment fragment() {
        FragmentManager manager = activity.getFragmentManager();
        RequestFragment fragment = (RequestFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            // Runs the add now so the fragment is attached before requestPermissions is called on
            // it.
            manager.executePendingTransactions();
        }
        return fragment;
    }

    public static class RequestFragment extends Fragment {
        static final int CODE = 42;
        PublishSubject<Permission> pending;
        String[] asked;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // Other request codes, or a callback with nothing pending, are ignored; clearing
            // pending first makes a repeated callback do nothing.
            if (requestCode != CODE || pending == null) return;
            PublishSubject<Permission> subject = pending;
            pending = null;
            for (String p : asked) {
                // The current check decides names held beforehand; a name in the result arrays
                // takes its grant result instead, e.g. CAMERA asked with STORAGE already held
                // gives STORAGE granted by the check.
                boolean granted = getActivity().checkSelfPermission(p) == PackageManager.PERMISSION_GRANTED;
                for (int i = 0; i < permissions.length; i++) {
                    if (permissions[i].equals(p)) granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                }
                subject.onNext(new Permission(p, granted));
            }
            // Completion is what lets request's toList emit its boolean.
            subject.onComplete();
        }
    }
}
