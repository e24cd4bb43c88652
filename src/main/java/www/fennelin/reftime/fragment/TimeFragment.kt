/*
 * Shows today's activity sorts in a RecyclerView and times their activity menus: a click starts or
 * stops timing, and a long click opens an edit/delete popup. Running items are kept in
 * timingPositions as (sort, menu) index pairs into todayActivitySorts. One background loop on the
 * executor wakes each second, applies the time limit in updateTimingRecords and posts a message to
 * the main-thread handler, which refreshes the adapter. Starting writes a running record through
 * DataHelper and starts UpdateWidgetService; stopping writes the stop record and splits it at
 * midnight when the record date is earlier than today. Each data change is broadcast as
 * "com.example.mytime.dataChange", and MyReceiver answers it by reloading todayActivitySorts from
 * MenuHelper. Receivers are registered in onAttach and unregistered in onDestroy, and onCreateView
 * builds the list and resumes menus already marked as running.
 */
package www.fennelin.reftime.fragment

import DBManager.DBEntity.RecordDB
import DBManager.DBHelper.DataHelper
import DBManager.DBHelper.MenuHelper

import Entity.ActivityMenu
import Entity.ActivitySort
import Entity.PositionEntity

import QuaneVio.RecycleViewAdapter.RecycleViewAdapter

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Vibrator
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import constant.TimeConstant

import util.DateUtil
import util.TimeUtil

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import popup.PopupUtil

import www.fennelin.reftime.MainActivity
import www.fennelin.reftime.R
import www.fennelin.reftime.appwidget.MyAppWidgetProvider
import www.fennelin.reftime.appwidget.TimingAppWidgetProvider
import www.fennelin.reftime.appwidget.UpdateWidgetService
import www.fennelin.reftime.databinding.EditItemDialogBinding
import www.fennelin.reftime.databinding.FragmentMainTimeBinding
import www.fennelin.reftime.menu.AddMenuActivity
import www.fennelin.reftime.menu.EditMenuActivity

/**
 * Receives click and long-click callbacks from RecycleViewAdapter through RVItemClick; the adapter
 * reports a sort index and a menu index within that sort.
 */
class TimeFragment : Fragment(), RecycleViewAdapter.RVItemClick {
    private var binding: FragmentMainTimeBinding? = null
    private var dialogBinding: EditItemDialogBinding? = null
    private val menuHelper: MenuHelper = MenuHelper()
    private val dataHelper: DataHelper = DataHelper()
    /**
     * Loaded once at construction and handed to the adapter below. Later code replaces this field,
     * and the adapter sees a new list only through RefreshAllItem.
     */
    private var todayActivitySorts =
        menuHelper.getSomedaySortList(DateUtil.getTodayDate())
    private val adapter: RecycleViewAdapter = RecycleViewAdapter(todayActivitySorts)
    /**
     * Each entry indexes todayActivitySorts[sortPosition].activityMenus[menuPosition]. Both the
     * timing loop and the main thread read and change this list, and an entry resolves against
     * whatever list the field holds when it is read.
     */
    private val timingPositions: ArrayList<PositionEntity> = ArrayList()
    /**
     * startTimingThread submits at most one loop at a time, so only one of these five threads is
     * used for timing.
     */
    var executorService: ExecutorService = Executors.newFixedThreadPool(5)
    @Volatile
    private var IsRunning: Boolean = false
    private val notificationReceiver = NotificationReceiver()
    private val myReceiver = MyReceiver()
    private val widgetReceiver = WidgetReceiver()
    private var mContext: Context? = null
    private lateinit var vibrator: Vibrator
    private fun vibrate()
    {
        if(MainActivity.isVibrationEnabled)
        // With repeat -1 the pattern plays once: 100 ms delay, 100 ms of vibration, then 100 ms
        // off.
        vibrator.vibrate(longArrayOf(100, 100, 100), -1)
    }

    /**
     * Registered as a field initializer, so registration happens while the fragment is being
     * created, before it can be started.
     */
    private var resultLauncher:ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), object : ActivityResultCallback<ActivityResult>{
        override fun onActivityResult(result: ActivityResult) {
            when(result.resultCode) {
                // Result code 0 (RESULT_CANCELED) and 1000001 both broadcast dataChange, and
                // MyReceiver reloads the list in response. mContext must already be set by
                // onAttach.
                0-> {
                    mContext!!.sendBroadcast(Intent("com.example.mytime.dataChange"))
                }

                1000001 -> {
                    mContext!!.sendBroadcast(Intent("com.example.mytime.dataChange"))
                }
            }
        }

    })
    /**
     * Bound to the looper of the thread that constructs the fragment, so that thread must have a
     * looper. Adapter calls made from the timing loop go through here and run on that thread.
     */
    private val handler: Handler = object : Handler(Looper.myLooper()!!)
    {
        override fun handleMessage(msg: Message)
        {
            if (msg.what == 1) {
                // arg1 holds the seconds recorded this tick by menus that the time limit stopped.
                // Zero means nothing stopped, so only the running rows are refreshed.
                if (msg.arg1 > 0) {
                    adapter!!.AddRecord(msg.arg1)
                }
                adapter!!.RefreshTimingData(timingPositions, DateUtil.getCurrentTime())
            }

            // what 3 stops the menu at sort arg1, item arg2 and records exactly the limit,
            // timeLimitMinutes * 60 seconds.
            if (msg.what == 3) {
                try {
                    val activityMenu = todayActivitySorts[msg.arg1].activityMenus!![msg.arg2]
                    stopWithRecordTime(activityMenu, MainActivity.timeLimitMinutes * 60)
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }
        }
    }
    /**
     * Passes the menu to UpdateWidgetService and starts it. From API 26 (O) the service must be
     * started with startForegroundService.
     */
    private fun startTimingService(activityMenu: ActivityMenu) {
        val intent = Intent(context, UpdateWidgetService::class.java)
        intent.putExtra("intentActivityMenu", activityMenu)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mContext?.startForegroundService(intent)
        } else {
            mContext?.startService(intent)
        }
        var intentFilter = IntentFilter()
        // The action holds the menu id and then the sort id. For id 7 and sortId 3 it ends in
        // "_7_3", and NotificationReceiver splits on "_" and reads 7 and 3 back. The same receiver
        // object is registered again with a new filter for each menu started.
        intentFilter.addAction("com.example.mytime.Notification.Click_" + activityMenu.id + "_" + activityMenu.sortId)
        mContext?.let {
            ContextCompat.registerReceiver(it, notificationReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
        }
        //响应widget中对activityMenu的操作
        val intent1 = Intent(context, TimingAppWidgetProvider::class.java)
        //设置广播action,告知需要更新桌面组件
        intent1.action = "com.fennelin.cn.ACTIVITY_ANSWER_WIDGET"
        //发出广播
        mContext?.sendBroadcast(intent1)
    }
    /**
     * Inflates a new binding on each long click and shows a focusable popup at the click point.
     * pSort and pItem index todayActivitySorts as it is when a button is pressed.
     */
    private fun showEditPopup(tarView: View?, tarClickX: Int, tarClickY: Int, pSort: Int, pItem :Int)
    {
        dialogBinding = EditItemDialogBinding.inflate(layoutInflater)
        val rooView  = dialogBinding?.root ?: LayoutInflater.from(mContext).inflate(R.layout.edit_item_dialog, null)
        val popupWindow = PopupWindow(
            rooView,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )
        // The edit result returns through resultLauncher, and its dataChange broadcast reloads the
        // list.
        dialogBinding!!.editButton.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View) {
                val recordMenu = todayActivitySorts[pSort].activityMenus[pItem]
                val intent = Intent(mContext, EditMenuActivity::class.java)
                intent.putExtra("recordMenu", recordMenu)
                // Passes the menu index within its sort, not the sort index.
                intent.putExtra("position", pItem)
                resultLauncher.launch(intent)
                popupWindow.dismiss()
            }

        })
        dialogBinding!!.deleteButton.setOnClickListener(object : View.OnClickListener
        {
            override fun onClick(view: View)
            {
                val tarMenu = todayActivitySorts[pSort].activityMenus[pItem]
                try {
                    // A running menu cannot be deleted. The user must stop it first, so no timing
                    // position points at a removed item.
                    if (tarMenu.isStatus)
                    {
                        Toast.makeText(
                            mContext,
                            R.string.The_activity_is_counting_please_stop_it_first,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    else
                    {
                        // The menu is marked stopped in memory and through MenuHelper.SetMenuStop
                        // before it is removed from today's in-memory list.
                        tarMenu.setMenuStatus(false)
                        menuHelper.SetMenuStop(tarMenu)


                        //将tarMenu从MenuList中移除
                        todayActivitySorts.get(pSort).getActivityMenus().removeAt(pItem)
                        // When a sort loses its last menu, the whole sort is removed, so the list
                        // never shows an empty group. For example, deleting the only menu of sort
                        // 2 shifts every later sort down by one index.
                        if (todayActivitySorts.get(pSort).getActivityMenus().size == 0){
                            todayActivitySorts.removeAt(pSort)
                        }
                        adapter!!.RefreshAllItem(todayActivitySorts)
                        var intent = Intent("com.example.mytime.dataChange")
                        mContext?.sendBroadcast(intent)
                        Toast.makeText(
                            mContext,
                            R.string.Stop_Activity_successfully,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } catch (e: Exception) {
                }
                // Runs after both branches and after any caught exception, so the popup always
                // closes.
                popupWindow.dismiss()
            }
        })

        // 设置 PopupWindow 的背景
        popupWindow.setBackgroundDrawable(ColorDrawable())
        // PopupUtil works out the window coordinates from the anchor view, the popup root and the
        // click point. With START|TOP gravity they are offsets from the window's top-left corner.
        val coordinates: IntArray = PopupUtil.calculatePopupPosition(tarView, rooView, tarClickX, tarClickY)
        popupWindow.showAtLocation(tarView, Gravity.START or Gravity.TOP, coordinates[0], coordinates[1])
    }
    /**
     * Start Timing For ActivityMenu
     */
    private fun startTiming(activityMenu: ActivityMenu)
    {
        vibrate()
        val date = DateUtil.getTodayDate()
        // Marks the menu as running from the current time on today's date and clears its
        // per-session counter. The service and the database row below use these values.
        activityMenu.setStatus(true)
        activityMenu.startTime = DateUtil.getCurrentTime()
        activityMenu.recordDate = date
        activityMenu.timingRecordTime = 0
        // start foreground service for timing
        startTimingService(activityMenu)
        // Adds a database row with status true. WidgetReceiver later finds this row through
        // getRecordDBByIdAndStatus to choose between stopping and starting.
        dataHelper.addNewDataDb(true, activityMenu.startTime, date, activityMenu.id)
        // start thread for recordTime
        startTimingThread()
        // 更新timing appWidget 的 数据,
        mContext?.sendBroadcast(Intent("android.intent.action.UPDATE_TIMING_WIDGET_VIEW"))
        // Reloads today's sorts so the adapter shows the new running state. Callers add the timing
        // position before calling this method.
        todayActivitySorts = menuHelper.getSomedaySortList(DateUtil.getTodayDate()) as ArrayList<ActivitySort>
        adapter!!.RefreshAllItem(todayActivitySorts)
    }
    private fun startTimingThread()
    {
        if (IsRunning) return
        // Set here as well as inside the task, so a second call made before the worker starts
        // still returns at the guard.
        IsRunning = true
        val task: Runnable = Runnable {
            IsRunning = true
            // The loop runs until no position is left. A call while a loop is running submits
            // nothing.
            while (timingPositions.size > 0) {
                try {
                    // An interrupt is only printed; the loop keeps running until the position list
                    // is empty.
                    Thread.sleep(1000)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
                // Computed on the worker thread, but the adapter changes are left to the handler
                // because views may only be touched on the looper thread.
                val totalRecordTime = updateTimingRecords()
                val message: Message = Message()
                message.what = 1
                message.arg1 = totalRecordTime
                handler.sendMessage(message)
            }
            IsRunning = false
        }
        executorService!!.execute(task)
    }
    /**
     * Checks every running position against the time limit, stops any that exceed it, and returns
     * the seconds those stops recorded. The handler adds this sum to the adapter.
     */
    private fun updateTimingRecords():Int
    {
        var totalRecordTime: Int
        totalRecordTime = 0
        // Iterates from the end, so removing the current position does not shift the lower indices
        // still to be visited.
        for (i in timingPositions.indices.reversed()) {
            try {
                val position: PositionEntity = timingPositions[i]
                val activityMenu: ActivityMenu =
                    todayActivitySorts[position.sortPosition].activityMenus[position.menuPosition]
                val dateDif = DateUtil.getDaysBetween(activityMenu.recordDate, DateUtil.getTodayDate())
                // Same-day case: once the elapsed time passes the limit, the record is closed at
                // exactly the limit. For example, with a 30-minute limit (1800 s), a menu started
                // at 10:00:00 and checked at 10:30:01 has 1801 s elapsed, so it stops with a stop
                // time of 10:30:00 and 1800 s recorded.
                if (MainActivity.isTimeLimitEnabled && dateDif == 0) {
                    val limitSeconds = MainActivity.timeLimitMinutes * 60
                    val currentTime = DateUtil.getCurrentTime()
                    val timingTime =
                        TimeUtil.elapsedSeconds(activityMenu.startTime, currentTime, true)
                    if (timingTime > limitSeconds) {
                        timingPositions.remove(position)
                        try {
                            stopWithRecordTime(activityMenu, limitSeconds)
                        } catch (e: ParseException) {
                            e.printStackTrace()
                        }
                        activityMenu.isStatus = false
                        totalRecordTime += limitSeconds
                        continue
                    }
                }
                // Started the previous day: a full day (86400 s) is added to the elapsed figure
                // before the limit is compared. The record is then split at midnight.
                if (MainActivity.isTimeLimitEnabled && dateDif == 1) {
                    val limitSeconds = MainActivity.timeLimitMinutes * 60
                    val currentTime = DateUtil.getCurrentTime()
                    val timingTime = TimeUtil.elapsedSeconds(
                        activityMenu.startTime,
                        currentTime,
                        true
                    ) + 24 * 60 * 60
                    if (timingTime > limitSeconds) {
                        timingPositions.remove(position)
                        try {
                            splitRecordAcrossDays(activityMenu, limitSeconds, dateDif)
                        } catch (e: ParseException) {
                            e.printStackTrace()
                        }
                        activityMenu.isStatus = false
                        // For the split case, the total counts only the seconds from DAY_START to
                        // now, not the full limit.
                        totalRecordTime += TimeUtil.elapsedSeconds(
                            TimeConstant.DAY_START,
                            DateUtil.getCurrentTime(),
                            true
                        )
                    }
                }
            } catch (e: Exception) {
                // An exception for one position, such as an index missing from the current list,
                // is caught, so the other positions are still processed.
                postponeEnterTransition()
            }
        }
        return totalRecordTime
    }



    /**
     * Closes the running record as if it stopped recordTime seconds after its start. For example,
     * a start of "09:15:00" and 1800 s give "09:45:00". Only the time of day is formatted, so
     * "23:50:00" plus 1800 s gives "00:20:00".
     */
    @Throws(ParseException::class)
    private fun stopWithRecordTime(tarActivityMenu: ActivityMenu, recordTime: Int) {
        val fmt = SimpleDateFormat("HH:mm:ss")
        val startDate = fmt.parse(tarActivityMenu.startTime)
        val stopMills = startDate.time + recordTime * 1000
        val stopTime = fmt.format(Date(stopMills))
        tarActivityMenu.stopTime = stopTime
        tarActivityMenu.isStatus = false
        vibrate()
        // Adds to the menu's accumulated recordTime before the stop is persisted and dataChange is
        // broadcast.
        tarActivityMenu.recordTime = tarActivityMenu.recordTime + recordTime
        dataHelper.UpdateNormalStopRecord(tarActivityMenu, stopTime)
        //发出数据改变的广播
        mContext?.sendBroadcast(Intent("com.example.mytime.dataChange"))
    }

    /**
     * Closes a record that crosses midnight. The original record ends at DAY_END, and a second
     * record runs from DAY_START to the time the limit is reached.
     */
    @Throws(ParseException::class)
    private fun splitRecordAcrossDays(tarActivityMenu: ActivityMenu, timeLimitSeconds:Int, dateDif:Int) {
        val fmt = SimpleDateFormat("HH:mm:ss")
        val startDate = fmt.parse(tarActivityMenu.startTime)
        // For example, a start of "23:00:00" with a 7200 s limit gives a stopTime of "01:00:00",
        // which ends the second record.
        val stopMills = startDate.time + timeLimitSeconds * 1000
        val stopTime = fmt.format(Date(stopMills))

        tarActivityMenu.stopTime = stopTime
        tarActivityMenu.isStatus = false
        vibrate()

        //更新底层数据StopTime并添加 RecordDB对象到数据库
        dataHelper.UpdateNormalStopRecord(tarActivityMenu, TimeConstant.DAY_END)
        tarActivityMenu.startTime = TimeConstant.DAY_START
        tarActivityMenu.recordDate = DateUtil.getDateDaysAgo(dateDif - 1)
        dataHelper.AddNextDayRecord(tarActivityMenu, stopTime)
        // Only the part after DAY_START is added here. With the example above, that is the seconds
        // from DAY_START to "01:00:00".
        tarActivityMenu.recordTime =
            (tarActivityMenu.recordTime + TimeUtil.secondsBetween(
                TimeConstant.DAY_START,
                stopTime
            ).toInt())
        //发出数据改变的广播
        mContext?.sendBroadcast(Intent("com.example.mytime.dataChange"))


    }

    /**
     * Without a time limit, a menu left running since an earlier day is closed at DAY_END. A
     * second record then covers DAY_START to DAY_END on the date getDateDaysAgo(dateDif - 1).
     */
    private fun recordOvernightStop(tarActivityMenu: ActivityMenu, dateDif:Int)
    {
        val stopTime = TimeConstant.DAY_END
        tarActivityMenu.stopTime = stopTime
        tarActivityMenu.isStatus = false
        vibrate()
        //更新底层数据StopTime并添加 RecordDB对象到数据库
        dataHelper.UpdateNormalStopRecord(tarActivityMenu, TimeConstant.DAY_END)
        tarActivityMenu.startTime = TimeConstant.DAY_START
        tarActivityMenu.recordDate = DateUtil.getDateDaysAgo(dateDif - 1)
        dataHelper.AddNextDayRecord(tarActivityMenu, stopTime)
        tarActivityMenu.recordTime = (tarActivityMenu.recordTime + TimeUtil.secondsBetween(
            TimeConstant.DAY_START,
            stopTime
        ).toInt())
        //发出数据改变的广播
        mContext?.sendBroadcast(Intent("com.example.mytime.dataChange"))
    }


    /**
     * Tells the notification side to cancel this menu's notification, then asks the timing widget
     * to refresh.
     */
    private fun cancelNotification(activityMenu: ActivityMenu) {
        val intentBR = Intent("www.fennelin.cn.CANCEL_NOTIFICATION_BROADCAST")
        intentBR.putExtra("intentActivityMenu", activityMenu)
        mContext?.sendBroadcast(intentBR)
        //widget界面刷新
        val intent = Intent(context, TimingAppWidgetProvider::class.java)
        //设置广播action,告知需要更新桌面组件
        intent.action = "com.fennelin.cn.ACTIVITY_ANSWER_WIDGET"
        //发出广播
        mContext?.sendBroadcast(intent)
    }

    /**
     * Matches the sort by sortId and then the menu by id, and returns the first match. Returns
     * null when the menu is not in today's list.
     */
    private fun findPositionEntity(tarMenu: ActivityMenu): PositionEntity? {
        for (i in todayActivitySorts.indices) {
            if (todayActivitySorts[i].getId() == tarMenu.sortId) {
                for (j in todayActivitySorts[i].getActivityMenus().indices) {
                    if (tarMenu.id == todayActivitySorts[i].getActivityMenus()[j]
                            .id
                    ) {
                        return PositionEntity(i, j)
                    }
                }
            }
        }
        return null
    }

    /**
     * Rebuilds timingPositions from the database state of today's menus. Menus that have passed
     * the limit, or that were left over from earlier days, are closed; the rest resume timing.
     */
    private fun loadTodayData() {
        timingPositions.clear()
        todayActivitySorts = menuHelper.getSomedaySortList(DateUtil.getTodayDate())
        run {
            var i = 0
            val len = todayActivitySorts.size
            while (i < len) {
                val activityMenus: List<ActivityMenu> =
                    todayActivitySorts.get(i).getActivityMenus()
                var j = 0
                val jLen = activityMenus.size
                while (j < jLen) {
                    // Only menus stored as running are examined. needUpdate stays true unless one
                    // of the stop paths below succeeds.
                    if (activityMenus[j].isStatus) {
                        var needUpdate = true
                        val tarActivityMenu = activityMenus[j]
                        val uD = MainActivity.timeLimitMinutes
                        val currentTime = DateUtil.getCurrentTime()
                        val dateDif = DateUtil.getDaysBetween(
                            tarActivityMenu.recordDate,
                            DateUtil.getTodayDate()
                        )
                        if (MainActivity.isTimeLimitEnabled) {
                            // Same-day running menu past the limit: it is closed at exactly uD *
                            // 60 seconds and not resumed.
                            if (dateDif == 0) {
                                val timingTime = TimeUtil.elapsedSeconds(
                                    tarActivityMenu.startTime,
                                    currentTime,
                                    true
                                ).toInt()
                                if (timingTime > uD * 60) {
                                    try {
                                        stopWithRecordTime(tarActivityMenu, uD * 60)
                                        needUpdate = false
                                    } catch (parseException: ParseException) {
                                        parseException.printStackTrace()
                                    }
                                }
                            }
                            // A record dated more than one day back, with a full day added to its
                            // elapsed time, is split at midnight when it exceeds the limit.
                            if (dateDif > 1) {
                                val timingTime = TimeUtil.elapsedSeconds(
                                    tarActivityMenu.startTime,
                                    currentTime,
                                    true
                                ).toInt() + 24 * 60 * 60
                                if (timingTime > uD * 60) {
                                    try {
                                        splitRecordAcrossDays(tarActivityMenu, uD * 60, dateDif)
                                        needUpdate = false
                                    } catch (parseException: ParseException) {
                                        parseException.printStackTrace()
                                    }
                                }
                            }
                        } else {
                            // With the limit off, a record dated more than one day back is closed
                            // at DAY_END with a full next-day record. A record from one day back
                            // keeps running.
                            if (dateDif > 1) {
                                recordOvernightStop(tarActivityMenu, dateDif)
                                needUpdate = false
                            }
                        }
                        // Resumed menus get their index pair and a restarted service, which also
                        // registers the notification receiver for their action again.
                        if (needUpdate) {
                            timingPositions.add(PositionEntity(i, j))
                            startTimingService(activityMenus[j])
                        }

                    }
                    j++
                }
                i++
            }
        }
        // The loop is started only when something is running, because it exits as soon as the list
        // is empty.
        if (timingPositions.size > 0) {
            startTimingThread()
        }
    }



    private fun setupRecyclerView() {
        binding!!.timeListRV.layoutManager = LinearLayoutManager(context)
        (binding!!.timeListRV.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding!!.timeListRV.adapter = adapter
        adapter!!.ItemClick(this)
        // Runs after the adapter is attached, so the refreshes triggered by resumed timers reach
        // the list.
        loadTodayData()
    }

    /**
     * Stops a menu when its notification action arrives. The action format is the one built in
     * startTimingService.
     */
    inner class NotificationReceiver: BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action!!.startsWith("com.example.mytime.Notification.Click")) {
                try {
                    //传递SortId && MenuId
                    val hash = intent.action!!.split("_")
                    // hash[1] is compared with menu ids and hash[2] with sort ids. Both must be
                    // positive, and a non-numeric part throws and is caught below.
                    val extra = hash[1].toInt()
                    val char = hash[2].toInt()
                    if (extra > 0 && char > 0) {
                        var i = 0
                        val iLen = todayActivitySorts.size
                        while (i < iLen) {
                            val sort = todayActivitySorts[i]
                            if (char == sort.id) {
                                var j = 0
                                val jLen = sort.activityMenus.size
                                while (j < jLen) {
                                    val acMenu = sort.activityMenus[j]
                                    if (extra == acMenu.id) {
                                        // Every menu in a matching sort with a matching id is
                                        // stopped.
                                        stopTiming(acMenu)
                                    }
                                    j++
                                }
                            }
                            i++
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Ends timing for a menu, persists the stop and broadcasts dataChange. Public because the
     * receivers and itemClick call it.
     */
    fun stopTiming(tarActivityMenu: ActivityMenu) {
        val currentTime = DateUtil.getCurrentTime()
        val currentDate = DateUtil.getTodayDate()
        tarActivityMenu.isStatus = false

        //取消通知
        cancelNotification(tarActivityMenu)
        vibrate()
        var dateDif = DateUtil.getDaysBetween(tarActivityMenu.recordDate, currentDate)
        // Same day: a stop less than 60 s after the start is saved as invalid and adds nothing.
        // For example, 09:00:00 to 09:00:45 is 45 s, so it is discarded; 09:00:00 to 09:10:00 adds
        // 600 s.
        if (dateDif == 0) {
            val timingTime = TimeUtil.secondsBetween(
                tarActivityMenu.startTime,
                currentTime
            ).toInt()
            if (timingTime < 60) {
                Toast.makeText(mContext, "1min内时间不被记录", Toast.LENGTH_SHORT).show()
                dataHelper.UpdateInvalidStopRecord(tarActivityMenu)
            } else {
                tarActivityMenu.stopTime = currentTime
                tarActivityMenu.recordTime = tarActivityMenu.recordTime + timingTime
                //更新底层数据StopTime并添加 RecordDB对象到数据库,集中刷新适配器
                dataHelper.UpdateNormalStopRecord(tarActivityMenu, currentTime)
            }
        } else {
            // Earlier day: firstRecordTime counts from DAY_START to now, and secondRecordTime
            // counts from the start to DAY_END. Both count toward the 60 s minimum.
            val firstRecordTime = TimeUtil.secondsBetween(TimeConstant.DAY_START, currentTime).toInt()
            val secondRecordTime =
                TimeUtil.secondsBetween(tarActivityMenu.startTime, TimeConstant.DAY_END).toInt()
            if (firstRecordTime + secondRecordTime < 60) {
                Toast.makeText(mContext, "1min内时间不被记录", Toast.LENGTH_SHORT).show()
                dataHelper.UpdateInvalidStopRecord(tarActivityMenu)
            } else {
                // Only today's share is added to recordTime. The old record is closed at DAY_END,
                // and a new record ending now is added on the date getDateDaysAgo(dateDif - 1).
                tarActivityMenu.recordTime = tarActivityMenu.recordTime + firstRecordTime
                //更新底层数据StopTime并添加 RecordDB对象到数据库,集中刷新适配器
                dataHelper.UpdateNormalStopRecord(tarActivityMenu, TimeConstant.DAY_END)
                dateDif -= 1
                tarActivityMenu.recordDate = DateUtil.getDateDaysAgo(dateDif)
                dataHelper.AddNextDayRecord(tarActivityMenu, currentTime)
            }
        }
        // Passes the menu's accumulated recordTime to the adapter.
        adapter!!.AddRecord(tarActivityMenu.recordTime)
        //发出数据改变的广播
        mContext?.sendBroadcast(Intent("com.example.mytime.dataChange"))
    }

    /**
     * Handles start/stop requests from the home-screen widgets.
     */
    inner class WidgetReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            //开始或暂停timingMenu的广播
            if (intent.action == "www.fennelin.cn.WIDGET_START_RECORD") {
                val menu = intent.getSerializableExtra("intentActivityMenu") as ActivityMenu?
                if (menu != null) {
                    //判断唯一性
                    val recordDBs: List<RecordDB?>? =
                        dataHelper.getRecordDBByIdAndStatus(menu.id, true)
                    try {
                        //更新menu的widget对应状态,每次成功开始或停止计时后都立刻更新menu的widget界面
                        val widgetIntent = Intent(mContext, MyAppWidgetProvider::class.java)
                        //设置广播action,告知需要更新桌面组件
                        widgetIntent.action = "com.fennelin.cn.ACTIVITY_ANSWER_WIDGET"
                        //发出广播
                        mContext?.sendBroadcast(widgetIntent)

                        // A running database row for this menu id means it is timing, so the
                        // request stops it; otherwise it starts it.
                        if (recordDBs != null && recordDBs.size > 0) {
                            stopTiming(menu)
                        } else {
                            // The position is looked up before startTiming submits the timing
                            // loop, so the loop finds it. A menu absent from today's sorts is not
                            // tracked by the timing loop.
                            val entity: PositionEntity? = findPositionEntity(menu)
                            if (entity != null) {
                                timingPositions.add(entity)
                            }
                            startTiming(menu)
                            todayActivitySorts =
                                menuHelper.getSomedaySortList(DateUtil.getTodayDate()) as ArrayList<ActivitySort>
                            adapter!!.RefreshAllItem(todayActivitySorts)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            if (intent.action == "www.fennelin.cn.WIDGET_STOP_RECORD_EXTRA") {
                // This action must carry the menu extra; the cast to a non-null ActivityMenu
                // throws without it.
                val menu = intent.getSerializableExtra("intentActivityMenu") as ActivityMenu
                stopTiming(menu)
                //更新menu的widget对应状态,每次成功开始或停止计时后都立刻更新menu的widget界面
                val widgetIntent = Intent(mContext, TimingAppWidgetProvider::class.java)
                //设置广播action,告知需要更新桌面组件
                widgetIntent.action = "com.fennelin.cn.ACTIVITY_ANSWER_WIDGET"
                //发出广播
                mContext?.sendBroadcast(widgetIntent)
            }
        }

    }

    inner class MyReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A date change, a data change, a settings change or an update-interval change all
            // trigger the same reload, so the list follows the current day.
            if (intent.action == Intent.ACTION_DATE_CHANGED || intent.action == "com.example.mytime.dataChange" || intent.action == "com.fennelin.cn.USER_SETTING_BROAD_CAST" || intent.action == "www.fennelin.cn.updateTimes_change") {
                reloadTodayData()
            }
        }
    }

    fun reloadTodayData() {
        // Empties the previously held list before the field is replaced. timingPositions is left
        // as is and resolves against the new list.
        todayActivitySorts.clear()
        todayActivitySorts = menuHelper.getSomedaySortList(DateUtil.getTodayDate()) as ArrayList<ActivitySort>
        //刷新RecyclerView适配器
        adapter!!.RefreshAllItem(todayActivitySorts)
    }

    override fun itemClick(pSort: Int, pItem: Int) {
        //开始或停止当前item的计时功能
        if (pSort < 0) {
            resultLauncher.launch(Intent(context, AddMenuActivity::class.java))
        }
        else {
            if ((todayActivitySorts.size < pSort || todayActivitySorts[pSort].activityMenus.size < pItem)) {
                Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show()
            } else {
                val activityMenu: ActivityMenu = todayActivitySorts[pSort].activityMenus[pItem]
                if (activityMenu.isStatus) {
                    stopTiming(activityMenu)
                    //从正在计时的列表中消除该positionEntity
                    for (i in timingPositions.indices) {
                        val position: PositionEntity = timingPositions[i]
                        //从positionEntity列表中删除当前Menu
                        if (position.menuPosition == pItem) {
                            if (position.sortPosition == pSort) {
                                timingPositions.remove(position)
                                break
                            }
                        }
                    }
                } else {
                    // The position is added before startTiming submits the loop, so the loop's
                    // first tick already sees it.
                    timingPositions.add(PositionEntity(pSort, pItem))
                    startTiming(activityMenu)
                }
            }
        }
    }

    override fun itemLongClick(rooView: View?, clickX: Int, clickY: Int, pSort: Int, pItem: Int) {
        showEditPopup(rooView, clickX, clickY, pSort, pItem)
    }

    override fun onAttach(context: Context) {
        // mContext is set first, because the receivers and resultLauncher use it.
        this.mContext = context
        //注册entity改变数据刷新广播
        var intentFilter = IntentFilter()
        intentFilter.addAction("com.example.mytime.dataChange") //添加或者修改了Entity数据
        intentFilter.addAction("www.fennelin.cn.updateTimes_change") //开启或者停止了updateIntervals的广播通知
        intentFilter.addAction("com.fennelin.cn.USER_SETTING_BROAD_CAST")
        intentFilter.addAction(Intent.ACTION_DATE_CHANGED)
        mContext?.let {
            // Receivers are registered as not exported, live for as long as the fragment, and are
            // removed in onDestroy.
            ContextCompat.registerReceiver(it, myReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
        }


        var intentF = IntentFilter()
        intentF.addAction("www.fennelin.cn.WIDGET_START_RECORD")
        intentF.addAction("www.fennelin.cn.WIDGET_STOP_RECORD_EXTRA")
        mContext?.let {
            ContextCompat.registerReceiver(it, widgetReceiver, intentF, ContextCompat.RECEIVER_NOT_EXPORTED)
        }

        //震动
        vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding must exist before setupRecyclerView, which reads binding!!.
        binding = FragmentMainTimeBinding.inflate(inflater, container, false)
        //设置RecycleView
        setupRecyclerView()
        return binding!!.root
    }

    override fun onDestroy() {
        try {
            // notificationReceiver is registered only after a menu starts timing. Unregistering it
            // when it was never registered throws, so this call has its own try.
            mContext?.unregisterReceiver(notificationReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            mContext?.unregisterReceiver(widgetReceiver)
            mContext?.unregisterReceiver(myReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }
}
