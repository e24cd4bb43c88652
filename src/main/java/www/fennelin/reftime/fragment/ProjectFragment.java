/*
 * Shows the user's activity menus, grouped by sort, in a RecyclerView, with a segmented tab
 * choosing between running and stopped menus and an icon that switches the adapter's display order
 * and saves it to SharedPreferences. Data always comes from MenuHelper.getAllSortList(isStopped),
 * and every reload replaces sortList, refreshes the adapter and recomputes the empty view. A tap
 * opens the record chart for a menu, while a long press opens a popup whose two actions depend on
 * the current tab. Every change sends a data-change broadcast that this fragment's own receiver
 * also handles, so other pages and this one reload. The lifecycle order matters: onAttach stores
 * the context, then onCreate reads settings and the first list, then onCreateView builds the views
 * around them.
 */
package www.fennelin.reftime.fragment;

import DBManager.DBHelper.DataHelper;
import DBManager.DBHelper.MenuHelper;

import Entity.ActivityMenu;
import Entity.ActivitySort;

import QuaneVio.RecycleViewAdapter.ProjectRecycleViewAdapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import popup.PopupUtil;

import www.fennelin.reftime.R;
import www.fennelin.reftime.menu.EditMenuActivity;
import www.fennelin.reftime.record.ShowRecordLineChart;

/**
 * Acts as its own listener for the two tab buttons, the order icon and the adapter's item click
 * and long-press callbacks, so each handler branches on view ids or on isStopped.
 */
public class ProjectFragment extends Fragment implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, ProjectRecycleViewAdapter.RVItemClick {

    // 片段控件
    public SegmentedGroup segmentedGroup;
    public RecyclerView recyclerView;
    /**
     * Built once in initViews around the list and order flag loaded in onCreate; later reloads
     * hand it new data through RefreshAllItem.
     */
    public ProjectRecycleViewAdapter adapter;

    // 片段变量
    public RadioButton activeRadioButton;
    public RadioButton stoppedRadioButton;
    /**
     * Holds the popup last opened by showEditDialog so the popup's click listener can dismiss it
     * after acting.
     */
    private PopupWindow popupWindow;

    // 通知处理器
    public DataChangeReceiver dataChangeReceiver;

    // 翻转按钮
    public ImageView orderTypeView;

    // 空布局
    public TextView emptyView;

    // 数据
    public List<ActivitySort> sortList = new ArrayList<>();

    // 上下文
    private Context context = getActivity();

    // 页面显示标志
    public boolean isStopped = false;

    // 排序标志
    public boolean orderByList = true;

    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
        }
    };

     /**
      * Drag-to-reorder support with swiping disabled; it moves entries inside sortList itself, so
      * the adapter and this callback must share the same list instance.
      */
     public ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
        @Override
        public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            // A full rebind after the drop, so every row reflects the final order once the drag
            // ends.
            adapter.notifyDataSetChanged();
        }

        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            // Grid layouts may drag in all four directions, linear ones only vertically; any other
            // layout manager gets 0, which disables dragging.
            int dragFlag = 0;
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                dragFlag = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT | ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            } else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            }
            // The swipe flags are 0, so onSwiped is never reached and its empty body is enough.
            return makeMovementFlags(dragFlag, 0);
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
            int fromPosition = viewHolder.getAdapterPosition();
            int toPosition = target.getAdapterPosition();

            // Moves the item by adjacent swaps so the others shift by one; moving from 1 to 3
            // swaps (1,2) then (2,3), leaving the old item 1 at position 3 and old items 2 and 3
            // at 1 and 2.
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(sortList, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(sortList, i, i - 1);
                }
            }
            // Only the moved row is animated here; clearView does the full refresh when the drag
            // finishes.
            adapter.notifyItemMoved(fromPosition, toPosition);
            return true;
        }

         @Override
         public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
             // Any non-idle state, such as the start of a long-press drag, gives a 70 ms vibration
             // as feedback.
             if(actionState!=ItemTouchHelper.ACTION_STATE_IDLE){
                 Vibrator vibrator = ((Vibrator)contextOf(ProjectFragment.this).getSystemService(Context.VIBRATOR_SERVICE));
                 vibrator.vibrate(70L);
             }
             super.onSelectedChanged(viewHolder, actionState);
         }

         @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        }

        @Override
        public boolean isLongPressDragEnabled() {
            // Drags start on long press, so no drag handle is needed.
            return true;
        }

    });

    /**
     * 刷新页面
     */
    private void reloadData() {
        // Empties the list the adapter currently holds before the field is pointed at the freshly
        // loaded one.
        this.sortList.clear();
        MenuHelper menuHelper = new MenuHelper();
        // isStopped picks the tab's data: false loads running menus, true loads stopped ones.
        sortList = menuHelper.getAllSortList(isStopped);
        this.adapter.RefreshAllItem(sortList);

        // Checked after the adapter refresh so the placeholder matches the list just shown.
        updateEmptyView(this.sortList);
    }

    /**
     * Entry point used by the receiver and the anonymous click listeners to reload this fragment.
     */
    public static void reloadFragment(ProjectFragment fragment) {
        fragment.reloadData();
    }

    /**
     * Returns the context stored in onAttach; callers used before attach would get the field's
     * initial value.
     */
    public static Context contextOf(ProjectFragment fragment) {
        return fragment.context;
    }

    public static PopupWindow popupWindowOf(ProjectFragment fragment) {
        return fragment.popupWindow;
    }

    private void updateEmptyView(List<ActivitySort> sortList) {
        // 判断是否有数
        boolean isEmpty = true;
        // The page counts as empty unless some sort holds at least one menu; for sorts with 0 and
        // 3 menus the loop stops at the second and hides the placeholder, while an empty list or
        // all-zero sorts shows it.
        for (ActivitySort activitySort : sortList) {
            if (activitySort.getActivityMenus().size() > 0) {
                isEmpty = false;
                break;
            }
        }

        if (isEmpty) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化布局控件
     */
    private void initViews(View view) {
        // 主页面
        this.segmentedGroup = (SegmentedGroup) view.findViewById(R.id.segmented);
        // A vertical linear layout, so the drag callback allows only up and down moves.
        this.recyclerView = (RecyclerView) view.findViewById(R.id.recycle_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        // 去除闪屏问题
        ((SimpleItemAnimator) this.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // Adapter
        this.adapter = new ProjectRecycleViewAdapter(this.sortList, this.orderByList);
        // The adapter starts with the list loaded in onCreate and the order flag read from
        // preferences there.
        this.recyclerView.setAdapter(this.adapter);

        // 设置适配器监听事件
        this.adapter.ItemClick(this);

        // 空布局
        this.emptyView = (TextView) view.findViewById(R.id.block_view);

        // 设置Tab
        this.activeRadioButton = (RadioButton) view.findViewById(R.id.radio_button21);
        // Listeners are set only after the adapter and empty view exist, because checking a tab
        // calls reloadData, which uses both.
        this.activeRadioButton.setOnCheckedChangeListener(this);
        this.stoppedRadioButton = (RadioButton) view.findViewById(R.id.radio_button22);
        this.stoppedRadioButton.setOnCheckedChangeListener(this);
        this.segmentedGroup.setTintColor(Color.parseColor("#666666"), Color.parseColor("#FFFFFF"));
        // Selects the running tab; if this changes the button's checked state, onCheckedChanged
        // reloads with isStopped false.
        this.segmentedGroup.check(R.id.radio_button21);

        // 设置翻转
        this.orderTypeView = (ImageView) view.findViewById(R.id.order_type);
        this.orderTypeView.setOnClickListener(this);
        // The layout shows "by list"; the saved order by time gets its image here, as a tap sets it.
        if (!this.orderByList) {
            this.orderTypeView.setBackground(this.context.getResources().getDrawable(R.drawable.order_by_time));
        }

        // Hidden first, then updateEmptyView decides from the list loaded in onCreate.
        this.emptyView.setVisibility(View.GONE);
        updateEmptyView(this.sortList);
    }

    /**
     * 子项点击事件
     */
    @Override
    public void itemClick(ActivityMenu activityMenu) {
        // The chosen menu travels to the chart screen as the "activityMenu" extra, so ActivityMenu
        // must be Serializable or Parcelable for putExtra to accept it.
        Intent intent = new Intent(context, ShowRecordLineChart.class);
        intent.putExtra("activityMenu", activityMenu);
        startActivity(intent);
    }

    /**
     * 子项长按事件
     */
    @Override
    public void itemLongClick(View view, int x, int y, ActivityMenu activityMenu) {
        // Passes along the touch coordinates from the adapter so the popup can appear where the
        // user pressed.
        this.showEditDialog(view, x, y, activityMenu);
    }

    /**
     * 编辑菜单弹窗
     */
    public void showEditDialog(View v, int x, int y, ActivityMenu activityMenu) {
        // 利用layoutInflater获得View
        View pop = buildEditDialog(activityMenu);
        // 创建一个PopuWidow对象
        this.popupWindow = new PopupWindow(pop, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 使其聚集
        // 要为popWindow设置一个背景才有效
        this.popupWindow.setBackgroundDrawable(new ColorDrawable());
        // The helper returns x and y offsets, which are applied from the top-start corner of the
        // window holding v.
        int[] location = PopupUtil.calculatePopupPosition(v, pop, x, y);
        this.popupWindow.showAtLocation(v, Gravity.TOP | Gravity.START, location[0], location[1]);
    }

    /**
     * 创建菜单弹窗布局
     */
    public View buildEditDialog(ActivityMenu activityMenu) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent because the popup window provides its own container.
        View view = inflater.inflate(R.layout.edit_item_dialog, null);
        TextView edit = (TextView) view.findViewById(R.id.edit_dialog_edit);
        TextView delete = (TextView) view.findViewById(R.id.edit_dialog_delete);
        // 设置文字
        if (this.isStopped) {
            edit.setText(R.string.reStart);
            delete.setText(R.string.Delete);
        } else {
            edit.setText(R.string.edit_plan);
            delete.setText(R.string.StopActivity);
        }
        //设置监听事件
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View listener) {
                // One listener serves both popup entries; which action runs depends on the id and
                // on the tab shown when it is clicked.
                switch (listener.getId()) {
                    case R.id.edit_dialog_edit:
                        // On the stopped tab the first entry restarts the menu; on the running tab
                        // it opens the editor.
                        if (ProjectFragment.this.isStopped) {
                            // 转到页面【项目中】
                            activityMenu.setMenuStatus(true);
                            MenuHelper menuHelper = new MenuHelper();
                            // The status set just above is what gets persisted, true to restart
                            // here and false to stop in the delete branch.
                            menuHelper.SetMenuStop(activityMenu);
                            // 刷新【项目中】页面
                            reloadFragment(ProjectFragment.this);
                            // 发送通知，刷新所有页面
                            Intent broadcast = new Intent("com.example.mytime.dataChange");
                            // This fragment's own receiver also matches this action, so it reloads
                            // again when the broadcast arrives.
                            contextOf(ProjectFragment.this).sendBroadcast(broadcast);
                        } else {
                            // 进入编辑菜单界面
                            Intent intent = new Intent(contextOf(ProjectFragment.this), (EditMenuActivity.class));
                            intent.putExtra("recordMenu", activityMenu);
                            // Request code 2; onActivityResult reloads and broadcasts whatever the
                            // code or result, so cancelling the editor also refreshes.
                            startActivityForResult(intent, 2);
                        }
                        // The popup closes after either first-entry action.
                        popupWindowOf(ProjectFragment.this).dismiss();
                        break;
                    case R.id.edit_dialog_delete:
                        // On the stopped tab the second entry deletes all of the menu's records
                        // after confirmation; on the running tab it stops the menu at once.
                        if (ProjectFragment.this.isStopped) {
                            // 弹出提示框
                            try {
                                AlertDialog alertDialog = new AlertDialog.Builder(contextOf(ProjectFragment.this)).setMessage(R.string.Delete_all_record)
                                        .setPositiveButton(R.string.Delete, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                DataHelper dataHelper = new DataHelper();
                                                // Removes every record of this menu, then refreshes
                                                // this page and tells the others.
                                                dataHelper.DeleteAllRecordByMenuId(activityMenu);
                                                // 刷新本页面
                                                reloadFragment(ProjectFragment.this);
                                                // 发送通知，刷新所有页面
                                                Intent broadcast = new Intent("com.example.mytime.dataChange");
                                                contextOf(ProjectFragment.this).sendBroadcast(broadcast);
                                                Toast.makeText(contextOf(ProjectFragment.this), R.string.Deleted_successfully, Toast.LENGTH_SHORT).show();
                                                dialog.dismiss();
                                            }
                                        })
                                        .setNegativeButton(R.string.tink_more, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .create();
                                alertDialog.show();
                                // Button colours are set after show() because AlertDialog creates
                                // its buttons only when shown; before that getButton returns null.
                                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#333333"));
                                alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#8BC5A1"));
                            } catch (Exception e) {

                            }

                        } else {
                            // 停止项目
                            // 修改项目状态
                            activityMenu.setMenuStatus(false);
                            // 保存到数据库
                            MenuHelper menuHelper = new MenuHelper();
                            menuHelper.SetMenuStop(activityMenu);
                            // 刷新本页面
                            reloadFragment(ProjectFragment.this);
                            // 发送通知，刷新所有页面
                            Intent broadcast = new Intent("com.example.mytime.dataChange");
                            // Lets every registered page, this one included, reload with the menu
                            // moved to the stopped list.
                            contextOf(ProjectFragment.this).sendBroadcast(broadcast);
                            Toast.makeText(contextOf(ProjectFragment.this), R.string.Stop_Activity_successfully, Toast.LENGTH_SHORT).show();
                        }
                        // Runs right after the confirmation dialog is shown, so the dialog stays
                        // up on its own while the popup closes.
                        popupWindowOf(ProjectFragment.this).dismiss();

                        break;
                    default:
                        break;
                }
            }
        };

        // Both entries share the listener built above.
        view.findViewById(R.id.edit_dialog_edit).setOnClickListener(listener);
        view.findViewById(R.id.edit_dialog_delete).setOnClickListener(listener);
        return view;
    }

    /**
     * 接收页面返回
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Reloads the current tab after any returned activity, then tells the other pages that
        // data may have changed.
        super.onActivityResult(requestCode, resultCode, data);
        // 刷新页面
        reloadData();

        // 发送通知，刷新所有页面
        Intent broadcast = new Intent("com.example.mytime.dataChange");
        context.sendBroadcast(broadcast);
    }

    /********************************************************************* onAttach */
    @Override
    public void onAttach(Context context) {
        // Stores the context first, because onCreate, initViews, the popup code and the receiver
        // all read this field, and onAttach runs before all of them.
        this.context = context;
        // 添加数据变动监听器
        this.dataChangeReceiver = new DataChangeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.example.mytime.dataChange");
        // Registered here and unregistered in onDestroy, so reloads on data-change broadcasts
        // continue while the fragment exists, even without its view.
        this.context.registerReceiver(dataChangeReceiver, intentFilter);
        super.onAttach(context);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Switching tabs fires twice, once for the button being unchecked and once for the newly
        // checked one; only the checked event reloads, so each switch loads once.
        if (isChecked) {
            switch (buttonView.getId()) {
                case R.id.radio_button21:
                    // The running tab shows menus that are not stopped.
                    this.isStopped = false;
                    String string = "测试" + isStopped;
                    reloadData();
                    break;
                case R.id.radio_button22:
                    // The stopped tab changes the popup's labels and actions in buildEditDialog as
                    // well as the data loaded.
                    this.isStopped = true;
                    String stringFalse = "测试" + isStopped;
                    reloadData();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.order_type) {
            // Toggles between list and time ordering; the new value is saved, drawn on the icon
            // and passed to the adapter.
            this.orderByList = !this.orderByList;

            // 保存设置
            SharedPreferences share = context.getSharedPreferences("data", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = share.edit();
            editor.putBoolean("isOrderByList", this.orderByList);
            // commit writes synchronously, so the saved value is on disk before the icon and list
            // change.
            editor.commit();

            // 更换图标
            if (this.orderByList) {
                this.orderTypeView.setBackground(this.context.getResources().getDrawable(R.drawable.order_by_list));
            } else {
                this.orderTypeView.setBackground(this.context.getResources().getDrawable(R.drawable.order_by_time));
            }

            // Only the display order changes here; the same data is reused without asking
            // MenuHelper again.
            this.adapter.RefreshAllItem(this.orderByList);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Relies on the context from onAttach to read settings before any view exists.
        super.onCreate(savedInstanceState);
        // 读取设置，获取显示方式
        SharedPreferences share = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        // Defaults to list ordering when the key "isOrderByList" has never been saved; onClick
        // writes the same key.
        this.orderByList = share.getBoolean("isOrderByList", true);

        MenuHelper menuHelper = new MenuHelper();
        // Loads the running tab's data before the adapter is built, since isStopped is still false
        // here.
        this.sortList = menuHelper.getAllSortList(this.isStopped);
    }

    /********************************************************************* Override *********************************************************************/
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_project, container, false);
        // 控件初始化
        initViews(view);
        return view;
    }

    @Override
    public void onDestroy() {
        // 注销数据变化监听器
        try {
            // Wrapped because unregistering a receiver that is not registered throws
            // IllegalArgumentException, which would otherwise break destruction.
            context.unregisterReceiver(this.dataChangeReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /********************************************************************* 接收数据变化通知 *********************************************************************/
    public class DataChangeReceiver extends BroadcastReceiver {
        /**
         * Inner class, so each instance reloads the fragment that registered it.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            MenuHelper menuHelper = new MenuHelper();
            // Only the data-change action reloads; broadcasts from this fragment's own actions
            // arrive here too and trigger a second reload.
            if (intent.getAction().equals("com.example.mytime.dataChange")) {
                ProjectFragment.reloadFragment(ProjectFragment.this);
            }
        }
    }

}
