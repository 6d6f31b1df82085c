package com.quanevel.rm.utils;

public class LogUtil {
}
