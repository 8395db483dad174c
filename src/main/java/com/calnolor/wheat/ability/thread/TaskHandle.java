package com.calnolor.wheat.ability.thread;

/**
 * task handle contract.
 */
public interface TaskHandle {
}
