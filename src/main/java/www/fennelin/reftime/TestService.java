/*
 * Activity of test actions on one layout, whose buttons export the database to Excel, re-import it
 * after emptying four tables, open MainActivity, flip shareMode and call ExcelHelper.outputExcel.
 * sendGetRequest and sendPostRequest send asynchronous OkHttp calls through a
 * CertPinnedClientHolder client. Both keep a session cookie in the "data" SharedPreferences under
 * "SessionId": each request sends the stored value as its cookie header. Each response whose first
 * Set-Cookie contains a ';' replaces the stored value.
 */
package www.fennelin.reftime;

import DBManager.DBEntity.MenuDB;
import DBManager.DBEntity.PlanDB;
import DBManager.DBEntity.RecordDB;
import DBManager.DBEntity.SortDB;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;
import com.umeng.pro.CertPinnedClientHolder;
import com.umeng.pro.ExcelHelper;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

import org.litepal.LitePal;

import www.fennelin.storagefile.ExcelToSQLite.ExcelToSQLite;
import www.fennelin.storagefile.ExcelToSQLite.SQLiteToExcel;

public class TestService extends AppCompatActivity
{
    /**
     * Only ever read into local variables inside the Excel listeners.
     */
    private static String TAG = "TestServerLog";

    /**
     * Starts at 1, and the share button flips it between 1 and 0.
     */
    public int shareMode = 1;

    public void sendGetRequest(String url) {
        SharedPreferences preferences = getSharedPreferences("data", Context.MODE_PRIVATE);
        String SessionId = preferences.getString("SessionId", "");
        Request request = new Request.Builder()
                .addHeader("cookie", SessionId)
                .url(url)
                .build();

        // A fresh holder, and whatever client it builds, is created for every request.
        CertPinnedClientHolder certPinnedClientHolder = new CertPinnedClientHolder(this);
        // enqueue returns at once, and both callbacks run on an OkHttp worker thread rather than
        // the main thread, so they must not touch views.
        certPinnedClientHolder.getHttpClient().newCall(request).enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                System.out.println("--------------onFailure--------------" + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                // Only the first Set-Cookie header is used, and only the part before its first ';'
                // is saved. For example, "JSESSIONID=ab12; Path=/; HttpOnly" stores
                // "JSESSIONID=ab12".
                List<String> cookies = response.headers().values("Set-Cookie");
                if(cookies.size() > 0)
                {
                    String s = cookies.get(0);
                    if (!TextUtils.isEmpty(s)) {
                        int firstIndex = s.length();
                        int function = s.indexOf(";");

                        // indexOf is always below the length when it finds a match, so this check
                        // reduces to "a ';' exists". A cookie with no attributes is therefore not
                        // stored, and the old session value stays.
                        if (function < firstIndex && function >= 0) {
                            String c_jsessionid = s.substring(0, function);
                            SharedPreferences preferences = getSharedPreferences("data", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putString("SessionId", c_jsessionid);
                            // commit writes synchronously and blocks this worker thread until the
                            // value is saved; the next request reads it back from the same
                            // preferences.
                            editor.commit();
                        }
                    }
                }

                // string reads and closes the whole body, and a body can be consumed only once.
                System.out.println("--------------onResponse--------------" + response.body().string());
            }
        });
    }

    /**
     * Posts the fixed JSON object {"name":"testjson"} with the stored cookie and a set of fixed
     * headers; the response is handled as in sendGetRequest.
     */
    public void sendPostRequest(String url) {

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("name", "testjson");

        SharedPreferences preferences = getSharedPreferences("data", Context.MODE_PRIVATE);
        String sessionId = preferences.getString("SessionId", "");

        String s = "测试" + sessionId;
        final MediaType json = MediaType.get("application/json;charset=utf-8");
        // The body is the fastjson serialisation, encoded as UTF-8 as the media type's charset
        // names.
        RequestBody requestBody = RequestBody.create(jsonObject.toJSONString(), json);

        String s2 = "On" + jsonObject.toJSONString();
        Request request = new Request.Builder()
                .addHeader("cookie", sessionId)
                .addHeader("Accept-Language", "zh-CN,zh;q=0.8")
                .addHeader("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,*/*")
                .addHeader("Connection", "Keep-Alive")
                .addHeader("User-Agent", "PostmanRuntime/7.26.5")
                .addHeader("Secure", "HttpOnly")
                .url(url)
                .post(requestBody)
                .build();

        CertPinnedClientHolder certPinnedClientHolder = new CertPinnedClientHolder(this);
        certPinnedClientHolder.getHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                System.out.println("--------------onFailure--------------" + e.toString());
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                // Same cookie extraction as in sendGetRequest: the first Set-Cookie header, cut at
                // its first ';'.
                List<String> cookies = response.headers().values("Set-Cookie");
                if(cookies.size() > 0)
                {
                    String cs = cookies.get(0);
                    if (!TextUtils.isEmpty(cs)) {
                        int firstIndex = cs.length();
                        int function = cs.indexOf(";");

                        if (function < firstIndex && function >= 0) {
                            String c_jsessionid = cs.substring(0, function);
                            SharedPreferences preferences = getSharedPreferences("data", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putString("SessionId", c_jsessionid);
                            editor.commit();
                        }
                    }
                }
                System.out.println("--------------onResponse--------------" + response.body().string());
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_service);
        Button updateButton = findViewById(R.id.update_btn);
        updateButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
            }
        });

        Button exportButton = findViewById(R.id.export_excel_btn);
        exportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ExcelHelper.exportToExcel(TestService.this, new SQLiteToExcel.ExportListener() {
                    @Override
                    public void onStart() {
                        String tag = TAG;
                    }

                    @Override
                    public void onCompleted(String filePath) {
                        String tag = TAG;
                        String message = "on Completed" + filePath;
                    }

                    @Override
                    public void onError(Exception e) {
                        String tag = TAG;
                        String message = "onError" + e.getMessage();

                    }
                });
            }
        });

        Button loadButton = findViewById(R.id.load_excel_btn);
        loadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All four tables are emptied before the import starts, so rows missing from the
                // file are lost. Emptying and import are one transaction: a failed import keeps them.
                SQLiteDatabase database = LitePal.getDatabase();
                // The transaction is begun and ended on the main thread within this click, since
                // an SQLite transaction belongs to the thread that opened it.
                database.beginTransaction();
                LitePal.deleteAll(PlanDB.class);
                LitePal.deleteAll(RecordDB.class);
                LitePal.deleteAll(MenuDB.class);
                LitePal.deleteAll(SortDB.class);
                ExcelHelper.importFromExcel(TestService.this, new ExcelToSQLite.ImportListener() {
                    @Override
                    public void onStart() {
                        String tag = TAG;
                    }

                    @Override
                    public void onCompleted(String result) {
                        String tag = TAG;
                        // Only this path marks the transaction successful; onError leaves it
                        // unmarked.
                        database.setTransactionSuccessful();
                    }

                    @Override
                    public void onError(Exception e) {
                        String tag = TAG;
                        String message = "Load on Error" + e.getMessage();
                    }
                });
                // Commits the deletions and the import if onCompleted has already run by this
                // point; otherwise it rolls all of them back.
                database.endTransaction();
            }
        });

        Button menuButton = findViewById(R.id.main_activity);
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TestService.this, MainActivity.class);
                startActivity(intent);
            }
        });

        Button shareButton = findViewById(R.id.share_file);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles 1 to 0 and 0 to 1.
                shareMode = (shareMode + 1) % 2;
            }
        });

        Button outputButton = findViewById(R.id.output_excel_btn);
        outputButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ExcelHelper.outputExcel(TestService.this, 1);
            }
        });
    }
}
