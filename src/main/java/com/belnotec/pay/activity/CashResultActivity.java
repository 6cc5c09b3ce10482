/*
 * Shows a settlement result: reads the "getmoney" and "money" string extras from the launching
 * intent, shows the first as plain text and the second in red inside a "实际到账…元" sentence, and
 * closes when the return layout is tapped.
 */
package com.belnotec.pay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.belnotec.pay.R;

/**
 * @ClassName: CashResultActivity
 * @Description: 结算结果页
 */
public class CashResultActivity extends Activity implements View.OnClickListener {

    private TextView text_title;
    private TextView text_money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_result);

        text_title = (TextView) findViewById(R.id.head_text_title);
        text_title.setText("结算");
        findViewById(R.id.head_img_left).setVisibility(View.GONE);

        findViewById(R.id.imageView1).setOnClickListener(this);
        findViewById(R.id.layout_fanhui).setOnClickListener(this);
        Intent intent = getIntent();
        // getExtras() returns null when the intent carries no extras, so opening this page without
        // extras throws here.
        String string = intent.getExtras().getString("getmoney");
        ((TextView) findViewById(R.id.textView4)).setText(string);
        /**
         * 实际到账
         */
        text_money = (TextView) findViewById(R.id.text1_money);
        // The "money" extra goes into the HTML unchanged, so a missing extra becomes the text null
        // between the font tags.
        text_money.setText(Html.fromHtml("实际到账<font color=#ff0000>"
                + intent.getExtras().getString("money") + "</font>元"));
    }

    @Override
    public void onClick(View v) {
        // imageView1 also sends clicks here but falls to the default branch, so only layout_fanhui
        // closes the page.
        switch (v.getId()) {
            case R.id.layout_fanhui:
                panduan();
                break;
            default:
                break;
        }
    }

    private void panduan() {
        finish();
    }
}
