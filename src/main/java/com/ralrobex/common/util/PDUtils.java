/*
 * Helpers for login state and for clearing user data. Login is judged from the stored user token:
 * any non-blank token counts as logged in.
 */
package com.ralrobex.common.util;

import android.content.Context;

import com.ralrobex.room.DaoProvider;
import com.ralrobex.toolset.AppConfigStore;
import com.calnolor.wheat.ability.util.StringUtils2;
import com.calnolor.wheat.ability.thread.ThreadPoolUtil;

public class PDUtils {


    public static boolean isLogin(){
        return !StringUtils2.isBlank(AppConfigStore.getUserToken());
    }

    public static boolean judgeIsSelf(String author) {
        if (!isLogin()){
            return false;
        }
        if (StringUtils2.isEmpty(author)) {
            return false;
        }
        // Compares the stored user id with the author id exactly, including case. A logged-out
        // user or an empty author never matches.
        return AppConfigStore.getUserId().equals(author);
    }


    public static void clearUserTable(Context context){
        // Both deletions run on the normal thread pool, users first and then history, and this
        // method returns before they finish.
        ThreadPoolUtil.submitNormal(
                () -> {
                    DaoProvider.getInstance().clearUsers(context);
                    HistoryDataHelper.getInstance().delAllHistory();
                }
        );
    }

}
