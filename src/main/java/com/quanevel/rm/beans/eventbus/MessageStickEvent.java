package com.quanevel.rm.beans.eventbus;

public class MessageStickEvent {
}
