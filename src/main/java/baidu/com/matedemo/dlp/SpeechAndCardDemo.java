/*
 * Shows the spoken query and the device's rendered responses as a running log in one TextView.
 * After the view is created, it gets the ControllerManager of the current device and registers an
 * anonymous render observer. Each RenderPayload is dispatched on its RenderType, cast to the
 * matching payload class and reduced to one string. Voice input text is appended as a query line,
 * while every other type goes through formatPrint, which adds a response block ending in a dashed
 * separator. The observer is unregistered before the base class tears down the view.
 */
package baidu.com.matedemo.dlp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import baidu.com.matedemo.DemoApp;
import baidu.com.matedemo.R;
import baidu.com.matedemo.base.BaseFragment;

import com.baidu.duer.smartmate.out.DuerDevice;
import com.baidu.duer.smartmate.protocol.dlp.bean.screen.ImageListCardPayload;
import com.baidu.duer.smartmate.protocol.dlp.bean.screen.ListCardPayload;
import com.baidu.duer.smartmate.protocol.dlp.bean.screen.RenderPayload;
import com.baidu.duer.smartmate.protocol.dlp.bean.screen.RenderType;
import com.baidu.duer.smartmate.protocol.dlp.bean.screen.RenderVoiceInputTextPayload;
import com.baidu.duer.smartmate.protocol.dlp.bean.screen.StandardCardPayload;
import com.baidu.duer.smartmate.protocol.dlp.bean.screen.TextCardPayload;
import com.baidu.duer.smartmate.proxy.bean.RenderPlayerMessage;
import com.baidu.duer.smartmate.proxy.controller.ControllerManager;
import com.baidu.duer.smartmate.proxy.controller.DCSDataObserver;

/**
 * 语音的输入and返回
 */

public class SpeechAndCardDemo extends BaseFragment{

    TextView textView;
    ControllerManager controllerManager;//控制器
    @Override
    public View onCreateContentViewCompat(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.speech_card,viewGroup,false);
    }

    @Override
    public void onContentViewCreated(View rootView) {
        textView = (TextView) rootView.findViewById(R.id.text_view);
        DuerDevice device= DemoApp.getInstance().getCurreDuerDevice();
        controllerManager=device.getControllerManager();

        controllerManager.registerRenderObserver(observer);//注册语音监听
    }

    /**
     * Kept in a field because the same instance is handed to registerRenderObserver and later to
     * unregisterRenderObserver.
     */
    DCSDataObserver<RenderPayload> observer=new DCSDataObserver<RenderPayload>() {
        @Override
        public void onDataChanaged(String event, RenderPayload payload) {
            // Each branch casts to the class that matches the RenderType, so a payload whose class
            // does not match its declared type throws ClassCastException at the cast.
            if(payload.getRenderType()== RenderType.VOICE_INPUT_TEXT){
                RenderVoiceInputTextPayload inputTextPayload= (RenderVoiceInputTextPayload) payload;
                textView.append("\n");
                // For type T and text hi, the log gains a new line reading query::(T)hi, with no
                // space between the closing parenthesis and the text.
                textView.append("query::("+inputTextPayload.getType()+")");
                textView.append(inputTextPayload.getText());
            }else if(payload.getRenderType()==RenderType.TEXT_CARD){
                TextCardPayload textCardPayload= (TextCardPayload) payload;
                formatPrint(textCardPayload.getContent());
            }else if(payload.getRenderType()==RenderType.STANDARD_CARD){
                StandardCardPayload cardPayload= (StandardCardPayload) payload;
                formatPrint(cardPayload.getContent());
            }else if(payload.getRenderType()==RenderType.LIST_CARD){
                ListCardPayload payloadEntity= (ListCardPayload) payload;
                // Only the list title is logged, not the list items.
                formatPrint(payloadEntity.getTitle());
            } else if (payload.getRenderType() == RenderType.IMAGE_LIST_CARD) {
                ImageListCardPayload listCardPayload = (ImageListCardPayload) payload;
                // Image lists are logged as their raw JSON.
                formatPrint(listCardPayload.getJson());
            } else if (payload.getRenderType() == RenderType.RENDER_PLAYER_INFO) {
                RenderPlayerMessage message = (RenderPlayerMessage) payload;
                // Player info logs only the title of its content.
                formatPrint(message.getContent().getTitle());
            } else {
                // Any type not matched above falls back to the payload's JSON.
                formatPrint(payload.getJson());
            }

        }
    };

    /**
     * Null content is skipped entirely, so a branch whose field is null adds nothing to the log.
     * Otherwise it appends a newline, response:, a newline, the content, a newline and then the
     * dashed separator, so consecutive responses stay visually apart.
     */
    private void formatPrint(String content){
        if(content!=null){
            textView.append("\n");
            textView.append("response:");
            textView.append("\n");
            textView.append(content);
            textView.append("\n");
            textView.append("---------------------------------------------------------------------");
        }
    }

    @Override
    public void onDestroyView() {
        // controllerManager is still null if onContentViewCreated never ran, so there is no
        // registration to undo.
        if(controllerManager!=null){
            controllerManager.unregisterRenderObserver(observer);
        }
        super.onDestroyView();

    }
}
