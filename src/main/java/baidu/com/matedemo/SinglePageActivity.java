/*
 * Hosts one SDK web page chosen by the WebType passed in the "type" extra. DuerSDK builds the
 * matching WebViewFragment, which is placed in common_layout; the back key walks the page's
 * history before leaving, and activity results are handed on to the fragment.
 */
package baidu.com.matedemo;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import baidu.com.matedemo.base.BaseActivity;

import com.baidu.duer.smartmate.out.DuerSDK;
import com.baidu.duer.smartmate.out.WebType;
import com.baidu.duer.smartmate.web.ui.WebViewFragment;

/**
 * 单页跳转Activity
 */

public class SinglePageActivity extends BaseActivity {

    WebViewFragment webViewFragment = null;

    @Override
    public void onContentViewCreated(View rootView) {
        super.onContentViewCreated(rootView);

        // When the extra is missing or not one of the listed types, no fragment is made, and the
        // back key and results take the default path.
        WebType type = (WebType) getIntent().getSerializableExtra(DemoConstant.TYPE);

        if (WebType.SMARTHOME.equals(type)) {
            webViewFragment = DuerSDK.getDuerWebViewFragment(type, this);
        } else if (WebType.SKILLSTORE.equals(type)) {
            webViewFragment = DuerSDK.getDuerWebViewFragment(type, this);
        } else if (WebType.RESOURCE_ACCOUNT.equals(type)) {
            webViewFragment = DuerSDK.getDuerWebViewFragment(type, this);
        } else if (WebType.UNICAST.equals(type)) {
            // These three types also get DemoApp's current device, which is null until a device
            // row on MainActivity has been tapped.
            webViewFragment = DuerSDK.getDuerWebViewFragment(type, this, DemoApp.getInstance().getCurreDuerDevice());
        } else if (WebType.ORDER_CENTER.equals(type)) {
            webViewFragment = DuerSDK.getDuerWebViewFragment(type, this, DemoApp.getInstance().getCurreDuerDevice());
        } else if (WebType.CHAT_FLOW.equals(type)) {
            webViewFragment = DuerSDK.getDuerWebViewFragment(type, this, DemoApp.getInstance().getCurreDuerDevice());
        } else if (WebType.XIAODU_WHISPER.equals(type)) {
            webViewFragment = DuerSDK.getDuerWebViewFragment(type, this);
        }

        if (webViewFragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.common_layout, webViewFragment);
            // commitAllowingStateLoss does not throw if the activity state was already saved.
            transaction.commitAllowingStateLoss();
            transaction.show(webViewFragment);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webViewFragment != null) {
            // Back is consumed only while the page has history; on its first page the activity
            // closes as usual.
            if (webViewFragment.canGoBack()) {
                webViewFragment.goBack();
                return true;

            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (webViewFragment != null) {
            // Results from screens started by the page are forwarded so the fragment can handle
            // them.
            webViewFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
