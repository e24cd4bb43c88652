/*
 * Lists files by name and date, and passes a tapped row's FileInfo to the ItemCheck listener.
 * UpdateList swaps in new data and redraws everything. The listener must be set through
 * setItemCheck before a row is tapped, since the tap handler calls it without a null check.
 */
package QuaneVio.RecycleViewAdapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.litepal.LitePalApplication;

import www.fennelin.reftime.R;
import www.fennelin.storagefile.FileResource.bean.FileInfo;

public class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.FileListViewHolder> {

    public List<FileInfo> mData;

    public FileListAdapter(List<FileInfo> mData) {
        this.mData = mData;
    }

    private void notifyItemCheck(FileInfo fileInfo, View view) {
        itemCheck.itemCheck(fileInfo);
    }

    public void UpdateList(List<FileInfo> data) {
        // The old list is cleared only when it is a different object; clearing the same list would
        // empty the data just passed in.
        if (mData != null && mData != data) mData.clear();
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any data arrives.
        if (mData == null) return 0;
        return mData.size();
    }

    /**
     * 条目监听
     */
    public ItemCheck itemCheck;
    public interface ItemCheck{
        void itemCheck(FileInfo info);
    }

    public void setItemCheck(ItemCheck itemCheck) {
        this.itemCheck = itemCheck;
    }


    @Override
    public void onBindViewHolder(@NonNull FileListViewHolder holder, int position) {

        //Bind data to the view
        FileInfo info = mData.get(position);
        holder.nameView.setText(info.getFileName());
        holder.dateView.setText(info.getDate());

        /*条目点击*/
        holder.layoutView.setOnClickListener((v) -> notifyItemCheck(info, v));
    }

    @NonNull
    @Override
    public FileListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Selected layout will be inflated here
        View view = View.inflate(LitePalApplication.getContext(), R.layout.rv_file_list, null);
        return new FileListViewHolder(view);
    }

    public class FileListViewHolder extends RecyclerView.ViewHolder {
        public TextView dateView;
        public TextView nameView;
        public LinearLayout layoutView;

        public FileListViewHolder(@NonNull View itemView) {
            super(itemView);
            dateView = itemView.findViewById(R.id.tv_file_date);
            nameView = itemView.findViewById(R.id.tv_file_name);
            layoutView = itemView.findViewById(R.id.file_layout);
        }
    }
}
