package app.link.base

import app.route.base.TargetInfo

/**
 * Decided from the TargetInfo alone; no other context is passed.
 */
interface TargetMatcher {
    /**
     * if targetInfo supporting by this matcher, return true, or return false
     * */
    fun matches(targetInfo: TargetInfo): Boolean
}
