/*
 * Builds a progress dialog, shows it straight away and returns it. Its theme follows the night
 * mode, and the user cannot cancel it by tapping outside or pressing back, so the caller must
 * dismiss it.
 */
package com.umeng.pro;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;

public class ProgressDialogUtil {
    public static ProgressDialog createProgressDialog(String msg ,Context context) {
        //获取ui显示模式
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        ProgressDialog progressDialog = null;
        switch (mode) {
            case Configuration.UI_MODE_NIGHT_YES:
                //黑暗模式下 弹窗的样式
                progressDialog = new ProgressDialog(context);
                break;
            case Configuration.UI_MODE_NIGHT_NO:
                //白天模式下 弹窗样式
                progressDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
                break;
            default:
                progressDialog = new ProgressDialog(context);
                break;
        }
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(msg);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        return progressDialog;
    }
}
