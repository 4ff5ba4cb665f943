/*
 * Holds one report record with an id, act and code; every field has a default.
 */
package data

data class BigDataReportEntity(
    var id: Int = 0,
    var act: String = "",
    var code: String = "",
)
