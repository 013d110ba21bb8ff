// Stand-in for DSBridge's DWebView (X5 build): a WebView whose pages call the app's registered objects through
// window._dsbridge.call(method, argsJson), where method is "name" or "namespace.name" and argsJson is {"data": value}.
// Only synchronous methods taking one Object and marked @JavascriptInterface can be called.
package wendu.dsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class DWebView extends WebView {
    private final Map<String, Object> mObjects = new HashMap<>();

    public DWebView(Context context) {
        this(context, null);
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        super.addJavascriptInterface(new Bridge(), "_dsbridge");
    }

    /** Registers an object whose methods pages may call; a null namespace is the default one (""). */
    public void addJavascriptObject(Object object, String namespace) {
        mObjects.put(namespace == null ? "" : namespace, object);
    }

    /** The object pages reach as window._dsbridge. */
    public class Bridge {
        /** Calls the named method with the "data" of argsJson and answers {"code":0,"data":result}, or code -1 when there is no such method. */
        @JavascriptInterface
        public String call(String methodName, String argsJson) {
            int dot = methodName.lastIndexOf('.');
            Object target = mObjects.get(dot < 0 ? "" : methodName.substring(0, dot));
            String name = methodName.substring(dot + 1);
            JSONObject answer = new JSONObject();
            try {
                Method m = target == null ? null : target.getClass().getMethod(name, Object.class);
                if (m == null || !m.isAnnotationPresent(JavascriptInterface.class)) {
                    return answer.put("code", -1).put("data", "").toString();
                }
                Object data = argsJson == null ? null : new JSONObject(argsJson).opt("data");
                Object result = m.invoke(target, data == JSONObject.NULL ? null : data);
                return answer.put("code", 0).put("data", result == null ? "" : result).toString();
            } catch (Exception e) {
                return "{\"code\":-1,\"data\":\"" + e.getClass().getSimpleName() + "\"}";
            }
        }
    }
}
