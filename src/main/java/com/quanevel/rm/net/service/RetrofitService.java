/*
 * Callers take the singleton from getInstance and ask getApiService for an API interface. Every
 * Retrofit built by retrofit() uses the same OkHttpClient, so the in-memory cookie list survives
 * rebuilds. The client's CookieJar merges each response's cookies into that list and returns the
 * matching, unexpired ones for each request.
 */
package com.quanevel.rm.net.service;

import com.quanevel.rm.api.URL;
import com.quanevel.rm.common.RMSharedPreference;
import com.quanevel.rm.utils.JsonUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * One Retrofit for the whole app. The base URL is read from {@link URL} when the Retrofit is
 * built, and it is built again if that URL has changed since. Cookies (the login session) are kept
 * across calls and also saved as a JSON list of cookie strings for the web pages.
 */
public class RetrofitService {

    private static RetrofitService instance;
    /**
     * Read and written from network threads; every access synchronizes on this list.
     */
    private final List<Cookie> cookies = new ArrayList<>();
    private final OkHttpClient client = new OkHttpClient.Builder().cookieJar(new CookieJar() {
        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> list) {
            List<String> values = new ArrayList<>();
            synchronized (cookies) {
                for (Cookie c : list) {
                    for (Iterator<Cookie> it = cookies.iterator(); it.hasNext(); ) {
                        Cookie old = it.next();
                        // A cookie with the same name, domain and path replaces the stored one.
                        // For example, a new session cookie removes the old one before it is
                        // added.
                        if (old.name().equals(c.name()) && old.domain().equals(c.domain()) && old.path().equals(c.path())) {
                            it.remove();
                        }
                    }
                    // Only unexpired cookies are kept. A server sending an already expired cookie
                    // therefore deletes it: the old copy is removed above and the new one is not
                    // added.
                    if (c.expiresAt() > System.currentTimeMillis()) {
                        cookies.add(c);
                    }
                }
                for (Cookie c : cookies) {
                    values.add(c.toString());
                }
            }
            // After every response, the whole current list is saved as a JSON array of
            // Cookie.toString() strings, written outside the lock.
            RMSharedPreference.getInstance().setValue(RMSharedPreference.KEY_COOKIE_, JsonUtil.toJSON(values));
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> result = new ArrayList<>();
            synchronized (cookies) {
                for (Iterator<Cookie> it = cookies.iterator(); it.hasNext(); ) {
                    Cookie c = it.next();
                    // Expired cookies are pruned from the shared list on each read as well.
                    if (c.expiresAt() <= System.currentTimeMillis()) {
                        it.remove();
                    } else if (c.matches(url)) {
                        result.add(c);
                    }
                }
            }
            return result;
        }
    }).build();
    private Retrofit retrofit;

    private RetrofitService() {
    }

    public static synchronized RetrofitService getInstance() {
        if (instance == null) {
            instance = new RetrofitService();
        }
        return instance;
    }

    public <T> T getApiService(Class<T> service) {
        // Each call creates a new service proxy from the current Retrofit, so it picks up the base
        // URL in force at that moment.
        return retrofit().create(service);
    }

    private synchronized Retrofit retrofit() {
        String baseUrl = URL.isDebug ? URL.offLineApi : URL.onLineApi;
        // URL.isDebug chooses between the two base URLs; changing it makes the next call build a
        // new Retrofit, otherwise the same one is reused.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
