package com.quanevel.rm.utils;

public class DateUtil {
}
