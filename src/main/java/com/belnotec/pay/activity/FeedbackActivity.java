/*
 * Feedback form. The user picks one of five category rows, types content and an optional phone
 * number, then taps the header's right text to submit. setSelectType stores a category code in
 * type and shows the checkmark for the chosen row. commit checks the input and sends content,
 * phone and type through FeedBackManager; the callbacks show errors as toasts and, when the
 * request succeeds, close the dialog and finish the page.
 */
package com.belnotec.pay.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belnotec.pay.R;
import com.belnotec.pay.appconfig.SPConfig;
import com.belnotec.pay.bean.User_profile;
import com.belnotec.pay.connect.datamanager.FeedBackManager;
import com.belnotec.pay.presenter.PresenterInterface;
import com.belnotec.pay.util.ActivityUtil;
import com.belnotec.pay.util.DialogUtil;
import com.belnotec.pay.util.TextUtil;

/**
 * @ClassName: 意见反馈
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

    private TextView text_right;
    private ImageView head_img_left;
    private EditText content_et, phone_et;
    private ImageView img_zero, img_one, img_two, img_three, img_four;
    /**
     * Holds the activity itself so the anonymous callbacks in commit can use it for toasts and the
     * dialog.
     */
    private Context mContext;
    private TextView head_text_title;
    private DialogUtil mDialogUtil;
    /**
     * "1" is the code for the first row, so submitting without touching a category sends category
     * one.
     */
    private String type = "1";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        mContext = FeedbackActivity.this;
        initview();
    }

    private void initview() {
        head_img_left = (ImageView) findViewById(R.id.head_img_left);
        head_img_left.setVisibility(View.VISIBLE);
        head_img_left.setImageResource(R.drawable.previous);
        head_img_left.setOnClickListener(this);
        head_text_title = (TextView) findViewById(R.id.head_text_title);
        head_text_title.setText(getResources().getString(R.string.feedback));
        content_et = (EditText) findViewById(R.id.content_et);
        phone_et = (EditText) findViewById(R.id.phone_et);
        img_zero = (ImageView) findViewById(R.id.feeback_img_zero);
        img_one = (ImageView) findViewById(R.id.feeback_img_one);
        img_two = (ImageView) findViewById(R.id.feeback_img_two);
        img_three = (ImageView) findViewById(R.id.feeback_img_three);
        img_four = (ImageView) findViewById(R.id.feeback_img_four);
        findViewById(R.id.feeback_rela_zero).setOnClickListener(this);
        findViewById(R.id.feeback_rela_one).setOnClickListener(this);
        findViewById(R.id.feeback_rela_two).setOnClickListener(this);
        findViewById(R.id.feeback_rela_three).setOnClickListener(this);
        findViewById(R.id.feeback_rela_four).setOnClickListener(this);

            // The header's right text view acts as the submit button; its click listener is
            // registered through a second lookup of the same id.
            text_right = (TextView) findViewById(R.id.head_right_tv);
            text_right.setVisibility(View.VISIBLE);
            text_right.setText("提交");
            findViewById(R.id.head_right_tv).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_img_left:
                finish();
                break;
            case R.id.head_right_tv:
                commit();
                break;
            case R.id.feeback_rela_zero:
                // All five row ids hand the clicked id to setSelectType, which maps each one to
                // its code and checkmark.
                setSelectType(v.getId());
                break;
            case R.id.feeback_rela_one:
                setSelectType(v.getId());
                break;
            case R.id.feeback_rela_two:
                setSelectType(v.getId());
                break;
            case R.id.feeback_rela_three:
                setSelectType(v.getId());
                break;
            case R.id.feeback_rela_four:
                setSelectType(v.getId());
                break;
            default:
                break;

        }
    }

    /**
     * Each case shows one of the five images and hides the other four, so only the last chosen row
     * appears checked. An id that matches no case leaves type and the images as they were.
     */
    void setSelectType(int id) {
        switch (id) {
            case R.id.feeback_rela_zero:
                type = "1";
                img_zero.setVisibility(View.VISIBLE);
                img_one.setVisibility(View.GONE);
                img_two.setVisibility(View.GONE);
                img_three.setVisibility(View.GONE);
                img_four.setVisibility(View.GONE);
                break;
            case R.id.feeback_rela_one:
                type = "2";
                img_zero.setVisibility(View.GONE);
                img_one.setVisibility(View.VISIBLE);
                img_two.setVisibility(View.GONE);
                img_three.setVisibility(View.GONE);
                img_four.setVisibility(View.GONE);
                break;
            case R.id.feeback_rela_two:
                type = "3";
                img_zero.setVisibility(View.GONE);
                img_one.setVisibility(View.GONE);
                img_two.setVisibility(View.VISIBLE);
                img_three.setVisibility(View.GONE);
                img_four.setVisibility(View.GONE);
                break;
            case R.id.feeback_rela_three:
                type = "4";
                img_zero.setVisibility(View.GONE);
                img_one.setVisibility(View.GONE);
                img_two.setVisibility(View.GONE);
                img_three.setVisibility(View.VISIBLE);
                img_four.setVisibility(View.GONE);
                break;
            case R.id.feeback_rela_four:
                // The codes do not follow row order: rows zero to three send "1" to "4", and this
                // last row sends "0".
                type = "0";
                img_zero.setVisibility(View.GONE);
                img_one.setVisibility(View.GONE);
                img_two.setVisibility(View.GONE);
                img_three.setVisibility(View.GONE);
                img_four.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void commit() {
        // A new dialog helper is made on every submit, and the callbacks below dismiss that same
        // instance.
        mDialogUtil = new DialogUtil(mContext);
        String content = content_et.getText().toString();
        // With empty content, the user sees a toast and no request is made.
        if (TextUtil.getInstance().isEmpty(content)) {
            Toast.makeText(FeedbackActivity.this, getResources().getString(R.string.content_notnull), Toast.LENGTH_SHORT).show();
            mDialogUtil.dismiss();
        } else {
            User_profile user_profile = SPConfig.getInstance(this).getUserInfo().getProfile();
            String phone = phone_et.getText().toString();
            // Only length is checked. A 7-character entry such as "1380013" is replaced by the
            // profile mobile, while any 11 characters are sent as typed.
            if (TextUtil.getInstance().isEmpty(phone) || phone.length() != 11) {
                phone = user_profile.getMobile();
            }
            new FeedBackManager(new PresenterInterface() {
                @Override
                public void showError(String error) {
                    // This branch shows only the error toast; dismissing the dialog is left to
                    // isSuccess.
                    ActivityUtil.ShowToast(mContext, error);
                }

                @Override
                public void isSuccess(boolean success) {
                    mDialogUtil.dismiss();
                    // When success is false, the page stays open with its input intact so the user
                    // can submit again.
                    if (success) {
                        ActivityUtil.ShowToast(mContext, "反馈成功");
                        finish();
                    }
                }

                @Override
                public void getData(Object data) {

                }
            }).feedBack(content, phone, type);
        }
    }
}
