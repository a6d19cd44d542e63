package com.ralvovo.guoyao.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class JDUtils {

    /** ISO 7064 mod 11-2 weights of the first 17 characters of an 18-character ID number. */
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /** Check character for each remainder 0..10. */
    private static final String ID_CHECK_CODES = "10X98765432";

    private JDUtils() {
    }

    /**
     * Hides the soft keyboard of the activity's focused view.
     */
    public static void hideIME(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            focus = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * True for an 18-character ID number: 17 digits and the matching check character (0-9 or X).
     */
    public static boolean isIdentityCode(String code) {
        if (code == null || code.length() != 18) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            char c = code.charAt(i);
            if (c < '0' || c > '9') {
                return false;
            }
            sum += (c - '0') * ID_WEIGHTS[i];
        }
        char check = Character.toUpperCase(code.charAt(17));
        return check == ID_CHECK_CODES.charAt(sum % 11);
    }

    /**
     * Sex code as shown to the user: 0 female, 1 male, anything else not told (保密).
     */
    public static String getSexInfo(Context context, int sex) {
        if (sex == 0) {
            return "女";
        } else if (sex == 1) {
            return "男";
        }
        return "保密";
    }

    /**
     * An amount with two decimals ("12.5" -> "12.50"); empty gives "0.00", text that is no number
     * comes back as it is.
     */
    public static String getMoneyFormat(String money) {
        if (TextUtils.isEmpty(money)) {
            return "0.00";
        }
        try {
            return new BigDecimal(money.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return money;
        }
    }
}
