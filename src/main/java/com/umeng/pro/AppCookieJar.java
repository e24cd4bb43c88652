package com.umeng.pro;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * The cookie jar of CertPinnedClientHolder. A new client is built for every request, so the cookies
 * (the server's session) are kept per host in the preferences file "cookies", and every later
 * client sends them again.
 */
public class AppCookieJar implements CookieJar {

    private final SharedPreferences store;

    public AppCookieJar(Context context) {
        store = context.getSharedPreferences("cookies", Context.MODE_PRIVATE);
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        Map<String, Cookie> kept = new LinkedHashMap<>();
        for (String line : store.getStringSet(url.host(), new HashSet<>())) {
            Cookie cookie = Cookie.parse(url, line);
            if (cookie != null && cookie.expiresAt() > System.currentTimeMillis()) {
                kept.put(cookie.name() + ";" + cookie.path(), cookie);
            }
        }
        for (Cookie cookie : cookies) {
            kept.put(cookie.name() + ";" + cookie.path(), cookie);
        }
        Set<String> lines = new HashSet<>();
        for (Cookie cookie : kept.values()) {
            lines.add(cookie.toString());
        }
        store.edit().putStringSet(url.host(), lines).apply();
    }

    /** The cookies stored for the host that have not expired and match the URL. */
    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        for (String line : store.getStringSet(url.host(), new HashSet<>())) {
            Cookie cookie = Cookie.parse(url, line);
            if (cookie != null && cookie.expiresAt() > System.currentTimeMillis() && cookie.matches(url)) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }
}
