/*
 * Parses the sign-in result once, in the constructor: it reads the two map entries, splits result
 * on '&', and keeps only the result_code and auth_code values. Anything missing, including
 * everything when the map is null, stays null in the getters.
 */
package com.ralvovo.guoyao.utils.AliPay;

import java.util.Map;

/**
 * The pay SDK's sign-in result map: resultStatus and result, where result is
 * "key=value&key=value..." holding result_code and auth_code.
 */
public class AuthResult {

    private String resultStatus;
    private String result;
    private String resultCode;
    private String authCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        if (result == null) {
            return;
        }
        // Each pair splits at its first '=', so a value may itself contain '='; pairs with no '='
        // are skipped. With removeBrackets, auth_code="A1" gives A1.
        for (String pair : result.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = pair.substring(0, eq);
            String value = pair.substring(eq + 1);
            if (removeBrackets && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            if ("result_code".equals(key)) {
                resultCode = value;
            } else if ("auth_code".equals(key)) {
                authCode = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
