/*
 * Fetches push message data as PushMessageData from an endpoint that takes no parameters. The call
 * and this manager are handed to SubscriptionManager.
 */
package com.belnotec.pay.connect.datamanager;

import com.belnotec.pay.bean.PushMessageData;
import com.belnotec.pay.connect.Api;
import com.belnotec.pay.connect.OkHttpManage;
import com.belnotec.pay.connect.SubscriptionManager;
import com.belnotec.pay.presenter.PresenterInterface;

public class SubjectMessageManager extends BaseDataManage<PushMessageData> {

    public SubjectMessageManager(PresenterInterface<PushMessageData> presenterInterface) {
        super(presenterInterface);
    }

    /**
     * No arguments are sent, and each call subscribes a new request.
     */
    public void getSubjectMessage(){
        SubscriptionManager.getInstence().Subscribe(this, OkHttpManage.getInstence().
                getRequireInterface(Api.SUBJECT_MESSAGE_URL).
                getSubjectMessage()
        );
    }

}
