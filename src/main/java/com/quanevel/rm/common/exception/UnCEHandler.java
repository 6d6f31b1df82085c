package com.quanevel.rm.common.exception;

public class UnCEHandler {
}
