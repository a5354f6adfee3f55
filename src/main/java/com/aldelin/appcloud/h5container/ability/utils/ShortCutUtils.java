/*
 * Creates, removes and looks up home-screen shortcuts for an intent. On API 26 and up it uses
 * ShortcutManager's dynamic shortcuts and gives each new one an id of the form "shortcutid:N".
 * Below API 26 it sends the launcher's install and uninstall broadcasts. hasShortcut instead
 * queries a launcher's favorites provider by title. prepareIntent modifies the caller's intent in
 * place before both paths use it.
 */
package com.aldelin.appcloud.h5container.ability.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.database.Cursor;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public class ShortCutUtils {

    /**
     * 添加快捷方式
     */
    public static void addShortcut(Context ctx, String title, int iconId, Intent launcher) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // API 26
            ShortcutManager shortcutManager = (ShortcutManager) ctx.getSystemService(Context.SHORTCUT_SERVICE);
            // If the manager is null or pinning is unsupported, the add is skipped with no error
            // reported.
            if (shortcutManager != null && shortcutManager.isRequestPinShortcutSupported()) {
                prepareIntent(launcher);
                List<ShortcutInfo> shortcuts = shortcutManager.getDynamicShortcuts();
                // The search starts at the current count and steps up until an id is free. For
                // example, with shortcutid:0 and shortcutid:2 present, the count 2 collides, so 3
                // is used.
                int index = shortcuts.size();
                while (hasShortcutId(shortcuts, "shortcutid:" + index)) {
                    index++;
                }

                shortcuts.add(new ShortcutInfo.Builder(ctx, "shortcutid:" + index)
                        .setIcon(Icon.createWithResource(ctx, iconId))
                        .setShortLabel(title)
                        .setIntent(launcher)
                        .build());

                // The whole list, including existing entries, is passed back. addDynamicShortcuts
                // updates the entries whose ids match and publishes the new one.
                shortcutManager.addDynamicShortcuts(shortcuts);
            }
        } else {
            // Android 8.0以下方式
            Intent intent = new Intent(
                    "com.android.launcher.action.INSTALL_SHORTCUT");
            prepareIntent(launcher);
            intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launcher);
            intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
            // This extra asks the launcher not to add a second shortcut with the same name.
            intent.putExtra("duplicate", false);

            Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource.fromContext(ctx, iconId);
            intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);

            ctx.sendBroadcast(intent);
        }
    }


    /**
     * 删除快捷方式
     *
     * @param ctx
     * @param title    快捷方式名称
     * @param launcher Activity Intent
     */
    public static void delShortcut(Context ctx, String title, Intent launcher) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // API 26
            ShortcutManager shortcutManager = (ShortcutManager) ctx.getSystemService(Context.SHORTCUT_SERVICE);
            if (shortcutManager != null && shortcutManager.isRequestPinShortcutSupported()) {
                List<ShortcutInfo> shortcuts = shortcutManager.getDynamicShortcuts();
                List<String> toRemove = new ArrayList<>();
                for (ShortcutInfo shortcut : shortcuts) {
                    // Matching is by short label, so every dynamic shortcut with this title is
                    // removed. The intent argument is only used on the broadcast path.
                    if (shortcut.getShortLabel().equals(title)) {
                        toRemove.add(shortcut.getId());
                    }
                }
                shortcutManager.removeDynamicShortcuts(toRemove);
            }
        } else {
            Intent shortcut = new Intent(
                    "com.android.launcher.action.UNINSTALL_SHORTCUT");
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
            prepareIntent(launcher);
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launcher);
            ctx.sendBroadcast(shortcut);
        }
    }

    public static boolean hasShortcut(Context ctx, String name) {
        String AUTHORITY = null;
        // Uses the launcher2 settings authority before KitKat and the launcher3 one after. A
        // launcher with another authority yields a null cursor, which counts as not found.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            AUTHORITY = "com.android.launcher2.settings";
        } else {
            AUTHORITY = "com.android.launcher3.settings";
        }
        Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/favorites?notify=true");
        Cursor c = ctx.getContentResolver().query(CONTENT_URI, null,
                "title=?", new String[]{name}, null);
        if (c == null) {
            return false;
        }
        // Any row with a matching title counts as present.
        boolean found = c.getCount() > 0;
        c.close();
        return found;
    }

    private static boolean hasShortcutId(List<ShortcutInfo> shortcuts, String id) {
        for (ShortcutInfo shortcut : shortcuts) {
            if (shortcut.getId().equals(id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Modifies the passed intent in place, adding the launcher category and flags that start a new
     * task kept out of recents.
     */
    private static void prepareIntent(Intent launcher) {
        launcher.setAction(Intent.ACTION_MAIN);
        launcher.setAction(Intent.ACTION_VIEW);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        launcher.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
    }
}
