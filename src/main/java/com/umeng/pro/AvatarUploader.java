/*
 * Fetches and posts data over HTTP and uploads a user avatar. Every request runs on the client
 * from a freshly built CertPinnedClientHolder. saveCompressedAvatar re-encodes a Bitmap as JPEG,
 * shrinking it toward 20 KB, and writes it to the app's external Downloads folder. The returned
 * File fits uploadAvatar's parameter. uploadAvatar sends the file as multipart form data in the
 * background and passes the response's "code" string to UserMessageHelper.UpdateUserAvatar.
 */
package com.umeng.pro;

import DBManager.DBHelper.UserMessageHelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

public class AvatarUploader
{

    public static final String reftimeHost = "https://reftime.service.example";
    public static final String apiHost = "https://www.service.example:8090";

    /**
     * Runs a blocking GET with execute(), so it must not run on Android's main thread. It returns
     * the body text whatever the HTTP status, or "-1" if an IOException occurs.
     */
    public String getUrlContent(String url,Context context){
        String responseBody="-1";
        Request request;
        try {
            request = new Request.Builder()
                    .url(url)
                    .build();
            // A new holder is built on every call, so no client instance is shared between calls.
            CertPinnedClientHolder pinning = new CertPinnedClientHolder(context);
            Response response = pinning.getHttpClient().newCall(request).execute();
            responseBody = response.body().string();
            System.out.println("--------------onResponse--------------"+responseBody);

        }catch (IOException e){
            System.out.println("--------------onFail--------------");
            e.printStackTrace();
        }
        return responseBody;
    }

    /**
     * Behaves the same as getUrlContent: a blocking GET that returns the body, or "-1" on
     * IOException.
     */
    public String getUrlBody(String  url,Context context){
        String responseBody="-1";
        Request request;
        try {
            request = new Request.Builder()
                    .url(url)
                    .build();
            CertPinnedClientHolder pinning = new CertPinnedClientHolder(context);
            Response response =pinning.getHttpClient().newCall(request).execute();
            responseBody = response.body().string();
            System.out.println("--------------onResponse--------------"+responseBody);
        }catch (IOException e){
            System.out.println("--------------onFail--------------");
            e.printStackTrace();
        }
        return responseBody;
    }

    /**
     * Serializes the fastjson object to text and sends it as a blocking POST. Unlike the GET
     * methods, it returns "" on any exception.
     */
    public String postJson(String url , Context context, JSONObject jsonObject) {
        String responseBody = "";
        try {
            MediaType  mediaType = MediaType.get("application/json;charset=utf-8");//mdiatype 这个需要和提交的数据格式一致
            RequestBody requestBody = RequestBody.create(jsonObject.toJSONString(), mediaType);

            Request request = new Request.Builder()
                    .addHeader("Accept-Language","zh-CN,zh;q=0.8")
                    .addHeader("Accept","text/html,application/xhtml+xml,application/xml;q=0.9,*/*")
                    .addHeader("Connection","Keep-Alive")
                    .addHeader("User-Agent","PostmanRuntime/7.26.5")
                    .url(url)
                    .post(requestBody)
                    .build();

            CertPinnedClientHolder pinning = new CertPinnedClientHolder(context);
            Response response =pinning.getHttpClient().newCall(request).execute();
            responseBody = response.body().string();
            System.out.println("--------------onResponse--------------"+responseBody);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return responseBody;
    }
    /**
     * Returns as soon as the call is queued. The outcome is handled only inside the callback, on
     * an OkHttp worker thread, and the caller receives nothing back.
     */
    public void uploadAvatar(File avatarFile,String updateUrl,Context context){

        RequestBody requestBody = RequestBody.create(avatarFile, MediaType.get("multipart/form-data"));

        // The server receives a single form part named "file", carrying the avatar's own file
        // name.
        MultipartBody requestp = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file",avatarFile.getName(),requestBody)
                .build();

        Request request = new Request.Builder()
                .addHeader("Accept-Language","zh-CN,zh;q=0.8")
                .addHeader("Accept","text/html,application/xhtml+xml,application/xml;q=0.9,*/*")
                .addHeader("Connection","Keep-Alive")
                .addHeader("User-Agent","PostmanRuntime/7.26.5")
                .url(updateUrl)
                .post(requestp)
                .build();
        CertPinnedClientHolder pinning = new CertPinnedClientHolder(context);
        Call call = pinning.getHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                // A network failure is only printed, so the stored avatar value stays unchanged.
                System.out.println("--------------onFailure--------------"+e.toString());
            }
            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                try
                {
                    // The status code is not checked. If the body is not JSON, or has no "code",
                    // the parse or the update throws or passes null, and the catch below prints
                    // the error.
                    JSONObject jsonObject = JSON.parseObject(response.body().string());
                    UserMessageHelper userMessageHelper = new UserMessageHelper();
                    userMessageHelper.UpdateUserAvatar(jsonObject.getString("code"));
                    System.out.println("--------------onResponseUpdatePic--------------更新头像成功");
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Returns the target path even if opening or writing the file failed, since those errors are
     * only printed.
     */
    public File saveCompressedAvatar(Bitmap bitmap, Context context) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，操作的内容是baos。质量为100%，表示不压缩
        //循环判断如果压缩后图片是否大于20kb,大于继续压缩
        int options = 100;
        // Integer division means anything under 21504 bytes counts as 20 KB or less. For example,
        // 45 KB at quality 100, 30 KB at 90 and 22 KB at 80 keep looping, and 19 KB at 70 stops.
        // After at most ten passes, quality 0 ends the loop whatever the size.
        while (baos.toByteArray().length / 1024 > 20 && options > 0) {//循环判断如果压缩后图片是否大于20kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            options -= 10;//每次都减少10
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);//将压缩后的图片放入到baos中
            int length = baos.toByteArray().length;
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date(System.currentTimeMillis());
        String filename = formatter.format(date);

        // This is the app-specific external directory. mkdir only creates the final "UserAvatar"
        // level.
        File avatarPath = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        final File SD_FILE_PATH = new File(avatarPath,"UserAvatar");
        if (!SD_FILE_PATH.exists()){
            SD_FILE_PATH.mkdir();
        }
        // The millisecond timestamp keeps each call's file separate unless two calls land in the
        // same millisecond.
        final String FILE_NAME = "UserAvatar" + System.currentTimeMillis() + ".jpg";
        File file = new File(SD_FILE_PATH,FILE_NAME);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            try {
                fos.write(baos.toByteArray());
                fos.flush();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        String logMessage = "compressImage: "+file;
        return file;
    }

}
