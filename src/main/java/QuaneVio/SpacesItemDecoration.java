/*
 * Adds a gap of spacing pixels on the left, right and bottom of every item, and above the first
 * item only, so gaps between rows are never doubled.
 */
package QuaneVio;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 分割线类
 */

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public SpacesItemDecoration(int spacing) {
        this.spacing = spacing;
    }
    
    //设置item的偏移量，为某个值
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.bottom = spacing;
        //第一个item增加偏移量
        if (parent.getChildPosition(view) == 0) {
            outRect.top = spacing;
        }
    }

}
