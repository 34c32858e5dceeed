/*
 * Declares an empty final class with no fields or methods.
 */
package com.bravavio.ac18pro.module.playback_lt.fragment.cloud.net;

public final class BatchQueryHelper$QueryBatch$$ExternalSyntheticBackport0 {
}
