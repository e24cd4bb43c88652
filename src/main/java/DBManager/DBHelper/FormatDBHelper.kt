package DBManager.DBHelper

import DBManager.DBEntity.UpdateDB
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray

/**
 * android端数据库对象 与 json对象 转换工具
 * T： android端数据库对象
 */
class FormatDBHelper<T> {


    /**
     * 将 Json 字符串中指定名称的数组转为对象集合
     * @param jsonString：包含数据库对象集合的 Json 字符串
     * @param name：数据库对象集合在 Json 字符串中的 唯一标识名
     * @param c：数据库对象的类类型
     * @return 返回对象集合，没有该标识名时返回空集合
     */
    fun getListFromJsonString(jsonString: String?, name: String?, c: Class<T>?): List<T> {
        var result: List<T>
        val jsonObject = JSON.parseObject(jsonString)
        // A missing key gives an empty list instead of null, so callers can iterate the result
        // without a check.
        result = if (!jsonObject.containsKey(name)) {
            ArrayList<T>()
        } else {
            // The value is turned back into JSON text so fastjson can bind each element to class
            // c.
            JSON.parseArray(JSON.toJSONString(jsonObject[name]), c)
        }
        return result
    }

    /**
     * 将本地数据库的更新结果集 转换为 json对象[]
     * @param updateDBS：UpdateDBs
     * @param type：类型
     * @param userId：用户Id
     * @param c：DB对象的类类型
     * @return 对象数组
     */
    fun getResultDBJSONArray(updateDBS: List<UpdateDB>, type: Int, userId: Int, c: Class<T>?): JSONArray {
        val jsonArray = JSONArray()
        // 如果空的就返回
        if (updateDBS.isEmpty()) {
            return jsonArray
        }
        for (updateDB in updateDBS) {
            val jsonString = updateDB.toWebJsonString(userId, type)
            // 如果数据库对象转换的Json不为空时
            if (jsonString != "") {
                jsonArray.add(JSON.parseObject(jsonString, c))
            }
        }
        return jsonArray
    }


}
