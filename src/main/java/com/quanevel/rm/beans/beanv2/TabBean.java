package com.quanevel.rm.beans.beanv2;

public class TabBean {
}
