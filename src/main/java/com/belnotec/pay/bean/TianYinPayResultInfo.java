/*
 * Holds a payment response with two parts: a URL string and a Pay_Form object carrying the form
 * values, each field a plain string. Both levels are bare holders with getters and setters.
 * Nothing is checked, converted or derived, so every value read back is exactly what was last set,
 * or null if it was never set. Pay_Form implements Serializable while the outer class does not, so
 * only the form part can be serialized on its own.
 */
package com.belnotec.pay.bean;

import java.io.Serializable;

/**
 *  天银支付返回信息
 */
public class TianYinPayResultInfo {

    /**
     * Null until setPay_form is called, so callers reading form values must check it before
     * calling any Pay_Form getter.
     */
    private Pay_Form pay_form;
    /**
     * Kept separate from the form; both may be set on one instance, and the class does not choose
     * between them.
     */
    private String pay_url;

    public Pay_Form getPay_form() {
        return pay_form;
    }

    public String getPay_url() {
        return pay_url;
    }

    public void setPay_form(Pay_Form pay_form) {
        this.pay_form = pay_form;
    }

    public void setPay_url(String pay_url) {
        this.pay_url = pay_url;
    }

    /**
     * Static nested, so it can be created without an outer instance. Its fields are only strings
     * and it is Serializable itself, so a filled form serializes as a whole; the outer holder
     * takes no part in that.
     */
    public static class Pay_Form  implements Serializable{
        private String accNo;
        private String accessType;
        private String backUrl;
        private String bizType;
        private String carNo;
        private String certId;
        private String channelType;
        private String encoding;
        private String encryptCertId;
        private String frontUrl;
        private String merId;
        private String orderId;
        private String signMethod;
        /**
         * Stored as given next to signMethod and certId; the class neither computes nor verifies
         * it, so changing any other field afterwards leaves this value as it was.
         */
        private String signature;
        private String tokenPayData;
        private String txnSubType;
        /**
         * A string like every other field here, so no date format or range is enforced when it is
         * set.
         */
        private String txnTime;
        private String txnType;
        private String version;

        public String getAccNo() {
            return accNo;
        }

        public String getAccessType() {
            return accessType;
        }

        public String getBackUrl() {
            return backUrl;
        }

        public String getBizType() {
            return bizType;
        }

        public String getCarNo() {
            return carNo;
        }

        public String getCertId() {
            return certId;
        }

        public String getChannelType() {
            return channelType;
        }

        public String getEncoding() {
            return encoding;
        }

        public String getEncryptCertId() {
            return encryptCertId;
        }

        public String getFrontUrl() {
            return frontUrl;
        }

        public String getMerId() {
            return merId;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getSignMethod() {
            return signMethod;
        }

        public String getSignature() {
            return signature;
        }

        public String getTokenPayData() {
            return tokenPayData;
        }

        public String getTxnSubType() {
            return txnSubType;
        }

        public String getTxnTime() {
            return txnTime;
        }

        public String getTxnType() {
            return txnType;
        }

        public String getVersion() {
            return version;
        }

        public void setAccNo(String accNo) {
            this.accNo = accNo;
        }

        public void setAccessType(String accessType) {
            this.accessType = accessType;
        }

        public void setBackUrl(String backUrl) {
            this.backUrl = backUrl;
        }

        public void setBizType(String bizType) {
            this.bizType = bizType;
        }

        public void setCarNo(String carNo) {
            this.carNo = carNo;
        }

        public void setCertId(String certId) {
            this.certId = certId;
        }

        public void setChannelType(String channelType) {
            this.channelType = channelType;
        }

        public void setEncoding(String encoding) {
            this.encoding = encoding;
        }

        public void setEncryptCertId(String encryptCertId) {
            this.encryptCertId = encryptCertId;
        }

        public void setFrontUrl(String frontUrl) {
            this.frontUrl = frontUrl;
        }

        public void setMerId(String merId) {
            this.merId = merId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setSignMethod(String signMethod) {
            this.signMethod = signMethod;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public void setTokenPayData(String tokenPayData) {
            this.tokenPayData = tokenPayData;
        }

        public void setTxnSubType(String txnSubType) {
            this.txnSubType = txnSubType;
        }

        public void setTxnTime(String txnTime) {
            this.txnTime = txnTime;
        }

        public void setTxnType(String txnType) {
            this.txnType = txnType;
        }

        public void setVersion(String version) {
            this.version = version;
        }

    }
}
