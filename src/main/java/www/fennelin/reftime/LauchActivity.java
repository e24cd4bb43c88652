/*
 * Launch screen that gates entry to the main screen behind a privacy checkbox. initView wires up
 * the start button, the notice text and the box, and ticking the box swaps the button's background
 * and makes it clickable. onClick opens MainActivity from the button or PrivacyPolicyActivity from
 * the notice text. showPrivacyDialog offers a dialog whose agree path opens MainActivity and whose
 * disagree path closes this activity.
 */
package www.fennelin.reftime;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.umeng.pro.PrivacyDialog;
import com.umeng.pro.StatusBarHelper;

import www.fennelin.reftime.protocol.PrivacyPolicyActivity;

public class LauchActivity extends AppCompatActivity implements View.OnClickListener {
    public final static String PRIVACY_AGREEMENT_SHOW_KEY = "PRIVACY_AGREEMENT_SHOW";

    public CheckBox privacyCheckBox;
    public TextView userNoticeTextView;
    public Button startButton;

    /**
     * The clipboard string passed to onAgree is ignored. Agreeing starts MainActivity without
     * finishing this activity, so pressing back returns here.
     */
    private void showPrivacyDialog(Context context, String title, String message) {
        PrivacyDialog.PrivacyDialogCallback callback = new PrivacyDialog.PrivacyDialogCallback() {
            @Override
            public void onDisagree() {
                finish();
            }

            @Override
            public void onAgree(String clipBoardStr) {
                Intent myIntent = new Intent(LauchActivity.this, MainActivity.class);
                startActivity(myIntent);
            }
        };
        PrivacyDialog privacyDialog = new PrivacyDialog(context, title, message);
        //注册回调
        privacyDialog.setCallback(callback);
        privacyDialog.show();
    }

    private void initView() {
        startButton = findViewById(R.id.start_activity_bt);
        // setOnClickListener also makes the button clickable: it is made unclickable again below
        // until the box is ticked.
        startButton.setOnClickListener(this);
        userNoticeTextView = findViewById(R.id.user_notice_tv);
        userNoticeTextView.setOnClickListener(this);
        privacyCheckBox = findViewById(R.id.check_box);
        privacyCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // b is the new checked state; the background and clickability always change
                // together in this listener.
                if (b) {
                    startButton.setBackground(getDrawable(R.drawable.lauch_bg_checked));
                    startButton.setClickable(true);
                } else {
                    startButton.setBackground(getDrawable(R.drawable.lauch_bg_uncheck));
                    startButton.setClickable(false);
                }
            }
        });
        // Matches clickability to the box's state at setup. The background is only changed once
        // the box changes, so until then it keeps whatever the layout sets.
        startButton.setClickable(privacyCheckBox.isChecked());
    }

    @Override
    public void onClick(View view) {
        // Views are told apart by id, and the start button only delivers clicks while the box is
        // ticked.
        if (view.getId() == R.id.start_activity_bt) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        } else if (view.getId() == R.id.user_notice_tv) {
            startActivity(new Intent(this, PrivacyPolicyActivity.class));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lauch);
        StatusBarHelper.setStatusBar(this, true, R.color.toolbarColor);
        // Must run after setContentView, because every findViewById in initView searches that
        // layout.
        initView();
    }
}
