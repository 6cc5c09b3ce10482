/*
 * Wraps strings and files into OkHttp request bodies and multipart parts for Retrofit calls; text
 * always becomes text/plain and files become application/octet-stream.
 */
package com.belnotec.pay.connect;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 *RequestBodyUtil
 */

public class RequestBodyUtil {


    /**
     * 将String类型转换为RequestBody
     */

    public static RequestBody StringRequestBody(String requestValue){
        return RequestBody.create(MediaType.parse("text/plain"), requestValue);
    }

    /**
     * 将String类型转换为RequestBody
     * @param mediaType Mediatype
     * @param requestValue String
     * @return RequesBody
     */
    public static RequestBody RequestBody (MediaType mediaType, String requestValue){
        return RequestBody.create(mediaType, requestValue);
    }


    /**
     * 将File转换为MultipartBody.Part
     * @param file file
     * @return MultipartBody.Part
     */

    public static MultipartBody.Part FileMultipartBodyPart (File file){
        RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        // The field name is always file and the filename is the file's own name, so a caller
        // cannot choose the form field name through this method.
        return MultipartBody.Part.createFormData("file",file.getName(), requestFile);
    }

    /**
     * 将String类型转换为MultipartBody.Part
     * @param key ：对应的Key
     * @param requestValue：对应的内容
     * @return MultipartBody.Part
     */
    public static MultipartBody.Part StringMultipartBodyPart (String key, String requestValue){
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), requestValue);
        // Passing null as the filename makes this an ordinary form field named by key rather than
        // a file upload.
        return MultipartBody.Part.createFormData(key,null, requestBody);
    }

    /**
     * 将String类型转换为MultipartBody.Part
     * @param requestValue 内容
     * @return MultipartBody.Part
     */
    public static MultipartBody.Part StringMultipartBodyPart (String requestValue){
        // Creates a part with no Content-Disposition header, so it carries no field name and suits
        // multipart bodies that are not form-data.
        return MultipartBody.Part.create(RequestBody.create(MediaType.parse("text/plain"), requestValue));
    }
}
