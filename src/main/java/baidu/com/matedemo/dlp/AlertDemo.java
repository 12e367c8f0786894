/*
 * Demo screen for device alerts. It registers itself as the alert observer on the current device's
 * ControllerManager. Button taps either request the alert status or delete one alert by its token.
 * Each alert message that arrives is shown as formatted JSON. The observer is removed in
 * onDestroyView, which matches the registration in onContentViewCreated.
 */
package baidu.com.matedemo.dlp;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import baidu.com.matedemo.DemoApp;
import baidu.com.matedemo.R;
import baidu.com.matedemo.base.BaseFragment;
import baidu.com.matedemo.util.DemoUtils;

import com.baidu.duer.smartmate.proxy.bean.AlertMessage;
import com.baidu.duer.smartmate.proxy.controller.ControllerManager;
import com.baidu.duer.smartmate.proxy.controller.DCSDataObserver;

public class AlertDemo extends BaseFragment implements DCSDataObserver<AlertMessage> {

    ControllerManager controllerManager;
    ViewHolder viewHolder;

    @Override
    public View onCreateContentViewCompat(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.alert, viewGroup, false);
    }

    @Override
    public void onContentViewCreated(View view) {
        // The ViewHolder must exist before registering, because onDataChanaged writes into
        // viewHolder.edittext.
        viewHolder = new ViewHolder(view);
        controllerManager = DemoApp.getInstance().getCurreDuerDevice().getControllerManager();
        controllerManager.registerAlertObserver(this);
        viewHolder.getstatus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The result is not read here; the text field is updated only by onDataChanaged.
                controllerManager.getAlertStatus();
            }
        });
        // 删除alert
        viewHolder.deleteAlert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input that is only whitespace trims to empty, so it is rejected with a toast
                // instead of being sent.
                String deleteToken = viewHolder.deleteAlertToken.getText().toString().trim();
                if (TextUtils.isEmpty(deleteToken)){
                    Toast.makeText(getMActivity(),"请输入要删除的alert的token值",Toast.LENGTH_SHORT).show();
                }else{
                    controllerManager.deleteAlert(deleteToken);
                }
            }
        });
    }

    @Override
    public void onDataChanaged(String event, AlertMessage message) {
        // A null message shows this fixed empty-data text instead of clearing the field.
        String value = "数据信息为空";
        if (message != null) {
            value = DemoUtils.toFormatJson(message);
        }
        viewHolder.edittext.setText(value);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Covers a view destroyed before onContentViewCreated assigned the manager.
        if (controllerManager != null) {
            controllerManager.unregisterAlertObserver(this);
        }
    }

    /**
     * Looks up the alert layout's widgets once, so the click listeners and the observer callback
     * share them.
     */
    public class ViewHolder {
        public EditText edittext;
        public Button getstatus;
        public Button deleteAlert;
        public EditText deleteAlertToken;

        public ViewHolder(View rootView) {
            edittext = (EditText) rootView.findViewById(R.id.edittext);
            getstatus = (Button) rootView.findViewById(R.id.getstatus);
            deleteAlert = (Button) rootView.findViewById(R.id.deleteAlert);
            deleteAlertToken = (EditText) rootView.findViewById(R.id.delete_alert_token);
        }
    }
}
