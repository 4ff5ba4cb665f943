package configs

import android.content.Context
import com.ys.module.mine.repository.UserDatabaseHelper

/**
 * The login token: the online user's token, as the login stores it in the user database.
 */
object TokenHelper {

    private const val BEARER = "Bearer "

    /** "Bearer xxx", or "" when no user with a token is online. */
    fun getToken(context: Context): String {
        val token = getTokenWithoutBearer(context)
        return if (token.isEmpty()) "" else BEARER + token
    }

    fun getTokenWithoutBearer(context: Context): String =
        UserDatabaseHelper.getInstance().userDatabase.userInfoDao().onlineUser?.token ?: ""

    /** Keeps a renewed token (common/refresh) for the online user. */
    fun saveToken(token: String) {
        UserDatabaseHelper.getInstance().userDatabase.userInfoDao().updateOnlineToken(token)
    }
}
