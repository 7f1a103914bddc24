package app.device.info;

import com.zaltelio.utils.Md5Util;

public class FileUtils2 {

    /** The lowercase hex MD5 of the string's UTF-8 bytes. */
    public static String stringToMD5(String string) {
        return Md5Util.getStringMd5(string);
    }
}
