/*
 * Exercises the Base64 and RC4 primitives, the codec class built on them, and the two Retrofit
 * converter factories that seal request bodies and open responses. Robolectric with a plain
 * Application runs the Android-dependent code, and the codec and converter tests first call
 * AuthManager.initSign.
 */
package com.bravavio.ac18pro.util.langtao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;

import com.bravavio.ac18pro.http.lt.Base64ConverterFactory;
import com.bravavio.ac18pro.http.lt.push.PushBase64ConverterFactory;
import com.xtm.secure.AuthManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.annotation.Annotation;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;
import retrofit2.Converter;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class Rc4Base64Test {

    @Test
    public void base64MatchesTheStandardAlphabet() {
        assertEquals("aGVsbG8=", new String(Base64.encode("hello".getBytes(StandardCharsets.US_ASCII)), StandardCharsets.US_ASCII));
        // The decoder must skip the line break inside the input.
        assertArrayEquals("hello".getBytes(StandardCharsets.US_ASCII), Base64.decode("aGVs\nbG8=".getBytes(StandardCharsets.US_ASCII)));
    }

    @Test
    public void rc4IsItsOwnInverse() {
        byte[] plain = "{\"code\":1}".getBytes(StandardCharsets.US_ASCII);
        byte[] cipher = RC4Test.RC4(plain, "secret");
        // ISO-8859-1 maps every byte to one char, so arbitrary cipher bytes can be compared as
        // text.
        assertNotEquals(new String(plain, StandardCharsets.US_ASCII), new String(cipher, StandardCharsets.ISO_8859_1));
        // RC4 XORs with a key-derived stream, so a second pass with the same key restores the
        // input.
        assertArrayEquals(plain, RC4Test.RC4(cipher, "secret"));
    }

    @Test
    public void bodiesRoundTripWithTheirKeys() {
        // Repeated in the converter test because JUnit does not fix the order in which test
        // methods run.
        AuthManager.initSign("00:11:22:33:44:55:66:77:88:99:AA:BB:CC:DD:EE:FF:00:11:22:33");
        String json = "{\"user\":\"demo@example.com\",\"pwd\":\"demo1234\"}";
        // encode3 is an instance method while decode3 is static; both take the key as a string.
        String sealed = new RC4_Base64_encode_decode().encode3(json, "k1");
        assertEquals(json, RC4_Base64_encode_decode.decode3(sealed, "k1"));
        // A different key must not restore the text, showing the key feeds into the cipher.
        assertNotEquals(json, RC4_Base64_encode_decode.decode3(sealed, "k2"));
        assertEquals(json, RC4_Base64_encode_decode.decode(RC4_Base64_encode_decode.encode(json)));
        assertEquals(json, new RC4_Base64_encode_decode().decode2(new RC4_Base64_encode_decode().encode2(json)));
    }

    /**
     * Sends a value through the request converter, captures the exact bytes written, and feeds
     * that same text back as a text/plain response to the response converter, returning the
     * decoded object.
     */
    @SuppressWarnings("unchecked")
    private static Object throughConverters(Converter.Factory factory, Object value) throws Exception {
        RequestBody body = ((Converter<Object, RequestBody>) factory.requestBodyConverter(Map.class, new Annotation[0], new Annotation[0], null)).convert(value);
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        String wire = buffer.readUtf8();
        // The plain marker "demo" must not appear on the wire, so the body left in a transformed
        // form.
        assertEquals(-1, wire.indexOf("demo"));
        return factory.responseBodyConverter(Map.class, new Annotation[0], null)
                .convert(ResponseBody.create(MediaType.parse("text/plain"), wire));
    }

    @Test
    public void apiConvertersSealAndOpenBodies() throws Exception {
        AuthManager.initSign("00:11:22:33:44:55:66:77:88:99:AA:BB:CC:DD:EE:FF:00:11:22:33");
        // Each factory must give back a map equal to this one.
        Map<String, Object> login = Map.of("user", "demo@example.com");
        assertEquals(login, throughConverters(Base64ConverterFactory.create(), login));
        assertEquals(login, throughConverters(PushBase64ConverterFactory.create(), login));
    }
}
