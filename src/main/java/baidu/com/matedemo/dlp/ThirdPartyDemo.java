/*
 * Sends a fixed string to the device over the third-party data channel and logs what comes back.
 * The fragment registers itself as a String observer when its view is created, and the send button
 * always sends hello dueros. Each callback appends the event name and message to an editable text
 * field. The observer is removed in onDestroyView.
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

import com.baidu.duer.smartmate.out.DuerDevice;
import com.baidu.duer.smartmate.proxy.controller.ControllerManager;
import com.baidu.duer.smartmate.proxy.controller.DCSDataObserver;

public class ThirdPartyDemo extends BaseFragment implements DCSDataObserver<String>{

    public Button sendBtn;
    public EditText textView;
    ControllerManager controllerManager;

    @Override
    public View onCreateContentViewCompat(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.third_party_demo, container, false);
    }

    @Override
    public void onContentViewCreated(View rootView) {

        DuerDevice device=DemoApp.getInstance().getCurreDuerDevice();
        controllerManager=device.getControllerManager();
        controllerManager.registerThirdPartyObserver(this);

        sendBtn= (Button) rootView.findViewById(R.id.send_btn);
        textView= (EditText) rootView.findViewById(R.id.text_view);
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Returns nothing; incoming data becomes visible only through onDataChanaged.
               controllerManager.sendDataByThirdParty("hello dueros");
            }

        });
    }

    @Override
    public void onDataChanaged(String event, String message) {
        // Entries accumulate without a trailing newline, so two callbacks (a, x) and (b, y) read
        // event:a, then message:xevent:b on the next line, then message:y.
        textView.append("event:");
        textView.append(event);
        textView.append("\n");
        textView.append("message:");
        textView.append(message);
    }

    @Override
    public void onDestroyView() {

        // controllerManager is null if the view was never set up, so there is nothing to
        // unregister.
        if(controllerManager!=null){
            controllerManager.unregisterThirdPartyObserver(this);
        }
        super.onDestroyView();
    }
}
