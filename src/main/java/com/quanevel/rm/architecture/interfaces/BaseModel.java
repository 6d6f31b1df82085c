/*
 * Gives every model implementation one shared RetrofitService instance as a constant.
 */
package com.quanevel.rm.architecture.interfaces;

import com.quanevel.rm.net.service.RetrofitService;

public interface BaseModel{
    RetrofitService RETROFIT_SERVICE = RetrofitService.getInstance();
}
