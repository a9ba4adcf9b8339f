/*
 * Access kind named "NoAccess" that holds an access action processor.
 */
package app.access

import app.access.processor.AccessActionProcessor

data class NoAccess(val noAccessProcessor: AccessActionProcessor) : AccessType("NoAccess")
