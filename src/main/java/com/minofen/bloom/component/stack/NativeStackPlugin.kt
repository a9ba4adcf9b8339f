/*
 * Stack register whose type is fixed to the native stack; the context goes to the base register.
 */
package com.minofen.bloom.component.stack

import android.content.Context
import com.minofen.stack.StackType
import app.stack.AbstractStackRegister

class NativeStackPlugin(context: Context) : AbstractStackRegister(context) {
    override val type: StackType
        get() = StackType.NATIVE
}
