package com.quanevel.rm.common;

public @interface FullScreen {
}
