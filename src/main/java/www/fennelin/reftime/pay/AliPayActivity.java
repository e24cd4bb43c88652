/*
 * Shows a payment QR code for one order and lets the user confirm payment. onCreate reads the
 * order type and price from the Intent, starts a ten-second timeout, and calls fetchQrCode on a
 * worker thread. Worker threads post to the handler by message code: 11 fills the order text and
 * draws the QR code, 12 reports a network error, 1 carries a payment-status reply, and 111 is the
 * timeout, which closes the page. qrCodeUrl and orderNum are written on the worker thread and read
 * on the main thread only after message 11. Long-pressing the code saves a screenshot and opens
 * the payment app with qrCodeUrl.
 */
package www.fennelin.reftime.pay;

import DBManager.DBEntity.UserMessage;
import DBManager.DBHelper.UserMessageHelper;

import Entity.OrderType;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.umeng.pro.AvatarUploader;
import com.umeng.pro.ProgressDialogUtil;
import com.umeng.pro.StatusBarHelper;
import com.umeng.pro.PriceText;
import com.umeng.pro.QrCodeBitmap;
import com.umeng.pro.GallerySaver;

import java.net.URISyntaxException;
import java.util.Timer;
import java.util.TimerTask;

import www.fennelin.reftime.MainActivity;
import www.fennelin.reftime.R;

public class AliPayActivity extends AppCompatActivity implements View.OnClickListener {

//    支付的类型
    public int typeId;
//    支付的具体内容
    public OrderType orderType = new OrderType();
//    类型的名称
    public String paymentName;
//    价格
    public float price;
//    访问的内容
    private String qrCodeUrl;
//    订单编号
    public String orderNum;
//    订单二维码
    public Bitmap qrBitmap;
//    支付二维码的显示区域
    public ImageView codeImage;
//    显示订单的信息
    public TextView orderNumView, orderTypeView,orderPriceView;
//    折扣是否已结束
    public boolean discountEnd = true;
//    专门用于检查支付状态的按钮
    public Button checkPaymentButton;
//    返回按钮
    public ImageView backButton;
//    等待的对话框
    private ProgressDialog loadingDialog;
//    请求结束后会取消掉该计时器
    public Timer timer;
//    上一次单击的时间
    private long lastClickTime = 0L;
    // 用于在主线程处理网络请求的结果
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Code 1 comes from checkPaymentStatus. A missing "type" or "status" makes the Integer
            // unboxing throw, which is only printed, so the user sees nothing.
            if( msg.what == 1){
                String responseMessage = (String) msg.obj;
                try {
                    JSONObject json = JSON.parseObject(responseMessage);
                    int type = json.getInteger("type");
                    int status = json.getInteger("status");
                    String userMessage = json.getString("userMessage");
                    showPayResult(type,status,userMessage);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            // Code 11 is sent only after fetchQrCode has set qrCodeUrl and orderNum. Cancelling
            // the timer here is what stops the ten-second timeout from closing the page.
            if(msg.what == 11){
                //展示内容
                orderNumView.setText("订单号："+orderNum);
                orderTypeView.setText("类型："+paymentName);
                orderPriceView.setText("价格：￥"+PriceText.format(price));
                createQrCodeWithIcon(qrCodeUrl);
                try {
                    loadingDialog.dismiss();
                    timer.cancel();
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            // A failed fetch does not cancel the timer, so after this toast the timeout still
            // fires and closes the page.
            if( msg.what == 12){
                Toast.makeText(AliPayActivity.this, "请检查网络连接", Toast.LENGTH_SHORT).show();
            }
            // Code 111 is sent only by the timer task.
            if (msg.what==111){
                Toast.makeText(AliPayActivity.this, "遇到了些问题，请稍后重试", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    };
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alipay);
        // 设置状态栏颜色
        StatusBarHelper.setStatusBar(this, true, R.color.toolbarColor);
//        初始化view
        initView();
        // 弹出加载dialog
        loadingDialog = ProgressDialogUtil.createProgressDialog("获取订单中", this);
        // The task cancels its own timer, so it runs once, ten seconds after scheduling; the
        // 1000000 ms period never matters. For example, if code 11 arrives at 3 s the timer is
        // cancelled and nothing fires; if code 12 arrives at 2 s the page still closes at 10 s.
        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                try {
                    loadingDialog.dismiss();
                }finally {
                    timer.cancel();
                    Message msg = new Message();
                    msg.what = 111;
                    handler.sendMessage(msg);
                }
            }
        };
        timer.schedule(task,10000,1000000);
//        接收传来的参数
        Intent intent = getIntent();
        // TypeId defaults to 2 when the extra is absent, and it is sent as typeId in the QR
        // request.
        typeId = intent.getIntExtra("TypeId",2);
        // The caller must pass an OrderType extra, because getPaymentName is called on it
        // directly.
        orderType = (OrderType) intent.getSerializableExtra("OrderType");
        paymentName = orderType.getPaymentName();
        discountEnd = intent.getBooleanExtra("DisCountEnd",true);
        // DisCountEnd defaults to true, so the original price is used unless the caller says the
        // discount is still running.
        if(discountEnd){
//            原价
            price =  orderType.getOriginalPrice();
        }else{
//            折扣价
            price =  orderType.getDiscountPrice();
        }
        // This must come after typeId is read, because the request URL is built from it.
        fetchQrCode();
    }


    // 点击检查验证的按钮
    private void checkPaymentStatus() {
        // The reply goes to the handler as code 1. Any exception, including a failed user lookup,
        // only shows a network toast, posted through runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    UserMessage user = UserMessageHelper.getAllUserMessage();
                    AvatarUploader getOrderQrCode = new AvatarUploader();
                    String url = "https://api.example/order/checkPayStatus?orderNum=" +orderNum+"&userId="+user.getUserId();
                    String response = getOrderQrCode.getUrlBody(url,AliPayActivity.this);
                    // 处理回调响应并更新界面
                    Message message = new Message();
                    message.what = 1;
                    message.obj = response;
                    handler.sendMessage(message);
                }catch (Exception e){
                    // Toast只能在主线程显示
                    AliPayActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(AliPayActivity.this, "请检查网络连接", Toast.LENGTH_SHORT).show();
                        }
                    });
                    e.printStackTrace();
                }
            }
        }).start();
    }
    /**
     * Turns on the decor view's drawing cache and returns that cache bitmap. Unlike captureScreen,
     * it leaves caching on.
     */
    public static Bitmap captureDecorCache(Activity activity) {
        activity.getWindow().getDecorView().setDrawingCacheEnabled(true);
        return activity.getWindow().getDecorView().getDrawingCache();
    }
    // 支付的回调函数，处理支付结果
    private void showPayResult(int type, int status, String userMessage){
        // Status 0 means paid: the stored user is replaced with the parsed userMessage and
        // MainActivity is started, while this activity stays on the back stack. Otherwise type
        // picks the toast, and types outside 1 to 4 show nothing.
        if (status==0){
            Toast.makeText(AliPayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
            //更新用户信息
            UserMessageHelper.UpdateUserMessage
                    (UserMessageHelper.FormatUserMessage(userMessage));
            //返回
            Intent intent = new Intent(AliPayActivity.this, MainActivity.class);
            startActivity(intent);
            return;
        }
        switch (type) {
            case 1:
                Toast.makeText(AliPayActivity.this, "未检测到支付完成，请稍后重试", Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Toast.makeText(AliPayActivity.this, "订单已经生效啦", Toast.LENGTH_SHORT).show();
                break;
            case 3:
                Toast.makeText(AliPayActivity.this, "订单号不存在", Toast.LENGTH_SHORT).show();
                break;
            case 4:
                Toast.makeText(AliPayActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
                break;
        }
    }
    //用于初始化view，让文本显示，监听控件等
    private void initView(){
//        获取控件
        codeImage=findViewById(R.id.code_image);
        checkPaymentButton=findViewById(R.id.user_check_payment);
        checkPaymentButton.setOnClickListener(this);
        orderNumView=findViewById(R.id.order_num);
        orderTypeView=findViewById(R.id.order_type);
        orderPriceView=findViewById(R.id.order_price);
        backButton = findViewById(R.id.back_to_pre);
        backButton.setOnClickListener(this);

        // Long-press saves a screenshot of the whole window and then tries to open the payment
        // app. Returning false leaves the long click unconsumed.
        codeImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // 申请权限
                MainActivity.requestStoragePermission(AliPayActivity.this);
                // 截取当前界面
                GallerySaver.save(AliPayActivity.this,
                        captureScreen(AliPayActivity.this));

                try {
                    openAlipay();
                }catch (Exception e){
                    e.printStackTrace();
                    Toast.makeText(AliPayActivity.this, "打开支付宝失败", Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        });
    }
    // 申请二维码
    private void fetchQrCode() {
        // 请求二维码的网络
        UserMessage user = UserMessageHelper.getAllUserMessage();

        new Thread(new Runnable() {
            @Override
            public void run() {
                // The user is read on the calling thread before this thread starts.
                try{
                    //获取二维码路径
                    JSONObject result = (JSONObject) JSON.parse(new AvatarUploader().
                            getUrlBody("https://api.example/alipay/qrcode?"+
                                    "userId="+user.getUserId()+"&typeId="+AliPayActivity.this.typeId,
                                    AliPayActivity.this));
                    // A missing key makes qrCodeUrl null, so the equals check below throws and the
                    // catch sends code 12.
                    AliPayActivity.this.qrCodeUrl = result.getString("orderQrCode");
                    AliPayActivity.this.orderNum = result.getString("orderNum");
                    // If the URL is empty or lacks the expected host prefix, no message is sent,
                    // so the timeout closes the page after ten seconds.
                    if(!AliPayActivity.this.qrCodeUrl.equals("")&&AliPayActivity.
                            this.qrCodeUrl.contains("https://qr.alipay.com")){
                        Message message = new Message();
                        message.what = 11;
                        handler.sendMessage(message);
                    }
                }catch (Exception e){
                    Message message = new Message();
                    message.what = 12;
                    handler.sendMessage(message);
                    e.printStackTrace();
                }
            }
        }).start();
    }
    //不带icon生成二维码
    private void createQrCode(String url) {
        // Draws a 500 by 500 code with no centre icon and keeps it in qrBitmap. Empty content
        // shows an error toast and leaves the image unchanged.
        if ("".equals(url)) {
            Toast.makeText(AliPayActivity.this, "内容错误", Toast.LENGTH_SHORT).show();
            return;
        }
        //获取bitmap对象
        Bitmap qrBitmap = QrCodeBitmap.create(url, 500, 500, null);
        this.qrBitmap = qrBitmap;
        //展示二维码图片
        codeImage.setImageBitmap(qrBitmap);
    }
    //带icon生成二维码
    private void createQrCodeWithIcon(String url) {
        // Same as createQrCode, but the launch icon is placed in the code.
        if (url.equals("")) {
            Toast.makeText(AliPayActivity.this, "内容错误", Toast.LENGTH_SHORT).show();
            return;
        }
        //获取bitmap对象
        Bitmap qrBitmap = QrCodeBitmap.create(url, 500, 500, BitmapFactory.decodeResource(this.getResources(), R.drawable.launch_icon));
        this.qrBitmap = qrBitmap;
        //展示二维码图片
        codeImage.setImageBitmap(qrBitmap);
    }


    /**
     * Builds the decor view's drawing cache and crops a bitmap from it at the view's measured
     * width and height. Caching is then turned off and the cache destroyed.
     */
    public static Bitmap captureScreen(Activity activity) {
        // 获取根视图
        View rootView = activity.getWindow().getDecorView();
        // 开启根视图的绘图缓存
        rootView.setDrawingCacheEnabled(true);
        // 构建绘图缓存
        rootView.buildDrawingCache();
        // 获取绘图缓存
        Bitmap screenshot = Bitmap.createBitmap(rootView.getDrawingCache(),
                0,
                0,
                rootView.getMeasuredWidth(),
                rootView.getMeasuredHeight());
        // 关闭绘图缓存
        rootView.setDrawingCacheEnabled(false);
        rootView.destroyDrawingCache();

        return screenshot;
    }
    //     跳转到支付宝的界面
    public void openAlipay() {
        // qrCodeUrl is appended to the URI unencoded. A URISyntaxException is only printed. If no
        // app handles the intent, startActivity throws to the caller, and the long-press handler
        // catches that and shows a toast.
        String weixinUrl = "alipayqr://platformapi/startapp?saId=10000007&url="+qrCodeUrl;
        try {
            Intent intent = Intent.parseUri(weixinUrl, Intent.URI_INTENT_SCHEME);
            startActivity(intent);
        } catch (URISyntaxException e) {
            e.printStackTrace();

        }
    }
    @Override
    public void onClick(View view) {
        //防抖
        if (System.currentTimeMillis() - lastClickTime <= 1000) {
            return;
        }
        lastClickTime = System.currentTimeMillis();

        switch (view.getId()){
            case R.id.back_to_pre:
                finish();
                break;
            case R.id.user_check_payment:
                checkPaymentStatus();
                break;
        }
    }
}
