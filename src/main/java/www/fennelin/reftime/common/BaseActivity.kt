/*
 * Gives every activity that extends it two shared behaviours: a tap outside a focused text field
 * hides the soft keyboard, and night mode is driven by a saved preference and by a local
 * broadcast. For night mode, a subclass calls registerNightModelReceiver, which applies the stored
 * setting and starts listening. Each later broadcast carrying an isChecked flag switches the mode
 * again, until unregisterNightModelReceiver stops it. Touch handling only looks at ACTION_DOWN and
 * always forwards the event afterwards.
 */
package www.fennelin.reftime.common

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.view.MotionEvent
import android.view.View
import android.widget.EditText

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import keyboard.KeyboardUtils

import www.fennelin.reftime.MainActivity

open class BaseActivity : AppCompatActivity() {
    val broadcastManager by lazy { LocalBroadcastManager.getInstance(this) }
    companion object{
        var fontScale :Float= 1f
    }
    /**
     * A false or missing isChecked extra forces day mode. A true value hands the choice to the
     * system setting.
     */
    var closeNightModel: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(
            context: Context,
            intent: Intent
        ) {
            if (intent.action == "android.intent.action.CLOSE_NIGHT_MODEL") {
                val isChecked = intent.getBooleanExtra("isChecked", false)
                if (!isChecked) {
                    delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_NO
                } else {
                    delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                }
            }

        }
    }

    /**
     * Runs before any child view sees the touch. The cursor is hidden together with the keyboard,
     * so a field that keeps focus does not show a blinking caret.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                val viewTmp = currentFocus
                val view = currentFocus
                if (isTouchOutsideEditText(viewTmp, ev)) {
                    KeyboardUtils.hideSoftInput(this)
                    if (view != null && view is EditText) {
                        view.isCursorVisible = false
                    }
                } else {
                    if (view != null && view is EditText) {
                        view.isCursorVisible = true
                    }
                }
            }
        }
        // The event is always passed on, so taps outside a field still reach the views under them.
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Returns false when nothing is focused or the focus is not an EditText, so the keyboard is
     * left alone in those cases. The comparisons are strict, so a touch exactly on the field's
     * border counts as outside it.
     */
    private fun isTouchOutsideEditText(view: View?, ev: MotionEvent): Boolean {
        if (view != null && view is EditText) {
            val location = intArrayOf(0, 0)
            // Fills location with the field's left and top position in window coordinates, which
            // the touch point is compared against.
            view.getLocationInWindow(location)
            val left = location[0]
            val top = location[1]
            val bottom = top + view.height
            val right = left + view.width
            return !(ev.x > left && ev.x < right && ev.y > top && ev.y < bottom)
        }
        return false
    }

    fun unregisterNightModelReceiver() {
        broadcastManager.unregisterReceiver(closeNightModel)
    }

    /**
     * Applies the saved value first, so the mode is right even before any broadcast arrives.
     */
    fun registerNightModelReceiver() {
        //为了记忆用户的设置，根据保存的值设置夜间模式
        val nightModel = MainActivity.appPreferences().getBoolean("CloseNightModel", false)
        if (!nightModel) {
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_NO
        } else {
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        }
        val intentFilter = IntentFilter()
        intentFilter.addAction("android.intent.action.CLOSE_NIGHT_MODEL")
        broadcastManager.registerReceiver(closeNightModel, intentFilter)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        val message =
            "message" + newConfig.fontScale
        super.onConfigurationChanged(newConfig)
    }

}
