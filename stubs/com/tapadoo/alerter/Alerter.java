// Stand-in for the Alerter library, which no registry here serves: only what
// UrlFragment.showAlert calls. show() puts a banner with the icon, title and text on the given
// background colour at the top of the activity's window.
package com.tapadoo.alerter;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class Alerter {

    private final Activity activity;
    private CharSequence title;
    private CharSequence text;
    private int iconRes;
    private int backgroundColorRes;

    private Alerter(Activity activity) {
        this.activity = activity;
    }

    public static Alerter create(Activity activity) {
        return new Alerter(activity);
    }

    public Alerter setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public Alerter setText(CharSequence text) {
        this.text = text;
        return this;
    }

    public Alerter setIcon(int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    public Alerter setBackgroundColorRes(int backgroundColorRes) {
        this.backgroundColorRes = backgroundColorRes;
        return this;
    }

    /**
     * The banner stays on the window until the activity goes. The Alerter library instead animates
     * its alert in and hides it after a set time.
     */
    public void show() {
        LinearLayout banner = new LinearLayout(activity);
        banner.setGravity(Gravity.CENTER_VERTICAL);
        banner.setPadding(32, 32, 32, 32);
        banner.setBackgroundColor(ContextCompat.getColor(activity, backgroundColorRes));
        ImageView icon = new ImageView(activity);
        icon.setImageResource(iconRes);
        banner.addView(icon);

        LinearLayout texts = new LinearLayout(activity);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(32, 0, 0, 0);
        TextView titleView = new TextView(activity);
        titleView.setText(title);
        titleView.setTextColor(0xFFFFFFFF);
        TextView textView = new TextView(activity);
        textView.setText(text);
        textView.setTextColor(0xFFFFFFFF);
        texts.addView(titleView);
        texts.addView(textView);
        banner.addView(texts);

        ViewGroup window = (ViewGroup) activity.getWindow().getDecorView();
        window.addView(banner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }
}
