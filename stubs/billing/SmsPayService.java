package billing;

import javax.microedition.midlet.MIDlet;

/**
 * 替身（stand-in）：运营商的短信计费服务。
 * 本机接不到真实的计费服务；这个替身记下交给它的计费代码，并总是回答未付费。
 * 只有测试自己调用 answerPaid(true) 才能让它回答已付费。
 */
public final class SmsPayService {

    /** 最近一次交来的计费代码 */
    public static String lastPayCode;

    private static boolean paid;

    /**
     * 仅供测试：设定此后的回答
     * @param answer true 为已付费
     */
    public static void answerPaid(boolean answer) {
        paid = answer;
    }

    /**
     * 发送计费短信
     * @param context 发起计费的 MIDlet
     * @param payCode 计费代码
     * @return 是否已付费
     */
    public static boolean pay(MIDlet context, String payCode) {
        lastPayCode = payCode;
        return paid;
    }
}
