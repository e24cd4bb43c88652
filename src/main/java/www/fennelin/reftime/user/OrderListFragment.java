package www.fennelin.reftime.user;

import Entity.OrderMessage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.List;

import www.fennelin.reftime.R;

public class OrderListFragment extends Fragment {

    private List<OrderMessage> orderMessages;
    private int index;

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
        ((TextView)getView().findViewById(R.id.tv_bg)).setText(index + "test");
    }
}
