/*
 * Shows a list of orders inside a fragment. The orders and an index come in through the
 * constructor, and onCreateView only inflates the layout. onStart rebinds the list each time the
 * fragment becomes visible. When there are no orders it shows a background hint instead.
 */
package www.fennelin.reftime.user;

import Entity.OrderMessage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.umeng.pro.PriceText;

import java.util.ArrayList;
import java.util.List;

import www.fennelin.reftime.R;

public class OrderListFragment extends Fragment {

    /**
     * Held only as a field, not in the fragment arguments, so an instance created through the
     * no-argument constructor has it null; onStart treats null the same as an empty list.
     */
    private List<OrderMessage> orderMessages;
    private int index;

    public OrderListFragment(){
    }

    public OrderListFragment(int index,List<OrderMessage> orderMessages){
        this.orderMessages = orderMessages;
        this.index = index;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order_list,container,false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // 没有订单时显示提示，否则逐条列出订单：订单号，价格、时间与状态
        boolean empty = orderMessages == null || orderMessages.isEmpty();
        // tv_bg is shown only when there is nothing to list; GONE also removes it from the layout.
        getView().findViewById(R.id.tv_bg).setVisibility(empty ? View.VISIBLE : View.GONE);
        ListView orderList = getView().findViewById(R.id.order_list);
        // simple_list_item_2 with text1 lets the base adapter inflate and recycle the two-line
        // row. A fresh empty list replaces a null orderMessages, so the adapter never holds null.
        orderList.setAdapter(new ArrayAdapter<OrderMessage>(requireContext(), android.R.layout.simple_list_item_2,
                android.R.id.text1, empty ? new ArrayList<>() : orderMessages) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                // super.getView reuses convertView when given and fills text1 from the item's
                // toString; both lines are then overwritten below.
                View row = super.getView(position, convertView, parent);
                OrderMessage order = getItem(position);
                ((TextView) row.findViewById(android.R.id.text1)).setText(getString(R.string.vip_order_num, order.getOrderNum()));
                ((TextView) row.findViewById(android.R.id.text2)).setText(getString(R.string.vip_order_detail,
                        PriceText.format(order.getOrderAmount()), order.getOrderTime(),
                        getString(order.isOrderStatus() ? R.string.vip_order_paid : R.string.vip_order_unpaid)));
                return row;
            }
        });
    }
}
