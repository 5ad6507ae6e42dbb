package com.valnoza.sdk.exception;

/***
 * 自定义SDK异常
 */
public class MyException {

    /** 集成异常 */
    public static class InstallException extends Exception {

    }

    /**网络访问超时异常*/
    public static class TimeOutException extends Exception {
    }

    /** SD卡不存在异常 */
    public static class SDNoExistsException extends Exception {

    }

    /** 网络访问异常 */
    public static class NetException extends Exception {

    }

    /** JSON转换异常 */
    public static class JsonException extends Exception {

    }

    /** 文件类型异常 */
    public static class FileException extends Exception {

    }

}
