/*
 * Stand-in for the RxPermissions library (com.tbruyelle), which no registry serves: asks the
 * system for runtime permissions through a headless fragment and emits the answers on RxJava.
 */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final FragmentActivity activity;
    private final FragmentManager manager;

    public RxPermissions(@NonNull FragmentActivity activity) {
        this.activity = activity;
        this.manager = activity.getSupportFragmentManager();
    }

    public RxPermissions(@NonNull Fragment fragment) {
        this.activity = fragment.requireActivity();
        this.manager = fragment.getChildFragmentManager();
    }

    /** One answer for each permission, in the order asked. */
    public Observable<Permission> requestEach(String... permissions) {
        // Unlike RxPermissions, which asks only once the Observable is subscribed, this stub
        // checks and shows the system prompt as soon as requestEach or requestEachCombined is
        // called.
        return answers(permissions).flatMapIterable(list -> list);
    }

    /** One answer for all: granted only if each is; rationale if any asks for one. */
    public Observable<Permission> requestEachCombined(String... permissions) {
        return answers(permissions).map(list -> {
            boolean granted = true;
            boolean rationale = false;
            StringBuilder names = new StringBuilder();
            for (Permission p : list) {
                granted &= p.granted;
                rationale |= !p.granted && p.shouldShowRequestPermissionRationale;
                names.append(names.length() == 0 ? "" : ", ").append(p.name);
            }
            return new Permission(names.toString(), granted, rationale);
        });
    }

    private Observable<List<Permission>> answers(String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            List<Permission> all = new ArrayList<>();
            for (String p : permissions) {
                all.add(new Permission(p, true, false));
            }
            return Observable.just(all);
        }
        Asker asker = (Asker) manager.findFragmentByTag(TAG);
        if (asker == null) {
            asker = new Asker();
            manager.beginTransaction().add(asker, TAG).commitNow();
        }
        // Once any permission is missing, this stub asks the system again for every given one,
        // where RxPermissions asks only for those not yet granted.
        return asker.ask(permissions);
    }

    /** The headless fragment that shows the system prompt and hands back its answer. */
    public static class Asker extends Fragment {
        private final PublishSubject<List<Permission>> answers = PublishSubject.create();

        Observable<List<Permission>> ask(String[] permissions) {
            requestPermissions(permissions, 42);
            return answers.take(1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] results) {
            List<Permission> list = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                boolean granted = results[i] == PackageManager.PERMISSION_GRANTED;
                list.add(new Permission(permissions[i], granted,
                        !granted && shouldShowRequestPermissionRationale(permissions[i])));
            }
            answers.onNext(list);
        }
    }
}
