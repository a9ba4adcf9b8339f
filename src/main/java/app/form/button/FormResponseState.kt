/*
 * Holds the form's field responses as PermissionRequest values, empty by default.
 */
package app.form.button

data class FormResponseState(val fieldResponses: List<PermissionRequest> = emptyList())
