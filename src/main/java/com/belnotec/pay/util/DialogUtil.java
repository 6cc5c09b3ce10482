/*
 * Builds and shows the app's dialogs: a loading dialog, a dialog holding a caller's view, and
 * message dialogs made from the dialog_message layout with a title, an optional content area and
 * cancel and confirm buttons. Every constructor ends in createDialog, which puts a new Dialog in
 * mDialog and shows it, so a new DialogUtil already wraps a visible dialog. The other methods act
 * on that mDialog. The title, content and button views are found only by initMessageDialog, so
 * getTitle_tv, setContent, setContentText and the colour setters work only on message dialogs.
 */
package com.belnotec.pay.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnotec.pay.R;

/**
 * The app's dialogs. Every constructor shows its dialog at once; show() shows it again after
 * dismiss(). Either button of a message dialog dismisses it before calling the listener.
 */
public class DialogUtil {
	private Context mContext;
	private Dialog mDialog;
	private TextView title_tv;
	private LinearLayout content_ll;
	private TextView cancel_tv;
	private TextView confirm_tv;
	/**
	 * Set once per message dialog; both button handlers read it after dismissing, so it may be
	 * null.
	 */
	private OnCancleAndConfirmListener mListener;

	/**
	 * 加载对话框
	 */
	public DialogUtil(Context context) {
		mContext = context;
		// The progress layout's hint text is set before the dialog is built, so it shows from the
		// first frame.
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_progress, null);
		((TextView) view.findViewById(R.id.hint_content_tv)).setText("加载中...");
		// Not cancelable: the back key does not close a loading dialog, only dismiss() does.
		createDialog(view, false);
	}

	/**
	 * 自定义内容对话框
	 */
	public DialogUtil(Context context, View view) {
		mContext = context;
		createDialog(view, false);
	}

	/**
	 * 提示对话框: type 1 has only the confirm button, type 2 cancel and confirm. The listener may be null.
	 */
	public DialogUtil(Context context, String title, int type, OnCancleAndConfirmListener listener) {
		mContext = context;
		initMessageDialog(title, listener);
		// Any type other than 1 keeps both buttons.
		if (type == 1) {
			cancel_tv.setVisibility(View.GONE);
			// The divider between the buttons is hidden too, so the lone confirm button has no
			// line beside it.
			mDialog.findViewById(R.id.dialog_message_line).setVisibility(View.GONE);
		}
	}

	/**
	 * 两个按钮的提示对话框, with the buttons' texts.
	 */
	public DialogUtil(Context context, String msg, String confirmText, String cancelText, OnCancleAndConfirmListener listener) {
		mContext = context;
		initMessageDialog(msg, listener);
		confirm_tv.setText(confirmText);
		cancel_tv.setText(cancelText);
	}

	/**
	 * 拨打电话对话框: confirming opens the dialer with the number.
	 */
	public DialogUtil(final Context context, final String phone) {
		mContext = context;
		// The cancel branch does nothing beyond the dismiss that the button handler already does.
		initMessageDialog(phone, new OnCancleAndConfirmListener() {
			@Override
			public void cancel() {
			}

			@Override
			public void confirm() {
				// ACTION_DIAL only opens the dialer with the number filled in; the user still
				// places the call.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
				context.startActivity(intent);
			}
		});
		confirm_tv.setText("呼叫");
	}

	/**
	 * Message dialogs are cancelable, so the back key closes them without calling either listener
	 * method.
	 */
	private void initMessageDialog(String title, OnCancleAndConfirmListener listener) {
		mListener = listener;
		View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_message, null);
		title_tv = (TextView) view.findViewById(R.id.dialog_message_title_tv);
		content_ll = (LinearLayout) view.findViewById(R.id.dialog_message_content_ll);
		cancel_tv = (TextView) view.findViewById(R.id.dialog_message_cancel_tv);
		confirm_tv = (TextView) view.findViewById(R.id.dialog_message_confirm_tv);
		title_tv.setText(title);
		cancel_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissing first means the dialog is already closed when the listener runs, so a
				// listener that opens another dialog or leaves the screen does not leave this one
				// behind.
				dismiss();
				if (mListener != null) {
					mListener.cancel();
				}
			}
		});
		confirm_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (mListener != null) {
					mListener.confirm();
				}
			}
		});
		createDialog(view, true);
		Window window = mDialog.getWindow();
		// The window width is set after show(), e.g. a 1080 px wide screen gives a 864 px wide
		// dialog; the height follows the content.
		window.setLayout((int) (ScreenUtils.getScreenWidth(mContext) * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	private void createDialog(View view, boolean cancelable) {
		// Each call replaces mDialog, so only the last dialog built is reachable through show()
		// and dismiss().
		mDialog = new Dialog(mContext, R.style.MyDialgoStyle);
		mDialog.setContentView(view);
		mDialog.setCancelable(cancelable);
		// A touch outside never closes any of these dialogs, cancelable or not.
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.show();
	}

	public void show() {
		mDialog.show();
	}

	public void dismiss() {
		mDialog.dismiss();
	}

	public void setCancelable(boolean cancelable) {
		mDialog.setCancelable(cancelable);
	}

	public TextView getTitle_tv() {
		return title_tv;
	}

	/**
	 * Text under the title.
	 */
	public void setContent(String content) {
		// A plain TextView, which setContentText then styles as the dialog's text.
		TextView tv = new TextView(mContext);
		tv.setText(content);
		setContentText(tv);
	}

	/**
	 * A view under the title, in place of any earlier one; a TextView gets the dialog's text style.
	 */
	public void setContentText(View view) {
		if (view instanceof TextView) {
			TextView tv = (TextView) view;
			tv.setGravity(Gravity.CENTER);
			tv.setTextColor(0xFF666666);
			tv.setTextSize(14);
		}
		// Earlier content is removed, so repeated calls replace the content rather than stack it;
		// the area becomes visible only here.
		content_ll.removeAllViews();
		content_ll.addView(view);
		content_ll.setVisibility(View.VISIBLE);
	}

	public void setConfirm_Text_Color(int color) {
		confirm_tv.setTextColor(color);
	}

	public void setCancel_Text_Color(int color) {
		cancel_tv.setTextColor(color);
	}

	public interface OnCancleAndConfirmListener {
		void cancel();

		void confirm();
	}
}
