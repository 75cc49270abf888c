/*
 * Presents a blocking consent screen for the user agreement and the privacy policy. onCreate makes
 * the window transparent and full-screen and turns off back-key and outside-touch cancelling. It
 * fills one text view with a sentence containing two tappable orange titles without underlines,
 * and tapping either title opens a WebDialog with the matching document. The agree and refuse
 * buttons dismiss the dialog and then call onAgree or onCancel. The listener must be set before a
 * button is pressed, either through the listener constructor or through setOnDialogClickListener.
 */
package com.telvafen.dabaoapp.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvafen.dabaoapp.R;

import app.sdk.core.ui.web.WebDialog;
import app.sdk.core.util.DialogUtil;

/** 隐私政策 */
public class PrivacyDialog2 extends HierarchyDialog{

    public TextView privacyView,agreeView,refuseView;

    /**
     * Kept separately because the WebDialogs for the two documents are created from this context.
     */
    public Context context;

    public PrivacyDialogListener listener;

    /**
     * The style id passes through the (context, level) constructor as its level, so the assignment
     * below replaces that value with the caller's level.
     */
    public PrivacyDialog2(Context context, int level, PrivacyDialogListener listener){
        this(context, R.style.Base_Theme_AppCompat_Dialog);
        this.context = context;
        this.level = level;
        this.listener = listener;
    }

    /**
     * Uses the default dialog theme and leaves listener null until setOnDialogClickListener is
     * called.
     */
    public PrivacyDialog2(Context context, int level) {
        this(context, level, R.style.Base_Theme_AppCompat_Dialog);
    }

    public PrivacyDialog2(Context context, int level, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.level = level;
    }

    public interface PrivacyDialogListener {
        void onAgree();

        void onCancel();
    }

    public void setOnDialogClickListener(PrivacyDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Joins plain text with the two clickable titles. The spans travel with the titles, but they
     * only react to taps once privacyView has LinkMovementMethod.
     */
    public final SpannableStringBuilder buildAgreementText() {

        return new SpannableStringBuilder()
                .append("请您使用游戏前，务必仔细阅读、理解")
                .append(userAgreementSpan()).append("和").append(privacyPolicySpan())
                .append("，当您点击同意，代表您已理解并同意签署协议，如您点击拒绝，则无法进行游戏");
    }

    @NonNull
    public final SpannableString userAgreementSpan() {
        SpannableString userAgreementSpan = new SpannableString("《用户注册服务协议》");
        userAgreementSpan.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                openUserAgreement();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getContext().getResources().getColor(R.color.color_FF8A00)); // 设置字体颜色
                ds.setUnderlineText(false); // 去除下划线
            }
        }, 0, userAgreementSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return userAgreementSpan;
    }

    @NonNull
    public final SpannableString privacyPolicySpan() {
        SpannableString privacyPolicySpan = new SpannableString("《用户隐私协议》");
        privacyPolicySpan.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                openPrivacyPolicy();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getContext().getResources().getColor(R.color.color_FF8A00)); // 设置字体颜色
                ds.setUnderlineText(false); // 去除下划线
            }
        }, 0, privacyPolicySpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return privacyPolicySpan;
    }

    /**
     * A new WebDialog is built on every tap, so repeated taps each open their own dialog.
     */
    public void openUserAgreement() {
        new WebDialog(context, "用户注册服务协议", "http://legal.example/reg.html").show();
    }

    public void openPrivacyPolicy() {
        new WebDialog(context, "用户隐私协议", "https://legal.example/privacy_agreement.html").show();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_privacy2);

        // The transparent background and MATCH_PARENT size let the layout draw its own panel
        // across the whole screen. setAttributes is what applies the size change.
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); // 全透明
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        params.height = LinearLayout.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);

        // With both of these off, the agree and refuse buttons are the only way the user can close
        // the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        privacyView = findViewById(R.id.privacy_tv);
        agreeView = findViewById(R.id.agree_tv);
        refuseView = findViewById(R.id.refuse_tv);

        // listener is called without a null check here, so it must already be set when the button
        // is pressed.
        agreeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onAgree();
            }
        });
        refuseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onCancel();
            }
        });


        // Without LinkMovementMethod the ClickableSpans would be drawn but would not receive taps.
        // The transparent highlight stops a tapped title from getting a background.
        privacyView.setText(buildAgreementText());
        privacyView.setMovementMethod(LinkMovementMethod.getInstance());
        privacyView.setHighlightColor(Color.TRANSPARENT); // 去除点击时文字背景高亮
    }

    /**
     * DialogUtil.afterShow runs only after super.show has displayed the window.
     */
    @Override
    public void show() {
        super.show();
        DialogUtil.afterShow(this);
    }
}
