/*
 * Page path, url and auth list; toString labels it ZAH5PageInfo.
 */
package app.pages.model

data class PageInfo(
    var path: String,
    val url: String,
    val auths: List<String>) {

    override fun toString(): String = "ZAH5PageInfo(path=$path, url=$url, auths=$auths)"
}
