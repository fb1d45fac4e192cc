/*
 * Base type for callbacks that receive one untyped result object.
 */
package com.draletro.adjustment;

abstract class ResultCallback {
    public abstract void onResult(Object o);
}
