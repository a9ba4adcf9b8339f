/*
 * Access kind named "IntegrationAccess" that holds an integration action processor.
 */
package app.access

import zendesk.conversationkit.android.internal.integration.IntegrationActionProcessor

data class IntegrationAccess(val integrationProcessor: IntegrationActionProcessor) :
    AccessType("IntegrationAccess")
