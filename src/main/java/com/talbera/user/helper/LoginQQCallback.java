/*
 * Receives the result of a QQ authorization made through the Tencent SDK and turns a successful
 * one into a sign-in on LoginActivity. Each callback first checks that the activity is still alive
 * and does nothing otherwise. A successful response must carry access_token, openid and
 * expires_in. These values are stored on the Tencent instance, the token is passed to signIn, and
 * the SDK session is then logged out. Malformed responses, SDK errors and warnings are reported as
 * login_error business events tagged with method QQ.
 */
package com.talbera.user.helper;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.talbera.basic.helper.report.EventTrackingHelper;
import com.talbera.libutil.commonutil.Clog;
import com.talbera.libutil.uiutil.LifeCycleChecker;
import com.talbera.libutil.uiutil.widget.ToastHelper;
import com.talbera.user.activity.LoginActivity;
import com.google.gson.JsonObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class LoginQQCallback implements IUiListener {

    private AppCompatActivity activity;

    /**
     * May be null. Each use in onComplete is guarded, so a null instance only skips storing the
     * session and logging out.
     */
    private Tencent tencent;

    public LoginQQCallback(AppCompatActivity activity, Tencent mTencent) {
        this.activity = activity;
        this.tencent = mTencent;
    }

    @Override
    public void onCancel() {
        if (!LifeCycleChecker.isActivitySurvival(activity)) {
            return;
        }
        Clog.d("qq_login", "onCancel:");
    }

    @Override
    public void onComplete(Object response) {
        Clog.d("qq_login", "BaseUiListener onComplete");
        if (!LifeCycleChecker.isActivitySurvival(activity)) {
            return;
        }
        try {
            // A response that is not a JSONObject makes the cast throw ClassCastException, and a
            // missing key makes getString or getInt throw JSONException. Both land in the catch
            // block below and are reported instead of escaping the callback.
            JSONObject retData = (JSONObject) response;
            String accessToken = retData.getString("access_token");
            String openId = retData.getString("openid");
            String expires = retData.getInt("expires_in") + "";
            if (TextUtils.isEmpty(accessToken) ||
                    TextUtils.isEmpty(openId) ||
                    TextUtils.isEmpty(expires)) {
                JsonObject errorMsg = new JsonObject();
                errorMsg.addProperty("method", "QQ");
                errorMsg.addProperty("errorMsg", "onComplete data exception: accessToken："
                        + (TextUtils.isEmpty(accessToken) ? accessToken : "***")
                        + " openid:" + openId + " expiresIn:" + expires);
                EventTrackingHelper.Companion.reportBusinessError("login_error",
                        errorMsg);
                return;
            }
            if (tencent != null) {
                tencent.setOpenId(openId);
                tencent.setAccessToken(accessToken, expires);
            }
            // Only LoginActivity receives the token. For any other activity the session is stored
            // and then logged out without a sign-in.
            if (activity instanceof LoginActivity) {
                Clog.d("qq_login", "activity instanceof Login2Activity");
                ((LoginActivity) activity).signIn("QQ", accessToken);
            }
            if (tencent != null) {
                tencent.logout(activity);
            }
        } catch (Exception e) {
            JsonObject errorMsg = new JsonObject();
            errorMsg.addProperty("method", "QQ");
            errorMsg.addProperty("errorMsg", "onComplete data exception: response：" + e.getMessage());
            EventTrackingHelper.Companion.reportBusinessError("login_error",
                    errorMsg);
            e.printStackTrace();
        }

    }

    @Override
    public void onError(UiError uiError) {
        if (!LifeCycleChecker.isActivitySurvival(activity)) {
            return;
        }
        JsonObject errorMsg = new JsonObject();
        errorMsg.addProperty("method", "QQ");
        errorMsg.addProperty("errorMsg", "onError:" + uiError.errorMessage);
        EventTrackingHelper.Companion.reportBusinessError("login_error",
                errorMsg);
        Clog.d("qq_login", "onError:" + uiError.errorMessage);
        // Unlike onCancel and onWarning, an error also tells the user through a toast that
        // authorization failed.
        ToastHelper.show("授权失败");
    }

    @Override
    public void onWarning(int i) {
        if (!LifeCycleChecker.isActivitySurvival(activity)) {
            return;
        }
        JsonObject errorMsg = new JsonObject();
        errorMsg.addProperty("method", "QQ");
        errorMsg.addProperty("errorMsg", "onWarning:" + i);
        EventTrackingHelper.Companion.reportBusinessError("login_error",
                errorMsg);
        Clog.d("qq_login", "onWarning:" + i);
    }

}
