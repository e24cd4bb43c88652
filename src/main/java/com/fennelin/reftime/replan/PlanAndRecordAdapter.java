/*
 * Binds a list of RecordList entries into RecyclerView rows, each inflated from one layout and
 * showing the entry's colour as the row background, its stored code point drawn as a character,
 * and its name. The constructor keeps a reference to the given list rather than copying it, and a
 * null list gives an empty view.
 */
package com.fennelin.reftime.replan;

import DBManager.MainActivityData.RecordList;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennelin.reftime.R;

import java.util.List;

import org.litepal.LitePalApplication;

public class PlanAndRecordAdapter extends RecyclerView.Adapter<PlanAndRecordAdapter.MyViewHolder> {
    public static int ITEM_TYPE_PLAN = 0;
    public static int ITEM_TYPE_REAL = 1;
    List<RecordList> mData;

    public PlanAndRecordAdapter(List<RecordList> mData) {
        this.mData = mData;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflates with LitePal's application context and no parent, so the row gets no layout
        // params from the RecyclerView at this point.
        View mView = View.inflate(LitePalApplication.getContext(), R.layout.plan_and_record_adapter, null);
        MyViewHolder myViewHolder = new MyViewHolder(mView);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
        final RecordList recordList = mData.get(i);
        // getRecordSortColor must return a string Color.parseColor accepts, such as #RRGGBB or
        // #AARRGGBB; any other text makes parseColor throw IllegalArgumentException.
        myViewHolder.linearLayout.setBackgroundColor(Color.parseColor(recordList.getRecordSortColor()));
        // Character.toChars turns the stored int code point into one char, or two for code points
        // above the basic plane such as emoji; an invalid code point throws
        // IllegalArgumentException.
        myViewHolder.tvUnicode.setText(new String(Character.toChars(recordList.getRecordUnicode())));
        myViewHolder.tvName.setText(recordList.getRecordName());
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing, so the adapter can be attached before
        // any data is set.
        if (mData == null){
            return 0;
        }else {
            return mData.size();
        }
    }


    class MyViewHolder extends RecyclerView.ViewHolder{
        LinearLayout linearLayout;
        TextView tvUnicode;
        TextView tvName;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            linearLayout = itemView.findViewById(R.id.background);
            tvName = itemView.findViewById(R.id.name);
            tvUnicode=itemView.findViewById(R.id.unicode);
        }
    }
}
