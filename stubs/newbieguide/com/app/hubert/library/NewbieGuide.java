// Stand-in for com.app.hubert.library.NewbieGuide (1.x): a dimmed overlay with a guide layout over the activity, shown once per label.
package com.app.hubert.library;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class NewbieGuide {

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static Builder with(Fragment fragment) {
        return new Builder(fragment.getActivity());
    }

    public static class Builder {
        private final Activity activity;
        private final List<HighLight> highLights = new ArrayList<>();
        private String label;
        private int layoutResId;
        private int[] dismissIds;
        private boolean everywhereCancelable = true;
        private boolean alwaysShow;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder addHighLight(View view, HighLight.Type type, int round) {
            HighLight highLight = new HighLight(view, type);
            highLight.setRound(round);
            highLights.add(highLight);
            return this;
        }

        public Builder addHighLights(List<HighLight> list) {
            highLights.addAll(list);
            return this;
        }

        public Builder setLayoutRes(int resId, int... id) {
            layoutResId = resId;
            dismissIds = id;
            return this;
        }

        public Builder setEveryWhereCancelable(boolean cancelable) {
            everywhereCancelable = cancelable;
            return this;
        }

        public Builder alwaysShow(boolean alwaysShow) {
            this.alwaysShow = alwaysShow;
            return this;
        }

        public void show() {
            SharedPreferences sp = activity.getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE);
            if (!alwaysShow && sp.getBoolean(label, false)) return;
            final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            final GuideLayout guide = new GuideLayout(activity, highLights);
            View.OnClickListener dismiss = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    decor.removeView(guide);
                }
            };
            guide.setClickable(true);
            if (layoutResId != 0) {
                LayoutInflater.from(activity).inflate(layoutResId, guide, true);
                if (dismissIds != null) {
                    for (int id : dismissIds) {
                        View view = guide.findViewById(id);
                        if (view != null) view.setOnClickListener(dismiss);
                    }
                }
            }
            if (everywhereCancelable) guide.setOnClickListener(dismiss);
            decor.addView(guide, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            sp.edit().putBoolean(label, true).apply();
        }
    }

    static class GuideLayout extends FrameLayout {
        private final List<HighLight> highLights;
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);

        GuideLayout(Context context, List<HighLight> highLights) {
            super(context);
            this.highLights = highLights;
            setWillNotDraw(false);
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            canvas.drawColor(0xB3000000);
            int[] self = new int[2], hole = new int[2];
            getLocationInWindow(self);
            for (HighLight highLight : highLights) {
                View view = highLight.getHole();
                if (view == null) continue;
                view.getLocationInWindow(hole);
                RectF r = new RectF(hole[0] - self[0], hole[1] - self[1],
                        hole[0] - self[0] + view.getWidth(), hole[1] - self[1] + view.getHeight());
                canvas.drawRoundRect(r, highLight.getRound(), highLight.getRound(), clear);
            }
            canvas.restoreToCount(layer);
        }
    }
}
