/*
 * Maps a fixed-size binary block of stream description fields to Java objects and back: a 32-byte
 * name, two short flags, a video block and an audio block, in that order. Reading fills fields
 * from the caller's buffer at its current position, using that buffer's own byte order. Writing
 * builds a new buffer in the byte order passed in. Text fields sit in fixed zero-padded slots
 * built by getBufByLen and are trimmed on read. The nested parameter classes follow the same read,
 * write and static factory pattern, and the outer class drives them.
 */
package com.bravavio.ac18pro.module.lan_live_player.util;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 定义音视频参数
 */
public class ADecoderParam {


    /**
     * This is the total written size: 32 + 2 + 2 + 540 + 276 = 852 bytes are filled, and the
     * remaining bytes stay zero.
     */
    public static final int SIZE = 1024;

    String ProtocolName; //名称
    short bHaveVideo;    //是否有视频
    short bHaveAudio;    //是否有音频
    AudioParam audioParam;    //音频参数
    VideoParam videoParam;    //视频参数


    public Object byteBufferToObject(ByteBuffer buffer) {
        // Each read advances the buffer's position, so the caller must position it at the block
        // start, and it ends just past the audio fields. A buffer that is too short throws
        // BufferUnderflowException.
        byte[] protocolNameBuffer = new byte[32];
        buffer.get(protocolNameBuffer);
        // trim strips the trailing zero padding as well as spaces, because it removes every char
        // up to U+0020. The bytes are decoded with the platform default charset.
        ProtocolName = new String(protocolNameBuffer).trim();
        // Both flags are read but not consulted, so the video and audio blocks are parsed whatever
        // their values.
        bHaveVideo = buffer.getShort();
        bHaveAudio = buffer.getShort();
        //依次读取视频参数和音频参数
        videoParam = (VideoParam) new VideoParam().byteBufferToObject(buffer);
        audioParam = (AudioParam) new AudioParam().byteBufferToObject(buffer);
        return this;
    }

    public ByteBuffer objectToByteBuffer(ByteOrder endian) {
        // The endian order affects only the multi-byte values; text bytes are copied unchanged.
        ByteBuffer buffer = ByteBuffer.allocate(SIZE);
        buffer.order(endian);
        byte[] bytes;
        // A name longer than 32 encoded bytes makes getBufByLen throw BufferOverflowException, and
        // a null name throws NullPointerException.
        bytes = getBufByLen(ProtocolName.getBytes(), 32);
        buffer.put(bytes);
        buffer.putShort(bHaveVideo);
        buffer.putShort(bHaveAudio);
        // put copies each nested buffer from position 0 to its limit, so all 540 video bytes and
        // all 276 audio bytes are appended.
        buffer.put(videoParam.objectToByteBuffer(endian));
        buffer.put(audioParam.objectToByteBuffer(endian));
        // Rewinding leaves the limit at 1024, so readers get the whole block, trailing zeros
        // included.
        buffer.rewind();
        return buffer;
    }

    /**
     * A static factory for callers that hold only a buffer. It returns the new instance typed as
     * Object, so callers must cast it.
     */
    public static Object createObjectByByteBuffer(ByteBuffer buffer) {
        ADecoderParam adp = new ADecoderParam();
        return adp.byteBufferToObject(buffer);
    }

    /**
     * 定义音频参数
     */
    public static class AudioParam {

        /**
         * A 256-byte codec slot plus five 4-byte ints: 256 + 20 = 276.
         */
        public static final int SIZE = 276;
        String codec;//编码类型
        int samplerate;//采样率
        int bitspersample;//样本精度
        int channels;//通道数
        int framerate;//帧速率
        int bitrate;//比特率

        /**
         * Consumes exactly 276 bytes from the buffer's position: the codec text first, then the
         * five ints in declared order.
         */
        public Object byteBufferToObject(ByteBuffer buffer) {
            byte[] paramBuffer = new byte[256];
            buffer.get(paramBuffer);
            codec = new String(paramBuffer).trim();
            samplerate = buffer.getInt();
            bitspersample = buffer.getInt();
            channels = buffer.getInt();
            framerate = buffer.getInt();
            bitrate = buffer.getInt();
            return this;
        }

        public ByteBuffer objectToByteBuffer(ByteOrder endian) {
            ByteBuffer buffer = ByteBuffer.allocate(SIZE);
            buffer.order(endian);
            byte[] bytes;
            // There is no exception handling here, so a null codec, or one longer than 256 bytes,
            // propagates out of the call.
            bytes = getBufByLen(codec.getBytes(), 256);
            buffer.put(bytes);
            buffer.putInt(samplerate);
            buffer.putInt(bitspersample);
            buffer.putInt(channels);
            buffer.putInt(framerate);
            buffer.putInt(bitrate);
            buffer.rewind();
            return buffer;
        }

        public static Object createObjectByByteBuffer(ByteBuffer buffer) {
            AudioParam ap = new AudioParam();
            return ap.byteBufferToObject(buffer);
        }

        @Override
        public String toString() {
            StringBuffer buf = new StringBuffer();
            buf.append("{").append("NetSDK_AUDIO_PARAM").append(":");
            buf.append("[").append("codec").append("=").append(codec).append(",");
            buf.append("samplerate").append("=").append(samplerate).append(",");
            buf.append("bitspersample").append("=").append(bitspersample).append(",");
            buf.append("channels").append("=").append(channels).append(",");
            buf.append("framerate").append("=").append(framerate).append(",");
            buf.append("bitrate").append("=").append(bitrate).append(",");
            buf.append(")").append("]").append("}");
            return buf.toString();
        }

        public String getCodec() {
            return codec;
        }

        public void setCodec(String codec) {
            this.codec = codec;
        }

        public int getSamplerate() {
            return samplerate;
        }

        public void setSamplerate(int samplerate) {
            this.samplerate = samplerate;
        }

        public int getBitspersample() {
            return bitspersample;
        }

        public void setBitspersample(int bitspersample) {
            this.bitspersample = bitspersample;
        }

        public int getChannels() {
            return channels;
        }

        public void setChannels(int channels) {
            this.channels = channels;
        }

        public int getFramerate() {
            return framerate;
        }

        public void setFramerate(int framerate) {
            this.framerate = framerate;
        }

        public int getBitrate() {
            return bitrate;
        }

        public void setBitrate(int bitrate) {
            this.bitrate = bitrate;
        }

        /**
         * Returns the fixed layout constant rather than measuring the fields.
         */
        public int sizeOf() {
            return SIZE;
        }

    }

    /**
     * 定义视频参数
     */
    public static class VideoParam {

        /**
         * The fields written total 256 + 20 + 256 + 4 = 536 bytes, so the last 4 bytes of this
         * block stay zero.
         */
        public static final int SIZE = 540;

        String codec;//编码类型
        int width;//视频的宽度
        int height;//视频的高度
        int colorbits;//色深比特
        int framerate;//帧率
        int bitrate;//比特率
        String vol_data;//视频头
        int vol_length;//视频头长度

        /**
         * Consumes 536 bytes: the codec slot, five ints, a 256-byte vol_data slot, then
         * vol_length.
         */
        public Object byteBufferToObject(ByteBuffer buffer) {
            byte[] paramBuffer = new byte[256];
            buffer.get(paramBuffer);
            codec = new String(paramBuffer).trim();
            width = buffer.getInt();
            height = buffer.getInt();
            colorbits = buffer.getInt();
            framerate = buffer.getInt();
            bitrate = buffer.getInt();
            paramBuffer = new byte[256];
            buffer.get(paramBuffer);
            // Decoding as text and trimming drops trailing zero and whitespace bytes, so this
            // string's length can differ from the vol_length read next.
            vol_data = new String(paramBuffer).trim();
            vol_length = buffer.getInt();
            return this;
        }

        public ByteBuffer objectToByteBuffer(ByteOrder endian) {
            ByteBuffer buffer = ByteBuffer.allocate(SIZE);
            buffer.order(endian);
            byte[] bytes;
            // A null codec or vol_data, or an overflowing slot, is printed and swallowed. The
            // buffer is still returned, holding the fields written so far with zeros after them.
            try {
                bytes = getBufByLen(codec.getBytes(), 256);
                buffer.put(bytes);
                buffer.putInt(width);
                buffer.putInt(height);
                buffer.putInt(colorbits);
                buffer.putInt(framerate);
                buffer.putInt(bitrate);
                bytes = getBufByLen(vol_data.getBytes(), 256);
                buffer.put(bytes);
                buffer.putInt(vol_length);
            } catch (Exception e) {
                e.printStackTrace();
            }
            buffer.rewind();
            return buffer;
        }

        public static Object createObjectByByteBuffer(ByteBuffer buffer) {
            VideoParam vp = new VideoParam();
            return vp.byteBufferToObject(buffer);
        }

        @Override
        public String toString() {
            StringBuffer buf = new StringBuffer();
            buf.append("{").append("NetSDK_VIDEO_PARAM").append(":");
            buf.append("[").append("codec").append("=").append(codec).append(",");
            buf.append("width").append("=").append(width).append(",");
            buf.append("height").append("=").append(height).append(",");
            buf.append("colorbits").append("=").append(colorbits).append(",");
            buf.append("framerate").append("=").append(framerate).append(",");
            buf.append("bitrate").append("=").append(bitrate).append(",");
            buf.append("vol_data").append("=").append(vol_data).append(",");
            buf.append("vol_length").append("=").append(vol_length).append(",");
            buf.append(")").append("]").append("}");
            return buf.toString();
        }

        public String getCodec() {
            return codec;
        }

        public void setCodec(String codec) {
            this.codec = codec;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getColorbits() {
            return colorbits;
        }

        public void setColorbits(int colorbits) {
            this.colorbits = colorbits;
        }

        public int getFramerate() {
            return framerate;
        }

        public void setFramerate(int framerate) {
            this.framerate = framerate;
        }

        public int getBitrate() {
            return bitrate;
        }

        public void setBitrate(int bitrate) {
            this.bitrate = bitrate;
        }

        public String getVol_data() {
            return vol_data;
        }

        public void setVol_data(String vol_data) {
            this.vol_data = vol_data;
        }

        public int getVol_length() {
            return vol_length;
        }

        public void setVol_length(int vol_length) {
            this.vol_length = vol_length;
        }

        public int sizeOf() {
            return SIZE;
        }

    }

    /**
     * Returns a new array of exactly len bytes. Shorter input is zero-padded on the right; for
     * example, 5 name bytes in a 32-byte slot leave 27 zeros. Longer input throws
     * BufferOverflowException at put.
     */
    static byte[] getBufByLen(byte[] buf, int len) {
        ByteBuffer allocate = ByteBuffer.allocate(len);
        // Only single bytes are written, so this order has no effect.
        allocate.order(ByteOrder.LITTLE_ENDIAN);
        allocate.put(buf);
        allocate.rewind();
        return allocate.array();
    }

    public String getProtocolName() {
        return ProtocolName;
    }

    public void setProtocolName(String protocolName) {
        ProtocolName = protocolName;
    }

    public short getbHaveVideo() {
        return bHaveVideo;
    }

    public void setbHaveVideo(short bHaveVideo) {
        this.bHaveVideo = bHaveVideo;
    }

    public short getbHaveAudio() {
        return bHaveAudio;
    }

    public void setbHaveAudio(short bHaveAudio) {
        this.bHaveAudio = bHaveAudio;
    }

    public VideoParam getVideoParam() {
        return videoParam;
    }

    public void setVideoParam(VideoParam videoParam) {
        this.videoParam = videoParam;
    }

    public AudioParam getAudioParam() {
        return audioParam;
    }

    public void setAudioParam(AudioParam audioParam) {
        this.audioParam = audioParam;
    }

    public int sizeOf() {
        return SIZE;
    }

}
