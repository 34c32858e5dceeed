/*
 * Implements the RC4 stream cipher: GetKey scrambles a 0..255 permutation using the password, and
 * RC4 walks that permutation to produce a keystream that is XORed with the input, so the same call
 * both encrypts and decrypts.
 */
package com.bravavio.ac18pro.util.langtao;

public class RC4Test {

    /**
     * 生成对应的密钥
     */
    public static byte[] GetKey(byte[] pass, int kLen) {
        byte[] mBox = new byte[kLen];
        for (int i = 0; i < kLen; i++) {
            mBox[i] = (byte) i;
        }
        int j = 0;
        for (int i = 0; i < kLen; i++) {
            int u = (mBox[i] + 256)%256;
            // pass must not be empty, because i % pass.length would throw ArithmeticException.
            j = (j + (int) u + toInt(pass[i % pass.length])) % kLen;
            byte temp = mBox[i];
            mBox[i] = mBox[j];
            mBox[j] = temp;
        }
        return mBox;
    }

    public static int toInt(byte b) {
        // Reads a signed byte as 0..255; for example, -1 becomes 255.
        return ((int) b + 256) % 256;
    }

    /**
     * 加解密过程
     */
    public static byte[] RC4(byte[] input, String mPass) {
        if (input == null || mPass == null) return null;
        byte[] output = new byte[input.length];
        // A new box is built on every call, so calls stay independent; the password is encoded
        // with the platform default charset.
        byte[] mBox = GetKey(mPass.getBytes(), 256);
        int i = 0;
        int j = 0;
        for (int offset = 0; offset < input.length; offset++) {
            i = (i + 1) % mBox.length;
            j = (j + toInt(mBox[i])) % mBox.length;
            byte temp = mBox[i];
            mBox[i] = mBox[j];
            mBox[j] = temp;
            byte a = input[offset];
            byte b = mBox[(toInt(mBox[i]) + toInt(mBox[j])) % mBox.length];
            output[offset] = (byte) ((int) a ^ toInt(b));
        }
        return output;
    }
}
