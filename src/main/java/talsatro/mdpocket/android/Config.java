package talsatro.mdpocket.android;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.LinkedList;

//设置
public class Config {
    public static final int LAST_SUM = 25;
    public static LinkedList<String> last = new LinkedList<>();

    /**
     * Loads the recent-path list from the "config" preferences into the static list.
     */
    public static void init(Context context) {
        //若为首次运行，写入InitPath
        SharedPreferences sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // On first run only, the SD card path becomes entry 0, so the list is never empty after
        // init.
        if (!sp.contains("inited")) {
            editor.putBoolean("inited", true);
            editor.putString("last_path_0", FileActivity.getSdcardPath());
            editor.commit();
        }
        // 读取lastPath
        last.clear();
        // Keys run last_path_0 to last_path_24; a missing index is skipped, so later entries shift
        // down in the list.
        for (int i = 0; i < LAST_SUM; i++) {
            String name = "last_path_" + i;
            if (sp.contains(name)) {
                last.add(sp.getString(name, ""));
            }
        }
    }

    //添加lastPath，先除后添加，防止溢出
    public static void addLast(String path) {
        // Only an immediate repeat of the last path is skipped; the same path can still appear at
        // other positions. getLast throws on an empty list.
        if (!last.getLast().equals(path)) {
            // Drops the oldest entry before adding, keeping the list at most LAST_SUM (25) long.
            if (last.size() >= LAST_SUM) last.poll();
            last.offer(path);
        }
    }

    //提交lastPath修改到Config
    public static void commitLast(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("config", Context.MODE_PRIVATE).edit();
        // Writes indices 0 to size-1 only; keys from a longer earlier list are left as they were.
        for (int i = 0; i < last.size(); i++) {
            String name = "last_path_" + i;
            editor.putString(name, last.get(i));
        }
        editor.commit();
    }
}
