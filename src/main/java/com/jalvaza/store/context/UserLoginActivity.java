package com.jalvaza.store.context;

import android.app.Activity;
import android.os.Bundle;

import com.android.volley.VolleyError;
import com.jalvaza.launcher3d.utils.ToastUtil;
import com.jalvaza.store.UserAccount;
import com.jalvaza.store.common.AppSession;
import com.jalvaza.store.common.SessionStore;
import com.jalvaza.store.model.UserInfoResourceList;

/**
 * Logs the user in with this device's account when the main screen, which holds the user
 * centre, is not there to do it. Extra "type": the kind of login asked for.
 */
public class UserLoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This activity sets no layout; it ends after either outcome.
        UserAccount.loginWithToken(this, getIntent().getIntExtra("type", 0), new UserAccount.RequestCallback() {

            @Override
            public void onSuccess(Object result) {
                AppSession.userInfo = ((UserInfoResourceList) result).userInfoResource;
                // A result with no user, or with id 0, counts as logged out.
                if (AppSession.userInfo != null && AppSession.userInfo.id != 0) {
                    UserAccount.setLoggedInState();
                } else {
                    UserAccount.setLoggedOutState();
                }
                // Saved in both cases, so a logged-out result also replaces the stored user.
                SessionStore.save(UserLoginActivity.this);
                finish();
            }

            @Override
            public void onError(VolleyError error) {
                UserAccount.onLoginFailed();
                ToastUtil.show(UserLoginActivity.this, "登录失败，请稍后重试");
                finish();
            }
        });
    }

}
