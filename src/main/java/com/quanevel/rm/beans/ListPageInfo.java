package com.quanevel.rm.beans;

public class ListPageInfo<T> {
}
