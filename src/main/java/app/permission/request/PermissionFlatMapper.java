/*
 * Flat-maps each list of permission results through PermissionResultMapper to emit integer status
 * codes; the host argument is not stored.
 */
package app.permission.request;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class PermissionFlatMapper implements Func1<Observable<List<Permission>>, Observable<Integer>> {
    public PermissionFlatMapper(PermissionHost permissionHost) {
    }

    public Observable<Integer> call(Observable<List<Permission>> observable) {
        return observable.flatMap(new PermissionResultMapper(this));
    }
}
