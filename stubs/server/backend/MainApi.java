// Backend stand-in for the app's server (the real one can't be had): the main screen's endpoints:
// coin and red-packet balances, login days, treasure box (info, claim with cool-down and daily
// limit), red-packet withdraw, circle reward (offer by video/circle/getReward, claim one or all),
// the task list and task reward claims. Claims change the user's balances in the state.
package backend;

import static backend.BackendServer.map;

import backend.BackendServer.ApiError;
import backend.BackendServer.State;
import backend.BackendServer.User;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class MainApi {
    private MainApi() {}

    static void register(BackendServer s) {
        State st = s.state;
        s.route("common/coin/info", c -> map("coin", c.user().coin, "money", c.user().money));
        s.route("common/redpacket/info", c -> map("money", c.user().money));
        s.route("common/user/activeDay", c -> map("activeDay", c.user().activeDates.size()));
        s.route("video/box/getInfo", c -> boxInfo(st, c.user()));
        s.route("video/box/receive", c -> {
            User u = boxDay(c.user());
            if (u.boxTimesToday >= st.boxTimes) throw new ApiError(2001, "今日宝箱已领完");
            if (coolDown(st, u) > 0) throw new ApiError(2002, "宝箱还在冷却中");
            u.boxTimesToday++;
            u.boxAt = System.currentTimeMillis();
            u.coin += st.boxCoin;
            return map("index", c.num("index"), "coin", st.boxCoin, "cd_time", (long) st.boxCdSeconds);
        });
        s.route("video/redpacket/withdraw", c -> {
            User u = c.user();
            int amount = c.num("amount");
            if (amount <= 0) throw new ApiError(2003, "提现金额不正确");
            if (u.money < amount) throw new ApiError(2004, "红包余额不足");
            u.money = round(u.money - amount);
            u.withdrawals.add(map("amount", amount, "date", LocalDate.now().toString()));
            return map("amount", amount, "money", u.money);
        });
        s.route("video/circle/getReward", c -> {
            User u = c.user();
            u.circleOffer = map("task_id", st.nextId++, "max_coin", st.circleMaxCoin, "coin", st.circleCoin, "red_packet", st.circleRedPacket);
            return u.circleOffer;
        });
        s.route("video/circle/receive", c -> {
            User u = c.user();
            if (u.circleOffer == null) throw new ApiError(2005, "没有可领取的奖励");
            Map<String, Object> offer = u.circleOffer;
            u.circleOffer = null;
            return grant(u, offer, c.flag("is_all"));
        });
        s.route("video/task/getTasks", c -> {
            User u = c.user();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> t : st.tasks) {
                Map<String, Object> m = map();
                m.putAll(t);
                m.put("button_status", status(u, t));
                list.add(m);
            }
            return list;
        });
        s.route("video/task/receive", c -> {
            User u = c.user();
            Map<String, Object> task = State.byId(st.tasks, c.num("task_id"));
            if (task == null) throw new ApiError(2006, "任务不存在");
            if (status(u, task) != 1) throw new ApiError(2007, status(u, task) == 2 ? "奖励已领取" : "任务未完成");
            u.taskStatus.put(BackendServer.num(task.get("id")), 2);
            return grant(u, task, c.flag("is_all"));
        });
    }

    static int status(User u, Map<String, Object> task) {
        int id = BackendServer.num(task.get("id"));
        return u.taskStatus.getOrDefault(id, BackendServer.num(task.get("button_status")));
    }

    /** Coins (max_coin when all, else coin) and, when all, the red packet (fen, added to money in yuan). Answers CircleInfo. */
    static Map<String, Object> grant(User u, Map<String, Object> offer, boolean all) {
        int coin = BackendServer.num(offer.get(all ? "max_coin" : "coin"));
        int red = all ? BackendServer.num(offer.get("red_packet")) : 0;
        u.coin += coin;
        u.money = round(u.money + red / 100.0);
        return map("task_id", BackendServer.num(offer.get("task_id")), "max_coin", BackendServer.num(offer.get("max_coin")),
                "coin", coin, "red_packet", red);
    }

    static Map<String, Object> boxInfo(State st, User u) {
        boxDay(u);
        return map("can_receive_times", st.boxTimes, "today_received_times", u.boxTimesToday, "max_coin", st.boxCoin,
                "cd_time", coolDown(st, u));
    }

    /** Seconds until the box can be opened again (0 = now). */
    static long coolDown(State st, User u) {
        long left = u.boxAt + st.boxCdSeconds * 1000L - System.currentTimeMillis();
        return u.boxAt == 0 || left <= 0 ? 0 : (left + 999) / 1000;
    }

    /** A new day starts the box count over. */
    static User boxDay(User u) {
        String today = LocalDate.now().toString();
        if (!today.equals(u.boxDay)) {
            u.boxDay = today;
            u.boxTimesToday = 0;
        }
        return u;
    }

    static double round(double yuan) { return Math.round(yuan * 100) / 100.0; }
}
