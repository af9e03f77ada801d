/*
 * Java side of a native library: loading this class loads the library named ZK, and every
 * byte-array operation below is implemented there.
 */
package com.elneria.utils;

/**
 * java 与c库 交互使用类
 */
public class ZK {
    private Integer state = 0;

    //JNI加载库
    static {
        // The library path is printed first, so the search location is visible if loadLibrary
        // throws UnsatisfiedLinkError.
        System.out.println(System.getProperty("java.library.path"));
        System.out.println("System.loadLibrary(ZK)");
        System.loadLibrary("ZK");
    }

    public native byte[] getSendBytes(byte[] data, int length);

    public native byte[] getkey(byte[] data);

    public native byte[] setkey(byte[] data);

    public native byte[] encrypt(byte[] data, int length, byte[] key);

    public native byte[] encryptNoPack(byte[] data, int length, byte[] key);

    public native byte[] decrypt(byte[] data, int length, byte[] key);

    public native byte[] getcrc(byte[] data, int length);

    public native byte[] GetDSKey(byte[] data, int length);

    public native byte[] ReGetKey(byte[] data);

    public native byte[] ReGetKeyIP(byte[] data);
   
}
