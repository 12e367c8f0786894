/*
 * Demo screen for the device's audio player. It observes player status, render-player info and the
 * play list on the current device's ControllerManager, shows each update as formatted JSON, and
 * remembers the latest play token. The screen-style buttons (previous, play, stop, next, show
 * list) send ButtonClicked commands tagged with that token, and they do nothing until a status or
 * render-info message has supplied one. The no-screen buttons send plain PlaybackCommand values
 * and need no token. All three observers are registered in onContentViewCreated and removed in
 * onDestroyView.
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

import com.baidu.duer.libcore.util.ConsoleLogger;
import com.baidu.duer.smartmate.protocol.dlp.bean.audioplayer.AudioplayerStatusPayload;
import com.baidu.duer.smartmate.protocol.dlp.bean.audioplayer.PlaybackInfoPayload;
import com.baidu.duer.smartmate.protocol.dlp.bean.screen.ButtonClicked;
import com.baidu.duer.smartmate.proxy.bean.PlaybackCommand;
import com.baidu.duer.smartmate.proxy.bean.RenderPlayListMessage;
import com.baidu.duer.smartmate.proxy.bean.RenderPlayerMessage;
import com.baidu.duer.smartmate.proxy.controller.ControllerManager;
import com.baidu.duer.smartmate.proxy.controller.DCSDataObserver;
import com.baidu.duer.smartmate.proxy.controller.DCSRenderPlayerObserver;

public class AudioPlayerDemo extends BaseFragment implements DCSRenderPlayerObserver {
    ControllerManager controllerManager;
    /**
     * Token of the current playback item. It is written by onDataChanaged and
     * onRenderPlayInfoDataChanged whenever either one gets a non-null message. It stays null until
     * the first such message, and while it is null the token-based buttons send nothing.
     */
    String mToken;
    /**
     * Null until onContentViewCreated; every observer callback writes into its fields.
     */
    ViewHolder viewHolder = null;

    @Override
    public View onCreateContentViewCompat(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.audio_player, viewGroup, false);
    }

    @Override
    public void onContentViewCreated(View view) {
        // Built before the observers are registered, because each callback writes into its fields.
        viewHolder = new ViewHolder(view);
        controllerManager = DemoApp.getInstance().getCurreDuerDevice().getControllerManager();
        controllerManager.registerAudioPlayerObserver(this);
        // The play list comes through the separate playerListObserver field rather than through
        // this class, so it needs its own register and unregister calls.
        controllerManager.registerPlayListObserver(playerListObserver);
        viewHolder.getstatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests both kinds of status, so that the onDataChanaged and
                // onRenderPlayInfoDataChanged fields can both refresh; the results are not read
                // here.
                controllerManager.getAudioPlayerStatus();
                controllerManager.getRenderPlayerInfoStatus();
            }
        });

        viewHolder.previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a token there is no item to address, so the tap is only logged and
                // nothing is sent.
                if (mToken == null) {
                    ConsoleLogger.printDebugInfo(AudioPlayerDemo.class, "current player is empty");
                    return;
                }
                // Uses whichever token arrived last, whether it came from the status observer or
                // the render-info observer.
                controllerManager.btnClickedCommand(ButtonClicked.PREVIOUS, mToken);
            }
        });

        viewHolder.play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mToken == null) {
                    ConsoleLogger.printDebugInfo(AudioPlayerDemo.class, "current player is empty");
                    return;
                }
                controllerManager.btnClickedCommand(ButtonClicked.PLAY_PAUSE, mToken);
            }
        });
        viewHolder.stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mToken == null) {
                    ConsoleLogger.printDebugInfo(AudioPlayerDemo.class, "current player is empty");
                    return;
                }
                controllerManager.btnClickedCommand(ButtonClicked.PLAY_PAUSE, mToken);
            }
        });
        viewHolder.next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mToken == null) {
                    ConsoleLogger.printDebugInfo(AudioPlayerDemo.class, "current player is empty");
                    return;
                }
                controllerManager.btnClickedCommand(ButtonClicked.NEXT, mToken);
            }
        });

        viewHolder.showList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mToken == null) {
                    ConsoleLogger.printDebugInfo(AudioPlayerDemo.class, "current player is empty");
                    return;
                }
                // Needs a token, like the other screen-style buttons.
                controllerManager.btnClickedCommand(ButtonClicked.SHOW_PLAYLIST, mToken);

            }
        });

        viewHolder.playNoScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This PlaybackCommand path needs no token, so these four buttons work even before
                // any status has been received.
                controllerManager.playbackControllerCommand(PlaybackCommand.PLAY);
            }
        });

        viewHolder.stopNoScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controllerManager.playbackControllerCommand(PlaybackCommand.STOP);
            }
        });

        viewHolder.previousNoScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                controllerManager.playbackControllerCommand(PlaybackCommand.PREVIOUS);
            }
        });

        viewHolder.nextNoScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controllerManager.playbackControllerCommand(PlaybackCommand.NEXT);
            }
        });
    }

    @Override
    public void onRenderPlayInfoDataChanged(String event, RenderPlayerMessage message) {
        String value = "数据为空";
        if (message != null) {
            // A non-null message updates mToken before the data is displayed, which lets the
            // token-based buttons send.
            mToken = message.getToken();
            value = DemoUtils.toFormatJson(message);
        }
        viewHolder.onRenderPlayInfoDataChanged.setText(value);
    }

    /**
     * Kept as a field, so the same instance is passed to both registerPlayListObserver and
     * unregisterPlayListObserver. Unlike the status callbacks, it never touches mToken.
     */
    DCSDataObserver<RenderPlayListMessage> playerListObserver = new DCSDataObserver<RenderPlayListMessage>() {
        @Override
        public void onDataChanaged(String event, RenderPlayListMessage message) {
            String value = "数据为空";
            if (message != null) {
                value = DemoUtils.toFormatJson(message);
            }
            viewHolder.onRenderPlayListDataChanged.setText(value);
        }
    };

    @Override
    public void onPlaybackInfoDataChanged(String event, PlaybackInfoPayload playbackInfoPayload) {
        // Only the event name is shown; the playbackInfoPayload is not displayed.
        viewHolder.onPlaybackChanaged.setText(event);
    }

    @Override
    public void onDataChanaged(String event, AudioplayerStatusPayload message) {
        String value = "数据为空";
        if (message != null) {
            // Same token update as in onRenderPlayInfoDataChanged, so either callback can enable
            // the screen-style buttons.
            mToken = message.getToken();
            value = DemoUtils.toFormatJson(message);
        }

        viewHolder.onDataChanaged.setText(value);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Covers a view destroyed before onContentViewCreated ran. Both observers are removed
        // together because they were registered together.
        if (controllerManager != null) {
            controllerManager.unregisterAudioPlayerObserver(this);
            controllerManager.unregisterPlayListObserver(playerListObserver);
        }
    }

    /**
     * Holds four output fields, one for each callback, and two button groups: the token-based
     * screen buttons and the tokenless PlaybackCommand buttons.
     */
    public class ViewHolder {
        public EditText onDataChanaged;
        public EditText onPlaybackChanaged;
        public EditText onRenderPlayInfoDataChanged;
        public EditText onRenderPlayListDataChanged;

        public Button getstatus;
        public Button previous;
        public Button showList;
        public Button play;
        public Button stop;
        public Button next;

        public Button previousNoScreen;
        public Button playNoScreen;
        public Button stopNoScreen;
        public Button nextNoScreen;

        public ViewHolder(View rootView) {
            onDataChanaged = (EditText) rootView.findViewById(R.id.onDataChanaged);
            onPlaybackChanaged = (EditText) rootView.findViewById(R.id.onPlaybackChanaged);
            onRenderPlayInfoDataChanged = (EditText) rootView.findViewById(R.id.onRenderPlayInfoDataChanged);
            onRenderPlayListDataChanged = (EditText) rootView.findViewById(R.id.onRenderPlayListDataChanged);

            getstatus = (Button) rootView.findViewById(R.id.getstatus);

            previous = (Button) rootView.findViewById(R.id.previous);
            showList = (Button) rootView.findViewById(R.id.showList);
            play = (Button) rootView.findViewById(R.id.play);
            stop = (Button) rootView.findViewById(R.id.stop);
            next = (Button) rootView.findViewById(R.id.next);

            previousNoScreen = (Button) rootView.findViewById(R.id.previous_no_screen);
            playNoScreen = (Button) rootView.findViewById(R.id.play_no_screen);
            stopNoScreen = (Button) rootView.findViewById(R.id.stop_no_screen);
            nextNoScreen = (Button) rootView.findViewById(R.id.next_no_screen);
        }
    }
}
