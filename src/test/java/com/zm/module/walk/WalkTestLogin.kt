package com.zm.module.walk

import backend.BackendServer
import com.ys.module.mine.repository.UserDatabaseHelper
import data.UserInfoEntity

/** A member on the backend stand-in, stored as the app's online user (its token is the login token). */
fun loginMember(server: BackendServer): BackendServer.User {
    val user = synchronized(server.state) { server.state.newUser("walk-device", 1) }
    val token = synchronized(server.state) { server.state.issueToken(user) }
    UserDatabaseHelper.getInstance().userDatabase.userInfoDao().apply {
        setAllUserOffline()
        insert(UserInfoEntity(user.user_name, "", token).also { it.id = user.id.toLong(); it.member = 1; it.online = 1 })
    }
    return user
}
