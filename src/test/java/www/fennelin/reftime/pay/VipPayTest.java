/*
 * Runs the plan, payment, order and export-range screens against a local stub server started fresh
 * for each test. Setup points the app's HTTP client at the stub through a system property, and
 * teardown clears it again. logIn registers an account on the stub and stores it the way the app
 * does, and the screens then read that stored user. Server work runs on other threads, so waitFor
 * polls while draining the main looper, and the stub's markOrderPaid flips an order to paid as a
 * completed payment would.
 */
package www.fennelin.reftime.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import DBManager.DBHelper.UserMessageHelper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.umeng.pro.AvatarUploader;
import com.umeng.pro.CertPinnedClientHolder;
import com.umeng.pro.VipPayDialog;

import Entity.OrderMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import www.fennelin.reftime.MainActivity;
import www.fennelin.reftime.R;
import www.fennelin.reftime.user.UserLoginActivity;

/** J25-J26 against the stubs/ server: plans, order with QR code, payment check, orders by status, VIP-only export ranges. */
@RunWith(RobolectricTestRunner.class)
public class VipPayTest {

    private StubServer server;

    @Before
    public void startServer() {
        // Port 0 is handed to the stub, and baseUrl() gives the address to use.
        server = new StubServer(0);
        server.start();
        System.setProperty(CertPinnedClientHolder.SERVER_PROPERTY, server.baseUrl());
    }

    @After
    public void stopServer() {
        // Cleared so that later tests do not reach a stopped server.
        System.clearProperty(CertPinnedClientHolder.SERVER_PROPERTY);
        server.stop();
    }

    /** Registers through the app's HTTP client (its cookie jar keeps the session) and stores the user as the app does. */
    private void logIn(String email) {
        AvatarUploader client = new AvatarUploader();
        // The verification code is requested first, as the registration flow needs.
        client.getUrlBody(server.baseUrl() + "/normal/getVerificationCode?userEmail=" + email, RuntimeEnvironment.getApplication());
        JSONObject user = new JSONObject();
        user.put("userEmail", email);
        user.put("userPassword", "secret1");
        // Registration returns JSON whose userMessage is stored as the logged-in user.
        String reply = client.postJson(server.baseUrl() + "/normal/registered", RuntimeEnvironment.getApplication(), user);
        UserMessageHelper.UpdateUserMessage(UserMessageHelper.FormatUserMessage(JSON.parseObject(reply).getString("userMessage")));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Checks the condition first, so one already met costs no wait; it tries at most 500
        // rounds of 20 ms, about ten seconds.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            // Lets results posted to the main thread reach the views before the next check.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails if the condition never became true.
        assertTrue(done.getAsBoolean());
    }

    private OrderTypeActivity openPlans() throws InterruptedException {
        OrderTypeActivity plans = Robolectric.buildActivity(OrderTypeActivity.class).setup().get();
        // The payment details show only once the plans have loaded from the server.
        waitFor(() -> plans.binding.payDetailLL.isShown());
        return plans;
    }

    @Test
    public void buyingAPlanGivesAnUnpaidOrderUntilTheServerMarksItPaid() throws Exception {
        // A stored user is needed, or paying opens the login screen.
        logIn("buyer@example.com");
        OrderTypeActivity plans = openPlans();
        plans.binding.seasonFrame.performClick();
        plans.binding.userPayBtn.performClick();
        Intent pay = shadowOf(plans).getNextStartedActivity();
        // The season plan is sent as type 1.
        assertEquals(1, pay.getIntExtra("TypeId", 0));

        AliPayActivity alipay = Robolectric.buildActivity(AliPayActivity.class, pay).setup().get();
        // The QR bitmap is made after the order reply arrives.
        waitFor(() -> alipay.qrBitmap != null);
        assertEquals("订单号：" + alipay.orderNum, ((TextView) alipay.findViewById(R.id.order_num)).getText().toString());
        // The stub prices type 1 at 12.
        assertEquals("价格：￥12", ((TextView) alipay.findViewById(R.id.order_price)).getText().toString());
        // Reads the bitmap's pixels and decodes them with ZXing to show that the code holds a
        // payment link.
        Bitmap qr = alipay.qrBitmap;
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        assertTrue(link, link.startsWith("https://qr.alipay.com/"));

        // Checking before the stub marks the order paid leaves the user's grade at 0.
        alipay.checkPaymentButton.performClick();
        waitFor(() -> "未检测到支付完成，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, (int) UserMessageHelper.getAllUserMessage().getUserGrade());

        // markOrderPaid returns true when it finds the order.
        assertTrue(server.markOrderPaid(alipay.orderNum));
        Thread.sleep(1100); // the check button ignores a second tap within a second
        alipay.checkPaymentButton.performClick();
        waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        // After payment the grade is 1 and the screen returns to MainActivity.
        assertEquals(1, (int) UserMessageHelper.getAllUserMessage().getUserGrade());
        assertEquals(MainActivity.class.getName(), shadowOf(alipay).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void ordersScreenListsTheUsersOrdersByStatus() throws Exception {
        logIn("orders@example.com");
        AvatarUploader client = new AvatarUploader();
        // The stored user's id is sent with each order request.
        String userId = "" + UserMessageHelper.getAllUserMessage().getUserId();
        List<String> orderNums = new ArrayList<>();
        // Creates one order of type 1 and one of type 2 directly through the order endpoint.
        for (int typeId = 1; typeId <= 2; typeId++) {
            orderNums.add(JSON.parseObject(client.getUrlBody(server.baseUrl() + "/alipay/qrcode?userId=" + userId
                    + "&typeId=" + typeId, RuntimeEnvironment.getApplication())).getString("orderNum"));
        }
        // The second order becomes paid, while the first stays unpaid.
        server.markOrderPaid(orderNums.get(1));

        OrderTypeActivity plans = openPlans();
        plans.binding.allOrder.performClick();
        Intent orders = shadowOf(plans).getNextStartedActivity();
        assertEquals(OrderMessageActivity.class.getName(), orders.getComponent().getClassName());
        OrderMessageActivity activity = Robolectric.buildActivity(OrderMessageActivity.class, orders).setup().get();
        TabLayout tabs = activity.findViewById(R.id.order_tab);
        // Tabs are added only after the orders load.
        waitFor(() -> tabs.getTabCount() == 3);
        ViewPager pager = activity.findViewById(R.id.order_page);
        // Tab 0 is expected to list the paid order, tab 1 the unpaid one, and tab 2 both, marked
        // by null.
        String[] expected = {orderNums.get(1), orderNums.get(0), null};
        for (int i = 0; i < 3; i++) {
            pager.setCurrentItem(i, false);
            shadowOf(Looper.getMainLooper()).idle();
            // The page at position i is taken from the pager's adapter after the pager has moved
            // to it and been idled.
            Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, i);
            ListView list = page.requireView().findViewById(R.id.order_list);
            // A null entry means two orders; any other entry means one.
            assertEquals(expected[i] == null ? 2 : 1, list.getAdapter().getCount());
            if (expected[i] != null) {
                assertEquals(expected[i], ((OrderMessage) list.getAdapter().getItem(0)).getOrderNum());
            }
        }
    }

    @Test
    public void withoutLoginPayingAsksToLogIn() throws Exception {
        OrderTypeActivity plans = openPlans();
        plans.binding.userPayBtn.performClick();
        // Without a stored user, the pay button opens the login screen and nothing gets stored.
        assertEquals(UserLoginActivity.class.getName(), shadowOf(plans).getNextStartedActivity().getComponent().getClassName());
        assertNull(UserMessageHelper.getAllUserMessage());
    }

    @Test
    public void exportRangesAllAndCustomStayLockedForNonVip() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> chosen = new ArrayList<>();
        for (int option : new int[]{R.id.tp_dialog_tv2, R.id.tp_dialog_tv3}) {
            // false makes a non-VIP dialog, in which both tv2 and tv3 send the user to the plans
            // screen instead of calling the listener.
            VipPayDialog dialog = new VipPayDialog(activity, 0, false);
            dialog.setListener((type, start, end) -> chosen.add(type));
            dialog.show();
            ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(option).performClick();
            assertEquals(OrderTypeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        // No range was reported while the options were locked.
        assertTrue(chosen.isEmpty());

        // With true, the same tv2 option reports MODE_ONE to the listener.
        VipPayDialog vip = new VipPayDialog(activity, 0, true);
        vip.setListener((type, start, end) -> chosen.add(type));
        vip.show();
        ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.tp_dialog_tv2).performClick();
        // Only the VIP dialog's choice was recorded.
        assertEquals(List.of(VipPayDialog.MODE_ONE), chosen);
    }
}
