/*
 * Empty fragment base that only inherits RxFragment's lifecycle-bound Rx support.
 */
package com.base.lib.component.rxHelper;

import com.trello.rxlifecycle3.components.support.RxFragment;

public class ZABaseFragment extends RxFragment {
}
