/*
 * Kinds of page stacks: Flutter, React Native, H5 and native.
 */
package com.minofen.stack

enum class StackType {
    FLUTTER, REACT_NATIVE, H5, NATIVE
}
