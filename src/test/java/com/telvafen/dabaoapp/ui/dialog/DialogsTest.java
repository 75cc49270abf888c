/*
 * Robolectric tests of PermissionsDialog and PrivacyDialog2 shown over a plain Activity. Each
 * listener appends a word to the calls list, so a test that shows two dialogs checks at its end
 * both that each button reported and in which order. The privacy test also follows each link span
 * into the WebDialog it opens.
 */
package com.telvafen.dabaoapp.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.telvafen.dabaoapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.sdk.core.ui.web.WebDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    /**
     * Field initializers run per test, since JUnit builds a new instance for each, so every test
     * gets its own activity and an empty calls list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> calls = new ArrayList<>();

    private PermissionsDialog.PermissionsListener permissionsListener() {
        return new PermissionsDialog.PermissionsListener() {
            public void onConfirm() { calls.add("confirm"); }
            public void onClose() { calls.add("close"); }
        };
    }

    @Test
    public void permissionsDialogShowsItsTextsAndReportsEachButton() {
        PermissionsDialog dialog = new PermissionsDialog(activity, 1, "需要存储权限", "去开启", null, permissionsListener());
        dialog.show();
        assertEquals("需要存储权限", dialog.tv_content.getText().toString());
        assertEquals("去开启", dialog.tv_confirm.getText().toString());
        assertEquals("取消", dialog.tv_cancel.getText().toString());
        // Confirm both closes the dialog and adds "confirm" to calls.
        dialog.tv_confirm.performClick();
        assertFalse(dialog.isShowing());

        // An empty content and a null confirm text give the dialog's default texts instead.
        PermissionsDialog defaults = new PermissionsDialog(activity, 1, "", null, null, permissionsListener());
        defaults.show();
        assertEquals("是否继续？", defaults.tv_content.getText().toString());
        assertEquals("确定", defaults.tv_confirm.getText().toString());
        defaults.tv_cancel.performClick();
        assertFalse(defaults.isShowing());
        // Cancel reports through onClose, so the two dialogs leave "confirm" then "close".
        assertEquals(List.of("confirm", "close"), calls);
    }

    private PrivacyDialog2 showPrivacy() {
        PrivacyDialog2 dialog = new PrivacyDialog2(activity, 2, new PrivacyDialog2.PrivacyDialogListener() {
            public void onAgree() { calls.add("agree"); }
            public void onCancel() { calls.add("cancel"); }
        });
        dialog.show();
        return dialog;
    }

    @Test
    public void privacyPolicyTitlesAreOrangeLinksThatOpenTheirPages() {
        PrivacyDialog2 dialog = showPrivacy();
        Spanned text = (Spanned) dialog.privacyView.getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        // The loop expects spans[0] to be the registration agreement and spans[1] the privacy one,
        // in the order getSpans returns them.
        assertEquals(2, spans.length);
        String[][] expected = {{"《用户注册服务协议》", "用户注册服务协议", "http://legal.example/reg.html"},
                {"《用户隐私协议》", "用户隐私协议", "https://legal.example/privacy_agreement.html"}};
        for (int i = 0; i < 2; i++) {
            assertEquals(expected[i][0], text.subSequence(text.getSpanStart(spans[i]), text.getSpanEnd(spans[i])).toString());
            TextPaint paint = new TextPaint();
            spans[i].updateDrawState(paint);
            // updateDrawState sets the paint color: ARGB 0xFFFF8A00 is opaque, with red FF, green
            // 8A and blue 00.
            assertEquals(0xFFFF8A00, paint.getColor());
            spans[i].onClick(dialog.privacyView);
            // Each click shows a new WebDialog as the latest dialog; its title is the span text
            // without the 《》 brackets, and its WebView loads the given URL.
            WebDialog web = (WebDialog) ShadowDialog.getLatestDialog();
            assertTrue(web.isShowing());
            assertEquals(expected[i][1], ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
            assertEquals(expected[i][2], shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        }
    }

    @Test
    public void privacyDialogClosesOnlyThroughItsButtons() {
        PrivacyDialog2 dialog = showPrivacy();
        // Back press leaves it showing and outside touches do not cancel it, so only agree and
        // refuse close it.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
        dialog.agreeView.performClick();
        assertFalse(dialog.isShowing());

        PrivacyDialog2 second = showPrivacy();
        second.refuseView.performClick();
        assertFalse(second.isShowing());
        // Refuse reports through onCancel, after the first dialog's agree.
        assertEquals(List.of("agree", "cancel"), calls);
    }
}
