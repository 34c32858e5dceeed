/*
 * Two independent flags for mirroring a camera picture; both start false, meaning the picture is
 * neither mirrored nor upside down.
 */
package com.bravavio.ac18pro.util.device;

/** Picture orientation of a camera: mirrored left-right and/or upside down. */
public class VideoFlip {
    public boolean horizontal;
    public boolean vertical;
}
