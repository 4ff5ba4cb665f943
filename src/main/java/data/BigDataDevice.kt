/*
 * Groups device identifiers, brand, model and location as strings, any of which may be null.
 */
package data

data class BigDataDevice(
    val UDI: String?,
    val QID: String?,
    val MID: String?,
    val BRAND: String?,//品牌
    val MODEL: String?,//型号
    val LOCATION: String?,
    val ANDROIDID: String?//ANDROID ID
)
