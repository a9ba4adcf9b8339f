/*
 * Pairs a stack's info with its native or Flutter type, defaulting to native.
 */
package app.stack

import com.minofen.stack.StackType
import com.minofen.stack.info.BaseStackInfo

class StackEntry(var stackInfo: BaseStackInfo =  BaseStackInfo() , var stackType: StackType = StackType.NATIVE) {

}
