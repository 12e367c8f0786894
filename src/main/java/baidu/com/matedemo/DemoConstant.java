package baidu.com.matedemo;

/**
 * SDKDemo常量
 */

public class DemoConstant {

    /**
     * fragment 类型，以此区分使用同一Activity动态装载的不同Fragment
     */
    public static final String EXTRA_FRAGMENT_TYPE = "fragment_type";

    /**
     * 显示EXTRA_TITLE
     */
    public static final String EXTRA_TITLE = "title";

    /**
     * 传入的url
     */
    public static final String EXTRA_URL = "url";

    /**
     * 类型
     */
    public static final String TYPE = "type";

}
