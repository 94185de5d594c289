/*
 * Stand-in for the log writer library's base class, which can't be had here: it hands out one
 * shared event bus and takes the writer's notices. The bus keeps its own daemon thread that acts
 * as the "main" thread: every posted event is handed, in order, to onEventMainThread of each
 * registered object on that thread. A notice is only written out as a log line.
 */
package com.ucweb.union.a;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

public abstract class a_2 {

    private static final Bus BUS = new Bus();

    public final Bus a() {
        return BUS;
    }

    void a(b notice) {
        System.out.println("[" + notice.a.a + "] notice 0x" + Integer.toHexString(notice.b));
    }

    /**
     * Event bus with a single dispatcher thread.
     */
    public static final class Bus {

        private final List<Object> subscribers = new CopyOnWriteArrayList<>();

        private final BlockingQueue<com.ucweb.union.base.c.a.b> events = new LinkedBlockingQueue<>();

        Bus() {
            Thread main = new Thread(new Runnable() {
                @Override
                public void run() {
                    dispatch();
                }
            }, "log-writer-main");
            main.setDaemon(true);
            main.start();
        }

        /**
         * Registers an object whose onEventMainThread receives the posted events.
         */
        public void a(Object subscriber) {
            subscribers.add(subscriber);
        }

        /**
         * Posts an event; it is delivered later on the dispatcher thread.
         */
        public void d(com.ucweb.union.base.c.a.b event) {
            events.add(event);
        }

        private void dispatch() {
            while (true) {
                com.ucweb.union.base.c.a.b event;
                try {
                    event = events.take();
                } catch (InterruptedException e) {
                    return;
                }
                for (Object subscriber : subscribers) {
                    try {
                        Method method = subscriber.getClass()
                                .getMethod("onEventMainThread", com.ucweb.union.base.c.a.b.class);
                        method.invoke(subscriber, event);
                    } catch (ReflectiveOperationException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
