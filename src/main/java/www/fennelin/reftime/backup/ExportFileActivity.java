/*
 * Exports recorded data to a CSV or Excel file for a chosen time span and, for members, a chosen
 * set of plans. Member status comes from two intent extras plus the stored user record.
 * Non-members see a membership mark and are sent to the order screen when they try to pick plans.
 * Dialogs report choices through listeners that update the time, plan and file-type fields. The
 * export button reads those fields to choose one of four queries, then passes the records to
 * ExcelHelper. The chosen file type is kept in the "data" preferences under fileTypeKey.
 */
package www.fennelin.reftime.backup;

import DBManager.DBEntity.UserMessage;
import DBManager.DBHelper.DataHelper;
import DBManager.DBHelper.MenuHelper;
import DBManager.DBHelper.UserMessageHelper;

import Entity.ActivityMenu;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.umeng.pro.DateUtil;
import com.umeng.pro.ExcelHelper;
import com.umeng.pro.ExportDialog;
import com.umeng.pro.ProgressDialogUtil;
import com.umeng.pro.StatusBarHelper;
import com.umeng.pro.VipPayDialog;
import com.umeng.pro.MenuPickerDialog;

import java.util.List;

import www.fennelin.reftime.R;
import www.fennelin.reftime.pay.OrderTypeActivity;
import www.fennelin.storagefile.FileHelper.ExcelRecordBean;

//文件导出界面
public class ExportFileActivity extends AppCompatActivity implements View.OnClickListener {
    public FrameLayout backToPreFrame;
    public FrameLayout timeLengthFrame;
    public FrameLayout choiceMenuFrame;
    public TextView vipUserMark;
    public Button exportFileButton;
    public TextView timeLineText;
    public FrameLayout exportTypeFrame;
    public TextView fileTypeText;
    public TextView pickedMenuText;
    private long lastClickTime = 0;

    public int timeType = 0;//筛选的时间类型 0代表过去七天，1代表所有时间，2代表自定义时间
    public boolean isVip = false;//用户是否为VIP用户
    /**
     * Six days ago through today is seven calendar days inclusive, matching the default timeType
     * 0.
     */
    public String startDate = DateUtil.getDateDaysAgo(6);
    public String endDate = DateUtil.getDateDaysAgo(0);
    public int fileType = 1;//文件类型 1代表CSV格式，2 代表EXCEL格式
    /**
     * Set and cleared within one synchronous export in onClick.
     */
    public boolean exporting = false;//是否已经开始导出文件的标志，避免导出文件时多次点击导出按钮
    /**
     * Stays null until the plan picker returns a choice; null or empty means the export covers
     * every plan.
     */
    public List<ActivityMenu> selectedMenus;
    public List<Integer> selectedIds;

    public static final String fileTypeKey = "file_type_shard";

    //更新文件类型显示的文字
    private void updateFileTypeText(){
        // Any value other than 1 or 2 leaves the label unchanged.
        switch (fileType){
            case 1:
                fileTypeText.setText("CSV");
                break;
            case 2:
                fileTypeText.setText("EXCEL");
                break;
        }
    }

    //更新时间显示的文字
    private void updateTimeLineText(int timeType,String startData, String endDate){
        // The dates are stored for every type, but only type 2 shows them; hyphens become slashes
        // in the label.
        this.timeType = timeType;
        this.startDate = startData;
        this.endDate = endDate;
        switch (timeType){
            case 0:
                timeLineText.setText("过去7天");
                break;
            case 1:
                timeLineText.setText("所有时间");
                break;
            case 2:
                timeLineText.setText(startData.replace("-","/") + " - " + endDate.replace("-","/"));
                break;
        }
    }

    //更新已选计划的显示文字
    private void updatePickedMenuText(List<ActivityMenu> allMenu, List<ActivityMenu> pickedMenus, List<Integer> ids){
        // Example: picking 3 of 8 plans shows "已选 3/8".
        selectedMenus = pickedMenus;
        selectedIds= ids;
        pickedMenuText.setText("已选 " + selectedMenus.size() + "/" + allMenu.size());
    }

    //设置导出文件的类型
    private void setFileType(int type){
        // Picking the current type returns early, so nothing is written.
        if (fileType == type){
            return;
        }

        fileType = type;
        updateFileTypeText();

        //记住文件类型
        SharedPreferences prefs=getSharedPreferences("data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor= prefs.edit();
        editor.putInt(fileTypeKey, type);
        editor.commit();
    }

    private void initView(){
        backToPreFrame = (FrameLayout)findViewById(R.id.back_to_pre);
        backToPreFrame.setOnClickListener(this);
        timeLengthFrame = (FrameLayout)findViewById(R.id.time_length_frame);
        timeLengthFrame.setOnClickListener(this);
        choiceMenuFrame = (FrameLayout)findViewById(R.id.choice_menu_frame );
        choiceMenuFrame.setOnClickListener(this);
        vipUserMark = (TextView)findViewById(R.id.vip_user_mark);
        vipUserMark.setOnClickListener(this);
        // Needs isVip already set, which onCreate does before calling initView.
        if (isVip){
            vipUserMark.setVisibility(View.GONE);
        }else {
            vipUserMark.setVisibility(View.VISIBLE);
        }
        exportTypeFrame = (FrameLayout)findViewById(R.id.export_type_frame);
        exportTypeFrame.setOnClickListener(this);
        exportFileButton = (Button)findViewById(R.id.export_file_btn);
        exportFileButton.setOnClickListener(this);
        timeLineText = (TextView)findViewById(R.id.time_line_text);
        fileTypeText = (TextView)findViewById(R.id.file_type_text);
        pickedMenuText = (TextView)findViewById(R.id.picked_menu_text );

        // Shows the type loaded from preferences in onCreate.
        updateFileTypeText();
    }

    @Override
    public void onClick(View v) {
        //防止频繁点击按钮
        long currentTime = System.currentTimeMillis();
        // The one-second throttle covers every button, back included; a refused tap does not move
        // lastClickTime.
        if (currentTime - lastClickTime > 1000){
            lastClickTime = System.currentTimeMillis();//记录这次点击的时间
        }else {//一秒内多次点击
            Toast.makeText(this, R.string.toast_for_frequence_back, Toast.LENGTH_SHORT).show();
            return;
        }

        switch (v.getId()){
            case R.id.back_to_pre:
                finish();
                break;
            case R.id.time_length_frame:
                // The dialog gets the current type and member flag, and its listener writes the
                // chosen type and dates back.
                VipPayDialog vipPayDialog = new VipPayDialog(this, timeType, isVip);
                vipPayDialog.setListener((type, start, end) -> updateTimeLineText(type, start, end));
                vipPayDialog.show();
                break;
            case R.id.vip_user_mark:
                startActivity(new Intent(ExportFileActivity.this, OrderTypeActivity.class));
                break;
            case R.id.choice_menu_frame:
                if (isVip){
                    MenuHelper menuHelper = new MenuHelper();
                    List<ActivityMenu> allMenu = menuHelper.GetAllMenuForWidget(DateUtil.getToday());//获取所有计划
                    // selectedIds is passed so earlier picks can be preselected; it is null on the
                    // first pick.
                    MenuPickerDialog menuPickerDialog = new MenuPickerDialog(this, allMenu, selectedIds);
                    menuPickerDialog.setPickListener((menus, menuIds) -> updatePickedMenuText(allMenu, menus, menuIds));
                    menuPickerDialog.show();
                }else {
                    startActivity(new Intent(ExportFileActivity.this, OrderTypeActivity.class));
                }

                break;
            case R.id.export_type_frame:
                ExportDialog exportTypeDialog = new ExportDialog(this, fileType);
                exportTypeDialog.setOnSelectListener(type -> setFileType(type));
                exportTypeDialog.show();
                break;
            case R.id.export_file_btn:
                if (exporting){
                    Toast.makeText(this, R.string.toast_for_frequence_back, Toast.LENGTH_SHORT).show();
                    return;
                }
                ProgressDialog dialog = ProgressDialogUtil.createProgressDialog("文件导出中", this);
                exporting = true;
                DataHelper dataHelper = new DataHelper();
                List<ExcelRecordBean> exportRecords;
                // Type 1 queries with null dates, and any other type uses startDate and endDate;
                // each case has a plan-filtered form and an all-plans form.
                if (timeType == 1){//查询所有时间
                    if (selectedMenus != null && selectedMenus.size() != 0){//选择了计划
                        exportRecords = dataHelper.GetAllFileExportRecord(selectedMenus, null,null);
                    }else {
                        exportRecords = dataHelper.GetAllFileExportRecord(null, null);
                    }
                }else {
                    if (selectedMenus != null && selectedMenus.size() != 0){//选择了计划
                        exportRecords = dataHelper.GetAllFileExportRecord(selectedMenus, startDate,endDate);
                    }else {
                        exportRecords = dataHelper.GetAllFileExportRecord(startDate, endDate);
                    }
                }

                // The query and the export both run on the main thread before the progress dialog
                // is cancelled.
                ExcelHelper.export(ExportFileActivity.this, fileType, exportRecords);

                dialog.cancel();
                exporting = false;
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_export_file);
        //设置状态栏颜色
        StatusBarHelper.setStatusBar(this, true, R.color.toolbarColor);

        Intent intent = getIntent();
        // Both extras default to false; if either is missing or false, the user counts as
        // non-member without reading the database.
        boolean login = intent.getBooleanExtra("loginStatus", false);
        boolean userGrade = intent.getBooleanExtra("userGrade", false);
        UserMessage userMessage = (login && userGrade) ? UserMessageHelper.getAllUserMessage() : null;
        if (userMessage != null && userMessage.getUserGrade() > 0){
            isVip = true;
        }else {
            isVip = false;
        }

        //获取上一次选中的文件类型
        SharedPreferences prefs=getSharedPreferences("data", Context.MODE_PRIVATE);
        // Falls back to 1 (CSV) when no type was saved.
        fileType = prefs.getInt(fileTypeKey, 1);



        initView();
    }
}
