/*
 * Builder: Content stores text through host(), and build() wraps that same Content in a Box.
 */
package wrapper

class Box private constructor(val inner: Content) {

    class Content {
        var text: String? = null

        fun host(host: String): Content = apply { text = host }

        fun build(): Box = Box(this)
    }
}
