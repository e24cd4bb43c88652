/*
 * Lists spreadsheet and CSV files from FileManager and lets the user pick one, or takes one shared
 * in through an ACTION_SEND intent. The chosen file is parsed off the main thread, and each parsed
 * row is sorted into a correct list or an error list by the code MenuHelper returns. Both lists
 * are then handed to LoadCertainActivity. A Timer fires every 5 seconds and posts to a main-looper
 * Handler, which triggers a media scan and reloads the adapter's list, so onCreate must set
 * fileManager and the adapter before scheduling. An export dialog remembers the last chosen export
 * index in app preferences.
 */
package www.fennelin.reftime.load

import DBManager.DBHelper.MenuHelper
import Entity.LoadFileBeanList
import QuaneVio.RecycleViewAdapter.FileListAdapter
import android.Manifest
import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.provider.MediaStore
import android.util.Pair
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.umeng.pro.ExcelHelper
import com.umeng.pro.ExportDialog
import com.umeng.pro.ProgressDialogUtil
import com.umeng.pro.StatusBarHelper
import java.io.File
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import www.fennelin.reftime.MainActivity
import www.fennelin.reftime.R
import www.fennelin.reftime.common.BaseActivity
import www.fennelin.reftime.databinding.ActivityLoadFileBinding
import www.fennelin.storagefile.FileHelper.CSVUtils
import www.fennelin.storagefile.FileHelper.ExcelUtils
import www.fennelin.storagefile.FileHelper.LoadExcelBean
import www.fennelin.storagefile.FileResource.FileManager
import www.fennelin.storagefile.FileResource.bean.FileInfo

class LoadFileActivity : BaseActivity(), FileListAdapter.ItemCheck {

    /**
     * Inflated on first access, which is the setContentView call in onCreate.
     */
    private val mBinding by lazy {
        ActivityLoadFileBinding.inflate(layoutInflater)
    }


    /**
     * Assigned in onCreate before the timer is scheduled; the handler and
     * onRequestPermissionsResult read it, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var fileManager: FileManager

    var fileListAdapter: FileListAdapter? = null

    /**
     * Nullable so onDestroy can cancel it and drop the reference; a cancelled Timer cannot
     * schedule again.
     */
    private var timer: Timer? = Timer()

    private var mTask : HandlerTimerTask?  = null

    /**
     * Called by the adapter when the user picks a file, and by onCreate for a shared file. The
     * Excel check runs before the CSV check, and a null path falls through to the error toast.
     * Every branch cancels the progress dialog, either here or inside checkFileContent.
     */
    override fun itemCheck(fileInfo: FileInfo) {
        val loadDialog = ProgressDialogUtil.createProgressDialog("文件识别中", this)
        // GlobalScope ties this job to no lifecycle, so it keeps running if the activity is
        // destroyed mid-parse.
        GlobalScope.launch(Dispatchers.IO) {
            // Runs in a background thread.
            val selectFile = File(fileInfo.filePath ?: "")
            if (fileInfo.filePath != null && ExcelUtils.checkIfExcelFile(selectFile)) {
                //判断文件类型
                val parseResult: Pair<Int, List<LoadExcelBean>> = ExcelUtils.parseExcelFile(fileInfo.filePath)
                checkFileContent(parseResult, loadDialog)
            } else if (fileInfo.filePath != null && ExcelUtils.checkIfCSVFile(selectFile)) {
                val parseResult: Pair<Int, List<LoadExcelBean>> = CSVUtils.parseCSVFile(fileInfo.filePath)
                checkFileContent(parseResult, loadDialog)
            } else {
                // The toast and the dialog must be touched on the main thread, hence the switch
                // back from IO.
                withContext(Dispatchers.Main) {
                    val toast = Toast.makeText(
                        this@LoadFileActivity,
                        R.string.load_file_error_toast,
                        Toast.LENGTH_SHORT
                    )
                    toast.show()
                    loadDialog.cancel()
                }
            }
        }
    }

    companion object {
        private const val TAG = "LoadFileActivity"
        /**
         * Bundle key under which the serializable bean list is passed to LoadCertainActivity.
         */
        const val LOAD_FILE_BEANS_LIST = "load_file_beans_list"
        /**
         * Preferences key holding the last chosen export index; readers fall back to 2 when it is
         * absent.
         */
        const val FILE_LOAD_TYPE_DATA = "file_load_type_data"

        private const val REQUEST_EXTERNAL_STORAGE = 1

        private val PERMISSIONS_STORAGE = arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,
            Manifest.permission.SYSTEM_ALERT_WINDOW
        )


        /**
         * Only WRITE_EXTERNAL_STORAGE is checked, but when it is missing all four entries of
         * PERMISSIONS_STORAGE are requested with request code 1. A null activity throws at the !!
         * and is caught and printed.
         */
        fun requestStoragePermission(activity: Activity?) {
            try {
                //检测是否有写的权限
                val permission = ContextCompat.checkSelfPermission(
                    activity!!,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    // 没有写的权限，去申请写的权限，会弹出对话框
                    ActivityCompat.requestPermissions(
                        activity,
                        PERMISSIONS_STORAGE,
                        REQUEST_EXTERNAL_STORAGE
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * run executes on the Timer's own thread; sending a message moves the refresh onto the
     * handler's looper, where touching views is allowed.
     */
    inner class HandlerTimerTask(var handler: Handler) : TimerTask() {
        override fun run() {
            handler.sendMessage(handler.obtainMessage())
        }
    }

    /**
     * Shared by each checkFileContent call and cleared at its start, so rows from an earlier file
     * do not carry over.
     */
    var correctExcelBeans : MutableList<LoadExcelBean> = mutableListOf()
    var errorExcelBeans : MutableList<LoadExcelBean> = mutableListOf()

    /**
     * The pair's first value is a status, and only 0 proceeds; any other status shows the load
     * error toast. With status 0 and rows whose check codes are 0, 3 and 6, two rows land in
     * correctExcelBeans and one in errorExcelBeans, and both lists go to LoadCertainActivity.
     */
    suspend fun checkFileContent(parseResult: Pair<Int, List<LoadExcelBean>>, loadDialog: ProgressDialog){
        if( parseResult.first != null && parseResult.first == 0){
            if(parseResult.second.isEmpty()){
                //空文件
                withContext(Dispatchers.Main) {
                    val toast = Toast.makeText(
                        this@LoadFileActivity,
                        "文件不包含可导入数据",
                        Toast.LENGTH_SHORT
                    )
                    toast.show()
                    loadDialog.cancel()
                }
                return
            }
            correctExcelBeans.clear()
            errorExcelBeans.clear()
            for (bean in parseResult.second) {
                //针对每一个bean数据判断数据正确性
                val errorType = MenuHelper.checkBeanType(bean)
                bean.setErrorType(errorType)
                // Codes 0, 5, 6 and 7 count as importable; every other code goes to the error
                // list. The code is also stored on the bean, so the next screen can see it.
                when(errorType){
                    0, 5, 6, 7 -> {
                        correctExcelBeans.add(bean)
                    }
                    else -> {
                        errorExcelBeans.add(bean)
                    }
                }
            }
            // 使用 withContext 切换到主线程
            withContext(Dispatchers.Main) {
                // Passed through putSerializable, so LoadFileBeanList and the beans inside it must
                // be serializable.
                val loadFileBeanList = LoadFileBeanList(correctExcelBeans,errorExcelBeans)
                val intent = Intent(this@LoadFileActivity, LoadCertainActivity::class.java)
                // 将对象放入Intent
                val bundle = Bundle()
                bundle.putSerializable(LOAD_FILE_BEANS_LIST, loadFileBeanList)
                intent.putExtras(bundle)
                startActivity(intent)
                loadDialog.cancel()
            }
        }else {
            withContext(Dispatchers.Main) {
                val toast = Toast.makeText(
                    this@LoadFileActivity,
                    R.string.load_file_error_toast,
                    Toast.LENGTH_SHORT
                )
                toast.show()
                loadDialog.cancel()
            }
        }
    }

    //显示导出弹窗
    private fun showExportDialog(){
        // Reads the index saved by the last onSelect, or 2 if nothing has been saved, and passes
        // it to ExportDialog.
        val selectCode: Int = MainActivity.appPreferences().getInt(FILE_LOAD_TYPE_DATA, 2)
        val dialog = ExportDialog(this, selectCode)
        dialog.setOnSelectListener(object : ExportDialog.Listener {
            override fun onSelect(index: Int) {
                val downDialog = ProgressDialogUtil.createProgressDialog("文件导出中", this@LoadFileActivity)
                // The progress dialog is cancelled as soon as export returns on this thread.
                ExcelHelper.export(this@LoadFileActivity, index, null, true)
                downDialog.cancel()

                //保存选择的code
                // The committed value is the one the next showExportDialog reads through
                // FILE_LOAD_TYPE_DATA.
                MainActivity.appPreferences().edit().putInt(FILE_LOAD_TYPE_DATA, index).commit()
            }
        })
        dialog.show()
    }


    /**
     * Built while the activity is constructed, so it binds to that thread's looper; the !! throws
     * if that thread has no looper.
     */
    var updateHandler: Handler = object : Handler(Looper.myLooper()!!) {
        override fun handleMessage(msg: Message) {
            // Asks for a scan of the whole external storage root on every tick, then rereads
            // csvFilesPath so newly added files show up.
            scanMediaFile(this@LoadFileActivity, Environment.getExternalStorageDirectory().path)
            //更新文件列表
            val fileList = fileManager.csvFilesPath
            // The adapter is set in onCreate before the timer is scheduled, so this !! holds once
            // ticks begin.
            fileListAdapter!!.UpdateList(fileList)
        }
    }

    fun scanMediaFile(
        context: Context,
        filePath: String?
    ) {
        val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        val file = File(filePath)
        val contentUri = Uri.fromFile(file)
        intent.data = contentUri
        context.sendBroadcast(intent)
    }

    /**
     * Queries the MediaStore DATA column for the URI and returns the first row's path, or null if
     * there are no rows. A null URI or a null cursor throws at the !!, and onCreate catches that.
     */
    private fun getPathFromUri(contentUri: Uri?): String? {
        val proj = arrayOf(MediaStore.Images.Media.DATA)
        val cursor = contentResolver.query(contentUri!!, proj, null, null, null)
        if (cursor!!.moveToNext()) {
            val index: Int = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
            val path = cursor.getString(index)
            cursor.close()
            return path
        }
        cursor.close()
        return null
    }

    /**
     * finish is called first; super then runs its default back handling on an activity that is
     * already finishing.
     */
    override fun onBackPressed() {
        finish()
        super.onBackPressed()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        StatusBarHelper.setStatusBar(this, true, R.color.toolbarColor)

        //动态申请权限
        requestStoragePermission(this)

        //初始化文件管理器
        fileManager = FileManager.getInstance(applicationContext)
        val fileList = fileManager.csvFilesPath
        //设置布局管理器
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        val listView = mBinding.fileListView
        listView.layoutManager = layoutManager
        fileListAdapter = FileListAdapter(fileList)
        fileListAdapter!!.setItemCheck(this)
        listView.adapter = fileListAdapter
        mBinding.backToPreLayout.setOnClickListener {
            finish()
        }
        mBinding.loadFileHelpLayout.setOnClickListener {
            val toastr = Intent(this, LoadFileHelpActivity::class.java)
            startActivity(toastr)
        }
        mBinding.downloadFileButton.setOnClickListener {
            showExportDialog()
        }
        // Starts with no delay and repeats every 5000 ms, so the list refreshes right after
        // creation.
        mTask = HandlerTimerTask(updateHandler)
        timer!!.schedule(mTask, 0, 5000);

        try {
            //判断当前的Activity是否是被分享启动的
            val intent = intent
            // Only a typed ACTION_SEND is handled. If the URI resolves to no path, FileInfo gets a
            // null path and itemCheck shows the error toast.
            if (Intent.ACTION_SEND == intent.action && intent.type != null) {
                //取出文件路径
                val uri: Uri? = intent.getParcelableExtra(Intent.EXTRA_STREAM)
                val receFileList: String? = getPathFromUri(uri)
                val schemereceivedFileInfo = FileInfo(receFileList, "")
                itemCheck(schemereceivedFileInfo)
            }
        }catch (e : Exception){
            e.printStackTrace()
        }
        registerNightModelReceiver()

    }

    /**
     * Cancelling both the task and the timer stops further messages from reaching updateHandler
     * after the activity is gone.
     */
    override fun onDestroy() {
        // 页面被销毁的时候，取消定时器和任务
        if (mTask != null) {
            mTask!!.cancel()
            mTask = null
        }
        if (timer != null) {
            timer!!.cancel()
            timer = null
        }
        unregisterNightModelReceiver()
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Only request codes -1 and 0 get handling here; any other code only reaches super.
        when (requestCode) {
            -1 -> {
                Toast.makeText(this, "获取权限失败", Toast.LENGTH_SHORT).show()
            }
            0 -> {
                //在文件不存在的情况下 获取权限后自动更新页面
                val fileListView = mBinding.fileListView
                val fileadapter = fileListView.adapter as FileListAdapter
                // Rereads the file list from fileManager so files made readable by the new grant
                // appear without waiting for the next timer tick.
                fileadapter.UpdateList(fileManager.csvFilesPath)
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
