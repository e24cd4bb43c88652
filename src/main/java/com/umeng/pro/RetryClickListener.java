/*
 * Handles the retry dialog's positive button: it runs a full firstBackup with the manager, context
 * and user held by the handler, with the success toast shown.
 */
package com.umeng.pro;

import android.content.DialogInterface;

public class RetryClickListener implements DialogInterface.OnClickListener {
    public final BackupHandler handler;

    public RetryClickListener(BackupHandler handler) {
        this.handler = handler;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.manager.firstBackup(handler.context, handler.userMessage,false);
    }
}
