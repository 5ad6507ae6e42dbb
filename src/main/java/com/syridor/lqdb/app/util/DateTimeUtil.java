/*
 * Converts between the clock, Unix seconds and display strings. Each formatter that takes a
 * seconds string parses it with Long.parseLong, multiplies by 1000 and formats in the fixed
 * Asia/Shanghai zone, so its output does not follow the device zone. getCurrentTime instead
 * formats through Android's DateFormat. getEndTime combines several of the formatters to build
 * labels such as today or yesterday with a time, or a month and day.
 */
package com.syridor.lqdb.app.util;

import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 日期和时间工具
 * 
 * 
 */
public class DateTimeUtil {

	/**
	 * 返回当前时间
	 * 
	 * @return
	 */
	public static String getCurrentTime() {
		return DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date(System.currentTimeMillis())).toString();
	}

	public static String getCurrentTime(String string) {
		// A null pattern falls back to the same yyyy-MM-dd HH:mm:ss pattern as the no-argument
		// overload.
		return DateFormat.format(string == null ? "yyyy-MM-dd HH:mm:ss" : string,
				new Date(System.currentTimeMillis())).toString();
	}

	/**
	 * 返回目前unix 时间搓
	 * 
	 * @return
	 */
	public static long getUnixTimeStamp() {
		// Integer division drops the milliseconds, so 1700000000999 ms gives 1700000000.
		return System.currentTimeMillis() / 1000;
	}

	/**
	 * 返回 指定时间的时间戳
	 * 
	 * @param date
	 * @return
	 */
	public static long getUnixTimeStamp(Date date) {
		return date.getTime() / 1000;
	}

	/**
	 * 根据生日计算年龄
	 * 
	 * @param birth
	 *            生日时间
	 * @return 年龄
	 */
	public static int getAge(long birth) {
		Date birthday = new Date(birth * 1000);
		Date now = new Date(System.currentTimeMillis());
		// Counts whole 365-day periods between birth (given in seconds) and now, ignoring leap
		// days and calendar dates. For example, 3650 days gives 10 and 364 days gives 0. A birth
		// time in the future gives zero or a negative result, for example -1 for 400 days ahead.
		int age = (int) ((now.getTime() - birthday.getTime()) / 24 / 60 / 60 / 1000 / 365);
		return age;
	}

	/**
	 * Get time difference from now
	 * 
	 * @param second
	 * @return
	 */
	public static int getSecondToNow(long second) {
		Date birthday = new Date(second * 1000);
		Date now = new Date(System.currentTimeMillis());
		// The result is positive for past times and negative for future ones; the cast to int
		// wraps for spans beyond about 68 years.
		return (int) ((now.getTime() - birthday.getTime()) / 1000);
	}

	/**
	 * 时间毫秒解析为00:00:00格式
	 * 
	 * @param l
	 *            毫秒数
	 * @return 00:00:00格式
	 */
	public static String getDuration(long l) {
		// Trace: 3725000 ms becomes 3725 s, so m = 62 and h = 1, giving "01:02:05"; 59999 ms gives
		// "00:00:59". Hours are not capped, so 100 hours prints "100:00:00".
		l = l / 1000; // 秒数

		String duration = "";
		if (l >= 60) { // 不少于60秒
			int m = (int) (l / 60);
			if (m >= 60) { // 不少于60分
				int h = m / 60;
				duration = get0Num(h) + ":" + get0Num(m % 60) + ":" + get0Num((int) l % 60);
			} else {
				duration = "00:" + get0Num(m) + ":" + get0Num((int) l % 60);
			}
		} else {
			duration = "00:00:" + get0Num((int) l);
		}
		return duration;
	}

	/**
	 * 数字小于10补0
	 * 
	 * @param i
	 *            数字
	 * @return 数字字符串
	 */
	public static String get0Num(int i) {
		// Pads single digits only: 7 gives "07", while 10 or more is returned as is, e.g. 123
		// gives "123".
		return (i < 10) ? "0" + i : String.valueOf(i);
	}
	/**
	 * 时间戳转换方法1 返回格式2012-11-11 11:11:11
	 * @param seconds
	 * @return
	 */
	public static String getUnixLongDate(String seconds) {
		// Non-numeric input throws NumberFormatException. A new SimpleDateFormat is made on every
		// call, so no formatter instance is shared between callers.
		Long timestamp = Long.parseLong(seconds) * 1000;
		String formats = "yyyy-MM-dd HH:mm:ss";
		SimpleDateFormat sdf = new SimpleDateFormat(formats);
		sdf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
		String date = sdf.format(new java.util.Date(timestamp.longValue()));
		return date;
	}
/**
 * 时间戳转换方法2 返回格式2012-11-11
 */
	public static String getUnixDate(String seconds) {
		Long timestamp = Long.parseLong(seconds) * 1000;
		String formats = "yyyy-MM-dd";
		SimpleDateFormat sdf = new SimpleDateFormat(formats);
		sdf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
		String date = sdf.format(new java.util.Date(timestamp.longValue()));
		return date;
	}
	/**
	 * 时间戳转换方法2 返回格式11-11
	 */
	public static String getUnixDateSecMin(String seconds) {
		Long timestamp = Long.parseLong(seconds) * 1000;
		String formats = "MM-dd";
		SimpleDateFormat sdf = new SimpleDateFormat(formats);
		sdf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
		String date = sdf.format(new java.util.Date(timestamp.longValue()));
		return date;
	}
/**
 * 从时间戳返回 年 份
 */
	public static String getUnixDateYear(String seconds) {
		// Returns only the year; getEndTime parses this back to an int.
		Long timestamp = Long.parseLong(seconds) * 1000;
		String formats = "yyyy";
		SimpleDateFormat sdf = new SimpleDateFormat(formats);
		sdf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
		String date = sdf.format(new java.util.Date(timestamp.longValue()));
		return date;
	}
	/**
	 * 从时间戳返回 月
	 */
		public static String getUnixDateMonth(String seconds) {
			Long timestamp = Long.parseLong(seconds) * 1000;
			// Two-digit month from 01 to 12, compared in getEndTime with Calendar.MONTH + 1.
			String formats = "MM";
			SimpleDateFormat sdf = new SimpleDateFormat(formats);
			sdf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
			String date = sdf.format(new java.util.Date(timestamp.longValue()));
			return date;
		}
		/**
		 * 从时间戳返回 日
		 */
			public static String getUnixDateDay(String seconds) {
				Long timestamp = Long.parseLong(seconds) * 1000;
				String formats = "dd";
				SimpleDateFormat sdf = new SimpleDateFormat(formats);
				sdf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
				String date = sdf.format(new java.util.Date(timestamp.longValue()));
				return date;
			}
	/**
	 * 时间戳转换方法3 返回格式11-11 11:11
	 */
	public static String getUnixDateMonDayHouMin(String seconds) {
		Long timestamp = Long.parseLong(seconds) * 1000;
		String formats = "MM-dd HH:mm";
		SimpleDateFormat sdf = new SimpleDateFormat(formats);
		sdf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
		String date = sdf.format(new java.util.Date(timestamp.longValue()));
		return date;
	}

	/**
	 * 时间戳转换方法4 返回格式为yyyy
	 */
	public static String getUnixShortDate(String seconds) {
		// Produces the same output as getUnixDateYear.
		Long timestamp = Long.parseLong(seconds) * 1000;
		String formats = "yyyy";
		SimpleDateFormat sdf = new SimpleDateFormat(formats);
		sdf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
		String date = sdf.format(new java.util.Date(timestamp.longValue()));
		return date;
	}

	/**
	 * 时间戳转换方法5 返回时间格式
	 */
	public static String getDate(String seconds) {
		Long timestamp = Long.parseLong(seconds) * 1000;
		String formats = "HH:mm:ss";
		SimpleDateFormat sdf = new SimpleDateFormat(formats);
		sdf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
		String date = sdf.format(new java.util.Date(timestamp.longValue()));
		return date;
	}

	/**
	 * 时间戳转换方法6 返回时间格式 小时分钟
	 */
	public static String getDateSecMin(String seconds) {
		Long timestamp = Long.parseLong(seconds) * 1000;
		String formats = "HH:mm";
		SimpleDateFormat sdf = new SimpleDateFormat(formats);
		sdf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
		String date = sdf.format(new java.util.Date(timestamp.longValue()));
		return date;
	}

	/**
	 * 时间戳转换方法7 返回时间格式 分钟
	 */
	public static String getDateMin(String seconds) {
		Long timestamp = Long.parseLong(seconds) * 1000;
		String formats = "mm";
		SimpleDateFormat sdf = new SimpleDateFormat(formats);
		sdf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
		String date = sdf.format(new java.util.Date(timestamp.longValue()));
		return date;
	}

	/**
	 * 时间戳转换方法7 返回时间格式 秒
	 */
	public static String getDateSecond(String seconds) {
		Long timestamp = Long.parseLong(seconds) * 1000;
		String formats = "ss";
		SimpleDateFormat sdf = new SimpleDateFormat(formats);
		sdf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
		String date = sdf.format(new java.util.Date(timestamp.longValue()));
		return date;
	}

	/**
	 * 时间戳转换为显示文本：今天/昨天 时分，或月日
	 */
	public static String getEndTime(String seconds) {
		// 当天的时间MM-dd
		String nowTime = DateFormat.format("MM-dd", Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"))).toString();
		// 获取数据的时间戳MM-dd
		Long timestamp = Long.parseLong(seconds) * 1000;
		String formats = "MM-dd";
		SimpleDateFormat sdf = new SimpleDateFormat(formats);
		sdf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
		String date = sdf.format(new java.util.Date(timestamp.longValue()));
		String time = "";
		// If month and day match today in Shanghai time, the label is "今天 HH:mm"; the year is not
		// compared at this step.
		if (nowTime.equals(date)) {
			String dataTime = DateTimeUtil.getDateSecMin(seconds);
			time = "今天 " + dataTime;
		} else {
			// 当前显示时间MM-dd
			Calendar now = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
			// Current Shanghai-zone calendar fields, compared one by one with the fields parsed
			// from the timestamp below.
			int NowTime_year = now.get(Calendar.YEAR);
			// Calendar.MONTH counts from zero, so +1 is needed to match the 01-12 values parsed
			// with the "MM" pattern.
			int NowTime_month = now.get(Calendar.MONTH) + 1;
			int NowTime_day = now.get(Calendar.DAY_OF_MONTH);
			// 从时间戳中获取xx年xx月xx日
			int dataTime_year = Integer.parseInt(DateTimeUtil
					.getUnixDateYear(seconds));
			int dataTime_month = Integer.parseInt(DateTimeUtil
					.getUnixDateMonth(seconds));
			int dataTime_day = Integer.parseInt(DateTimeUtil
					.getUnixDateDay(seconds));
			// This branch runs only when month-day differed from today, so equal day numbers here
			// mean a later month, which still gets the today label.
			if (NowTime_year <= dataTime_year
					&& NowTime_month <= dataTime_month
					&& NowTime_day - dataTime_day == 0) {
				time = "今天 " + DateTimeUtil.getDateSecMin(seconds);
			} else {
				// An earlier year, or otherwise a smaller month number, shows only "MM-dd"; for
				// example, now 03-15 with data 02-28 gives "02-28".
				if (NowTime_year > dataTime_year) {
					time = DateTimeUtil.getUnixDateSecMin(seconds);
				} else if (NowTime_month > dataTime_month) {
					time = DateTimeUtil.getUnixDateSecMin(seconds);
				} else {
					// In the same or a later month, a day number exactly one less shows "昨天
					// HH:mm", e.g. now 03-15 with data 03-14. Any other gap, such as 03-10 or a
					// later day, shows "MM-dd HH:mm".
					if (NowTime_day - dataTime_day == 1) {
						// 只取时分
						time = "昨天 " + DateTimeUtil.getDateSecMin(seconds);
					} else {
						time = DateTimeUtil.getUnixDateMonDayHouMin(seconds);
					}

				}
			}
		}
		return time;
	}

}
