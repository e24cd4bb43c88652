/*
 * Shows the app version and author contact details on a static screen. initView reads versionName
 * from the PackageManager, labels the update button with it, and sets a fixed contact message. The
 * message and email views are made selectable so users can copy them.
 */
package www.fennelin.reftime.update;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.umeng.pro.StatusBarHelper;

import www.fennelin.reftime.R;

public class AuthorMessageActivity extends AppCompatActivity {

    public TextView updateVersionView; // 更新版本
    private TextView updateMessageView, authorMessageView,authorEmailView; // 更新内容和作者信息
    private String version;
    public TextView updateButton; // 更新按钮
    public boolean loaded = false;
    // 初始化View
    private void initView(){
        // The back arrow only closes this screen and returns no result.
        findViewById(R.id.back_to_pre).setOnClickListener(v -> finish());
        try {
            // If this lookup throws, the exception is printed and version stays null.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        updateButton = findViewById(R.id.update_btn);
        // The label is "V" followed by versionName, for example "V1.2" for version 1.2.
        updateButton.setText("V" + version);

        updateVersionView = findViewById(R.id.update_version_show);
        updateMessageView = findViewById(R.id.update_message);
        authorMessageView = findViewById(R.id.message_author);
        authorMessageView.setText("在微信搜索RefTime获取更新内容动态、提Bug、写建议...\n当然，表达爱也是可以的φ(>ω<*)");
        authorMessageView.setTextIsSelectable(true);//设置可以复制粘贴
        authorEmailView = findViewById(R.id.author_email);
        authorEmailView.setTextIsSelectable(true);//设置可以复制粘贴
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_author_message);
        StatusBarHelper.setStatusBar(this, true, R.color.toolbarColor);
        initView();

    }
}
