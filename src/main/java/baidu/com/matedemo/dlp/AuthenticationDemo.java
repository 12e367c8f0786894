/*
 * Demo screen for pairing and user verification on the current device. It registers as the
 * authentication observer. Three buttons start user verification, passport pairing or third-party
 * pairing. Each AuthenticationMessage that arrives is printed as formatted JSON. The observer is
 * removed in onDestroyView.
 */
package baidu.com.matedemo.dlp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import baidu.com.matedemo.DemoApp;
import baidu.com.matedemo.R;
import baidu.com.matedemo.base.BaseFragment;
import baidu.com.matedemo.util.DemoUtils;

import com.baidu.duer.smartmate.protocol.dlp.bean.autentication.DeviceCodePairReturnPayload;
import com.baidu.duer.smartmate.proxy.bean.AuthenticationMessage;
import com.baidu.duer.smartmate.proxy.controller.AuthenticationObserver;
import com.baidu.duer.smartmate.proxy.controller.ControllerManager;

public class AuthenticationDemo extends BaseFragment implements AuthenticationObserver {
    ControllerManager controllerManager;
    ViewHolder viewHolder = null;

    @Override
    public View onCreateContentViewCompat(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.authentication, viewGroup, false);
    }

    @Override
    public void onContentViewCreated(View view) {
        controllerManager = DemoApp.getInstance().getCurreDuerDevice().getControllerManager();
        controllerManager.registerAuthenticationObserver(this);
        viewHolder = new ViewHolder(view);
//      测试数据校验功能
        viewHolder.btnVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Verification goes through the device object rather than the ControllerManager.
                // No result is read here; the only display update on this screen is
                // onDataChanaged.
                DemoApp.getInstance().getCurreDuerDevice().verifyUser();

            }
        });
//      测试bduss
        viewHolder.btnBduss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controllerManager.passportPair();
            }
        });
//       测试third，注意这里ThirdKey 指第三方唯读ID
        viewHolder.btnThirdKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // thirdPartyPair takes the third-party key as its only argument.
                controllerManager.thirdPartyPair("Your third login key");
            }
        });
    }

    /**
     * Device-code pairing results are received here but are not shown on this screen.
     */
    @Override
    public void onDeviceCodePairReturn(DeviceCodePairReturnPayload payload) {
    }

    @Override
    public void onDataChanaged(String event, AuthenticationMessage message) {
        // The whole message, null included, goes straight to toFormatJson; this screen has no
        // separate empty-data text.
        viewHolder.edittext.setText(DemoUtils.toFormatJson(message));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Covers a view destroyed before onContentViewCreated assigned the manager.
        if (controllerManager != null) {
            controllerManager.unregisterAuthenticationObserver(this);
        }
    }

    public class ViewHolder {
        public EditText edittext;
        public Button getstatus;
        public Button btnVerify;
        public Button btnBduss;
        public LinearLayout buttonLayout;
        public Button btnThirdKey;

        public ViewHolder(View rootView) {
            edittext = (EditText) rootView.findViewById(R.id.edittext);
            getstatus = (Button) rootView.findViewById(R.id.getstatus);
            // The status button in the shared layout is hidden, because this screen never requests
            // a status.
            getstatus.setVisibility(View.GONE);
            btnVerify = (Button) rootView.findViewById(R.id.btn_verify);
            btnBduss = (Button) rootView.findViewById(R.id.btn_bduss);
            buttonLayout = (LinearLayout) rootView.findViewById(R.id.button_layout);
            btnThirdKey = (Button) rootView.findViewById(R.id.btn_thirdkey);
        }
    }
}
