/*
 * Loads the content of one message, typed MessageData. The message ID is wrapped as a string
 * request body, and the resulting call is subscribed together with this manager through
 * SubscriptionManager.
 */
package com.belnotec.pay.connect.datamanager;

import com.belnotec.pay.bean.MessageData;
import com.belnotec.pay.connect.Api;
import com.belnotec.pay.connect.OkHttpManage;
import com.belnotec.pay.connect.RequestBodyUtil;
import com.belnotec.pay.connect.SubscriptionManager;
import com.belnotec.pay.presenter.PresenterInterface;

public class MessageContentManager extends BaseDataManage<MessageData> {

    public MessageContentManager(PresenterInterface<MessageData> presenterInterface) {
        super(presenterInterface);
    }

    /**
     * msgID is sent as given, and this method does no check for null or empty values before
     * building the body.
     */
    public void getMessageContent(String msgID){
        SubscriptionManager.getInstence().Subscribe(this, OkHttpManage.getInstence().
                getRequireInterface(Api.MESSAGE_CONTENT_URL).
                getMessageContent(
                        RequestBodyUtil.StringRequestBody(msgID)
                )
        );
    }

}
