/*
 * Shows a three-option dialog and reports the choice through ChoiceListener as a mode together
 * with the title and subtitle strings. Option one reports MODE_NONE straight away. Options two and
 * three work only for VIP users, and other users are sent to the order screen. Option three opens
 * a DateRangePicker, and the pair it returns replaces title and subtitle before being reported
 * with MODE_TWO. show must be called before any click, and setListener before any choice, because
 * dialog and listener are used without null checks.
 */
package com.umeng.pro;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import www.fennelin.reftime.R;
import www.fennelin.reftime.pay.OrderTypeActivity;

/***
 *  VIP点击时，弹出的提示窗
 */
public class VipPayDialog implements View.OnClickListener{
    public static final int MODE_NONE = 0;
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    public static final int DEFAULT_DAYS_AGO = 6;

    /**
     * The mode reported to the listener; a click overwrites it with the chosen option.
     */
    public int type;
    public Context context;
    public AlertDialog dialog;
    public ChoiceListener listener;

    /**
     * These are passed to the listener as they are. Only the three-argument constructor fills
     * them, and with the other constructors they stay null until a range is picked.
     */
    public String title,subtitle;
    public boolean vip = false;
    //选项按钮布局
    public FrameLayout optionOneLayout ;
    public FrameLayout optionTwoLayout ;
    public FrameLayout optionThreeLayout ;
    //选项图标
    public ImageView optionOneImage;
    public ImageView optionTwoImage;
    public ImageView optionThreeImage;
    //vip标识
    public TextView vipMarkTwo;
    public TextView vipMarkThree;

    public VipPayDialog(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    public VipPayDialog(Context context, boolean vip) {
        this.context = context;
        this.vip = vip;
    }

    public VipPayDialog(Context context, int type, boolean vip) {
        this.context = context;
        this.vip = vip;
        this.type = type;

        // The default pair is the result of getDateDaysAgo(6) and getDateDaysAgo(0).
        title = DateUtil.getDateDaysAgo(6);
        subtitle = DateUtil.getDateDaysAgo(0);
    }

    private void showPayDialog(Context context){
        DateRangePicker dateRangePicker = new DateRangePicker(context);
        // The picker's result goes to onChoiceSelected, which stores it and reports it with the
        // type that was set before the picker opened.
        dateRangePicker.setListener((title,subtitle)-> onChoiceSelected(title, subtitle));
        dateRangePicker.show2();
    }

    private void openOrderType(){
        Intent jumpToOrderType = new Intent(context,OrderTypeActivity.class);
        context.startActivity(jumpToOrderType);
    }

    private void bindViews(View view) {
        //选择按钮
        optionOneLayout = view.findViewById(R.id.tp_dialog_tv1);
        optionTwoLayout = view.findViewById(R.id.tp_dialog_tv2);
        optionThreeLayout = view.findViewById(R.id.tp_dialog_tv3);
        //点击监听
        optionOneLayout.setOnClickListener(this);
        optionTwoLayout.setOnClickListener(this);
        optionThreeLayout.setOnClickListener(this);
        //图标
        optionOneImage = view.findViewById(R.id.tp_dialog_im1);
        optionTwoImage = view.findViewById(R.id.tp_dialog_im2);
        optionThreeImage = view.findViewById(R.id.tp_dialog_im3);
        //vip标识
        vipMarkTwo = view.findViewById(R.id.vip_user_mark_2);
        vipMarkThree = view.findViewById(R.id.vip_user_mark_3);

        // VIP users don't see the marks on the two restricted options.
        if (vip){
            vipMarkTwo.setVisibility(View.GONE);
            vipMarkThree.setVisibility(View.GONE);
        }else {
            vipMarkTwo.setVisibility(View.VISIBLE);
            vipMarkThree.setVisibility(View.VISIBLE);
        }

        // The option icons are hidden for every user.
        optionOneImage.setVisibility(View.GONE);
        optionTwoImage.setVisibility(View.GONE);
        optionThreeImage.setVisibility(View.GONE);
    }

    private void onChoiceSelected(String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
        listener.onChoose(type,title,subtitle);
        dialog.cancel();
    }

    public void dismiss(){
        dialog.cancel();
    }

    public void setListener(ChoiceListener listener) {
        this.listener = listener;
    }

    public void show() {
        // The view is inflated without a parent and given to the dialog, and bindViews runs before
        // show so the listeners are in place when the dialog appears.
        View view = LayoutInflater.from(context).inflate(R.layout.change_date_line_dialog, null, false);
        dialog = new AlertDialog.Builder(context)
                .setView(view)
                .create();
        bindViews(view);
        dialog.show();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tp_dialog_tv1:
                type = MODE_NONE;
                listener.onChoose(type,title,subtitle);
                dialog.cancel();
                break;
            case R.id.tp_dialog_tv2:
                // A non-VIP user is sent to the order screen instead, and no choice is reported.
                if(vip){
                    type = MODE_ONE;
                    listener.onChoose(type,title,subtitle);
                }else {
                    openOrderType();
                }
                dialog.cancel();
                break;
            case R.id.tp_dialog_tv3:
                // This dialog closes while the picker stays open, and the result arrives later
                // through onChoiceSelected.
                if(vip){
                    type = MODE_TWO;
                    showPayDialog(context);
                    dialog.dismiss();
                }else {
                    openOrderType();
                }
                break;
        }
    }

    public interface ChoiceListener {
        /**
         * suffix receives the mode constant, for example MODE_TWO (2) after a range is picked.
         */
        void onChoose( int suffix, String title, String subtitle);
    }
}
