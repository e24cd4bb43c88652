/*
 * Builds the JSON strings that the statistics pages hand to their charts. GetRecordChartByList and
 * GetJsonStringBySort turn records or sorted activity menus into RecordForChart items.
 * GetJsonString concatenates those items into a string with three parts: a per-activity data
 * array, a per-sort array summed over consecutive items with the same sort name, and a color array
 * from getColor. getColor picks its shades through getChildColor and the six static palettes.
 * buildChartJson separately builds the line-chart JSON for one activity with fastjson.
 */
package DBManager.StatisticsActivityData;

import Entity.ActivityMenu;
import Entity.preEntity.RecordList;
import Entity.ActivitySort;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

import www.fennelin.reftime.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ChartDataHelper
{

    /**
     * Six palettes of five shades each: index 0 is the base timing color that getChildColor
     * matches on, and indexes 1 to 4 are the shades handed to successive items of one sort.
     */
    public  static String[] Color1={"#8BC5A1","#649C7A","#3E7555","#185033","#002E13"};//绿

    public  static String[] Color2={"#76ABDE","#5087B8","#256593","#004570","#00274F"};

    public  static String[] Color3={"#A47AC4","#855DA4","#674186","#4A2668","#2D0C4C"};

    public  static String[] Color4={"#DE8476","#B86356","#934338","#6F231D","#4C0000"};

    public  static String[] Color5={"#E79DD5","#BD76AC","#955186","#6E2D61","#48053E"};

    public  static String[] Color6={"#94ACDC","#6E87B5","#4A648F","#25436C","#00254A"};

    public  static String GetJsonString(List<RecordForChart> recordForCharts, Context context)//通过Record列表获取JSON字符串
    {
        String names="{\"data\":[";//各个分类的名称json
        // Every item except the last is written here with a trailing comma, whatever its time; the
        // last is written below without a comma, and only when its time is above zero.
        for (int i=0;i<recordForCharts.size()-1;i++)
        {
            RecordForChart recordForChart=recordForCharts.get(i);
            names+="{\"value\": "+recordForChart.getRecordTime()+", \"name\": \""+recordForChart.getRecordName()+"\"},";
        }
        if (recordForCharts.size()>0)//最后一个不添加,号
        {
            RecordForChart recordForChart=recordForCharts.get(recordForCharts.size()-1);
            if(recordForChart.getRecordTime()>0)
                names+="{\"value\": "+recordForChart.getRecordTime()+", \"name\": \""+recordForChart.getRecordName()+"\"}";
        }
        names+="],\"sort\":[";//各个分类的json
        // The running group starts under the default sort name, so leading items whose sort name
        // equals it are summed into that group rather than starting a new one.
        String tempSort=context.getString(R.string.sort_default);//上一个名字
        // firstInit is 0 only before the first item, so no group is flushed before anything has
        // been seen.
        int firstInit = 0;
        int tempTime = 0;//总时间

        List<String> colors_sort=new ArrayList<>();//用于储存位置的颜色
        List<Integer> sorts = new ArrayList<>();//用于储存各个条目对应的分类编号
        for (int i=0;i<recordForCharts.size();i++)
        {
            RecordForChart recordForChart=recordForCharts.get(i);
            colors_sort.add(recordForChart.getRecordSortColorTiming());
            sorts.add(recordForChart.getRecordSort());
            String tempname=recordForChart.getRecordSortName();
            // Items of one sort are merged only when they are adjacent. E.g. sort names A, A, B
            // with times 10, 20, 5 emit A with 30 and then B with 5.
            if (tempname.equals(tempSort))//如果分类名字相同
            {
                tempTime+=recordForChart.getRecordTime();
            }
            else//如果分类名字不同
            {
                if (firstInit!=0)
                {
                    names+="{\"value\":"+tempTime+",\"name\":\""+tempSort+"\"},";
                }
                tempTime=recordForChart.getRecordTime();
                tempSort=tempname;
            }
            firstInit=1;
        }
        // The open group is always flushed here, so an empty list still yields one entry with the
        // default name and time 0.
        names+="{\"value\":"+tempTime+",\"name\":\""+tempSort+"\"},";//添加最后一个
        names+="],\"color\":[";
        // colors_sort and sorts are filled in the same loop, so they have equal length and line up
        // index by index for getColor.
        names+=getColor(colors_sort, sorts);
        names+="]}";

        return names;
    }

    public static List<RecordForChart> GetRecordChartByList(List<RecordList> recordLists)
    {
        List<RecordForChart> list=new ArrayList<>();
        for (int i=0;i<recordLists.size();i++)
        {
            list.add(new RecordForChart(recordLists.get(i).getRecordName(),recordLists.get(i).getRecordTime(),recordLists.get(i).getRecordSort(),recordLists.get(i).getRecordSortName(),recordLists.get(i).getRecordSortColorTiming()));
        }
        return list;
    }

    /**
     * The pie-chart JSON of StatisticsFragment: the activities of each sort, in the sorts' order
     * (MenuHelper.getSomeDayAllSortList), go through GetJsonString.
     */
    public String GetJsonStringBySort(List<ActivitySort> sorts, Context context)
    {
        List<RecordForChart> list=new ArrayList<>();
        for (ActivitySort sort : sorts)
        {
            for (ActivityMenu menu : sort.getActivityMenus())
            {
                // Every menu of a sort carries the same sort id, name and timing color, so a
                // sort's items sit next to each other and GetJsonString sums them into one group.
                list.add(new RecordForChart(menu.getMenuName(),menu.getRecordTime(),sort.getId(),sort.getShowName(),sort.getSortTimingColor()));
            }
        }
        return GetJsonString(list, context);
    }


    /**
     * Returns quoted, comma-terminated colors: first one base color per run of equal sort ids,
     * then one child shade per item. sorts needs at least as many entries as colors. E.g. colors
     * g, g, b with sorts 1, 1, 2 give 'g','b', then child(g,0), child(g,1), child(b,0).
     */
    public static String getColor(List<String> colors, List<Integer> sorts)//获取颜色
    {
        String flatString = "";
        String detailColor = "";
        // A null or empty colors list returns an empty string.
        if (colors != null && colors.size() > 0) {
            String firstColor = colors.get(0);//第一个颜色
            int firstSort = sorts.get(0);//第一个条目所处的分类
            flatString += "'" + firstColor + "',";
            int count = 0;
            for (int i = 0; i < colors.size(); i++)
            {
                // count numbers the items within the current run; after a switch it restarts at 1,
                // because the new run's first item has already taken shade 0.
                if (sorts.get(i) == firstSort) //如果该条目处于同一个分类中，那么取对应子分类的颜色
                {
                    String tempColorDetail = getChildColor(colors.get(i), count);
                    detailColor += "'" + tempColorDetail + "',";
                    count += 1;
                } else
                {
                    flatString += "'" + colors.get(i) + "',";
                    String tempColorDetail = getChildColor(colors.get(i), 0);
                    detailColor += "'" + tempColorDetail + "',";
                    firstSort = sorts.get(i);
                    count = 1;
                }
            }
        }
        return flatString + detailColor;

    }

    /**
     * Maps the two built-in no-sort names to a default label and returns any other name unchanged;
     * name must not be null, since equals is called on it.
     */
    public static String ChangeName(String name)
    {
        if(name.equals("无"))
            return "默认";
        if(name.equals("None"))
            return "Default";
        return name;
    }

    public static String getChildColor(String color,int count)//根据父类的颜色获取处于该又分类的对应颜色
    {
        // count is folded into 0 to 3 so that count+1 stays a child shade index from 1 to 4; e.g.
        // count 5 becomes 1 and returns index 2.
        if(count>3)
            count%=4;
        if (color.equals(Color2[0]))
            return Color2[count+1];
        if (color.equals(Color3[0]))
            return Color3[count+1];
        if (color.equals(Color4[0]))
            return Color4[count+1];
        if (color.equals(Color5[0]))
            return Color5[count+1];
        if (color.equals(Color6[0]))
            return Color6[count+1];
        // Any color that is not the base of palettes 2 to 6, including Color1's own base, gets a
        // Color1 shade.
        return Color1[count+1];
    }

    /**
     * Line-chart JSON of one activity for echart_for_record_line_chart.html (ShowRecordLineChart): one
     * point per day of a week (mode 1) or per month of a year (mode 3), with its recorded minutes.
     * {"label":[...],"value":[...],"unit":"min","color":"#RRGGBB"}
     */
    public String buildChartJson(List<ActivityMenu> points, int mode, Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        // Stored dates are parsed with a fixed US pattern, while labels are formatted in the
        // device locale: a weekday abbreviation, or a month abbreviation for mode 3.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        SimpleDateFormat labelFormat = new SimpleDateFormat(mode == 3 ? "MMM" : "EEE", locale);
        List<String> labels = new ArrayList<>();
        List<Integer> values = new ArrayList<>();
        for (ActivityMenu point : points) {
            try {
                labels.add(labelFormat.format(dateFormat.parse(point.getRecordDate())));
            } catch (ParseException e) {
                // A date that fails to parse is shown as its raw string, so labels and values keep
                // the same length and order.
                labels.add(point.getRecordDate());
            }
            // Integer division truncates, e.g. 150 becomes 2.
            values.add(point.getRecordTime() / 60);
        }
        // The ordered JSONObject keeps label, value, unit and color in insertion order.
        JSONObject json = new JSONObject(true);
        json.put("label", labels);
        json.put("value", values);
        json.put("unit", "min");
        // The color comes from the first point only; an empty list or a null color falls back to
        // Color1's base.
        json.put("color", points.isEmpty() || points.get(0).getSortTimingColor() == null
                ? Color1[0] : points.get(0).getSortTimingColor());
        return json.toJSONString();
    }
}
