/*
 * Demonstrates speaker control on the current device. Once the view exists, the fragment takes the
 * ControllerManager from the device held by DemoApp and registers itself as the speaker observer.
 * It then binds six buttons: status query, mute, unmute, relative volume steps of plus or minus
 * 10, and an absolute volume of 50. Speaker messages arrive through onDataChanaged, which writes
 * them into the text field as formatted JSON, or writes a placeholder when the message is null.
 * The observer is unregistered in onDestroyView, so callbacks stop with the view.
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
import com.baidu.duer.smartmate.proxy.bean.SpeakerMessage;
import com.baidu.duer.smartmate.proxy.controller.ControllerManager;
import com.baidu.duer.smartmate.proxy.controller.DCSDataObserver;

/**
 * The fragment is its own DCSDataObserver of SpeakerMessage, so the same instance is passed to
 * both registerSpeakerObserver and unregisterSpeakerObserver.
 */
public class SpeakerDemo extends BaseFragment implements DCSDataObserver<SpeakerMessage>{

    /**
     * Assigned in onContentViewCreated, and dereferenced by onDataChanaged, so it must exist
     * before the first speaker message is delivered.
     */
    ViewHolder viewHolder;
    /**
     * Kept as a field so the click listeners and onDestroyView use the same manager the observer
     * was registered on.
     */
    ControllerManager controllerManager;


    @Override
    public View onCreateContentViewCompat(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the view is returned unattached and container only supplies
        // layout parameters.
        return inflater.inflate(R.layout.speaker,container,false);
    }

    @Override
    public void onContentViewCreated(View rootView) {
        // The holder is built before the observer is registered, so a message that arrives right
        // after registration already finds the text field.
        viewHolder=new ViewHolder(rootView);
        DuerDevice device= DemoApp.getInstance().getCurreDuerDevice();
        controllerManager=device.getControllerManager();
        controllerManager.registerSpeakerObserver(this);

        // 状态
        viewHolder.getstatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only sends the request and returns nothing; the status becomes visible when
                // onDataChanaged fills the text field.
                controllerManager.getSpeakerStatus();
            }
        });

        // 静音
        viewHolder.mute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controllerManager.setSpeakerMute(true);
            }
        });

        // 取消静音
        viewHolder.cancelMute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controllerManager.setSpeakerMute(false);
            }
        });

        // 增加音量
        viewHolder.setAdjustVolumePlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Relative change: each click asks for +10, and the minus button below passes -10,
                // so three clicks here request three separate +10 steps.
                controllerManager.setAdjustVolume(10);
            }
        });

        // 减小音量
        viewHolder.setAdjustVolumeSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controllerManager.setAdjustVolume(-10);
            }
        });

        // 设置音量
        viewHolder.setVolume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Absolute level: every click sets 50, whatever the current volume is.
                controllerManager.setVolume(50);
            }
        });


    }

    @Override
    public void onDataChanaged(String event, SpeakerMessage message) {
        // A null message shows the placeholder text instead of being passed to the JSON formatter.
        String messageStr=message!=null? DemoUtils.toFormatJson(message):"数据为空";
        viewHolder.edittext.setText(messageStr);
    }


    public class ViewHolder {
        public EditText edittext;
        public Button getstatus;

        public Button mute;

        public Button cancelMute;

        public Button setAdjustVolumePlus;

        public Button setAdjustVolumeSub;

        public Button setVolume;


        /**
         * Each widget is looked up once by id in R.layout.speaker, and the listeners in
         * onContentViewCreated reuse these references.
         */
        public ViewHolder(View rootView){
            edittext = (EditText) rootView.findViewById(R.id.edittext);
            getstatus = (Button) rootView.findViewById(R.id.getstatus);
            mute = (Button) rootView.findViewById(R.id.mute);
            cancelMute = (Button) rootView.findViewById(R.id.cancel_mute);
            setAdjustVolumePlus = (Button) rootView.findViewById(R.id.setAdjustVolume_plus);
            setAdjustVolumeSub = (Button) rootView.findViewById(R.id.setAdjustVolume_sub);
            setVolume = (Button) rootView.findViewById(R.id.setVolume);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // controllerManager stays null if onContentViewCreated never ran, and in that case there
        // is nothing to unregister.
        if(controllerManager!=null){
            controllerManager.unregisterSpeakerObserver(this);
        }
    }
}
