// Stand-in for com.app.hubert.library.HighLight (NewbieGuide 1.x): a view to leave uncovered by the guide, as a rounded rectangle.
package com.app.hubert.library;

import android.view.View;

public class HighLight {
    public enum Type {
        ROUND_RECTANGLE
    }

    private final View hole;
    private int round;

    /**
     * The type is ignored here; the library uses it to pick the hole's shape.
     */
    public HighLight(View hole, Type type) {
        this.hole = hole;
    }

    public void setRound(int round) {
        this.round = round;
    }

    public View getHole() {
        return hole;
    }

    public int getRound() {
        return round;
    }
}
