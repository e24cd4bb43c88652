/*
 * Receives the result codes that BackupManager.uploadData and its 20-second timeout post, and
 * handles each on the looper it was built with. Every code first closes the progress dialog and
 * cancels the timer. Code 1 then records a successful backup: an optional toast, one fewer
 * remaining update, a broadcast on ACTION_UPDATE_TIMES and the backup stamps in the "data"
 * preferences. Code 11 asks whether to retry, and RetryClickListener reads manager, context and
 * userMessage from this handler to run a full firstBackup. Code 111 shows a network-error toast.
 */
package com.umeng.pro;

import DBManager.DBEntity.UserMessage;
import DBManager.DBHelper.UserMessageHelper;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import java.util.Timer;

import www.fennelin.reftime.R;

public class BackupHandler extends Handler {
    public final BackupManager manager;
    public final ProgressDialog dialog;
    public final Timer timer;
    /**
     * When true the success toast is skipped; syncData passes true for its silent uploads.
     */
    public final boolean dialog1;
    public final Context context;
    public final UserMessage userMessage;

    public BackupHandler(BackupManager manager, Looper looper, ProgressDialog progressDialog, Timer timer, boolean dialog, Context context, UserMessage userMessage) {
        // uploadData passes the calling thread's looper, so the dialogs and toasts below run on
        // that thread.
        super(looper);
        this.manager = manager;
        this.dialog = progressDialog;
        this.timer = timer;
        this.dialog1 = dialog;
        this.context = context;
        this.userMessage = userMessage;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            // This runs for every code, so whichever arrives first, the worker's result or the
            // timeout, ends the wait. The try keeps a failure here from skipping the handling
            // below.
            dialog.dismiss();
            //取消倒计时
            timer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (msg.what == 1) {
            if(!dialog1){
                Toast.makeText(context, context.getString(R.string.toast_backup_success), Toast.LENGTH_SHORT).show();
            }
            // The new count comes from the snapshot held in userMessage, so a stored 5 becomes 4.
            UserMessageHelper.UpdateUserTimes(userMessage.getUpdateTimes() - 1);
            Intent intent = new Intent(BackupManager.ACTION_UPDATE_TIMES);
            context.sendBroadcast(intent);
            //记录备份时间
            SharedPreferences pref = context.getSharedPreferences("data", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("TodayBackUp", DateUtil.getToday());
            editor.putString("BackUpDate", DateUtil.getBackupTimeText());
            editor.commit();
        }
        if(msg.what == 11){
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            AlertDialog.Builder builder1 = builder.setTitle(R.string.backup_data)
                    .setMessage(R.string.backup_data_dialog_message)
                    .setNegativeButton(R.string.cancle_dialog, new CancelClickListener(this))
                    .setPositiveButton(R.string.certiain_dialog, new RetryClickListener(this));
            AlertDialog dialog2 = builder1.create();
            dialog2.show();
        }
        if (msg.what == 111) {
            Toast.makeText(context, context.getString(R.string.toast_network_error), Toast.LENGTH_SHORT).show();
        }
    }
}
