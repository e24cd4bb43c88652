/*
 * Sets up an add-note screen: today's date is shown, the back button closes the screen, and a
 * vertical list gets an adapter over an empty ActivitySort list.
 */
package www.fennelin.reftime.note

import Entity.ActivitySort
import QuaneVio.RecycleViewAdapter.NoteHelper.AddNoteSortAdapter
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.umeng.pro.DateUtil
import www.fennelin.reftime.databinding.ActivityAddNoteBinding

class AddNote : AppCompatActivity() {
    /**
     * Inflated on first access; setContentView in onCreate triggers this before initView touches
     * the views.
     */
    private val mBinding by lazy { ActivityAddNoteBinding.inflate(layoutInflater) }
    private fun initView() {
        mBinding.addNoteDate.text = DateUtil.getToday()
        mBinding.backToPre.setOnClickListener { this.finish() }
        val noteSortList = LinearLayoutManager(this)
        mBinding.noteSortRv.layoutManager = noteSortList
        // Starts empty, so the list shows no rows until items are added here and the adapter is
        // notified.
        val data = mutableListOf<ActivitySort>()
        val noteSortAdapter
                = AddNoteSortAdapter(context = this, noteList = data)
        mBinding.noteSortRv.adapter = noteSortAdapter
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)

        initView()
    }
}
