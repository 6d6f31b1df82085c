package com.quanevel.rm.utils;

public class MD5Util {
}
