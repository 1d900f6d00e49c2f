/*
 * Gives each thread its own "yyyy-MM-dd HH:mm:ss" SimpleDateFormat, since one instance is not
 * thread-safe to share.
 */
package com.zentelix.liangma.util;

import java.text.SimpleDateFormat;

final class DateTimeThreadLocal extends ThreadLocal {
    @Override
    protected final Object initialValue () {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }
}
