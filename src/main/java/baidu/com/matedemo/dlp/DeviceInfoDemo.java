/*
 * Demo screen for device information and management on the current device. It observes device-info
 * payloads and shows them as formatted JSON. Its buttons request device-info status, read the
 * device name on a background thread, set a fixed device name, and unbind the device. Each outcome
 * is written into the single text field. The observer is registered in onContentViewCreated and
 * removed in onDestroyView.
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

import com.baidu.duer.smartmate.out.oauth.IResponseCallback;
import com.baidu.duer.smartmate.protocol.dlp.bean.deviceinfo.DeviceInfoPayLoad;
import com.baidu.duer.smartmate.proxy.controller.ControllerManager;
import com.baidu.duer.smartmate.proxy.controller.DCSDataObserver;

public class DeviceInfoDemo extends BaseFragment implements DCSDataObserver<DeviceInfoPayLoad> {

    public static final String TAG = "DeviceInfoDemo";
    ControllerManager controllerManager;
    ViewHolder viewHolder;

    @Override
    public View onCreateContentViewCompat(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.device_info, viewGroup, false);
    }

    @Override
    public void onContentViewCreated(View view) {
        viewHolder = new ViewHolder(view);
        // The ViewHolder is created first, because onDataChanaged writes to viewHolder.edittext.
        controllerManager = DemoApp.getInstance().getCurreDuerDevice().getControllerManager();
        controllerManager.registerDeviceInfoObserver(this);
        viewHolder.getstatus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                controllerManager.getDeviceInfoStatus();
            }
        });
        viewHolder.getname.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //保证在子线程执行
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String deviceName = DemoApp.getInstance().getCurreDuerDevice().syncGetDeviceName(getMActivity());
                        // Uses the activity stored in onAttach, read at the moment the fetch
                        // finishes.
                        getMActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // deviceName is captured from the enclosing run, so it must stay
                                // effectively final. A null name appears as the word "null" after
                                // the label, because Java string concatenation turns null into
                                // "null".
                                viewHolder.edittext.setText("音箱名称：" + deviceName);
                            }
                        });
                    }
                }).start();
            }
        });

        viewHolder.setname.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sends a fixed name. The callback reports only success or failure and does not
                // refresh the displayed name.
                DemoApp.getInstance().getCurreDuerDevice().asyncSetDeviceName(getMActivity(), "小度之家测试", new IResponseCallback() {
                    @Override
                    public void onSuccess() {
                        viewHolder.edittext.setText("设置名字成功！！！！");
                    }

                    @Override
                    public void onError(long status, String msg) {
                        // status and msg are not shown, so every failure produces the same text.
                        viewHolder.edittext.setText("设置名字失败！！！！");
                    }
                });
            }
        });

        viewHolder.unbindBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DemoApp.getInstance().getCurreDuerDevice().unoauth(new IResponseCallback() {
                    @Override
                    public void onSuccess() {
                        viewHolder.edittext.setText("解绑成功");
                    }

                    @Override
                    public void onError(long code, String message) {
                        // code and message are dropped, so every unbind failure shows the same
                        // text.
                        viewHolder.edittext.setText("解绑失败");
                    }
                });
            }
        });

    }

    @Override
    public void onDataChanaged(String event, DeviceInfoPayLoad message) {
        // A null payload shows this fixed empty-data text.
        String value = "数据为空";
        if (message != null) {
            value = DemoUtils.toFormatJson(message);
        }
        viewHolder.edittext.setText(value);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Covers a view destroyed before the manager was assigned.
        if (controllerManager != null) {
            controllerManager.unregisterDeviceInfoObserver(this);
        }
    }

    public class ViewHolder {
        public EditText edittext;
        public Button getstatus;
        public Button getname;
        public Button setname;
        public Button unbindBtn;
        public View rootView;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            edittext = (EditText) rootView.findViewById(R.id.edittext);
            getstatus = (Button) rootView.findViewById(R.id.getstatus);
            unbindBtn = (Button)rootView.findViewById(R.id.unbind_button);
            getname = (Button) rootView.findViewById(R.id.getname);
            setname = (Button) rootView.findViewById(R.id.setname);
        }
    }
}
