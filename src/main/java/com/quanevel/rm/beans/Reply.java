package com.quanevel.rm.beans;

public class Reply {
}
