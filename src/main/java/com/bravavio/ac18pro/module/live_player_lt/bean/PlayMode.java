/*
 * Callers switch on these two constants; no other grid size exists.
 */
package com.bravavio.ac18pro.module.live_player_lt.bean;

/** Live pager layout: one device a page or four. */
public enum PlayMode {
    SINGLE_SCREEN, QUAD_SCREEN
}
