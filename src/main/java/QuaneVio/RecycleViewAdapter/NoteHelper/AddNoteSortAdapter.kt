package QuaneVio.RecycleViewAdapter.NoteHelper

import Entity.ActivityMenu
import Entity.ActivitySort
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.umeng.pro.TimeUtils
import www.fennelin.reftime.databinding.RvAddNoteMenuItemBinding
import www.fennelin.reftime.databinding.RvAddNoteSortItemBinding

/**
 * The sorts of the note screen (AddNote), one row each with its activities: emoji, name, recorded
 * time, and the timing icon while one is running.
 */
class AddNoteSortAdapter(private val context: Context, private val noteList: MutableList<ActivitySort>) :
    RecyclerView.Adapter<AddNoteSortAdapter.SortHolder>() {

    class SortHolder(val binding: RvAddNoteSortItemBinding) : RecyclerView.ViewHolder(binding.root)

    class MenuHolder(val binding: RvAddNoteMenuItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        SortHolder(RvAddNoteSortItemBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun getItemCount() = noteList.size

    override fun onBindViewHolder(holder: SortHolder, position: Int) {
        val sort = noteList[position]
        holder.binding.sortName.text = sort.showName
        holder.binding.noteMenuRv.layoutManager = LinearLayoutManager(context)
        holder.binding.noteMenuRv.adapter = MenuAdapter(sort.activityMenus)
    }

    private inner class MenuAdapter(private val menus: List<ActivityMenu>) : RecyclerView.Adapter<MenuHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            MenuHolder(RvAddNoteMenuItemBinding.inflate(LayoutInflater.from(context), parent, false))

        override fun getItemCount() = menus.size

        override fun onBindViewHolder(holder: MenuHolder, position: Int) {
            val menu = menus[position]
            holder.binding.menuUnicode.text = String(Character.toChars(menu.menuUnicode))
            holder.binding.menuName.text = menu.menuName
            holder.binding.timing.text = TimeUtils.formatDuration(menu.recordTime)
            holder.binding.timingIcon.visibility = if (menu.isStatus) View.VISIBLE else View.GONE
        }
    }
}
