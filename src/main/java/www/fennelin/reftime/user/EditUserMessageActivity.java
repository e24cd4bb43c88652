/*
 * Lets the user edit either their name or their signature, chosen by the "editType" extra (1 for
 * the name, any other value for the signature), and pre-fills the input from the UserMessage
 * passed in the launching intent. On save, the text goes into that UserMessage, is stored locally
 * through UserMessageHelper, and is sent to the server from a worker thread by submitChange. The
 * activity then finishes with editType as its result code. If the server reply's "type" is 0, the
 * worker stores the returned user record and posts what=1 to resultHandler, which also returns the
 * UserMessage and finishes.
 */
package www.fennelin.reftime.user;

import DBManager.DBEntity.UserMessage;
import DBManager.DBHelper.UserMessageHelper;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.umeng.pro.AvatarUploader;

import java.net.URLEncoder;

import www.fennelin.reftime.R;

public class EditUserMessageActivity extends AppCompatActivity implements View.OnClickListener {

    public ImageView backButton;
    public TextView saveButton;
    public EditText nameInput;
    public TextView editTypeLabel;

    private UserMessage userMessage = new UserMessage();
    /**
     * 1 selects the name and any other value selects the signature; it is also used as the result
     * code, so the caller sees 1 or 2 as resultCode.
     */
    private int editType = 1;

    /**
     * Built on the main thread during activity construction, so handleMessage runs there even
     * though the message is posted from the worker thread in submitChange.
     */
    public Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                Intent intent = new Intent();
                intent.putExtra("userMessage", userMessage);
                setResult(editType, intent);
                finish();
            }
        }
    };

    /**
     * Runs the request on a new thread, since Android rejects network calls on the main thread; it
     * branches on the parameter, not the field.
     */
    private void submitChange(int editType) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = "";
                    AvatarUploader mUploader = new AvatarUploader();

                    if (editType == 1) {
                        // URLEncoder turns spaces and non-ASCII text into a query-safe form (for
                        // example "a b" becomes "a+b") so the value survives in the query string.
                        String urlRequest = "https://api.example/user/updateName/" + userMessage.getUserId()
                                + "?userName=" + URLEncoder.encode(userMessage.getUserName(), "UTF-8");
                        result = mUploader.getUrlContent(urlRequest, EditUserMessageActivity.this);
                    } else {
                        String urlRequest = "https://api.example/user/updateSignature/" + userMessage.getUserId()
                                + "?userSignature=" + URLEncoder.encode(userMessage.getUserSignature(), "UTF-8");
                        result = mUploader.getUrlContent(urlRequest, EditUserMessageActivity.this);
                    }

                    String logText = "Message" + result;
                    // The reply must be a JSON object with an integer "type"; anything that fails
                    // to parse or unbox lands in the catch below.
                    JSONObject response = JSON.parseObject(result);
                    int returnStatus = response.getInteger("type");
                    if (returnStatus == 0) {
                        // The server's copy of the user record replaces the local one, so the
                        // local store ends up matching what the server accepted.
                        UserMessage submitMessage = UserMessageHelper.FormatUserMessage(response.getString("userMessage"));
                        UserMessageHelper.UpdateUserMessage(submitMessage);
                        Message msg = new Message();
                        msg.what = 1;
                        resultHandler.sendMessage(msg);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_user_name);

        Intent intent = getIntent();
        // The caller must supply this extra, because initView reads the name or signature from it
        // immediately.
        userMessage = (UserMessage) intent.getSerializableExtra("userMessage");
        editType = intent.getIntExtra("editType", 1);
        initView();
    }

    private void initView() {
        backButton = findViewById(R.id.back_to_pre);
        backButton.setOnClickListener(this);
        saveButton = findViewById(R.id.save_edit);
        saveButton.setOnClickListener(this);
        nameInput = findViewById(R.id.user_name);
        nameInput.setOnClickListener(this);
        editTypeLabel = findViewById(R.id.user_edit_type);

        // The watcher is registered before the setText calls below, so pre-filling the input
        // already runs afterTextChanged and sets the save button's starting state.
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Save is clickable and shown in the stronger colour only while the input has at
                // least one character; an empty input disables it.
                if (nameInput.getText().toString().length() > 0) {
                    saveButton.setTextColor(Color.parseColor("#8BC5A1"));
                    saveButton.setClickable(true);
                } else {
                    saveButton.setClickable(false);
                    saveButton.setTextColor(Color.parseColor("#CCEDD2"));
                }
            }
        });

        if (this.editType == 1) {
            nameInput.setText(this.userMessage.getUserName());
            this.editTypeLabel.setText("修改昵称");
        } else {
            nameInput.setText(this.userMessage.getUserSignature());
            this.editTypeLabel.setText("修改签名");
        }
    }

    @Override
    public void onClick(View v) {
        // Back returns the UserMessage as it was received, with editType as the result code.
        switch (v.getId()) {
            case R.id.back_to_pre:
                Intent intent = new Intent();
                intent.putExtra("userMessage", this.userMessage);
                setResult(editType, intent);
                finish();
                break;
            case R.id.save_edit:
                if (editType == 1) {
                    this.userMessage.setUserName(nameInput.getText().toString());
                } else {
                    this.userMessage.setUserSignature(nameInput.getText().toString());
                }
                // The local store is updated before the network request, so a caller rereading the
                // store after this activity finishes sees the new text at once.
                UserMessageHelper.UpdateUserMessage(this.userMessage);
                submitChange(this.editType);
                Intent resultIntent = new Intent();
                setResult(editType, resultIntent);
                finish();
                break;

        }
    }


}
