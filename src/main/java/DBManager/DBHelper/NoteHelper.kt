/*
 * Stores, reads, updates and deletes diary entries in LitePal's NoteDB table, converting between
 * NoteDB rows and NoteEntity objects. A new entry arrives as date, time, message and a list of
 * ActivityMenu items. The menu ids are packed into a JSON text kept in the recordList column, and
 * the private addNewNote copies the fields into a new NoteDB and saves it. Lookups by id or date
 * wrap each NoteDB row in a NoteEntity.
 */
package DBManager.DBHelper

import DBManager.DBEntity.NoteDB
import Entity.ActivityMenu
import Entity.NoteEntity
import android.content.ContentValues
import org.litepal.LitePal

/**
 * 数据库 - 日记操作辅助类
 */
class NoteHelper {
    /**
     * 根据数据库实体类添加一条数据
     * @param note
     */
    private fun addNewNote(note: NoteEntity) {
        val noteDB = NoteDB()
        noteDB.date = note.date
        noteDB.time = note.time
        noteDB.message = note.message
        noteDB.recordList = note.recordList
        noteDB.save()
    }

    /**
     * ActivityMenu对象集合 转换 Json对象的recordList集合
     * @param aList
     * @return json对象的集合
     */
    private fun getRecordListFromActivityMenuList(aList: List<ActivityMenu>): String {
        // Builds the JSON text by hand: ids 3 and 5 give {"recordList":[3,5]}, and an empty list
        // gives {"recordList":[]} because the text then ends in "[" rather than a comma, so
        // nothing is trimmed.
        var s = "{" + "\"recordList\"" + ":["
        for (log in aList) {
            s += "${log.id},"
        }
        // 去掉末尾多余的逗号
        if (s.endsWith(",")) s = s.substring(0, s.length - 1)
        return "$s]}"
    }

    /**
     * 根据id删除一条日记
     * @param noteId
     * @return 删除的条数
     */
    fun deleteNoteById(noteId: Int): Int {
        return LitePal.find(NoteDB::class.java, noteId.toLong()).delete()
    }

    /**
     * 在数据库中根据日期查询日记 返回日记集合
     * @param data
     * @return 返回每日记录
     */
    fun getAllNoteListByDate(data: String): ArrayList<NoteEntity> {
        val notesList = ArrayList<NoteEntity>()
        // Matches the stored date text exactly, so the caller must pass the date in the same form
        // it was saved in.
        val logs = LitePal.where("date = ? ", data).find(NoteDB::class.java) as ArrayList<NoteDB>
        for (log in logs) {
            val note = NoteEntity(
                log
            )
            notesList.add(note)
        }
        return notesList
    }

    /**
     * 在数据库中根据id查询日记
     * @param noteId
     * @return 返回每日记录
     */
    fun getNoteById(noteId: Int): NoteEntity {
        val log = LitePal.find(NoteDB::class.java, noteId.toLong())
        return NoteEntity(log)
    }

    /**
     * 根据id更新日记
     *
     * @param noteEntity
     */
    fun updateNoteDb(noteEntity: NoteEntity) {
        val values = ContentValues()
        values.put("date", noteEntity.date)
        values.put("time", noteEntity.time)
        values.put("recordList", noteEntity.recordList)
        values.put("message", noteEntity.message)
        // Overwrites all four columns of the row whose id equals noteEntity.id.
        LitePal.update(NoteDB::class.java, values, noteEntity.id.toLong())
    }

    /**
     * 自定义的参数 添加一条数据
     *
     * @param date
     * @param time
     * @param message
     * @param activityMenus
     */
    fun addNewNote(date: String, time: String, message: String, activityMenus: List<ActivityMenu>) {
        val recordList = getRecordListFromActivityMenuList(activityMenus)
        addNewNote(NoteEntity(date, time, recordList, message))
    }
}
