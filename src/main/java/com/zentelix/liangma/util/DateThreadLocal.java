package com.zentelix.liangma.util;

import java.text.SimpleDateFormat;

/**
 * Gives each thread its own date-only SimpleDateFormat, backing FormatUtils.dateFormat.
 */
final class DateThreadLocal extends ThreadLocal {
    @Override
    protected final Object initialValue () {
        return new SimpleDateFormat("yyyy-MM-dd");
    }
}
