/*
 * Fragment that inflates its own layout and shows a bundled HTML page in its WebView.
 */
package baidu.com.matedemo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import baidu.com.matedemo.base.BaseFragment;

public class DuerSDKAPIIntro extends BaseFragment {


    @Override
    public View onCreateContentViewCompat(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_duersdk_api, container, false);
    }


    @Override
    public void onContentViewCreated(View rootView) {
        WebView duerApiWeb = (WebView) rootView.findViewById(R.id.duersdk_api_web);
        duerApiWeb.loadUrl("file:///android_asset/duersdk.html");
    }

}
