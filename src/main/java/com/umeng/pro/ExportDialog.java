package com.umeng.pro;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import www.fennelin.reftime.R;

/**
 * Chooses the file type of an export (layout change_file_type_dialog): 1 CSV, 2 Excel. The current
 * type carries the check mark; a tap hands the chosen type to the listener and closes the dialog.
 */
public class ExportDialog implements View.OnClickListener {
    public static final int TYPE_CSV = 1;
    public static final int TYPE_EXCEL = 2;

    public Context context;
    public int type;
    public AlertDialog dialog;
    public Listener listener;

    public ExportDialog(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    public void setOnSelectListener(Listener listener) {
        this.listener = listener;
    }

    public void show() {
        View view = LayoutInflater.from(context).inflate(R.layout.change_file_type_dialog, null, false);
        view.findViewById(R.id.tp_dialog_tv1).setOnClickListener(this);
        view.findViewById(R.id.tp_dialog_tv2).setOnClickListener(this);
        ImageView csvCheck = view.findViewById(R.id.tp_dialog_im1);
        ImageView excelCheck = view.findViewById(R.id.tp_dialog_im2);
        csvCheck.setVisibility(type == TYPE_CSV ? View.VISIBLE : View.GONE);
        excelCheck.setVisibility(type == TYPE_EXCEL ? View.VISIBLE : View.GONE);
        dialog = new AlertDialog.Builder(context).setView(view).create();
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        type = v.getId() == R.id.tp_dialog_tv1 ? TYPE_CSV : TYPE_EXCEL;
        if (listener != null) {
            listener.onSelect(type);
        }
        dialog.cancel();
    }

    public interface Listener {
        void onSelect(int index);
    }
}
