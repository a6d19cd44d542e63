// Stand-in for the jiadao corelibs FileUtils: file name helpers.
package cn.jiadao.corelibs.utils;

public class FileUtils {

    /** The extension after the last dot of the file name, without the dot; "" when there is none. */
    public static String getFileExtension(String filePath) {
        if (filePath == null) {
            return "";
        }
        int dot = filePath.lastIndexOf('.');
        int slash = filePath.lastIndexOf('/');
        if (dot == -1 || dot < slash) {
            return "";
        }
        return filePath.substring(dot + 1);
    }
}
