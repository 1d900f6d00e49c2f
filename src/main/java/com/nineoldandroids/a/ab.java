package com.nineoldandroids.a;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;

/**
 * Int holder. b writes the last value computed into g to a target.
 */
final class ab extends z {
    private e f;
    private int g;
    private com.nineoldandroids.util.b e;

    public ab(com.nineoldandroids.util.c property, int... values) {
        super(property, (byte)0);
        this.a(values);
        // A com.nineoldandroids.util.b property is also kept as e, so that b can pass g as a
        // primitive int. a only gets a boxed Integer.
        if(property instanceof com.nineoldandroids.util.b) {
            this.e = (com.nineoldandroids.util.b)this.a;
        }

    }

    public ab(String name, int... values) {
        super(name, (byte)0);
        this.a(values);
    }

    /**
     * f is recomputed from the copy's own c so the two fields stay paired on the copy. Both a()
     * and clone() go through here.
     */
    private ab e() {
        ab copy = (ab)super.a();
        copy.f = (e)copy.c;
        return copy;
    }

    @Override
    public final z a() {
        return this.e();
    }

    @Override
    final void a(float fraction) {
        // g is read by b and d, so it must be computed here before applying.
        this.g = this.f.b(fraction);
    }

    @Override
    final void a(Class type) {
        // The type is passed up only when a is null. Otherwise b writes through e or a.
        if(this.a == null) {
            super.a(type);
        }

    }

    @Override
    public final void a(int... values) {
        super.a(values);
        // f is c cast to e, so it has to be refreshed every time the values change.
        this.f = (e)this.c;
    }

    @Override
    final void b(Object target) {
        // The order of preference is e, then a, then the reflective b. If all three are null,
        // nothing is written.
        if(this.e != null) {
            this.e.a(target, this.g);
        } else if(this.a != null) {
            this.a.a(target, Integer.valueOf(this.g));
        } else if(this.b != null) {
            try {
                // d is reused as the one-element argument array on every call.
                this.d[0] = this.g;
                this.b.invoke(target, this.d);
            } catch (InvocationTargetException ex) {
                Log.e("PropertyValuesHolder", ex.toString());
            } catch (IllegalAccessException ex) {
                Log.e("PropertyValuesHolder", ex.toString());
            }
        }

    }

    @Override
    public final Object clone() {
        return this.e();
    }

    @Override
    final Object d() {
        return this.g;
    }
}
