// Stand-in for the jiadao corelibs StringUtils: string checks.
package cn.jiadao.corelibs.utils;

public class StringUtils {

    /** true for null or "". */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
