package com.quanevel.rm.views.event;

import java.util.HashMap;
import java.util.Map;

public class NMUtil {

    public static final String NYB = "quanevel://";
    public static final int ACTION_NO = 0;
    public static final String ACTION_ACTION_STRING = "action";
    public static final String ACTION_PAGE_STRING = "page";

    public static final int ACTION_ACTION = 1;
    public static final int ACTION_PAGE = 2;

    public static boolean getActionClassName(String str){
        return false;
    }

    public static boolean isNYB(String str){
        return str.startsWith(NYB);
    }

    public static boolean isOld(String str){
        boolean is = false;
        if (isNYB(str)){
            if (str.contains(ACTION_ACTION_STRING) || str.contains(ACTION_PAGE_STRING)){
                return false;
            }else{
                return true;
            }
        }
        return is;
    }

    public static int getAction(String str){
        if (str.startsWith(NYB + ACTION_ACTION_STRING)){
            return ACTION_ACTION;
        }else if(str.startsWith(NYB + ACTION_PAGE_STRING)){
            return ACTION_PAGE;
        }else{
            return ACTION_NO;
        }
    }

    /***
     * 获取主干字符串
     * @param str
     * @return
     */
    public static String getMainStr(String str){
        String temp = str.split("\\?")[0];
        int index = temp.lastIndexOf("/");
        return temp.substring(index + 1);
    }

    /***
     * js传值需要跟活动交互的name value 放到一个item中去
     * @param str
     * @return
     */
    public static Map<String, String> getParamsMap(String str){
        Map<String, String> paramsMap = new HashMap<String, String>();
        // The text after "&item=" is stored verbatim as "item", so JSON containing '&' or '='
        // survives. An "item" given right after '?' is parsed like any other pair.
        if (str.contains("&item=")){//如果url中包含item的参数标示，将其解析出来，并放到Map中
            String[] itemArr = str.split("&item=", -1);
            str = itemArr[0];
            paramsMap.put("item", itemArr[1]);//将item放入Map中
        }
        String[] splitArr = str.split("\\?");

        /****
         * 传参转换时 去掉前面的问号
         * 按照&符号进行截取
         * 得到多个值 用 =号再次截取
         *
         */

        if (splitArr != null && splitArr.length >= 2){
            String temp = splitArr[0];//取出xx?中的前一部分

            String mutibleParams = str.substring(temp.length() + 1);//取出表示参数的部分 ，xx?mutibleParams

            String[] multiArr = mutibleParams.split("&");// 再次分割参数
            if (multiArr != null && multiArr.length > 0){
                for (String params : multiArr) {//循环取出参数
                    // Each pair is split at its first '='. A pair without '=' or with an empty key
                    // is skipped, a repeated key keeps its last value, and values are not
                    // URL-decoded.
                    int index = params.indexOf("=");//取出key的最后位置
                    if (index > 0){//跳过没有key的参数（如 =b, =）
                        paramsMap.put(params.substring(0, index), params.substring(index + 1));//substring(0,index)为key，substring(index + 1)为value
                    }
                }
            }
        }
        return paramsMap;
    }


}
