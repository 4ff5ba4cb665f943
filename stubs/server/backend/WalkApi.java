// Backend stand-in for the app's server (the real one can't be had): campaign dialogs
// (walk/strategy_dialog/get_list with is_receive per user, send_ci pays a dialog's coins once) and
// system notifications (list, read report, coin doubling once per notification and show).
package backend;

import static backend.BackendServer.map;

import backend.BackendServer.ApiError;
import backend.BackendServer.State;
import backend.BackendServer.User;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class WalkApi {
    private WalkApi() {}

    static void register(BackendServer s) {
        State st = s.state;
        s.route("walk/strategy_dialog/get_list", c -> {
            User u = c.userOrNull();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> d : st.dialogs) {
                Map<String, Object> m = map();
                m.putAll(d);
                m.put("is_receive", u != null && u.receivedDialogs.contains(BackendServer.num(d.get("id"))) ? 1 : 0);
                list.add(m);
            }
            return list;
        });
        s.route("walk/strategy_dialog/send_ci", c -> {
            User u = c.user();
            Map<String, Object> d = State.byId(st.dialogs, c.num("dialog_id"));
            if (d == null) throw new ApiError(3001, "活动不存在");
            int id = BackendServer.num(d.get("id"));
            if (!u.receivedDialogs.add(id)) throw new ApiError(3002, "今天已经领取过了");
            int coin = BackendServer.num(d.get("coin"));
            u.coin += coin;
            return map("dialog_id", id, "coin_id", d.get("coin_id"), "coin", coin);
        });
        s.route("walk/notify/get_list", c -> st.notifies);
        s.route("walk/notify/read", c -> {
            User u = c.userOrNull();
            Map<String, Object> read = map("id", c.num("id"), "show_id", c.num("show_id"), "ad_type", c.num("ad_type"),
                    "user_id", u == null ? 0 : u.id);
            st.notifyReads.add(read);
            return read;
        });
        s.route("walk/notify/double_coin", c -> {
            User u = c.user();
            Map<String, Object> n = State.byId(st.notifies, c.num("notify_id"));
            if (n == null) throw new ApiError(3003, "通知不存在");
            if (!u.doubledNotifies.add(n.get("id") + ":" + c.num("show_id"))) throw new ApiError(3004, "已经翻倍过了");
            int coin = BackendServer.num(n.get("coin"));
            u.coin += coin;
            return map("coin", coin);
        });
    }
}
