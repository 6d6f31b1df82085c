package com.quanevel.rm.views.jsbridge;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One message of the bridge queue: a call from the page (handlerName, data and the ids of its success
 * and error callbacks) or native's answer to one (responseId, responseData).
 */
public class Message {
    private static final String HANDLER_NAME = "handlerName";
    private static final String DATA = "data";
    private static final String SUCCESS_CALLBACK_ID = "successCallbackId";
    private static final String ERROR_CALLBACK_ID = "errorCallbackId";
    private static final String RESPONSE_ID = "responseId";
    private static final String RESPONSE_DATA = "responseData";

    private String handlerName;
    private String data;
    private String successCallbackId;
    private String errorCallbackId;
    private String responseId;
    private String responseData;

    public String getHandlerName() {
        return handlerName;
    }

    public String getData() {
        return data;
    }

    public String getSuccessCallbackId() {
        return successCallbackId;
    }

    public String getErrorCallbackId() {
        return errorCallbackId;
    }

    public String getResponseId() {
        return responseId;
    }

    public void setResponseId(String responseId) {
        this.responseId = responseId;
    }

    public void setResponseData(String responseData) {
        this.responseData = responseData;
    }

    public String toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put(HANDLER_NAME, handlerName);
            object.put(DATA, data);
            object.put(SUCCESS_CALLBACK_ID, successCallbackId);
            object.put(ERROR_CALLBACK_ID, errorCallbackId);
            object.put(RESPONSE_ID, responseId);
            object.put(RESPONSE_DATA, responseData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * The queue the page returns (a JSON array of messages); null when it does not parse.
     */
    public static List<Message> toArrayList(String json) {
        try {
            JSONArray array = new JSONArray(json);
            List<Message> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                Message message = new Message();
                message.handlerName = object.optString(HANDLER_NAME, null);
                message.data = object.optString(DATA, null);
                message.successCallbackId = object.optString(SUCCESS_CALLBACK_ID, null);
                message.errorCallbackId = object.optString(ERROR_CALLBACK_ID, null);
                message.responseId = object.optString(RESPONSE_ID, null);
                message.responseData = object.optString(RESPONSE_DATA, null);
                list.add(message);
            }
            return list;
        } catch (Exception e) {
            return null;
        }
    }
}
