/*
 * Shows records grouped by day: each outer row holds a date header and a nested list of that day's
 * entries, with a new ListRecycleViewAdapter built on every bind. This adapter registers itself as
 * each nested adapter's click listener, so a tapped entry arrives at itemClick, which refuses to
 * edit an entry whose status is true and otherwise notifies the optional DataListClick and opens
 * EditRecordTimeActivity with the entry. getShowDate and dateToWeek turn a "yyyy-MM-dd" string
 * into a header worded for the device language.
 */
package QuaneVio.RecycleViewAdapter.ListFluHelper;

import Entity.ActivityMenu;
import Entity.DateListRecord;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.umeng.pro.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import www.fennelin.reftime.R;
import www.fennelin.reftime.record.EditRecordTimeActivity;

public class DataListRecycleViewAdapter extends RecyclerView.Adapter<DataListRecycleViewAdapter.DateViewHolder>implements ListRecycleViewAdapter.ListRVClick {

    private List<DateListRecord> mData;
    private Context mContext;
    /**
     * Optional listener; itemClick checks it for null before calling it.
     */
    private DataListClick dataListClick;

    // 监听数据管理点击事件
    public void setDataListClick(DataListClick dataListClick){
        this.dataListClick = dataListClick;
    }

    /**
     * 刷新活动数据
     */
    public void RefrashData( List<DateListRecord> activityRecordList ){
        this.mData =null;
        this.mData = activityRecordList;
        notifyDataSetChanged();
    }

    public DataListRecycleViewAdapter(List<DateListRecord> mData, Context mContext){
        this.mData = mData;
        this.mContext = mContext;
    }

    @Override
    public void onViewRecycled(@NonNull DateViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @NonNull
    @Override
    public DateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The context kept here is later used for the toast, the nested layout managers and
        // startActivity.
        if(mContext==null){
            mContext = parent.getContext();
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.date_list_rv_item,parent,false);
        return new DateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DateViewHolder holder, int position) {
        DateListRecord dateListRecord = mData.get(position);
        // Days whose entry list is empty skip all binding, so neither the header text nor a nested
        // adapter is set for that row.
        if(dateListRecord.getActivityMenus().size()>0){
            // 设置日期header
            holder.dateText.setText(getShowDate(dateListRecord.getRecordDate()));
            // Each bind gives the nested RecyclerView a new layout manager and adapter, replacing
            // whatever it held before.
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            holder.listRecycler.setLayoutManager(layoutManager);
            ListRecycleViewAdapter listRecycleViewAdapter =  new ListRecycleViewAdapter(mData.get(position).getActivityMenus());
            holder.listRecycler.setAdapter(listRecycleViewAdapter);
            // Makes this adapter the nested list's click target; the nested row's click handler
            // calls itemClick with the tapped entry.
            listRecycleViewAdapter.getListRVClick(this);
        }
    }

    @Override
    public int getItemCount() {
        if(mData==null){
            return 0;
        }
        return  mData.size();
    }

    /**
     * 捆绑数据界面
     */
    public static class DateViewHolder extends RecyclerView.ViewHolder{
        public TextView dateText;
        public RecyclerView listRecycler;
        public DateViewHolder(@NonNull View itemView) {
            super(itemView);
            dateText  = itemView.findViewById(R.id.record_date);
            listRecycler = itemView.findViewById(R.id.date_list_rv);
        }
    }

    /**
     * 点击事件
     */
    @Override
    public void itemClick(ActivityMenu activityMenu) {
        // A status of true blocks editing: only a toast is shown, and neither the listener nor the
        // editor is started.
        if(activityMenu.isStatus()){
            Toast.makeText(mContext,"先结束活动再来修改吧",Toast.LENGTH_SHORT).show();
        }else{

            if(dataListClick!=null){
                dataListClick.DataItemClick();
            }

            // putExtra with an object only compiles for Serializable or Parcelable values, so
            // ActivityMenu must implement one of them.
            Intent intent = new Intent(mContext,EditRecordTimeActivity.class);
            intent.putExtra("recordData",activityMenu);
            mContext.startActivity(intent);
        }
    }

    /**
     * Expects date as "yyyy-MM-dd". It is compared with DateUtil.getToday() by exact string equality. Chinese
     * locales give "MM月dd日，weekday". Other locales give "weekday, MMM dd", with the month name
     * taken from the default locale. If parsing fails, the date part is empty and only the
     * separator and weekday remain.
     */
    private String getShowDate(String date){
        // Only the language code is compared, so every Chinese locale takes this branch whatever
        // its region.
        if( Locale.getDefault().getLanguage().equals("zh")) {
            if( date.equals(DateUtil.getToday()) ){
                return  "今日，"+dateToWeek(date);
            }else{
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat sdf2 = new SimpleDateFormat("MM月dd日");
                String showDate = "";
                try {
                    // If parsing fails, showDate stays empty and the header is just the separator
                    // and the weekday.
                    showDate = sdf2.format(sdf1.parse(date));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return showDate+"，"+dateToWeek(date);
            }
        }else{
            // Equality is on the raw string, so a date written in any form other than that of
            // DateUtil.getToday() is never treated as today.
            if( date.equals(DateUtil.getToday()) )
                return  dateToWeek(date)+", "+"Today";
            else{
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                // "MMM" gives an abbreviated month name from the default locale, since the
                // formatter is created without an explicit Locale.
                SimpleDateFormat sdf2 = new SimpleDateFormat("MMM dd");
                String showDate = "";
                try {
                    showDate = sdf2.format(sdf1.parse(date));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return dateToWeek(date)+", "+showDate ;
            }
        }
    }

    /**
     * Both branches run the same steps and differ only in the weekday names they return.
     */
    public static String dateToWeek(String datetime) {
        if( Locale.getDefault().getLanguage().equals("zh")){
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            String[] weekDays = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
            Calendar cal = Calendar.getInstance(); // 获得一个日历
            Date datet = null;
            try {
                // If parsing fails, setTime is skipped and the calendar keeps the current moment,
                // so the current weekday is returned.
                datet = f.parse(datetime);
                cal.setTime(datet);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one indexes
            // weekDays: Wednesday is 4, giving index 3, "周三" or "Wednesday".
            int w = cal.get(Calendar.DAY_OF_WEEK) - 1; // 指示一个星期中的某天。
            if (w < 0)
                w = 0;
            return weekDays[w];
        }else{
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            String[] weekDays = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
            Calendar cal = Calendar.getInstance(); // 获得一个日历
            Date datet = null;
            try {
                datet = f.parse(datetime);
                cal.setTime(datet);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            int w = cal.get(Calendar.DAY_OF_WEEK) - 1; // 指示一个星期中的某天。
            if (w < 0)
                w = 0;
            return weekDays[w];
        }
    }

    /**
     * 数据管理事件
     */
    public interface DataListClick{
        /**
         * 点击事件
         */
        public void DataItemClick();
    }
}
