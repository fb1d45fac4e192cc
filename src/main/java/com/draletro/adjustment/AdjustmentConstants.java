/*
 * An empty final class that declares no fields or methods.
 */
package com.draletro.adjustment;

public final class AdjustmentConstants {}
