package com.ralvovo.guoyao.utils.pay;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public final class PayUtils {

    public enum EPayType {
        ALYPAY, PINGPP, WECHAT
    }

    private PayUtils() {
    }

    /**
     * A new trade number: time to the millisecond, the phone's last four digits and three random
     * digits.
     */
    public static String createTradeNo(String phone) {
        String time = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
        String tail = phone == null ? "" : phone.length() > 4 ? phone.substring(phone.length() - 4) : phone;
        return time + tail + String.format(Locale.US, "%03d", new Random().nextInt(1000));
    }
}
