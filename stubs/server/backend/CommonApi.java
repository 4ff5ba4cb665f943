// Backend stand-in for the app's server (the real one can't be had): the common/* endpoints: tourist
// per device id, SMS code and phone login, WeChat login and binding (by the openid that WeChatApi's
// token call issued), phone binding, token refresh, the user, account delete, nav tabs, review
// switch, async time config, push ids, contact QQ and the RC4-encoded competitor list (common/jp).
package backend;

import static backend.BackendServer.map;

import backend.BackendServer.ApiError;
import backend.BackendServer.State;
import backend.BackendServer.User;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

final class CommonApi {
    private CommonApi() {}

    static void register(BackendServer s) {
        State st = s.state;
        s.route("common/login/temp", c -> {
            String udi = c.str("udi");
            User u = st.tourists.get(udi);
            if (u == null || u.deleted == 1) {
                u = st.newUser(udi, 0);
                st.tourists.put(udi, u);
            }
            return u.entity(st.issueToken(u));
        });
        s.route("common/send_code_check", c -> {
            String phone = c.str("phone");
            if (phone.isEmpty()) throw new ApiError(1001, "请输入手机号");
            st.codes.put(phone, String.format("%06d", st.random.nextInt(1000000)));
            return map("phone", phone);
        });
        s.route("common/login/phone", c -> {
            String phone = c.str("phone");
            useCode(st, phone, c.str("code"));
            User u = st.find(x -> phone.equals(x.phone));
            if (u == null) {
                u = st.newUser(c.str("udi"), 1);
                u.phone = phone;
            }
            return login(st, u);
        });
        s.route("common/login/wx", c -> {
            String openid = WeChatApi.verify(st, c.str("open_id"), c.str("access_token"));
            User u = st.find(x -> openid.equals(x.openid));
            if (u == null) {
                u = st.newUser(c.str("udi"), 1);
                u.openid = openid;
            }
            return login(st, u);
        });
        // type 2: the login path binds the WeChat profile to the account that login/wx made for this openid;
        // other types bind WeChat to the caller's account.
        s.route("common/bind/wx", c -> {
            String openid = WeChatApi.verify(st, c.str("open_id"), c.str("access_token"));
            User owner = st.find(x -> openid.equals(x.openid));
            User u;
            if (c.num("type") == 2) {
                if (owner == null) throw new ApiError(1005, "请先使用微信登录");
                u = owner;
            } else {
                u = c.user();
                if (owner != null && owner != u) throw new ApiError(1004, "该微信已绑定其他账号");
                u.openid = openid;
            }
            WeChatApi.fillProfile(st, u);
            return u.entity(c.tokenFor(u));
        });
        s.route("common/bind/phone", c -> {
            User u = c.user();
            String phone = c.str("phone");
            useCode(st, phone, c.str("code"));
            User owner = st.find(x -> phone.equals(x.phone));
            if (owner != null && owner != u) throw new ApiError(1004, "该手机号已绑定其他账号");
            u.phone = phone;
            return u.entity(c.tokenFor(u));
        });
        s.route("common/refresh", c -> c.user().entity(st.issueToken(c.user())));
        s.route("common/user", c -> c.user().entity(c.tokenFor(c.user())));
        // The account is marked deleted (a later login answers deleted=1); the device goes back to its tourist.
        s.route("common/user/delete", c -> {
            User u = c.user();
            u.deleted = 1;
            st.tokens.values().removeIf(x -> x == u);
            User t = st.tourists.get(u.udi);
            if (t == null || t == u) {
                t = st.newUser(u.udi, 0);
                st.tourists.put(u.udi, t);
            }
            return t.entity(st.issueToken(t));
        });
        s.route("common/nav/getNewNav", c -> st.navTabs);
        s.route("common/huawei/switchStatus", c -> map("state", st.hwState));
        s.route("common/getAsyncTime", c -> st.asyncTime);
        s.route("common/getContactQQ", c -> st.contactQQ);
        s.route("common/push/cid_upload", c -> {
            Map<String, String> ids = st.pushIds.computeIfAbsent(c.str("udi"), k -> new LinkedHashMap<>());
            c.params.forEach((k, v) -> {
                if (k.endsWith("_cid")) ids.put(k, v);
            });
            return ids;
        });
        s.route("common/jp", c -> {
            byte[] json = BackendServer.GSON.toJson(map("list", st.competitors)).getBytes(StandardCharsets.UTF_8);
            return Base64.getEncoder().encodeToString(rc4(st.rc4Key.getBytes(StandardCharsets.UTF_8), json));
        });
    }

    /** The code must be the one send_code_check issued for this phone; it is used up. */
    private static void useCode(State st, String phone, String code) {
        if (phone.isEmpty() || code.isEmpty() || !code.equals(st.codes.get(phone))) throw new ApiError(1002, "验证码错误");
        st.codes.remove(phone);
    }

    /** A login answer: the user with a new token, or with none when the account was deleted. */
    static Map<String, Object> login(State st, User u) {
        u.member = 1;
        return u.entity(u.deleted == 1 ? "" : st.issueToken(u));
    }

    /** RC4 (encrypting and decrypting are the same operation). */
    static byte[] rc4(byte[] key, byte[] data) {
        int[] box = new int[256];
        for (int i = 0; i < 256; i++) box[i] = i;
        for (int i = 0, j = 0; i < 256; i++) {
            j = (j + box[i] + (key[i % key.length] & 0xff)) & 0xff;
            int t = box[i]; box[i] = box[j]; box[j] = t;
        }
        byte[] out = new byte[data.length];
        for (int k = 0, i = 0, j = 0; k < data.length; k++) {
            i = (i + 1) & 0xff;
            j = (j + box[i]) & 0xff;
            int t = box[i]; box[i] = box[j]; box[j] = t;
            out[k] = (byte) (data[k] ^ box[(box[i] + box[j]) & 0xff]);
        }
        return out;
    }
}
