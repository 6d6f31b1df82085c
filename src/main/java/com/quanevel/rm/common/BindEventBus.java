package com.quanevel.rm.common;

public @interface BindEventBus {
}
