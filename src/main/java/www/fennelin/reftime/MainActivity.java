/*
 * Hosts the app's four tab pages (Today, Projects, Statistics, Plan) in R.id.content and switches
 * between them from the bottom navigation bar. onCreate inflates the binding and then calls
 * initView. initView either adds all four fragments under tags 0 to 3 or, after a restore, picks
 * them up again by tag. After that, changeSelection hides every page and shows one per tap, and
 * these methods share the fragments array and the fragmentManager and transaction fields. A
 * main-thread Handler compares the installed version name with serverVersion and shows an update
 * dialog.
 */
package www.fennelin.reftime;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.navigation.NavigationBarView;
import com.umeng.pro.ApkDownloader;
import com.umeng.pro.StatusBarHelper;

import org.litepal.LitePalApplication;

import www.fennelin.reftime.common.BaseActivity;
import www.fennelin.reftime.databinding.ActivityMainBinding;

public class MainActivity extends BaseActivity {

    /**
     * Request code sent with the permission request; the result callback receives it back.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Both permissions are requested together, though only the write permission is checked before
     * asking.
     */
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE" };

    private ActivityMainBinding binding;
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;

    /**
     * Compared as text against the installed version name in the handler; String.compareTo orders
     * character by character, e.g. "1.2" before "1.3".
     */
    String serverVersion = "";
    String currentVersion = "";

    @Override
    protected void onPostResume()
    {
        super.onPostResume();
    }

    /**
     * The tags "0" to "3" used when adding these must equal their index, because a restored
     * activity finds them again by that tag.
     */
    private Fragment[] fragments = new Fragment[]{
             newTab(0),
             newTab(1),
             newTab(2),
             newTab(3)
    };

    /** The fragment of tab page: Today, Projects, Statistics, Plan. */
    private static Fragment newTab(int page) {
        switch (page) {
            case 0:
                return new www.fennelin.reftime.fragment.TodayFragment();

            case 1:
                return new www.fennelin.reftime.fragment.ProjectFragment();

            case 2:
                return new www.fennelin.reftime.fragment.StatisticsFragment();

            case 3:
                return new www.fennelin.reftime.fragment.PlanFragment();

            default:
                // Any other page number yields a plain empty Fragment.
                return new Fragment();
        }
    }

    /** The app's "data" preferences, which every screen shares. */
    public static SharedPreferences appPreferences() {
        // Uses the LitePal application context, so callers need no Activity at hand.
        return LitePalApplication.getContext().getSharedPreferences("data", Context.MODE_PRIVATE);
    }
    private boolean isFirstLoad=true;
    /**
     * 检查权限
     */
    public static void requestStoragePermission(Activity activity) {
        int permission;
        try {
            permission = ActivityCompat.checkSelfPermission(activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // If write access is missing, both read and write are requested; the user's answer
            // arrives asynchronously with request code 1.
            if (permission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat
                        .requestPermissions(activity, PERMISSIONS_STORAGE,
                                REQUEST_EXTERNAL_STORAGE);
            }
        } catch (Exception e) {
            // Any failure is printed and swallowed, so callers never see an exception.
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy.
        registerNightModelReceiver();
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        StatusBarHelper.setStatusBar(this, true, R.color.toolbarColor);
        // initView reads binding, so it must come after the inflate and setContentView above.
        initView(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        unregisterNightModelReceiver();
        super.onDestroy();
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

        /**
         * Maps the four menu ids to pages 0 to 3; returning true marks the tapped item as
         * selected, while false for any other id leaves the bar unchanged.
         */
        private NavigationBarView.OnItemSelectedListener mOnNavigationItemSelectedListener
            = new NavigationBarView.OnItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            int id = item.getItemId();
            if (id == R.id.record_fragment) {
                changeSelection(0);
                return true;
            } else if (id == R.id.project_fragment) {
                changeSelection(1);
                return true;
            } else if (id == R.id.statistic_fragment) {
                changeSelection(2);
                return true;
            } else if (id == R.id.re_plan_fragment) {
                changeSelection(3);
                return true;
            }
            return false;
        }

    };

    private void initView(Bundle savedInstanceState)//初始化View
    {
        binding.navigationView.setOnItemSelectedListener(mOnNavigationItemSelectedListener);

        // The manager and transaction are kept in fields; changeSelection reuses the manager and
        // replaces the transaction.
        fragmentManager = getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();//开启一个事务

        // After a restore, the fragment manager already holds the old fragments, shown or hidden as
        // they were. The new instances are replaced by the tagged ones instead of being added
        // twice. A tag that is not found leaves null, which changeSelection recreates.
        if (savedInstanceState!=null)//如果曾经存储过fragment
        {
            for (int i=0;i<fragments.length;i++)
            {
                fragments[i]=fragmentManager.findFragmentByTag(i+"");
            }
        }
        else//如果从未储存过fragment
        {
            // All four are added and hidden in one transaction, and the first is shown before the
            // single commit.
            for (int i = 0; i < fragments.length; i++) {
                transaction.add(R.id.content, fragments[i], i + "");
                transaction.hide(fragments[i]);
            }
            transaction.show(this.fragments[0]);
        }
        // After a restore this commits an empty transaction, since the restored fragments keep
        // their own visibility.
        transaction.commit();
    }

    /**
     * page must be 0 to 3. Each call opens a new transaction, hides every existing fragment and
     * shows only the chosen one.
     */
    private void changeSelection(int page)//选择界面
    {
        //开启一个事务
        transaction = fragmentManager.beginTransaction();
        // A slot is null when a restore found no fragment with that tag; the new one gets the same
        // tag, so a later restore finds it.
        if (fragments[page] == null) {
            fragments[page] = newTab(page);
            transaction.add(R.id.content, fragments[page], page + "");
        }
        // Hide runs before show in the same transaction, so the chosen page ends up visible even
        // though it was just hidden.
        newHideFragments(transaction);//隐藏所有
        transaction.show(fragments[page]);
        transaction.commit();
    }

    /**
     * Null slots are skipped, since pages not yet recreated after a restore have nothing to hide.
     */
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
        if (fragments[3] != null) {
            transaction.hide(fragments[3]);
        }
    }

    /**
     * Created with the activity on the main thread, so handleMessage runs there and may show the
     * dialog.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only messages whose what is 1 start the version check; others are ignored.
            if (msg.what == 1)
            {
                try
                {
                    currentVersion = getVersionName(MainActivity.this);
                    // A negative result means the installed name sorts before the server's, so the
                    // dialog is shown.
                    if (currentVersion.compareTo(serverVersion) < 0)
                    {
                        UpdateApk();
                    }
                }
                catch (Exception e)
                {
                    // A failing package lookup is printed and ends the check without a dialog.
                    e.printStackTrace();
                }
            }
        }
    };

    /** Downloads the APK the update dialog names (url ends in ?fileName=RefTime_<version>) and installs it. */
    public void startUpdateDownload(String url) {
        // E.g. a url with fileName=RefTime_2 saves as RefTime_2.apk.
        new ApkDownloader(this).download(url, Uri.parse(url).getQueryParameter("fileName") + ".apk");
    }

    private String getVersionName(Context context) throws Exception
    {
        PackageManager packageManager = context.getPackageManager();
        // getPackageInfo throws when the package name is unknown; the exception propagates to the
        // handler's catch.
        PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(),0);
        String version = packInfo.versionName;
        return version;
    }

    /**
     * The dialog text uses serverVersion and currentVersion as the handler left them.
     */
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
        // Not cancelable, so back or an outside tap cannot close it; only one of the two buttons
        // does, and their listeners do nothing else.
        dialog.setCancelable(false);
        dialog.show();
    }
}
