/*
 * Abstract callback that receives a PluginDisplayBackend and a flag telling whether it is
 * available.
 */
package com.draletro.adjustment;

public abstract class ControlStrategy {
    public abstract void applyControl(PluginDisplayBackend key, boolean available);
}
