// The page side of the app's bridge (views/jsbridge/NMWebView2, h2native/NYBJavaScript).
(function () {
    if (window.WebViewJavascriptBridge) return;
    var queue = [], callbacks = {}, handlers = {}, tasks = {}, uid = 0, frame;
    // Native is told through a navigation it intercepts (nybjs://...).
    function send(url) {
        if (!frame) {
            frame = document.createElement('iframe');
            frame.style.display = 'none';
            document.documentElement.appendChild(frame);
        }
        frame.src = url;
    }
    window.WebViewJavascriptBridge = {
        // Calls a native handler; it answers through handleMessageFromNative.
        callHandler: function (name, data, onSuccess, onError) {
            var m = {handlerName: name, data: typeof data === 'string' ? data : JSON.stringify(data || {})};
            if (onSuccess) callbacks[m.successCallbackId = 'cb_' + (++uid)] = onSuccess;
            if (onError) callbacks[m.errorCallbackId = 'cb_' + (++uid)] = onError;
            queue.push(m);
            send('nybjs://__QUEUE_MESSAGE__/');
        },
        registerHandler: function (name, fn) { handlers[name] = fn; },
        fetchMessageQueue: function () {
            var json = JSON.stringify(queue);
            queue = [];
            send('nybjs://return/fetchMessageQueue/' + encodeURIComponent(json));
        },
        handleMessageFromNative: function (json) {
            var m = JSON.parse(json), fn = m.responseId ? callbacks[m.responseId] : handlers[m.handlerName];
            if (m.responseId) {
                delete callbacks[m.successCallbackId];
                delete callbacks[m.errorCallbackId];
            }
            if (fn) fn(m.responseId ? m.responseData : m.data);
        }
    };
    // Calls a method registered with NYBJavaScript.registerJsMethod; native settles it with HKFireTask / HKOnError.
    window.callNative = function (name, data) {
        return new Promise(function (resolve, reject) {
            var id = ++uid;
            tasks[id] = [resolve, reject];
            androidBridge.jsCallnative(JSON.stringify({taskId: id, functionName: name, data: data || {}}));
        });
    };
    function settle(i) {
        return function (id, res) {
            var t = tasks[id];
            delete tasks[id];
            if (t) t[i](res);
        };
    }
    window.HKFireTask = settle(0);
    window.HKOnError = settle(1);
    if (window.androidBridge) androidBridge.jsCallnative('injected');
    document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));
})();
