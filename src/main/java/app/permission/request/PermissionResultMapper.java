/*
 * Reduces a list of permission results to one status code, using only the first element. It
 * returns 1 when that permission was granted, 2 when it was denied but a rationale should be
 * shown, and 3 when it was denied without a rationale. An empty list also yields 2.
 */
package app.permission.request;

import java.util.List;

import app.log.android.LogFacade;
import rx.Observable;
import rx.functions.Func1;

public class PermissionResultMapper implements Func1<List<Permission>, Observable<Integer>> {

    public PermissionResultMapper(PermissionFlatMapper permissionFlatMapper) {
    }

    @Override
    public Observable<Integer> call(List<Permission> mPermissions) {
        Observable<Integer> observable;
        // Later elements are ignored; for example, the list [granted, denied] yields 1.
        if (mPermissions.size() > 0) {
            Permission p = mPermissions.get(0);
            LogFacade.debug("RXPermissionManager", "p.granted:" + p.granted + " -----p.showRationable:" + p.shouldShowRequestPermissionRationale);
            if (p.granted) {
                observable = Observable.just(1);
            } else if (p.shouldShowRequestPermissionRationale) {
                observable = Observable.just(2);
            } else {
                observable = Observable.just(3);
            }
        } else {
            observable = Observable.just(2);
        }
        return observable;
    }
}
