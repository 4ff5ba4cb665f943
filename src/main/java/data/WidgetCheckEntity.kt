/*
 * Carries one string value, is_check, as an immutable data holder.
 */
package data

data class WidgetCheckEntity(
    val is_check: String
)
