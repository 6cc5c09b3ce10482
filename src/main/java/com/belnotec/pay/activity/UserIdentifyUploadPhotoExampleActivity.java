/*
 * Shows example photos and, when started with extras, an upload button that opens
 * UserIdentifyUploadPhotoActivity with those same extras. A RESULT_OK reply is passed back to this
 * screen's caller with its extras, and this screen closes.
 */
package com.belnotec.pay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belnotec.pay.R;

public class UserIdentifyUploadPhotoExampleActivity extends BaseActivity implements View.OnClickListener {
    private TextView text_title, right_tv;
    /**
     * Request code for the upload screen; onActivityResult does not check it.
     */
    private final int IDENTIFY = 4;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.example);

        text_title = (TextView) findViewById(R.id.head_text_title);
        text_title.setText("示 例");
        right_tv = (TextView) findViewById(R.id.head_right_tv);
        Bundle extras = getIntent().getExtras();
        // The upload button is shown only when the intent has extras, so the click handler
        // forwards a bundle that exists.
        if (extras != null) {
            right_tv.setVisibility(View.VISIBLE);
        } else {
            right_tv.setVisibility(View.GONE);
        }


        right_tv.setText(R.string.upload_photo);
        right_tv.setOnClickListener(this);

        findViewById(R.id.head_img_left).setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK closes this screen and carries the reply's extras, or no data, back to
        // the caller; a cancelled upload leaves the example screen open.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                Bundle extras = data.getExtras();
                Intent intent = new Intent();
                intent.putExtras(extras);
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                setResult(Activity.RESULT_OK);
                finish();
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_img_left:
                finish();
                break;
            case R.id.head_right_tv:
                Intent intent = new Intent(this, UserIdentifyUploadPhotoActivity.class);
                Bundle extras = getIntent().getExtras();
                intent.putExtras(extras);
                startActivityForResult(intent, IDENTIFY);
                break;
        }
    }


}
