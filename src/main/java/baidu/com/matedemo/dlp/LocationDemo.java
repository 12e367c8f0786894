/*
 * Lets the user query and set the device's location, and shows each location reply as formatted
 * JSON. onContentViewCreated binds the views and registers this fragment as the location observer
 * on the current device's ControllerManager. It then wires two buttons: one asks for the location
 * status, and the other sends a fixed coordinate pair tagged WGS84. Replies arrive through
 * onDataChanaged, and onDestroyView removes the observer.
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

import com.baidu.duer.smartmate.proxy.bean.LocationMessage;
import com.baidu.duer.smartmate.proxy.controller.ControllerManager;
import com.baidu.duer.smartmate.proxy.controller.DCSDataObserver;

public class LocationDemo extends BaseFragment implements DCSDataObserver<LocationMessage> {

    ControllerManager controllerManager;
    ViewHolder viewHolder;

    @Override
    public View onCreateContentViewCompat(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.location, viewGroup, false);
    }

    @Override
    public void onContentViewCreated(View view) {
        viewHolder = new ViewHolder(view);
        controllerManager = DemoApp.getInstance().getCurreDuerDevice().getControllerManager();
        // Registered before the buttons are wired, so a reply to either request has a listener.
        controllerManager.registerLocationObserver(this);

        viewHolder.getstatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                controllerManager.getLocationStatus();
            }
        });

        viewHolder.setlocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the same fixed coordinates on every click; any reply comes back through
                // onDataChanaged.
                controllerManager.setLocation(116.4136103013, 39.9110666857, LocationMessage.GeoCoordinateSystem.WGS84);
            }
        });
    }

    @Override
    public void onDataChanaged(String event, LocationMessage message) {
        String text = "数据为空";
        if (message != null) {
            text = DemoUtils.toFormatJson(message);
        }
        viewHolder.edittext.setText(text);
    }

    /**
     * Looks up the layout's views once, so callbacks can reach them without repeated findViewById
     * calls.
     */
    public class ViewHolder {
        public View rootView;
        public EditText edittext;
        public Button getstatus;
        public Button setlocation;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.edittext = (EditText) rootView.findViewById(R.id.edittext);
            this.getstatus = (Button) rootView.findViewById(R.id.getstatus);
            this.setlocation = (Button) rootView.findViewById(R.id.setlocation);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a view destroyed before onContentViewCreated assigned the manager.
        if (controllerManager != null) {
            controllerManager.unregisterLocationObserver(this);
        }
    }
}
