// Backend stand-in for the app's server (the real one can't be had): WeChat's OAuth token call
// (GET sns/oauth2/access_token), which answers plain JSON (no envelope) with an openid and an
// access_token for any non-empty code; the same code always stands for the same WeChat account.
// common/login/wx and common/bind/wx (CommonApi) accept only pairs issued here.
package backend;

import static backend.BackendServer.map;

import backend.BackendServer.ApiError;
import backend.BackendServer.Reply;
import backend.BackendServer.State;
import backend.BackendServer.User;

final class WeChatApi {
    private WeChatApi() {}

    static void register(BackendServer s) {
        State st = s.state;
        s.raw("sns/oauth2/access_token", c -> {
            String code = c.str("code");
            if (code.isEmpty()) return Reply.json("{\"errcode\":40029,\"errmsg\":\"invalid code\"}");
            String openid = st.wxOpenIds.computeIfAbsent(code, k -> "o" + st.hex(12));
            String accessToken = st.hex(16);
            st.wxAccessTokens.put(accessToken, openid);
            return Reply.json(BackendServer.GSON.toJson(map("access_token", accessToken, "expires_in", 7200,
                    "refresh_token", st.hex(16), "openid", openid, "scope", "snsapi_userinfo")));
        });
    }

    /** The openid, when this access_token was issued for it. */
    static String verify(State st, String openid, String accessToken) {
        if (openid.isEmpty() || !openid.equals(st.wxAccessTokens.get(accessToken))) throw new ApiError(1003, "微信授权无效，请重新授权");
        return openid;
    }

    /** The WeChat profile (name, avatar, withdraw avatar) on the account bound to it. */
    static void fillProfile(State st, User u) {
        if (u.head_img.isEmpty()) u.head_img = st.baseUrl + "files/avatar_" + u.id + ".png";
        if (u.withdraw_headimgurl.isEmpty()) u.withdraw_headimgurl = u.head_img;
        if (u.user_name.startsWith("用户") || u.user_name.startsWith("游客")) u.user_name = "微信用户" + u.id;
    }
}
