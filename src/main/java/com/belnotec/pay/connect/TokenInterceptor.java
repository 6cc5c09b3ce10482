/*
 * Rewrites every outgoing request as a multipart form POST whose first parts are the stored
 * access_token and usid, followed by the request's own multipart parts. The session values are
 * read from SPConfig on each call, so a login or logout takes effect on the next request without
 * rebuilding the client.
 */
package com.belnotec.pay.connect;

import android.content.Context;

import com.belnotec.pay.appconfig.SPConfig;
import com.belnotec.pay.bean.LoginData;
import com.belnotec.pay.util.LogUtil;

import java.io.IOException;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/******************

 * Token拦截器
 *
 *******************/
public class TokenInterceptor implements Interceptor {
    private Context mContext;
    private SPConfig mSPConfig;
    public TokenInterceptor(Context context){
        mContext=context;
        mSPConfig=SPConfig.getInstance(mContext);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request(); //获取request

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        LoginData data=mSPConfig.getUserInfo();
        if(data!=null){
            String token=data.getAccess_token();
            String usid=data.getProfile().getId();
            // The two fields are added only together; if either is null the form carries neither.
            if(token!=null&&usid!=null){
                MultipartBody.Part bodyPart_token = RequestBodyUtil.StringMultipartBodyPart("access_token",token);
                MultipartBody.Part bodyPart_usid = RequestBodyUtil.StringMultipartBodyPart("usid",usid);
                builder.addPart(bodyPart_token);
                builder.addPart(bodyPart_usid);
            }
        }


        RequestBody requestBody = request.body();
        // Only multipart bodies are copied; any other body, including the empty one of a
        // parameterless POST, is replaced. A call that already has a usid part ends up with two,
        // the stored one first.
        if (requestBody != null && requestBody instanceof MultipartBody) {
            List<MultipartBody.Part> parts = ((MultipartBody) requestBody).parts();
            LogUtil.e("parts: "+parts.toArray().toString());
            for (MultipartBody.Part part : parts) {
                builder.addPart(part);
            }
        }
        MultipartBody requestBody_add = builder.build();

        return chain.proceed(request.newBuilder()
                .url(request.url())
                .post(requestBody_add)
                .build());
    }
}
