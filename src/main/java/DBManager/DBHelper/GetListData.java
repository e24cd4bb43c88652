/*
 * Builds lists of RecordList and RecordForChart for a given date. Each public method fetches base
 * records through MenuHelper and turns each one into timed entries through DataHelper.
 * getAllChartData also sums time over a run of days and sorts the result by recordSort.
 */
package DBManager.DBHelper;

import DBManager.MainActivityData.RecordList;
import DBManager.StatisticsActivityData.RecordForChart;

import DateHelper.DateHelper_2;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GetListData
{
    //获取所有RecordList类型的List数据
    public static List<RecordList> getAllRecordListDetail(String date)
    {
        List<RecordList> allRecord = MenuHelper.getAllDayListByDate(date);

        List<RecordList> AllList = new ArrayList<>();
        for(int i=0 ;i<allRecord.size();i++)
        {
            // One base record can yield several entries, so addAll flattens them into a single
            // list, grouped in base-record order.
            AllList.addAll(DataHelper.GetAllRecord(allRecord.get(i),date));
        }

        // Logging only; the returned list is not changed.
        for(int i=0 ; i<AllList.size();i++)
        {
            Log.d("TestRealRecord","测试"+AllList.get(i).getRecordName()+"开始时间"+AllList.get(i).getStartTime());
        }

        return AllList;
    }

    //获取今日RecordList类型的List数据
    public static List<RecordList> getTodayRecordList(String date)
    {
        List<RecordList> TodayRecord = MenuHelper.getTodayListByDate(date);

        List<RecordList> TodayList = new ArrayList<>();

        for(int i=0;i<TodayRecord.size();i++)
        {
            // One entry per record, so the result keeps the size and order of TodayRecord.
            TodayList.add(DataHelper.GetSomeDayTime(TodayRecord.get(i),date));
        }

        return TodayList;
    }

    //获取ChartData Allrecord
    public static List<RecordList> getAllRecordList(String date)
    {
        List<RecordList> AllRecord = MenuHelper.getAllDayListByDate(date);

        List<RecordList> AllList = new ArrayList<>();
        for(int i =0 ; i<AllRecord.size() ; i++)
        {
            // The date only selects the records; GetAllRecordTime itself receives no date.
            AllList.add(DataHelper.GetAllRecordTime(AllRecord.get(i)));
        }
        return AllList;
    }

    //获取所有ChartData 数据
    public static List<RecordForChart> getAllChartData(String date, int SomeDay)
    {
        List<RecordList> allChartData = MenuHelper.getAllChartDataByDate();

        List<RecordForChart> chartList = new ArrayList<>();

        for(int j =0 ; j< allChartData.size();j++)
        {
            int timeSum = 0;
            // Sums the dates getSomeDate gives for offsets 0 to SomeDay-1; with SomeDay 7, seven
            // daily totals are added. A SomeDay of zero or less leaves every sum at 0, so the list
            // comes back empty.
            for(int i = 0 ; i<SomeDay ; i++)
            {
                String returnDate = DateHelper_2.getSomeDate(date,i);

                timeSum += DataHelper.GetSomeDayTimeForChart(allChartData.get(j),returnDate);
            }

            // Records with no time in the span are left out of the chart.
            if(timeSum>0)
            {
                chartList.add(new RecordForChart(allChartData.get(j).getRecordName(),timeSum,allChartData.get(j).getRecordSort(),allChartData.get(j).getRecordSortName(),allChartData.get(j).getRecordSortColorTiming()));
            }
        }

        // Ascending by recordSort; Collections.sort is stable, so records sharing a sort value
        // keep the order of allChartData.
        Collections.sort(chartList, new Comparator<RecordForChart>() {
            @Override
            public int compare(RecordForChart o1, RecordForChart o2)
            {
                if(o1.getRecordSort()<o2.getRecordSort())
                {
                    return -1;
                }
                else
                {
                    return o1.getRecordSort()>o2.getRecordSort() ? 1 : 0;
                }
            }
        });
        return chartList;
    }

}
