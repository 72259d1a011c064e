// 替身：Nuwa 热修复库（cn.jiajixin.nuwa）。真库把补丁 dex 插到类加载器最前面；
// 这里不注入 dex，只记下已加载（文件存在）的补丁路径。
package cn.jiajixin.nuwa;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Nuwa {
    private static final List<String> loadedPatches = new ArrayList<>();

    /** 真库在此载入 Hack 的 dex；这里的类照常加载，无需注入 */
    public static void init(Context context) {
    }

    public static void loadPatch(Context context, String dexPath) {
        if (dexPath == null || !new File(dexPath).isFile()) {
            Log.e("Nuwa", dexPath + " does not exist");
            return;
        }
        loadedPatches.add(dexPath);
    }

    public static List<String> getLoadedPatches() {
        return Collections.unmodifiableList(loadedPatches);
    }
}
