/*
 * Handles the retry dialog's negative button: a click just closes the dialog and starts nothing.
 */
package com.umeng.pro;

import android.content.DialogInterface;

public class CancelClickListener implements DialogInterface.OnClickListener {
    public final BackupHandler handler;

    public CancelClickListener(BackupHandler handler) {
        this.handler = handler;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        return;
    }
}
