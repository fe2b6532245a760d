package yc.shop;

import billing.SmsPayService;
import yc.rxjhzcyzh.appmm.GameActivity;

/**
 * 短信计费
 * 把计费代码交给运营商的短信计费服务，并记下它的回答
 */
public final class SmsBilling {

    /** 计费状态：0-空闲，50-等待，100-已付费，-1-失败 */
    public static int state = 0;

    public static int getState() {
        return state;
    }

    /**
     * 下单
     * @param instance 发起计费的 MIDlet
     * @param payCode 计费代码
     */
    public static void order(GameActivity instance, String payCode) {
        // The pay call answers at once, so state goes straight to 100 or -1; 50 is never set here.
        state = SmsPayService.pay(instance, payCode) ? 100 : -1;
    }

    /**
     * 取消进行中的计费
     */
    public static void cancel() {
        state = 0;
    }
}
