/*
 * Stand-in for the SDK's state event, which can't be had here: the object it is for, the state a
 * and the action c.
 */
package com.ucweb.union.base.c.a;

public class b {

    public final int a;

    public final int c;

    private final Object b;

    public b(Object target, int state, int action) {
        this.b = target;
        this.a = state;
        this.c = action;
    }

    /**
     * True when the event is for o.
     */
    public boolean a(Object o) {
        return b == o;
    }
}
