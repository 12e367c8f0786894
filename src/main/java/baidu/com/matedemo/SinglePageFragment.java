/*
 * Menu of SDK web pages: each web button starts SinglePageActivity with a WebType in
 * DemoConstant.TYPE and a title in EXTRA_TITLE, and that activity picks the page from the type.
 * The chat flow button first checks DemoApp for a current device and shows a warning toast instead
 * when there is none. The API button opens DuerSDKAPIIntro through DemoIntent instead. Buttons are
 * looked up once by the nested ViewHolder when the view is built.
 */
package baidu.com.matedemo;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import baidu.com.matedemo.base.BaseFragment;

import com.baidu.duer.libcore.util.ToastUtil;
import com.baidu.duer.smartmate.out.DuerDevice;
import com.baidu.duer.smartmate.out.WebType;

public class SinglePageFragment extends BaseFragment {

    /**
     * 视图控件的聚合. 由于会在onContentViewCreated(View view)函数中使用，所以单独拿出来作为成员变量，方便引用
     */
    ViewHolder viewHolder;

    @Override
    public View onCreateContentViewCompat(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_single_page, container, false);
    }

    @Override
    public void onContentViewCreated(View rootView) {
        // Must run before any listener is set, since each button is reached through this holder.
        viewHolder = new ViewHolder(rootView);

        viewHolder.skillStoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // WebType goes in as a Serializable extra; SinglePageActivity reads it back with
                // getSerializableExtra and casts it.
                Intent intent = new Intent();
                intent.putExtra(DemoConstant.TYPE, WebType.SKILLSTORE);
                intent.putExtra(DemoConstant.EXTRA_TITLE, "技能商店");
                intent.setClass(getMActivity(), SinglePageActivity.class);
                getMActivity().startActivity(intent);
            }
        });
        viewHolder.smartHomeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // SMARTHOME, like SKILLSTORE above, is built by SinglePageActivity without a
                // device.
                Intent intent = new Intent();
                intent.putExtra(DemoConstant.TYPE, WebType.SMARTHOME);
                intent.putExtra(DemoConstant.EXTRA_TITLE, "智能家居");
                intent.setClass(getMActivity(), SinglePageActivity.class);
                getMActivity().startActivity(intent);
            }
        });
        viewHolder.resourceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra(DemoConstant.TYPE, WebType.RESOURCE_ACCOUNT);
                intent.putExtra(DemoConstant.EXTRA_TITLE, "资源账号");
                intent.setClass(getMActivity(), SinglePageActivity.class);
                getMActivity().startActivity(intent);

            }
        });
        // No device check here; SinglePageActivity passes DemoApp's current device for this type,
        // null if none is set.
        viewHolder.unicastBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra(DemoConstant.TYPE, WebType.UNICAST);
                intent.putExtra(DemoConstant.EXTRA_TITLE, "娱乐广场");
                intent.setClass(getMActivity(), SinglePageActivity.class);
                getMActivity().startActivity(intent);

            }
        });
        // Same as the unicast button: the order center page also receives the current device, with
        // no check beforehand.
        viewHolder.orderCenterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra(DemoConstant.TYPE, WebType.ORDER_CENTER);
                intent.putExtra(DemoConstant.EXTRA_TITLE, "订单中心");
                intent.setClass(getMActivity(), SinglePageActivity.class);
                getMActivity().startActivity(intent);

            }
        });

        // Unlike the other web buttons, this one refuses to open when DemoApp has no current
        // device; the user must first tap a device row on MainActivity.
        viewHolder.chatFlowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DuerDevice duerDevice = DemoApp.getInstance().getCurreDuerDevice();
                if (duerDevice == null) {
                    ToastUtil.toastWarnning(getMActivity(), "请先选定当前设备");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra(DemoConstant.TYPE, WebType.CHAT_FLOW);
                    intent.putExtra(DemoConstant.EXTRA_TITLE, "对话流H5页面");
                    intent.setClass(getMActivity(), SinglePageActivity.class);
                    // The device itself is not put in the intent; SinglePageActivity reads it
                    // again from DemoApp.
                    getMActivity().startActivity(intent);
                }
            }
        });

        viewHolder.chatFlowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DuerDevice duerDevice = DemoApp.getInstance().getCurreDuerDevice();
                if (duerDevice == null) {
                    ToastUtil.toastWarnning(getMActivity(), "请先选定当前设备");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra(DemoConstant.TYPE, WebType.CHAT_FLOW);
                    intent.putExtra(DemoConstant.EXTRA_TITLE, "对话流H5页面");
                    intent.setClass(getMActivity(), SinglePageActivity.class);
                    getMActivity().startActivity(intent);
                }

            }
        });

        // Opens without a device; SinglePageActivity builds this page from the type alone.
        viewHolder.xiaoduWhisperBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra(DemoConstant.TYPE, WebType.XIAODU_WHISPER);
                intent.putExtra(DemoConstant.EXTRA_TITLE, "小度密语");
                intent.setClass(getMActivity(), SinglePageActivity.class);
                getMActivity().startActivity(intent);
            }
        });


        // Goes through DemoIntent rather than SinglePageActivity, so it shows the bundled asset
        // page in DuerSDKAPIIntro.
        viewHolder.duerSdkApiBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DemoIntent.intentToDuerSDKAPIIntro(getMActivity(),"DuerSDK接口");
            }
        });
    }

    /**
     * 特殊的ViewHolder，但不是ViewHolder，另一个ViewHolder和RecyclerView有关系，此处仅作为对findViewByID的聚合，不是RecyclerView改造的条件
     */
    public static class ViewHolder {
        public View rootView;
        public Button smartHomeBtn;
        public Button skillStoreBtn;
        public Button resourceBtn;
        public Button unicastBtn;
        public Button orderCenterBtn;
        public Button chatFlowBtn;
        public Button xiaoduWhisperBtn;
        public Button duerSdkApiBtn;

        /**
         * Looks up each button by id in rootView; every id must exist in the inflated layout as a
         * Button, or a listener call in onContentViewCreated fails on null or the cast throws.
         */
        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.smartHomeBtn = (Button) rootView.findViewById(R.id.btn_smarthome);
            this.skillStoreBtn = (Button) rootView.findViewById(R.id.btn_skillstore);
            this.resourceBtn = (Button) rootView.findViewById(R.id.btn_resource);
            this.unicastBtn = (Button) rootView.findViewById(R.id.btn_unicast);
            this.orderCenterBtn = (Button) rootView.findViewById(R.id.btn_order_center);
            this.chatFlowBtn = (Button) rootView.findViewById(R.id.btn_chat_flow);
            this.xiaoduWhisperBtn = (Button) rootView.findViewById(R.id.btn_xiaodu_whisper);
            this.duerSdkApiBtn = (Button) rootView.findViewById(R.id.btn_duersdk_api);
        }
    }

}
