// Stand-in for model.UiConfig (UpdateAppUtils library).
package model;

public class UiConfig {
    private String cancelBtnText = "取消";
    private Integer updateLogoImgRes;

    public String getCancelBtnText() {
        return cancelBtnText;
    }

    public void setCancelBtnText(String cancelBtnText) {
        this.cancelBtnText = cancelBtnText;
    }

    public Integer getUpdateLogoImgRes() {
        return updateLogoImgRes;
    }

    public void setUpdateLogoImgRes(Integer updateLogoImgRes) {
        this.updateLogoImgRes = updateLogoImgRes;
    }
}
