/*
 * Moves the app's LitePal data between the device, a local file copy and a remote backup service,
 * and also shows an app-update prompt. Each network operation shows a progress dialog and starts a
 * one-shot 20-second Timer that dismisses the dialog and posts code 111. The request itself runs
 * on a worker thread that posts its result code to a Handler on the caller's looper. The network
 * paths share a device code stored under "DeviceCode" in the "data" SharedPreferences and created
 * on first use. syncData compares that code with the one in UserMessage to choose an incremental
 * upload, a confirmed download or a full first backup.
 */
package com.umeng.pro;

import DBManager.DBEntity.MenuDB;
import DBManager.DBEntity.PlanDB;
import DBManager.DBEntity.RecordDB;
import DBManager.DBEntity.SortDB;
import DBManager.DBEntity.UserMessage;
import DBManager.DBHelper.UpdateDBHelper;
import DBManager.DBHelper.UserMessageHelper;
import DBManager.WebBean.BeanData;
import DBManager.WebBean.BeanMenu;
import DBManager.WebBean.BeanPlan;
import DBManager.WebBean.BeanSort;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.litepal.LitePal;

import www.fennelin.reftime.R;

public class BackupManager {
    /**
     * Intent action broadcast after a successful first backup, once the stored update count has
     * been lowered by one.
     */
    public static final String ACTION_UPDATE_TIMES = "www.fennelin.cn.updateTimes_change";

    //生成特定的设备号
    public static String generateDeviceCode(){
        // A random type-4 UUID in its 36-character text form; callers persist it under
        // "DeviceCode" so later runs reuse the same value.
        String deviceCode = UUID.randomUUID().toString();
        return deviceCode;
    }

    /***
     * 将数据备份到本地
     *
     * @param context
     * @param isIn true 手机 ---> sdcard
     *        false sdcard ---> 手机
     */
    public void backupDatabase(Context context, boolean isIn) {
        // Copies the time_record.db database file to or from dlionBackup on external storage; isIn
        // true writes the backup, false overwrites the database with the backup. Failures are
        // printed and swallowed, so the caller gets no signal that the copy did not happen.
        File dbFile = context.getDatabasePath(Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/databases/time_record.db");
        // dlionBackup sits directly under the external storage root and is created together with
        // any missing parent directories.
        File dirFile = new File(Environment.getExternalStorageDirectory(), "dlionBackup");
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        // The backup takes dbFile's own name, so both directions address the same pair of files.
        File backFile = new File(dirFile, dbFile.getName());
        if (isIn) {
            try {
                // createNewFile only creates the file when it is absent; an existing backup is
                // still replaced, because copyFile opens it with a truncating FileOutputStream.
                backFile.createNewFile();
                copyFile(dbFile, backFile);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                copyFile(backFile, dbFile);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //数据文件拷贝
    private void copyFile(File oldFile, File newFile) throws IOException {
        // Opening the output stream creates or truncates newFile before any bytes move. An error
        // while opening either file propagates to the caller, while an error during the transfer
        // is only printed.
        FileChannel inputFile = new FileInputStream(oldFile).getChannel();
        FileChannel outputFile = new FileOutputStream(newFile).getChannel();
        try {
            // Transfers the source's full size in one call, starting from position 0.
            inputFile.transferTo(0, inputFile.size(), outputFile);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputFile != null) {
                inputFile.close();
            }
            if (outputFile != null) {
                outputFile.close();
            }
        }
    }

    //上传数据
    public void uploadData(Context context, UserMessage userMessage, boolean dialog){
        // Sends only the changes from getAllUpdateDB, and only when this device's code matches the
        // one held in userMessage. When the codes differ, nothing is sent and the timeout's 111 is
        // the only message. Codes sent to BackupHandler: 1 success, 11 failure, 111 timeout.
        ProgressDialog progressDialog = ProgressDialogUtil.createProgressDialog(context.getString(R.string.progress_dialog_backup_data),context);
        // The timer first fires after 20000 ms; its task cancels the timer in finally, so the
        // 1000000 ms period never produces a second run.
        Timer timer = new Timer();
        // BackupHandler receives this manager, the caller's looper, the dialog, the timer, the
        // dialog flag, the context and userMessage.
        final Handler handler = new BackupHandler(this,Looper.myLooper(),progressDialog,timer,dialog,context,userMessage);

        //     20秒后执行任务 设置对话框时效
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    progressDialog.dismiss();
                } finally {
                    timer.cancel();
                    Message message = new Message();
                    message.what = 111;
                    handler.sendMessage(message);
                }

            }
        }, 20000,1000000);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    int userId = userMessage.getUserId();
                    AvatarUploader avatarUploader = new AvatarUploader();
                    //获取设备号
                    SharedPreferences pref = context.getSharedPreferences("data", Context.MODE_PRIVATE);
                    String deviceCode = pref.getString("DeviceCode","");
                    // An empty stored value means no code has been created yet, so a fresh UUID is
                    // saved; commit writes it synchronously before the comparison below.
                    if (deviceCode.equals("")){
                        //生成设备号
                        deviceCode = BackupManager.generateDeviceCode();
                        SharedPreferences.Editor editor = pref.edit();
                        editor.putString("DeviceCode",deviceCode);
                        editor.commit();
                    }
                    // Example: a stored "x" against a server-side "x" uploads; a stored "x"
                    // against "y" or null skips the upload entirely.
                    if (deviceCode.equals(userMessage.getDeviceCode())){
                        String urlPath = "https://backup.example/data/backup/"+userId+"?deviceCode="+deviceCode;

                        UpdateDBHelper updateDBHelper = new UpdateDBHelper();
                        //拼接要更新的数据库
                        String backupData = updateDBHelper.getAllUpdateDB(userId);
                        // getAllUpdateDB returns a JSON string, which is parsed here into the
                        // JSONObject that postJson takes.
                        JSONObject bufferData = JSON.parseObject(backupData);

                        String response = avatarUploader.postJson(urlPath,context,bufferData);
                        JSONObject resObject = JSON.parseObject(response);
                        String result = resObject.get("response").toString();
                        // Any response value other than "1" counts as success here. updateFinishDB
                        // runs and UpdateUserDevice records the device code, both before message 1
                        // is posted.
                        if(!result.equals("1")){
                            //备份成功
                            updateDBHelper.updateFinishDB();
                            Message message = new Message();
                            message.what = 1;
                            //更新设备号
                            UserMessageHelper.UpdateUserDevice(deviceCode);
                            handler.sendMessage(message);
                        }else {
                            Message message = new Message();
                            message.what = 11;
                            handler.sendMessage(message);
                        }
                    }
                } catch (Exception e) {
                    // A parse error, a missing "response" field or any other thrown error ends up
                    // as failure code 11.
                    e.printStackTrace();
                    Message message = new Message();
                    message.what = 11;
                    handler.sendMessage(message);
                }
            }
        }).start();
    }

    //从服务器中恢复数据
    public void downloadData(Context context, UserMessage userMessage){
        // Fetches the user's full backup and, when the response's "type" is 0, replaces the local
        // tables through importData. Any other type posts nothing, so the timeout later dismisses
        // the dialog and the handler shows the failure toast for 111.
        ProgressDialog progressDialog = ProgressDialogUtil.createProgressDialog(context.getString(R.string.progress_dialog_downloag_data),context);

        Timer timer = new Timer();

        // Codes handled: 1 success, 2 error, 111 timeout; every code other than 1 gets the failure
        // toast.
        final Handler handler = new Handler(Looper.myLooper()) {
            public void handleMessage(Message msg) {
                try {
                    progressDialog.dismiss();
                    //取消倒计时
                    timer.cancel();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (msg.what == 1) {
                    //下载数据成功
                    Toast.makeText(context, context.getString(R.string.toast_download_success), Toast.LENGTH_SHORT).show();
                    //设置设备号
                    SharedPreferences pref = context.getSharedPreferences("data", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    // Stores userMessage's device code as this device's code, and only after a
                    // successful download.
                    editor.putString("DeviceCode",userMessage.getDeviceCode());
                    editor.commit();
                } else {
                    Toast.makeText(context, context.getString(R.string.toast_download_fail), Toast.LENGTH_SHORT).show();
                }
            }
        };
        //     20秒后执行任务 设置对话框时效
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    progressDialog.dismiss();
                } finally {
                    timer.cancel();
                    Message message = new Message();
                    message.what = 111;
                    handler.sendMessage(message);
                }

            }
        }, 20000,1000000);
        //获取设备号
        SharedPreferences pref = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        String deviceCode = pref.getString("DeviceCode","");
        // The code is resolved on the calling thread, before the worker starts.
        if (deviceCode.equals("")){
            //生成设备号
            deviceCode = BackupManager.generateDeviceCode();
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("DeviceCode",deviceCode);
            editor.commit();
        }
        // Copied into an effectively final local so the anonymous Runnable can capture it.
        String finalDeviceCode = deviceCode;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    AvatarUploader avatarUploader = new AvatarUploader();
                    String url = "https://backup.example/data/download/"+userMessage.getUserId().intValue()+"?deviceCode="+finalDeviceCode;
                    String response = avatarUploader.getUrlBody(url,context);
                    //下载所有的数据
                    JSONObject bufferObject = JSON.parseObject(response);
                    // getInteger returns an Integer; a missing "type" fails on unboxing and is
                    // reported as code 2.
                    int result = bufferObject.getInteger("type");
                    if (result == 0) {
                        //有数据则开始导入数据
                        importData(bufferObject, context);
                        Message msg = new Message();
                        msg.what = 1;
                        //下载成功
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    // Network, parsing and import-start errors all map to code 2.
                    Message msg = new Message();
                    msg.what = 2;
                    //下载失败
                    handler.sendMessage(msg);
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    //首次备份数据
    public void firstBackup(Context context, UserMessage userMessage,boolean dialog){
        // Uploads every record from getAllDB; syncData takes this path when the server holds no
        // device code. Success is the response "0"; code 2 is any other response, 3 is a parse or
        // other error, and 111 is the timeout. A dialog value of true suppresses only the success
        // toast.
        ProgressDialog progressDialog = ProgressDialogUtil.createProgressDialog(context.getString(R.string.progress_dialog_backup_first_data),context);
        Timer timer = new Timer();
        final Handler handler = new Handler(Looper.myLooper()) {
            public void handleMessage(Message msg) {
                try {
                    progressDialog.dismiss();
                    //取消倒计时
                    timer.cancel();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (msg.what == 1) {
                    //备份成功,将备份时已有的更新状态设为已备份
                    UpdateDBHelper updateDBHelper = (UpdateDBHelper) msg.obj;
                    updateDBHelper.updateFinishDB();
                    if (!dialog){
                        Toast.makeText(context, context.getString(R.string.toast_backup_success), Toast.LENGTH_SHORT).show();
                    }
                    // Writes the user's update count as the value in userMessage minus one, then
                    // broadcasts ACTION_UPDATE_TIMES.
                    UserMessageHelper.UpdateUserTimes(userMessage.getUpdateTimes() - 1);
                    Intent intent = new Intent(ACTION_UPDATE_TIMES);
                    context.sendBroadcast(intent);
                    //记录备份时间
                    SharedPreferences pref = context.getSharedPreferences("data", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    // TodayBackUp holds DateUtil.getToday() and BackUpDate holds the text from
                    // getBackupTimeText.
                    editor.putString("TodayBackUp", DateUtil.getToday());
                    editor.putString("BackUpDate",DateUtil.getBackupTimeText());
                    editor.commit();
                }
                if(msg.what == 2){
                    Toast.makeText(context, context.getString(R.string.toast_backup_faile), Toast.LENGTH_SHORT).show();
                }
                if(msg.what == 3){
                    Toast.makeText(context, context.getString(R.string.toast_backup_faile), Toast.LENGTH_SHORT).show();
                }
                if(msg.what == 111) {
                    Toast.makeText(context, context.getString(R.string.toast_network_error), Toast.LENGTH_SHORT).show();
                }
            }
        };
        //     20秒后执行任务 设置对话框时效
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    progressDialog.dismiss();
                } finally {
                    timer.cancel();
                    Message message = new Message();
                    message.what = 111;
                    handler.sendMessage(message);
                }

            }
        }, 20000,1000000);

        new Thread(new Runnable() {
            @Override
            public void run() {
                //获取设备号
                SharedPreferences pref = context.getSharedPreferences("data", Context.MODE_PRIVATE);
                String deviceCode = pref.getString("DeviceCode","");
                if (deviceCode.equals("")){
                    //生成设备号
                    deviceCode = BackupManager.generateDeviceCode();
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("DeviceCode",deviceCode);
                    editor.commit();
                }
                AvatarUploader avatarUploader = new AvatarUploader();
                //获取所有的数据
                UpdateDBHelper updateDBHelper = new UpdateDBHelper();
                //获取用户id
                int userId = userMessage.getUserId();
                String backupData = updateDBHelper.getAllDB(userId);
                //数据转换类型
                JSONObject bufferData = JSON.parseObject(backupData);
                //传输执行备份任务
                String urlPath = "https://backup.example/data/backup/first/"+userId+"?deviceCode="+deviceCode;
                String response = avatarUploader.postJson(urlPath,context,bufferData);
                try {
                    JSONObject resObject = JSON.parseObject(response);
                    String result = resObject.get("response").toString();
                    Message message = new Message();
                    // Unlike uploadData, success here is the exact string "0"; the device code is
                    // recorded before message 1 is sent.
                    if(result.equals("0")){
                        message.what = 1;
                        message.obj = updateDBHelper;
                        //更新设备号
                        UserMessageHelper.UpdateUserDevice(deviceCode);
                    }else {
                        message.what = 2;
                    }
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    Message message = new Message();
                    message.what = 3;
                    handler.sendMessage(message);
                }
            }
        }).start();
    }

    //同步数据
    public void syncData(Context context, UserMessage userMessage){
        //获取设备号
        SharedPreferences pref = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        // Picks one of three paths from the local and server-side device codes. Example: local "a"
        // with server "a" uploads changes; local "a" with server "b" asks for confirmation and
        // then downloads; a server value of null or "" backs up everything through firstBackup.
        String deviceCode = pref.getString("DeviceCode","");
        if (deviceCode.equals("")){
            //生成设备号
            deviceCode = BackupManager.generateDeviceCode();
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("DeviceCode",deviceCode);
            editor.commit();
        }

        // UpdateUserDevice runs before the upload starts, whatever the upload's outcome.
        if (deviceCode.equals(userMessage.getDeviceCode())){
            //直接更新数据
            UserMessageHelper.UpdateUserDevice(deviceCode);
            uploadData(context,userMessage,true);
        }else {
            //判断服务端是否有数据
            if(userMessage.getDeviceCode() != null && !userMessage.getDeviceCode().equals("")){
                // userMessage's device code is replaced with the local one before the prompt, so a
                // successful download writes the local code back into the preferences unchanged.
                userMessage.setDeviceCode(deviceCode);
                ConfirmDialog confirmDialog = new ConfirmDialog(context);
                // The download starts only when the dialog's confirm callback fires; if it never
                // fires, nothing else happens.
                confirmDialog.setOnConfirm(()->{
                    downloadFromPrompt(context,userMessage);
                });
                confirmDialog.show();
            }else {
                //备份全部数据
                firstBackup(context,userMessage,true);
            }
        }

    }

    private void downloadFromPrompt(Context context, UserMessage userMessage) {
        downloadData(context,userMessage);
    }

    /**
     * Replaces the sort, menu, record and plan tables on a new thread, in that order, using the
     * server lists, then broadcasts a data-change intent. Each table is emptied with deleteAll
     * before its rows are inserted.
     */
    public void importData(JSONObject jsonObject, Context context){
        new Thread(new Runnable() {
            @Override
            public void run() {
                //分项获取服务器数据
                String sortData, menuData, recordData, planData;
                sortData = jsonObject.getString("recordSort");
                menuData = jsonObject.getString("recordMenu");
                recordData = jsonObject.getString("recordData");
                planData = jsonObject.getString("planData");
                // Each field holds a JSON array string, parsed into a bean list through
                // TypeReference.
                ArrayList<BeanSort> serverSortList = (ArrayList<BeanSort>) JSON.parseObject(sortData,new TypeReference<ArrayList<BeanSort>>(){});
                ArrayList<BeanMenu> serverMenuList = (ArrayList<BeanMenu>) JSON.parseObject(menuData,new TypeReference<ArrayList<BeanMenu>>(){});
                ArrayList<BeanData> serverRecordList = (ArrayList<BeanData>) JSON.parseObject(recordData,new TypeReference<ArrayList<BeanData>>(){});
                ArrayList<BeanPlan> serverPlanList = (ArrayList<BeanPlan>) JSON.parseObject(planData,new TypeReference<ArrayList<BeanPlan>>(){});
                //导入数据库
                //Sort
                LitePal.deleteAll(SortDB.class);
                for (BeanSort sortBuffer : serverSortList
                ) {
                    SortDB sortDB = sortBuffer.getSortDB();
                    // save assigns a fresh auto id, and the update rewrites that row's id to the
                    // bean's getLocalId value; for example, a saved id of 1 with localId 7 leaves
                    // the row at id 7.
                    sortDB.save();
                    ContentValues values = new ContentValues();
                    values.put("id", sortBuffer.getLocalId());
                    LitePal.update(SortDB.class, values, sortDB.getId());
                }
                //Menu
                LitePal.deleteAll(MenuDB.class);
                for (BeanMenu menuBuffer : serverMenuList
                ) {
                    MenuDB menuDB = menuBuffer.getMenuDB();
                    menuDB.save();
                    ContentValues values = new ContentValues();
                    values.put("id",menuBuffer.getLocalId());
                    LitePal.update(MenuDB.class, values, menuDB.getId());
                }
                //Record
                LitePal.deleteAll(RecordDB.class);
                for (BeanData dataBuffer : serverRecordList
                ) {
                    // Each record and each plan has its own try, so a failing row is printed and
                    // skipped; the sort and menu loops have no such guard, and an exception there
                    // ends the thread before the broadcast.
                    try {
                        // Records whose isStatus() is true are left out of the restored table.
                        if(!dataBuffer.isStatus()){
                            RecordDB recordDB = dataBuffer.getRecordDB();
                            recordDB.save();
                            ContentValues values = new ContentValues();
                            values.put("id",dataBuffer.getLocalId());
                            LitePal.update(RecordDB.class, values, recordDB.getId());
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                //Plan
                LitePal.deleteAll(PlanDB.class);
                for (BeanPlan planBuffer : serverPlanList
                ) {
                    try {
                        PlanDB planDB = planBuffer.getPlanDB();
                        planDB.save();
                        ContentValues values = new ContentValues();
                        values.put("id", planBuffer.getLocalId());
                        LitePal.update(PlanDB.class, values, planDB.getId());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                // Sent only after all four tables have been processed.
                Intent intent = new Intent("com.example.mytime.dataChange");
                context.sendBroadcast(intent);
            }
        }).start();
    }

    //更新弹窗
    public void showUpdateDialog(Activity activity,String serverVersion,String localVersion,String updateDescription){
        // Shows both version strings and the description. The negative button only closes the
        // dialog; the positive button hands ApkDownloader a URL and an .apk file name, both built
        // from serverVersion.
        AlertDialog dialog=new AlertDialog.Builder(activity)
                .setTitle("更新提示")
                .setMessage("最新版本号为:"+serverVersion+"\n当前版本号为:"+localVersion+"\n"+updateDescription)
                .setNegativeButton("暂不更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ApkDownloader apkDownloader = new ApkDownloader(activity);
                        apkDownloader.download("https://downloads.example:8090/RefTime/getApkFile?fileName=RefTime_"+ serverVersion,"RefTime_"+serverVersion+".apk");
                    }
                }).create();
        // Back presses and outside taps cannot close the dialog, so one of the two buttons has to
        // be chosen.
        dialog.setCancelable(false);
        dialog.show();
    }
}
