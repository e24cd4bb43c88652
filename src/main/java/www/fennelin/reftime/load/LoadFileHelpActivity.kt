/*
 * Shows a help screen for data import, styling one fixed block of instructions and placing it in a
 * text view. On creation it sets the layout and status bar, then passes heading and note phrases
 * to a span builder. It sizes and styles the headings, greys out the note about delays, and shows
 * the result. The back control only closes the screen.
 */
package www.fennelin.reftime.load

import android.graphics.Color
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.umeng.pro.StatusBarHelper

import util.SpanBuilder

import www.fennelin.reftime.R
import www.fennelin.reftime.databinding.ActivityLoadFileHelpBinding

class LoadFileHelpActivity: AppCompatActivity() {
    private val mBinding by lazy {
        ActivityLoadFileHelpBinding.inflate(layoutInflater)
    }
    /**
     * The relative size passed for each heading phrase.
     */
    var scale = 1.2f
    private val str: String = "你好，欢迎使用数据导入功能。\n\n" +
            "\n" +
            "推荐使用场景\n" +
            "使用excel记录，想在RefTime内同步数据。\n" +
            "使用其他app记录，迁移数据。\n\n\n" +
            "不太推荐的使用场景\n" +
            "日常备份恢复，会丢失一些数据属性，并且没有备份那么准确。\n\n\n" +
            "步骤\n" +
            "1. 请下载「导入模板」\n" +
            "2. 按照模板样例格式填入数据，保存文件\n" +
            "3. 在RefTime中读取该文件\n" +
            "\t方法一（推荐）\n" +
            "  \ta. 在手机的文件管理器中找到该文件，选择分享\n" +
            "  \tb. 选择分享到RefTime\n" +
            "\t方法二\n" +
            "\t注：该方法因安卓系统原因，可能有时间延迟\n" +
            "  \ta. 打开RefTime\n" +
            "  \tb. 进入数据导入模块\n" +
            "  \tc. 在下列表格类文件中找到需导入的文件"


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        StatusBarHelper.setStatusBar(this,true,R.color.toolbarColor)
        val builder = SpanBuilder.from(str)
        // The grey colour applies only to the note text, which must match its wording in str
        // exactly.
        builder.setForegroundColor(Color.parseColor("#999999"),"注：该方法因安卓系统原因，可能有时间延迟")
        builder.setRelativeSize(scale,"使用说明")
        builder.setRelativeSize(scale,"推荐使用场景")
        builder.setRelativeSize(scale,"不太推荐的使用场景")
        builder.setRelativeSize(scale,"步骤")
        builder.setStyle(1,"使用说明")
        builder.setStyle(1,"推荐使用场景")
        builder.setStyle(1,"不太推荐的使用场景")
        builder.setStyle(1,"步骤")
        // Shows the styled text in the help view once every span has been set.
        builder.into(mBinding.helpMessageText)
        mBinding.backToPreLayout.setOnClickListener {
            finish()
        }
    }
}
