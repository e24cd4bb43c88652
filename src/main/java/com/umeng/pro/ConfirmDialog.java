package com.umeng.pro;

import android.app.AlertDialog;
import android.content.Context;

import www.fennelin.reftime.R;

/**
 * Asks whether the backup that another device left on the server should be downloaded to this
 * phone (BackupManager.syncData); OK runs the given action, cancel does nothing.
 */
public class ConfirmDialog {

    private final Context context;
    private Runnable onConfirm;

    public ConfirmDialog(Context context) {
        this.context = context;
    }

    public void setOnConfirm(Runnable onConfirm) {
        this.onConfirm = onConfirm;
    }

    public void show() {
        new AlertDialog.Builder(context)
                .setTitle(R.string.backup_other_device_title)
                .setMessage(R.string.backup_other_device_message)
                .setNegativeButton(R.string.cancle_dialog, null)
                .setPositiveButton(R.string.certiain_dialog, (dialog, which) -> {
                    if (onConfirm != null) {
                        onConfirm.run();
                    }
                })
                .show();
    }
}
