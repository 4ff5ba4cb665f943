// Backend stand-in for the app's server (the real one can't be had): the mine area's endpoints:
// WeChat pay orders (/user/pay makes an order with the PayReq fields; it stays unpaid unless the
// state's payPaid is set), the paid balance (user/balance), feedback (list, send) and the
// invitation reward (/userInvitation/invitationOtherUser, once per user, not one's own code).
package backend;

import static backend.BackendServer.map;

import backend.BackendServer.ApiError;
import backend.BackendServer.State;
import backend.BackendServer.User;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.TreeMap;

final class MineApi {
    private MineApi() {}

    static void register(BackendServer s) {
        State st = s.state;
        s.route("user/pay", c -> {
            User u = c.user();
            String type = c.str("money_type");
            if (type.isEmpty()) throw new ApiError(5001, "请选择充值金额");
            int orderId = st.nextId++;
            Map<String, Object> pay = new TreeMap<>(map("appid", st.wxAppId, "partnerid", st.wxPartnerId,
                    "prepayid", "wx" + orderId + st.hex(8), "noncestr", st.hex(16),
                    "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "package", "Sign=WXPay"));
            pay.put("sign", sign(pay, st.payKey));
            Map<String, Object> order = map("order_id", orderId, "money_type", type, "paid", st.payPaid, "app_response", pay);
            u.orders.add(order);
            if (st.payPaid) u.credit += BackendServer.num(type);
            return order;
        });
        s.route("user/balance", c -> map("credit", c.user().credit));
        s.route("common/feedback/list", c -> map("list", c.user().feedback));
        s.route("common/feedback/send", c -> {
            User u = c.user();
            if (c.str("content").isBlank()) throw new ApiError(5002, "请填写反馈内容");
            Map<String, Object> m = map("content", c.str("content"), "img_url", c.str("img_url"),
                    "created_at", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")), "type", "1");
            u.feedback.add(m);
            return m;
        });
        s.route("userInvitation/invitationOtherUser", c -> {
            User u = c.user();
            String code = c.str("invitation_code");
            User inviter = st.find(x -> x.deleted == 0 && x.inviteCode.equalsIgnoreCase(code));
            if (code.isEmpty() || inviter == null) throw new ApiError(5003, "邀请码不存在");
            if (inviter == u) throw new ApiError(5004, "不能填写自己的邀请码");
            if (!u.invitedBy.isEmpty()) throw new ApiError(5005, "已经填写过邀请码");
            u.invitedBy = inviter.inviteCode;
            u.coin += st.inviteCoin;
            return map("coin", st.inviteCoin, "inviter_id", inviter.id);
        });
    }

    /** WeChat's pay sign: MD5 of the sorted key=value pairs and the key, upper case. */
    static String sign(Map<String, Object> sorted, String key) {
        StringBuilder s = new StringBuilder();
        sorted.forEach((k, v) -> s.append(k).append('=').append(v).append('&'));
        s.append("key=").append(key);
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.toString().getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02X", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
