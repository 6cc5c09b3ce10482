package com.belnotec.pay.util;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ConvertTime {

    /**
     * Relative time for a "yyyy-MM-dd HH:mm:ss" string. More than 5 days gives the date only, 1 to
     * 5 days gives days, and less gives hours, or minutes under an hour. For example, 26 hours ago
     * is 93600 s, so days = 1 and the result is "1天前". Unparsable input leaves date null, and
     * format then throws.
     */
    public static String ConvertTimeLength(String time){

        SimpleDateFormat simpleDateFormat =new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat dateTimeFormat =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {

            date = dateTimeFormat.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Date now = new Date(System.currentTimeMillis());
        Log.e("ntim", now.getTime()+"");
        String dateText = simpleDateFormat.format(date);
        long seconds=(now.getTime()-date.getTime())/1000;//时间差秒
        long days=seconds/(24*3600);
        long hours=(seconds%(24*3600))/3600;
        long minutes=(seconds%3600)/60;
        if (days >5){
            return dateText;
        }else if(days<=5 && days >0){
            return days+"天前";
        }else{
            if (hours>0){
                return hours+"小时前";
            }else{
                return minutes+"分钟前";
            }
        }
    }

    /**
     * Turns a seconds-based epoch string into "yyyy-MM-dd HH:mm:ss" in the default time zone. For
     * example, "86400" becomes 86400000 ms. Null, empty or "0" returns "0", and a non-numeric
     * value throws NumberFormatException.
     */
    public static String ConvertTime(String time){
        String date="0";
        if (null!=time&&time.length()>0&&!time.equals("0")){
            SimpleDateFormat simpleDateFormat =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            //秒级时间戳转为毫秒
            long Stamp = Long.valueOf(time)*1000;
            //转为Date格式
            Date d = new Date(Stamp);
            //格式化
            date=simpleDateFormat.format(d);
        }
        return date;
    }

}
