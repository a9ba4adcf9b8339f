/*
 * Checks each requested permission against the host context and emits already-granted ones at
 * once. For each remaining permission it reuses a PublishSubject from the host's pendingRequests
 * map, keyed by permission name, or creates and registers one. Only permissions without a pending
 * subject are passed to a separate permission activity, which is started as a new task. Whatever
 * emits on those subjects supplies their results. The per-permission observables are then
 * concatenated, so results come out in the order of the permissions array.
 */
package app.permission.request;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.base.lib.component.permissions.JPPermissionActivity;

import java.util.ArrayList;
import java.util.List;

import app.log.android.LogFacade;
import rx.Observable;
import rx.functions.Func1;
import rx.internal.operators.OnSubscribeConcatMap;
import rx.internal.util.UtilityFunctions;
import rx.internal.util.ScalarSynchronousObservable;
import rx.subjects.PublishSubject;

public class PermissionRequester implements Func1<Boolean, Observable<Permission>> {

    public final PermissionHost host;
    public final String[] permissions;
    public final boolean fullScreen;

    public PermissionRequester(PermissionHost host, String[] permissions, boolean fullScreen) {
        this.host = host;
        this.permissions = permissions;
        this.fullScreen = fullScreen;
    }

    /**
     * The Boolean argument is never read.
     */
    @Override
    public Observable<Permission> call(Boolean granted) {
        // Create a new subject for each new permission that is not automatically granted.
        List<Observable<Permission>> list = new ArrayList<>(permissions.length);
        // Only permissions with no pending subject go here, so a permission already awaiting an
        // answer is not requested twice, and callers share its subject.
        List<String> unrequestedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            LogFacade.debug("RXPermissionManager", "Requesting permission " + permission);
            boolean shouldGrant = host.context.checkSelfPermission(permission)
                    == PackageManager.PERMISSION_GRANTED;
            PublishSubject<Permission> subject = null;
            if (shouldGrant) {
                // An already-granted permission is reported with rationale true, as a one-item
                // observable that completes immediately.
                Permission p = new Permission(permission, true, true);
                list.add(Observable.just(p));
                continue;
            } else {
                subject = host.pendingRequests.get(permission);
            }
            if (subject == null) {
                unrequestedPermissions.add(permission);
                subject = PublishSubject.create();
                // Registering the subject before the activity starts lets later calls for the same
                // permission subscribe to it instead of requesting it again.
                host.pendingRequests.put(permission, subject);
            }
            list.add(subject);
        }

        // Send permissions request to the activity if there are permissions that are not
        // automatically granted.
        if (!unrequestedPermissions.isEmpty()) {
            String[] unrequested = unrequestedPermissions.toArray(new String[unrequestedPermissions.size()]);
            LogFacade.debug("RXPermissionManager", "startShadowActivity " + TextUtils.join(", ", unrequested));
            Intent intent = new Intent(host.context, JPPermissionActivity.class);
            intent.putExtra("permissions", unrequested);
            intent.putExtra("isFullScreen", fullScreen);
            // Android requires this flag when an activity is started from a context that is not
            // itself an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            host.context.startActivity(intent);
        }

        // Concatenate the per-permission observables in order (prefetch 2, immediate errors).
        Observable observables = Observable.from(list);
        Func1<Observable<Permission>, Observable<Permission>> identity = UtilityFunctions.identity();
        // A scalar source is flattened directly. Otherwise each inner observable is subscribed in
        // turn, so a pending subject holds back later permissions' results until it completes.
        return observables instanceof ScalarSynchronousObservable
                ? ((ScalarSynchronousObservable) observables).scalarFlatMap(identity)
                : Observable.unsafeCreate(new OnSubscribeConcatMap<>(observables, identity, 2, 0));
    }
}
