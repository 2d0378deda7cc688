/*
 * Holds fixed event-name strings for ad placements. The field prefixes interstitial, native,
 * reward and banner group the strings by ad format. The file has no logic; every value is a
 * compile-time constant.
 */
package app.ads;

public class TrackEvents {



    /**
     * A nested static class used only as a namespace. Callers refer to the field names, and the
     * string value is what gets logged. Editing a value therefore changes the recorded event name
     * without any change at the call site.
     */
    public static class EventNames {

        public static final String interstitialStartSuccess = "v启动成功_插页";
        public static final String interstitialStop = "v停止_插页";
        public static final String interstitialHotStartApp = "热启动App_插页";
        public static final String interstitialClickStopConnect = "点击停止连接_插页";
        public static final String interstitialGetHourSuccess = "获取一小时_成功_插页";
        public static final String interstitialExitNodePage = "退出节点页_插页";
        public static final String interstitialExitDetailPage = "退出详情页_插页";
        public static final String interstitialExitEndPage = "退出结束页_插页";
        public static final String interstitialExitAppListPage = "退出应用列表页_插页";
        public static final String interstitialCloseRewardDialog = "关闭奖励弹窗_插页";
        public static final String interstitialGetHour="获取一小时_插页";
        public static final String interstitialEnterNodePage = "进入节点页_插页";

        public static final String nativeHome = "首页_原生";
        public static final String nativeNode = "节点页_原生";
        public static final String nativeStats="统计页_原生";
        public static final String nativeHotStart = "热启动_原生";

        public static final String rewardGetHour = "获取一小时_激励";
        public static final String rewardDialogGetHour = "弹窗获取一小时_激励";
        public static final String rewardConnected = "已连接_激励";

        public static final String bannerLimit = "限制_横幅";
        public static final String bannerHome = "首页_横幅";
        public static final String bannerNode = "节点页_横幅";
        public static final String bannerDetail = "详情页_横幅";

    }



}
