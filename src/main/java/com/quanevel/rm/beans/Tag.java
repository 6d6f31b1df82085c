package com.quanevel.rm.beans;

public class Tag {
}
