/*
 * Shows the import-confirmation screen, splitting parsed spreadsheet rows into a correct list and
 * an error list, each in its own collapsible RecyclerView. onCreate reads both lists from the
 * launching Intent, then runs sortAndGroupList before initView, because the adapters and count
 * labels are built from the lists as regrouped. The rows the user picks in both adapters are
 * inserted through MenuHelper on the IO dispatcher. The screen then broadcasts a data-change
 * Intent and opens MainActivity.
 */
package www.fennelin.reftime.load

import DBManager.DBHelper.MenuHelper
import Entity.LoadFileBeanList
import QuaneVio.RecycleViewAdapter.LoadCertainAdapter
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.umeng.pro.ProgressDialogUtil
import com.umeng.pro.StatusBarHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import www.fennelin.reftime.MainActivity
import www.fennelin.reftime.R
import www.fennelin.reftime.common.BaseActivity
import www.fennelin.reftime.databinding.ActivityLoadCertainBinding
import www.fennelin.storagefile.FileHelper.LoadExcelBean

/**
 * 导入确认类 通过传入的数据 显示正确导入列表和错误导入列表
 */
class LoadCertainActivity : BaseActivity(), LoadCertainAdapter.ItemCheck {

    /**
     * Inflated on first access, which is setContentView in onCreate, so every later mBinding use
     * sees the same views.
     */
    private val mBinding: ActivityLoadCertainBinding by lazy{
        ActivityLoadCertainBinding.inflate(layoutInflater)
    }

    /**
     * Replaced in onCreate by the lists from the Intent extra; sortAndGroupList moves rows from
     * the first list into the second.
     */
    var correctList: MutableList<LoadExcelBean>? = mutableListOf()
    var errorList: MutableList<LoadExcelBean>? = mutableListOf()

    /**
     * Cleared and refilled on every finish tap, so earlier picks never pile up.
     */
    var selectedList: MutableList<LoadExcelBean> = mutableListOf()
    var correctAdapter: LoadCertainAdapter? = null
    var errorAdapter: LoadCertainAdapter? = null
    /**
     * Guards finishLoadBtn against starting a second import while one is running; it is reset on
     * the main thread once all inserts finish.
     */
    private var isLoading = false

    /**
     * Each list gets its own LinearLayoutManager, since a layout manager can only be attached to
     * one RecyclerView.
     */
    @SuppressLint("SetTextI18n")
    private fun initView() {
        val layoutManager1 = LinearLayoutManager(this)
        layoutManager1.orientation = LinearLayoutManager.VERTICAL
        mBinding.correctListView.layoutManager = layoutManager1
        // Both adapters hold the same list instances as this activity, so their contents match
        // correctList and errorList as they stand after sortAndGroupList.
        correctAdapter = LoadCertainAdapter(correctList, false)
        correctAdapter!!.setItemCheck(this)
        mBinding.correctListView.adapter = correctAdapter

        val layoutManager2 = LinearLayoutManager(this)
        layoutManager2.orientation = LinearLayoutManager.VERTICAL
        mBinding.errorListView.layoutManager = layoutManager2
        errorAdapter = LoadCertainAdapter(errorList, true)
        errorAdapter!!.setItemCheck(this)
        mBinding.errorListView.adapter = errorAdapter

        // A null or empty list hides its whole header frame. For example, 3 correct rows show the
        // label "共3条".
        if (correctList != null && correctList!!.size != 0) {
            mBinding.correctFrame.visibility = View.VISIBLE
            mBinding.correctCountText.text = "共" + correctList!!.size + "条"
        } else {
            mBinding.correctFrame.visibility = View.GONE
        }

        if (errorList != null && errorList!!.size != 0) {
            mBinding.errorFrame.visibility = View.VISIBLE
            mBinding.errorCountText.text = "共" + errorList!!.size + "条"
        } else {
            mBinding.errorFrame.visibility = View.GONE
        }

        mBinding.correctFrame.setOnClickListener { toggleCorrectFold() }

        mBinding.errorFrame.setOnClickListener { toggleErrorFold() }

        mBinding.finishLoadButton.setOnClickListener { finishLoadBtn() }

        mBinding.backToPreLayout.setOnClickListener { finish() }
    }

    private fun toggleCorrectFold() {
        // A rotation of 90 degrees marks the list as folded. Tapping a folded header unfolds it
        // and resets the arrow to 0.
        if (mBinding.correctListFoldText.rotation.toInt() == 90) {
            mBinding.correctListFoldText.rotation = 0f
            correctAdapter!!.setFoldList(false)
            mBinding.correctListView.visibility = View.VISIBLE
        } else {
            mBinding.correctListFoldText.rotation = 90f
            correctAdapter!!.setFoldList(true)
            mBinding.correctListView.visibility = View.GONE
        }
    }

    private fun toggleErrorFold() {
        if (mBinding.errorListFoldText.rotation.toInt() == 90) {
            mBinding.errorListFoldText.rotation = 0f
            errorAdapter?.setFoldList(false)
            mBinding.errorListView.visibility = View.VISIBLE
        } else {
            mBinding.errorListFoldText.rotation = 90f
            errorAdapter?.setFoldList(true)
            mBinding.errorListView.visibility = View.GONE
        }
    }

    /**
     * Error-adapter picks are added before correct-adapter picks, so they are inserted first. With
     * no picks at all, only a toast is shown and nothing is written.
     */
    private fun finishLoadBtn() {
        if (isLoading) {
            return
        }
        selectedList.clear()

        val selectedDataAdapter2 = errorAdapter!!.selectedData
        selectedList.addAll(selectedDataAdapter2)

        val selectedDataAdapter1 = correctAdapter!!.selectedData
        selectedList.addAll(selectedDataAdapter1)

        if (selectedList.size == 0) {
            Toast.makeText(this, "请选择导入的数据", Toast.LENGTH_SHORT).show()
            return
        }

        val progressDialog = ProgressDialogUtil.createProgressDialog("文件识别中", this)
        // The inserts run on Dispatchers.IO, and the toast, dialog and navigation switch back to
        // Main, because views may only be touched on the main thread.
        GlobalScope.launch(Dispatchers.Main) {

            withContext(Dispatchers.IO) {

                isLoading = true


                // Each row is passed to MenuHelper.insertBeanType one at a time, in selectedList
                // order.
                for (bean in selectedList) {

                    MenuHelper.insertBeanType(bean)
                }

                // 全部写入后回到主线程提示并返回主页
                withContext(Dispatchers.Main) {

                    Toast.makeText(this@LoadCertainActivity, "导入成功", Toast.LENGTH_SHORT)
                        .show()
                    isLoading = false
                    progressDialog.cancel()
                    // Other screens that listen for this broadcast action can reload their data
                    // before MainActivity is shown.
                    val intent1 = Intent("com.example.mytime.dataChange")
                    this@LoadCertainActivity.sendBroadcast(intent1)
                    val intent = Intent(
                        this@LoadCertainActivity,
                        MainActivity::class.java
                    )
                    startActivity(intent)
                }
            }
        }
    }

    /**
     * 比较规则 先比较menu，menu相同比较sort
     */
    private object MenuSortComparator : Comparator<LoadExcelBean> {
        /**
         * Orders rows by menu first, breaking ties by sort. For example, (A,2) comes before (B,1),
         * and (A,1) comes before (A,2).
         */
        override fun compare(
            o1: LoadExcelBean,
            o2: LoadExcelBean
        ): Int {
            return if (o1.menu == o2.menu) {
                o1.sort.compareTo(o2.sort)
            } else o1.menu.compareTo(o2.menu)
        }
    }

    /**
     * 通过menu和sort进行分组排序
     */
    private fun sortAndGroupList() {
        // Sorting places rows with equal menu next to each other, which the single-pass grouping
        // below needs.
        correctList?.sortWith(MenuSortComparator)
        var menuStr = ""
        val list: MutableList<MutableList<LoadExcelBean>> = mutableListOf()
        val menuList: MutableList<LoadExcelBean> = mutableListOf()
        // A new group starts whenever menu differs from the previous row's. The finished group is
        // copied out before menuList is cleared.
        for (bean in correctList!!) {
            if (bean.menu != menuStr && menuStr != "") {
                val tempList: MutableList<LoadExcelBean> = mutableListOf()
                tempList.addAll(menuList)
                list.add(tempList)
                menuList.clear()
            }
            menuStr = bean.menu
            menuList.add(bean)
        }
        // Adds the last open group; with an empty correctList this group is empty and the check
        // skips it.
        list.add(menuList)

        //对同组的menu name唯一性进行检查
        for (menuBean in list) {
            var isRepeatRoot = false
            var repeatRootSort = ""

            for (bean in menuBean) {
                // The group is sorted by sort, so any change between neighbours means it holds
                // more than one sort value. For example, menu A with sorts 1,1 passes, while 1,2
                // fails.
                if (bean.sort != repeatRootSort && repeatRootSort != "") {
                    isRepeatRoot = true
                    break
                }
                repeatRootSort = bean.sort
            }

            // Every row of a failing group is marked MENU_REPEAT and moved from the correct list
            // to the error list, not just the conflicting row.
            if (isRepeatRoot) {
                for (menuBeanDelete in menuBean) {
                    menuBeanDelete.errorType = LoadExcelBean.MENU_REPEAT
                    correctList!!.remove(menuBeanDelete)
                    errorList!!.add(menuBeanDelete)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        StatusBarHelper.setStatusBar(this, true, R.color.toolbarColor)


        val intent = intent

        // A missing extra makes bundleExtra null, and the !! on the next line then throws.
        val bundleExtra = intent.getSerializableExtra("load_file_beans_list") as LoadFileBeanList?

        correctList = bundleExtra!!.correctFileList
        errorList = bundleExtra.errorFileList

        sortAndGroupList()

        initView()

        //夜间模式
        registerNightModelReceiver()
    }

    /**
     * Unregisters the night-mode receiver registered in onCreate before the activity is torn down.
     */
    override fun onDestroy() {

        unregisterNightModelReceiver()
        super.onDestroy()
    }

    override fun itemCheck(excelBean: LoadExcelBean) {

    }
}
