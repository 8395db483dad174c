/*
 * Runs the subclass's doTask() on a new thread once start() is called.
 */
package com.gartefen.base;

/**
 * 后台线程：start() 后在新线程上执行 doTask()
 */
public abstract class MThread extends Thread {

    public abstract void doTask();

    @Override
    public void run() {
        doTask();
    }
}
