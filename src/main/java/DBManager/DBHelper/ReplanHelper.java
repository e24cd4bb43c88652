/*
 * Stores and reads one-off and repeating plans as RePlanData rows through LitePal. Rows are
 * matched by recordId together with startTime and stopTime strings in "hour-minute" form.
 * GetFloatTime turns those strings into fractional hours so they can be compared with the float
 * times of a ShowPlanRecordList. DeleteRePlanData keeps a recurring plan by stamping its
 * deleteDate, and GetRecordListFromRePlan then shows it only for days inside its
 * addDate/deleteDate window. One-off plans (cycle 0) are removed for real and appear only on their
 * addDate.
 */
package DBManager.DBHelper;

import DBManager.Database.RePlanData;
import DBManager.MainActivityData.RecordList;

import DateHelper.DateHelper_2;
import DateHelper.GetHashCode;

import android.content.ContentValues;
import android.util.Log;

import com.fennelin.reftime.RePlanViewHelper.ShowPlanRecordList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.litepal.LitePal;

public class ReplanHelper
{
    //判断RePlan是否已存在数据库中
    public static boolean IsPlanExit(RePlanData object)
    {
        // The recordId looked up is the hash of name+unicode+name, and startTime and stopTime must
        // match as exact strings. deleteDate is not checked, so a closed row with the same times
        // still counts as existing.
        List<RePlanData> list = LitePal.where("recordId = ? and startTime = ? and stopTime = ? "
                ,""+ GetHashCode.getHash(object.getName()+object.getUnicode()+object.getName()),object.getStartTime(), object.getStopTime()).find(RePlanData.class);

        if(list.size()>0)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    //为数据库添加数据
    public static boolean AddReplanData(RePlanData object)
    {
        // A duplicate by hash and times is refused with false before anything is written.
        if(IsPlanExit(object))
        {
            return false;
        }

        // Resetting the LitePal id to 0 makes save() treat the object as new, so a reused object
        // inserts a fresh row instead of overwriting the row it came from.
        object.assignBaseObjId(0);
        object.save();
        Log.d("Ceshi","Ceishi");

        return true;
    }

    //更新ReplanData
    public static boolean UpdateRePlanData(RePlanData object, ShowPlanRecordList comparison)
    {
        // Already in fractional hours; compared below against GetFloatTime results.
        float startTime = comparison.getStartTime();
        float stopTime = comparison.getStopTime();

        // Candidates share the recordId; the row is then chosen by its times in hours, e.g. "9-15"
        // gives 9.25.
        List<RePlanData> dataList = LitePal.where("recordId = ? ",""+comparison.getRecordId()).find(RePlanData.class);
        if(dataList!=null)
        {
            for(int i = 0 ; i<dataList.size();i++)
            {
                RePlanData Analysis = dataList.get(i);
                float startTimeAys = GetFloatTime(Analysis.getStartTime());
                float stopTimeAys = GetFloatTime(Analysis.getStopTime());

                if(startTimeAys == startTime && stopTimeAys == stopTime)
                {
                    ContentValues values = new ContentValues();
                    values.put("name", object.getName());
                    values.put("unicode",object.getUnicode());
                    values.put("recordId",object.getRecordId());
                    values.put("color",object.getColor());
                    values.put("timingColor",object.getTimingColor());
                    values.put("startTime",object.getStartTime());
                    values.put("stopTime",object.getStopTime());
                    values.put("cycle",object.getCycle());
                    values.put("cycle0",object.getCycle0());
                    values.put("cycle1",object.getCycle1());
                    values.put("cycle2",object.getCycle2());
                    values.put("cycle3",object.getCycle3());
                    values.put("cycle4",object.getCycle4());
                    values.put("cycle5",object.getCycle5());
                    values.put("cycle6",object.getCycle6());
                    values.put("recordSort",object.getRecordSort());
                    values.put("sortName",object.getSortName());
                    // The filter uses the matched row's raw strings, so every row with that
                    // recordId and those exact times, closed or active, gets all the new values,
                    // including a possibly new recordId. Only the first match is handled before
                    // returning true.
                    LitePal.updateAll(RePlanData.class,values,"recordId = ? and  startTime = ? and stopTime = ? ",
                            ""+Analysis.getRecordId(),Analysis.getStartTime(),Analysis.getStopTime());
                    return true;
                }

            }
        }
        // False when no row with this recordId has matching times.
        return false;
    }

    //编辑ReplanData
    public static boolean EditReplanData(RePlanData object)
    {
        // Finds the active rows (empty deleteDate) by the name+unicode+name hash. list.get(0)
        // needs at least one such row, or it throws IndexOutOfBoundsException.
        List<RePlanData> list = LitePal.where("recordId = ? and deleteDate = ? "
                ,""+ GetHashCode.getHash(object.getName()+object.getUnicode()+object.getName()),"").find(RePlanData.class);
        int previousDayCycle = list.get(0).getCycle();
        // Same cycle: rows are edited in place, matched by object.getRecordId() with no deleteDate
        // filter, so closed rows of this record also receive the new name, colours and times.
        if(previousDayCycle == object.getCycle())
        {
            ContentValues values = new ContentValues();
            values.put("name", object.getName());
            values.put("unicode",object.getUnicode());
            values.put("color",object.getColor());
            values.put("timingColor",object.getTimingColor());
            values.put("startTime",object.getStartTime());
            values.put("stopTime",object.getStopTime());
            LitePal.updateAll(RePlanData.class,values,"recordId = ? ",""+object.getRecordId());
            return true;
        }
        else
        {
            ContentValues values = new ContentValues();
            values.put("name", object.getName());
            values.put("unicode",object.getUnicode());
            values.put("color",object.getColor());
            values.put("timingColor",object.getTimingColor());
            // With a changed cycle, the active rows are closed by stamping deleteDate with the
            // new addDate. The edited plan is then saved as a new row, so earlier days keep the
            // old cycle.
            values.put("deleteDate",""+object.getAddDate());
            values.put("startTime",object.getStartTime());
            values.put("stopTime",object.getStopTime());
            LitePal.updateAll(RePlanData.class,values,"recordId = ? and deleteDate = ? ",""+object.getRecordId(),"");
            // The result reflects only the save of the new row; the update count is not checked.
            return object.save();
        }
    }

    //计算数据的StartTime和StopTime
    public static float GetFloatTime(String time)
    {
        // A null or empty time counts as hour 0, so such plans sort first.
        if(time==null||time.equals(""))
        {
            return 0;
        }
        else
        {
            // Expects "H-M": "8-30" yields 8 + 30/60 = 8.5. A string without "-" throws
            // ArrayIndexOutOfBoundsException and a non-number throws NumberFormatException; inside
            // DeleteRePlanData these are caught and give false.
            String[] timing = time.split("-");
            float hour = Integer.parseInt(timing[0]);
            float minute = Integer.parseInt(timing[1])/60f;
            float result = hour+minute;
            return result;
        }
    }

    //删除RePlanData
    public static boolean DeleteRePlanData(ShowPlanRecordList object,String deleteDate)
    {
        List<RePlanData> dataList = LitePal.where("recordId = ? ",""+object.getRecordId()).find(RePlanData.class);
        try
        {
            if(dataList!=null)
            {
                for(int i = 0 ; i<dataList.size();i++)
                {
                    RePlanData Analysis = dataList.get(i);
                    float startTimeAys = GetFloatTime(Analysis.getStartTime());
                    float stopTimeAys = GetFloatTime(Analysis.getStopTime());

                    // Matching is done in float hours, while the writes below filter on the stored
                    // strings of the matched row.
                    if(startTimeAys == object.getStartTime() && stopTimeAys == object.getStopTime())
                    {
                        // A recurring plan is closed only in its active rows by writing
                        // deleteDate, so it stays visible for earlier days. A one-off plan (cycle
                        // 0) is deleted together with every row of the same recordId and times.
                        if(object.getCycle()!=0)
                        {
                            ContentValues values = new ContentValues();
                            values.put("deleteDate",deleteDate);
                            LitePal.updateAll(RePlanData.class,values,"recordId = ? and  startTime = ? and stopTime = ? and deleteDate = ? ",
                                    ""+object.getRecordId(),Analysis.getStartTime(),Analysis.getStopTime(),"");
                        }
                        else
                        {
                            LitePal.deleteAll(RePlanData.class,"recordId = ? and  startTime = ? and stopTime = ? ",
                                    ""+object.getRecordId(),Analysis.getStartTime(),Analysis.getStopTime());
                        }
                    }
                }
            }
        }catch (Exception e)
        {
            // Any exception while matching or writing gives false; true is returned even when no
            // row matched.
            return false;
        }
        return true;
    }

    //获取RecordList类型的List数据
    public static List<RecordList> GetRecordListFromRePlan(String today)
    {
        // The weekday number picks which cycle flag column is queried below.
        int weekDay = DateHelper_2.GetWeekDayFromDate(today);

        List<RecordList> dataList = new ArrayList<>();

        // One-off plans are kept only when addDate equals today as a plain string, so both must be
        // written in the same format.
        List<RePlanData> list = LitePal.where("cycle = ?","0").find(RePlanData.class);
        for(int i = 0 ;i<list.size() ; i++)
        {
            RePlanData object = list.get(i);
            if(object.getAddDate().equals(today))
            {
                RecordList record = new RecordList(object);
                dataList.add(record);
            }
        }

        // weekDay 0 is Sunday and reads cycle6; 1 to 6 read cycle0 to cycle5, so cycle0 is
        // Monday's flag. A weekDay outside 0..6 adds no recurring plans.
        switch (weekDay)
        {
            case 0: //周日
                List<RePlanData> list0 = LitePal.where("cycle6 = ?","1").find(RePlanData.class);
                for(int i = 0 ;i<list0.size() ; i++)
                {
                    RePlanData object = list0.get(i);
                    // A row is shown when CompareDate(addDate, today) is zero or more and
                    // deleteDate is either empty or gives a CompareDate result below zero.
                    // deleteDate must not be null, since equals is called on it.
                    int compare = DateHelper_2.CompareDate(object.getAddDate(),today);
                    if(compare >= 0 && (object.getDeleteDate().equals("")||
                            DateHelper_2.CompareDate(object.getDeleteDate(),today)<0))
                    {
                        RecordList record = new RecordList(object);
                        dataList.add(record);
                    }
                }
                break;
            case 1: //周一
                List<RePlanData> list1 = LitePal.where("cycle0 = ?","1").find(RePlanData.class);
                for(int i = 0 ;i<list1.size() ; i++)
                {
                    RePlanData object = list1.get(i);
                    // Same window test as the Sunday branch, applied to Monday's flag cycle0.
                    int compare = DateHelper_2.CompareDate(object.getAddDate(),today);
                    if(compare>=0 && (object.getDeleteDate().equals("")||
                            DateHelper_2.CompareDate(object.getDeleteDate(),today)<0))
                    {
                        RecordList record = new RecordList(object);
                        dataList.add(record);
                    }
                }
                break;
            case 2: //周二
                List<RePlanData> list2 = LitePal.where("cycle1 = ?","1").find(RePlanData.class);
                for(int i = 0 ;i<list2.size() ; i++)
                {
                    RePlanData object = list2.get(i);
                    int compare = DateHelper_2.CompareDate(object.getAddDate(),today);
                    if(compare>=0 && (object.getDeleteDate().equals("")||
                            DateHelper_2.CompareDate(object.getDeleteDate(),today)<0))
                    {
                        RecordList record = new RecordList(object);
                        dataList.add(record);
                    }
                }
                break;
            case 3: //周三
                List<RePlanData> list3 = LitePal.where("cycle2 = ?","1").find(RePlanData.class);
                for(int i = 0 ;i<list3.size() ; i++)
                {
                    RePlanData object = list3.get(i);
                    int compare = DateHelper_2.CompareDate(object.getAddDate(),today);
                    if(compare>=0 && (object.getDeleteDate().equals("")||
                            DateHelper_2.CompareDate(object.getDeleteDate(),today)<0))
                    {
                        RecordList record = new RecordList(object);
                        dataList.add(record);
                    }
                }
                break;
            case 4: //周四
                List<RePlanData> list4 = LitePal.where("cycle3 = ?","1").find(RePlanData.class);
                for(int i = 0 ;i<list4.size() ; i++)
                {
                    RePlanData object = list4.get(i);
                    int compare = DateHelper_2.CompareDate(object.getAddDate(),today);
                    if(compare>=0 && (object.getDeleteDate().equals("")||
                            DateHelper_2.CompareDate(object.getDeleteDate(),today)<0))
                    {
                        RecordList record = new RecordList(object);
                        dataList.add(record);
                    }
                }
                break;
            case 5: //周五
                List<RePlanData> list5 = LitePal.where("cycle4 = ?","1").find(RePlanData.class);
                for(int i = 0 ;i<list5.size() ; i++)
                {
                    RePlanData object = list5.get(i);
                    int compare = DateHelper_2.CompareDate(object.getAddDate(),today);
                    if(compare>=0 && (object.getDeleteDate().equals("")||
                            DateHelper_2.CompareDate(object.getDeleteDate(),today)<0))
                    {
                        RecordList record = new RecordList(object);
                        dataList.add(record);
                    }
                }
                break;
            case 6: //周六
                List<RePlanData> list6 = LitePal.where("cycle5 = ?","1").find(RePlanData.class);
                for(int i = 0 ;i<list6.size() ; i++)
                {
                    RePlanData object = list6.get(i);
                    int compare = DateHelper_2.CompareDate(object.getAddDate(),today);
                    if(compare>=0 && (object.getDeleteDate().equals("")||
                            DateHelper_2.CompareDate(object.getDeleteDate(),today)<0))
                    {
                        RecordList record = new RecordList(object);
                        dataList.add(record);
                    }
                }
                break;
        }

        // Ascending by start hour. The sort is stable, so plans with equal start times keep their
        // insertion order, with one-off plans ahead of recurring ones.
        Collections.sort(dataList, new Comparator<RecordList>()
        {
            @Override
            public int compare(RecordList o1, RecordList o2)
            {
                // Ordering compares the startTime as hours (see GetFloatTime), so it is numeric.
                return Float.compare(GetFloatTime(o1.getStartTime()), GetFloatTime(o2.getStartTime()));
            }
        });

        return dataList;
    }
}
