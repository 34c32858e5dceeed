/*
 * Thin wrapper over java.util.Base64 for byte arrays.
 */
package com.bravavio.ac18pro.util.langtao;

/**
 * Standard Base64 (RFC 4648, with padding) over byte arrays.
 */
public class Base64 {

    public static byte[] encode(byte[] data) {
        // Output is always padded with '=' to a multiple of four, e.g. one input byte gives four
        // output bytes.
        return java.util.Base64.getEncoder().encode(data);
    }

    /** Decodes Base64 text; line breaks and other MIME whitespace are skipped. */
    public static byte[] decode(byte[] data) {
        // The MIME decoder ignores characters outside the Base64 alphabet instead of rejecting
        // them.
        return java.util.Base64.getMimeDecoder().decode(data);
    }
}
