/* Stand-in for the Aliyun demo's AlivcOkHttpClient (not served by any registry): a small
 * replacement that hands the GET on to OkHttp and answers on the main thread, onSuccess for a 2xx
 * answer with its body, onError for a failure or any other status. */
package com.aliyun.svideo.common.okhttp;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AlivcOkHttpClient {
    private static final AlivcOkHttpClient INSTANCE = new AlivcOkHttpClient();

    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static AlivcOkHttpClient getInstance() {
        return INSTANCE;
    }

    public void get(String url, HttpCallBack callBack) {
        Request request = new Request.Builder().url(url).get().build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> callBack.onError(request, e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        throw new IOException("HTTP " + r.code());
                    }
                    String body = r.body().string();
                    mainHandler.post(() -> callBack.onSuccess(request, body));
                } catch (IOException e) {
                    mainHandler.post(() -> callBack.onError(request, e));
                }
            }
        });
    }

    public abstract static class HttpCallBack {
        public abstract void onError(Request request, IOException e);

        public abstract void onSuccess(Request request, String result);
    }
}
