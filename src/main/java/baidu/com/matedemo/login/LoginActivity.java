/*
 * Lets the user start an account login, check whether one is active, or log out through DuerSDK,
 * each from its own button, and reports every outcome with a toast. The buttons are looked up once
 * the base class has built the content view, and one click handler picks the action by comparing
 * the clicked view with each stored button.
 */
package baidu.com.matedemo.login;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import baidu.com.matedemo.R;
import baidu.com.matedemo.base.BaseActivity;

import com.baidu.duer.libcore.util.ToastUtil;
import com.baidu.duer.smartmate.out.DuerSDK;
import com.baidu.duer.smartmate.out.oauth.ILoginCallback;
import com.baidu.duer.smartmate.out.oauth.LogoutAccountCallback;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private static final String LOG_TAG = "BaiduILoginAdaptorImpl";
    private Button bt_oauth;
    private Button bt_isLogin;
    private Button bt_logout;
    @Override
    public View onCreateContentViewCompat(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // Passing false for attachToRoot returns the inflated layout itself rather than viewGroup,
        // so it can be handed back as the content view.
        return inflater.inflate(R.layout.login, viewGroup, false);
    }

    @Override
    public void onContentViewCreated(View view) {
        super.onContentViewCreated(view);
        // The lookups happen here rather than in onCreateContentViewCompat because findViewById
        // can only find the buttons once the content view exists.
        bt_oauth = (Button) findViewById(R.id.bt_oauth_inner);
        bt_oauth.setOnClickListener(this);
        bt_isLogin = (Button) findViewById(R.id.bt_isLogin_inner);
        bt_isLogin.setOnClickListener(this);
        bt_logout = (Button) findViewById(R.id.bt_logout_inner);
        bt_logout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // View does not override equals, so this is an identity check against the stored buttons;
        // a click from any other view matches no branch and does nothing.
        if(v.equals(bt_oauth)){
            // Login is asynchronous: success or cancel shows a fixed toast, and an error is logged
            // with its code before the SDK's own message is shown to the user.
            DuerSDK.login(this, new ILoginCallback() {

                @Override
                public void onCompleted() {
                    ToastUtil.toastSuccess(LoginActivity.this,"登录成功");
                }

                @Override
                public void onCancel() {
                    ToastUtil.toastWarnning(LoginActivity.this,"已取消登录");

                }

                @Override
                public void onError(int errorCode, String msg) {
                    Log.e(LOG_TAG, "errorCode:" + errorCode +" msg:" +msg);
                    ToastUtil.toastWarnning(LoginActivity.this,msg);
                }
            });
        }else if(v.equals(bt_isLogin)){
            // Answered directly from DuerSDK without any callback, so the toast reflects the login
            // state at the moment of the click.
            if(DuerSDK.isLogin()){
                ToastUtil.toastSuccess(this,"已登录");
            }else{
                ToastUtil.toastWarnning(this,"未登录");
            }
        }else if(v.equals(bt_logout)){
            // Only completion is reported to this callback, so the only feedback the user gets is
            // the success toast.
            DuerSDK.logout(this, new LogoutAccountCallback() {
                @Override
                public void onComplete() {
                    ToastUtil.toastSuccess(LoginActivity.this,"注销成功");
                }
            });
        }
    }
}
