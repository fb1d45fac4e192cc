package com.draletro.adjustment;

/**
 * Repeating alarm that starts a service: schedule sets the period, cancel ends the alarm and
 * stopService stops the service.
 */
public interface Scheduler {
    /**
     * cancel ends only the alarm; a service already running keeps going until stopService.
     */
    void cancel();
    void schedule(int period);
    void stopService();
}
