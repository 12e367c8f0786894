/*
 * Reads and edits the device's TTS info as JSON text. The fragment registers itself as the TTS
 * info observer, and onDataChanaged writes each received TTSInfoPayload as formatted JSON into an
 * editable field. The get button only requests the current info. The update button parses whatever
 * the field holds back into a TTSInfoPayload with Gson and sends it, so the intended flow is
 * fetch, edit the JSON, then update. An empty field shows a warning and sends nothing.
 */
package baidu.com.matedemo.dlp;

import android.os.Bundle;
import android.text.TextUtils;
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

import com.baidu.duer.libcore.util.ToastUtil;
import com.baidu.duer.smartmate.out.DuerDevice;
import com.baidu.duer.smartmate.protocol.dlp.bean.tts.TTSInfoPayload;
import com.baidu.duer.smartmate.proxy.controller.ControllerManager;
import com.baidu.duer.smartmate.proxy.controller.DCSDataObserver;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class TTSInfoDemo extends BaseFragment implements DCSDataObserver<TTSInfoPayload> {

    /**
     * Created after the observer is registered. onDataChanaged and the update listener both go
     * through it to reach the shared text field.
     */
    ViewHolder viewHolder=null;
    ControllerManager controllerManager;
    @Override
    public View onCreateContentViewCompat(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tts_info, container, false);
    }

    @Override
    public void onContentViewCreated(View rootView) {
        DuerDevice device= DemoApp.getInstance().getCurreDuerDevice();
        controllerManager=device.getControllerManager();
        controllerManager.registerTTSInfoObserver(this);
        viewHolder=new ViewHolder(rootView);

        //获取状态
        viewHolder.getstatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request only; the answer arrives through onDataChanaged, which replaces the
                // field's text.
                controllerManager.getTTSInfoStatus();
            }
        });

        //更新状态
        viewHolder.updateTts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String jsonStr = viewHolder.edittext.getText().toString();
                // TextUtils.isEmpty is true for null or zero-length text, so the warning tells the
                // user to fetch the TTS info first rather than sending nothing.
                if (TextUtils.isEmpty(jsonStr)) {
                    ToastUtil.toastWarnning(getMActivity(), "内容不能为空，请先获取音色信息");
                } else {
                    // Text that is not valid JSON only shows a warning and sends nothing. Fields
                    // missing from the JSON keep their default values.
                    try {
                        // Gson maps JSON keys onto TTSInfoPayload's field names, and keys with no
                        // matching field are ignored.
                        TTSInfoPayload tts = new Gson().fromJson(jsonStr, TTSInfoPayload.class);
                        controllerManager.updateTTSInfo(tts);
                    } catch (JsonParseException e) {
                        ToastUtil.toastWarnning(getMActivity(), "内容不是有效的JSON，请检查后再更新");
                    }
                }
            }
        });
    }

    @Override
    public void onDataChanaged(String event, TTSInfoPayload message) {
        // Overwrites any unsaved edits in the field with the newest payload.
        viewHolder.edittext.setText(DemoUtils.toFormatJson(message));
    }

    /**
     * Static, so it keeps no reference to the fragment, only the root view and its widgets.
     */
    public static class ViewHolder {
        public EditText edittext;
        public Button getstatus;

        public LinearLayout buttonLayout;
        public View rootView;
        public Button updateTts;

        public ViewHolder(View rootView) {
            this.rootView=rootView;
            edittext = (EditText) rootView.findViewById(R.id.edittext);
            getstatus = (Button) rootView.findViewById(R.id.getstatus);
            updateTts = (Button) rootView.findViewById(R.id.updateTts);
            buttonLayout = (LinearLayout) rootView.findViewById(R.id.button_layout);
        }



    }


    @Override
    public void onDestroyView() {
        if(controllerManager!=null){
            // Skipped when onContentViewCreated never ran and no observer was registered.
            controllerManager.unregisterTTSInfoObserver(this);
        }
        super.onDestroyView();

    }
}
