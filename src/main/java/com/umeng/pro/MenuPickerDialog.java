/*
 * Builds the dialog view anew on each show() but reuses the adapter made in the constructor, so
 * the checks held in the adapter carry over between openings of one instance. The select-all box
 * and the rows stay in step both ways: a tap on the box adds or clears every row through the
 * adapter, and the adapter calls itemCheck with the new three-way state after a row changes.
 * Finish passes the picked menus and a copy of the positions to the listener, then closes; cancel
 * only closes. show() must run before any row callback, because itemCheck writes to allCheck.
 */
package com.umeng.pro;

import CustomizeView.ThreeStateCheckbox;

import Entity.ActivityMenu;

import QuaneVio.RecycleViewAdapter.PickRecordAdapter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import www.fennelin.reftime.R;

/**
 * Picks the activities an export covers (layout pick_record_dialog, rows by PickRecordAdapter):
 * a box per activity, a select-all box, cancel and finish. Finish hands back the picked
 * activities and their positions in the list; the positions preset the next opening.
 */
public class MenuPickerDialog implements PickRecordAdapter.ItemCheck {
    public Context context;
    public PickRecordAdapter adapter;
    public ThreeStateCheckbox allCheck;
    public AlertDialog dialog;
    public PickListener listener;

    /** picked: the positions handed back last time, null (or empty) for all. */
    public MenuPickerDialog(Context context, List<ActivityMenu> menus, List<Integer> picked) {
        this.context = context;
        // a copy, so that a cancelled dialog leaves the caller's positions as they were
        adapter = new PickRecordAdapter(menus, picked == null ? null : new ArrayList<>(picked));
        adapter.setItemCheck(this);
    }

    public void setPickListener(PickListener listener) {
        this.listener = listener;
    }

    public void show() {
        View view = LayoutInflater.from(context).inflate(R.layout.pick_record_dialog, null, false);
        RecyclerView list = view.findViewById(R.id.record_recycle_view);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        allCheck = view.findViewById(R.id.three_state_check);
        // The starting state comes from the positions alone: none gives ALL_CLEAR, as many as
        // there are rows gives ALL_ADD, and anything in between gives NORMAL; for example, 3 of 5
        // picked shows NORMAL.
        allCheck.setState(stateOf(adapter.pickedList));
        allCheck.setOnClickListener(v -> {
            // The state read after the tap decides the outcome: ALL_ADD checks every row, and any
            // other state clears them all.
            if (allCheck.getState() == PickRecordAdapter.CHECK_BOX_TYPE.ALL_ADD) {
                adapter.addAll();
            } else {
                adapter.clearAll();
            }
        });
        // A tap anywhere on the select-all row acts as a tap on the box and runs the listener
        // above.
        view.findViewById(R.id.record_layout).setOnClickListener(v -> allCheck.performClick());
        view.findViewById(R.id.text_cancel).setOnClickListener(v -> dialog.cancel());
        view.findViewById(R.id.text_finish).setOnClickListener(v -> {
            if (listener != null) {
                // The positions go out as a fresh list, so later changes inside the adapter do not
                // reach the list the listener keeps.
                listener.onPicked(adapter.getPickList(), new ArrayList<>(adapter.pickedList));
            }
            dialog.cancel();
        });
        dialog = new AlertDialog.Builder(context).setView(view).create();
        dialog.show();
    }

    private PickRecordAdapter.CHECK_BOX_TYPE stateOf(List<Integer> picked) {
        if (picked.isEmpty()) {
            return PickRecordAdapter.CHECK_BOX_TYPE.ALL_CLEAR;
        }
        return picked.size() == adapter.getItemCount() ? PickRecordAdapter.CHECK_BOX_TYPE.ALL_ADD
                : PickRecordAdapter.CHECK_BOX_TYPE.NORMAL;
    }

    @Override
    public void itemCheck(ActivityMenu activityMenu, List<Integer> pickedList, PickRecordAdapter.CHECK_BOX_TYPE type) {
        // Only the state is used; the menu and list passed in are ignored. allCheck is assigned in
        // show(), so this callback needs show() to have run first.
        allCheck.setState(type);
    }

    public interface PickListener {
        void onPicked(List<ActivityMenu> menus, List<Integer> positions);
    }
}
