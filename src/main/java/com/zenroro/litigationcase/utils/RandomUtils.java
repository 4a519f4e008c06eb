/*
 * Builds numeric id strings, either a second-resolution timestamp followed by six random digits,
 * or eight random digits alone.
 */
package com.zenroro.litigationcase.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/**
 * @className: RandomUtils
 */
public class RandomUtils {

    public static String createRandom(){
        //获取当前时间
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String sId = simpleDateFormat.format(date);
        Random random = new Random();
        // nextInt(999999) yields 0 to 999998. Zeros are appended after the number, so 42 becomes
        // 420000, and the full id is always 20 characters.
        String s = random.nextInt(999999)+"";
        StringBuffer stringBuffer = new StringBuffer();
        for (int i=0; i<6-s.length();i++){
            stringBuffer.append("0");
        }
        s = s+stringBuffer.toString();

        sId = sId+s;
        return sId;
    }

    public static String createRandom2(){
        Random random = new Random();
        // Same right-padding to eight places, so 7 becomes 70000000, and 99999999 itself never
        // occurs.
        String s = random.nextInt(99999999)+"";
        StringBuffer stringBuffer = new StringBuffer();
        for (int i=0; i<8-s.length();i++){
            stringBuffer.append("0");
        }
        s = s+stringBuffer.toString();
        return s;
    }
}
