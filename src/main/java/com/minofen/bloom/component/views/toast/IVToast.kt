/*
 * Lets any string show itself as a toast, passing duration 0 and the other defaults.
 */
package com.minofen.bloom.component.views.toast

fun String.toast() {
    ZAToastUtil.showToast(this, 0)
}
