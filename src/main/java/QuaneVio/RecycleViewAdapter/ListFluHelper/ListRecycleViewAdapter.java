/*
 * Lists entries with start and stop clock times, an emoji icon, a name and a short duration. Each
 * bind attaches a click listener that passes the entry at that position to the ListRVClick set
 * through getListRVClick. mData must be non-null, as getItemCount calls size on it directly.
 */
package QuaneVio.RecycleViewAdapter.ListFluHelper;

import Entity.ActivityMenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import www.fennelin.reftime.R;

public class ListRecycleViewAdapter extends RecyclerView.Adapter<ListRecycleViewAdapter.RecordViewHolder> {

    private List<ActivityMenu> mData;
    /**
     * Static, so one value is shared by every instance; it is filled only while still null, from
     * the parent of the first holder created.
     */
    private static Context mContext;
    private ListRVClick listRVClick;

    /**
     * 刷新历史活动item数据
     */
    public void RefrashData( List<ActivityMenu> activityMenuList ){
        this.mData =null;
        this.mData = activityMenuList;
        notifyDataSetChanged();
    }

    public ListRecycleViewAdapter(List<ActivityMenu> mData){
        this.mData = mData;
    }

    //区分每条数据的id
    @Override
    public long getItemId(int position) {
        // Returns the entry's own id; RecyclerView uses item ids only when stable ids are turned
        // on.
        return mData.get(position).getId();
    }

    // View被回收时调用
    @Override
    public void onViewRecycled(@NonNull RecordViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @NonNull
    @Override
    public RecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(mContext==null){
            mContext = parent.getContext();
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_rv_item,parent,false);
        return new RecordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecordViewHolder holder, int position) {
        ActivityMenu activityMenu = mData.get(position);
        // getRealTime keeps the first two colon-separated parts, so "08:30:15" shows as "08:30".
        holder.recordStopTime.setText(getRealTime(activityMenu.getStopTime()));
        holder.recordStartTime.setText(getRealTime(activityMenu.getStartTime()));
        holder.recordIcon.setText(new String(Character.toChars(activityMenu.getMenuUnicode())));
        holder.recordName.setText(activityMenu.getMenuName());
        holder.recordTime.setText(getTime(activityMenu.getRecordTime()));

        // The listener reads mData when tapped, using the position captured at bind; listRVClick
        // must be set before any tap.
        holder.recordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listRVClick.itemClick(mData.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return  mData.size();
    }

    private String getRealTime(String timeStr){
        // Returned unchanged when timeStr is null or holds no colon, because the exception from
        // split or from indexing sp_time[1] is swallowed.
        String realTime = "00:00";
        try {

            String[] sp_time = timeStr.split(":");

            realTime = sp_time[0] + ":" + sp_time[1] ;
        }catch (Exception e){

        }
        return realTime ;
    }

    /**
     * Input is treated as seconds: 45 gives "<1min", 150 gives "2min", and 3725 gives 1h with 125
     * / 60 = 2, so "1h2min". Negative values also give "<1min".
     */
    private String getTime( int realTime ){
        if( realTime < 60 ){
            return  "<1min";
        }
        else if( realTime < 3600 ){
            return  realTime/60 + "min";
        }else{
            return  realTime/3600 + "h" + ( realTime%3600 )/60 + "min";
        }
    }

    /**
     * 捆绑数据界面
     */
    public static class RecordViewHolder extends RecyclerView.ViewHolder{
        public TextView recordStartTime;
        public TextView recordStopTime;
        public TextView recordIcon;
        public TextView recordName;
        public TextView recordTime;
        public FrameLayout recordLayout;

        public RecordViewHolder(@NonNull View itemView) {
            super(itemView);
            // 实例化控件显示
            recordName  = itemView.findViewById(R.id.record_name);
            recordIcon  = itemView.findViewById(R.id.record_icon);
            recordTime = itemView.findViewById(R.id.record_time);
            recordStartTime = itemView.findViewById(R.id.record_start_time);
            recordStopTime = itemView.findViewById(R.id.record_stop_time);
            recordLayout = itemView.findViewById(R.id.record_layout);
        }
    }

    /**
     * Despite its name this stores the listener; the click handler calls it without a null check.
     */
    public void getListRVClick(ListRVClick listRVClick){
        this.listRVClick = listRVClick;
    }

    /**
     * 监听Item点击事件
     */
    public interface ListRVClick{
        public void itemClick(ActivityMenu activityMenu);
    }
}
