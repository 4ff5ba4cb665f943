// Backend stand-in for the app's server (the real one can't be had): game wins (ciCommon/<game>/win
// pays coins by level, ciCommon/<game>/d_view doubles the last undoubled win of that level once),
// the widget task (ciCommon/task/bddTask/finishTask makes a task claimable), the share poster data
// (/shareQrcode/getData), plain H5 pages (GET h5/...) and files: images (GET files/<name>.png) and a
// small APK-like zip (GET files/app.apk).
package backend;

import static backend.BackendServer.map;

import backend.BackendServer.ApiError;
import backend.BackendServer.Reply;
import backend.BackendServer.State;
import backend.BackendServer.User;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.imageio.ImageIO;

final class TaskApi {
    private TaskApi() {}

    static void register(BackendServer s) {
        State st = s.state;
        for (String game : new String[] {"plane", "jump", "fankuai"}) {
            s.route("ciCommon/" + game + "/win", c -> {
                User u = c.user();
                int level = Math.max(1, c.num("level"));
                int coin = st.gameCoinPerLevel * level;
                u.coin += coin;
                u.gameWins.add(map("game", game, "level", level, "coin", coin, "doubled", false));
                return map("coin", coin, "level", level);
            });
            s.route("ciCommon/" + game + "/d_view", c -> {
                User u = c.user();
                int level = Math.max(1, c.num("level"));
                for (int i = u.gameWins.size() - 1; i >= 0; i--) {
                    Map<String, Object> win = u.gameWins.get(i);
                    if (game.equals(win.get("game")) && BackendServer.num(win.get("level")) == level && win.get("doubled") == Boolean.FALSE) {
                        win.put("doubled", true);
                        int coin = BackendServer.num(win.get("coin"));
                        u.coin += coin;
                        return map("coin", coin, "level", level);
                    }
                }
                throw new ApiError(4001, "没有可翻倍的奖励");
            });
        }
        s.route("ciCommon/task/bddTask/finishTask", c -> {
            User u = c.user();
            Map<String, Object> task = State.byId(st.tasks, c.num("taskId"));
            if (task == null) throw new ApiError(4002, "任务不存在");
            int id = BackendServer.num(task.get("id"));
            if (MainApi.status(u, task) == 0) u.taskStatus.put(id, 1);
            return map("task_id", id, "button_status", MainApi.status(u, task));
        });
        s.route("shareQrcode/getData", c -> st.shareQrcode);
        s.raw("h5", c -> {
            String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(c.path) + "</title></head>"
                    + "<body><h1 id=\"title\">" + esc(c.path) + "</h1><p id=\"query\">" + esc(c.params.toString()) + "</p></body></html>";
            return new Reply("text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        });
        s.raw("files", c -> {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (c.path.endsWith(".apk")) {
                try (ZipOutputStream zip = new ZipOutputStream(out)) {
                    zip.putNextEntry(fixedTime(new ZipEntry("AndroidManifest.xml")));
                    zip.write(("<manifest package=\"com.example.standin\" file=\"" + c.path + "\"/>").getBytes(StandardCharsets.UTF_8));
                    zip.putNextEntry(fixedTime(new ZipEntry("classes.dex")));
                    zip.write("dex\n035\0".getBytes(StandardCharsets.UTF_8));
                }
                return new Reply("application/vnd.android.package-archive", out.toByteArray());
            }
            if (c.path.endsWith(".png")) return new Reply("image/png", png(c.path));
            throw new ApiError(404, "no such file: " + c.path);
        });
    }

    /** The same file each time it is served: the entry's time is fixed, not the current time. */
    static ZipEntry fixedTime(ZipEntry e) { e.setTime(315532800000L); return e; }

    /** A small square PNG whose colour follows the file name. */
    static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = new Color(name.hashCode() | 0x404040).getRGB();
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    static String esc(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"); }
}
