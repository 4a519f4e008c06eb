package com.zenroro.litigationcase.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @className: DateUtils
 * @description: 日期工具
 */
public class DateUtils {
    private static final Logger log = LoggerFactory.getLogger(DateUtils.class);

    public static String formatDate(Date date, String format){
        // A new formatter per call, because SimpleDateFormat is not thread-safe and must not be
        // shared.
        SimpleDateFormat spf = new SimpleDateFormat(format);
        return spf.format(date);
    }

    /**
     * 获取流水号
     * @return
     */
    public static String getAcqTrace(){
        // 17 digits: date, time and milliseconds.
        SimpleDateFormat spf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        return spf.format(new Date());
    }

    /**
     * 字符串转日期
     * @param string
     * @param format
     * @return
     */
    public static Date fromString(String string, String format){
        SimpleDateFormat spf = new SimpleDateFormat(format);
        // If parsing fails, null is returned.
        Date date = null;
        try {
            date = spf.parse(string);
        }catch (Exception e){
            log.info("时间格式错误");
            e.printStackTrace();
        }

        return date;
    }

    /**
     * 格式转换
     * @param time
     * @param fromFormat
     * @param toFormat
     * @return
     */
    public static String changeFormat(String time,String fromFormat,String toFormat){
        // A time that does not match fromFormat comes back as null.
        Date date = fromString(time, fromFormat);

        return date == null ? null : formatDate(date, toFormat);
    }
}
