/*
 * Builds one shared OkHttpClient at class load and hands out Retrofit proxies of RequireInterface
 * whose base URL is the fixed host plus a relative path supplied by the caller. Each request
 * passes the token interceptor and then the body-level logging interceptor, with the cache-control
 * interceptor running at network level, and responses are kept in a 10 MB disk cache under the app
 * cache directory. Class loading reads CurrentApplication.sApplication, so it must be set before
 * this class is first touched.
 */
package com.belnotec.pay.connect;

import com.belnotec.pay.application.CurrentApplication;
import com.belnotec.pay.util.HttpLogger;
import com.belnotec.pay.util.LogUtil;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 *Retrofit管理类
 */

public class OkHttpManage {
    public static  OkHttpManage sOkHttpManage;

    // okhttp缓存
    private  static final int TIMEOUT = 120;
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes, the size OkHttp's disk cache evicts entries down to.
     */
    private static final int CACHE_SIZE = 10 * 1024 * 1024;
    private static final File HTTP_CACHE_DIRECTORY = new File(CurrentApplication.sApplication.getCacheDir(),"bangbang");
    private static Interceptor sCacheControlInterceptor = new CacheControlInterceptor();
    private static HttpLoggingInterceptor logInterceptor =new HttpLoggingInterceptor(new HttpLogger()).setLevel(HttpLoggingInterceptor.Level.BODY);//日志显示级别
    private static Interceptor sTokenInterceptor=new TokenInterceptor(CurrentApplication.sApplication);
    private static Cache sCache = new Cache(HTTP_CACHE_DIRECTORY, CACHE_SIZE);

    private static Retrofit.Builder sBuilder;
    /**
     * The 120-second limit applies separately to connect, read and write, and
     * retryOnConnectionFailure lets OkHttp retry a failed connection attempt before any error is
     * reported.
     */
    private  static  OkHttpClient client = new OkHttpClient.Builder()
            .addNetworkInterceptor(sCacheControlInterceptor)
            .addInterceptor(sTokenInterceptor)
            .retryOnConnectionFailure(true)
            .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT, TimeUnit.SECONDS)
            .connectTimeout(TIMEOUT,TimeUnit.SECONDS)
            .cache(sCache)
            .addInterceptor(logInterceptor)
            .build();




    //双重锁定单例模式
    public static OkHttpManage getInstence(){
        if (sOkHttpManage==null){
            synchronized (OkHttpManage.class){
                if (sOkHttpManage==null){
                    sOkHttpManage=new OkHttpManage();
                }
            }
        }
        synchronized (OkHttpManage.class){
            return sOkHttpManage;
        }

    }



    /**
     * 获取RequireInterface，只生成了一次，可以多线程访问
     * @param url 访问的URL
     * @return 返回RequireInterface
     */
    public RequireInterface getRequireInterface(String url){

        // sBuilder is created once and then reused, but each call sets a new baseUrl on that
        // shared builder and builds a fresh Retrofit, so the whole set-and-build runs under the
        // class lock to keep one caller's base URL out of another's build.
        synchronized (OkHttpManage.class){
            LogUtil.e("URL = " + "http://dev.service-host.example/" + url);
            if (sBuilder==null){
                synchronized (OkHttpManage.class){
                    sBuilder = new Retrofit.Builder()
                            .client(client)
                            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                            .addConverterFactory(GsonConverterFactory.create());
                }
                return sBuilder
                        .baseUrl("http://dev.service-host.example/" + url)
                        .build()
                        .create(RequireInterface.class);
            }else{
                synchronized (OkHttpManage.class){
                    return  sBuilder
                            .baseUrl("http://dev.service-host.example/" + url)
                            .build()
                            .create(RequireInterface.class);
                }

            }
        }


    }



}
