/*
 * Queries the device for its protocol-support status and shows the reply as formatted JSON. It
 * follows the same lifecycle as the location demo: bind the views, register as protocol observer,
 * wire a single status button, and unregister in onDestroyView.
 */
package baidu.com.matedemo.dlp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import baidu.com.matedemo.DemoApp;
import baidu.com.matedemo.R;
import baidu.com.matedemo.base.BaseFragment;
import baidu.com.matedemo.util.DemoUtils;

import com.baidu.duer.smartmate.proxy.bean.ProtocolMessage;
import com.baidu.duer.smartmate.proxy.controller.ControllerManager;
import com.baidu.duer.smartmate.proxy.controller.DCSDataObserver;

public class ProtocolDemo extends BaseFragment implements DCSDataObserver<ProtocolMessage> {

    ControllerManager controllerManager;
    ViewHolder viewHolder;

    @Override
    public View onCreateContentViewCompat(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.protocol, viewGroup, false);
    }

    @Override
    public void onContentViewCreated(View view) {
        viewHolder = new ViewHolder(view);
        controllerManager = DemoApp.getInstance().getCurreDuerDevice().getControllerManager();
        // Registered before the button is wired, so the reply to getProtocolStatus has a listener.
        controllerManager.registerProtocolObserver(this);

        viewHolder.getstatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                controllerManager.getProtocolStatus();
            }
        });
    }

    @Override
    public void onDataChanaged(String event, ProtocolMessage message) {
        String text = "数据为空";
        if (message != null) {
            text = DemoUtils.toFormatJson(message);
        }
        viewHolder.edittext.setText(text);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Guarded because the manager is only assigned in onContentViewCreated.
        if (controllerManager != null) {
            controllerManager.unregisterProtocolObserver(this);
        }
    }

    /**
     * Holds the two views this screen uses, looked up once from the inflated layout.
     */
    public class ViewHolder {
        public View rootView;
        public EditText edittext;
        public Button getstatus;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.edittext = (EditText) rootView.findViewById(R.id.edittext);
            this.getstatus = (Button) rootView.findViewById(R.id.getstatus);
        }
    }
}
