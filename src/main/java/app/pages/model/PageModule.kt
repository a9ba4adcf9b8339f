/*
 * Base type pairing a module name with its list of pages.
 */
package app.pages.model

abstract class PageModule(
    val module: String,
    val pages: List<PageInfo>)
