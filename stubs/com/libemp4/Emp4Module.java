// Stands in for the libemp4 module entry: nothing to load, the muxer is jcodec's MP4 muxer.
package com.libemp4;

public class Emp4Module {
    public static void init() {
    }
}
