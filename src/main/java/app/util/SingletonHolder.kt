/*
 * Exposes one shared SingletonHolder, built once by the nested Holder object.
 */
package app.util

class SingletonHolder private constructor(){
    companion object {
        private val tag = SingletonHolder::class.simpleName
        val instance = Holder.instance
    }

    object Holder {
        val instance = SingletonHolder()
    }
}
