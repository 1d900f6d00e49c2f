/*
 * Turns raw numbers and timestamps into display text: relative times, day counts, pregnancy-stage
 * and baby-age labels, file sizes and day-level date comparisons. getStatusText chooses between
 * getTrimester, which works through getDaysUntil, and getBabyAgeText; the date comparisons share
 * one per-thread yyyy-MM-dd formatter.
 */
package com.zentelix.liangma.util;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.zentelix.liangma.app.AppContext;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * Static display helpers for text, time and file sizes. Every "now" below is
 * System.currentTimeMillis() minus AppContext.serverTimeOffset, so that offset shifts all time
 * results.
 */
public final class FormatUtils {
    static {
        Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
        new DateTimeThreadLocal();
    }

    /**
     * Divides the width by one space's width, truncates and adds one: a 4 px space and a width of
     * 30 give 7.5, then 7, then 8.
     */
    public static int getSpaceCount(Paint paint, int bitmapWidth) {
        return (int) (bitmapWidth / paint.measureText(" ")) + 1;
    }

    public static long getServerTime() {
        return (System.currentTimeMillis() - AppContext.serverTimeOffset);
    }

    public static Paint createTextPaint(Context context) {
        Paint _textPaint = new Paint();
        _textPaint.setAntiAlias(true);
        _textPaint.setTextAlign(Paint.Align.LEFT);
        // Converts 13 scaled pixels to pixels and rounds by adding 0.5: a scaledDensity of 1.5
        // gives 19.5 + 0.5 = 20.
        _textPaint.setTextSize((int) (13 * context.getResources().getDisplayMetrics().scaledDensity + 0.5F));
        _textPaint.setTypeface(Typeface.DEFAULT);
        return _textPaint;
    }

    public static CharSequence getStatusText(String status, Long time) {
        String statusText = "";
        // Throws NumberFormatException for a null or non-numeric status; time must be non-null for
        // codes 2 and 3, and code 2 can yield null.
        switch (Integer.valueOf(status)) {
            case 1:
                statusText = "备孕中";
                break;
            case 2:
                statusText = getTrimester(time);
                break;
            case 3:
                statusText = getBabyAgeText(time);
                break;
            default:
                statusText = "状态未选";
        }
        return statusText;
    }

    /**
     * "#.00" prints two decimals but no leading zero, so 0 bytes gives ".00B".
     */
    private static DecimalFormat decimalFormat = new DecimalFormat("#.00");

    public static String formatFileSize(long size) {
        StringBuilder fileSizeString = new StringBuilder();
        // Each branch divides by its own 1024-based unit: 1536 gives 1.5 and prints "1.50K".
        if (size < 1024) {
            fileSizeString.append(decimalFormat.format((double) size)).append("B");
        } else if (size < 1024 * 1024) {
            fileSizeString.append(decimalFormat.format((double) size / 1024)).append("K");
        } else if (size < 1024 * 1024 * 1024) {
            fileSizeString.append(decimalFormat.format((double) size / (1024 * 1024))).append("M");
        } else {
            fileSizeString.append(decimalFormat.format((double) size / (1024 * 1024 * 1024))).append("G");
        }
        return fileSizeString.toString();
    }

    /**
     * 根据距离预产期的天数返回孕期阶段
     */
    public final static String getTrimester(Long delivery_timestamp) {
        int surplus_days = getDaysUntil(delivery_timestamp);
        String mShowTrimesterText = null;
        // With 100 days left the first test fails and the result is 孕中期; more than 280 days
        // matches nothing and returns null, and a past delivery date gives 0 days and 孕晚期.
        if (surplus_days <= 84) {
            mShowTrimesterText = "孕晚期";
        } else if (surplus_days <= 189) {
            mShowTrimesterText = "孕中期";
        } else if (surplus_days <= 280) {
            mShowTrimesterText = "孕早期";
        }
        return mShowTrimesterText;
    }

    public static final String getTimeAgo(String timestamp) {
        String description = "";
        Long long1 = Long.valueOf(timestamp);
        // The string holds seconds, so it is scaled to milliseconds before the subtraction.
        Long time = (System.currentTimeMillis() - AppContext.serverTimeOffset) - (long) long1 * 1000;
        if (time >= 0) {
            Long delta = time / 1000;
            int seconds = (int) (delta % 60);
            int minutes = (int) ((delta / 60) % 60);
            int hours = (int) ((delta / 3600));
            int days = (int) ((delta / 3600) / 24);

            // Only the largest nonzero unit is shown: 3725 seconds gives 1小时前. A gap under one
            // second leaves every unit at 0 and returns an empty string.
            if (days > 0)
                description += days + "天前";
            else if (hours > 0)
                description += hours + "小时前";
            else if (minutes > 0)
                description += minutes + "分钟前";
            else if (seconds > 0) {
                description += seconds + "秒前";
            }
        } else {
            description = "刚刚";
        }
        return description;
    }

    /**
     * 获取时间 距离今天有多少天
     */
    public final static int getDaysSince(String timestamp) {
        Long long1 = Long.valueOf(timestamp);
        // Division truncates toward zero: 36 hours ago gives 129600 / 86400 = 1.
        Long time = (System.currentTimeMillis() - AppContext.serverTimeOffset) - (long) long1 * 1000;
        long day = time / 1000;
        return (int) (day / 86400);
    }

    /**
     * 获取宝宝年龄
     */
    public static String getBabyAgeText(Long baby_birth_timestamp) {
        String age = "";
        // Values that print as fewer than 13 characters are taken as seconds and scaled, so
        // 1500000000 becomes 1500000000000.
        if (("" + baby_birth_timestamp).length() < 13) {
            baby_birth_timestamp = baby_birth_timestamp * 1000;
        }
        int _day = 0;
        long delta = (System.currentTimeMillis() - AppContext.serverTimeOffset) - baby_birth_timestamp;
        // A future birth time is clamped to 0, and any result under one day becomes 1, giving 1天.
        delta = delta > 0 ? delta : 0;
        _day = (int) (delta / (24 * 60 * 60 * 1000)) <= 0 ? 1 : (int) (delta / (24 * 60 * 60 * 1000));

        System.out.println("_day  " + _day);
        // Counts whole 30-day months and whole 365-day years: 59 days gives 1个月, and 400 days
        // gives 1周岁.
        if (_day < 30) {
            age = _day + "天";
        } else if (_day < 365) {
            int month = (int) _day / 30;
            age = month + "个月";
        } else {
            int year = (int) _day / 365;
            age = year + "周岁";
        }
        return age;
    }

    /**
     * 距离预产期的天数
     */
    public final static int getDaysUntil(Long delivery_timestamp) {
        if (("" + delivery_timestamp).length() < 13) {
            delivery_timestamp = delivery_timestamp * 1000;
        }
        Long delta = delivery_timestamp - (System.currentTimeMillis() - AppContext.serverTimeOffset);
        // A past delivery time becomes 1 ms, which gives 0 days; 100.5 days ahead truncates to
        // 100.
        Long _day = delta > 0 ? delta : 1;
        return (int) (_day / (24 * 60 * 60 * 1000));
    }

    public static boolean isChooseTimeBefore(long serverTimestamp, long operateTimestamp) {
        // Formatting to text and parsing back drops the time of day, so only calendar days in the
        // default time zone are compared.
        String serverTime = dateFormat.get().format(new Date(serverTimestamp));
        String operateTime = dateFormat.get().format(new Date(operateTimestamp));
        Date serverTimeDate = null;
        Date operateTimeDate = null;
        try {
            serverTimeDate = dateFormat.get().parse(serverTime);
            operateTimeDate = dateFormat.get().parse(operateTime);
        } catch (ParseException e) {

            e.printStackTrace();
        }
        long diff = operateTimeDate.getTime() - serverTimeDate.getTime();
        // True only for a strictly earlier day: 23:00 and 01:00 on the same day give a diff of 0
        // and false.
        return diff < 0 ? true : false;
    }

    public static boolean isChooseTimeNotAfter(long serverTimestamp, long operateTimestamp) {
        String serverTime = dateFormat.get().format(new Date(serverTimestamp));
        String operateTime = dateFormat.get().format(new Date(operateTimestamp));
        Date serverTimeDate = null;
        Date operateTimeDate = null;
        try {
            serverTimeDate = dateFormat.get().parse(serverTime);
            operateTimeDate = dateFormat.get().parse(operateTime);
        } catch (ParseException e) {

            e.printStackTrace();
        }
        long diff = operateTimeDate.getTime() - serverTimeDate.getTime();
        // Unlike isChooseTimeBefore, the same calendar day also returns true.
        return diff <= 0 ? true : false;
    }


    private static final ThreadLocal<SimpleDateFormat> dateFormat = new DateThreadLocal();

    public static boolean isBlank(String str) {
        if (str == null || "".equals(str)) {
            return true;
        }
        for (int i = 0; i < str.length(); i++) {
            char ch = str.charAt(i);
            // Only space, tab, CR and LF count as blank; a form feed or a no-break space does not,
            // so "\t \n" is blank.
            if (ch != ' ' && ch != '\t' && ch != '\r' && ch != '\n') {
                return false;
            }
        }
        return true;
    }
}
