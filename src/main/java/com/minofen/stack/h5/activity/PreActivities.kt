/*
 * Replaceable factory that IVH5Activity calls for its delegate, defaulting to
 * EmptyActivityDelegate.
 */
package com.minofen.stack.h5.activity

import stack.base.h5.callback.ActivityDelegate
import stack.base.h5.callback.EmptyActivityDelegate

var stackDelegate: () -> ActivityDelegate = { EmptyActivityDelegate() }
