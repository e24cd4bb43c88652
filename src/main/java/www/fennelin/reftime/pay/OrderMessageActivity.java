/*
 * Loads all of the user's orders on a worker thread and shows them in three tabs: completed,
 * unfinished and all. loadOrders fetches and parses the list, splits it by order status into two
 * lists, and then posts code 1 to the handler. The handler builds the tabs and a ViewPager of
 * OrderListFragment pages on the main thread, so views are created only after the lists are
 * filled. If the request itself fails, only a toast appears and no tabs are built.
 */
package www.fennelin.reftime.pay;

import DBManager.DBEntity.UserMessage;
import DBManager.DBHelper.UserMessageHelper;

import Entity.OrderMessage;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.umeng.pro.AvatarUploader;
import com.umeng.pro.StatusBarHelper;

import java.util.ArrayList;
import java.util.List;

import www.fennelin.reftime.R;
import www.fennelin.reftime.user.OrderListFragment;

public class OrderMessageActivity extends AppCompatActivity {
    //用于展示的结果
    //总订单
    private List<OrderMessage> allOrders = new ArrayList<>();
    //已完成订单
    private List<OrderMessage> completedOrders = new ArrayList<>();
//    未完成的订单
    private List<OrderMessage> unfinishedOrders = new ArrayList<>();

    // tab的标题
    private String[] tabTitles = new String[]{"已完成订单","未完成订单","全部订单"};
//    用于展示每个tab的fragment
    private List<OrderListFragment> fragments = new ArrayList<>();
//    完成了订单的获取
    public boolean orderLoaded = false;
    private Handler handler = new Handler(Looper.myLooper()){
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Code 1 is sent only by loadOrders, once per load.
            if(msg.what == 1){
                initView();
            }
        }
    };
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_message);

        StatusBarHelper.setStatusBar(this, true, R.color.toolbarColor);
        findViewById(R.id.back_to_pre).setOnClickListener(v -> finish());
        loadOrders();
    }
    /**
     * 加载订单*/
    private void loadOrders(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    UserMessage user = UserMessageHelper.getAllUserMessage();
                    AvatarUploader getOrders = new AvatarUploader();
                    String url = "https://api.example/user/getAllOrderMessage/"+user.getUserId();

                    // A response that is not a JSON object fails the cast. That lands in the outer
                    // catch, so no tabs are built.
                    JSONObject json = (JSONObject) JSON.parse(getOrders.getUrlBody(url,OrderMessageActivity.this)) ;
                    // If parsing fails, allOrders becomes null but code 1 is still sent. The "all"
                    // tab then gets null, while the split lists keep whatever was added before the
                    // failure.
                    try {
                        String temp = json.getString("userMessage");
                        allOrders = UserMessageHelper.FormatOrderMessage(temp);
                        for(OrderMessage order:allOrders){
                            // isOrderStatus true counts as completed; every other order goes to
                            // unfinished.
                            if(order.isOrderStatus()){
                                completedOrders.add(order);
                            }else {
                                unfinishedOrders.add(order);
                            }
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                        allOrders = null;
                    }

//                    异步加载
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                }catch (  Exception e){
                    // Toast只能在主线程显示
                    OrderMessageActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(OrderMessageActivity.this, "请检查网络连接", Toast.LENGTH_SHORT).show();
                        }
                    });
                    e.printStackTrace();
                }
            }
        }).start();
    }
    /** 初始化视图*/
    private void initView() {
        TabLayout tabLayout = findViewById(R.id.order_tab);
        final ViewPager viewPager = findViewById(R.id.order_page);

        // 初始化标签和 Fragment
        for (int i = 0;i<tabTitles.length;i++) {

            TabLayout.Tab tab = tabLayout.newTab().setText(tabTitles[i]);
            tabLayout.addTab(tab);
            switch (i){
                case 0:
                    fragments.add(new OrderListFragment(i,completedOrders));
                    break;
                case 1:
                    fragments.add(new OrderListFragment(i,unfinishedOrders));
                    break;
                case 2:
                    fragments.add(new OrderListFragment(i,allOrders));
                    break;
            }
        }

        // 设置适配器
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles[position];
            }
        });

        // 将 TabLayout 和 ViewPager 关联起来
        tabLayout.setupWithViewPager(viewPager,false);
    }
}
