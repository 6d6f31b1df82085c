package com.quanevel.rm.listeners;

public interface OnFloatButtonClickListener {
}
