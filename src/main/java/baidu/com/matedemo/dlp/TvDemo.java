/*
 * Drives the TV link on the current device. Two buttons call startLink and startUnlink on the
 * ControllerManager. Link status comes back through TvLinkObserver.onStatus, which shows the
 * payload as formatted JSON, or a placeholder when it is null. The generic onDataChanaged callback
 * of the same observer is left empty, so status reaches the screen only through onStatus.
 * Registration happens when the view is created and is undone in onDestroyView.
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

import com.baidu.duer.smartmate.out.DuerDevice;
import com.baidu.duer.smartmate.protocol.dlp.bean.tvlink.TvLinkStatusPayload;
import com.baidu.duer.smartmate.proxy.controller.ControllerManager;
import com.baidu.duer.smartmate.proxy.controller.TvLinkObserver;

public class TvDemo extends BaseFragment implements TvLinkObserver{

    ViewHolder viewHolder;
    ControllerManager controllerManager;
    @Override
    public View onCreateContentViewCompat(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tv,container,false);
    }
    @Override
    public void onContentViewCreated(View rootView) {
        // The holder exists before registration, so onStatus can write to its text field as soon
        // as it is called.
        viewHolder = new ViewHolder(rootView);
        DuerDevice duerDevice = DemoApp.getInstance().getCurreDuerDevice();
        controllerManager = duerDevice.getControllerManager();
        controllerManager.registerTvLinkObserver(this);

        //开始连接
        viewHolder.startLinkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns nothing; the link result appears only when onStatus updates the text
                // field.
                controllerManager.startLink();
            }
        });
        //开始断开
        viewHolder.startUnlinkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controllerManager.startUnlink();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when onContentViewCreated never ran, in which case no observer was registered.
        if(controllerManager!=null){
            controllerManager.unregisterTvLinkObserver(this);
        }
    }


    @Override
    public void onStatus(TvLinkStatusPayload payload) {
        // A null payload shows the placeholder instead of reaching the JSON formatter.
        String json=payload!=null? DemoUtils.toFormatJson(payload):"数据为空";
        viewHolder.edittext.setText(json);
    }

    public class ViewHolder {

        public View rootView;
        public EditText edittext;
        public Button startLinkBtn;
        public Button startUnlinkBtn;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.edittext = (EditText) rootView.findViewById(R.id.edittext);
            this.startLinkBtn = (Button) rootView.findViewById(R.id.start_link_button);
            this.startUnlinkBtn = (Button) rootView.findViewById(R.id.start_unlink_button);
        }

    }

    @Override
    public void onDataChanaged(String event, TvLinkStatusPayload message) {
        //DO NOTHING
    }
}
