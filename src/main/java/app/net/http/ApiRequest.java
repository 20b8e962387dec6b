/*
 * Posts a parameter map to the base URL from getBaseUrl, which is fixed at construction, and sends
 * the reply to the request's callback. The constructor wires a RetrofitManager whose listener
 * sorts each HTTP result. A 200 body that parses with a business code of 200 goes to onSuccess. A
 * 200 body with another code goes to dispatchResponse. Non-200 bodies and data that cannot be
 * parsed go to onError, where unparseable data carries code -2.
 */
package app.net.http;

import android.text.TextUtils;

import app.login.LoginManager;
import app.net.api.DataTypeRef;
import app.net.api.ErrorTypeRef;
import app.net.api.ResponseTypeRef;
import app.net.api.SignedRequest;
import app.game.sdk.net.base.json.JsonUtil;

import com.xqhy.gamesdk.R;
import com.xqhy.gamesdk.network.bean.ResponseBean;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

public abstract class ApiRequest {
    public final RetrofitManager retrofitManager;
    public final String baseUrl;

    public ApiRequest() {
        retrofitManager = new RetrofitManager();
        retrofitManager.setListener(new RetrofitManager.ResponseListener() {
            @Override
            public ApiRequest getRequest() {
                return ApiRequest.this;
            }

            @Override
            public void onResponse(int code, String resp) {
                // The cast runs before the callback check, so a subclass that is not a
                // SignedRequest fails here on every response.
                SignedRequest me = (SignedRequest) ApiRequest.this;

                if (null != me.callback) {
                    ResponseBean bean = null;
                    if (code == 200) {
                        if (!me.parseBody) {
                            me.callback.onSuccess(resp);
                            return;
                        }

                        if (null != me.typeRef) {
                            // The first parse uses the subclass's typed data reference, so
                            // onSuccess gets a bean with its data already typed.
                            bean = (ResponseBean) JsonUtil.fromJson(resp, me.typeRef);
                            if (null != bean && bean.getCode() == 200) {
                                me.callback.onSuccess(bean);
                                return;
                            }

                            // When the typed parse fails or gives a code other than 200, the body
                            // is parsed again with ResponseTypeRef. Any bean from that parse goes
                            // to dispatchResponse, which chooses between logout, refresh and
                            // onError.
                            bean = (ResponseBean) JsonUtil.fromJson(resp, new ResponseTypeRef(me));
                            if (null != bean) {
                                me.dispatchResponse(bean);
                                return;
                            } else {
                                // Both parses failed, so the caller gets code -2 with the
                                // data_error text.
                                bean = new ResponseBean();
                                bean.setCode(-2);
                                bean.setMsg(LoginManager.getContext().getResources().getString(R.string.data_error));
                            }
                        } else {
                            // This branch runs only when createTypeRef returned null.
                            bean = (ResponseBean) JsonUtil.fromJson(resp, new DataTypeRef(me));
                            if (null == bean) {
                                // XXX: feed valid error instead of null
                                bean = new ResponseBean();
                                bean.setCode(-2);
                                bean.setMsg(LoginManager.getContext().getResources().getString(R.string.data_error));
                            } else if (bean.getCode() == 200) {
                                me.callback.onSuccess(bean);
                                return;
                            } else {
                                me.dispatchResponse(bean);
                                return;
                            }
                        }
                    } else {
                        // For non-200 HTTP, an unparseable error body also becomes code -2.
                        bean = (ResponseBean) JsonUtil.fromJson(resp, new ErrorTypeRef(me));
                        if (null == bean) {
                            bean = new ResponseBean();
                            bean.setCode(-2);
                            bean.setMsg(LoginManager.getContext().getResources().getString(R.string.data_error));
                        }
                    }
                    // Reached only for code -2 beans and for parsed error bodies of HTTP responses
                    // other than 200.
                    me.callback.onError(bean);
                }
            }
        });
        // Clears any pending URL, so createService uses the shared Retrofit unless resetUrl is
        // called with a URL later.
        resetUrl(null);
        // getBaseUrl runs inside the superclass constructor, before any subclass field has been
        // initialised.
        baseUrl = getBaseUrl();
    }

    public abstract String getBaseUrl();

    /**
     * A non-empty url makes the next createService build a single-use Retrofit with that base URL.
     */
    public void resetUrl(String url) {
        retrofitManager.pendingUrl = url;
    }

    public void execute(Map<String, Object> params) {
        // With no base URL nothing is sent and the callback is never called.
        if (TextUtils.isEmpty(baseUrl)) {
            return;
        }

        final ApiService service = retrofitManager.createService();
        // createService returns null when there is no pending URL and no shared Retrofit. The
        // request then ends silently.
        if (service == null || TextUtils.isEmpty(baseUrl)) {
            return;
        }

        String json = null;

        try {
            json = JsonUtil.mapper.writeValueAsString(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MediaType type = MediaType.parse("application/json;charset=UTF-8");
        RequestBody body = RequestBody.create(type, json);
        // service.post gets baseUrl and the signed map. Its result comes back through
        // retrofitManager.responseCallback to the listener set in the constructor.
        Call<ResponseBody> call = service.post(baseUrl, params);
        call.enqueue(retrofitManager.responseCallback);
    }
}
