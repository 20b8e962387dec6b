/*
 * Holds the Retrofit setup for one request and turns Retrofit results into (status, body text)
 * calls on a ResponseListener. The OkHttp client and the shared Retrofit are static and are
 * assigned outside this class. When pendingUrl is set, createService builds a Retrofit for that
 * URL. responseCallback reads the body, or the error body, as text and forwards it. A failed call,
 * or a body that cannot be read, reaches the request's callback as code -1.
 */
package app.net.http;

import android.text.TextUtils;

import app.login.LoginManager;
import app.net.api.SignedRequest;

import com.xqhy.gamesdk.R;
import com.xqhy.gamesdk.network.bean.ResponseBean;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class RetrofitManager {
    /**
     * Shared by all managers. It must be assigned before createService builds a Retrofit for a
     * pending URL, because Retrofit's builder rejects a null client.
     */
    public static OkHttpClient httpClient;
    public static RequestInterceptor interceptor;

    public interface ResponseListener {
        // the request this listener reports to
        ApiRequest getRequest();

        void onResponse(int code, String body);
    }

    public static Retrofit retrofit;

    public String pendingUrl;

    // create a temp service for request, url would reset to null after that
    public final ApiService createService() {
        if (!TextUtils.isEmpty(pendingUrl)) {
            Retrofit pendingRetrofit = new Retrofit.Builder()
                    .baseUrl(pendingUrl)
                    .client(httpClient)
                    .build();
            ApiService tmp = pendingRetrofit.create(ApiService.class);
            pendingUrl = null;
            return tmp;
        }

        // no temp service specified, return reusable service
        if (retrofit == null) {
            // With neither a pending URL nor a shared Retrofit there is no service, and
            // ApiRequest.execute sends nothing.
            return null;
        }

        return retrofit.create(ApiService.class);
    }

    public void setListener(ResponseListener listener) {
        this.listener = listener;
    }

    public RetrofitManager() {
        responseCallback = new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (null != listener) {
                    // The request is cast to SignedRequest, the same as in ApiRequest's listener.
                    SignedRequest me = (SignedRequest) listener.getRequest();

                    if (null != me.callback) {
                        ResponseBean bean = new ResponseBean<>();
                        // Code -1 with the request_defeat text stands for any network failure or
                        // unreadable response.
                        bean.setCode(-1);
                        bean.setMsg(LoginManager.getContext().getResources().getString(R.string.request_defeat));

                        me.callback.onError(bean);
                    }
                }
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (null == listener) {
                        return;
                    }

                    String body;
                    if (response.code() == 200) {
                        // Only HTTP 200 reads the success body; every other status reads
                        // errorBody. A null body throws, and the catch below reports a failure.
                        body = new String(response.body().bytes());
                    } else {
                        body = new String(response.errorBody().bytes());
                    }
                    // The HTTP status is passed on so ApiRequest can tell a success body from an
                    // error body.
                    listener.onResponse(response.code(), body);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A read error goes through onFailure, so the caller sees the same code -1
                    // failure as a network error.
                    onFailure(call, e);
                }
            }
        };
    }

    /**
     * Assigned by ApiRequest's constructor. While it is null, both callbacks do nothing.
     */
    public ResponseListener listener;
    public Callback<ResponseBody> responseCallback;
}
