/*
 * Asks for runtime permissions and gives the results back as Rx streams. A shared instance keeps
 * two maps: one holds a PublishSubject per permission name still waiting for an answer, the other
 * records names the user has denied for good. request builds the stream through
 * PermissionRequester and collects one Permission per name. onRequestPermissionsResult, fed with
 * the system's answer, updates the denied set and completes the waiting subjects.
 */
package app.permission.request;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Asks Android for runtime permissions through JPPermissionActivity and hands each answer to the
 * requests waiting for it. A permission denied without a rationale counts as always denied.
 */
public class PermissionHost {
    private static PermissionHost instance;

    public final Context context;
    public final HashMap<String, PublishSubject<Permission>> pendingRequests = new HashMap<>();
    private final Set<String> alwaysDenied = new HashSet<>();

    private PermissionHost(Context context) {
        // Only the application context is kept, so the shared instance does not hold on to an
        // Activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized, so only one instance is ever created. Later calls ignore the context they
     * pass.
     */
    public static synchronized PermissionHost getInstance(Context context) {
        if (instance == null) {
            instance = new PermissionHost(context);
        }
        return instance;
    }

    // One list with a Permission per name, in the order given
    public Observable<List<Permission>> request(String... permissions) {
        // buffer(permissions.length) emits a single list once one Permission has arrived for each
        // name.
        return Observable.just(true)
                .flatMap(new PermissionRequester(this, permissions, false))
                .buffer(permissions.length);
    }

    public boolean isPermissionAlwaysDenied(String permission) {
        // A later grant, from settings for example, makes this false even while the name is still
        // in the set.
        return context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED
                && alwaysDenied.contains(permission);
    }

    public void onRequestPermissionsResult(String[] permissions, int[] grantResults,
                                           boolean[] shouldShowRequestPermissionRationale) {
        // grantResults and shouldShowRequestPermissionRationale are read with the same index, so
        // they must be at least as long as permissions.
        for (int i = 0; i < permissions.length; i++) {
            boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
            // A permission that is denied with no rationale to show is recorded as always denied.
            // A grant, or a denial that still has a rationale, clears that record.
            if (granted || shouldShowRequestPermissionRationale[i]) {
                alwaysDenied.remove(permissions[i]);
            } else {
                alwaysDenied.add(permissions[i]);
            }
            // Removing the subject means it is answered only once. A later result for the same
            // name with nothing waiting only updates the denied set.
            PublishSubject<Permission> subject = pendingRequests.remove(permissions[i]);
            if (subject != null) {
                subject.onNext(new Permission(permissions[i], granted, shouldShowRequestPermissionRationale[i]));
                subject.onCompleted();
            }
        }
    }
}
