package configs

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import data.BaseEntity

private val gson = Gson()

private fun HttpResponse.envelope(): JsonObject = JsonParser.parseString(data).asJsonObject

private fun HttpResponse.payload(): JsonElement? =
    envelope().get("data")?.takeUnless { it.isJsonNull }

/** error_code of the envelope (0 = OK). */
val HttpResponse.errorCode: Int
    @JvmName("errorCodeOf") get() = envelope().get("error_code")?.takeUnless { it.isJsonNull }?.asInt ?: -1

@JvmName("errorCodeFun")
fun HttpResponse.getErrorCode(): Int = errorCode

fun getErrorCode(resp: HttpResponse): Int = resp.errorCode

/** error_message of the envelope. */
val HttpResponse.errorMessage: String?
    @JvmName("errorMessageOf") get() = envelope().get("error_message")?.takeUnless { it.isJsonNull }?.asString

fun HttpResponse.getErrorMessage(): String? = errorMessage

/**
 * The envelope's data as [clazz]; a BaseEntity also gets the envelope's error_code/error_message.
 */
fun <T> HttpResponse.get(clazz: Class<T>): T {
    val result: T = gson.fromJson(payload() ?: JsonObject(), clazz)
    if (result is BaseEntity) {
        result.errorCode = errorCode
        result.errorMessage = errorMessage
    }
    return result
}

inline fun <reified T> get(resp: HttpResponse): T = resp.get(T::class.java)

/** Like [get], but null when there is no data or it does not parse. */
fun <T> HttpResponse.get2(clazz: Class<T>): T? =
    if (runCatching { payload() }.getOrNull() == null) null else runCatching { get(clazz) }.getOrNull()

inline fun <reified T> get2(resp: HttpResponse): T? = resp.get2(T::class.java)

/** The envelope's data as a list of [clazz]; null when data is no array. */
fun <T> HttpResponse.getArray(clazz: Class<T>): List<T>? {
    val array = payload()?.takeIf { it.isJsonArray } ?: return null
    return gson.fromJson(array, TypeToken.getParameterized(List::class.java, clazz).type)
}

inline fun <reified T> getArray(resp: HttpResponse): List<T>? = resp.getArray(T::class.java)
