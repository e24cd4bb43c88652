package com.fennelin.reftime;

import OSHelper.StatusBarUtil;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.fennelin.reftime.ServerHelper.JsonHelper.JsonObjHelper;
import com.fennelin.reftime.ServerHelper.ServerConnect.ConnectService;
import com.fennelin.reftime.fragment.RePlanFragment;
import com.fennelin.reftime.fragment.RecordFragment;
import com.fennelin.reftime.fragment.StatisticsFragment;

public class MainActivity extends AppCompatActivity{

    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE" };

    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;

    String serverVersion = "";
    String currentVersion = "";

    @Override
    protected void onPostResume()
    {
        super.onPostResume();
    }

    /**
     * The tags "0", "1" and "2" used when adding these must equal their index, because a restored
     * activity finds them again by that tag.
     */
    private Fragment[] fragments = new Fragment[]{
             new RecordFragment(),
             new StatisticsFragment(),
             new RePlanFragment()
    };
    private boolean isFirstLoad=true;
    /**
     * 检查权限
     */
    public static void verifyStoragePermissions(Activity activity) {
        // Only the write permission is checked, but both are requested together under request code
        // 1. Any exception is printed and ignored.
        int permission;
        try {
            permission = ActivityCompat.checkSelfPermission(activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat
                        .requestPermissions(activity, PERMISSIONS_STORAGE,
                                REQUEST_EXTERNAL_STORAGE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        StatusBarUtil.setStatusBarMode(this, true, R.color.toolbarColor);
        initView(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

        private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // Returning true marks the item as selected. Unknown ids return false and leave the
            // selection unchanged.
            switch (item.getItemId()) {
                case R.id.record_fragment:
                    changeSelection(0);
                    return true;
                case R.id.statistic_fragment:
                    changeSelection(1);
                    return true;
                case R.id.re_plan_fragment:
                changeSelection(2);
                return true;
            }
            return false;
        }

    };

    private void initView(Bundle savedInstanceState)//初始化View
    {
        BottomNavigationView navigationView = (BottomNavigationView) findViewById(R.id.navigation);
        navigationView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        fragmentManager = getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();//开启一个事务

        // After a restore, the fragment manager already holds the old fragments. The new instances
        // are replaced by the tagged ones instead of being added twice. A tag that is not found
        // leaves null, which changeSelection recreates.
        if (savedInstanceState!=null)//如果曾经存储过fragment
        {
            for (int i=0;i<fragments.length;i++)
            {
                fragments[i]=fragmentManager.findFragmentByTag(i+"");
            }
        }
        else//如果从未储存过fragment
        {
            // All three are added and hidden in one transaction, and the first is shown before the
            // single commit.
            for (int i = 0; i < fragments.length; i++) {
                transaction.add(R.id.content, fragments[i], i + "");
                transaction.hide(fragments[i]);
            }
        }
        transaction.show(this.fragments[0]);
        transaction.commit();
    }

    /**
     * page must be 0 to 2. Each call opens a new transaction, hides every existing fragment and
     * shows only the chosen one.
     */
    private void changeSelection(int page)//选择界面
    {
        //开启一个事务
        transaction = fragmentManager.beginTransaction();
        switch (page) {
            case 0:
                if (fragments[0] == null) {
                    fragments[0] = new RecordFragment();
                    transaction.add(R.id.content, fragments[0], "0");
                }

                break;
            case 1:
                if (fragments[1] == null) {
                    fragments[1] = new StatisticsFragment();
                    transaction.add(R.id.content, fragments[1], "1");
                }
                // Refreshes only on the first visit to the statistics tab. Any exception is
                // dropped, and the flag is cleared even if the refresh failed.
                if (isFirstLoad )
                {
                    try
                    {
                        ((StatisticsFragment) fragments[1]).FrashData();
                    }
                    catch (Exception e)
                    {}
                }
                isFirstLoad = false;
                break;
            case 2:
                if (fragments[2] == null) {
                    fragments[2] = new RePlanFragment();
                    transaction.add(R.id.content, fragments[2], "2");
                }
                break;
            default:
                break;
        }
        newHideFragments(transaction);//隐藏所有
        transaction.show(fragments[page]);
        transaction.commit();
    }

    private void newHideFragments(FragmentTransaction transaction) {//隐藏所有
        if (fragments[0] != null) {
            transaction.hide(fragments[0]);
        }
        if (fragments[1] != null) {
            transaction.hide(fragments[1]);
        }
        if (fragments[2] != null) {
            transaction.hide(fragments[2]);
        }
    }

    /**
     * Created with the activity on the main thread, so handleMessage runs there and may show the
     * dialog. what 1 is sent by GetHttps after serverVersion is set.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1)
            {
                try
                {
                    currentVersion = getVersionName(MainActivity.this);
                    // String compareTo orders version names character by character, not
                    // numerically. A null serverVersion throws here, and the catch skips the
                    // dialog.
                    if (currentVersion.compareTo(serverVersion) < 0)
                    {
                        UpdateApk();
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
    };

    private void GetHttps()
    {
        // Network access runs on a worker thread because Android rejects it on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result="https://updates.example/RefTimeSystem/GetApkVersion";
                String jsonStr= JsonObjHelper.GetJsonVersion(ConnectService.GetConnJson(result));//获取json连接
                serverVersion = jsonStr;

                Message message = new Message();
                message.what = 1;

                handler.sendMessage(message);
            }
        }).start();
    }

    private String getVersionName(Context context) throws Exception
    {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(),0);
        String version = packInfo.versionName;
        return version;
    }

    private void UpdateApk()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog dialog = builder.setTitle("更新提示").setMessage("最新版本号为:" + serverVersion + "\n版本大小为:" + currentVersion).setNegativeButton("暂不更新",new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialogInterface, int i)
            {

            }
        }).setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i)
            {
            }
        }).create();
        // Not cancelable, so the user must press a button. Neither button does more than close the
        // dialog.
        dialog.setCancelable(false);
        dialog.show();
    }
}
