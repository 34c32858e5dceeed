package com.bravavio.ac18pro.util.protocol;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Text forms the device keeps for audio-file titles.
 */
public class TranscodeUtils {

    /** Each UTF-16 unit as "\\uXXXX", e.g. "水A" gives "\\u6c34\\u0041". */
    public static String getUnicode(String text) {
        if (text == null) return "";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            // %04x pads to four lower-case hex digits; a character outside the Basic Multilingual
            // Plane becomes two escapes, one per surrogate.
            sb.append(String.format(Locale.ROOT, "\\u%04x", (int) text.charAt(i)));
        }
        return sb.toString();
    }

    /** Turns every "\\uXXXX" back into its character; other text is kept. */
    public static String parseUnicodeToStr(String unicode) {
        if (unicode == null) return "";
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < unicode.length()) {
            if (unicode.startsWith("\\u", i) && i + 6 <= unicode.length()) {
                try {
                    sb.append((char) Integer.parseInt(unicode.substring(i + 2, i + 6), 16));
                    i += 6;
                    continue;
                } catch (NumberFormatException ignored) {
                    // not an escape: copy as text
                }
            }
            sb.append(unicode.charAt(i++));
        }
        return sb.toString();
    }

    /** Title as upper-case hex of its GB2312 bytes, the form the device compares titles in. */
    public static String encodeTitle(String title) {
        if (title == null) return "";
        StringBuilder sb = new StringBuilder();
        // Characters that GB2312 cannot represent become the charset's replacement bytes.
        for (byte b : title.getBytes(Charset.forName("GB2312"))) {
            // b & 0xff maps the signed byte to 0..255 so each byte prints as exactly two digits,
            // e.g. 'A' gives "41".
            sb.append(String.format(Locale.ROOT, "%02X", b & 0xff));
        }
        return sb.toString();
    }

    /** Text whose GB2312 bytes were read one byte per char, decoded again as GB2312. */
    public static String gb2312ToUtf8(String text) {
        if (text == null) return null;
        for (int i = 0; i < text.length(); i++) {
            // A char above 0xff cannot stand for a single raw byte, so the text is taken as
            // already decoded and returned unchanged.
            if (text.charAt(i) > 0xff) return text;
        }
        // ISO-8859-1 maps chars 0..255 back to the same byte values, which recovers the original
        // bytes before they are decoded as GB2312.
        return new String(text.getBytes(StandardCharsets.ISO_8859_1), Charset.forName("GB2312"));
    }
}
