package com.quanevel.rm.common;

public class NMTypeface {
}
