/*
 * Sends a request as a SOAP 1.1 call over HTTP and hands the response text, as bytes, to the
 * inherited status object. network() first takes the namespace, method name and SOAP action from
 * the request url, then copies the request params into a SoapObject, wraps it in an envelope and
 * posts it. The service url is a static field, so one value set by setWebServicesUrl serves every
 * instance.
 */
package cn.com.do1.component.net;

import android.text.TextUtils;

import cn.com.do1.component.parse.DataParser;
import cn.com.do1.component.util.Log;

import java.io.IOException;
import java.util.Map;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public final class WebServicesAjaxCallback<T> extends DefaultAjaxCallBack<T> {

    public WebServicesAjaxCallback(DataParser<T> parser) {
        super(parser);
    }

    public WebServicesAjaxCallback(DataParser<T> parser, OnRequestListener listener) {
        super(parser, listener);
    }

    private String mNameSpace, mMethodName, mSoapAction;

    private static String sWebServicesUrl;

    /**
     * Values set here are overwritten by network() whenever the request url is non-empty and
     * contains a '/'.
     */
    public WebServicesAjaxCallback<T> nameSpace(String nameSpace) {
        mNameSpace = nameSpace;
        return this;
    }

    public WebServicesAjaxCallback<T> methodName(String methodName) {
        mMethodName = methodName;
        return this;
    }

    public static void setWebServicesUrl(String webServicesUrl) {
        sWebServicesUrl = webServicesUrl;
    }

    @Override
    protected void network() throws IOException {
        extractUrl();
        HttpTransportSE ht = new HttpTransportSE(sWebServicesUrl);
        SoapObject adds = new SoapObject(mNameSpace, mMethodName);
        params(adds);
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        soapEnvelope.bodyOut = ht;
        soapEnvelope.dotNet = true;
        soapEnvelope.setOutputSoapObject(adds);
        try {
            // mSoapAction is set only by extractUrl, so it stays null when the url is empty or has
            // no '/'.
            ht.call(mSoapAction, soapEnvelope);
            Log.d(soapEnvelope.getResponse().toString());
            // getBytes() encodes the response text with the platform default charset.
            status.data(soapEnvelope.getResponse().toString().getBytes());
        } catch (Exception exception) {
            // Failures are logged and passed on to the caller as an IOException.
            Log.e(exception.getMessage(),exception);
            throw new IOException(exception.getMessage(), exception);
        }
    }

    // Splits the request url into namespace (up to and including the last '/') and method name
    private void extractUrl() {
        String url = getUrl();
        Log.d("url=" + url);
        if (!TextUtils.isEmpty(url)) {
            int lastIndexOf = url.lastIndexOf("/");
            if (lastIndexOf >= 0) {
                // For "a/b/GetUser" this gives namespace "a/b/" and method "GetUser"; a url ending
                // in '/' leaves the method name empty.
                mNameSpace = url.substring(0, lastIndexOf + 1);
                mMethodName = url.substring(lastIndexOf + 1);
                mSoapAction = url;
                Log.d(String.format("mNameSpace=%s,mMethodName=%s,mSoapAction=%s", mNameSpace, mMethodName, mSoapAction));
            }
        }
    }

    private void params(SoapObject adds) {
        Map<String, Object> params = getParams();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // Each param becomes a property named by its key; a null map adds none.
                adds.addProperty(entry.getKey(), entry.getValue());
            }
        }
    }

}
