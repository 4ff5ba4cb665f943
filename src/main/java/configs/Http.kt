/*
 * Sends HTTP requests set up through an HttpRequest builder block, then hands the parsed answer to
 * its then block or the error to its catch block. post and get both go through execute. execute
 * gets an OkHttp Request from build, which joins baseURL and url, lets ServerSetting rewrite the
 * origin and adds the token headers. It then runs the call blocking or enqueued. read rejects
 * non-2xx and non-JSON answers before deliver stores a renewed token and runs then.
 */
package configs

import android.content.Context
import com.zm.common.Kue
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import org.json.JSONObject

/**
 * The HTTP client of the app: `getHttp(kue).post { url = …; data = …; then { } ; catch { } }`.
 * Every answer is the envelope {"error_code", "error_message", "data"}.
 */
class Http internal constructor(private val context: Context) {

    fun post(block: HttpRequest.() -> Unit): HttpResponse? = execute("POST", HttpRequest().apply(block))

    fun get(block: HttpRequest.() -> Unit): HttpResponse? = execute("GET", HttpRequest().apply(block))

    /**
     * Returns the response only for a synch call, after deliver has run then; an enqueued call or
     * any failure returns null. Invoking a set catch block yields Unit, so the stack trace prints
     * only when no catch block is set.
     */
    private fun execute(method: String, request: HttpRequest): HttpResponse? {
        val call = try {
            // Building can throw, for example IllegalArgumentException for an unparseable URL;
            // that goes to catch and nothing is sent.
            client.newCall(build(method, request))
        } catch (t: Throwable) {
            request.catchBlock?.invoke(t) ?: t.printStackTrace()
            return null
        }
        if (request.synch) {
            return try {
                // use closes the response even when read throws on a bad status or a non-JSON
                // body.
                call.execute().use { read(request, it) }
            } catch (t: Throwable) {
                request.catchBlock?.invoke(t) ?: t.printStackTrace()
                null
            }?.also { deliver(request, it) }
        }
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                request.catchBlock?.invoke(e) ?: e.printStackTrace()
            }

            override fun onResponse(call: Call, response: Response) {
                val result = try {
                    response.use { read(request, it) }
                } catch (t: Throwable) {
                    request.catchBlock?.invoke(t) ?: t.printStackTrace()
                    return
                }
                deliver(request, result)
            }
        })
        return null
    }

    private fun build(method: String, request: HttpRequest): Request {
        val target = if (request.url.startsWith("http")) request.url
        else request.baseURL.trimEnd('/') + "/" + request.url.trimStart('/')
        val url = HttpUrl.parse(ServerSetting.resolve(target))
            ?: throw IllegalArgumentException("bad url: $target")
        val builder = Request.Builder()
            .header("Authorization", TokenHelper.getToken(context))
            .header("ver", Constants.VERSION)
            .header("qid", Constants.QID)
        // Caller headers are added last and header() replaces by name, so they can override
        // Authorization, ver and qid; Authorization is "" when no user has a token.
        request.headers.forEach { (name, value) -> builder.header(name, value) }
        if (method == "GET") {
            val urlBuilder = url.newBuilder()
            // A null value adds the name without a value; other values go in through toString().
            request.data.forEach { (name, value) -> urlBuilder.addQueryParameter(name, value?.toString()) }
            builder.url(urlBuilder.build()).get()
        } else {
            // Any method other than GET is sent as POST with data as a JSON object body.
            builder.url(url).post(RequestBody.create(JSON, JSONObject(request.data).toString()))
        }
        return builder.build()
    }

    private fun read(request: HttpRequest, response: Response): HttpResponse {
        // The body is read before the status check; a non-2xx status then throws IOException,
        // which execute passes to catch.
        val body = response.body()?.string() ?: ""
        if (!response.isSuccessful) throw IOException("HTTP ${response.code()} ${request.url}")
        // A non-JSON body throws JSONException here, so it goes to catch too.
        JSONObject(body) // the envelope must be JSON
        return HttpResponse(response.code(), body)
    }

    private fun deliver(request: HttpRequest, response: HttpResponse) {
        // Trimming slashes lets "/common/refresh/" match, but an absolute url does not; an empty
        // or missing token leaves the stored one as it is.
        if (request.url.trim('/') == REFRESH_URL && response.errorCode == 0) {
            JSONObject(response.data).optJSONObject("data")?.optString("token")
                ?.takeIf { it.isNotEmpty() }?.let { TokenHelper.saveToken(it) }
        }
        // An exception from then is only printed, never passed to catch.
        try {
            request.thenBlock?.invoke(response)
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    companion object {
        const val DEFAULT_BASE_URL = "https://test-api.example/"
        private const val REFRESH_URL = "common/refresh"
        private val JSON = MediaType.parse("application/json; charset=utf-8")
        /**
         * One lazily built client is shared by every Http instance, with 15 s connect and 30 s
         * read timeouts.
         */
        private val client: OkHttpClient by lazy {
            OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build()
        }
    }
}

/** What the builder block of post {} / get {} sets. */
class HttpRequest internal constructor() {
    var url: String = ""
    var baseURL: String = Http.DEFAULT_BASE_URL
    var headers: Map<String, String> = emptyMap()
    var data: Map<String, Any?> = emptyMap()
    /** true: blocking call that returns the response; false (default): asynchronous, returns null. */
    var synch: Boolean = false

    /**
     * then and catch overwrite these, so only the last block given for each is kept.
     */
    internal var thenBlock: ((HttpResponse) -> Unit)? = null
    internal var catchBlock: ((Throwable) -> Unit)? = null

    /** Runs off the main thread with every answer the server gives. */
    fun then(block: (HttpResponse) -> Unit) {
        thenBlock = block
    }

    /** Runs off the main thread when the call fails (network, HTTP status, not JSON). */
    fun catch(block: (Throwable) -> Unit) {
        catchBlock = block
    }
}

/** An answer: [data] is the whole envelope JSON. */
class HttpResponse(val code: Int, val data: String) {
    override fun toString(): String = "HttpResponse(code=$code, data=$data)"
}

/** The client, reached as getHttp(kue), kue.getHttp() and kue.http. */
fun getHttp(kue: Kue): Http = Http(kue.application)

/**
 * Without the JvmName this extension and getHttp(kue) would both compile to a static getHttp(Kue)
 * and clash; each call builds a new Http.
 */
@JvmName("getHttpOf")
fun Kue.getHttp(): Http = getHttp(this)

val Kue.http: Http
    /**
     * Renamed for the same clash; every read builds a new Http.
     */
    @JvmName("httpOf") get() = getHttp(this)
