/*
 * Process-wide holder of state shared between screens: the known devices, the device the user
 * picked, and the chosen OAuth type. MainActivity fills in the last two, and the web page screens
 * read the current device, which stays null until a device row is tapped.
 */
package baidu.com.matedemo;

import baidu.com.matedemo.pair.OauthType;

import com.baidu.duer.smartmate.out.DuerDevice;

import java.util.ArrayList;
import java.util.List;

public class DemoApp {

    private static DemoApp mateApp;

    public List<DuerDevice> duerDeviceList = new ArrayList<>();

    private DuerDevice currentDevice;

    private OauthType oauthType;

    public static DemoApp getInstance() {
        if (mateApp == null) {
            synchronized (DemoApp.class) {
                if (mateApp == null) {
                    mateApp = new DemoApp();
                }
            }
        }
        return mateApp;
    }

    public OauthType getOauthType() {
        return oauthType;
    }

    public void setOauthType(OauthType oauthType) {
        this.oauthType = oauthType;
    }

    public List<DuerDevice> getDuerDeviceList() {
        return duerDeviceList;
    }

    /**
     * Skips a device already in the list, judged by its equals method, so repeat reports don't add
     * rows.
     */
    public void addDuerDevice(DuerDevice duerDevice) {
        if (!duerDeviceList.contains(duerDevice)) {
            duerDeviceList.add(duerDevice);
        }
    }

    public DuerDevice getCurreDuerDevice() {
        return currentDevice;
    }

    public void setCurrentDevice(DuerDevice duerDevice) {
        currentDevice = duerDevice;
    }
}
