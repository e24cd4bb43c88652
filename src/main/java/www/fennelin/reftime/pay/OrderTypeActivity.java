/*
 * Shows the VIP plans fetched from the server and lets the user pick one and pay. onCreate wires
 * the clicks and starts loadOrderTypes on a background thread. Its result comes back through
 * handler to showOrderTypes on the main thread, which fills up to three frames by list position
 * and picks a plan through selectOrderType; that method keeps selectedIndex, the highlight and the
 * pay button price in step. onResume refreshes the member block from the stored user each time the
 * screen returns. onClick passes the chosen plan on from orderTypes and selectedIndex, after a
 * one-second debounce and a login check.
 */
package www.fennelin.reftime.pay;

import DBManager.DBEntity.UserMessage;
import DBManager.DBHelper.UserMessageHelper;

import Entity.OrderType;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.umeng.pro.AvatarUploader;
import com.umeng.pro.DateUtil;
import com.umeng.pro.StatusBarHelper;
import com.umeng.pro.PriceText;

import java.util.ArrayList;
import java.util.List;

import www.fennelin.reftime.R;
import www.fennelin.reftime.databinding.ActivityOrderTypeBinding;
import www.fennelin.reftime.user.UserLoginActivity;

/**
 * 开通会员界面: the VIP plans read from the server (season, year and life frames in the order the
 * server lists them), their prices and running discount, the member's own VIP block, "all orders"
 * (OrderMessageActivity) and the pay button, which opens AliPayActivity for the chosen plan.
 */
public class OrderTypeActivity extends AppCompatActivity implements View.OnClickListener {

    public ActivityOrderTypeBinding binding;
    //    可购买的套餐
    public List<OrderType> orderTypes = new ArrayList<>();
    //    选中的套餐（默认年度，与AliPayActivity默认的TypeId 2一致）
    public int selectedIndex = 1;
    //    上一次单击的时间
    private long lastClickTime = 0L;
    // 用于在主线程处理网络请求的结果: 1 the plans arrived, 2 the request failed
    private Handler handler = new Handler(Looper.myLooper()) {
        // Runs on the looper captured when the field was built, which is the main thread because
        // activity fields are initialized there; that is why views can be touched here though the
        // request ran on another thread. msg.obj is cast unchecked to the list the worker sent
        // with what 1.
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 1) {
                showOrderTypes((List<OrderType>) msg.obj);
            }
            if (msg.what == 2) {
                Toast.makeText(OrderTypeActivity.this, R.string.vip_network_error, Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityOrderTypeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        StatusBarHelper.setStatusBar(this, true, R.color.toolbarColor);
        binding.backToPre.setOnClickListener(this);
        binding.allOrder.setOnClickListener(this);
        binding.userPayBtn.setOnClickListener(this);
        binding.seasonFrame.setOnClickListener(this);
        binding.yearFrame.setOnClickListener(this);
        binding.lifeFrame.setOnClickListener(this);
        // Plans load once per creation of the activity; onResume does not reload them.
        loadOrderTypes();
    }

    /**
     * Runs on every return to the screen, so the block reflects a login or purchase made in
     * another activity in the meantime.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 会员显示邮箱与到期时间
        UserMessage user = UserMessageHelper.getAllUserMessage();
        // A null user, which means not logged in, or a null or zero grade counts as no membership;
        // only a grade above zero shows the block.
        boolean vip = user != null && user.getUserGrade() != null && user.getUserGrade() > 0;
        binding.vipUserMessageLL.setVisibility(vip ? View.VISIBLE : View.GONE);
        if (vip) {
            binding.vipUserEmail.setText(user.getUserEmail());
            binding.vipUserEndDate.setText(getString(R.string.vip_member_until, user.getEndDate()));
        }
    }

    // 获取所有套餐
    private void loadOrderTypes() {
        // The request runs off the main thread because getUrlBody waits on the network; only the
        // handler touches views with its result.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Any exception from the request or from parsing, such as a body without the
                // userMessage field, ends in message 2, so the user sees the network error toast.
                try {
                    JSONObject json = JSON.parseObject(new AvatarUploader().getUrlBody(
                            "https://api.example/order/getAllOrderType", OrderTypeActivity.this));
                    // The plans arrive as a string inside the userMessage field, and
                    // FormatOrderType turns that string into the list.
                    List<OrderType> types = UserMessageHelper.FormatOrderType(json.getString("userMessage"));
                    handler.obtainMessage(1, types).sendToTarget();
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(2);
                }
            }
        }).start();
    }

    /**
     * Replaces orderTypes with a fresh list, so onClick and selectOrderType only ever see plans
     * whose status is true. Plans fill frames by position and not by name: the first goes to
     * seasonFrame, the second to yearFrame, the third to lifeFrame, and any beyond three are not
     * shown. For example, two available plans leave lifeFrame GONE.
     */
    private void showOrderTypes(List<OrderType> types) {
        orderTypes = new ArrayList<>();
        for (OrderType type : types) {
            // 只展示可用的套餐
            if (type.isStatus()) {
                orderTypes.add(type);
            }
        }
        // The five arrays are parallel, so one index always means one frame and its own labels.
        FrameLayout[] frames = {binding.seasonFrame, binding.yearFrame, binding.lifeFrame};
        TextView[] names = {binding.seasonType, binding.yearType, binding.lifeType};
        TextView[] descriptions = {binding.seasonDescription, binding.yearDescription, binding.lifeDescription};
        TextView[] prices = {binding.seasonPrice, binding.yearPrice, binding.lifePrice};
        TextView[] discountPrices = {binding.discountSeasonPrice, binding.discountYearPrice, binding.discountLifePrice};
        for (int i = 0; i < frames.length; i++) {
            if (i >= orderTypes.size()) {
                frames[i].setVisibility(View.GONE);
                continue;
            }
            OrderType type = orderTypes.get(i);
            boolean discount = isDiscountRunning(type);
            frames[i].setVisibility(View.VISIBLE);
            names[i].setText(type.getPaymentName());
            descriptions[i].setText(type.getDescription());
            // The original price is always shown. The strike-through is set or cleared on every
            // call because the flag stays on the TextView between calls.
            prices[i].setText(getString(R.string.vip_price, PriceText.format(type.getOriginalPrice())));
            // 活动期间原价划掉，显示折扣价
            prices[i].setPaintFlags(discount ? prices[i].getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG
                    : prices[i].getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            discountPrices[i].setText(getString(R.string.vip_price, PriceText.format(type.getDiscountPrice())));
            // The discounted price is visible only while the event runs.
            discountPrices[i].setVisibility(discount ? View.VISIBLE : View.GONE);
        }
        binding.payDetailLL.setVisibility(orderTypes.isEmpty() ? View.GONE : View.VISIBLE);
        if (!orderTypes.isEmpty()) {
            // The default selectedIndex of 1 falls back to 0 when fewer than two plans are
            // available; with a single plan, get(1) would be out of range.
            selectOrderType(selectedIndex < orderTypes.size() ? selectedIndex : 0);
        }
    }

    // 活动是否在进行：今天在活动开始与截止日期之间（"yyyy-MM-dd"）
    private boolean isDiscountRunning(OrderType type) {
        // Comparing strings works as comparing dates only because both sides use the same
        // zero-padded "yyyy-MM-dd" form, whose characters sort in date order. Both ends are
        // inclusive, so the discount still runs on its end day. A plan missing either date never
        // has a running discount.
        String today = DateUtil.getToday();
        return type.getEventStartDate() != null && type.getEventEndDate() != null
                && today.compareTo(type.getEventStartDate()) >= 0 && today.compareTo(type.getEventEndDate()) <= 0;
    }

    /**
     * Precondition: index is below orderTypes.size(), or get throws. Gives one frame the checked
     * background and the other two the normal one, then shows the end date and the price to pay:
     * the discount price while the event runs, otherwise the original price.
     */
    private void selectOrderType(int index) {
        selectedIndex = index;
        FrameLayout[] frames = {binding.seasonFrame, binding.yearFrame, binding.lifeFrame};
        for (int i = 0; i < frames.length; i++) {
            frames[i].setBackgroundResource(i == index ? R.drawable.vip_plan_checked : R.drawable.vip_plan_normal);
        }
        OrderType type = orderTypes.get(index);
        boolean discount = isDiscountRunning(type);
        binding.discountInformation.setVisibility(discount ? View.VISIBLE : View.GONE);
        binding.discountEndDate.setVisibility(discount ? View.VISIBLE : View.GONE);
        binding.discountEndDate.setText(getString(R.string.vip_discount_end, type.getEventEndDate()));
        binding.userPayBtn.setText(getString(R.string.vip_pay,
                PriceText.format(discount ? type.getDiscountPrice() : type.getOriginalPrice())));
    }

    @Override
    public void onClick(View view) {
        // Back and plan selection return before the debounce, so they are never throttled; only
        // allOrder and userPayBtn go through the one-second check and need a login.
        switch (view.getId()) {
            case R.id.backToPre:
                finish();
                return;
            case R.id.seasonFrame:
                selectOrderType(0);
                return;
            case R.id.yearFrame:
                selectOrderType(1);
                return;
            case R.id.lifeFrame:
                selectOrderType(2);
                return;
        }
        //防抖
        if (System.currentTimeMillis() - lastClickTime <= 1000) {
            return;
        }
        // The time is stored only when a click gets through. A second tap within 1000 ms of the
        // last accepted one is ignored, even if that first tap stopped at the login check.
        lastClickTime = System.currentTimeMillis();
        // 订单与支付都需要先登录
        if (UserMessageHelper.getAllUserMessage() == null) {
            Toast.makeText(this, R.string.vip_please_log_in, Toast.LENGTH_SHORT).show();
            // onResume runs again when this screen returns, so a login made there shows up in the
            // member block.
            startActivity(new Intent(this, UserLoginActivity.class));
            return;
        }
        if (view.getId() == R.id.allOrder) {
            startActivity(new Intent(this, OrderMessageActivity.class));
        } else if (view.getId() == R.id.userPayBtn) {
            // An empty list means the plans are not loaded yet or the request failed, so the
            // network error is shown instead of opening payment.
            if (orderTypes.isEmpty()) {
                Toast.makeText(this, R.string.vip_network_error, Toast.LENGTH_SHORT).show();
                return;
            }
            // selectedIndex is valid here: with a non-empty list, showOrderTypes has already run
            // selectOrderType, which corrected or kept it.
            OrderType type = orderTypes.get(selectedIndex);
            Intent intent = new Intent(this, AliPayActivity.class);
            // getTypeId is cast to int for the "TypeId" extra, and the whole OrderType object is
            // sent alongside it.
            intent.putExtra("TypeId", (int) type.getTypeId());
            intent.putExtra("OrderType", type);
            // "DisCountEnd" is the inverse of isDiscountRunning at the moment of the click: true
            // when no discount applies today.
            intent.putExtra("DisCountEnd", !isDiscountRunning(type));
            startActivity(intent);
        }
    }
}
