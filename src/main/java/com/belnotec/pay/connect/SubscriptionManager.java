/*
 * Runs the Observables from RequireInterface on the io scheduler, delivers their callbacks on the
 * Android main thread, and turns each ResultEntity into calls on a SubscriptionInterface. Every
 * subscription goes into one static CompositeSubscription shared by all callers, so unSubcrible
 * cancels every request in flight from any screen. The instance from getInstence holds no state of
 * its own.
 */
package com.belnotec.pay.connect;

import com.belnotec.pay.util.LogUtil;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/******************

 * 订阅管理类（开放接口，传入观察者对象与被观察对象）
 *
 * @param <T>
 *
 *******************/
public class SubscriptionManager<T> {
    private static SubscriptionManager sSubscriptionManager;
    public static CompositeSubscription mCompositeSubscription;
    /**
     * Public and not final, so changing it anywhere alters the success test for every later reply;
     * onNext compares the reply code with it by ==.
     */
    public static int SUCCESS_CODE=10000;
    /**
     * 获取订阅管理类实例（线程锁）
     *
     * @return
     */
    public static SubscriptionManager getInstence() {
        // The outer check skips locking once the instance exists; the inner one stops two first
        // callers from each creating one.
        if (sSubscriptionManager == null) {
            synchronized (SubscriptionManager.class) {
                if (sSubscriptionManager == null) {
                    sSubscriptionManager = new SubscriptionManager();
                } else {
                    synchronized (SubscriptionManager.class) {
                        return sSubscriptionManager;
                    }
                }
            }
        } else {
            synchronized (SubscriptionManager.class) {
                return sSubscriptionManager;
            }
        }
        return sSubscriptionManager;
    }


    /**
     * 添加到订阅管理类（方便activity退出时解绑）
     *
     * @param subscription
     */
    public static void addSubscription(Subscription subscription) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    /**
     * 解绑订阅管理类
     */
    public static void unSubcrible() {
        if (mCompositeSubscription != null) {
            // RxJava 1 unsubscribes anything later added to an unsubscribed composite, so the next
            // addSubscription starts a new one.
            mCompositeSubscription.unsubscribe();
            mCompositeSubscription = null;
        }
    }

    /**
     * 观察者绑定数据源
     *
     * @param subscribeinterface 自定义接口（保存结果数据）
     * @param observable         数据源
     */
    public void Subscribe(final SubscriptionInterface<T> subscribeinterface, Observable<ResultEntity<T>> observable) {
        // Schedules the request on Schedulers.io and moves every callback to the main thread, so
        // the SubscriptionInterface may touch views; the Subscription is registered so unSubcrible
        // can cancel it.
        addSubscription(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultEntity<T>>() {
                    @Override
                    public void onCompleted() {
                        LogUtil.e("completed");
                    }
                    @Override
                    public void onError(Throwable e) {
                        // isSuccess(false) runs before the error goes to
                        // CatchConnectExceptionUtil, so the callback sees the failed state first.
                        subscribeinterface.isSuccess(false);
                        CatchConnectExceptionUtil.catchException(e,subscribeinterface);
                    }
                    @Override
                    public void onNext(ResultEntity<T> t) {
                        LogUtil.e("Result_Code = " + t.getResult().getCode());
                        LogUtil.e("Result_Msg = " + t.getResult().getMsg());
                        //code 为SUCCESS_CODE时返回成功数据
                        if (t.getResult().getCode()==SUCCESS_CODE) {//成功数据
                            // isSuccess(true) precedes getData, so state set in isSuccess is in
                            // place when the data arrives; for ResultEntity<Void> calls the data
                            // is always null.
                            subscribeinterface.isSuccess(true);
                            subscribeinterface.getData(t.getData());
                        } else {//错误数据
                            subscribeinterface.isSuccess(false);
                            // Every non-success message goes to showError except the exact server
                            // text saying the operation is too frequent and to try again later;
                            // for that reply only isSuccess(false) is called.
                            if(!"操作太过频繁，请稍后再试".equals(t.getResult().getMsg()))
                            subscribeinterface.showError(t.getResult().getMsg());
                        }
                    }
                }));
    }

    /**
     * 订阅上传文件
     *
     * @param observable
     */
    public void SubscribeFile(Observable<T> observable) {
        // Subscribes with empty callbacks: values and errors are dropped, so the only effect is
        // that the request runs and can be cancelled by unSubcrible.
        addSubscription(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<T>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(T t) {

                    }
                }));
    }
}
